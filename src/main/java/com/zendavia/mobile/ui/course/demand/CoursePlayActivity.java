package com.zendavia.mobile.ui.course.demand;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CommentListBean;
import com.zendavia.mobile.bean.CourseCommentDemandBean;
import com.zendavia.mobile.bean.CourseUrlInfoBean;
import com.zendavia.mobile.bean.ReplyCommentBean;
import com.zendavia.mobile.bean.VodCommentsBean;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.util.KeyboardUtils;
import com.zendavia.mobile.util.NetworkUtil;
import com.zendavia.mobile.util.UrlUtils;
import com.zendavia.mobile.util.WindowUtils;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.zendavia.mobile.ui.radio_video.RadioVideoCallback;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.MyLinearLayoutManager;
import com.zendavia.mobile.view.super_video_player.MediaController;
import com.zendavia.mobile.view.super_video_player.SuperVideoPlayer;
import com.zendavia.mobile.view.super_video_player.model.VideoModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 课程点播
 */

public class CoursePlayActivity extends ActionBarActivity implements ActionBarView.ActionBarListener, OnLoadMoreListener, OnRefreshListener, RadioVideoCallback {

    //布局
    @BindView(R.id.super_video_player)
    SuperVideoPlayer mSuperVideoPlayer;
    /**
     * Hidden just before playback starts and shown when the returned address is not http or https.
     */
    @BindView(R.id.tv_link_error)
    TextView tvLinkError;//视频地址无效
    /**
     * Only playVideo hides this loader, so it stays visible when the address is invalid or the
     * request fails.
     */
    @BindView(R.id.pb_load)
    ProgressBar pbLoad;
    @BindView(R.id.actionbar)
    ActionBarView actionbar;//actionbar
    /**
     * Comment panel shown by the comment icon and hidden by the cancel button or the back key.
     */
    @BindView(R.id.cl_bottom_comment)
    ConstraintLayout clBottomComment;//底部评论列表
    /**
     * Its top margin is set in initViews to a quarter of the screen width.
     */
    @BindView(R.id.cl_bottom_comment_content)
    ConstraintLayout clBottomCommentContent;//底部评论容器
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_no_msg_tips)
    TextView tvNoMsgTips;//无数据提示
    /**
     * Mirrors whatever is typed in the popup's commentInput, and opens the popup when clicked, so
     * it never takes typing itself.
     */
    @BindView(R.id.et_play_comment)
    EditText etPlayComment;//底部 评论疑问窗
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    /**
     * Anchor view the comment popup is shown over, at its bottom edge.
     */
    @BindView(R.id.cl_layout)
    ConstraintLayout clLayout;
    /**
     * The real editor inside the popup; it is assigned in initCommentPopup, so anything touching
     * it must run after that call.
     */
    private EditText commentInput;//编辑框输入

    //数据
    private PopupWindow commentPopup;//发表评论或回复的窗口
    /**
     * Read from the COURSE_ID extra in initViews and sent with the video, comment-list and
     * new-comment requests.
     */
    private String courseId;//课程ID
    /**
     * The same list instance is handed to the adapter; loadComments clears it only on a successful
     * refresh and appends every page.
     */
    private List<CommentListBean> commentList;//评论列表
    private CoursePlayCommentAdapter commentAdapter;//评论适配器
    private String replyTargetId;//需要回复的评论的id
    /**
     * Next page to request: a refresh resets it to 1, and a response that is not the last page
     * moves it on. After a refresh loads page 1 with more pages remaining, it is 2, so the next
     * load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Kept as a String because the comment-list request takes its paging arguments as strings.
     */
    private static final String PAGE_SIZE = "10";
    /**
     * Text before the current edit, captured in beforeTextChanged so afterTextChanged can see
     * whether the removed text followed a marker.
     */
    private String lastText;//保存文本框输入的值，为了删除时将上一个选中的值跟着一块删除
    /**
     * Length after the previous edit; a shorter current length marks the edit as a deletion.
     */
    private int lastTextLength;//保存前一次输入内容的长度(用于跟本次做比较)

    //请求
    private Disposable commentDemandRequest;
    private Disposable courseUrlRequest;
    private Disposable vodCommentsRequest;
    private Disposable replyCommentRequest;
    /**
     * Used to delay progress-dialog dismissal; onDestroy nulls it, so callbacks that finish later
     * post nothing.
     */
    private Handler handler = new Handler();//主线程句柄

    /**
     * 视频播放控制回调
     */
    private SuperVideoPlayer.VideoPlayCallback videoPlayCallback = new SuperVideoPlayer.VideoPlayCallback() {
        @Override
        public void onPrepared() {

        }

        // In landscape, closing only leaves full screen; in portrait it ends the activity.
        @Override
        public void onCloseVideo() {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                exitFullScreen();
            } else {
                finish();
            }
        }

        // Decides from the requested orientation, not the current configuration. Entering
        // landscape calls setControlsVisible(true), which hides the action bar and comment icon
        // and puts the player in full-screen mode.
        @Override
        public void onOrientationChange() {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setControlsVisible(false);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                setControlsVisible(true);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
            }
        }

        @Override
        public void onDataEvent(VideoModel videoModel) {

        }

        // Releases the player and hides it when playback ends, then returns to portrait if it was
        // landscape.
        @Override
        public void onComplete() {
            mSuperVideoPlayer.release();
            mSuperVideoPlayer.setVisibility(View.GONE);
            exitFullScreen();
        }
    };
    /**
     * Created for each send and dismissed 500 ms after that request finishes, or in onDestroy.
     */
    private ProgressDialog progressDialog=null;

    /**
     * With isRefresh true, it restarts at page 1, re-enables load-more and, on success, replaces
     * the list instead of appending. Only a 200 response changes the list; any other code shows
     * the server message, and a missing data or page object leaves everything as it was.
     */
    private void loadComments(final boolean isRefresh) {
        if (isRefresh) {
            if (refreshLayout != null) {
                refreshLayout.setEnableLoadMore(true);
            }
            page = 1;
        }
        ApiManager.getInstance().getVodComments(courseId, String.valueOf(page), PAGE_SIZE, new HttpCallback<VodCommentsBean>() {
            @Override
            protected void onSubscribed(Disposable disposable) {
                vodCommentsRequest = disposable;
            }

            @Override
            protected void onFailure(String message) {
                showToast(message);
            }

            // Ends both the refresh and the load-more animations after 500 ms, whichever one
            // started this request.
            @Override
            protected void onFinish() {
                super.onFinish();
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(500);
                    refreshLayout.finishRefresh(500);
                }
            }

            @Override
            public void onSuccess(@NonNull VodCommentsBean vodCommentsBean) {
                if (vodCommentsBean.getCode() == 200) {
                    VodCommentsBean.DataBean data = vodCommentsBean.getData();
                    if (data != null) {
                        VodCommentsBean.DataBean.CommentPageBean commentPage = data.getCommentPage();
                        if (commentPage != null) {
                            // On the last page load-more is turned off and the page number stays
                            // put; the next refresh turns load-more back on.
                            if (commentPage.isLastPage()) {
                                if (refreshLayout != null) {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            } else {
                                page++;
                            }
                            // Clearing happens only after a successful refresh, so the old
                            // comments stay on screen if the refresh request fails.
                            if (isRefresh) {
                                commentList.clear();
                            }
                            commentList.addAll(commentPage.getList());
                            commentAdapter.setData(commentList);
                            // The empty-list tip depends on the total list, not on the page just
                            // loaded.
                            tvNoMsgTips.setVisibility(commentList.size() == 0 ? View.VISIBLE : View.GONE);
                        }
                    }
                }else {
                    showToast(vodCommentsBean.getMessage());
                }
            }

        });
    }

    /**
     * 初始化评论窗口
     */
    private void initCommentPopup() {
        // Builds the full-screen, focusable, transparent popup and its listeners, and also sets up
        // the refresh layout, the RecyclerView, the adapter and the text watcher. It uses views
        // bound by ButterKnife, so it must run after binding.
        View contentView = inflateView(R.layout.course_play_comment_popup);
        commentPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A colour value of 0 gives a fully transparent background, so the screen behind stays
        // visible around the popup's content.
        commentPopup.setBackgroundDrawable(new ColorDrawable(0));
        commentPopup.setFocusable(true);
        commentPopup.setOutsideTouchable(false);//不可以touch外部
        commentPopup.setAnimationStyle(0);//无动画

        // Tapping the popup's backdrop hides the keyboard and closes the popup.
        contentView.findViewById(R.id.fl_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(commentInput, context);
                if (commentPopup != null && commentPopup.isShowing()) {
                    commentPopup.dismiss();
                }
            }
        });

        commentInput = (EditText) contentView.findViewById(R.id.et_comment);//发表回复
        // Returning true consumes the back key while the popup is open, so onKeyDown does not also
        // act on the same press.
        commentInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && commentPopup != null && commentPopup.isShowing()) {
                    //点击软键盘返回键优先关闭popup
                    commentPopup.dismiss();
                    KeyboardUtils.hideSoftInput(commentInput, context);
                    return true;
                }
                return false;
            }
        });

        // Tapping the input shows the keyboard again; any exception from that call is printed and
        // ignored.
        commentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    KeyboardUtils.showSoftInput(commentInput, context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        contentView.findViewById(R.id.iv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });

        // Runs on every way the popup closes, hides the keyboard and clears the popup-showing flag
        // that onViewClicked sets.
        commentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                try {
                    KeyboardUtils.hideSoftInput(commentInput, context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                WindowUtils.setPopupShowing(false, context);
            }
        });

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        commentList = new ArrayList<>();
        rv.setLayoutManager(new MyLinearLayoutManager(context));
        // The adapter loads images with a Glide request manager tied to this context.
        commentAdapter = new CoursePlayCommentAdapter(context, commentList, com.bumptech.glide.Glide.with(context));
        // The adapter reports the chosen comment back through onResult.
        commentAdapter.setOnReplyListener(this);
        rv.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));
        rv.setAdapter(commentAdapter);

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                lastText = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null) {
                    return;
                }
                if (!TextUtils.isEmpty(editable.toString()) && editable.toString().length() < lastTextLength && lastText.endsWith("\ufeff")) {//如果是删除功能而且上一个是特殊字符\ufeff，则清空输入
                    commentInput.setText("");
                }
                lastTextLength = editable.toString().length();
                // Copies every change into the bottom field so it shows what the popup holds.
                etPlayComment.setText(commentInput.getText());
            }
        };

        commentInput.addTextChangedListener(watcher);
    }

    /**
     * 请求单课程视频播放地址信息
     */
    private void loadCourseUrl() {
        // A 200 response with data either plays the address or shows the invalid-link label. A 401
        // response opens login with request code 17, and any other code shows the server message.
        // Nothing is shown if data or the player is null.
        ApiManager.getInstance().getCourseUrlInfo(courseId, new HttpCallback<CourseUrlInfoBean>() {
            @Override
            protected void onSubscribed(Disposable disposable) {
                courseUrlRequest = disposable;
            }

            @Override
            protected void onFailure(String message) {
                showToast(message);
            }

            @Override
            public void onSuccess(@NonNull CourseUrlInfoBean courseUrlInfoBean) {
                if (courseUrlInfoBean.getCode() == 200) {
                    CourseUrlInfoBean.DataBean data = courseUrlInfoBean.getData();
                    if (data != null) {
                        String videoUrl = data.getVideo_url();
                        if (mSuperVideoPlayer != null) {
                            // Only http and https addresses are played; any other value shows the
                            // invalid-link label and leaves the loader visible.
                            if (UrlUtils.isHttpOrHttpsUrl(videoUrl)) {
                                tvLinkError.setVisibility(View.GONE);
                                playVideo(videoUrl);//视频播放
                                // The title comes from the response, not from the TITLE extra
                                // shown in the action bar.
                                mSuperVideoPlayer.setTitle(data.getName());
                            } else {
                                tvLinkError.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else if(courseUrlInfoBean.getCode() == 401){
                    LoginActivity.launch(context, 17);
                    showToast("请前往登录");
                } else {
                    showToast(courseUrlInfoBean.getMessage());
                }
            }
        });
    }

    /**
     * Sets the comment area's top margin to a quarter of the screen width (a width of 1080 gives
     * 270), reads the course id and registers the player callback before any playback starts.
     */
    private void initViews() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clBottomCommentContent.getLayoutParams();
        if (layoutParams != null) {
            //设置评论区的上边距
            layoutParams.topMargin = (int) (getScreenWidth() / 4d);
            clBottomCommentContent.setLayoutParams(layoutParams);
        }
        //获取传进来的ID
        courseId = getIntent().getStringExtra("COURSE_ID");
        //控制播放
        mSuperVideoPlayer.setVideoPlayCallback(videoPlayCallback);
    }


    /**
     * Entry point that puts both extras this screen reads: COURSE_ID in initViews and TITLE in
     * setupActionBar.
     */
    public static void start(Context context, String courseId, String content) {
        Intent intent = new Intent(context, CoursePlayActivity.class);
        intent.putExtra("COURSE_ID", courseId);
        intent.putExtra("TITLE", content);
        context.startActivity(intent);
    }

    /**
     * Hides the loader, shows the player, turns off controller auto-hide, then sets the address
     * before calling play.
     */
    private void playVideo(String videoUrl) {
        pbLoad.setVisibility(View.GONE);
        mSuperVideoPlayer.setVisibility(View.VISIBLE);
        mSuperVideoPlayer.setAutoHideController(false);//设置手动控制控制器
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.setPlayUrl(videoUrl);
        }
        mSuperVideoPlayer.play();
    }

    /**
     * Does nothing unless landscape was requested. Otherwise it restores portrait, the shrunken
     * player and the action bar and comment icon.
     */
    private void exitFullScreen() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            setControlsVisible(false);
        }
    }

    /**
     * True means the full-screen state: the action bar and comment icon are hidden and the player
     * goes full screen. False restores both views and the normal player.
     */
    private void setControlsVisible(boolean isShow) {
        if (isShow) {
            actionbar.setVisibility(View.GONE);
            ivComment.setVisibility(View.GONE);
            mSuperVideoPlayer.setFullScreen(true);
        } else {
            actionbar.setVisibility(View.VISIBLE);
            ivComment.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setFullScreen(false);
        }
    }

    @Override
    protected void setupActionBar() {
        String content = getIntent().getStringExtra("TITLE");
        actionbar.setCenterText(pickTextOrTips(content, "未知课程"), getColorSafe(R.color.white));
        actionbar.setLeftImage(R.drawable.global_back_white);
        actionbar.setOnActionBarClickListener(this);
        applyActionBar(actionbar);
        actionbar.build();
        actionbar.setBgColor(0);
        setStatusBarIconDark(false);
    }

    public void sendComment() {
        boolean isReply = false;
        String content = getTextTrimmed(commentInput);
        //回复别人的消息
        if (content.contains("\ufeff")) {
            //根据特殊字符截取
            content = content.substring(content.lastIndexOf("\ufeff") + 1);
            isReply = true;
        }
        if (TextUtils.isEmpty(content)) {
            showToast("输入的内容不能为空");
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(context)) {
            showToast("请连接网络");
            return;
        }
        //发表评论
        progressDialog = ProgressDialog.show(this, "", "正在发送");
        progressDialog.show();
        if (isReply) {
            // A reply is posted against the stored comment id, not the course id.
            ApiManager.getInstance().replyComment(replyTargetId, content, new HttpCallback<ReplyCommentBean>() {
                @Override
                protected void onSubscribed(Disposable disposable) {
                    replyCommentRequest = disposable;
                }

                @Override
                protected void onFailure(String message) {
                    showToast(message);
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    // Dismissal is delayed 500 ms through the handler. The check is repeated
                    // inside the Runnable because the dialog may already be closed by then, and no
                    // Runnable is posted once onDestroy has nulled the handler.
                    if(progressDialog != null && progressDialog.isShowing() && handler != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        },500);
                    }
                }

                @Override
                public void onSuccess(@NonNull ReplyCommentBean replyCommentBean) {
                    // On success the input is cleared, the list reloads from page 1, the keyboard
                    // and popup close and an analytics event records the comment type.
                    if (replyCommentBean.getCode() == 200) {
                        showToast("评论成功");
                        commentInput.setText("");
                        loadComments(true);
                        //隐藏键盘
                        KeyboardUtils.hideSoftInput(commentInput, context);
                        if (commentPopup != null && commentPopup.isShowing()) {
                            commentPopup.dismiss();
                        }
                        //回复他人
                        HashMap<String, String> map = new HashMap<>();
                        map.put("评论类型", "回复他人");
                        MobclickAgent.onEvent(context, "7_7CommentCourse", map);
                    } else if(replyCommentBean.getCode() == 401){
                        LoginActivity.launch(context, 17);
                        showToast("请前往登录");
                    } else {
                        showToast(replyCommentBean.getMessage());
                    }
                }

            });
        } else {
            // A non-reply is posted as a top-level comment on the course.
            ApiManager.getInstance().commentDemandCourse(courseId, content, new HttpCallback<CourseCommentDemandBean>() {
                @Override
                protected void onSubscribed(Disposable disposable) {
                    commentDemandRequest = disposable;
                }

                @Override
                protected void onFailure(String message) {
                    showToast(message);
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    if(progressDialog != null && progressDialog.isShowing() && handler != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        },500);
                    }
                }

                @Override
                public void onSuccess(@NonNull CourseCommentDemandBean courseCommentDemandBean) {
                    // Same success steps as a reply; only the analytics label differs.
                    if (courseCommentDemandBean.getCode() == 200) {
                        showToast("评论成功");
                        commentInput.setText("");
                        loadComments(true);
                        //隐藏键盘
                        KeyboardUtils.hideSoftInput(commentInput, context);
                        if (commentPopup != null && commentPopup.isShowing()) {
                            commentPopup.dismiss();
                        }
                        //正常评论
                        HashMap<String, String> map = new HashMap<>();
                        map.put("评论类型", "正常评论");
                        MobclickAgent.onEvent(context, "7_7CommentCourse", map);
                    } else if(courseCommentDemandBean.getCode() == 401){
                        LoginActivity.launch(context, 17);
                        showToast("请前往登录");
                    } else {
                        showToast(courseCommentDemandBean.getMessage());
                    }
                }
            });
        }
    }

    @Override
    public void onRightClick() {

    }

    /**
     * The back arrow closes the screen directly, without the layered back-key handling in
     * onKeyDown.
     */
    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    protected boolean isActionBarEnabled() {
        return true;
    }

    /**
     * Load-more requests the current page value and appends, without clearing.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        loadComments(false);
    }

    @Override
    public void onResult(String commentId, String nickName) {
        this.replyTargetId = commentId;
        commentInput.setText("@" + getNickNameOrDefault(nickName) + "：\ufeff\ufeff");
        commentInput.setSelection(commentInput.length());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mSuperVideoPlayer == null) {
            return;
        }
        // Landscape sets the full-screen window flag and sizes the player with the screen width as
        // its height and the screen height as its width.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置成全屏
            getWindow().getDecorView().invalidate();
            mSuperVideoPlayer.getLayoutParams().height = getScreenWidth();
            mSuperVideoPlayer.getLayoutParams().width = getScreenHeight();
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait removes the full-screen bit from the window attributes and clears the
            // no-limits layout flag.
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // Portrait goes back to the layout's 220 dp high player across the screen.
            mSuperVideoPlayer.getLayoutParams().height = dpToPx(220);
            mSuperVideoPlayer.getLayoutParams().width = getScreenWidth();
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: binding comes before initViews and initCommentPopup, which use bound
        // views, and initViews sets courseId before loadCourseUrl sends it. Comments are first
        // loaded only when the icon is tapped or the list is refreshed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_play_activity_new);
        ButterKnife.bind(this);
        initViews();
        initCommentPopup();
        loadCourseUrl();
        setupActionBar();
    }

    @Override
    public void onDestroy() {
        // Releases the player, disposes every pending request, removes queued handler work and
        // nulls the handler. The dialog is then closed, so neither delayed dismissals nor the
        // dialog outlive the activity.
        super.onDestroy();
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.release();
        }
        disposeSafely(commentDemandRequest);
        disposeSafely(courseUrlRequest);
        disposeSafely(vodCommentsRequest);
        disposeSafely(replyCommentRequest);
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses peel off one layer at a time, in this order: open popup, comment panel,
        // full screen. Only when none applies does the default handling run; returning false
        // without calling super keeps the press from leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (commentPopup != null && commentPopup.isShowing()) {
                KeyboardUtils.hideSoftInput(commentInput, context);
                commentPopup.dismiss();
                return false;
            }
            if (clBottomComment.getVisibility() == View.VISIBLE) {
                clBottomComment.setVisibility(View.GONE);
                return false;
            }
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                exitFullScreen();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.iv_cancel, R.id.iv_comment, R.id.iv_play_comment, R.id.ll_play_bottom, R.id.et_play_comment})
    public void onViewClicked(View view) {
        // The three input triggers open the popup at the bottom of clLayout, resize for the
        // keyboard, request the keyboard and set the popup flag that the dismiss listener clears.
        // The comment icon shows the panel and reloads from page 1.
        switch (view.getId()) {
            case R.id.iv_cancel:
                clBottomComment.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(commentInput,context);
                break;
            case R.id.iv_comment:
                clBottomComment.setVisibility(View.VISIBLE);
                loadComments(true);
                break;
            case R.id.iv_play_comment:
            case R.id.ll_play_bottom:
            case R.id.et_play_comment:
                commentPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                commentPopup.showAtLocation(clLayout, Gravity.BOTTOM, 0, 0);
                KeyboardUtils.showSoftInput(commentInput,context);
                WindowUtils.setPopupShowing(true,context);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // Ends the page statistic and pauses the player; onResume restarts both, in matching
        // order.
        super.onPause();
        onPageEndStat("单课播放页面");
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStartStat("单课播放页面");
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.onResume();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadComments(true);
    }
}
