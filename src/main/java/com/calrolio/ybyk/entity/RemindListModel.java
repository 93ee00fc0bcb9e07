/*
 * Declares nothing beyond BaseModel, so it holds only the inherited state.
 */
package com.calrolio.ybyk.entity;

public class RemindListModel extends BaseModel {

}
