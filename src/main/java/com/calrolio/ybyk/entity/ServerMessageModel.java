/*
 * Holds data.list of entries, each with an int id, description, edittime, picture, content and an
 * int log_status, on top of BaseModel.
 */
package com.calrolio.ybyk.entity;

import java.util.List;

public class ServerMessageModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set, so check it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * An int id, so a missing id reads as 0.
             */
            private int id;
            private String description;
            /**
             * Plain text; nothing here parses it or orders by it.
             */
            private String edittime;
            private String picture;
            private String content;
            /**
             * The class gives its values no meaning, and a missing value reads as 0.
             */
            private int log_status;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getEdittime() {
                return edittime;
            }

            public void setEdittime(String edittime) {
                this.edittime = edittime;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getLog_status() {
                return log_status;
            }

            public void setLog_status(int log_status) {
                this.log_status = log_status;
            }
        }
    }
}
