/*
 * Runs a teacher's live broadcast screen. On create it connects to an IM chat room using a cached
 * or freshly requested token. When start is tapped it fetches an RTMP push URL for the course,
 * then starts camera preview and pushing through TXLivePusher, and shows member count, elapsed
 * time and network speed. Chat traffic reaches handleMessage through connectHandler, which is
 * registered with AppInitHelper, and is appended to the ChatMessageAdapter. A repeating Timer
 * refreshes the member count and requests a token when none is held, and onDestroy tears down the
 * pusher, timers, requests, chat room and watermark bitmap.
 */
package com.zendavia.mobile.ui.want.teach;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CourseIMTokenBean;
import com.zendavia.mobile.bean.LvbUrlBean;
import com.zendavia.mobile.helper.AppInitHelper;
import com.zendavia.mobile.helper.TipMessage;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.ui.course.play.ChatMessageAdapter;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.zendavia.mobile.util.DialogUtils;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.mobile.util.StringUtils;
import com.zendavia.mobile.util.TimeUtils;
import com.zendavia.mobile.view.ChatListView;
import com.rey.material.widget.Slider;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own push listener (network status and push events), slider listener (beauty
 * and whitening sliders) and Handler.Callback for IM messages delivered through connectHandler.
 */
public class TeachPlayLiveActivity extends ActionBarActivity implements ITXLivePushListener, Slider.OnPositionChangeListener, Handler.Callback {

