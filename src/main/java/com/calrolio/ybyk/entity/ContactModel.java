/*
 * Response model whose data wraps a list of records, each with name, age, relation, phone, idcard,
 * address and sex as strings and an int id.
 */
package com.calrolio.ybyk.entity;

import java.util.List;

public class ContactModel extends BaseModel {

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

        /**
         * Holds personal details as plain strings with no validation; the values are exactly what
         * the server returned.
         */
        public static class ListBean {

            private String name;
            /**
             * age is a string, so it is not checked or computed as a number.
             */
            private String age;
            private String relation;
            /**
             * phone as a string keeps leading zeros and symbols.
             */
            private String phone;
            /**
             * idcard stays a string, so no digits are lost to number parsing.
             */
            private String idcard;
            /**
             * The only int field; stays 0 unless the JSON sets it.
             */
            private int id;
            private String address;
            private String sex;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getRelation() {
                return relation;
            }

            public void setRelation(String relation) {
                this.relation = relation;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getIdcard() {
                return idcard;
            }

            public void setIdcard(String idcard) {
                this.idcard = idcard;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getSex() {
                return sex;
            }
        }
    }
}
