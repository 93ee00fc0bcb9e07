/*
 * Gives its base fragment the list adapter for refused signings, an ApplySignAdapter built with
 * the refused label, and the tab value "3".
 */
package com.calrolio.ybyk.ui.fragment;

import com.calrolio.ybyk.ui.adapter.ApplySignAdapter;
import com.calrolio.ybyk.ui.adapter.BaseRecycleViewAdapter;

/**
 * Signings the doctor refused.
 */
public class RefuseSignFragment extends BaseSignManageFragment {
    @Override
    public BaseRecycleViewAdapter setAdapter() {
        return new ApplySignAdapter("已拒绝");
    }

    @Override
    protected String setTab() {
        return "3";
    }
}
