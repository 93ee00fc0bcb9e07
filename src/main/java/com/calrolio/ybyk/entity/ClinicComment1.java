/*
 * Response model whose data wraps a list of entries, each with content, doctor and user real
 * names, addtime and total_star; every field is a string.
 */
package com.calrolio.ybyk.entity;

import java.util.List;

public class ClinicComment1 extends BaseModel {

    /**
     * Stays null unless the parsed JSON sets it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Stays null unless the parsed JSON sets it.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String content;
            /**
             * doctor_realname and user_realname are two separate names, not merged or checked
             * here.
             */
            private String doctor_realname;
            private String user_realname;
            /**
             * addtime stays in whatever string form the server sends.
             */
            private String addtime;
            /**
             * total_star is kept as a string; anything that compares or sums ratings must parse it
             * first.
             */
            private String total_star;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getDoctor_realname() {
                return doctor_realname;
            }

            public void setDoctor_realname(String doctor_realname) {
                this.doctor_realname = doctor_realname;
            }

            public String getUser_realname() {
                return user_realname;
            }

            public void setUser_realname(String user_realname) {
                this.user_realname = user_realname;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            public String getTotal_star() {
                return total_star;
            }

            public void setTotal_star(String total_star) {
                this.total_star = total_star;
            }
        }
    }
}
