/*
 * Connects a ConsultFragment to its inflated layout. The constructor looks up each required view
 * in source, casts it into the fragment's fields and routes clicks on the two tab rows to the
 * fragment's onClick; unbind reverses all of this. The two clickable views are kept here because
 * unbind still has to detach their listeners after the fragment's fields are cleared.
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
import com.calrolio.ybyk.ui.widget.NoScrollViewPager;

public class ConsultFragment_ViewBinding implements Unbinder {
  private ConsultFragment target;

  private View conversationView;
  private View contactListView;

  @UiThread
  public ConsultFragment_ViewBinding(final ConsultFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.ll_conversation, "field 'llConversation' and method 'onClick'");
    target.llConversation = Utils.castView(view, R.id.ll_conversation, "field 'llConversation'", LinearLayout.class);
    conversationView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, then passes the
    // clicked view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contactList, "field 'llContactList' and method 'onClick'");
    target.llContactList = Utils.castView(view, R.id.ll_contactList, "field 'llContactList'", LinearLayout.class);
    contactListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are only assigned and get no listeners, so unbind just sets them to
    // null.
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    target.vpConsultContain = Utils.findRequiredViewAsType(source, R.id.vp_consult_contain, "field 'vpConsultContain'", NoScrollViewPager.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.ivSendCircle = Utils.findRequiredViewAsType(source, R.id.iv_send_circle, "field 'ivSendCircle'", ImageView.class);
    target.rlNormalHead = Utils.findRequiredViewAsType(source, R.id.rl_normal_head, "field 'rlNormalHead'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultFragment target = this.target;
    // A second call to unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llConversation = null;
    target.llContactList = null;
    target.llSelect = null;
    target.vpConsultContain = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.ivSendCircle = null;
    target.rlNormalHead = null;

    // Listeners are removed from the kept views so that they stop holding references to the
    // fragment.
    conversationView.setOnClickListener(null);
    conversationView = null;
    contactListView.setOnClickListener(null);
    contactListView = null;
  }
}
