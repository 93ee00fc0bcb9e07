/*
 * Connects AgreementRegisterContentActivity to its views. The constructor looks up the title text
 * view, the content text view and the back button in the given root, and fails if any of them is
 * missing. Clicks on the back button go to the activity's onClick through a debouncing listener.
 * unbind then clears those references and the listener so the activity's views are released.
 */
package com.calrolio.ybyk.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrolio.ybyk.R;

public class AgreementRegisterContentActivity_ViewBinding implements Unbinder {
  private AgreementRegisterContentActivity target;

  /**
   * Keeps the back button so that unbind can remove its click listener.
   */
  private View view2131296541;

  @UiThread
  public AgreementRegisterContentActivity_ViewBinding(AgreementRegisterContentActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementRegisterContentActivity_ViewBinding(final AgreementRegisterContentActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'contentView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementRegisterContentActivity target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.contentView = null;

    view2131296541.setOnClickListener(null);
    view2131296541 = null;
  }
}
