// Stand-in for the RongCloud IM lib (io.rong.imlib.model.Conversation; not on Maven Central): only the
// conversation type is needed here.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE, GROUP, CHATROOM
    }
}
