/*
 * Response model whose data wraps a list of records, each with an int id, realname, an int
 * is_online, comment_avg, work_day_start and work_day_end, and a picture, the non-int fields as
 * strings.
 */
package com.calrolio.ybyk.entity;

import java.util.List;

public class ClinicDocInfoModel extends BaseModel {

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

            private int id;
            private String realname;
            /**
             * is_online is an int, and no value of it is interpreted in this class.
             */
            private int is_online;
            /**
             * comment_avg is a string, so any average shown is the server's text, not computed
             * here.
             */
            private String comment_avg;
            /**
             * work_day_start and work_day_end come as two separate strings, with no check that one
             * precedes the other.
             */
            private String work_day_start;
            private String work_day_end;
            private String picture;

            /**
             * Stays 0 unless the JSON sets the id.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public int getIs_online() {
                return is_online;
            }

            public void setIs_online(int is_online) {
                this.is_online = is_online;
            }

            public String getComment_avg() {
                return comment_avg;
            }

            public void setComment_avg(String comment_avg) {
                this.comment_avg = comment_avg;
            }

            public String getWork_day_start() {
                return work_day_start;
            }

            public void setWork_day_start(String work_day_start) {
                this.work_day_start = work_day_start;
            }

            public String getWork_day_end() {
                return work_day_end;
            }

            public void setWork_day_end(String work_day_end) {
                this.work_day_end = work_day_end;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }
        }
    }
}
