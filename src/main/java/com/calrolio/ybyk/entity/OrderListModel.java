/*
 * Holds data.list of orders, each with an int id, an int status and its own goods list whose items
 * carry number, price and name. Gson maps status from the JSON key status.
 */
package com.calrolio.ybyk.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderListModel extends BaseModel {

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

            /**
             * Null until setGoods is called, so an order with no goods may have null or an empty
             * list.
             */
            private List<GoodsBean> goods;
            private int id;
            /**
             * Gson maps the JSON key status onto statusX: renaming the Java field keeps the
             * mapping, but changing the annotation value breaks it.
             */
            @SerializedName("status")
            private int statusX;

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public void setGoods(List<GoodsBean> goods) {
                this.goods = goods;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getStatusX() {
                return statusX;
            }

            public void setStatusX(int statusX) {
                this.statusX = statusX;
            }

            public static class GoodsBean {

                private int number;
                /**
                 * A float; a line total would be number times price, for example 3 times 2.5 gives
                 * 7.5, but no total is computed here.
                 */
                private float price;
                private String name;

                public int getNumber() {
                    return number;
                }

                public void setNumber(int number) {
                    this.number = number;
                }

                public float getPrice() {
                    return price;
                }

                public void setPrice(float price) {
                    this.price = price;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