    private static final String TAG = TeachPlayLiveActivity.class.getSimpleName();
    private String courseId;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Kept so onDestroy can dispose the push-URL request if it is still in flight when the screen
     * closes.
     */
    private Disposable liveRequest;
    /**
     * Holds the IM token request's Disposable, also disposed in onDestroy.
     */
    private Disposable tokenRequest;
    private ProgressDialog progressDialog;
    /**
     * Flipped by each tap on iv_beauty, and decides whether llBeauty is shown and ivBeauty is
     * selected.
     */
    private boolean beautyShown;
    private TXCloudVideoView cloudVideoView;
    private TXLivePusher livePusher;
    /**
     * Decoded once in onCreate and recycled in onDestroy, so it must not be used after the
     * activity is destroyed.
     */
    private Bitmap watermarkBitmap;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.netbusy_tv)
    TextView netbusyTv;
    @BindView(R.id.video_view)
    TXCloudVideoView videoView;
    @BindView(R.id.ll_beauty)
    LinearLayout llBeauty;
    @BindView(R.id.iv_beauty)
    ImageView ivBeauty;
    /**
     * Bound to the main looper, so runnables posted here, such as hiding the net-busy label, touch
     * views on the UI thread.
     */
    private Handler mainHandler;
    @BindView(R.id.chat_listview)
    ChatListView chatListview;

    private String chatRoomId;
    private ChatMessageAdapter chatAdapter;
    /**
     * Volatile because the HTTP callback writes it and memberTimerTask reads it on the Timer's
     * background thread.
     */
    private volatile String chatToken;

    @Override
    protected void setupActionBar() {
    }

    /**
     * The values of Message.what that handleMessage treats as a received chat message (MSG_FETCH)
     * and a sent one (MSG_SEND).
     */
    private final static int MSG_FETCH = 0;
    private final static int MSG_SEND = 1;
    /**
     * Only flipped by iv_switch_camera taps in this class.
     */
    private boolean frontCamera = true;
    private int playerType = 0;

    /**
     * 接收聊天室消息
     */
    private Handler connectHandler = new Handler(this);

    /**
     * Set to false on push event 1103, and set from EVT_PARAM1 == 1 on push event 1008.
     */
    private boolean videoEnabled = true;
    /**
     * Both levels are refreshed together from the two sliders whenever either slider moves.
     */
    private int beautyLevel = 5;
    private boolean liveStarted;
    private int whiteLevel = 3;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_time_long)
    TextView tvTimeLong;
    @BindView(R.id.tv_net_speed)
    TextView tvNetSpeed;

    private int beautyDefault = 2;
    private int whiteDefault = 0;
    private int netBusyThreshold = 2;
    /**
     * Incremented once per push event 1101 and never reset in this class.
     */
    private int netBusyCount = 0;
    @BindView(R.id.iv_switch_camera)
    ImageView ivSwitchCamera;
    @BindView(R.id.slider_beauty)
    Slider sliderBeauty;
    @BindView(R.id.slider_white)
    Slider sliderWhite;
    /**
     * 获取IM的token是否在请求
     */
    private volatile boolean tokenRequesting;

    /**
     * Guards memberTimer.schedule so the single memberTimerTask is scheduled once; scheduling the
     * same TimerTask again would throw IllegalStateException.
     */
    private boolean memberCountScheduled;

    /**
     * 定时拉取房间人数
     */
    private Timer memberTimer = new Timer();


    /**
     * On API 23 and above, collects every permission among the four checked that is not yet
     * granted and requests them all in one dialog with request code 100, returning false. It
     * returns true when nothing is missing or when runtime permissions do not apply.
     */
    private boolean checkPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            // An empty list means all four permissions are already granted, so no dialog is shown.
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        100);
                return false;
            }
        }
        return true;
    }

    /**
     * Sets the current IM user from stored preferences, falling back to "123" and the default name
     * string, and posts a "connecting" tip into the chat list. It then connects with the token and
     * joins chatRoomId only after the connect succeeds. Every outcome adds a tip message so the
     * teacher can see the chat state.
     */
    private void connectChatRoom(String token) {
        AppInitHelper.setCurrentUser(new UserInfo(
                (String) PreferenceUtils.get(app, "USER_ID", "123"),
                (String) PreferenceUtils.get(app, "NICK_NAME", getStringSafe(R.string.default_name)), null));
        TipMessage tipMessage = TipMessage.obtain("[正在和聊天室建立连接...]");
        chatAdapter.addMessage(tipMessage);
        AppInitHelper.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.e(TAG, "RongIMClient.connect => onTokenIncorrect");
                chatAdapter.addMessage(TipMessage.obtain("[聊天室建立连接失败，请退出直播并重新进入]"));
                // Drops the cached token so that the next time the screen opens, initViews
                // requests a new one instead of reusing this one.
                PreferenceUtils.remove(app, "CHAT_ROOM_TOKEN");
            }

            @Override
            public void onSuccess(String s) {

                // Joining is nested in the connect success callback because the room can only be
                // joined once the client is connected.
                AppInitHelper.joinChatRoom(chatRoomId, 10, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        // Announces the join with a marker text, which handleMessage rewrites into
                        // a welcome line before it is displayed.
                        AppInitHelper.sendMessage(InformationNotificationMessage.obtain("UserJoinChatRoom"));
                        Log.e(TAG, "joinChatRoom => onSuccess");
                        chatAdapter.addMessage(TipMessage.obtain("[聊天室成功建立连接！]"));
                        TipMessage tipMessage = TipMessage.obtain(getResources().getString(R.string.course_live_tip));
                        chatAdapter.addMessage(tipMessage);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.e(TAG, "joinChatRoom => onError" + errorCode);
                        chatAdapter.addMessage(TipMessage.obtain("[加入聊天室失败，请退出直播并重新进入]"));
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "RongIMClient.connect => onError ==> " + errorCode);
                chatAdapter.addMessage(TipMessage.obtain("[聊天室建立连接失败，请退出直播并重新进入]"));
                PreferenceUtils.remove(app, "CHAT_ROOM_TOKEN");
            }
        });
    }

    /**
     * Opens the raw resource only to fill the TypedValue with the density of the drawable folder
     * it came from, then closes the stream. Decoding with inTargetDensity equal to that density
     * keeps the pixels unscaled. For example, a 320 dpi drawable on a 480 dpi screen would
     * normally be enlarged 1.5 times, but here it keeps its original width and height.
     */
    private Bitmap decodeWatermark(Resources res, int resId) {
        TypedValue value = new TypedValue();
        InputStream rawStream = res.openRawResource(resId, value);
        try {
            rawStream.close();
        } catch (IOException ignored) {
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inTargetDensity = value.density;

        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * 刷新房间内人数
     */
    private void refreshMemberCount() {
        // Requests chat room info with one member listed in ascending order, but only the total
        // member count is used. On error the label keeps its last value.
        RongIMClient.getInstance().getChatRoomInfo(chatRoomId, 1, ChatRoomInfo.ChatRoomMemberOrder.RC_CHAT_ROOM_MEMBER_ASC, new RongIMClient.ResultCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo chatroomInfo) {
                // 无效数据，不刷新
                if (chatroomInfo == null) {
                    return;
                }
                int totalMemberCount = chatroomInfo.getTotalMemberCount();

                // A negative count is shown as 0, so the label never displays a negative number of
                // listeners.
                tvNum.setText("听课人数：" + (totalMemberCount < 0 ? 0 : totalMemberCount) + "人");
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }

    /**
     * 请求聊天室的token
     */
    private synchronized void requestChatToken() {
        if (tokenRequesting) {
            return;
        }
        tokenRequesting = true;
        ApiManager.getInstance().getImToken(new HttpCallback<CourseIMTokenBean>() {
            @Override
            protected void onSubscribed(Disposable d) {
                tokenRequest = d;

            }

            @Override
            protected void onFailure(String msg) {

            }

            @Override
            protected void onFinish() {
                super.onFinish();
                tokenRequesting = false;
            }

            @Override
            public void onSuccess(@io.reactivex.annotations.NonNull CourseIMTokenBean resultBean) {
                // A token is accepted only when both the outer response code and the inner token
                // code are 200; in that case it is cached in preferences and used to connect right
                // away.
                if (resultBean.getCode() == 200) {
                    CourseIMTokenBean.DataBean data = resultBean.getData();
                    if (data != null) {
                        CourseIMTokenBean.DataBean.TokenBean token = data.getToken();
                        if (token != null) {
                            if (token.getCode() == 200) {
                                chatToken = token.getToken();
                                PreferenceUtils.put(app, "CHAT_ROOM_TOKEN", chatToken);
                                connectChatRoom(chatToken);
                            } else {
                                showToast(token.getErrorMessage());
                            }
                        }
                    }
                } else if (resultBean.getCode() == 401) {
                    LoginActivity.launch(context, 17);
                    showToast("请前往登录");
                } else {
                    showToast(resultBean.getMessage());
                }
            }

        });
    }

    /**
     * Puts the course and chat room ids into the extras that initViews reads under the same keys.
     */
    public static void start(Context context, String courseId, String chatRoomId) {
        Intent intent = new Intent(context, TeachPlayLiveActivity.class);
        intent.putExtra("COURSE_ID", courseId);
        intent.putExtra("CHAT_ROOM_ID", chatRoomId);
        context.startActivity(intent);
    }


    /**
     * 调整view的位置
     */
    private void adjustTopMargin(View view) {

        if (view == null) {
            return;
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) (view.getLayoutParams());
        if (layoutParams != null) {
            layoutParams.topMargin = getStatusBarHeight();
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * ButterKnife.bind must run before initViews, which uses the bound views. connectHandler is
     * registered before initViews, because initViews may connect to the chat room and messages can
     * start arriving right away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teach_play_live_activity);
        ButterKnife.bind(this);
        watermarkBitmap = decodeWatermark(getResources(), R.drawable.logo_text_watermark);
        mainHandler = new Handler(Looper.getMainLooper());
        AppInitHelper.registerHandler(connectHandler);
        initViews();
        setupActionBar();
        checkPermissions();
    }

    protected void checkDisplayRotation() {
        this.getWindowManager().getDefaultDisplay().getRotation();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        checkDisplayRotation();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 matches the request made in checkPermissions; the loop stops at the first
        // permission that was denied.
        if (requestCode == 100) {
            // 判断是否所有的权限都已经授予
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
        }
    }

    /**
     * 直播进行的时长计时
     */
    private CountDownTimer liveTimer = new CountDownTimer(1000 * 3600 * 3, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Elapsed seconds equal the three-hour total minus the seconds remaining. For example,
            // 10,795,000 ms remaining gives 10795 s, and 10800 − 10795 = 5 s elapsed. The count
            // stops after three hours because onFinish does nothing.
            long second = 3600 * 3 - millisUntilFinished / 1000;
            tvTimeLong.setText(TimeUtils.formatHoursMinutesSeconds(second));
        }

        @Override
        public void onFinish() {

        }
    };

    /**
     * Returns early while the label is visible, so only one hide runnable is pending at a time;
     * the label is hidden again 5000 ms after it is first shown.
     */
    private void showNetBusy() {
        if (netbusyTv.isShown()) {
            return;
        }

        netbusyTv.setVisibility(View.VISIBLE);

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                netbusyTv.setVisibility(View.GONE);
            }
        }, 5000);
    }

    /**
     * Shows a cancellable progress dialog and requests the push URL for courseId. Everything else
     * (panels, member polling, pusher, timer) happens only in the success callback with code 200,
     * non-null data and a URL that passes the check.
     */
    private void startLive() {
        liveStarted = false;
        progressDialog = ProgressDialog.show(context, "", "正在连接直播...");
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
        ApiManager.getInstance().getLvbUrl(courseId, new HttpCallback<LvbUrlBean>() {
            @Override
            protected void onSubscribed(Disposable d) {
                liveRequest = d;
            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(LvbUrlBean resultBean) {
                if (resultBean.getCode() == 200) {
                    LvbUrlBean.DataBean data = resultBean.getData();
                    if (data != null) {
                        String livePushUrl = data.getLvb_push_url();
                        if (StringUtils.isBlank(livePushUrl) || !livePushUrl.trim().toLowerCase().startsWith("rtmp://")) {
                            showToast("推流地址不合法，目前支持rtmp推流!");
                            return;
                        }

                        //显示 房间人数和直播时长
                        tvNetSpeed.setVisibility(View.VISIBLE);
                        tvTimeLong.setVisibility(View.VISIBLE);
                        tvNum.setVisibility(View.VISIBLE);

                        refreshMemberCount();
                        //每十秒刷新一次参与人数
                        if (!memberCountScheduled) {
                            memberCountScheduled = true;
                            // The first member refresh by the Timer comes 10 s after scheduling
                            // and then every 10 s; the call just above updates the count at once.
                            memberTimer.schedule(memberTimerTask, 10000, 10000);
                        }

                        chatListview.setVisibility(View.VISIBLE);
                        // 显示视频界面
                        if (playerType != 1) {
                            cloudVideoView.setVisibility(View.VISIBLE);
                        }
                        // A new pusher is created on each successful start. Preview is attached to
                        // cloudVideoView before pushing begins.
                        livePusher = new TXLivePusher(context);
                        livePusher.setPushListener(TeachPlayLiveActivity.this);
                        livePusher.startCameraPreview(cloudVideoView);
                        livePusher.startPusher(livePushUrl);
                        watermarkBitmap.getWidth();
                        watermarkBitmap.getHeight();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        tvStart.setVisibility(View.INVISIBLE);

                        // Cancelling before starting resets the elapsed time to zero if the live
                        // is started again.
                        liveTimer.cancel();
                        liveTimer.start();
                    }
                } else if (resultBean.getCode() == 401) {
                    LoginActivity.launch(context, 17);
                    showToast("请前往登录");
                } else {
                    showToast(resultBean.getMessage());
                }
            }

        });
        liveStarted = true;
    }

    /**
     * 定时拉取房间人数，没有token时重新请求
     */
    private TimerTask memberTimerTask = new TimerTask() {
        @Override
        public void run() {
            // Runs on the Timer thread. If the earlier token request failed or the token was never
            // set, a new request is made on each tick until one succeeds.
            if (TextUtils.isEmpty(chatToken)) {
                requestChatToken();
            }
            refreshMemberCount();
        }
    };

    /**
     * Stops pushing and hides the video view but keeps the pusher object; camera preview is
     * stopped only in onDestroy.
     */
    private void stopVideo() {
        liveStarted = false;
        if (livePusher != null) {
            livePusher.stopPusher();
        }

        cloudVideoView.setVisibility(View.GONE);

    }

    /**
     * Reads the ids passed by start(), hides the chat list until a live starts, and sets up the
     * start button and sliders.
     */
    public void initViews() {
        Intent intent = getIntent();
        courseId = intent.getStringExtra("COURSE_ID");
        chatRoomId = intent.getStringExtra("CHAT_ROOM_ID");

        chatAdapter = new ChatMessageAdapter();
        chatListview.setAdapter(chatAdapter);
        chatListview.setVisibility(View.GONE);
        cloudVideoView = (TXCloudVideoView) findViewById(R.id.video_view);
        cloudVideoView.setLogMargin(12, 12, 110, 60);

        liveStarted = false;
        tvStart = (TextView) findViewById(R.id.tv_start);
        // This listener replaces the click listener that ButterKnife set on tv_start during bind,
        // because a view holds only one OnClickListener, so a tap calls startLive once.
        tvStart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startLive();
            }
        });

        // 先连通IM，再开始直播
        chatToken = (String) PreferenceUtils.get(app, "CHAT_ROOM_TOKEN", "");
        // A cached token is used directly. If it has gone stale, the connect error handler in
        // connectChatRoom deletes it from preferences.
        if (TextUtils.isEmpty(chatToken)) {
            requestChatToken();
        } else {
            connectChatRoom(chatToken);
        }

        //初始化美颜和亮白
        sliderWhite.setOnPositionChangeListener(this);
        sliderBeauty.setOnPositionChangeListener(this);

        // Moves the three top controls below the status bar.
        adjustTopMargin(ivBack);
        adjustTopMargin(ivBeauty);
        adjustTopMargin(ivSwitchCamera);

    }

    @Override
    protected boolean isScreenOnPref() {
        return true;
    }

    /**
     * Called with messages that AppInitHelper posts to connectHandler. Received and sent messages
     * are both appended to the chat list after the join marker text is replaced by a welcome line,
     * while send errors are only logged. The adapter is refreshed for every message, and returning
     * false lets the Handler's own handleMessage run too.
     */
    @Override
    public boolean handleMessage(Message message) {

        switch (message.what) {

            case MSG_FETCH:
                Log.e(TAG, "获取消息成功");
                MessageContent messageContent = (MessageContent) message.obj;
                //将加入聊天室的通知替换为欢迎语
                if (messageContent instanceof InformationNotificationMessage) {
                    InformationNotificationMessage notice = (InformationNotificationMessage) messageContent;
                    if ("UserJoinChatRoom".equals(notice.getMessage())) {
                        notice.setMessage("欢迎来到课堂");
                    }
                }

                chatAdapter.addMessage(messageContent);
                break;
            case MSG_SEND:
                Log.e(TAG, "发送消息成功");
                MessageContent content = (MessageContent) message.obj;
                //将加入聊天室的通知替换为欢迎语

                if (content instanceof InformationNotificationMessage) {
                    InformationNotificationMessage notice = (InformationNotificationMessage) content;
                    if (!TextUtils.isEmpty(notice.getMessage()) && "UserJoinChatRoom".equals(notice.getMessage())) {
                        notice.setMessage("欢迎来到课堂");
                    }
                }

                chatAdapter.addMessage(content);
                break;
            case AppInitHelper.MESSAGE_SEND_ERROR:
                Log.e(TAG, "发送消息失败");
                break;
            default:
                break;
        }
        chatAdapter.notifyDataSetChanged();


        return false;
    }

    /**
     * Stops the push and preview, then detaches the listener so no push events reach the destroyed
     * activity. The IM handler is unregistered and the client disconnected in both quitChatRoom
     * callbacks, so this cleanup runs whether or not quitting the room succeeds. The timers,
     * pending requests and watermark bitmap are released afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopVideo();
        if (livePusher != null) {
            livePusher.stopCameraPreview(true);
            livePusher.setPushListener(null);
        }
        liveTimer.cancel();
        if (cloudVideoView != null) {
            cloudVideoView.onDestroy();
        }
        AppInitHelper.quitChatRoom(new RongIMClient.OperationCallback() {
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                AppInitHelper.unregisterHandler(connectHandler);
                AppInitHelper.disconnect();
            }

            @Override
            public void onSuccess() {
                AppInitHelper.unregisterHandler(connectHandler);
                AppInitHelper.disconnect();
            }
        });
        if (memberTimer != null) {
            memberTimer.cancel();
            memberTimer = null;
        }
        if (memberTimerTask != null) {
            memberTimerTask.cancel();
            memberTimerTask = null;
        }
        disposeSafely(liveRequest);
        disposeSafely(tokenRequest);
        if (watermarkBitmap != null && !watermarkBitmap.isRecycled()) {
            watermarkBitmap.recycle();
            watermarkBitmap = null;
        }
    }

    private boolean exiting = false;

    /**
     * For the back key, shows a confirmation dialog unless already exiting and returns exiting
     * instead of calling super. The confirm path sets exiting and calls finish(); cancel clears it
     * so the next back press asks again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!exiting) {
                DialogUtils.showMessageDialog(this, "是否退出直播页面？", new DialogUtils.DialogClickListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        exiting = true;
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        exiting = false;
                    }
                });
            }

            return exiting;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetStatus(Bundle status) {
        // NET_SPEED is divided by 8.0 and truncated toward zero; for example, 800 gives 100 and
        // 805 gives 100.
        tvNetSpeed.setText((int) (status.getInt("NET_SPEED") / 8.0) + "Kb/s");
    }

    /**
     * Any negative event shows its EVT_MSG as a toast. Events -1301, -1302, -1307, -1308 and -1309
     * stop the video, 1101 counts and shows the net-busy label, and 1103 and 1008 update
     * videoEnabled.
     */
    @Override
    public void onPushEvent(int event, Bundle param) {
        String msg = "receive event: " + event + ", " + param.getString("EVT_MSG");


        if (event < 0) {
            Toast.makeText(getApplicationContext(), param.getString("EVT_MSG"), Toast.LENGTH_SHORT).show();

            if (event == -1301 || event == -1302) {
                stopVideo();
            }
        }

        if (event == -1307) {
            stopVideo();
        } else if (event == 1103) {
            Toast.makeText(getApplicationContext(), param.getString("EVT_MSG"), Toast.LENGTH_SHORT).show();
            videoEnabled = false;
        } else if (event == -1309) {
            stopVideo();
        } else if (event == -1308) {
            stopVideo();
        } else if (event == 1005) {
            String resolutionMessage = "change resolution to " + param.getInt("EVT_PARAM2") + ", bitrate to"
                    + param.getInt("EVT_PARAM1");
        } else if (event == 1006) {
            String bitrateMessage = "change bitrate to" + param.getInt("EVT_PARAM1");
        } else if (event == 1101) {
            netBusyCount++;
            msg = "net busy. count=" + netBusyCount;
            showNetBusy();
        } else if (event == 1008) {
            videoEnabled = (param.getInt("EVT_PARAM1") == 1);
        }
    }

    /**
     * Forwards the resume to the video view so its rendering follows the activity lifecycle;
     * onStop pauses it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (cloudVideoView != null) {
            cloudVideoView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (cloudVideoView != null) {
            cloudVideoView.onPause();
        }
    }

    /**
     * The back button asks for confirmation before finishing, the camera button only flips
     * frontCamera, and the beauty button toggles the slider panel together with the icon's
     * selected state.
     */
    @OnClick({R.id.iv_back, R.id.iv_switch_camera, R.id.iv_beauty, R.id.tv_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                DialogUtils.showMessageDialog(this, "是否退出直播页面？", new DialogUtils.DialogClickListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        dialog.dismiss();
                        exiting = true;
                        finish();
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });
                break;
            case R.id.iv_switch_camera:
                frontCamera = !frontCamera;
                break;
            case R.id.iv_beauty:
                beautyShown = !beautyShown;

                if (beautyShown) {
                    llBeauty.setVisibility(View.VISIBLE);
                    ivBeauty.setSelected(true);
                } else {
                    llBeauty.setVisibility(View.GONE);
                    ivBeauty.setSelected(false);
                }
                break;
            case R.id.tv_start:
                //开始直播
                startLive();
                break;
            default:
                break;
        }
    }

    /**
     * Whichever slider moves, both current values are read, so beautyLevel and whiteLevel always
     * hold the sliders' latest values.
     */
    @Override
    public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
        switch (view.getId()) {
            case R.id.slider_white:

                beautyLevel = sliderBeauty.getValue();
                whiteLevel = sliderWhite.getValue();

                break;
            case R.id.slider_beauty:

                beautyLevel = sliderBeauty.getValue();
                whiteLevel = sliderWhite.getValue();

                break;

        }

    }
}
