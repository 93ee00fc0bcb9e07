/*
 * Response with only BaseModel's status and message, and no data.
 */
package com.calrolio.ybyk.entity;

public class ClinicComment extends BaseModel {

}
