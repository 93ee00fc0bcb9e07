/*
 * Subclasses the IM conversation fragment so that onWarningDialog falls through to the default
 * dialog unless the conversation URI's last path segment equals "chatroom", in which case no
 * dialog appears.
 */
package com.calrolio.ybyk.ui.fragment;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ConversationFragmentEx extends ConversationFragment {
    @Override
    public void onReadReceiptStateClick(Message message) {
        if (message.getConversationType() == Conversation.ConversationType.GROUP) {
        }
    }

    @Override
    public void onWarningDialog(String msg) {
        if(!getUri().getLastPathSegment().equals("chatroom")) {
            super.onWarningDialog(msg);
        }
    }
}
