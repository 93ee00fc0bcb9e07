/*
 * Looks up each of the nine views of a clinic list row by resource id and stores it in the
 * matching field of ClinicAdapter.ViewHolder, then clears those fields again in unbind. The
 * constructor does every lookup at once, so a row layout that lacks one of these ids fails as soon
 * as the holder is built, not when the view is first used. unbind nulls its own target before
 * clearing the fields, so each binding can be released only once.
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
import com.calrolio.ybyk.ui.widget.WrapContentViewPager;

public class ClinicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClinicAdapter.ViewHolder target;

  @UiThread
  public ClinicAdapter$ViewHolder_ViewBinding(ClinicAdapter.ViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException naming the quoted field when the
    // id is absent from source, and it also throws when the found view is not of the given class.
    target.tvClinicName = Utils.findRequiredViewAsType(source, R.id.tv_clinic_name, "field 'tvClinicName'", TextView.class);
    target.tvClinicAddress = Utils.findRequiredViewAsType(source, R.id.tv_clinic_address, "field 'tvClinicAddress'", TextView.class);
    target.tvClinicDistance = Utils.findRequiredViewAsType(source, R.id.tv_clinic_distance, "field 'tvClinicDistance'", TextView.class);
    target.rlClinicInformation = Utils.findRequiredViewAsType(source, R.id.rl_clinic_information, "field 'rlClinicInformation'", RelativeLayout.class);
    target.rlClinicInformation1 = Utils.findRequiredViewAsType(source, R.id.rl_clinic_information1, "field 'rlClinicInformation1'", RelativeLayout.class);
    target.tvClinicMember = Utils.findRequiredViewAsType(source, R.id.tv_clinic_member, "field 'tvClinicMember'", TextView.class);
    target.iv_clinic_pic = Utils.findRequiredViewAsType(source, R.id.iv_clinic_pic, "field 'iv_clinic_pic'", ImageView.class);
    target.iv_clinic_pic1 = Utils.findRequiredViewAsType(source, R.id.iv_clinic_pic1, "field 'iv_clinic_pic1'", ImageView.class);
    target.vpDoctor = Utils.findRequiredViewAsType(source, R.id.vp_doctor, "field 'vpDoctor'", WrapContentViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClinicAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClinicName = null;
    target.tvClinicAddress = null;
    target.tvClinicDistance = null;
    target.rlClinicInformation = null;
    target.rlClinicInformation1 = null;
    target.tvClinicMember = null;
    target.iv_clinic_pic = null;
    target.iv_clinic_pic1 = null;
    target.vpDoctor = null;
  }
}
