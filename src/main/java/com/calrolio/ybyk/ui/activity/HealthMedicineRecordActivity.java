/*
 * Configures the shared health progress screen for medication records: title 用药记录, type code "1",
 * the health id from the "health_id" extra, and a HealthMedicineRecordListAdapter.
 */
package com.calrolio.ybyk.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.calrolio.ybyk.ui.adapter.BaseRecycleViewAdapter;
import com.calrolio.ybyk.ui.adapter.HealthMedicineRecordListAdapter;

public class HealthMedicineRecordActivity extends BaseHealthProgressActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void addRecord() {

    }

    @Override
    protected String getHealthId() {
        return getIntent().getStringExtra("health_id");
    }

    @Override
    protected String getType() {
        return "1";
    }

    @Override
    String setTitle() {
        return "用药记录";
    }

    @Override
    protected BaseRecycleViewAdapter setAdapter() {
        return new HealthMedicineRecordListAdapter();
    }
}
