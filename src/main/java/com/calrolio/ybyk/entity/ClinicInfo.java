/*
 * Response model whose data is a single object, not a list: address, name, tel, description,
 * workday and album, all strings.
 */
package com.calrolio.ybyk.entity;

public class ClinicInfo extends BaseModel {

    /**
     * Stays null unless the JSON sets it, so callers of getData check before reading.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String address;
        private String name;
        /**
         * tel is a string, so leading zeros or symbols are kept.
         */
        private String tel;
        private String description;
        /**
         * workday is one string, unlike the two work_day fields in ClinicDocInfoModel.
         */
        private String workday;
        /**
         * album is held as one string, not a list.
         */
        private String album;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getWorkday() {
            return workday;
        }

        public void setWorkday(String workday) {
            this.workday = workday;
        }

        public String getAlbum() {
            return album;
        }

        public void setAlbum(String album) {
            this.album = album;
        }
    }
}
