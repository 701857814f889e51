/*
 * Shows the detail screen for one course and lets the user buy it, play it once bought, set a
 * reminder before a live class, and share it to WeChat as a mini-program card. onCreate first
 * fills the views from an optional CourseListBean extra, then requests the share-coupon flag and
 * the server detail, which writes the same fields and views again; onResume re-reads the coupon
 * count each time. Fields such as courseType, courseState, hasBought, priceText, lessonBuyType,
 * couponNum and isFirstShare are shared by these callbacks and the click handlers, so whichever
 * value arrived last decides what the buy, share and right-button clicks do. Each request keeps
 * its Disposable so onDestroy can dispose it.
 */
package com.zendavia.mobile.ui.course.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CourseBuySingleByGBBean;
import com.zendavia.mobile.bean.CourseCouponNumBean;
import com.zendavia.mobile.bean.CourseGetShareNumBean;
import com.zendavia.mobile.bean.CourseListBean;
import com.zendavia.mobile.bean.CourseShareCompletedBean;
import com.zendavia.mobile.bean.CourseSingleDetailBean;
import com.zendavia.mobile.bean.InviteBean;
import com.zendavia.mobile.cache.LiveAlarmDao;
import com.zendavia.mobile.db.bean.LiveAlarm;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.manager.LiveAlarmScheduler;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.ui.course.card.CourseCardRuleActivity;
import com.zendavia.mobile.ui.course.demand.CoursePlayActivity;
import com.zendavia.mobile.ui.course.play.CoursePlayLiveActivity;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.zendavia.mobile.ui.mine.BuyVipDialog;
import com.zendavia.mobile.ui.mine.MineMoneyActivity;
import com.zendavia.mobile.util.DialogUtils;
import com.zendavia.mobile.util.ImageOptions;
import com.zendavia.mobile.util.PermissionUtils;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.mobile.util.TimeUtils;
import com.zendavia.mobile.util.UrlUtils;
import com.zendavia.mobile.util.WindowUtils;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.CustomImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import java.util.HashMap;
import java.util.Map;

/**
 * 单课课程详情页面.
 */
public class CourseDetailSingleActivity extends ActionBarActivity implements ActionBarView.ActionBarListener {

    /**
     * Log tag used only by the share callbacks.
     */
    private static final String TAG = CourseDetailSingleActivity.class.getSimpleName();

