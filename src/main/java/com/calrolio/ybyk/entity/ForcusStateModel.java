/*
 * Wraps one int status under data, on top of BaseModel.
 */
package com.calrolio.ybyk.entity;

import com.google.gson.annotations.SerializedName;


public class ForcusStateModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Gson reads and writes this field under the JSON key status, so the Java name can differ;
         * an absent key leaves 0.
         */
        @SerializedName("status")
        private int statusX;

        public int getStatusX() {
            return statusX;
        }

        public void setStatusX(int statusX) {
            this.statusX = statusX;
        }
    }
}
