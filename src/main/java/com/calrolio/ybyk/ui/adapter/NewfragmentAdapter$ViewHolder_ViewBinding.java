/*
 * Fills the six view fields of a news-list row holder from the row view, and nulls them on unbind.
 * These fields are one picture, the title, the time and three counters. A second unbind throws,
 * because the first call clears the target reference.
 */
package com.calrolio.ybyk.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrolio.ybyk.R;

public class NewfragmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewfragmentAdapter.ViewHolder target;

  @UiThread
  public NewfragmentAdapter$ViewHolder_ViewBinding(NewfragmentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class under that id, raises an exception that names the
    // field, so the item layout must contain every one of these ids.
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", ImageView.class);
    target.tvNewTitle = Utils.findRequiredViewAsType(source, R.id.tv_new_title, "field 'tvNewTitle'", TextView.class);
    target.tvNewTime = Utils.findRequiredViewAsType(source, R.id.tv_new_time, "field 'tvNewTime'", TextView.class);
    target.tv_visitor_count = Utils.findRequiredViewAsType(source, R.id.tv_visitor_count, "field 'tv_visitor_count'", TextView.class);
    target.tv_like_count = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewfragmentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNew = null;
    target.tvNewTitle = null;
    target.tvNewTime = null;
    target.tv_visitor_count = null;
    target.tv_like_count = null;
    target.tv_comment_count = null;
  }
}
