/*
 * A sign-management tab on BaseSignManageFragment: it supplies an ApplySignAdapter created with
 * the label "协议到期" and an item listener, and returns "9" from setTab for the base class to use.
 */
package com.calrolio.ybyk.ui.fragment;

import com.calrolio.ybyk.ui.adapter.ApplySignAdapter;
import com.calrolio.ybyk.ui.adapter.BaseRecycleViewAdapter;

public class EndSignFragment extends BaseSignManageFragment {
    @Override
    public BaseRecycleViewAdapter setAdapter() {

        ApplySignAdapter signAdapter=new ApplySignAdapter("协议到期");
         signAdapter.setOnItemClickListener(new ApplySignAdapter.onItemClickListener() {
             @Override
             public void onClick(String signId, String doctorId) {
             }
         });
        return signAdapter;
    }

    @Override
    protected String setTab() {
        return "9";
    }
}
