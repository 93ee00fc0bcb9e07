/*
 * Holds data.list of entries, each with an int id plus hospital, date, symptom and content as
 * Strings, on top of BaseModel.
 */
package com.calrolio.ybyk.entity;

import java.util.List;

public class MedicalRecordModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set, so check it before iterating.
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
             * An int id, so a missing value reads as 0.
             */
            private int id;
            private String hospital;
            /**
             * Plain text: sorting it as a String matches date order only if every value shares one
             * fixed-width year-month-day form.
             */
            private String date;
            private String symptom;
            private String content;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getHospital() {
                return hospital;
            }

            public void setHospital(String hospital) {
                this.hospital = hospital;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getSymptom() {
                return symptom;
            }

            public void setSymptom(String symptom) {
                this.symptom = symptom;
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
