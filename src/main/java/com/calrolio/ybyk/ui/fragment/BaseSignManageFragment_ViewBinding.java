/*
 * Binds rv_base and srl_base of BaseSignManageFragment with a type check on each lookup, and
 * releases them in unbind, which clears both fields and its own reference to the fragment.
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

public class BaseSignManageFragment_ViewBinding implements Unbinder {
  private BaseSignManageFragment target;

  @UiThread
  public BaseSignManageFragment_ViewBinding(BaseSignManageFragment target, View source) {
    this.target = target;

    target.rvBase = Utils.findRequiredViewAsType(source, R.id.rv_base, "field 'rvBase'", RecyclerView.class);
    target.srlBase = Utils.findRequiredViewAsType(source, R.id.srl_base, "field 'srlBase'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSignManageFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBase = null;
    target.srlBase = null;
  }
}
