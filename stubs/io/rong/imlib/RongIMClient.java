// Stand-in for the RongCloud IM lib (io.rong.imlib.RongIMClient; cn.rongcloud.sdk is not on Maven
// Central): a small in-process chat service. Each RongIMClient is one connected user; getInstance() is
// this app's client, and further instances (new RongIMClient()) stand for other users of the same
// process-wide chat rooms. A connected client joins and quits rooms, sends into a room it is in, and
// every other member of that room gets the message through its receive listener (the sender does not
// get its own message back, as with the real service). Callbacks arrive on the main looper, as the
// SDK delivers them. The token names the user: an empty token is refused with onTokenIncorrect.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Message;

public class RongIMClient {

    /** Members of each chat room, by room id; shared by every client in the process. */
    private static final Map<String, Set<RongIMClient>> ROOMS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static RongIMClient instance;

    private String userId;
    private OnReceiveMessageListener receiveListener;

    public static void init(Context context, String appKey) {
        getInstance();
    }

    public static synchronized RongIMClient getInstance() {
        if (instance == null) {
            instance = new RongIMClient();
        }
        return instance;
    }

    /** Connects this app's client (getInstance()). */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        getInstance().open(token, callback);
        return getInstance();
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        getInstance().receiveListener = listener;
    }

    /** Connects this client as the user the token names (stand-in only; connect() uses it for getInstance()). */
    public void open(final String token, final ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onTokenIncorrect();
                }
            });
            return;
        }
        userId = token;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    public void joinChatRoom(String chatRoomId, int defMessageCount, final OperationCallback callback) {
        ErrorCode error = null;
        synchronized (ROOMS) {
            if (userId == null) {
                error = ErrorCode.RC_NET_UNAVAILABLE;
            } else if (TextUtils.isEmpty(chatRoomId)) {
                error = ErrorCode.PARAMETER_ERROR;
            } else {
                Set<RongIMClient> members = ROOMS.get(chatRoomId);
                if (members == null) {
                    members = new LinkedHashSet<>();
                    ROOMS.put(chatRoomId, members);
                }
                members.add(this);
            }
        }
        finish(callback, error);
    }

    public void quitChatRoom(String chatRoomId, final OperationCallback callback) {
        ErrorCode error = null;
        synchronized (ROOMS) {
            Set<RongIMClient> members = chatRoomId == null ? null : ROOMS.get(chatRoomId);
            if (members == null || !members.remove(this)) {
                error = ErrorCode.NOT_IN_CHATROOM;
            }
        }
        finish(callback, error);
    }

    public void getChatRoomInfo(final String chatRoomId, int defMemberCount, ChatRoomInfo.ChatRoomMemberOrder order,
                                final ResultCallback<ChatRoomInfo> callback) {
        final Set<RongIMClient> members;
        final int count;
        synchronized (ROOMS) {
            members = ROOMS.get(chatRoomId);
            count = members == null ? 0 : members.size();
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (members == null) {
                    callback.onError(ErrorCode.RC_CHATROOM_NOT_EXIST);
                } else {
                    callback.onSuccess(new ChatRoomInfo(chatRoomId, count));
                }
            }
        });
    }

    /** Sends into the chat room named by the message's target id; the sender must be a member. */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        final List<RongIMClient> receivers = new ArrayList<>();
        ErrorCode error = null;
        synchronized (ROOMS) {
            Set<RongIMClient> members = message.getTargetId() == null ? null : ROOMS.get(message.getTargetId());
            if (userId == null) {
                error = ErrorCode.RC_NET_UNAVAILABLE;
            } else if (members == null || !members.contains(this)) {
                error = ErrorCode.NOT_IN_CHATROOM;
            } else {
                for (RongIMClient member : members) {
                    if (member != this) {
                        receivers.add(member);
                    }
                }
            }
        }
        final ErrorCode sendError = error;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAttached(message);
                }
                if (sendError != null) {
                    if (callback != null) {
                        callback.onError(message, sendError);
                    }
                    return;
                }
                for (RongIMClient receiver : receivers) {
                    if (receiver.receiveListener != null) {
                        receiver.receiveListener.onReceived(message, 0);
                    }
                }
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }
        });
    }

    /** Leaves every chat room and drops the connection. */
    public void disconnect() {
        synchronized (ROOMS) {
            for (Set<RongIMClient> members : ROOMS.values()) {
                members.remove(this);
            }
        }
        userId = null;
    }

    /** Disconnects and stops receiving; the app must connect again with a token. */
    public void logout() {
        disconnect();
    }

    private static void finish(final OperationCallback callback, final ErrorCode error) {
        post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(error);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public enum ErrorCode {
        RC_CHATROOM_NOT_EXIST, NOT_IN_CHATROOM, RC_NET_UNAVAILABLE, PARAMETER_ERROR
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
