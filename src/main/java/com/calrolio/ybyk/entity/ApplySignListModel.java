/*
 * Response model whose data wraps a list of records, each with an int id and doctor_id, a
 * realname, a clinic_name and an addtime string.
 */
package com.calrolio.ybyk.entity;

import java.util.List;

public class ApplySignListModel extends BaseModel {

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

        public static class ListBean {

            private int id;
            /**
             * doctor_id is a number here, separate from the record's own id.
             */
            private int doctor_id;
            private String realname;
            private String clinic_name;
            /**
             * addtime is kept as the server sends it, a string, with no parsing here.
             */
            private String addtime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getDoctor_id() {
                return doctor_id;
            }

            public void setDoctor_id(int doctor_id) {
                this.doctor_id = doctor_id;
            }

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public String getClinic_name() {
                return clinic_name;
            }

            public void setClinic_name(String clinic_name) {
                this.clinic_name = clinic_name;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }
        }
    }
}
