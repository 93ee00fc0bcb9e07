/*
 * Hosts three pages, NewsFragment, VideoFragment and ArticleFragment, in a pager under three tab
 * layouts bound by ButterKnife. initView sets the header, fills the pager through MyPagerAdapter
 * with the child fragment manager and opens page 0. A tab tap finds the tapped view's place in the
 * tabs list, and select highlights that tab and shows the page at the same index. The tab ids and
 * the fragment list must therefore stay in the same order.
 */
package com.calrolio.ybyk.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseFragment;
import com.calrolio.ybyk.base.BaseHealthFragment;
import com.calrolio.ybyk.ui.adapter.BaseRecycleViewAdapter;
import com.calrolio.ybyk.ui.adapter.MyPagerAdapter;
import com.calrolio.ybyk.ui.adapter.NewfragmentAdapter;
import com.calrolio.ybyk.ui.adapter.VideofragmentAdapter;
import com.calrolio.ybyk.ui.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The health tab: the lists of user/cms by their tab value, switched by the tabs at its top —
 * news (1), videos (2) and the article categories (3, ArticleFragment).
 */
public class HealthFragment extends BaseFragment {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindViews({R.id.ll_sort_01, R.id.ll_sort_02, R.id.ll_sort_03})
    List<RelativeLayout> tabs;
    @BindView(R.id.vp_health)
    NoScrollViewPager vpHealth;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_health;
    }

    @Override
    protected void initView() {
        ivBack.setVisibility(View.GONE);
        tvTitle.setText("健康");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new NewsFragment());
        fragments.add(new VideoFragment());
        fragments.add(new ArticleFragment());
        vpHealth.setAdapter(new MyPagerAdapter(getChildFragmentManager(), fragments));
        select(0);
    }

    private void select(int index) {
        // Only the tab at index stays selected; the rest are cleared so an earlier choice does not
        // stay highlighted.
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == index);
        }
        vpHealth.setCurrentItem(index);
    }

    @OnClick({R.id.ll_sort_01, R.id.ll_sort_02, R.id.ll_sort_03})
    @Override
    public void onClick(View view) {
        // Tapping ll_sort_02, the second entry of tabs, gives index 1 and so shows VideoFragment.
        select(tabs.indexOf(view));
    }

    /**
     * Page fragments nested here are public static so the system can recreate them without an
     * enclosing instance.
     */
    public static class NewsFragment extends BaseHealthFragment {
        @Override
        public BaseRecycleViewAdapter setAdapter() {
            return new NewfragmentAdapter(context);
        }

        @Override
        protected String setTab() {
            return "1";
        }
    }

    public static class VideoFragment extends BaseHealthFragment {
        @Override
        public BaseRecycleViewAdapter setAdapter() {
            return new VideofragmentAdapter(context);
        }

        @Override
        protected String setTab() {
            return "2";
        }
    }
}
