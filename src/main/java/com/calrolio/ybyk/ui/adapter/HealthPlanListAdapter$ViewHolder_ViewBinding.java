/*
 * Fills the three view fields of HealthPlanListAdapter.ViewHolder from a row's root view and nulls
 * them on unbind. Each lookup is required, so a missing id or a wrong view type throws during
 * construction. unbind clears target first, so a second call throws IllegalStateException.
 */
package com.calrolio.ybyk.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrolio.ybyk.R;

public class HealthPlanListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HealthPlanListAdapter.ViewHolder target;

  @UiThread
  public HealthPlanListAdapter$ViewHolder_ViewBinding(HealthPlanListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivHealthplanIcon = Utils.findRequiredViewAsType(source, R.id.iv_healthplan_icon, "field 'ivHealthplanIcon'", ImageView.class);
    target.tvHealthPlanName = Utils.findRequiredViewAsType(source, R.id.tv_health_plan_name, "field 'tvHealthPlanName'", TextView.class);
    // This row layout is the view the adapter attaches its item click handler to.
    target.rlHealthPlanListItem = Utils.findRequiredViewAsType(source, R.id.rl_health_plan_list_item, "field 'rlHealthPlanListItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthPlanListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHealthplanIcon = null;
    target.tvHealthPlanName = null;
    target.rlHealthPlanListItem = null;
  }
}
