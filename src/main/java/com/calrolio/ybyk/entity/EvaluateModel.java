/*
 * Wraps a list of entries under data.list, each with a picture, nickname, clinic_name, a
 * total_star value kept as text, content, an int id and a public isselect flag.
 */
package com.calrolio.ybyk.entity;

import java.util.List;

public class EvaluateModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set, and callers that iterate must tell a missing list from an empty one.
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
            private String nickname;
            private String clinic_name;
            /**
             * Text, not a number, so parse it before comparing or summing.
             */
            private String total_star;
            private String content;
            /**
             * Public with no getter or setter, so code reads and writes it directly; it starts
             * false on every new ListBean and no method here touches it.
             */
            public boolean isselect;
            /**
             * An int, so an absent value reads as 0 rather than null.
             */
            private int id;

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getClinic_name() {
                return clinic_name;
            }

            public void setClinic_name(String clinic_name) {
                this.clinic_name = clinic_name;
            }

            public String getTotal_star() {
                return total_star;
            }

            public void setTotal_star(String total_star) {
                this.total_star = total_star;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
