/*
 * Connects DocDetailActivity's annotated fields to views in its layout and forwards taps on four
 * of those views to the activity's onClick. The constructor looks up each view by id under a root
 * view and stops with an error if an id is missing or the view has the wrong type. Each clickable
 * view gets a debouncing listener and is also kept in its own field. unbind later uses those
 * fields to remove the listeners, clears every field it set on the activity, and refuses a second
 * call.
 */
package com.calrolio.ybyk.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.calrolio.ybyk.R;
import com.calrolio.ybyk.ui.widget.CircleImageView;

public class DocDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, and null afterwards means the bindings are already
   * cleared.
   */
  private DocDetailActivity target;

  /**
   * These four fields keep the back, add-focus, appointment and chat views, in constructor order,
   * so that unbind can detach their listeners.
   */
  private View view7f09011d;

  private View view7f090117;

  private View view7f0903da;

  private View view7f0903e4;

  @UiThread
  public DocDetailActivity_ViewBinding(DocDetailActivity target) {
    // The window's decor view is used as the root, so the activity's content must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocDetailActivity_ViewBinding(final DocDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message when the view is absent or cannot
    // be cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f09011d = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so rapid taps do not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_focus, "field 'ivAddFocus' and method 'onClick'");
    target.ivAddFocus = Utils.castView(view, R.id.iv_add_focus, "field 'ivAddFocus'", ImageView.class);
    view7f090117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that take no clicks are looked up and cast in a single call, and they are not kept in
    // this class.
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.tvDocName = Utils.findRequiredViewAsType(source, R.id.tv_doc_name, "field 'tvDocName'", TextView.class);
    target.tvClinicName = Utils.findRequiredViewAsType(source, R.id.tv_clinic_name, "field 'tvClinicName'", TextView.class);
    target.tvTuijianGrade = Utils.findRequiredViewAsType(source, R.id.tv_tuijian_grade, "field 'tvTuijianGrade'", TextView.class);
    target.tvTuijian = Utils.findRequiredViewAsType(source, R.id.tv_tuijian, "field 'tvTuijian'", TextView.class);
    target.ratingBarTuijian = Utils.findRequiredViewAsType(source, R.id.ratingBar_tuijian, "field 'ratingBarTuijian'", XLHRatingBar.class);
    target.tvGradeJineng = Utils.findRequiredViewAsType(source, R.id.tv_grade_jineng, "field 'tvGradeJineng'", TextView.class);
    target.tvJineng = Utils.findRequiredViewAsType(source, R.id.tv_jineng, "field 'tvJineng'", TextView.class);
    target.ratingBarJineng = Utils.findRequiredViewAsType(source, R.id.ratingBar_jineng, "field 'ratingBarJineng'", XLHRatingBar.class);
    target.tvGradeFuwu = Utils.findRequiredViewAsType(source, R.id.tv_grade_fuwu, "field 'tvGradeFuwu'", TextView.class);
    target.tvFuwu = Utils.findRequiredViewAsType(source, R.id.tv_fuwu, "field 'tvFuwu'", TextView.class);
    target.ratingBarFuwu = Utils.findRequiredViewAsType(source, R.id.ratingBar_fuwu, "field 'ratingBarFuwu'", XLHRatingBar.class);
    target.tvDocDesc = Utils.findRequiredViewAsType(source, R.id.tv_doc_desc, "field 'tvDocDesc'", TextView.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_appointment, "field 'tvAppointment' and method 'onClick'");
    target.tvAppointment = Utils.castView(view, R.id.tv_appointment, "field 'tvAppointment'", TextView.class);
    view7f0903da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'tvChat' and method 'onClick'");
    target.tvChat = Utils.castView(view, R.id.tv_chat, "field 'tvChat'", TextView.class);
    view7f0903e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llDesk = Utils.findRequiredViewAsType(source, R.id.ll_desk, "field 'llDesk'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocDetailActivity target = this.target;
    // Calling unbind twice throws instead of failing later on the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to views from the old layout.
    target.ivBack = null;
    target.ivAddFocus = null;
    target.civHead = null;
    target.tvDocName = null;
    target.tvClinicName = null;
    target.tvTuijianGrade = null;
    target.tvTuijian = null;
    target.ratingBarTuijian = null;
    target.tvGradeJineng = null;
    target.tvJineng = null;
    target.ratingBarJineng = null;
    target.tvGradeFuwu = null;
    target.tvFuwu = null;
    target.ratingBarFuwu = null;
    target.tvDocDesc = null;
    target.rvComment = null;
    target.tvAppointment = null;
    target.tvChat = null;
    target.llDesk = null;

    // Each listener captures the activity, so the listeners are removed as well, which stops the
    // views from holding the activity after unbind.
    view7f09011d.setOnClickListener(null);
    view7f09011d = null;
    view7f090117.setOnClickListener(null);
    view7f090117 = null;
    view7f0903da.setOnClickListener(null);
    view7f0903da = null;
    view7f0903e4.setOnClickListener(null);
    view7f0903e4 = null;
  }
}
