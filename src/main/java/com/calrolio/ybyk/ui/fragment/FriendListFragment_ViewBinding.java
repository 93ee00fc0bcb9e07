/*
 * Assigns the fragment's RecyclerView and SmartRefreshLayout from the inflated layout and fails if
 * either id is missing; unbind sets both fields back to null.
 */
package com.calrolio.ybyk.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrolio.ybyk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FriendListFragment_ViewBinding implements Unbinder {
  private FriendListFragment target;

  @UiThread
  public FriendListFragment_ViewBinding(FriendListFragment target, View source) {
    this.target = target;

    target.rvFriends = Utils.findRequiredViewAsType(source, R.id.rv_friends, "field 'rvFriends'", RecyclerView.class);
    target.srlFriend = Utils.findRequiredViewAsType(source, R.id.srl_friend, "field 'srlFriend'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendListFragment target = this.target;
    // target is set to null right after this check, so it is the check that makes a repeated call
    // fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFriends = null;
    target.srlFriend = null;
  }
}
