/*
 * An empty subclass, so an instance carries only what BaseModel holds.
 */
package com.calrolio.ybyk.entity;

public class RongTokenModel extends BaseModel {

}
