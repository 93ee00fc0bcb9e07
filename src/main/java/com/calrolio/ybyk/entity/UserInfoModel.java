/*
 * Response with a user's profile: data holds the real name, nickname, picture and sex as plain
 * strings. The getters return whatever was stored; fields never filled stay null.
 */
package com.calrolio.ybyk.entity;

public class UserInfoModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * No field is checked or trimmed; an empty name comes back as it was given.
         */
        private String realname;
        private String nickname;
        private String picture;
        private String sex;

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getSex() {
            return sex;
        }
    }
}
