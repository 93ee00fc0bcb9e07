package com.calrolio.ybyk.entity;

public class HealthContentModel extends BaseModel {

}
