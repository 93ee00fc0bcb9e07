/*
 * Stand-in for the IM SDK (io.rong), which is not served.
 */
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE, GROUP;

        public String getName() {
            return name().toLowerCase();
        }
    }
}
