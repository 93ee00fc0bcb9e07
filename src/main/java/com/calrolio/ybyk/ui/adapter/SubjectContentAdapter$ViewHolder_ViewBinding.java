/*
 * Connects a SubjectContentAdapter.ViewHolder to one inflated article row. The constructor looks
 * up six required views by id and stores them in the holder, and unbind() nulls the same six
 * fields. Each lookup fails on a missing id or a view of another type, so the row layout must
 * contain all six.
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

public class SubjectContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubjectContentAdapter.ViewHolder target;

  @UiThread
  public SubjectContentAdapter$ViewHolder_ViewBinding(SubjectContentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted string names the holder field and appears only in the failure message when the
    // view is missing or has the wrong type.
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
    SubjectContentAdapter.ViewHolder target = this.target;
    // Throws on a repeated call, because the first call already cleared target.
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
