/*
 * A sign-management tab on BaseSignManageFragment that supplies an ApplySignAdapter labelled
 * "查看协议" and returns "2" from setTab for the base class to use.
 */
package com.calrolio.ybyk.ui.fragment;

import android.content.Intent;

import com.calrolio.ybyk.ui.activity.FamilyDocAgreementActivity;
import com.calrolio.ybyk.ui.adapter.ApplySignAdapter;
import com.calrolio.ybyk.ui.adapter.BaseRecycleViewAdapter;

public class HaveSignedFragment extends BaseSignManageFragment {
    @Override
    public BaseRecycleViewAdapter setAdapter() {
        // Tapping an item opens the agreement screen. It passes the signing's id as extra "id".
        ApplySignAdapter signAdapter=new ApplySignAdapter("查看协议");
         signAdapter.setOnItemClickListener(new ApplySignAdapter.onItemClickListener() {
             @Override
             public void onClick(String signId, String doctorId) {
                 // The signing id comes from the adapter's callback; doctorId is not passed on.
                 Intent intent = new Intent(context, FamilyDocAgreementActivity.class);
                 intent.putExtra("id",signId);
                 context.startActivity(intent);
             }
         });
        return signAdapter;
    }

    @Override
    protected String setTab() {
        return "2";
    }
}
