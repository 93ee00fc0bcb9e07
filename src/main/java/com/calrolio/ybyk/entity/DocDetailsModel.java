/*
 * Carries one record under data, on top of what BaseModel holds: a realname, picture, clinic_name
 * and description, plus three averages, total_smile_avg, total_star_avg and total_level_avg, all
 * kept as text.
 */
package com.calrolio.ybyk.entity;

public class DocDetailsModel extends BaseModel {

    /**
     * Null until setData is called, since nothing here creates a DataBean, so getData() may return
     * null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer DocDetailsModel instance.
     */
    public static class DataBean {

        private String realname;
        private String picture;
        private String clinic_name;
        /**
         * The three averages are Strings, not numbers: a rating display or any arithmetic must
         * parse them first, and a null or non-numeric value is passed through unchanged.
         */
        private String total_smile_avg;
        private String total_star_avg;
        private String total_level_avg;
        private String description;

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getClinic_name() {
            return clinic_name;
        }

        public void setClinic_name(String clinic_name) {
            this.clinic_name = clinic_name;
        }

        public String getTotal_smile_avg() {
            return total_smile_avg;
        }

        public void setTotal_smile_avg(String total_smile_avg) {
            this.total_smile_avg = total_smile_avg;
        }

        public String getTotal_star_avg() {
            return total_star_avg;
        }

        public void setTotal_star_avg(String total_star_avg) {
            this.total_star_avg = total_star_avg;
        }

        public String getTotal_level_avg() {
            return total_level_avg;
        }

        public void setTotal_level_avg(String total_level_avg) {
            this.total_level_avg = total_level_avg;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
