/*
 * Holds a health plan detail payload: a DataBean with top-level plan text, four sub-sections
 * (test, drug, motion, cure) and a list of reminders. Most getters return the stored value
 * unchanged. Several replace a null or zero-length string with a fixed placeholder, so those
 * getters never return null. Which fields do this differs by class, as noted on each getter.
 */
package com.calrolio.ybyk.entity;

import android.text.TextUtils;

import java.util.List;

public class HealthPlanDetailModel extends BaseModel {

    /**
     * Null until setData is called, and getData supplies no default, so callers must check it
     * before reading nested fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String protocol;
        private String addtime;
        private String realname;
        private String address;
        private String picture;
        private String motion_content;//运动
        private String diet_content;//饮食
        private TestBean test;
        private DrugBean drug;
        private MotionBean motion;
        private CureBean cure;
        /**
         * May be null if never set; callers must check before iterating.
         */
        private List<RemindBean> remind;


        public String getProtocol() {
            return protocol;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        /**
         * TextUtils.isEmpty is true for both null and "", so either one yields "未命名". A blank " "
         * is not empty and is returned as is.
         */
        public String getRealname() {
            if(TextUtils.isEmpty(realname))
                return "未命名";
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        /**
         * No placeholder here: address, picture, protocol and addtime can all come back null.
         */
        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        /**
         * Same null-or-empty check as getRealname, but the placeholder is "空".
         */
        public String getMotion_content() {
            if(TextUtils.isEmpty(motion_content))
                return "空";
            return motion_content;
        }

        public void setMotion_content(String motion_content) {
            this.motion_content = motion_content;
        }

        /**
         * Mirrors getMotion_content: null or "" becomes "空", and anything else is returned
         * unchanged.
         */
        public String getDiet_content() {
            if(TextUtils.isEmpty(diet_content))
                return "空";
            return diet_content;

        }

        public void setDiet_content(String diet_content) {
            this.diet_content = diet_content;
        }





        /**
         * Returns null if no test section was set; the TestBean fallbacks only apply once this is
         * non-null.
         */
        public TestBean getTest() {
            return test;
        }

        public void setTest(TestBean test) {
            this.test = test;
        }

        public DrugBean getDrug() {
            return drug;
        }

        public void setDrug(DrugBean drug) {
            this.drug = drug;
        }

        public CureBean getCure() {
            return cure;
        }

        public void setCure(CureBean cure) {
            this.cure = cure;
        }

        public MotionBean getMotion() {
            return motion;
        }

        public void setMotion(MotionBean motion) {
            this.motion = motion;
        }


        /**
         * Returns the stored list itself, not a copy, so changes made through it change this
         * object's reminders.
         */
        public List<RemindBean> getRemind() {
            return remind;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list show up here.
         */
        public void setRemind(List<RemindBean> remind) {
            this.remind = remind;
        }

        /**
         * One reminder entry. time is an int and reads 0 when never set, which cannot be told
         * apart from an explicit 0.
         */
        public static class RemindBean {

            private int time;
            private String msg;

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }
        }

        /**
         * Unlike CureBean and DrugBean, every MotionBean getter returns its raw field, so null
         * passes straight through.
         */
        public static class MotionBean {
            private String data;
            private String edittime;

            private String address;
            private String dataone;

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

            public String getDataone() {
                return dataone;
            }

            public void setDataone(String dataone) {
                this.dataone = dataone;
            }
        }

        /**
         * Every getter except getEdittime maps null or "" to "空"; edittime may be null.
         */
        public static class CureBean {
            private String edittime;

            private String data;
            private String address;
            private String dataone;

            public String getEdittime() {
                return edittime;
            }

            public void setEdittime(String edittime) {
                this.edittime = edittime;
            }

            /**
             * For example, data == null or data == "" returns "空", while "x" returns "x".
             */
            public String getData() {
                if(TextUtils.isEmpty(data))
                    return "空";
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }

            public String getAddress() {
                if(TextUtils.isEmpty(address))
                    return "空";
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getDataone() {
                if(TextUtils.isEmpty(dataone))
                    return "空";
                return dataone;
            }

            public void setDataone(String dataone) {
                this.dataone = dataone;
            }
        }

        /**
         * Same fields and rules as CureBean: data, address and dataone fall back to "空", and
         * edittime does not.
         */
        public static class DrugBean {

            private String edittime;
            private String data;
            private String address;
            private String dataone;

            public String getEdittime() {
                return edittime;
            }

            public void setEdittime(String edittime) {
                this.edittime = edittime;
            }

            /**
             * Same check as CureBean.getData; TextUtils.isEmpty covers both null and zero length.
             */
            public String getData() {
                if(TextUtils.isEmpty(data))
                    return "空";
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }

            public String getAddress() {
                if(TextUtils.isEmpty(address))
                    return "空";
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getDataone() {
                if(TextUtils.isEmpty(dataone))
                    return "空";
                return dataone;
            }

            public void setDataone(String dataone) {
                this.dataone = dataone;
            }
        }

        /**
         * Holds test readings and their summary values. sugar, fat, blood_ss and blood_sz are
         * strings; each sum, avg, min and max is an int that reads 0 when never set.
         */
        public static class TestBean {

            private String edittime;
            private String sugar;
            private String fat;
            private String blood_ss;
            private String blood_sz;
            private int blood_sum;
            private int blood_avg;
            private int blood_min;
            private int blood_max;
            private int sugar_sum;
            private int sugar_avg;
            private int sugar_min;
            private int sugar_max;
            private int fat_sum;
            private int fat_avg;
            private int fat_min;
            private int fat_max;

            public String getEdittime() {
                return edittime;
            }

            public void setEdittime(String edittime) {
                this.edittime = edittime;
            }

            /**
             * Falls back to "0" rather than "空", so a missing value still comes back as a numeric
             * string.
             */
            public String getBlood_ss() {
                if(TextUtils.isEmpty(blood_ss))
                    return "0";
                return blood_ss;
            }

            public void setBlood_ss(String blood_ss) {
                this.blood_ss = blood_ss;
            }

            /**
             * Same "0" fallback as getBlood_ss.
             */
            public String getBlood_sz() {
                if(TextUtils.isEmpty(blood_sz))
                    return "0";
                return blood_sz;
            }

            public void setBlood_sz(String blood_sz) {
                this.blood_sz = blood_sz;
            }

            /**
             * Plain int with no fallback needed; 0 here may mean either a real zero or a value
             * that was never set.
             */
            public int getBlood_sum() {
                return blood_sum;
            }

            public void setBlood_sum(int blood_sum) {
                this.blood_sum = blood_sum;
            }

            public int getBlood_avg() {
                return blood_avg;
            }

            public void setBlood_avg(int blood_avg) {
                this.blood_avg = blood_avg;
            }

            public int getBlood_min() {
                return blood_min;
            }

            public void setBlood_min(int blood_min) {
                this.blood_min = blood_min;
            }

            public int getBlood_max() {
                return blood_max;
            }

            public void setBlood_max(int blood_max) {
                this.blood_max = blood_max;
            }

            /**
             * No fallback, unlike the blood string fields: sugar may be null.
             */
            public String getSugar() {
                return sugar;
            }

            public void setSugar(String sugar) {
                this.sugar = sugar;
            }

            public int getSugar_sum() {
                return sugar_sum;
            }

            public void setSugar_sum(int sugar_sum) {
                this.sugar_sum = sugar_sum;
            }

            public int getSugar_avg() {
                return sugar_avg;
            }

            public void setSugar_avg(int sugar_avg) {
                this.sugar_avg = sugar_avg;
            }

            public int getSugar_min() {
                return sugar_min;
            }

            public void setSugar_min(int sugar_min) {
                this.sugar_min = sugar_min;
            }

            public int getSugar_max() {
                return sugar_max;
            }

            public void setSugar_max(int sugar_max) {
                this.sugar_max = sugar_max;
            }

            /**
             * Returns the raw value, so fat may be null, as with getSugar.
             */
            public String getFat() {
                return fat;
            }

            public void setFat(String fat) {
                this.fat = fat;
            }

            public int getFat_sum() {
                return fat_sum;
            }

            public void setFat_sum(int fat_sum) {
                this.fat_sum = fat_sum;
            }

            public int getFat_avg() {
                return fat_avg;
            }

            public void setFat_avg(int fat_avg) {
                this.fat_avg = fat_avg;
            }

            public int getFat_min() {
                return fat_min;
            }

            public void setFat_min(int fat_min) {
                this.fat_min = fat_min;
            }

            public int getFat_max() {
                return fat_max;
            }

            public void setFat_max(int fat_max) {
                this.fat_max = fat_max;
            }
        }
    }
}
