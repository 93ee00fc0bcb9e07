/*
 * Plain holder for an int content_id and an int number, with getters and setters and no checks.
 */
package com.calrolio.ybyk.entity;

public class GnerateOrderModel {
    private int content_id;
    private int number;

    public int getContent_id() {
        return content_id;
    }

    public void setContent_id(int content_id) {
        this.content_id = content_id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
