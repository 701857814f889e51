/*
 * Plays a live course stream with TXLivePlayer and runs a RongIM chat room beside it. onCreate
 * binds the views, registers the Handler with AppInitHelper and calls initPlayer. initPlayer sets
 * up the player, the chat list and the chat connection, using a cached token or fetching a new
 * one, and starts a member-count refresh every 10 seconds; requestPlayUrl then fetches the FLV
 * address and starts playback. Chat events come back through handleMessage, which rewrites join
 * markers, posts sent text as course comments and adds every message to the list. The isExiting
 * flag is shared by the back key, the back button and the stream-failure dialog.
 */
package com.zendavia.mobile.ui.course.play;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CourseCommentDemandBean;
import com.zendavia.mobile.bean.CourseIMTokenBean;
import com.zendavia.mobile.bean.CourseUrlInfoBean;
import com.zendavia.mobile.helper.AppInitHelper;
import com.zendavia.mobile.helper.TipMessage;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.BaseActivity;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.zendavia.mobile.util.DialogUtils;
import com.zendavia.mobile.util.KeyboardUtils;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.mobile.view.ChatListView;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements Handler.Callback so that the handler field, built with this, sends chat events to
 * handleMessage.
 */
public class CoursePlayLiveActivity extends BaseActivity implements Handler.Callback{
    protected static final String TAG = "CoursePlayLiveActivity";
    @BindView(R.id.iv_full_screen)
    ImageView ivFullScreen;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.fl_video_view)
    TXCloudVideoView videoView;
    @BindView(R.id.ll_actionbar)
    LinearLayout llActionbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.chat_listview)
    ChatListView chatListview;
    @BindView(R.id.iv_send_show)
    ImageView ivSendShow;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_send)
    ImageView ivSend;

    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;

    /**
     * Created in initPlayer; requestPlayUrl and the lifecycle methods check it for null before
     * use.
     */
    private TXLivePlayer livePlayer;
    private boolean fullScreen = false;
    /**
     * Set only by onNetStatus from the reported video size, so it stays false until the first
     * status report arrives; read only when full screen is toggled.
     */
    private boolean isLandscape = false;
    private ChatMessageAdapter messageAdapter;
    private ProgressDialog loadingDialog;
    /**
     * Taken from the CHAT_ROOM_ID extra in initPlayer; used both to join the room and to query its
     * member count.
     */
    private String chatRoomId;
    private String chatRoomToken;
    /**
     * Each of the three request handles is captured in its callback's onSubscribed and disposed in
     * releaseResources.
     */
    private Disposable urlCall;
    private Disposable tokenCall;
    private Disposable commentCall;
    /**
     * Assigned only in requestPlayUrl; postComment does nothing while it is empty.
     */
    private String courseId;
    /**
     * Set before a token request starts and cleared in onFinish, so a second fetchChatToken call
     * made while one is in flight returns at once.
     */
    private boolean isTokenRequesting = false;
    /**
     * Started in initPlayer and cancelled in onDestroy; its task runs on the Timer's own
     * background thread, not the UI thread.
     */
    Timer refreshTimer = new Timer();
    TimerTask refreshTask = new TimerTask() {
        @Override
        public void run() {
            refreshMemberCount();
        }
    };

    /**
     * Built during construction, so it uses the looper of the thread that creates the activity and
     * delivers to handleMessage.
     */
    private Handler handler = new Handler(this);
    /**
     * Becomes true once the user confirms an exit or the stream fails; while it is true, onKeyDown
     * consumes the back key without showing the exit prompt.
     */
    private boolean isExiting = false;

    /**
     * Sets the current chat user from stored preferences, with fixed defaults when no id or
     * nickname is saved, then connects and, on success, joins chatRoomId. Each step adds a tip
     * line to the chat list, so the user can see how far the connection got.
     */
    private void connectChatRoom(String rcToken) {

        UserInfo userInfo = new UserInfo((String) PreferenceUtils.get(app, "USER_ID", "123"),
                (String) PreferenceUtils.get(app, "NICK_NAME", getStringSafe(R.string.default_name)),
                null);
        AppInitHelper.setCurrentUser(userInfo);
        // 本方法连接融云服务,成功后,加入聊天室
        TipMessage msg = TipMessage.obtain("[正在和聊天室建立连接...]");
        messageAdapter.addMessage(msg);
        AppInitHelper.connect(rcToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.e(TAG, "RongIMClient.connect => onTokenIncorrect");
                TipMessage msg = TipMessage.obtain("[聊天室建立连接失败，请退出直播并重新进入]");
                messageAdapter.addMessage(msg);
                // Dropping the cached token makes the next initPlayer fetch a fresh one through
                // fetchChatToken instead of reusing this rejected one.
                PreferenceUtils.remove(app, "CHAT_ROOM_TOKEN");
            }

            @Override
            public void onSuccess(String s) {
                // 加入聊天室
                AppInitHelper.joinChatRoom(chatRoomId, 10, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        // Joining is announced with an InformationNotificationMessage carrying the
                        // UserJoinChatRoom marker; handleMessage swaps that marker for welcome
                        // text before it is shown.
                        AppInitHelper.sendMessage(InformationNotificationMessage.obtain("UserJoinChatRoom"));
                        Log.e(TAG, "joinChatRoom => onSuccess");
                        refreshMemberCount();
                        TipMessage msg = TipMessage.obtain("[聊天室成功建立连接！]");
                        messageAdapter.addMessage(msg);

                        TipMessage liveTipMessage = TipMessage.obtain(getResources().getString(R.string.course_live_tip));
                        messageAdapter.addMessage(liveTipMessage);


                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.e(TAG, "joinChatRoom => onError" + errorCode);
                        TipMessage msg = TipMessage.obtain("[加入聊天室失败，请退出直播并重新进入]");
                        messageAdapter.addMessage(msg);
                    }
                });

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "RongIMClient.connect => onError ==> " + errorCode);
                TipMessage msg = TipMessage.obtain("[聊天室建立连接失败，请退出直播并重新进入]");
                messageAdapter.addMessage(msg);
                // A general connect error also clears the cached token, the same as a rejected
                // token, whereas a failed room join leaves the token cached.
                PreferenceUtils.remove(app, "CHAT_ROOM_TOKEN");
            }
        });

    }

    /**
     * Requests room info for a single member in ascending order, and only the total member count
     * is used. Negative totals are shown as 0, so -1 displays as 0 people. Errors are ignored, so
     * the label keeps its last value. Called after a successful join and on each timer tick.
     */
    private void refreshMemberCount() {
        RongIMClient.getInstance().getChatRoomInfo(chatRoomId, 1, ChatRoomInfo.ChatRoomMemberOrder.RC_CHAT_ROOM_MEMBER_ASC, new RongIMClient.ResultCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo chatRoomInfo) {
                if (chatRoomInfo != null) {
                    int count = chatRoomInfo.getTotalMemberCount();
                    tvNum.setText("听课人数：" + (count < 0 ? 0 : count) + "人");
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {


            }
        });
    }


    /**
     * The token is accepted only when both the outer response code and the nested token code are
     * 200. It is then cached under CHAT_ROOM_TOKEN and the connection starts. A null data or token
     * object ends the call with no message. An outer 401 opens the login screen, and any other
     * code shows the server message.
     */
    private void fetchChatToken() {
        if (isTokenRequesting) {
            return;
        }
        isTokenRequesting = true;
        ApiManager.getInstance().getImToken(new HttpCallback<CourseIMTokenBean>() {
            @Override
            protected void onSubscribed(Disposable d) {
                tokenCall = d;
            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                isTokenRequesting = false;
            }

            @Override
            public void onSuccess(@NonNull CourseIMTokenBean resultBean) {
                if (resultBean.getCode() == 200) {
                    CourseIMTokenBean.DataBean data = resultBean.getData();
                    if (data != null) {
                        CourseIMTokenBean.DataBean.TokenBean rcToken = data.getToken();
                        if (rcToken != null) {
                            if (rcToken.getCode() == 200) {
                                chatRoomToken = rcToken.getToken();
                                //缓存 聊天室Token
                                PreferenceUtils.put(app, "CHAT_ROOM_TOKEN", chatRoomToken);
                                connectChatRoom(chatRoomToken);
                            } else {
                                showToast(rcToken.getErrorMessage());
                            }
                        }
                    }

                } else {
                    if(resultBean.getCode() ==401){
                        LoginActivity.launch(context, 17);
                        showToast("请前往登录");
                    }else {
                        showToast(resultBean.getMessage());
                    }
                }
            }



        });
    }

    /**
     * Reads COURSE_ID from the intent and asks for the course's play addresses. Playback starts
     * only if livePlayer exists, which onCreate ensures by calling initPlayer first. A 401 code
     * sends the user to login, the same as for token requests.
     */
    private void requestPlayUrl() {
        courseId = getIntent().getStringExtra("COURSE_ID");
        ApiManager.getInstance().getCourseUrlInfo(courseId, new HttpCallback<CourseUrlInfoBean>() {
            @Override
            protected void onSubscribed(Disposable d) {
                urlCall = d;
            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(@NonNull CourseUrlInfoBean resultBean) {
                if (resultBean.getCode() == 200) {
                    CourseUrlInfoBean.DataBean data = resultBean.getData();
                    if (data != null) {
                        //开始直播
                        if (livePlayer != null) {
                            String url = data.getLvb_flv_play_url();
                            // 如果是flv格式的视频链接，必须要传PLAY_TYPE_LIVE_FLV参数，直播才能开始播放
                            livePlayer.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_FLV);

                        }
                    }
                }else {
                    if(resultBean.getCode() ==401){
                        LoginActivity.launch(context, 17);
                        showToast("请前往登录");
                    }else {
                        showToast(resultBean.getMessage());
                    }
                }
            }


        });
    }

    /**
     * Pads the action bar by the status bar height so that it sits below the status bar, then
     * builds the chat adapter and the player. It shows a cancelable loading dialog, which the play
     * listener hides or re-shows. Last, it starts the chat connection and the refresh timer.
     */
    private void initPlayer() {
        llActionbar.setPadding(0, getStatusBarHeight(), 0, 0);
        String title = getIntent().getStringExtra("TITLE");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        chatRoomId = getIntent().getStringExtra("CHAT_ROOM_ID");

        messageAdapter = new ChatMessageAdapter();
        chatListview.setAdapter(messageAdapter);

        livePlayer = new TXLivePlayer(context);
        livePlayer.enableHardwareDecode(true);
        livePlayer.setPlayerView(videoView);
        livePlayer.setRenderMode(1);
        //播放节点配置
        TXLivePlayConfig mPlayConfig = new TXLivePlayConfig();
        // With automatic adjustment off, the player keeps the fixed cache time set on the next
        // line.
        mPlayConfig.setAutoAdjustCacheTime(false);
        mPlayConfig.setCacheTime(5);
        livePlayer.setConfig(mPlayConfig);

        //等待对话框
        loadingDialog = ProgressDialog.show(this, "", "正在加载，请稍等...");
        loadingDialog.setCancelable(true);
        loadingDialog.show();


        // 设置播放回调
        livePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int i, Bundle bundle) {
                switch (i) {
                    case 2006:
                        // 播放结束
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        showToastWithDuration("直播已结束", true);
                        break;
                    case -2301:
                        // 网络断开，拉流失败
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Set before the dialog appears, so from this point the back key is
                        // consumed and the dialog's exit button is the way out.
                        isExiting = true;
                        DialogUtils.showDialogWithButtons(CoursePlayLiveActivity.this, "", "数据请求失败！请退出此页面，重新进入", "退出", "", true, new DialogUtils.DialogClickListener() {
                            @Override
                            public void onConfirm(DialogInterface dialog) {
                                finish();
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel(DialogInterface dialog) {

                            }
                        });
                        break;
                    case 2004:
                        // 开始播放
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        break;
                    case 2007:
                        // 如果视频加载中，显示进度条，反之隐藏
                        if (loadingDialog != null && !loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                        break;
                    // Any event not listed above also hides the loading dialog, so only the
                    // loading event can bring it back.
                    default:
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        break;
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
                // Compares the reported frame size; for example, 1280 by 720 gives landscape and
                // 720 by 1280 gives portrait, and equal sides count as portrait.
                int video_width = bundle.getInt("VIDEO_WIDTH");
                int video_height = bundle.getInt("VIDEO_HEIGHT");
                isLandscape = video_width > video_height;
            }
        });

        // An empty cached value means no token was stored or the last connect failed, so a new one
        // is requested; otherwise the cached token is used directly.
        chatRoomToken = (String) PreferenceUtils.get(app, "CHAT_ROOM_TOKEN", "");
        if (TextUtils.isEmpty(chatRoomToken)) {
            fetchChatToken();
        } else {
            connectChatRoom(chatRoomToken);
        }
        // The first member-count refresh runs 10 seconds after setup, and the refresh repeats
        // every 10 seconds after that.
        refreshTimer.schedule(refreshTask, 10000L, 10000L);


    }

    /**
     * 启动当前Activity
     */
    public static void start(Context context, String courseId, String courseName, String chatRoomId) {
        // These three extras are what initPlayer and requestPlayUrl read back.
        Intent intent = new Intent(context, CoursePlayLiveActivity.class);
        intent.putExtra("COURSE_ID", courseId);
        intent.putExtra("TITLE", courseName);
        intent.putExtra("CHAT_ROOM_ID", chatRoomId);
        context.startActivity(intent);
    }

    /**
     * Copies a chat text that was sent successfully to the course comment API; the server result
     * is ignored, and failures only show a toast.
     */
    private void postComment(String content) {
        if (TextUtils.isEmpty(courseId)) {
            return;
        }
        ApiManager.getInstance().commentDemandCourse(courseId, content, new HttpCallback<CourseCommentDemandBean>() {
            @Override
            protected void onSubscribed(Disposable d) {
                commentCall = d;
            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onFinish() {
                super.onFinish();

            }


            @Override
            public void onSuccess(@NonNull CourseCommentDemandBean resultBean) {
               //评论不做处理
               
            }
        });
    }

    /**
     * Rejects empty trimmed input with a toast. The message reaches the chat list only when
     * handleMessage receives MESSAGE_SENT, but the input box is cleared right away, whether or not
     * the send succeeds.
     */
    private void sendMessage() {
        String msg = getTextTrimmed(etComment);
        if (TextUtils.isEmpty(msg)) {
            showToast("输入的内容不能为空!");
            return;
        }

        TextMessage message = TextMessage.obtain(msg);
        AppInitHelper.sendMessage(message);

        etComment.setText("");

    }

    /**
     * Passing true hides the input panel and the keyboard; passing false shows the panel, focuses
     * the box and opens the keyboard. The toggle icon changes to match the action its next tap
     * will perform.
     */
    private void toggleCommentInput(boolean toHide) {
        if (toHide) {
            llComment.setVisibility(View.GONE);
            ivSendShow.setImageDrawable(getDrawableCompat(R.drawable.course_live_send));
            KeyboardUtils.hideSoftInput(etComment, context);
        } else {
            llComment.setVisibility(View.VISIBLE);
            etComment.requestFocus();
            ivSendShow.setImageDrawable(getDrawableCompat(R.drawable.want_cancel));
            KeyboardUtils.showSoftInput(etComment, context);
        }
    }


    public void releaseResources() {
        if (livePlayer != null)
            livePlayer.stopPlay(true); // true表示清除最后一帧画面
        if (videoView != null) {
            videoView.onDestroy();
        }
        // Handles captured in each onSubscribed. A request that never subscribed leaves its field
        // null.
        disposeSafely(urlCall);
        disposeSafely(tokenCall);
        disposeSafely(commentCall);
    }


    /**
     * Handles three event kinds whose obj is a MessageContent. A sent text is posted as a course
     * comment, so comments are recorded only after the chat send succeeds. Join markers become
     * welcome text before display. Send errors are only logged, but the list is refreshed for
     * every event. Uses messageAdapter, which initPlayer creates.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {

            case AppInitHelper.MESSAGE_SENT: // 消息发送成功。
                Log.e(TAG, "发送消息成功");
                MessageContent sendMessage = (MessageContent) message.obj;
                if (sendMessage instanceof InformationNotificationMessage) {
                    InformationNotificationMessage msg = (InformationNotificationMessage) sendMessage;
                    if (!TextUtils.isEmpty(msg.getMessage())) {
                        if ("UserJoinChatRoom".equals(msg.getMessage())) {
                            msg.setMessage("欢迎来到课堂");
                        }
                    }
                } else if (sendMessage instanceof TextMessage) {
                    TextMessage tmp = (TextMessage) sendMessage;
                    postComment(tmp.getContent());
                }
                // Every sent message is added, including join notices; text messages are added in
                // addition to the comment post above.
                messageAdapter.addMessage(sendMessage);
                break;
            case AppInitHelper.MESSAGE_SEND_ERROR: // 消息发送失败。
                Log.e(TAG, "发送消息失败");
                break;
            case AppInitHelper.MESSAGE_ARRIVED: // 消息接收。
                Log.e(TAG, "获取消息成功");

                MessageContent msgContent = (MessageContent) message.obj;
                if (msgContent instanceof InformationNotificationMessage) {
                    InformationNotificationMessage msg = (InformationNotificationMessage) msgContent;
                    if ("UserJoinChatRoom".equals(msg.getMessage())) {
                        msg.setMessage("欢迎来到课堂");
                    }
                }
                messageAdapter.addMessage(msgContent);
                break;
        }
        messageAdapter.notifyDataSetChanged();
        // Returning false reports the message as not handled by this callback.
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The views must be bound before initPlayer uses them, and initPlayer must run before
        // requestPlayUrl so that the player exists when the URL arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_live_play_activity);
        ButterKnife.bind(this);
        AppInitHelper.registerHandler(handler);

        initPlayer();
        requestPlayUrl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and request handles first, then logs out of chat. Both logout
        // outcomes unregister the handler and disconnect, so a failed logout still detaches the
        // activity.
        releaseResources();
        AppInitHelper.logout(new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                AppInitHelper.unregisterHandler(handler);
                AppInitHelper.disconnect();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                AppInitHelper.unregisterHandler(handler);
                AppInitHelper.disconnect();
            }
        });
        if (handler != null) {
            // Removes messages already queued on the handler, and the timer is cancelled so no
            // further refreshes are scheduled.
            handler.removeCallbacksAndMessages(null);
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }


    @Override
    protected boolean isScreenOnPref() {
        return true;
    }



    /**
     * The prompt answers later, so the value returned is the flag's state before the prompt: false
     * while the first prompt is showing, and true once exit was confirmed or the stream failed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isExiting) {
                DialogUtils.showMessageDialog(this, "是否退出直播页面？", new DialogUtils.DialogClickListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        isExiting = false;
                    }

                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        isExiting = true;
                        dialog.dismiss();
                        finish();
                    }
                });
            }
            return isExiting;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (livePlayer != null) {
            livePlayer.pause();
        }

        onPageEndStat("进入直播页面");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (livePlayer != null) {
            livePlayer.resume();
        }

        onPageStartStat("进入直播页面");
    }


    /**
     * The back button always shows the exit prompt, unlike the back key, which skips the prompt
     * once isExiting is true.
     */
    @OnClick({R.id.iv_back, R.id.iv_full_screen, R.id.iv_send_show, R.id.iv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:

                DialogUtils.showMessageDialog(this, "是否退出直播页面？", new DialogUtils.DialogClickListener() {

                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        dialog.dismiss();
                        isExiting = true;
                        finish();
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });

                break;
            case R.id.iv_full_screen:
                // Full screen hides the action bar, the input toggle and the chat list; the video
                // is rotated and its render mode changed only when the last reported video was
                // landscape.
                fullScreen = !fullScreen;
                llActionbar.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
                ivSendShow.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
                chatListview.setVisibility(fullScreen ? View.GONE : View.VISIBLE);

                // 横屏视频全屏时旋转并铺满
                livePlayer.setRenderRotation(fullScreen && isLandscape ? 270 : 0);
                livePlayer.setRenderMode(fullScreen && isLandscape ? 0 : 1);
                break;
            case R.id.iv_send:
                sendMessage();
                // The input panel is hidden after every send attempt, including an empty one that
                // was rejected.
                toggleCommentInput(true);
                break;
            case R.id.iv_send_show:
                // A visible panel is hidden and a hidden panel is shown, so each tap flips the
                // current state.
                boolean opened = llComment.getVisibility() == View.VISIBLE;
                toggleCommentInput(opened);
                break;
        }
    }
}
