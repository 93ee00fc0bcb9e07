/*
 * Shows four lists of signing applications as pages of one pager, driven by four header tabs.
 * initView sets the title, gathers the tabs and the four fragments in matching order, and hands
 * the fragments to MyPagerAdapter. A tab click clears every tab's selected state, selects the
 * clicked tab and moves the pager to the page at the same index.
 */
package com.calrolio.ybyk.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseActivity;
import com.calrolio.ybyk.ui.adapter.MyPagerAdapter;
import com.calrolio.ybyk.ui.fragment.EndSignFragment;
import com.calrolio.ybyk.ui.fragment.HaveSignedFragment;
import com.calrolio.ybyk.ui.fragment.NeedSignFragment;
import com.calrolio.ybyk.ui.fragment.RefuseSignFragment;
import com.calrolio.ybyk.ui.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 申请签约管理
 */
public class ApplySignManagementActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_sort_01)
    RelativeLayout llSort01;
    @BindView(R.id.ll_sort_02)
    RelativeLayout llSort02;
    @BindView(R.id.ll_sort_03)
    RelativeLayout llSort03;
    @BindView(R.id.ll_sort_04)
    RelativeLayout llSort04;
    @BindView(R.id.nsvp_applymanage)
    NoScrollViewPager nsvpApplymanage;

    /**
     * Index-aligned with fragments: tab i shows page i, so both lists must keep the same order and
     * length.
     */
    private List<RelativeLayout> tabs;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applysignmanagement);

        initView();
    }

    private void initView() {
        tvTitle.setText("签约管理");

        // The tabs are gathered during initView so the list is filled before any click reaches
        // changeTabsState.
        initTabs();
        initFragments();
        FragmentManager manager = getSupportFragmentManager();
        nsvpApplymanage.setAdapter(new MyPagerAdapter(manager, fragments));
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new NeedSignFragment());
        fragments.add(new HaveSignedFragment());
        fragments.add(new EndSignFragment());
        fragments.add(new RefuseSignFragment());
    }

    private void initTabs() {
        tabs = new ArrayList<>();
        tabs.add(llSort01);
        tabs.add(llSort02);
        tabs.add(llSort03);
        tabs.add(llSort04);

        // Marks the first tab as selected, matching the pager's starting page 0.
        llSort01.setSelected(true);
    }

    @OnClick({R.id.iv_back, R.id.ll_sort_01, R.id.ll_sort_02, R.id.ll_sort_03, R.id.ll_sort_04})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_sort_01:
                changeTabsState(0);
                break;
            case R.id.ll_sort_02:
                changeTabsState(1);
                break;
            case R.id.ll_sort_03:
                changeTabsState(2);
                break;
            case R.id.ll_sort_04:
                changeTabsState(3);
                break;
        }
    }

    /**
     * @Fun :改变tab状态
     */
    private void changeTabsState(int pos) {
        // 重置状态
        for (RelativeLayout r : tabs) {
            // Clearing every tab before selecting the clicked one leaves exactly one tab
            // highlighted.
            r.setSelected(false);
        }

        // 点击高亮
        tabs.get(pos).setSelected(true);

        // 切换fragment
        nsvpApplymanage.setCurrentItem(pos);
    }
}
