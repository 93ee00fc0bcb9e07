/*
 * Response model whose data wraps a list of comments, each with a nickname, total_star, content
 * and addtime, all strings.
 */
package com.calrolio.ybyk.entity;

import java.util.List;

public class DocCommentModel extends BaseModel {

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

            /**
             * Unlike ClinicComment1, each item names one person by nickname rather than two real
             * names.
             */
            private String nickname;
            /**
             * total_star is a string; parse it before comparing or averaging ratings.
             */
            private String total_star;
            private String content;
            /**
             * addtime stays in the string form the server sends.
             */
            private String addtime;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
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

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }
        }
    }
}
