package com.calrolio.ybyk.ui.fragment;

import com.calrolio.ybyk.base.BaseHealthFragment;
import com.calrolio.ybyk.ui.adapter.BaseRecycleViewAdapter;
import com.calrolio.ybyk.ui.adapter.NewfragmentAdapter;

/**
 * The health tab: the health news.
 */
public class HealthFragment extends BaseHealthFragment {

    @Override
    public BaseRecycleViewAdapter setAdapter() {
        return new NewfragmentAdapter(context);
    }

    @Override
    protected String setTab() {
        return "1";
    }
}
