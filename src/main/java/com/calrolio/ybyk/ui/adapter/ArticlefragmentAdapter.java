/*
 * Shows article categories in NewfragmentAdapter's row layout and makes each row's picture open
 * that category. onBindViewHolder lets the parent bind the row, then sets the picture's handler to
 * start SubjectContentActivity with the category's id and name.
 */
package com.calrolio.ybyk.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrolio.ybyk.entity.HealthModel;
import com.calrolio.ybyk.ui.activity.SubjectContentActivity;

/**
 * The article categories, shown as NewfragmentAdapter shows articles; tapping a category's picture
 * opens its articles.
 */
public class ArticlefragmentAdapter extends NewfragmentAdapter {
    /**
     * Kept here to start the category screen from the click handler.
     */
    private final Context mcontext;

    public ArticlefragmentAdapter(Context mcontext) {
        super(mcontext);
        this.mcontext = mcontext;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Runs first, so any handler the parent sets on the picture is replaced below.
        super.onBindViewHolder(holder, position);
        final HealthModel.DataBean.ListBean data = (HealthModel.DataBean.ListBean) datas.get(position);
        ((ViewHolder) holder).ivNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mcontext.startActivity(new Intent(mcontext, SubjectContentActivity.class)
                        .putExtra("id", data.getId())
                        .putExtra("title", data.getName()));
            }
        });
    }
}
