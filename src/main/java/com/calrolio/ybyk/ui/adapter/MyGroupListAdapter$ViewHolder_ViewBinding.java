/*
 * Fills the three view fields of a group-list row holder from its inflated row view, and nulls
 * them again on unbind. The constructor must run first. unbind may be called only once, because
 * the first call clears target and a second call throws.
 */
package com.calrolio.ybyk.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.ui.widget.CircleImageView;

public class MyGroupListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyGroupListAdapter.ViewHolder target;

  @UiThread
  public MyGroupListAdapter$ViewHolder_ViewBinding(MyGroupListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the row layout lacks that id or
    // holds a view of another class, so the layout and the holder must stay in step.
    target.civ_group_head = Utils.findRequiredViewAsType(source, R.id.civ_group_head, "field 'civ_group_head'", CircleImageView.class);
    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    target.rl_my_group = Utils.findRequiredViewAsType(source, R.id.rl_my_group, "field 'rl_my_group'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGroupListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_group_head = null;
    target.tv_group_name = null;
    target.rl_my_group = null;
  }
}
