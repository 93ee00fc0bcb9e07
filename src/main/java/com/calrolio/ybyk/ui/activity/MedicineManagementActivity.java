/*
 * Hosts two pages, MedicineNoticeFragment and MedicineRecordManageFragment, in a
 * NoScrollViewPager, with two header tabs that switch between them. llSort01 and llSort02 are
 * stored in the same order as the fragments, so a tab's index in relativeLayouts is also its pager
 * page. The subtitle, labelled here, opens AddMedicineAlarmActivity.
 */
package com.calrolio.ybyk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.NeedLoginActivity;
import com.calrolio.ybyk.ui.adapter.MyPagerAdapter;
import com.calrolio.ybyk.ui.fragment.MedicineNoticeFragment;
import com.calrolio.ybyk.ui.fragment.MedicineRecordManageFragment;
import com.calrolio.ybyk.ui.widget.NoScrollViewPager;

import java.util.ArrayList;

public class MedicineManagementActivity extends NeedLoginActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_normal_head)
    RelativeLayout rlNormalHead;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_send_circle)
    ImageView ivSendCircle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.ll_sort_01)
    RelativeLayout llSort01;
    @BindView(R.id.ll_sort_02)
    RelativeLayout llSort02;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.vp_medical_manage)
    NoScrollViewPager vpMedicalManage;
    /**
     * Tab views in page order: index 0 is llSort01 and index 1 is llSort02.
     */
    private ArrayList<RelativeLayout> relativeLayouts;
    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_management);
        initView();
    }

    private void initView() {
        tvSubtitle.setVisibility(View.VISIBLE);
        tvSubtitle.setText("添加");
        tvTitle.setText("用药管理");
        relativeLayouts = new ArrayList<>();
        relativeLayouts.add(llSort01);
        relativeLayouts.add(llSort02);
        // The first tab starts selected to match the pager's first page, index 0.
        llSort01.setSelected(true);
        fragments = new ArrayList<>();
        fragments.add(new MedicineNoticeFragment());
        fragments.add(new MedicineRecordManageFragment());
        vpMedicalManage.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
    }

    @OnClick({R.id.iv_back, R.id.ll_sort_01, R.id.ll_sort_02})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_sort_01:
                changeIndicator(0);
                break;
            case R.id.ll_sort_02:
                changeIndicator(1);
                break;
            default:
        }
    }

    /**
     * Clears the selected state on every tab, then marks the one at index and moves the pager to
     * the same index. index must be 0 or 1, because both lists hold two entries.
     */
    private void changeIndicator(int index) {
        for (RelativeLayout r : relativeLayouts) {
            r.setSelected(false);
        }
        relativeLayouts.get(index).setSelected(true);
        vpMedicalManage.setCurrentItem(index);

    }

    /**
     * A separate ButterKnife handler for the subtitle view, which initView makes visible.
     */
    @OnClick(R.id.tv_subtitle)
    public void onClick() {
        startActivity(new Intent(mcontext, AddMedicineAlarmActivity.class));
    }
}
