/*
 * Base fragment that inflates fragment_recycler and, once the bound views exist, gives the
 * RecyclerView a vertical linear layout and the adapter that a subclass returns from setAdapter.
 */
package com.calrolio.ybyk.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import rx.subscriptions.CompositeSubscription;

/**
 * Fragment的基类：里面存放 RecyclerView
 */

public abstract class BaseRecyclerViewFragment extends BaseFragment {
    @BindView(R.id.rv_medical_manage)
    RecyclerView rvMedicalManage;
    @BindView(R.id.srl_medical_manage)
    SmartRefreshLayout srlMedicalManage;
    public CompositeSubscription compositeSubscription;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_recycler;
    }

    @Override
    protected void initView() {
        compositeSubscription = new CompositeSubscription();
        rvMedicalManage.setLayoutManager(new LinearLayoutManager(context));
        rvMedicalManage.setAdapter(setAdapter());
    }

    /**
     * Called once per initView, and its result goes straight to the RecyclerView, so each call
     * must return the adapter to show.
     */
    abstract RecyclerView.Adapter setAdapter();
}
