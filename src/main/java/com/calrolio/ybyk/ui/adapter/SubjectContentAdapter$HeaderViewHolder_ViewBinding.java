/*
 * Connects a SubjectContentAdapter.HeaderViewHolder to its inflated header view. The constructor
 * fills the holder's banner field from the source view, and unbind() later clears it so the holder
 * no longer refers to the view.
 */
package com.calrolio.ybyk.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrolio.ybyk.R;
import com.youth.banner.Banner;

/**
 * Binds HeaderViewHolder.ivPic to R.id.banner. The lookup is required, so a missing id or a
 * non-Banner view fails when binding.
 */
public class SubjectContentAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private SubjectContentAdapter.HeaderViewHolder target;

  @UiThread
  public SubjectContentAdapter$HeaderViewHolder_ViewBinding(SubjectContentAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.banner, "field 'ivPic'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectContentAdapter.HeaderViewHolder target = this.target;
    // A second unbind() call finds target already null and throws, so each binder can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
  }
}
