package com.calrolio.ybyk.entity;

/**
 * The server's answer: status 1 on success, otherwise message tells why.
 */
public class BaseModel {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
