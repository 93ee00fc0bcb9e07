/*
 * Response listing groups: data wraps a list, and each entry holds a picture, a group name, a
 * group id and a clinic id, all as strings. The nested beans only hold values, with no checks or
 * conversion, while BaseModel supplies the shared response fields.
 */
package com.calrolio.ybyk.entity;

import java.util.List;

public class UserGroupListModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Stays null until set, so callers get null, not an empty list, when nothing fills it.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String picture;
            private String groupname;
            private String groupid;
            /**
             * Field names are kept as they stand, such as clinic_id with its underscore; if the
             * converter maps by field name, renaming one stops it being filled.
             */
            private String clinic_id;

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getGroupname() {
                return groupname;
            }

            public void setGroupname(String groupname) {
                this.groupname = groupname;
            }

            public String getGroupid() {
                return groupid;
            }

            public void setGroupid(String groupid) {
                this.groupid = groupid;
            }

            public String getClinic_id() {
                return clinic_id;
            }

            public void setClinic_id(String clinic_id) {
                this.clinic_id = clinic_id;
            }
        }
    }
}
