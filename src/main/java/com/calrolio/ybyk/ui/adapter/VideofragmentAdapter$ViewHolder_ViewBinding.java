/*
 * Connects a VideofragmentAdapter.ViewHolder to one inflated video row. The constructor looks up
 * seven required views and stores them in the holder, and unbind() nulls the same seven fields.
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

public class VideofragmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideofragmentAdapter.ViewHolder target;

  @UiThread
  public VideofragmentAdapter$ViewHolder_ViewBinding(VideofragmentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // ivNew is taken from iv_video, and the title and time fields come from the video-specific
    // ids, so the holder's field names do not match the layout ids one to one.
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivNew'", ImageView.class);
    target.iv_play_video = Utils.findRequiredViewAsType(source, R.id.iv_play_video, "field 'iv_play_video'", ImageView.class);
    target.tvNewTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvNewTitle'", TextView.class);
    target.tvNewTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tvNewTime'", TextView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    target.tv_like_count = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
    target.tv_visitor_count = Utils.findRequiredViewAsType(source, R.id.tv_visitor_count, "field 'tv_visitor_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideofragmentAdapter.ViewHolder target = this.target;
    // A second unbind() finds target already null and throws IllegalStateException instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNew = null;
    target.iv_play_video = null;
    target.tvNewTitle = null;
    target.tvNewTime = null;
    target.tv_comment_count = null;
    target.tv_like_count = null;
    target.tv_visitor_count = null;
  }
}
