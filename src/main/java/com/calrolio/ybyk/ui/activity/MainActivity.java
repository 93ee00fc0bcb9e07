/*
 * Hosts five tab fragments from FragmentFactory in one container, switched by the bottom bar.
 * showTab hides the shown fragment, shows or adds the chosen one, commits at once and marks only
 * the chosen tab selected. current remembers the shown index, so a second tap on the same tab does
 * nothing.
 */
package com.calrolio.ybyk.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.OnClick;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseActivity;
import com.calrolio.ybyk.base.factory.FragmentFactory;

import java.util.List;

/**
 * The main screen: the five tabs of FragmentFactory, switched by the bar at the bottom.
 */
public class MainActivity extends BaseActivity {
    @BindViews({R.id.tv_tab_clinic, R.id.tv_tab_health, R.id.tv_tab_consult, R.id.tv_tab_community, R.id.tv_tab_personal})
    List<TextView> tabs;
    /**
     * -1 means no tab is shown yet, so the first showTab hides nothing.
     */
    private int current = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        showTab(0);
    }

    @OnClick({R.id.tv_tab_clinic, R.id.tv_tab_health, R.id.tv_tab_consult, R.id.tv_tab_community, R.id.tv_tab_personal})
    public void onClick(View view) {
        // indexOf gives the view's place in the bound list, which is the index passed to
        // FragmentFactory.
        showTab(tabs.indexOf(view));
    }

    private void showTab(int position) {
        if (position == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(FragmentFactory.createFragment(current));
        }
        Fragment fragment = FragmentFactory.createFragment(position);
        // An already added fragment is shown rather than added again.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_content, fragment);
        }
        // commitNow applies the change before the tabs are marked.
        transaction.commitNow();
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
        }
        current = position;
    }
}
