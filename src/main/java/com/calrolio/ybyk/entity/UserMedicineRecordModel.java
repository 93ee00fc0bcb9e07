/*
 * Response with a user's medicine records, nested three levels: data wraps a list of records, each
 * record has a symptom, a time and a content list, and each content entry has a name and a type.
 * Every value is a string or list as received; nothing is parsed, sorted or checked.
 */
package com.calrolio.ybyk.entity;

import java.util.List;

public class UserMedicineRecordModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set, so a reader should not assume an empty list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String symptom;
            /**
             * Kept as text; no date parsing happens here.
             */
            private String time;
            /**
             * One record can carry several entries, each pairing a name with a type.
             */
            private List<ContentBean> content;

            public String getSymptom() {
                return symptom;
            }

            public void setSymptom(String symptom) {
                this.symptom = symptom;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public List<ContentBean> getContent() {
                return content;
            }

            public void setContent(List<ContentBean> content) {
                this.content = content;
            }

            public static class ContentBean {

                private String name;
                /**
                 * A free string; this class gives its values no meaning.
                 */
                private String type;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }
    }
}
