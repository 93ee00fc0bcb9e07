/*
 * Holds a list under data.list of entries, each with picture, name, edittime, total_comment,
 * total_like, visitor, id and video, every one a String. Unlike HealthListModel, data has no
 * picture of its own and each entry adds video.
 */
package com.calrolio.ybyk.entity;

import java.util.List;

public class HealthModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until setList is called, so callers may see null as well as an empty list.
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
            private String name;
            private String edittime;
            /**
             * Counts are kept as text, so a change to total_like must parse it first: "9" plus 1
             * joined as Strings is "91", not 10.
             */
            private String total_comment;
            private String total_like;
            private String visitor;
            private String id;
            /**
             * Null when not set, so callers must check it before use.
             */
            private String video;

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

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

            public String getTotal_comment() {
                return total_comment;
            }

            public void setTotal_comment(String total_comment) {
                this.total_comment = total_comment;
            }

            public String getTotal_like() {
                return total_like;
            }

            public void setTotal_like(String total_like) {
                this.total_like = total_like;
            }

            public String getVisitor() {
                return visitor;
            }

            public void setVisitor(String visitor) {
                this.visitor = visitor;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getVideo() {
                return video;
            }

            public void setVideo(String video) {
                this.video = video;
            }
        }
    }
}
