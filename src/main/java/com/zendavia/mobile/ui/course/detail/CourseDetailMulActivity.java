/*
 * Shows the detail screen of a multi-lesson course: a three-page ViewPager (teachers, brief,
 * schedule) with matching tab labels and a sliding indicator image, a price and buy bar, and a
 * share button in the action bar. onCreate binds the views, builds the pages, then requests the
 * share-coupon count and the course detail. The detail response fills the pages, title and price,
 * and sets the bought state and the buy type. Buying runs through a confirm dialog and a coin
 * purchase request, and sharing sends a WeChat mini-program card whose success is reported back to
 * the server. Each request's Disposable is kept in a field and disposed in onDestroy.
 */
package com.zendavia.mobile.ui.course.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CourseBuyMulByGBBean;
import com.zendavia.mobile.bean.CourseGetShareNumBean;
import com.zendavia.mobile.bean.CourseMulDetailBean;
import com.zendavia.mobile.bean.CourseShareCompletedBean;
import com.zendavia.mobile.util.DialogUtils;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.ui.base.BaseFragment;
import com.zendavia.mobile.ui.custom.CustomPagerAdapter;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.zendavia.mobile.ui.mine.MineMoneyActivity;
import com.zendavia.mobile.ui.mine.BuyVipDialog;
import com.zendavia.mobile.view.ActionBarView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tab order 0 teachers, 1 brief, 2 schedule is shared by the fragments list, the tabViews list,
 * the indicator offset and every setCurrentItem call, so changing one means changing all of them.
 */
