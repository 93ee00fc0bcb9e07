/*
 * Finds the six text views of a clinic comment row by id and assigns them to the fields of
 * ClinicCommentAdapter.ViewHolder, and unbind sets them back to null. If an id is missing or a
 * view has another type, the constructor throws at once.
 */
package com.calrolio.ybyk.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrolio.ybyk.R;

public class ClinicCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClinicCommentAdapter.ViewHolder target;

  @UiThread
  public ClinicCommentAdapter$ViewHolder_ViewBinding(ClinicCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDcName = Utils.findRequiredViewAsType(source, R.id.tv_dc_name, "field 'tvDcName'", TextView.class);
    target.tvSymptom = Utils.findRequiredViewAsType(source, R.id.tv_symptom, "field 'tvSymptom'", TextView.class);
    target.tvPatient = Utils.findRequiredViewAsType(source, R.id.tv_patient, "field 'tvPatient'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClinicCommentAdapter.ViewHolder target = this.target;
    // Clearing target first makes any later unbind throw, so the binding cannot be released twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDcName = null;
    target.tvSymptom = null;
    target.tvPatient = null;
    target.tvGrade = null;
    target.tvData = null;
    target.tvComment = null;
  }
}
