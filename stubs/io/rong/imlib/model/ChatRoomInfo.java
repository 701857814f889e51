// Stand-in for the RongCloud IM lib (io.rong.imlib.model.ChatRoomInfo; not on Maven Central): a chat
// room's id and member count.
package io.rong.imlib.model;

public class ChatRoomInfo {

    private final String chatRoomId;
    private final int totalMemberCount;

    public ChatRoomInfo(String chatRoomId, int totalMemberCount) {
        this.chatRoomId = chatRoomId;
        this.totalMemberCount = totalMemberCount;
    }

    public int getTotalMemberCount() {
        return totalMemberCount;
    }

    public enum ChatRoomMemberOrder {
        RC_CHAT_ROOM_MEMBER_ASC, RC_CHAT_ROOM_MEMBER_DESC
    }
}
