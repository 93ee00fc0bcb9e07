/*
 * Looks up the four TextViews and the Button of MyAppointmentAdapter.ViewHolder under a row's root
 * view, and nulls all five on unbind. A missing id or a view of another type makes the constructor
 * throw, naming the field in the message. unbind may run once; after that target is null and a
 * further call throws IllegalStateException.
 */
package com.calrolio.ybyk.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrolio.ybyk.R;

public class MyAppointmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyAppointmentAdapter.ViewHolder target;

  @UiThread
  public MyAppointmentAdapter$ViewHolder_ViewBinding(MyAppointmentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvAppointmentState = Utils.findRequiredViewAsType(source, R.id.tv_appointment_state, "field 'tvAppointmentState'", TextView.class);
    target.tvAppointmentDate = Utils.findRequiredViewAsType(source, R.id.tv_appointment_date, "field 'tvAppointmentDate'", TextView.class);
    target.tvAppointmentTime = Utils.findRequiredViewAsType(source, R.id.tv_appointment_time, "field 'tvAppointmentTime'", TextView.class);
    // This is the button the adapter shows only for appointments in status 1.
    target.btAppointment = Utils.findRequiredViewAsType(source, R.id.bt_appointment, "field 'btAppointment'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAppointmentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPatientName = null;
    target.tvAppointmentState = null;
    target.tvAppointmentDate = null;
    target.tvAppointmentTime = null;
    target.btAppointment = null;
  }
}
