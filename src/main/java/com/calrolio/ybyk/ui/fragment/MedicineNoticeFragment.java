/*
 * Rebuilds a plain text list of the medicine reminders saved on the device each time the fragment
 * resumes, adding one padded TextView per bean that SavedBean.findAll returns.
 */
package com.calrolio.ybyk.ui.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseFragment;
import com.calrolio.ybyk.entity.SavedBean;
import com.calrolio.ybyk.entity.ZhiNengNaoZhongBean;

/**
 * The medicine reminders kept on this device, one line each.
 */
public class MedicineNoticeFragment extends BaseFragment {
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_medicine_notice;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first stops a second onResume from adding every line twice.
        llNotice.removeAllViews();
        for (ZhiNengNaoZhongBean bean : SavedBean.findAll(ZhiNengNaoZhongBean.class)) {
            TextView item = new TextView(context);
            // setPadding takes pixels, so the 24 is not scaled by screen density.
            item.setPadding(24, 24, 24, 24);
            item.setText(bean.getYaoName() + "  " + bean.getCishu() + "  " + bean.getTime()
                    + "\n" + bean.getStartDate() + " ~ " + bean.getEndDate() + "  " + bean.getComment());
            llNotice.addView(item);
        }
    }
}
