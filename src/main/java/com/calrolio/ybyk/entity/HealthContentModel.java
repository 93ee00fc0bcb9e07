/*
 * Carries one item under data: name, edittime and content as text, plus total_like as an int.
 */
package com.calrolio.ybyk.entity;

public class HealthContentModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        /**
         * Kept as the text given; nothing here parses it as a time.
         */
        private String edittime;
        private String content;
        /**
         * An int, unlike the String total_like in the HealthListModel and HealthModel entries; a
         * missing value reads as 0.
         */
        private int total_like;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEdittime() {
            return edittime;
        }

        public void setEdittime(String edittime) {
            this.edittime = edittime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getTotal_like() {
            return total_like;
        }

        public void setTotal_like(int total_like) {
            this.total_like = total_like;
        }
    }
}
