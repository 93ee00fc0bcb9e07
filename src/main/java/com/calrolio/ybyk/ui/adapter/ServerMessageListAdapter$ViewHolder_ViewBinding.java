/*
 * Fills the six view fields of a server-message row holder from the row view, and nulls them on
 * unbind. These fields are the avatar, title, read status, content, time and container. The
 * constructor is marked to run on the UI thread. unbind can run once, and a second call throws.
 */
package com.calrolio.ybyk.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.ui.widget.CircleImageView;

public class ServerMessageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ServerMessageListAdapter.ViewHolder target;

  @UiThread
  public ServerMessageListAdapter$ViewHolder_ViewBinding(ServerMessageListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the field name if the id is missing or holds a view of a different
    // class.
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tvMessageTitle'", TextView.class);
    target.tv_read_status = Utils.findRequiredViewAsType(source, R.id.tv_read_status, "field 'tv_read_status'", TextView.class);
    target.tvServerMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_server_message_content, "field 'tvServerMessageContent'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.rl_server_message = Utils.findRequiredViewAsType(source, R.id.rl_server_message, "field 'rl_server_message'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerMessageListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civHead = null;
    target.tvMessageTitle = null;
    target.tv_read_status = null;
    target.tvServerMessageContent = null;
    target.tv_time = null;
    target.rl_server_message = null;
  }
}
