/*
 * Stand-in for the IM SDK (io.rong), which is not served: one message of a conversation.
 */
package io.rong.imlib.model;

public class Message {
    private Conversation.ConversationType conversationType;

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }
}
