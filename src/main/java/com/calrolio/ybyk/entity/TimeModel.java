/*
 * Response with only the fields BaseModel supplies and no data.
 */
package com.calrolio.ybyk.entity;

public class TimeModel extends BaseModel {

}
