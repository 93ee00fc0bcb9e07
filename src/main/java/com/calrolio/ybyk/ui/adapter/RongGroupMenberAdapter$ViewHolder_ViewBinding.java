/*
 * Fills the five view fields of a group-member row holder from the row view, and nulls them on
 * unbind. These fields are the avatar, name, type, state and row container. The field tvName is
 * looked up under the tv_nickname id, so renaming either side must keep the two paired. unbind
 * works once, and a second call throws.
 */
package com.calrolio.ybyk.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.ui.widget.CircleImageView;

public class RongGroupMenberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RongGroupMenberAdapter.ViewHolder target;

  @UiThread
  public RongGroupMenberAdapter$ViewHolder_ViewBinding(RongGroupMenberAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvName'", TextView.class);
    target.tv_user_type = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tv_user_type'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    // The container must be a RelativeLayout. A view of another class under this id makes the
    // lookup throw.
    target.rl_groupmember_item = Utils.findRequiredViewAsType(source, R.id.rl_groupmember_item, "field 'rl_groupmember_item'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RongGroupMenberAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civHead = null;
    target.tvName = null;
    target.tv_user_type = null;
    target.tv_state = null;
    target.rl_groupmember_item = null;
  }
}
