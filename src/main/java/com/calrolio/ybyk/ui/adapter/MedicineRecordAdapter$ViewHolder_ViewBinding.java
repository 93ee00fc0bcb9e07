/*
 * Connects the four TextView fields of MedicineRecordAdapter.ViewHolder to views found by id in a
 * row, and nulls them on unbind. Each lookup is required and typed, so a missing id or a view that
 * is not a TextView throws while the holder is built.
 */
package com.calrolio.ybyk.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrolio.ybyk.R;

public class MedicineRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MedicineRecordAdapter.ViewHolder target;

  @UiThread
  public MedicineRecordAdapter$ViewHolder_ViewBinding(MedicineRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvSymptom = Utils.findRequiredViewAsType(source, R.id.tv_symptom, "field 'tvSymptom'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tv_medicine_name = Utils.findRequiredViewAsType(source, R.id.tv_medicine_name, "field 'tv_medicine_name'", TextView.class);
    target.tv_medicine_type = Utils.findRequiredViewAsType(source, R.id.tv_medicine_type, "field 'tv_medicine_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind copies and clears target before touching the fields, so a repeated call hits the null
    // check and throws IllegalStateException.
    MedicineRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSymptom = null;
    target.tvTime = null;
    target.tv_medicine_name = null;
    target.tv_medicine_type = null;
  }
}
