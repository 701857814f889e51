package com.zendavia.mobile.helper;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

/**
 * <p>描述：融云聊天室的初始化与收发消息</p>
 * Registered handlers get every chat event as a Message: what = {@link #MESSAGE_ARRIVED} with the
 * received MessageContent, {@link #MESSAGE_SENT} with the sent MessageContent, or
 * {@link #MESSAGE_SEND_ERROR} with the RongIMClient.ErrorCode.
 */
public class AppInitHelper {

    public static final int MESSAGE_ARRIVED = 0;
    public static final int MESSAGE_SENT = 1;
    public static final int MESSAGE_SEND_ERROR = -1;

    private static final String RONG_APP_KEY = "YOUR_RONGCLOUD_APP_KEY";

    private static final HashMap<Class<? extends MessageContent>, Class<? extends BaseMsgView>> msgViewMap = new HashMap<>();
    private static final List<Handler> handlers = new ArrayList<>();
    private static UserInfo currentUser;
    private static String currentRoomId;

    /**
     * Initialises the IM client, maps each message type to the view that draws it, and hands
     * every received chat-room message to the registered handlers.
     */
    public static void init(Context context) {
        RongIMClient.init(context.getApplicationContext(), RONG_APP_KEY);

        msgViewMap.put(TextMessage.class, TextMsgView.class);
        msgViewMap.put(InformationNotificationMessage.class, InfoMsgView.class);
        msgViewMap.put(GiftMessage.class, GiftMsgView.class);
        msgViewMap.put(TipMessage.class, TipMsgView.class);

        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                // Only messages of the room this user is in are shown.
                if (currentRoomId != null && currentRoomId.equals(message.getTargetId())) {
                    dispatch(MESSAGE_ARRIVED, message.getContent());
                }
                return false;
            }
        });
    }

    /**
     * The user sent messages are signed with; null sends them without a sender.
     */
    public static void setCurrentUser(UserInfo userInfo) {
        currentUser = userInfo;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    /**
     * Joins the room; after success, sendMessage goes to it.
     */
    public static void joinChatRoom(final String roomId, int defMessageCount, final RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().joinChatRoom(roomId, defMessageCount, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                currentRoomId = roomId;
                callback.onSuccess();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.onError(errorCode);
            }
        });
    }

    public static void quitChatRoom(final RongIMClient.OperationCallback callback) {
        String roomId = currentRoomId;
        currentRoomId = null;
        RongIMClient.getInstance().quitChatRoom(roomId, callback);
    }

    /**
     * Sends to the joined room, signed with the current user. The outcome reaches the handlers as
     * MESSAGE_SENT or MESSAGE_SEND_ERROR.
     */
    public static void sendMessage(MessageContent content) {
        content.setUserInfo(currentUser);
        Message message = Message.obtain(currentRoomId, Conversation.ConversationType.CHATROOM, content);
        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                dispatch(MESSAGE_SENT, message.getContent());
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                dispatch(MESSAGE_SEND_ERROR, errorCode);
            }
        });
    }

    public static void registerHandler(Handler handler) {
        synchronized (handlers) {
            handlers.add(handler);
        }
    }

    public static void unregisterHandler(Handler handler) {
        synchronized (handlers) {
            handlers.remove(handler);
        }
    }

    public static void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    /**
     * Leaves the joined room, then logs the client out; the callback gets the outcome of leaving
     * the room, and the logout happens either way.
     */
    public static void logout(final RongIMClient.OperationCallback callback) {
        quitChatRoom(new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                RongIMClient.getInstance().logout();
                callback.onSuccess();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                RongIMClient.getInstance().logout();
                callback.onError(errorCode);
            }
        });
    }

    /**
     * The view class registered for this message type, or null when none is.
     */
    public static Class<? extends BaseMsgView> getMsgViewClass(Class<? extends MessageContent> msgClass) {
        return msgViewMap.get(msgClass);
    }

    private static void dispatch(int what, Object obj) {
        List<Handler> targets;
        synchronized (handlers) {
            targets = new ArrayList<>(handlers);
        }
        for (Handler handler : targets) {
            android.os.Message.obtain(handler, what, obj).sendToTarget();
        }
    }

}
