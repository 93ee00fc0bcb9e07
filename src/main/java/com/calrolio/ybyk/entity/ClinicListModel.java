/*
 * Response model whose data wraps a list of records: each ListBean has address, distance, name,
 * picture, an id, coords and a nested list of DoctorBean entries with realname, is_online and
 * picture. Every value but is_online is a string, so distance and coords arrive as text and are
 * not parsed here.
 */
package com.calrolio.ybyk.entity;

import java.util.List;

public class ClinicListModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String address;
            /**
             * distance is a string; sorting or comparing by it needs parsing first.
             */
            private String distance;
            private String name;
            private String picture;
            /**
             * id is a string here, whereas ClinicDocInfoModel ids are ints.
             */
            private String id;
            /**
             * coords is one string, not separate numbers; nothing here splits it.
             */
            private String coords;
            /**
             * Nested doctor list per record; null unless the JSON sets it, and empty if the server
             * sends an empty array.
             */
            private List<DoctorBean> doctor;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCoords() {
                return coords;
            }

            public void setCoords(String coords) {
                this.coords = coords;
            }

            public List<DoctorBean> getDoctor() {
                return doctor;
            }

            public void setDoctor(List<DoctorBean> doctor) {
                this.doctor = doctor;
            }

            /**
             * Smaller than ClinicDocInfoModel's list item: no id, rating or working days.
             */
            public static class DoctorBean {

                private String realname;
                /**
                 * Stays 0 unless the JSON sets it, as with any int field.
                 */
                private int is_online;
                private String picture;

                public String getRealname() {
                    return realname;
                }

                public void setRealname(String realname) {
                    this.realname = realname;
                }

                public int getIs_online() {
                    return is_online;
                }

                public void setIs_online(int is_online) {
                    this.is_online = is_online;
                }

                public String getPicture() {
                    return picture;
                }

                public void setPicture(String picture) {
                    this.picture = picture;
                }
            }
        }
    }
}
