/*
 * Binds the seven view fields of EvaluateAdapter.EvaluateViewHolder to views found by id under a
 * row's root view, and clears them again on unbind. The constructor looks up each view as a
 * required view of the expected type and stores it in the holder. unbind nulls the same fields and
 * detaches the holder, so it can run only once per binding.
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
import com.calrolio.ybyk.ui.widget.CircleImageView;

public class EvaluateAdapter$EvaluateViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private EvaluateAdapter.EvaluateViewHolder target;

  @UiThread
  public EvaluateAdapter$EvaluateViewHolder_ViewBinding(EvaluateAdapter.EvaluateViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. If the layout lacks the id or the view has another type, Butter
    // Knife throws with the quoted field name in the message, rather than leaving the field null.
    target.ivCircleIndicator = Utils.findRequiredViewAsType(source, R.id.iv_circle_indicator, "field 'ivCircleIndicator'", ImageView.class);
    target.civEvaluateDocHead = Utils.findRequiredViewAsType(source, R.id.civ_evaluate_doc_head, "field 'civEvaluateDocHead'", CircleImageView.class);
    target.tvEvaluateDocName = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_doc_name, "field 'tvEvaluateDocName'", TextView.class);
    target.tvEvaluateHosName = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_hos_name, "field 'tvEvaluateHosName'", TextView.class);
    target.tv_evaluate_score = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_score, "field 'tv_evaluate_score'", TextView.class);
    target.tv_evaluate_content = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_content, "field 'tv_evaluate_content'", TextView.class);
    target.rlEvaluateItem = Utils.findRequiredViewAsType(source, R.id.rl_evaluate_item, "field 'rlEvaluateItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateAdapter.EvaluateViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCircleIndicator = null;
    target.civEvaluateDocHead = null;
    target.tvEvaluateDocName = null;
    target.tvEvaluateHosName = null;
    target.tv_evaluate_score = null;
    target.tv_evaluate_content = null;
    target.rlEvaluateItem = null;
  }
}
