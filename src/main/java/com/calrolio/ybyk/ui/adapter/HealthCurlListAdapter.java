package com.calrolio.ybyk.ui.adapter;

/**
 * Records of a health plan's physiotherapy, shown as the medication records are.
 */
public class HealthCurlListAdapter extends HealthMedicineRecordListAdapter {
}
