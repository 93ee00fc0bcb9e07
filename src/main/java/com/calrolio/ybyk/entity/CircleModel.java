/*
 * Response model whose data wraps a list of entries: each ListBean holds id, nickname, picture,
 * content, album, addtime and total_like, and nests its comments as BbsCommentBean items with
 * their own id, nickname and content. Ids here are strings, unlike the int ids of several other
 * models.
 */
package com.calrolio.ybyk.entity;

import java.util.List;

public class CircleModel extends BaseModel {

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

            private String id;
            private String nickname;
            private String picture;
            private String content;
            /**
             * album is held as a single string, not a list.
             */
            private String album;
            private String addtime;
            /**
             * Count of likes as a number; stays 0 unless the JSON sets it.
             */
            private int total_like;
            /**
             * Comments nested in each entry; null, not empty, unless the JSON sets them, so
             * readers check before iterating.
             */
            private List<BbsCommentBean> bbs_comment;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAlbum() {
                return album;
            }

            public void setAlbum(String album) {
                this.album = album;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            public int getTotal_like() {
                return total_like;
            }

            public void setTotal_like(int total_like) {
                this.total_like = total_like;
            }

            /**
             * Returns the list itself, not a copy, so changes to it change this entry.
             */
            public List<BbsCommentBean> getBbs_comment() {
                return bbs_comment;
            }

            public void setBbs_comment(List<BbsCommentBean> bbs_comment) {
                this.bbs_comment = bbs_comment;
            }

            /**
             * One nested comment with an id, a nickname and content, all strings.
             */
            public static class BbsCommentBean {

                /**
                 * Comment ids are strings, like the entry ids.
                 */
                private String id;
                private String nickname;
                private String content;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }
        }
    }
}