    @BindView(R.id.actionbar)
    ActionBarView actionbar;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.civ_avatar)
    CustomImageView civAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * These three views live in the popup layout, not the activity layout, so ButterKnife cannot
     * bind them; initMoreMenu looks them up in the inflated popup view instead.
     */
    private LinearLayout notifyLayout;
    private ImageView notifyIcon;
    private TextView notifyText;
    @BindView(R.id.cl_layout)
    ConstraintLayout clLayout;
    @BindView(R.id.tv_live_time)
    TextView tvLiveTime;
    @BindView(R.id.tv_live_time_tip)
    TextView tvLiveTimeTip;
    @BindView(R.id.tv_user_brief)
    TextView tvUserBrief;
    @BindView(R.id.tv_course_brief)
    TextView tvCourseBrief;
    @BindView(R.id.tv_knowledge_brief)
    TextView tvKnowledgeBrief;
    @BindView(R.id.tv_free_course_card)
    TextView tvFreeCourseCard;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ll_course_buy)
    LinearLayout llCourseBuy;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_listen_card_num)
    TextView tvListenCardNum;
    /**
     * Built once in initMoreMenu, opened or closed from onRightClick when useMoreMenu is true, and
     * dismissed in onPause and after a share is started.
     */
    private PopupWindow morePopup;
    /**
     * 本地闹钟数据. 用于判断课程是否预约.
     */
    private LiveAlarmDao alarmRepository;
    /**
     * 课程id.
     */
    private String courseId;
    /**
     * 课程名称.
     */
    private String courseName;
    /**
     * 直播间id.
     */
    private String chatroomId;
    /**
     * 缓存价格文本
     */
    private String priceText;
    /**
     * 是否有购买该课程
     */
    private boolean hasBought;
    /**
     * 课程购买类型.
     */
    private int lessonBuyType;
    /**
     * 课程类型. 101表示直播课
     */
    private int courseType;
    /**
     * 课程进度状态. 112表示直播中.
     */
    private int courseState;
    /**
     * 听课券数目.
     */
    private int couponNum = 0;
    /**
     * 控制actionbar右边的图标和实现相应功能--使用更多菜单还是直接分享课程.
     */
    private boolean useMoreMenu = true;
    /**
     * Set only from the detail response; while it is empty, shareToWechat uses the bundled
     * welcome_bg image as the share thumbnail.
     */
    private String coverUrl;

    /**
     * 服务器返回的分享听课券数大于0时为true.
     */
    private boolean isFirstShare = false;
    /**
     * 分享课程使用的title之一.
     */
    private String courseTitle = "声乐家精彩课程";
    /**
     * Each of these holds the subscription of the matching request. A repeated call replaces the
     * reference, and onDestroy disposes whatever is held.
     */
    private Disposable detailCall;
    private Disposable buyCall;
    private Disposable couponCall;
    private Disposable shareCall;
    private Disposable shareNumCall;
    /**
     * 课程邀请信息.
     */
    private InviteBean inviteBean;

    /**
     * @param context  启动用的context
     * @param courseId 课程id
     */
    public static void startWithId(Context context, String courseId) {
        // Only the id is passed, so initMoreMenu skips its bean branch and the screen stays mostly
        // empty until loadCourseDetail returns.
        Intent intent = new Intent(context, CourseDetailSingleActivity.class);
        intent.putExtra("COURSE_ID", courseId);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity, for example an
     * application context or a receiver.
     */
    public static void startWithIdNewTask(Context context, String courseId) {
        Intent intent = new Intent(context, CourseDetailSingleActivity.class);
        intent.putExtra("COURSE_ID", courseId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The bean must be Parcelable. initMoreMenu takes the course id from the bean's id and fills
     * the views right away, before the network detail arrives; chatroomId is set only from this
     * bean.
     */
    public static void startWithBean(Context context, CourseListBean bean) {
        Intent intent = new Intent(context, CourseDetailSingleActivity.class);
        intent.putExtra("DATA_BEAN", bean);
        context.startActivity(intent);
    }

    /**
     * Called last in onCreate, after initMoreMenu has set courseName and useMoreMenu, so the title
     * and right icon match the list bean. The detail callback later sets both again.
     */
    @Override
    protected void setupActionBar() {
        actionbar.setCenterText(TextUtils.isEmpty(courseName) ? "课程详情" : courseName, getColorSafe(R.color.pink));
        actionbar.setLeftImage(R.drawable.global_back_black);
        actionbar.setRightImage(useMoreMenu ? R.drawable.course_more : R.drawable.course_bar_share);
        //增大右侧图标的点击区域
        View rightView = actionbar.getRightView();
        // 36dp of padding on every side enlarges the touch area of the small right icon without
        // changing the icon itself.
        int padding = dpToPx(36);
        rightView.setPadding(padding, padding, padding, padding);
        actionbar.setOnActionBarClickListener(this);
        actionbar.setBottomLineVisible(true);
        applyActionBar(actionbar);
        actionbar.marqueeCenterView();
    }

    /**
     * 初始化右上角更多菜单及传入的课程信息, 已在onCreate中调用.
     */
    private void initMoreMenu() {
        // Starts from the stored flag (false if it was never stored). loadShareNum replaces it
        // when its response arrives.
        isFirstShare = (Boolean) PreferenceUtils.get(context, "IS_FIRST_SHARE", false);
        // The DAO must exist before the reminder checks below, which ask it whether this course
        // already has an alarm.
        alarmRepository = new LiveAlarmDao(app);
        View moreView = inflateView(R.layout.popup_course_more);
        //分享
        moreView.findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWechat();
            }
        });
        //添加预约提醒
        notifyLayout = ((LinearLayout) moreView.findViewById(R.id.ll_notify));
        notifyIcon = ((ImageView) moreView.findViewById(R.id.iv_notify));
        //判断是否已经有预约闹钟
        notifyIcon.setSelected(alarmRepository.exists(courseId));
        notifyText = ((TextView) moreView.findViewById(R.id.tv_notify));
        // The popup is as wide as the screen and as tall as its content.
        morePopup = new PopupWindow(moreView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, together with focusable and outside-touchable, a
        // tap outside the popup or Back closes it.
        morePopup.setBackgroundDrawable(new ColorDrawable(0));
        morePopup.setFocusable(true);
        morePopup.setOutsideTouchable(true);
        morePopup.setAnimationStyle(R.style.popup_anim);
        // Tells WindowUtils the popup is closed. onRightClick dims the window through the same
        // helper before it shows the popup.
        morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtils.setPopupShowing(false, context);
            }
        });
        // A fresh invite record is filled from the list bean here and written again by the detail
        // response.
        inviteBean = new InviteBean();
        // The id extra comes first. If a bean extra is present, its id replaces this value.
        courseId = getIntent().getStringExtra("COURSE_ID");
        CourseListBean listBean = getIntent().getParcelableExtra("DATA_BEAN");
        if (listBean != null) {
            courseName = listBean.getName();
            courseTitle = listBean.getName();
            courseId = String.valueOf(listBean.getId());
            chatroomId = listBean.getChatroom_id();
            String cover_url = listBean.getCover_url();
            // An image loads only for an http or https URL and while the activity is still usable.
            // Otherwise the view keeps whatever the layout shows.
            if (UrlUtils.isHttpOrHttpsUrl(cover_url) && !isActivityInvalid()) {
                com.bumptech.glide.Glide.with(context).setDefaultRequestOptions(ImageOptions.create(R.drawable
                        .welcome_bg, R.drawable.welcome_bg)).load(cover_url).into(ivBg);
            }
            String user_tavatar_url = listBean.getUser_tavatar_url();
            if (UrlUtils.isHttpOrHttpsUrl(user_tavatar_url) && !isActivityInvalid()) {
                com.bumptech.glide.Glide.with(context).setDefaultRequestOptions(ImageOptions.create(
                        R.drawable.global_default_avatar, R.drawable.global_default_avatar))
                        .load(user_tavatar_url).into(civAvatar);
            }
            tvName.setText(pickTextOrTips(listBean.getUser_tname(), "未知教师名"));
            tvUserBrief.setText(listBean.getUser_tbrief());
            tvCourseBrief.setText(listBean.getBrief());
            tvKnowledgeBrief.setText(listBean.getKp_brief());
            // The cast drops any fraction before the price is cached for the buy dialog and the
            // share title, so 12.8 becomes "12".
            priceText = (int) listBean.getPrice() + "";
            tvMoney.setText(priceText + "钢镚");
            //填充邀请信息
            inviteBean.setAvatarUrl((String) PreferenceUtils.get(app, "AVATAR_URL", ""));
            inviteBean.setCourseBgUrl(listBean.getCover_url());
            inviteBean.setCourseBrief(listBean.getBrief());
            inviteBean.setCourseName(listBean.getName());
            // Type 101 is a live class: the invite shows its start date. Other types show the
            // formatted duration instead.
            if (listBean.getType() == 101) {
                inviteBean.setCourseTime(TimeUtils.formatDateCn(listBean.getStart()));
            } else {
                inviteBean.setCourseTime(TimeUtils.formatHoursMinutesCn(listBean.getDuration()));
            }
            inviteBean.setUserName((String) PreferenceUtils.get(app, "NICK_NAME", ""));
            // Share page URL, with the numeric course id added as the query parameter.
            inviteBean.setCourseUrl("http://app.example:8080/html/v4/courseShare.html?id=" + listBean
                    .getId());
            //根据是否是直播课调整布局
            courseState = listBean.getState();
            courseType = listBean.getType();
            // Live layout: show the start time, reveal the reminder row, use the more menu, and
            // darken the cover with a translucent black filter. Other types hide the time, hide
            // the reminder row and remove the filter.
            if (courseType == 101) {
                setLiveTimeVisible(true);
                tvLiveTime.setText(TimeUtils.formatDateCn(listBean.getStart()));
                notifyLayout.setVisibility(View.VISIBLE);
                useMoreMenu = true;
                ivBg.setColorFilter(Color.parseColor("#50000000"));
            } else {
                setLiveTimeVisible(false);
                notifyLayout.setVisibility(View.INVISIBLE);
                useMoreMenu = false;
                ivBg.setColorFilter(null);
            }
            // When course cards are turned off, the more menu is used even for on-demand courses,
            // so the right button never shares directly in that case.
            boolean isCourseShow = (boolean) PreferenceUtils.get(context, "IS_SHOW_COURSE_CARD", true);
            if (!isCourseShow) {
                useMoreMenu = true;
            }
            if (!useMoreMenu) {
                actionbar.setRightImage(R.drawable.course_bar_share);
            } else {
                actionbar.setRightImage(R.drawable.course_more);
                //设置预约提醒
                notifyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleAlarm(listBean.getId(), listBean.getStart());
                    }
                });
            }
        }

        // Now that courseId is known, an existing reminder shows as selected with the "已提醒" label.
        if (alarmRepository.exists(courseId)) {
            notifyIcon.setSelected(true);
            notifyText.setText("已提醒");
        }
        // The free course card link shows unless the stored preference turns it off. The default
        // is to show it.
        boolean isShowCourseCard = (boolean) PreferenceUtils.get(context, "IS_SHOW_COURSE_CARD", true);
        tvFreeCourseCard.setVisibility(isShowCourseCard ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.tv_free_course_card)
    public void goFreeCourseCard() {
        CourseCardRuleActivity.launch(context);
    }

    @OnClick(R.id.tv_vip_save)
    public void goVipSave() {
        new BuyVipDialog(this).show();
    }

    /**
     * The order matters. Views must be bound before initMoreMenu writes to them. initMoreMenu must
     * run before loadCourseDetail, which needs courseId, and before setupActionBar, which reads
     * courseName and useMoreMenu.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_detail_single_activity);
        ButterKnife.bind(this);
        initMoreMenu();
        //获取分享听课券的标志
        loadShareNum();
        loadCourseDetail();
        setupActionBar();
    }

    /**
     * 设置直播时间相关标签是否可见.
     *
     * @param isVisible 是否可见.
     */
    private void setLiveTimeVisible(boolean isVisible) {
        tvLiveTimeTip.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        tvLiveTime.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 刷新听课券数目.
     */
    private void refreshCouponNum() {
        // On code 200 the count is stored in preferences, in couponNum (which picks the buy
        // prompt) and in the label. Code 401 opens login with request code 17, other codes show
        // the server message, and a network failure is ignored.
        ApiManager.getInstance().getCouponNum(new HttpCallback<CourseCouponNumBean>() {
            @Override
            protected void onSubscribed(Disposable d) {
                couponCall = d;
            }

            @Override
            protected void onFailure(String errorMessage) {

            }

            @Override
            public void onSuccess(CourseCouponNumBean resultBean) {
                if (resultBean == null) {
                    return;
                }
                if (resultBean.getCode() == 200) {
                    CourseCouponNumBean.DataBean data = resultBean.getData();
                    if (data != null) {
                        int num = data.getCourseCouponNum();
                        PreferenceUtils.put(context, "LISTENER_COURSE_NUM", num);
                        couponNum = num;
                        tvListenCardNum.setText("共有" + couponNum + "张听课券");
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
     * 查询课程详情.
     */
    private void loadCourseDetail() {
        // With no id, no request is sent, and the screen keeps whatever the list bean filled in,
        // if anything.
        if (TextUtils.isEmpty(courseId)) {
            showToast("未知课程");
            return;
        }
        ApiManager.getInstance().getSingleCourseDetail(courseId, new HttpCallback<CourseSingleDetailBean>() {
            @Override
            protected void onSubscribed(Disposable d) {
                detailCall = d;
            }

            @Override
            protected void onFailure(String errorMessage) {
                showToast(errorMessage);
            }

            @Override
            public void onSuccess(@io.reactivex.annotations.NonNull CourseSingleDetailBean resultBean) {
                // A 200 response with null data changes nothing. The 401 and other-code branches
                // behave as in refreshCouponNum.
                if (resultBean.getCode() == 200) {

                    CourseSingleDetailBean.DataBean detail = resultBean.getData();
                    if (detail != null) {
                        coverUrl = detail.getCover_url();
                        // The response arrives asynchronously, so images are loaded only while the
                        // activity can still host a Glide request.
                        if (!isActivityInvalid()) {
                            if (UrlUtils.isHttpOrHttpsUrl(detail.getCover_url())) {
                                com.bumptech.glide.Glide.with(context).setDefaultRequestOptions(ImageOptions.create(R.drawable
                                        .welcome_bg, R.drawable.welcome_bg)).load(detail.getCover_url()).into(ivBg);
                            }
                            if (UrlUtils.isHttpOrHttpsUrl(detail.getUser_tavatar_url()) && !isActivityInvalid()) {
                                com.bumptech.glide.Glide.with(context).setDefaultRequestOptions(ImageOptions.create(R
                                        .drawable.global_default_avatar, R.drawable.global_default_avatar))
                                        .load(detail.getUser_tavatar_url()).into(civAvatar);
                            }
                        }
                        // The detail response overwrites every field that was filled from the list
                        // bean, the name too, so a screen opened with only an id has one.
                        courseName = detail.getName();
                        actionbar.setCenterText(pickTextOrTips(detail.getName(), "课程详情"), getColorSafe(R.color
                                .pink));
                        tvName.setText(pickTextOrTips(detail.getUser_tname(), "未知教师名"));
                        tvUserBrief.setText(detail.getUser_tbrief());
                        tvCourseBrief.setText(detail.getBrief());
                        tvKnowledgeBrief.setText(detail.getKp_brief());
                        priceText = String.valueOf((int) detail.getPrice());
                        tvMoney.setText(priceText + "钢镚");
                        // lessonBuyType is set only here and by a purchase response. The share
                        // title and the right-click hint dialog both check it for the value 1.
                        lessonBuyType = detail.getLessonBuyType();
                        courseState = detail.getState();
                        courseType = detail.getType();
                        // This repeats the type-based layout from initMoreMenu, so a screen opened
                        // with only an id gets the same layout once the detail arrives.
                        if (courseType == 101) {
                            setLiveTimeVisible(true);
                            notifyLayout.setVisibility(View.VISIBLE);
                            useMoreMenu = true;
                            tvLiveTime.setText(TimeUtils.formatDateCn(detail.getStart()));
                        } else {
                            setLiveTimeVisible(false);
                            notifyLayout.setVisibility(View.INVISIBLE);
                            useMoreMenu = false;
                        }
                        boolean isCourseShow = (boolean) PreferenceUtils.get(context, "IS_SHOW_COURSE_CARD", true);
                        if (!isCourseShow) {
                            useMoreMenu = true;
                        }
                        if (!useMoreMenu) {
                            actionbar.setRightImage(R.drawable.course_bar_share);
                        } else {
                            actionbar.setRightImage(R.drawable.course_more);
                            //设置预约提醒
                            notifyLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // courseId is a string here. A non-numeric id throws
                                    // NumberFormatException, which is caught and printed, so that
                                    // tap does nothing else.
                                    try {
                                        toggleAlarm(Integer.parseInt(courseId), detail.getStart());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        // hasBought only relabels the button to the matching play text here.
                        // onViewClicked reads it to choose between playing and buying.
                        hasBought = detail.isHasBuy();
                        if (hasBought) {
                            tvTip.setText(courseType == 101 ? "观看直播课" : "观看点播课");
                        }
                        //填充邀请信息
                        inviteBean.setAvatarUrl((String) PreferenceUtils.get(app, "AVATAR_URL", ""));
                        inviteBean.setCourseBgUrl(detail.getCover_url());
                        inviteBean.setCourseBrief(detail.getBrief());
                        inviteBean.setCourseName(detail.getName());
                        courseTitle = detail.getName();
                        if (courseType == 101) {
                            inviteBean.setCourseTime(TimeUtils.formatDateCn(detail.getStart()));
                        } else {
                            inviteBean.setCourseTime(TimeUtils.formatHoursMinutesCn(detail.getDuration()));
                        }
                        inviteBean.setUserName((String) PreferenceUtils.get(app, "NICK_NAME", ""));
                        // Same share page URL as in initMoreMenu, built from the detail's id.
                        inviteBean.setCourseUrl("http://app.example:8080/html/v4/courseShare" +
                                ".html?id=" + detail.getId());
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
     * 获取分享听课券的标志
     */
    private void loadShareNum() {
        // A positive share-coupon count stores true and sets isFirstShare. A zero count clears
        // only the field, and the stored flag is never set back to false here.
        ApiManager.getInstance().getShareNum(new HttpCallback<CourseGetShareNumBean>() {
            @Override
            protected void onSubscribed(Disposable d) {
                shareNumCall = d;
            }

            @Override
            protected void onFailure(String errorMessage) {

            }

            @Override
            public void onSuccess(CourseGetShareNumBean resultBean) {
                if (resultBean == null) {
                    return;
                }
                if (resultBean.getCode() == 200) {
                    CourseGetShareNumBean.DataBean data = resultBean.getData();
                    if (data != null) {
                        if (data.getShareCouponNum() > 0) {
                            PreferenceUtils.put(context, "IS_FIRST_SHARE", true);
                            isFirstShare = true;
                        } else {
                            isFirstShare = false;
                        }
                    }
                }
            }
        });
    }

    @OnClick(R.id.tv_buy)
    public void onViewClicked() {
        if (hasBought) {
            if (courseType == 101) {
                if (courseState == 112) {
                    CoursePlayLiveActivity.start(context, courseId, courseName, chatroomId);
                } else {
                    tvTip.setText("直播课未在上课中");
                    showToast("直播课未在上课状态~");
                }
            } else {
                CoursePlayActivity.start(context, courseId, courseName);
            }
        } else {
            // The prompt mentions a coupon when couponNum is above zero. Otherwise it quotes the
            // cached price, for example priceText "30" gives "本次购买需要支付30钢镚".
            String purchaseMessage = "本次购买需要支付" + priceText + "钢镚";
            DialogUtils.showMessageDialog(this, couponNum > 0 ? "本次购买需要使用一张听课券" : purchaseMessage, new DialogUtils.DialogClickListener() {
                @Override
                public void onConfirm(DialogInterface dialog) {
                    MobclickAgent.onEvent(context, "7_2ClickBtnToVerifyBuy");
                    if (dialog != null) dialog.dismiss();
                    // The dialog is closed and the confirm event logged before the purchase
                    // request is sent.
                    ApiManager.getInstance().buySingleCourse(courseId, new HttpCallback<CourseBuySingleByGBBean>
                            () {
                        @Override
                        protected void onSubscribed(Disposable d) {
                            buyCall = d;
                        }

                        @Override
                        protected void onFailure(String errorMessage) {
                            showToast(errorMessage);
                        }

                        @Override
                        public void onSuccess(@io.reactivex.annotations.NonNull CourseBuySingleByGBBean resultBean) {
                            if (resultBean == null) {
                                return;
                            }
                            // On success the course counts as bought and the label becomes the
                            // play text. The coupon count is fetched again from the server instead
                            // of being changed locally.
                            if (resultBean.getCode() == 200) {
                                hasBought = true;
                                // Unlike the other reads of this preference, the default here is
                                // false, so if it was never stored the plain success toast is
                                // shown.
                                boolean isCourseShow = (boolean) PreferenceUtils.get(context,
                                        "IS_SHOW_COURSE_CARD", false);
                                if (courseType == 101) {
                                    tvTip.setText("观看直播课");
                                } else {
                                    tvTip.setText("观看点播课");
                                }
                                refreshCouponNum();
                                CourseBuySingleByGBBean.DataBean data = resultBean.getData();
                                if (data != null) {
                                    lessonBuyType = data.getLessonBuyType();

                                }
                                // The share prompt appears only when course cards are shown and
                                // the purchase response reports lessonBuyType 1. Otherwise a toast
                                // confirms the purchase.
                                if (isCourseShow && lessonBuyType == 1) {
                                    DialogUtils.showDialogWithButtons(context,
                                            "购买成功！",
                                            "【转发】该课程到微信群，\n好友即可领取免费听课券，" + "\n同时您也获得1张免费听课券。",
                                            "确定", "", true,
                                            new DialogUtils.DialogClickListener() {
                                        @Override
                                        public void onConfirm(DialogInterface dialog) {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                                } else {
                                    showToast("购买成功！");
                                }

                                MobclickAgent.onEvent(context, "7_3BuyCourseSuccess");
                                return;
                            } else if (resultBean.getCode() == 403) {
                                CourseBuySingleByGBBean.DataBean data = resultBean.getData();
                                if (data != null) {
                                    int errorType = data.getErrorType();
                                    if (errorType == 1) {
                                        showToast("您已经购买了该课程");
                                        hasBought = true;
                                        if (courseType == 101) {
                                            tvTip.setText("观看直播课");
                                        } else {
                                            tvTip.setText("观看点播课");
                                            CoursePlayActivity.start(context, courseId, courseName);
                                        }
                                        return;
                                    } else if (errorType == 2) {
                                        showToast("钢镚余额不足，请充值");
                                        // The recharge dialog is shown and the method returns only
                                        // if the activity is not finishing. Otherwise control
                                        // falls through to the failure handling below.
                                        if (!isFinishing()) {
                                            DialogUtils.showMessageDialog(
                                                    CourseDetailSingleActivity.this,
                                                    "您的钢镚账户余额不足，是否充值？", new DialogUtils
                                                            .DialogClickListener() {
                                                        @Override
                                                        public void onConfirm(DialogInterface dialog) {
                                                            MineMoneyActivity.launch(context, null, false);
                                                            dialog.dismiss();
                                                        }

                                                        @Override
                                                        public void onCancel(DialogInterface dialog) {

                                                        }
                                                    });
                                            return;
                                        }

                                    }
                                }
                            }
                            // Every path that did not return, such as other codes, 403 with null
                            // data or another errorType, or a finishing activity, reaches here.
                            // The server message is logged (null becomes "null") and a failure
                            // toast is shown.
                            try {
                                Map<String, String> event = new HashMap<>();
                                event.put("失败原因", resultBean.getMessage() + "");
                                MobclickAgent.onEvent(context, "7_4BuyCourseFail", event);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showToast("购买失败");
                        }
                    });
                }

                @Override
                public void onCancel(DialogInterface dialog) {
                    // A cancelled purchase is logged as the same failure event, with "用户取消" as the
                    // reason.
                    Map<String, String> event = new HashMap<>();
                    event.put("失败原因", "用户取消");
                    MobclickAgent.onEvent(context, "7_4BuyCourseFail", event);
                }

            });
        }
    }

    /**
     * 处理预约提醒开启与取消.
     */
    private void toggleAlarm(int id, String start) {
        // Not selected means this tap adds a reminder. Otherwise it removes the stored record and
        // cancels the scheduled alarm for the same id.
        if (!notifyIcon.isSelected()) {
            // Start and now are compared in seconds. A start 1800 seconds away or less, including
            // one already past, is refused.
            if (TimeUtils.parseDefaultTime(start) - TimeUtils.currentTimeSeconds() <= 30 * 60) {
                showToastWithDuration("直播前半小时内，不能设置提醒功能", true);
                return;
            }
            // Without alarm permission, only a request is made, and the user has to tap again
            // after granting it.
            if (!PermissionUtils.hasAlarmPermission(context)) {
                PermissionUtils.requestAlarmPermission(context);
                return;
            }

            alarmRepository.insert(new LiveAlarm(String.valueOf(id)));
            notifyIcon.setSelected(true);
            showToast("课程提醒已添加");
            notifyText.setText("已提醒");
            // Fires 30 minutes before the start. A start of 1,000,000 seconds becomes
            // 1,000,000,000 ms minus 1,800,000 ms, which is 998,200,000 ms.
            LiveAlarmScheduler.schedule(context, id, TimeUtils.parseDefaultTime(start) * 1000L - 30 * 60 * 1000L);
        } else {
            alarmRepository.deleteById(String.valueOf(id));
            notifyIcon.setSelected(false);
            showToast("课程提醒已取消");
            notifyText.setText("提醒");
            LiveAlarmScheduler.cancel(context, id);
        }

    }

    /**
     * Every stored request subscription is disposed, since their callbacks write to views, show
     * dialogs and start activities.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (morePopup != null) {
            morePopup = null;
        }
        disposeSafely(detailCall);
        disposeSafely(buyCall);
        disposeSafely(couponCall);
        disposeSafely(shareCall);
        disposeSafely(shareNumCall);
    }

    /**
     * Closing the popup here also runs its dismiss listener, so the window state is reset before
     * the screen goes to the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        onPageEndStat("单课详情页面");
        if (morePopup != null) {
            morePopup.dismiss();
        }

    }

    /**
     * The coupon count is refreshed on every return to the screen, for example after recharging or
     * buying elsewhere, so the buy prompt uses the current count.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onPageStartStat("单课详情页面");
        refreshCouponNum();
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    //分享微信.
    private void shareToWechat() {
        // The server cover is used once the detail has loaded. Until then, or if there is no
        // cover, the bundled image is the thumbnail.
        UMImage image;
        if (TextUtils.isEmpty(coverUrl)) {
            image = new UMImage(context, R.drawable.welcome_bg);
        } else {
            image = new UMImage(context, coverUrl);
        }
        String title;
        // The coupon title is used when a share coupon is pending, or when the course has
        // lessonBuyType 1 and a price other than empty or "0". With priceText "0", only the course
        // title is used.
        if (isFirstShare || (lessonBuyType == 1 && !TextUtils.isEmpty(priceText) && !"0".equals(priceText))) {
            title = "有人@我，收到1张限时免费听课券，课程《" + courseTitle + "》";
        } else {
            title = courseTitle;
        }


        // The sharer's stored user id (empty if none) goes into the mini-program path together
        // with the course name and id.
        final String userId = (String) PreferenceUtils.get(context, "USER_ID", "");
        String path = "pages/courseDetail/courseDetail?name=" + (courseName == null ? "" : courseName) + "&id=" + courseId + "&shareUserId=" + userId;
        UMMin umMin = new UMMin("http://app.example/");
        umMin.setThumb(image);  // 缩略图
        umMin.setTitle(title);
        umMin.setPath(path);
        umMin.setUserName("YOUR_MINI_PROGRAM_ID");
        // The card goes to a WeChat chat. Only a successful result reports the share to the
        // server; errors and cancels are only logged.
        new ShareAction(this).withMedia(umMin)   // 分享内容
                .setPlatform(SHARE_MEDIA.WEIXIN)  // 分享目标
                .setCallback(new UMShareListener() {  // 回调监听器
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        showToast("正在准备分享...");
                        Log.e(TAG, "onStart");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        showToast("分享成功");
                        reportShareCompleted();
                        Log.e(TAG, "onResult");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Log.e(TAG, "onError");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Log.e(TAG, "onCancel");
                    }
                }).share();
        // The more menu closes as soon as the share starts, whether or not the share later
        // succeeds.
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        }

    }

    /**
     * On code 200, a positive coupon increment is added to the local count and clears
     * isFirstShare, and a success dialog is shown. For example, 2 coupons plus an increment of 1
     * shows "共有3张听课券". An increment of 0 does nothing.
     */
    private void reportShareCompleted() {
        ApiManager.getInstance().shareCompleted("0", courseId, new HttpCallback<CourseShareCompletedBean>() {
            @Override
            protected void onSubscribed(Disposable d) {
                shareCall = d;
            }

            @Override
            protected void onFailure(String errorMessage) {

            }

            @Override
            public void onSuccess(CourseShareCompletedBean resultBean) {
                if (resultBean == null) {
                    return;
                }
                if (resultBean.getCode() == 200) {
                    CourseShareCompletedBean.DataBean data = resultBean.getData();
                    if (data != null) {
                        int num = data.getCouponIncrement();
                        if (num == 0) {
                            return;
                        }
                        couponNum = couponNum + num;
                        tvListenCardNum.setText("共有" + couponNum + "张听课券");
                        isFirstShare = false;
                        DialogUtils.showMessageDialog(context, "免费听课券领取成功。", new DialogUtils.DialogClickListener() {
                            @Override
                            public void onConfirm(DialogInterface dialog) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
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
     * With the more menu, the right button toggles the popup, dimming the window to 0.7 alpha
     * before showing it at the bottom of clLayout. Otherwise it shares directly, but if
     * isFirstShare is set or lessonBuyType is 1, a cancelable hint comes first and the share
     * starts only on confirm.
     */
    @Override
    public void onRightClick() {
        if (useMoreMenu) {
            if (morePopup != null) {
                if (morePopup.isShowing()) {
                    morePopup.dismiss();
                } else {
                    //背景变暗
                    WindowUtils.setWindowAlpha(true, 0.7f, context);
                    morePopup.showAtLocation(clLayout, Gravity.BOTTOM, 0, 0);
                }
            }
        } else {

            if (isFirstShare || lessonBuyType == 1) {
                DialogUtils.showCancelableMessageDialog(context, "分享成功后，点击【返回声乐家】，即可成功领取免费听课券！", true, new DialogUtils
                        .DialogClickListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        shareToWechat();
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                shareToWechat();
            }
        }
    }
}
