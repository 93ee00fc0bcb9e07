/*
 * Response model for a list of addresses: on top of BaseModel's status and message, data holds
 * list, and each ListBean carries the receiver's name and tel, the province, city and area,
 * content, the value of the default key, and an int id, all behind plain getters and setters.
 */
package com.calrolio.ybyk.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressModel extends BaseModel {

    /**
     * Stays null unless the parsed JSON sets it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Stays null, not empty, unless the data carries a list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String receiver;
            private String tel;
            private String province;
            private String city;
            private String area;
            private String content;
            /**
             * default is a Java keyword, so the JSON key default is mapped onto defaultX by Gson's
             * SerializedName.
             */
            @SerializedName("default")
            private int defaultX;
            private int id;

            public String getReceiver() {
                return receiver;
            }

            public void setReceiver(String receiver) {
                this.receiver = receiver;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * Reads the default key's value; stays 0 unless the JSON sets it.
             */
            public int getDefaultX() {
                return defaultX;
            }

            public void setDefaultX(int defaultX) {
                this.defaultX = defaultX;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
