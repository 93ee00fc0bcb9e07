/*
 * Lists the signings selected by tab value "1" and shows them through an ApplySignAdapter made
 * with the text "待签约".
 */
package com.calrolio.ybyk.ui.fragment;

import com.calrolio.ybyk.ui.adapter.ApplySignAdapter;
import com.calrolio.ybyk.ui.adapter.BaseRecycleViewAdapter;

/**
 * Signings waiting for the doctor's answer.
 */
public class NeedSignFragment extends BaseSignManageFragment {
    @Override
    public BaseRecycleViewAdapter setAdapter() {
        return new ApplySignAdapter("待签约");
    }

    @Override
    protected String setTab() {
        return "1";
    }
}
