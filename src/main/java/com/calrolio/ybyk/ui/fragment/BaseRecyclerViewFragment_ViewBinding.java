/*
 * Wires the two views of BaseRecyclerViewFragment: the constructor finds rv_medical_manage and
 * srl_medical_manage in the source view and checks their types, and unbind clears both fields and
 * its own target.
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

public class BaseRecyclerViewFragment_ViewBinding implements Unbinder {
  private BaseRecyclerViewFragment target;

  @UiThread
  public BaseRecyclerViewFragment_ViewBinding(BaseRecyclerViewFragment target, View source) {
    this.target = target;

    target.rvMedicalManage = Utils.findRequiredViewAsType(source, R.id.rv_medical_manage, "field 'rvMedicalManage'", RecyclerView.class);
    target.srlMedicalManage = Utils.findRequiredViewAsType(source, R.id.srl_medical_manage, "field 'srlMedicalManage'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRecyclerViewFragment target = this.target;
    // Unbind works only once; after target is nulled, any later call throws instead of touching
    // the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMedicalManage = null;
    target.srlMedicalManage = null;
  }
}
