/*
 * Response with only BaseModel's status and message, no data.
 */
package com.calrolio.ybyk.entity;

public class CircleAddLikeResultModel extends BaseModel {

}
