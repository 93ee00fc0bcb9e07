package com.calrolio.ybyk.entity;

/**
 * The IM server's answer: code 200 on success.
 */
public class RongBaseModel {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
