package com.calrolio.ybyk.entity;

public class UserMedicineRecordModel extends BaseModel {


    public static class DataBean {


        public static class ListBean {

            private String symptom;
            private String time;
            private String content;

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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
