/*
 * Response model whose data wraps a list of records, each holding a nickname, a time and an
 * addtime as strings, an int status and an id, all behind plain getters and setters.
 */
package com.calrolio.ybyk.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppointmentModel extends BaseModel {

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

            private String nickname;
            private String time;
            private String addtime;
            /**
             * The item's own status key is read into statusX, apart from the status that BaseModel
             * reads for the whole response.
             */
            @SerializedName("status")
            private int statusX;
            private int id;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            /**
             * Stays 0 unless the JSON sets it, as for any int field.
             */
            public int getStatusX() {
                return statusX;
            }

            public void setStatusX(int statusX) {
                this.statusX = statusX;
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
