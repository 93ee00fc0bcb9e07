package com.calrolio.ybyk.entity;

public class HealthContentEvaluateModel extends BaseModel {

}
