/*
 * Gives BaseHealthFragment its adapter, an ArticlefragmentAdapter built on the fragment context,
 * and its tab string, the constant "3".
 */
package com.calrolio.ybyk.ui.fragment;

import com.calrolio.ybyk.base.BaseHealthFragment;
import com.calrolio.ybyk.ui.adapter.ArticlefragmentAdapter;
import com.calrolio.ybyk.ui.adapter.BaseRecycleViewAdapter;

/**
 *我的->文章
 */

public class ArticleFragment extends BaseHealthFragment {

    @Override
    public BaseRecycleViewAdapter setAdapter() {
        return new ArticlefragmentAdapter(context);
    }

    @Override
    protected String setTab() {
        return "3";
    }
}
