/*
 * Declares no fields of its own, so it holds exactly what BaseModel holds.
 */
package com.calrolio.ybyk.entity;

public class HealthPlanEvoModel extends BaseModel {

}