public class CourseDetailMulActivity extends ActionBarActivity implements ActionBarView.ActionBarListener, ViewPager.OnPageChangeListener {
    private static final String TAG = CourseDetailMulActivity.class.getSimpleName();
    @BindView(R.id.actionbar)
    ActionBarView actionbar;
    @BindView(R.id.cl_layout)
    ConstraintLayout clLayout;
    @BindView(R.id.iv_indicator)
    ImageView ivIndicator;
    @BindView(R.id.vp)
    ViewPager viewpager;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_is_buy)
    TextView tvIsBuy;
    @BindView(R.id.tv_discuss)
    TextView tvDiscuss;
    @BindView(R.id.tv_brief)
    TextView tvBrief;
    @BindView(R.id.tv_course_time)
    TextView tvCourseTime;
    @BindView(R.id.tv_buy_vip)
    TextView tvBuyVip;
    // 课程网络请求数据
    private CourseMulDetailBean.DataBean courseDetail;
    // 老师
    private List<CourseMulDetailBean.DataBean.UserListBean> userList;
    private String avatarUrl;
    /**
     * Empty until initViews reads the intent extra; loadCourseDetail refuses to run while it is
     * null or empty.
     */
    private String courseId = "";
    // 课程价格
    private String price;
    // 课程
    private List<CourseMulDetailBean.DataBean.CourseListBean> courseList;
    // 标签
    private List<TextView> tabViews;
    /**
     * -1 means no tab is highlighted yet, which lets the first selectTab call color a tab without
     * animating the indicator.
     */
    private int selectedTab = -1;
    /**
     * Page list handed to the adapter; its order must match tabViews.
     */
    private List<BaseFragment> fragments;
    // fragments
    private CustomPagerAdapter pagerAdapter;
    private CourseDetailMulTeacherMsgFragment teacherFragment;
    private CourseDetailMulBriefFragment briefFragment;
    private CourseDetailMulTimeFragment timeFragment;
    // 是否已经有购买该课程
    private boolean hasBought;
    /**
     * One third of the screen width in pixels, the step the indicator moves per tab.
     */
    private int tabWidth;
    /**
     * Kept from the last detail response and the source of courseName and price.
     */
    private CourseMulDetailBean.DataBean.CurriculumBean curriculum;
    /**
     * Used as the action bar title and inside the share title and share path.
     */
    private String courseName;
    // 允许使用的分享券
    private boolean shareCouponAvailable = false;
    // 当前课程购买类型
    private int lessonBuyType;
    /**
     * Each Disposable is stored in its callback's onSubscribed and disposed in onDestroy so a late
     * response does not touch a destroyed activity.
     */
    private Disposable detailCall;
    private Disposable buyCall;
    private Disposable shareCompletedCall;
    private Disposable shareCountCall;

    /**
     * Asks the server how many share coupons the user holds; the result only sets
     * shareCouponAvailable and a stored preference, which later drive the share title and the
     * share hint dialog.
     */
    private void loadShareCount() {
        ApiManager.getInstance().getShareNum(new HttpCallback<CourseGetShareNumBean>() {
            @Override
            public void onSuccess(CourseGetShareNumBean resultBean) {
                if (resultBean != null) {
                    if (resultBean.getCode() == 200) {
                        CourseGetShareNumBean.DataBean data = resultBean.getData();
                        if (data != null) {
                            int couponNum = data.getShareCouponNum();
                            // Any positive count marks coupons usable and stores IS_FIRST_SHARE as
                            // true; zero or a negative count clears the flag, while a non-200 code
                            // or null data leaves it as it was.
                            if (couponNum > 0) {
                                PreferenceUtils.put(context, "IS_FIRST_SHARE", true);
                                shareCouponAvailable = true;
                            } else {
                                shareCouponAvailable = false;
                            }
                        }
                    }
                }
            }

            // On failure the flag keeps its default false, so sharing falls back to the plain
            // title.
            @Override
            protected void onFailure(String msg) {

            }

            @Override
            protected void onSubscribed(Disposable call) {
                shareCountCall = call;
            }
        });
    }

    /**
     * Loads the course and spreads it over the screen: bought state, teachers, lesson list, title
     * and price. The three fragments must already exist, so this runs after initViews.
     */
    private void loadCourseDetail() {
        // TextUtils.isEmpty also covers a null extra, so a missing COURSE_ID ends here with a
        // toast and no request.
        if (TextUtils.isEmpty(courseId)) {
            showToast("未知课程");
            return;
        }
        ApiManager.getInstance().getMulCourseDetail(courseId, new HttpCallback<CourseMulDetailBean>() {
            @Override
            protected void onSubscribed(Disposable call) {
                detailCall = call;
            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(@NonNull CourseMulDetailBean resultBean) {
                int code = resultBean.getCode();
                if (code == 200) {
                    courseDetail = resultBean.getData();
                    if (courseDetail != null) {
                        hasBought = courseDetail.isHasBuy();
                        tvIsBuy.setText(hasBought ? "已购" : "立即购买");
                        lessonBuyType = courseDetail.getLessonBuyType();
                        userList = courseDetail.getUserList();
                        // The teacher page gets the list even when it is null or empty; the null
                        // checks below only guard the avatar lookup.
                        teacherFragment.setDatas(userList);
                        // The first teacher's avatar becomes the share thumbnail; with no teachers
                        // avatarUrl stays null and shareCourse uses the bundled image.
                        if (userList != null && !userList.isEmpty() && userList.get(0) != null) {
                            CourseMulDetailBean.DataBean.UserListBean userListBean = userList.get(0);
                            if (userListBean != null) {
                                avatarUrl = userListBean.getUser_tavatar_url();
                            }
                        }
                        courseList = courseDetail.getCourseList();
                        // The schedule page needs both the lessons and the bought flag, so
                        // setBought follows setDatas here and is called again after a purchase.
                        timeFragment.setDatas(courseList);
                        timeFragment.setBought(hasBought);
                        curriculum = courseDetail.getCurriculum();
                        // Falls back to the unknown-course text when there is no curriculum or
                        // pickTextOrTips rejects its name.
                        courseName = curriculum != null ? pickTextOrTips(curriculum.getName(), "未知课程") : "未知课程";
                        actionbar.setCenterText(courseName, getColorSafe(R.color.pink));
                        actionbar.marqueeCenterView();
                        briefFragment.setDatas(courseList);
                        if (curriculum != null) {
                            // The cast drops any fraction, so a price of 9.9 is shown and later
                            // confirmed as "9"; with no curriculum, price stays null.
                            price = String.valueOf((int) curriculum.getPrice());
                            tvMoney.setText(price + "钢镚");
                        }
                    }
                } else if (code == 401) {
                    LoginActivity.launch(context, 17);
                    showToast("请前往登录");
                } else {
                    showToast(resultBean.getMessage());
                }
            }
        });
    }

    /**
     * Reads the course id, creates the three pages, wires the ViewPager and positions the
     * indicator. It needs ButterKnife binding done first, because it uses the bound views.
     */
    private void initViews() {
        courseId = getIntent().getStringExtra("COURSE_ID");
        userList = new ArrayList<>();
        fragments = new ArrayList<>();
        // Each page is looked up through findPage with a fresh instance passed as the fallback.
        teacherFragment = CustomPagerAdapter.findPage(getSupportFragmentManager(), CourseDetailMulTeacherMsgFragment.class, new CourseDetailMulTeacherMsgFragment());
        briefFragment = CustomPagerAdapter.findPage(getSupportFragmentManager(), CourseDetailMulBriefFragment.class, new CourseDetailMulBriefFragment());
        timeFragment = CustomPagerAdapter.findPage(getSupportFragmentManager(), CourseDetailMulTimeFragment.class, new CourseDetailMulTimeFragment());
        fragments.add(teacherFragment);
        fragments.add(briefFragment);
        fragments.add(timeFragment);
        pagerAdapter = new CustomPagerAdapter(getSupportFragmentManager(), fragments);
        // A limit of 2 with three pages keeps every page alive whichever one is showing, so
        // setDatas calls reach pages that are off screen.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(this);
        // center the indicator under the first tab
        Matrix matrix = new Matrix();
        int screenWidth = getScreenWidth();
        tabWidth = screenWidth / 3;
        // Centers a 36dp indicator inside the first tab; for a 1080px screen at 3x density,
        // tabWidth is 360, the image is 108px and the offset is (360 - 108) / 2 = 126px, using
        // integer division.
        matrix.postTranslate((tabWidth - dpToPx(36)) / 2, 0);
        ivIndicator.setImageMatrix(matrix);
        tabViews = new ArrayList<>();
        tabViews.add(tvDiscuss);
        tabViews.add(tvBrief);
        tabViews.add(tvCourseTime);
        // selectTab(0) colors the first tab with no animation. setCurrentItem(1) then fires
        // onPageSelected, which slides the indicator to the brief tab, so the screen opens on the
        // brief page.
        selectTab(0);
        viewpager.setCurrentItem(1);
    }

    public static void start(Context context, String courseId) {
        Intent intent = new Intent(context, CourseDetailMulActivity.class);
        intent.putExtra("COURSE_ID", courseId);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start this screen.
     */
    public static void startInNewTask(Context context, String courseId) {
        Intent intent = new Intent(context, CourseDetailMulActivity.class);
        intent.putExtra("COURSE_ID", courseId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Builds a WeChat mini-program share card from the loaded course. A successful share triggers
     * reportShareCompleted.
     */
    private void shareCourse() {
        // 分享图片
        UMImage thumbUmg;
        if (TextUtils.isEmpty(avatarUrl)) {
            thumbUmg = new UMImage(context, R.drawable.welcome_bg);
        } else {
            thumbUmg = new UMImage(context, avatarUrl);
        }
        String title;
        // Coupon wording is used when coupons are available, or for buy type 1 with a known price
        // other than "0"; for example price "0" with no coupons gives the bare course name as the
        // title.
        if (shareCouponAvailable || (lessonBuyType == 1 && !TextUtils.isEmpty(price) && !"0".equals(price))) {
            title = "有人@我，收到1张限时免费听课券，课程《" + courseName + "》";
        } else {
            title = courseName;
        }
        // An empty user id is used when none is stored, so shareUserId is then blank in the path.
        final String userId = (String) PreferenceUtils.get(context, "USER_ID", "");
        // 分享链接
        String finalRequestUrl = "pages/courseMulDetail/courseMulDetail?name=" + courseName + "&id=" + courseId + "&shareUserId=" + userId;
        UMMin umMin = new UMMin("http://app.example/");
        umMin.setThumb(thumbUmg);
        umMin.setTitle(title);
        umMin.setPath(finalRequestUrl);
        // 小程序原始id
        umMin.setUserName("YOUR_MINI_PROGRAM_ID");
        new ShareAction(this).withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(new UMShareListener() {
                    /**
                     * @descrption 分享开始的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        showToast("正在准备分享...");
                        Log.e(TAG, "onStart");
                    }

                    /**
                     * @descrption 分享成功的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        showToast("分享成功");
                        // Only a successful share is reported, so errors and cancels earn no
                        // coupon.
                        reportShareCompleted();
                        Log.e(TAG, "onResult");
                    }

                    /**
                     * @descrption 分享失败的回调
                     * @param platform 平台类型
                     * @param t 错误原因
                     */
                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Log.e(TAG, "onError");
                    }

                    /**
                     * @descrption 分享取消的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Log.e(TAG, "onCancel");
                    }
                })
                .share();
    }

    /**
     * Tells the server a share finished for this course; a nonzero couponIncrement in the reply
     * means a coupon was granted.
     */
    private void reportShareCompleted() {
        ApiManager.getInstance().shareCompleted("1", courseId, new HttpCallback<CourseShareCompletedBean>() {
            @Override
            protected void onSubscribed(Disposable call) {
                shareCompletedCall = call;
            }

            @Override
            public void onSuccess(CourseShareCompletedBean resultBean) {
                if (resultBean == null) {
                    return;
                }
                int code = resultBean.getCode();
                if (code == 200) {
                    CourseShareCompletedBean.DataBean data = resultBean.getData();
                    if (data != null) {
                        int couponIncrement = data.getCouponIncrement();
                        // After a grant the flag is cleared, so later shares use the plain title
                        // until loadShareCount runs again on the next onCreate.
                        if (couponIncrement != 0) {
                            shareCouponAvailable = false;
                            // 弹窗通知用户已经有收到分享券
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
                    }
                } else if (code == 401) {
                    LoginActivity.launch(context, 17);
                    showToast("请前往登录");
                } else {
                    showToast(resultBean.getMessage());
                }
            }

            @Override
            protected void onFailure(String message) {

            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    /**
     * Highlights one of the three tabs and moves the indicator; positions outside 0..2 and the
     * already selected tab are ignored.
     */
    private void selectTab(int position) {
        if (position < 0 || position > 2) {
            return;
        }
        if (selectedTab == position) {
            return;
        }
        if (selectedTab >= 0) {
            setTextColorRes(tabViews.get(selectedTab), R.color.text);
            // Offsets are relative to the matrix-centered start, so a move from tab 1 to 2 with
            // tabWidth 360 animates from 360 to 720px; setFillAfter keeps the indicator where the
            // animation ends.
            Animation translateAnimation = new TranslateAnimation(tabWidth * selectedTab, tabWidth * position, 0, 0);
            translateAnimation.setFillAfter(true);
            translateAnimation.setDuration(400);
            ivIndicator.startAnimation(translateAnimation);
        }
        setTextColorRes(tabViews.get(position), R.color.pink);
        selectedTab = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void setupActionBar() {
        actionbar.setLeftImage(R.drawable.global_back_black);
        actionbar.setRightImage(R.drawable.course_bar_share);
        actionbar.setOnActionBarClickListener(this);
        View rightView = actionbar.getRightView();
        // 36dp of padding on each side enlarges the share icon's touch area and shrinks its drawn
        // size.
        int padding = dpToPx(36);
        rightView.setPadding(padding, padding, padding, padding);
        applyActionBar(actionbar);
        actionbar.marqueeCenterView();
    }

    /**
     * Asks the user to confirm the coin price, then requests the purchase. Success and 403
     * errorType 1 mark the course bought and open the schedule page; errorType 2 offers a
     * recharge; every other outcome is logged as a failure with the server message.
     */
    public void buyCourse() {
        String tips = "本次购买需要支付" + price + "钢镚";
        DialogUtils.showMessageDialog(this, tips, new DialogUtils.DialogClickListener() {
            @Override
            public void onConfirm(DialogInterface dialog) {
                MobclickAgent.onEvent(context, "7_2ClickBtnToVerifyBuy");
                if (dialog != null) {
                    dialog.dismiss();
                }
                ApiManager.getInstance().getMulCourseBuy(courseId, new HttpCallback<CourseBuyMulByGBBean>() {
                    @Override
                    protected void onSubscribed(Disposable call) {
                        buyCall = call;
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(@NonNull CourseBuyMulByGBBean resultBean) {
                        if (resultBean == null) {
                            return;
                        }
                        // Every exit that does not return below ends in the failure event and the
                        // failure toast after the 403 block.
                        int code = resultBean.getCode();
                        if (code == 200) {
                            showToast("购买成功");
                            tvIsBuy.setText("已购");
                            hasBought = true;
                            if (timeFragment != null) {
                                timeFragment.setBought(hasBought);
                            }
                            CourseBuyMulByGBBean.DataBean data = resultBean.getData();
                            if (data != null) {
                                // The reply may change the buy type, and the coupon dialog below
                                // depends on the new value.
                                lessonBuyType = data.getLessonBuyType();
                            }
                            Boolean isShowCourseCard = (Boolean) PreferenceUtils.get(context, "IS_SHOW_COURSE_CARD", false);
                            // The coupon forwarding dialog needs both the stored
                            // IS_SHOW_COURSE_CARD flag and buy type 1; otherwise only a toast is
                            // shown.
                            if (isShowCourseCard && lessonBuyType == 1) {
                                String title = "购买成功！";
                                String message = "【转发】该课程到微信群，\n好友即可领取免费听课券，\n同时您也获得1张免费听课券。";
                                String confirm = "确定";
                                String cancel = "";
                                DialogUtils.showDialogWithButtons(context, title, message, confirm, cancel, true, null);
                            } else {
                                showToast("购买成功！");
                            }
                            MobclickAgent.onEvent(context, "7_3BuyCourseSuccess");
                            // 切换到课程表界面
                            viewpager.setCurrentItem(2);
                            return;
                        } else if (code == 403) {
                            CourseBuyMulByGBBean.DataBean data = resultBean.getData();
                            if (data != null) {
                                int errorType = data.getErrorType();
                                // errorType 1 means the course is already owned, so the screen is
                                // updated as after a successful purchase.
                                if (errorType == 1) {
                                    showToast("您已经购买了该课");
                                    tvIsBuy.setText("已购");
                                    hasBought = true;
                                    timeFragment.setBought(hasBought);
                                    viewpager.setCurrentItem(2);
                                    return;
                                } else if (errorType == 2) {
                                    showToast("钢镚余额不足，请充值");
                                    // When the activity is finishing, the recharge dialog is
                                    // skipped and control falls through to the failure report.
                                    if (context != null && !isFinishing()) {
                                        String message = "您的钢镚账户余额不足，是否充值？";
                                        DialogUtils.showMessageDialog(CourseDetailMulActivity.this, message, new DialogUtils.DialogClickListener() {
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
                        // The failure event is wrapped so an analytics exception cannot stop the
                        // failure toast.
                        try {
                            Map<String, String> map = new HashMap<>();
                            map.put("失败原因", resultBean.getMessage() + "");
                            MobclickAgent.onEvent(context, "7_4BuyCourseFail", map);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        showToast("购买失败");
                    }
                });
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the price dialog is logged as a buy failure with a user-cancel
                // reason.
                Map<String, String> map = new HashMap<>();
                map.put("失败原因", "用户取消");
                MobclickAgent.onEvent(context, "7_4BuyCourseFail", map);
            }
        });
    }

    @OnClick({R.id.tv_course_time, R.id.ll_course_buy, R.id.tv_brief, R.id.tv_discuss, R.id.tv_buy_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_discuss:
                viewpager.setCurrentItem(0);
                teacherFragment.setDatas(userList);
                break;
            case R.id.tv_brief:
                viewpager.setCurrentItem(1);
                briefFragment.setDatas(courseList);
                break;
            case R.id.tv_course_time:
                viewpager.setCurrentItem(2);
                timeFragment.setDatas(courseList);
                break;
            case R.id.ll_course_buy:
                if (!hasBought) { // 未购买，参与交易流程，立即购买
                    buyCourse();
                } else { // 已购买，不参与交易流程，跳转到授课界面
                    viewpager.setCurrentItem(2);
                }
                break;
            case R.id.tv_buy_vip:
                new BuyVipDialog(this).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_detail_multi_activity);
        ButterKnife.bind(this);
        initViews();
        loadShareCount();
        loadCourseDetail();
        setupActionBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeSafely(detailCall);
        disposeSafely(buyCall);
        disposeSafely(shareCompletedCall);
        disposeSafely(shareCountCall);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        if (shareCouponAvailable || lessonBuyType == 1) {
            String message = "分享成功后，点击【返回声乐家】，即可成功领取免费听课券！";
            boolean isShowCancelButton = true;
            DialogUtils.DialogClickListener dialogClickListener = new DialogUtils.DialogClickListener() {
                @Override
                public void onConfirm(DialogInterface dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    shareCourse();
                }

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            };
            DialogUtils.showCancelableMessageDialog(context, message, isShowCancelButton, dialogClickListener);
        } else {
            shareCourse();
        }
    }
}
