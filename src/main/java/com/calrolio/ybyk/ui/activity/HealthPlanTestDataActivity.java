/*
 * Configures the shared health progress screen for health test records: it reads the plan id from
 * the "health_id" extra, lists rows with HealthTestListAdapter, uses type "2", and sets the title
 * shown below.
 */
package com.calrolio.ybyk.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.calrolio.ybyk.ui.adapter.BaseRecycleViewAdapter;
import com.calrolio.ybyk.ui.adapter.HealthTestListAdapter;

public class HealthPlanTestDataActivity extends BaseHealthProgressActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getHealthId() {
        // Returns null when the starting intent carries no "health_id" extra.
        return getIntent().getStringExtra("health_id");
    }

    @Override
    protected BaseRecycleViewAdapter setAdapter() {
        return new HealthTestListAdapter();
    }

    @Override
    protected void addRecord() {

    }

    @Override
    protected String getType() {
        return "2";
    }

    @Override
    String setTitle() {
        return "健康检测";
    }
}
