package com.calrolio.ybyk.entity;

public class HealthProgressListModel extends BaseModel {

}
