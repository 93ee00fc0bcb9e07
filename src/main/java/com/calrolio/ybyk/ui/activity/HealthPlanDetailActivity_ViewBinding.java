/*
 * Binds the health plan detail screen's views to the activity's fields and sends taps on ten of
 * them to the activity's single onClick(View). The constructor looks up every view by id under a
 * root view and fails if any is missing or of the wrong class. For each clickable view it also
 * keeps its own reference, so that unbind can detach the listener after the activity's fields are
 * cleared. unbind reverses both steps and may run only once per binding: a second call throws.
 */
package com.calrolio.ybyk.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.ui.widget.CircleImageView;

public class HealthPlanDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind. A null value is the marker that the
   * bindings were already cleared.
   */
  private HealthPlanDetailActivity target;

  /**
   * These ten fields duplicate the clickable views the activity also holds. unbind nulls the
   * activity's fields first and still needs these references to remove the click listeners.
   */
  private View ivBackView;
  private View ivSendCircleView;
  private View ivAddNoticesView;
  private View tvMoreHealthDataView;
  private View llSort01View;
  private View llSort02View;
  private View llSort03View;
  private View llSort04View;
  private View tvMedicineRecordLoadMoreView;
  private View tvCurlLoadMoreView;

  @UiThread
  public HealthPlanDetailActivity_ViewBinding(HealthPlanDetailActivity target) {
    // Uses the window's decor view as the search root, so any id anywhere in the activity's
    // content can be found. This requires setContentView to have run before the binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthPlanDetailActivity_ViewBinding(final HealthPlanDetailActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are found and cast in two steps instead of findRequiredViewAsType. The
    // uncast View is needed both for the kept reference below and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click's
    // re-enable has been posted back to the main thread. Quick double taps on any of these views
    // therefore reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every handler forwards to the same activity method, which must branch on p0.getId() to
        // tell the ten views apart. A new clickable id needs both a binding here and a case there.
        target.onClick(p0);
      }
    });
    // Display-only views use the combined find-and-cast call and get no listener. This is why they
    // have no matching field in this class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_send_circle, "field 'ivSendCircle' and method 'onClick'");
    target.ivSendCircle = Utils.castView(view, R.id.iv_send_circle, "field 'ivSendCircle'", ImageView.class);
    ivSendCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlNormalHead = Utils.findRequiredViewAsType(source, R.id.rl_normal_head, "field 'rlNormalHead'", RelativeLayout.class);
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_notices, "field 'ivAddNotices' and method 'onClick'");
    target.ivAddNotices = Utils.castView(view, R.id.iv_add_notices, "field 'ivAddNotices'", ImageView.class);
    ivAddNoticesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_health_data, "field 'tvMoreHealthData' and method 'onClick'");
    target.tvMoreHealthData = Utils.castView(view, R.id.tv_more_health_data, "field 'tvMoreHealthData'", TextView.class);
    tvMoreHealthDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sort_01, "field 'llSort01' and method 'onClick'");
    // castView requires this id's view to really be a RelativeLayout. If the layout declares a
    // different class, construction fails here even though the id is found.
    target.llSort01 = Utils.castView(view, R.id.ll_sort_01, "field 'llSort01'", RelativeLayout.class);
    llSort01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four sort entries share one click path, so the activity receives their ids, not an
    // index. For example, a tap on ll_sort_03 arrives as a view whose getId() is R.id.ll_sort_03.
    view = Utils.findRequiredView(source, R.id.ll_sort_02, "field 'llSort02' and method 'onClick'");
    target.llSort02 = Utils.castView(view, R.id.ll_sort_02, "field 'llSort02'", RelativeLayout.class);
    llSort02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sort_03, "field 'llSort03' and method 'onClick'");
    target.llSort03 = Utils.castView(view, R.id.ll_sort_03, "field 'llSort03'", RelativeLayout.class);
    llSort03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sort_04, "field 'llSort04' and method 'onClick'");
    target.llSort04 = Utils.castView(view, R.id.ll_sort_04, "field 'llSort04'", RelativeLayout.class);
    llSort04View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The enclosing container is bound as a LinearLayout, while the four entries inside it are
    // bound as RelativeLayouts above. Each class check is separate.
    target.llSort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
    target.tvHealthTestTitle = Utils.findRequiredViewAsType(source, R.id.tv_health_test_title, "field 'tvHealthTestTitle'", TextView.class);
    target.tvHealthTestDate = Utils.findRequiredViewAsType(source, R.id.tv_health_test_date, "field 'tvHealthTestDate'", TextView.class);
    target.tv00 = Utils.findRequiredViewAsType(source, R.id.tv_00, "field 'tv00'", TextView.class);
    target.tvHealthTestData = Utils.findRequiredViewAsType(source, R.id.tv_health_test_data, "field 'tvHealthTestData'", TextView.class);
    target.tvHealthTestSum = Utils.findRequiredViewAsType(source, R.id.tv_health_test_sum, "field 'tvHealthTestSum'", TextView.class);
    target.tvNormal = Utils.findRequiredViewAsType(source, R.id.tv_normal, "field 'tvNormal'", TextView.class);
    target.tvDi = Utils.findRequiredViewAsType(source, R.id.tv_di, "field 'tvDi'", TextView.class);
    target.tvGao = Utils.findRequiredViewAsType(source, R.id.tv_gao, "field 'tvGao'", TextView.class);
    // Each load-more text is both shown and tapped, so it is cast to TextView and also kept for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.tv_medicine_record_load_more, "field 'tvMedicineRecordLoadMore' and method 'onClick'");
    target.tvMedicineRecordLoadMore = Utils.castView(view, R.id.tv_medicine_record_load_more, "field 'tvMedicineRecordLoadMore'", TextView.class);
    tvMedicineRecordLoadMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv01 = Utils.findRequiredViewAsType(source, R.id.tv_01, "field 'tv01'", TextView.class);
    target.tvMedicineRecordLastDate = Utils.findRequiredViewAsType(source, R.id.tv_medicine_record_last_date, "field 'tvMedicineRecordLastDate'", TextView.class);
    target.tvMedicineContent = Utils.findRequiredViewAsType(source, R.id.tv_medicine_content, "field 'tvMedicineContent'", TextView.class);
    target.ll00 = Utils.findRequiredViewAsType(source, R.id.ll_00, "field 'll00'", LinearLayout.class);
    target.tvMedicinePlace = Utils.findRequiredViewAsType(source, R.id.tv_medicine_place, "field 'tvMedicinePlace'", TextView.class);
    target.ll01 = Utils.findRequiredViewAsType(source, R.id.ll_01, "field 'll01'", LinearLayout.class);
    target.tvMedicineRecord = Utils.findRequiredViewAsType(source, R.id.tv_medicine_record, "field 'tvMedicineRecord'", TextView.class);
    target.ll02 = Utils.findRequiredViewAsType(source, R.id.ll_02, "field 'll02'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_curl_load_more, "field 'tvCurlLoadMore' and method 'onClick'");
    target.tvCurlLoadMore = Utils.castView(view, R.id.tv_curl_load_more, "field 'tvCurlLoadMore'", TextView.class);
    tvCurlLoadMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv02 = Utils.findRequiredViewAsType(source, R.id.tv_02, "field 'tv02'", TextView.class);
    target.tvCurlLastDate = Utils.findRequiredViewAsType(source, R.id.tv_curl_last_date, "field 'tvCurlLastDate'", TextView.class);
    target.tvCurlContent = Utils.findRequiredViewAsType(source, R.id.tv_curl_content, "field 'tvCurlContent'", TextView.class);
    target.ll10 = Utils.findRequiredViewAsType(source, R.id.ll_10, "field 'll10'", LinearLayout.class);
    target.tvCurlPlace = Utils.findRequiredViewAsType(source, R.id.tv_curl_place, "field 'tvCurlPlace'", TextView.class);
    target.ll11 = Utils.findRequiredViewAsType(source, R.id.ll_11, "field 'll11'", LinearLayout.class);
    target.tvCurlRecord = Utils.findRequiredViewAsType(source, R.id.tv_curl_record, "field 'tvCurlRecord'", TextView.class);
    target.ll12 = Utils.findRequiredViewAsType(source, R.id.ll_12, "field 'll12'", LinearLayout.class);
    target.tvMotionContent = Utils.findRequiredViewAsType(source, R.id.tv_motion_content, "field 'tvMotionContent'", TextView.class);
    target.tvDietContent = Utils.findRequiredViewAsType(source, R.id.tv_diet_content, "field 'tvDietContent'", TextView.class);
    // This is the last lookup, so the activity's fields are all set only when the constructor
    // returns normally.
    target.rvHealthNotices = Utils.findRequiredViewAsType(source, R.id.rv_health_notices, "field 'rvHealthNotices'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthPlanDetailActivity target = this.target;
    // Fails fast on a repeated call instead of dereferencing null fields later.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The guard is cleared before anything else, so even if a later step threw, a second unbind
    // would still be rejected.
    this.target = null;

    // After this point the activity must not touch any bound field, because each one reads back as
    // null.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.ivSendCircle = null;
    target.rlNormalHead = null;
    target.civHead = null;
    target.tvName = null;
    target.ivLocation = null;
    target.tvAddress = null;
    target.ivAddNotices = null;
    target.tvMoreHealthData = null;
    target.llSort01 = null;
    target.llSort02 = null;
    target.llSort03 = null;
    target.llSort04 = null;
    target.llSort = null;
    target.tvHealthTestTitle = null;
    target.tvHealthTestDate = null;
    target.tv00 = null;
    target.tvHealthTestData = null;
    target.tvHealthTestSum = null;
    target.tvNormal = null;
    target.tvDi = null;
    target.tvGao = null;
    target.tvMedicineRecordLoadMore = null;
    target.tv01 = null;
    target.tvMedicineRecordLastDate = null;
    target.tvMedicineContent = null;
    target.ll00 = null;
    target.tvMedicinePlace = null;
    target.ll01 = null;
    target.tvMedicineRecord = null;
    target.ll02 = null;
    target.tvCurlLoadMore = null;
    target.tv02 = null;
    target.tvCurlLastDate = null;
    target.tvCurlContent = null;
    target.ll10 = null;
    target.tvCurlPlace = null;
    target.ll11 = null;
    target.tvCurlRecord = null;
    target.ll12 = null;
    target.tvMotionContent = null;
    target.tvDietContent = null;
    target.rvHealthNotices = null;

    // The anonymous listeners capture the final target parameter. Removing them drops the views'
    // references to the activity and stops taps after unbind from reaching onClick.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSendCircleView.setOnClickListener(null);
    ivSendCircleView = null;
    ivAddNoticesView.setOnClickListener(null);
    ivAddNoticesView = null;
    tvMoreHealthDataView.setOnClickListener(null);
    tvMoreHealthDataView = null;
    llSort01View.setOnClickListener(null);
    llSort01View = null;
    llSort02View.setOnClickListener(null);
    llSort02View = null;
    llSort03View.setOnClickListener(null);
    llSort03View = null;
    llSort04View.setOnClickListener(null);
    llSort04View = null;
    tvMedicineRecordLoadMoreView.setOnClickListener(null);
    tvMedicineRecordLoadMoreView = null;
    tvCurlLoadMoreView.setOnClickListener(null);
    tvCurlLoadMoreView = null;
  }
}
