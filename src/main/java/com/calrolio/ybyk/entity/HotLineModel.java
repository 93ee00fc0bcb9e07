package com.calrolio.ybyk.entity;

public class HotLineModel extends BaseModel {

}
