/*
 * Holds data.list of entries, each holding only a nickname and a content String, on top of
 * BaseModel.
 */
package com.calrolio.ybyk.entity;

import java.util.List;

public class HealthContentEvaluateModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set; callers must tell it apart from an empty list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * There is no id field, so entries can only be told apart by their two text fields.
         */
        public static class ListBean {

            private String nickname;
            private String content;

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
