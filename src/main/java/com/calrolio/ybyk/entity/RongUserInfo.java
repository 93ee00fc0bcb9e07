/*
 * Holds data.list of members, each with realname, picture, group_ids, id and a gag flag, plus
 * gagList, a list of id Strings. setGagList stores that list and recomputes every member's gag
 * flag from it, so list must be in place before gagList is set.
 */
package com.calrolio.ybyk.entity;

import java.util.List;

public class RongUserInfo extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;
        private List<String> gagList;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<String> getGagList() {
            return gagList;
        }

        /** Marks each member whose id is in the list as gagged. */
        public void setGagList(List<String> gagList) {
            this.gagList = gagList;
            // Runs over list, so list must be non-null here; calling this before setList throws a
            // NullPointerException.
            for (ListBean bean : list) {
                // Null entries are skipped.
                if (bean != null) {
                    // Overwrites each flag, so a member not in gagList becomes false: with ids 3
                    // and 7 and gagList holding only 7, member 3 gets false and member 7 true.
                    // gagList must be non-null, or contains fails.
                    bean.gag = gagList.contains(bean.id);
                }
            }
        }

        public static class ListBean {

            private String realname;
            private String picture;
            /**
             * Changes only through setGagList or setGag; nothing derives it on its own.
             */
            private boolean gag;
            private String group_ids;
            private String id;

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public boolean isGag() {
                return gag;
            }

            public void setGag(boolean gag) {
                this.gag = gag;
            }

            public String getGroup_ids() {
                return group_ids;
            }

            public void setGroup_ids(String group_ids) {
                this.group_ids = group_ids;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
