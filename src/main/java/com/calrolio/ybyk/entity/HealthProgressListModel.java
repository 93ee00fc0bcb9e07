/*
 * Holds data.list of entries, each with edittime, data, address, sugar, fat, blood_ss and
 * blood_sz, all Strings, on top of BaseModel.
 */
package com.calrolio.ybyk.entity;

import java.util.List;

public class HealthProgressListModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until setList is called.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String edittime;
            /**
             * This entry-level data is a String and is unrelated to the outer field also named
             * data; getData() on a ListBean returns this text, not a DataBean.
             */
            private String data;
            private String address;
            /**
             * Values such as sugar and fat are stored as text with no unit or number enforced, so
             * a chart or comparison must parse each one and handle null or non-numeric text
             * itself.
             */
            private String sugar;
            private String fat;
            /**
             * blood_ss and blood_sz are two separate String fields, and nothing checks any link
             * between them.
             */
            private String blood_ss;
            private String blood_sz;

            public String getEdittime() {
                return edittime;
            }

            public void setEdittime(String edittime) {
                this.edittime = edittime;
            }

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getSugar() {
                return sugar;
            }

            public void setSugar(String sugar) {
                this.sugar = sugar;
            }

            public String getFat() {
                return fat;
            }

            public void setFat(String fat) {
                this.fat = fat;
            }

            public String getBlood_ss() {
                return blood_ss;
            }

            public void setBlood_ss(String blood_ss) {
                this.blood_ss = blood_ss;
            }

            public String getBlood_sz() {
                return blood_sz;
            }

            public void setBlood_sz(String blood_sz) {
                this.blood_sz = blood_sz;
            }
        }
    }
}
