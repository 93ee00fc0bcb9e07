/*
 * Base fragment whose subclasses give a layout id and may fill in the initView and initData hooks;
 * the context from onAttach is kept for them, and the view binding is released in onDestroyView.
 */
package com.calrolio.ybyk.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates setLayoutResourceId, binds its views, then runs initView and initData.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected Context context;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutResourceId(), container, false);
        // Binding before initView lets the hooks use annotated fields; both hooks run each time a
        // view is created, not once per fragment.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    protected abstract int setLayoutResourceId();

    protected void initView() {
    }

    protected void initData() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
