/*
 * Binds the eight views of a doctor row into DocInfoAdapter.ViewHolder. The avatar must be a
 * CircleImageView, the follow button an ImageView and the other six TextViews. unbind drops all
 * eight references and nulls the target, so it can run only once for each binding.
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
import com.calrolio.ybyk.ui.widget.CircleImageView;

public class DocInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DocInfoAdapter.ViewHolder target;

  @UiThread
  public DocInfoAdapter$ViewHolder_ViewBinding(DocInfoAdapter.ViewHolder target, View source) {
    this.target = target;

    // The lookup checks for CircleImageView to match the field type, so a plain ImageView at
    // iv_dc_head makes the constructor throw.
    target.ivDcHead = Utils.findRequiredViewAsType(source, R.id.iv_dc_head, "field 'ivDcHead'", CircleImageView.class);
    target.tvDcName = Utils.findRequiredViewAsType(source, R.id.tv_dc_name, "field 'tvDcName'", TextView.class);
    target.tvWorkTime = Utils.findRequiredViewAsType(source, R.id.tv_work_time, "field 'tvWorkTime'", TextView.class);
    target.tvWorkState = Utils.findRequiredViewAsType(source, R.id.tv_work_state, "field 'tvWorkState'", TextView.class);
    target.ivAddFocus = Utils.findRequiredViewAsType(source, R.id.iv_add_focus, "field 'ivAddFocus'", ImageView.class);
    target.tv_avg = Utils.findRequiredViewAsType(source, R.id.tv_avg, "field 'tv_avg'", TextView.class);
    target.tv_appointment = Utils.findRequiredViewAsType(source, R.id.tv_appointment, "field 'tv_appointment'", TextView.class);
    target.tv_chat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tv_chat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocInfoAdapter.ViewHolder target = this.target;
    // A second unbind throws here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDcHead = null;
    target.tvDcName = null;
    target.tvWorkTime = null;
    target.tvWorkState = null;
    target.ivAddFocus = null;
    target.tv_avg = null;
    target.tv_appointment = null;
    target.tv_chat = null;
  }
}
