package com.calrolio.ybyk.entity;

public class CountModel extends BaseModel {

}
