/*
 * Connects a PersonalFragment to the views of its inflated layout. The constructor looks up each
 * view by id, assigns most of them to fields on the fragment, and attaches a click listener to
 * sixteen of them. Every listener forwards to the fragment's single onClick, so that method must
 * tell the sources apart by the clicked view. The binding and the fragment share these view
 * references until unbind, which must run exactly once. Unbind clears the fragment's fields and
 * detaches every listener that was attached.
 */
package com.calrolio.ybyk.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrolio.ybyk.R;

/**
 * An instance covers one bind of one fragment to one view hierarchy, from the constructor to a
 * single unbind call.
 */
public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to mean the bindings are already
   * cleared.
   */
  private PersonalFragment target;

  /**
   * These view fields hold each clickable view so unbind can remove its listener, including the
   * four views that have no matching field on the fragment.
   */
  private View ivHeadView;
  private View tvLoginView;
  private View llMyAppointmentsView;
  private View llMyMedicalRecordView;
  private View myHealthPlanView;
  private View rlMedicineManagementView;
  private View rlFamilyContactView;
  private View rlAddressManagementView;
  private View rlEvaluateView;
  private View rlHotLineView;
  private View rlSettingView;
  private View rlOrderView;
  private View rlFamilyMemberView;
  private View rlMySignView;
  private View rlMyGroupView;
  private View ivServerMessageView;

  /**
   * Must run on the UI thread, and source must contain every id used below, or construction stops
   * with an exception at the first id that is missing or has the wrong type.
   */
  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent, and its message quotes
    // this description, which names both the field and the onClick binding.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    // castView checks that the found view is an ImageView, so a layout that uses another widget
    // type for this id fails here rather than at first use.
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    ivHeadView = view;
    // The debouncing listener ignores a click that arrives before the one in progress has been
    // re-enabled on the main thread, so rapid taps reach onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures target, which keeps the fragment reachable from this view until
        // unbind removes the listener.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call; no listener or view field
    // is kept because this view is only assigned, never clicked.
    target.tv_hotline_number = Utils.findRequiredViewAsType(source, R.id.tv_hotline_number, "field 'tv_hotline_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_appointments, "field 'llMyAppointments' and method 'onClick'");
    target.llMyAppointments = Utils.castView(view, R.id.ll_my_appointments, "field 'llMyAppointments'", LinearLayout.class);
    llMyAppointmentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_medical_record, "field 'llMyMedicalRecord' and method 'onClick'");
    target.llMyMedicalRecord = Utils.castView(view, R.id.ll_my_medical_record, "field 'llMyMedicalRecord'", LinearLayout.class);
    llMyMedicalRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_health_plan, "field 'myHealthPlan' and method 'onClick'");
    target.myHealthPlan = Utils.castView(view, R.id.my_health_plan, "field 'myHealthPlan'", LinearLayout.class);
    myHealthPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The icon views are bound for display only, with the same required-lookup failure rules as
    // the clickable views.
    target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'icon1'", ImageView.class);
    // Lookups run in the order they appear here, which decides which missing id is reported first
    // when several are absent.
    view = Utils.findRequiredView(source, R.id.rl_medicine_management, "field 'rlMedicineManagement' and method 'onClick'");
    target.rlMedicineManagement = Utils.castView(view, R.id.rl_medicine_management, "field 'rlMedicineManagement'", RelativeLayout.class);
    rlMedicineManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_family_contact, "field 'rlFamilyContact' and method 'onClick'");
    target.rlFamilyContact = Utils.castView(view, R.id.rl_family_contact, "field 'rlFamilyContact'", RelativeLayout.class);
    rlFamilyContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.icon3 = Utils.findRequiredViewAsType(source, R.id.icon3, "field 'icon3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_address_management, "field 'rlAddressManagement' and method 'onClick'");
    target.rlAddressManagement = Utils.castView(view, R.id.rl_address_management, "field 'rlAddressManagement'", RelativeLayout.class);
    rlAddressManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.icon4 = Utils.findRequiredViewAsType(source, R.id.icon4, "field 'icon4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_evaluate, "field 'rlEvaluate' and method 'onClick'");
    target.rlEvaluate = Utils.castView(view, R.id.rl_evaluate, "field 'rlEvaluate'", RelativeLayout.class);
    rlEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only assignment happens here; this ImageView receives no click handling.
    target.icon6 = Utils.findRequiredViewAsType(source, R.id.icon6, "field 'icon6'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_hot_line, "field 'rlHotLine' and method 'onClick'");
    target.rlHotLine = Utils.castView(view, R.id.rl_hot_line, "field 'rlHotLine'", RelativeLayout.class);
    rlHotLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.icon7 = Utils.findRequiredViewAsType(source, R.id.icon7, "field 'icon7'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onClick'");
    target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.icon40 = Utils.findRequiredViewAsType(source, R.id.icon40, "field 'icon40'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_order, "field 'rlOrder' and method 'onClick'");
    target.rlOrder = Utils.castView(view, R.id.rl_order, "field 'rlOrder'", RelativeLayout.class);
    rlOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three text views are display-only targets; the fragment is expected to fill them in
    // after binding.
    target.tvUnreadCount = Utils.findRequiredViewAsType(source, R.id.tv_unread_count, "field 'tvUnreadCount'", TextView.class);
    target.tvUnreadGroupmessageCount = Utils.findRequiredViewAsType(source, R.id.tv_unread_groupmessage_count, "field 'tvUnreadGroupmessageCount'", TextView.class);
    target.tv_unread_order_count = Utils.findRequiredViewAsType(source, R.id.tv_unread_order_count, "field 'tv_unread_order_count'", TextView.class);
    // This view is bound only for clicks, so the description mentions just the method and the
    // fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.rl_family_member, "method 'onClick'");
    // The binding keeps the only reference to this view, needed later to detach its listener.
    rlFamilyMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_sign, "method 'onClick'");
    rlMySignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_group, "method 'onClick'");
    rlMyGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last click-only binding; once it is attached, every lookup has succeeded and the
    // fragment fields are all set.
    view = Utils.findRequiredView(source, R.id.iv_server_message, "method 'onClick'");
    ivServerMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Subclasses that override this must call super, and a second call throws instead of clearing
   * the bindings again.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalFragment target = this.target;
    // Example: calling unbind twice throws on the second call with the message "Bindings already
    // cleared."
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the teardown, so a later call reports that the bindings are
    // already cleared even if a step below throws.
    this.target = null;

    // Nulling the fragment's fields drops its references to the old view hierarchy; fragment code
    // must not read these fields after unbind.
    target.ivHead = null;
    target.tvLogin = null;
    target.tv_hotline_number = null;
    target.llMyAppointments = null;
    target.llMyMedicalRecord = null;
    target.myHealthPlan = null;
    target.icon1 = null;
    target.rlMedicineManagement = null;
    target.icon2 = null;
    target.rlFamilyContact = null;
    target.icon3 = null;
    target.rlAddressManagement = null;
    target.icon4 = null;
    target.rlEvaluate = null;
    target.icon6 = null;
    target.rlHotLine = null;
    target.icon7 = null;
    target.rlSetting = null;
    target.icon40 = null;
    target.rlOrder = null;
    target.tvUnreadCount = null;
    target.tvUnreadGroupmessageCount = null;
    target.tv_unread_order_count = null;

    // Removing each listener drops the anonymous instance that captured target, so the views no
    // longer reach the fragment through it.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    llMyAppointmentsView.setOnClickListener(null);
    llMyAppointmentsView = null;
    llMyMedicalRecordView.setOnClickListener(null);
    llMyMedicalRecordView = null;
    myHealthPlanView.setOnClickListener(null);
    myHealthPlanView = null;
    rlMedicineManagementView.setOnClickListener(null);
    rlMedicineManagementView = null;
    rlFamilyContactView.setOnClickListener(null);
    rlFamilyContactView = null;
    rlAddressManagementView.setOnClickListener(null);
    rlAddressManagementView = null;
    rlEvaluateView.setOnClickListener(null);
    rlEvaluateView = null;
    rlHotLineView.setOnClickListener(null);
    rlHotLineView = null;
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
    rlOrderView.setOnClickListener(null);
    rlOrderView = null;
    // The four click-only views are detached here too; their only references were the fields on
    // this binding.
    rlFamilyMemberView.setOnClickListener(null);
    rlFamilyMemberView = null;
    rlMySignView.setOnClickListener(null);
    rlMySignView = null;
    rlMyGroupView.setOnClickListener(null);
    rlMyGroupView = null;
    // After this step every reference field on the binding is null, leaving nothing for a later
    // bind to clash with.
    ivServerMessageView.setOnClickListener(null);
    ivServerMessageView = null;
  }
}
