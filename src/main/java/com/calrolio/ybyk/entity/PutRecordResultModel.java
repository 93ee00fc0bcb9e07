/*
 * Adds no fields, so an instance carries only what BaseModel holds.
 */
package com.calrolio.ybyk.entity;

public class PutRecordResultModel extends BaseModel {

}
