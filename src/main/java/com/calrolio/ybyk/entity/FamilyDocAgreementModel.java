/*
 * Adds a single String payload, data, to what BaseModel holds.
 */
package com.calrolio.ybyk.entity;

public class FamilyDocAgreementModel extends BaseModel {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
