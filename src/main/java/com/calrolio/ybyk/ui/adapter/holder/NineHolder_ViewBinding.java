/*
 * Binds and releases the NineHolder image field: the constructor looks up nine_pic in the source
 * view with a type check and stores it, and unbind clears it.
 */
package com.calrolio.ybyk.ui.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrolio.ybyk.R;

public class NineHolder_ViewBinding implements Unbinder {
  private NineHolder target;

  @UiThread
  public NineHolder_ViewBinding(NineHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.nine_pic, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NineHolder target = this.target;
    // A second unbind call throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
