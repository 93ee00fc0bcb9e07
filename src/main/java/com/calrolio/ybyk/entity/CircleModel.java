package com.calrolio.ybyk.entity;

public class CircleModel extends BaseModel {


    public static class DataBean {


        public static class ListBean {

            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public static class BbsCommentBean {

                private String id;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }
        }
    }
}
