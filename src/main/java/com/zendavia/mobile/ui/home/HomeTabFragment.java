/*
 * Builds the home tab screen: a three-page ViewPager with a sliding indicator under three tab
 * labels, an ad banner, two shortcut buttons and an action bar with a search button.
 * createContentView binds the views first and only then runs setupViews and setupActionBar,
 * because both read the bound fields. Page changes flow from the pager through onPageSelected into
 * selectTab, which moves the indicator and recolors the labels; tab clicks go the other way by
 * setting the pager item. When the tab is hidden, the visible page is paused and remembered in
 * pausedFragment, then resumed when the tab shows again. A scan result returned with RESULT_OK is
 * redeemed as a coupon over the network, and the pending request is disposed in onDestroy.
 */
package com.zendavia.mobile.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.UseCouponBean;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.MainActivity;
import com.zendavia.mobile.ui.base.ActionBarFragment;
import com.zendavia.mobile.ui.base.BaseFragment;
import com.zendavia.mobile.ui.custom.CustomPagerAdapter;
import com.zendavia.mobile.ui.home.news.HomeNewFragment;
import com.zendavia.mobile.ui.home.recommend.HomeRecommendFragment;
import com.zendavia.mobile.ui.home.refresh_thing.HomeRefreshThingFragment;
import com.zendavia.mobile.ui.home.scan.HomeCouponActivity;
import com.zendavia.mobile.ui.home.search.HomeSearchGlobalActivity;
import com.zendavia.mobile.ui.practice.PracticeVoiceSingActivity;
import com.zendavia.mobile.ui.question_bank.QuestionBankActivity;
import com.zendavia.mobile.util.DialogUtils;
import com.zendavia.mobile.view.ActionBarView;

import java.util.ArrayList;
import java.util.List;

import pro.dxys.ad.AdSdkBanner;
import pro.dxys.ad.listener.OnAdSdkBannerListener;

/**
 * 首页Fragment
 *
 */
public class HomeTabFragment extends ActionBarFragment implements ViewPager.OnPageChangeListener, ActionBarView.ActionBarListener {

    Unbinder fragmentUnbinder;
    /**
     * Holds the bindings made in createContentView; onDestroyView releases them, after which the
     * bound view fields are null.
     */
    Unbinder viewUnbinder;
    @BindView(R.id.tv_go_practice)
    TextView tvGoPractice;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_refresh_thing)
    TextView tvRefreshThing;
    @BindView(R.id.vp_home)
    ViewPager vpHome;
    @BindView(R.id.actionbar)
    ActionBarView actionbar;
    @BindView(R.id.iv_indicator)
    ImageView ivIndicator;
    @BindView(R.id.tv_go_question_bank)
    TextView tvGoQuestionBank;
    @BindView(R.id.flAd)
    FrameLayout flAd;
    /**
     * Subscription of the latest coupon request; each new request replaces it, and onDestroy
     * disposes whichever one is current.
     */
    private Disposable requestDisposable;

    /**
     * Pages in pager order, indices 0 to 2; tabTextViews and the click handler use the same
     * indices for the same pages.
     */
    private List<BaseFragment> pageFragments;
    /**
     * Page that was visible when the home tab was hidden, kept so onHiddenChanged can resume it;
     * null while nothing is paused.
     */
    private BaseFragment pausedFragment;
    private CustomPagerAdapter pagerAdapter;

    /**
     * Request code matched in onActivityResult to treat the returned data as a scan result.
     */
    private static final int REQUEST_CODE_SCAN = 0;
    /**
     * -1 means no tab is selected yet, which makes the first selectTab call color the label
     * without animating the indicator.
     */
    private int selectedTab = -1;
    /**
     * Width of one tab in pixels, a third of the screen width; integer division drops any
     * remainder.
     */
    private int tabWidth;
    private List<TextView> tabTextViews;

    /**
     * Shows the banner, builds the pager, parks the indicator under the middle tab and then
     * selects page 1.
     */
    private void setupViews() {
        // Every banner callback is empty, so load errors, clicks and closes have no effect on this
        // screen.
        AdSdkBanner adSdkBanner = new AdSdkBanner(getActivity(), new OnAdSdkBannerListener() {
            @Override
            public void onAdClick() {
                //广告被点击
            }

            @Override
            public void onAdShow() {
                //广告显示
            }

            @Override
            public void onAdClose() {
                //广告关闭
            }

            @Override
            public void onLoaded() {
                //广告加载成功
            }

            @Override
            public void onError(String msg) {
                //广告加载失败
            }
        });
        //此处的flAd是一个FrameLayout，作为广告显示的容器
        adSdkBanner.showIn(flAd);

        pageFragments = new ArrayList<>();
        pageFragments.add(CustomPagerAdapter.findPage(getFragmentManager(), HomeNewFragment.class, new HomeNewFragment()));
        pageFragments.add(CustomPagerAdapter.findPage(getFragmentManager(), HomeRecommendFragment.class, new HomeRecommendFragment()));
        pageFragments.add(CustomPagerAdapter.findPage(getFragmentManager(), HomeRefreshThingFragment.class, new HomeRefreshThingFragment()));
        pagerAdapter = new CustomPagerAdapter(getFragmentManager(), pageFragments);
        // With three pages, a limit of 2 keeps every page attached from any position, so swiping
        // never rebuilds a page.
        vpHome.setOffscreenPageLimit(2);
        vpHome.setAdapter(pagerAdapter);
        // The listener is attached before setCurrentItem(1), so that first selection also reaches
        // selectTab.
        vpHome.addOnPageChangeListener(this);
        tabTextViews = new ArrayList<>();
        tabTextViews.add(tvNew);
        tabTextViews.add(tvRecommend);
        tabTextViews.add(tvRefreshThing);
        tabWidth = getScreenWidth() / 3;
        // Centers a 36dp-wide indicator inside one tab, then shifts it one tab right so its
        // resting place is under tab 1; a 1080px screen gives tabWidth 360 and, if dpToPx(36) is
        // 108, an offset of 126 and a translation of 486.
        int offset = (tabWidth - dpToPx(36)) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(tabWidth + offset, 0);
        ivIndicator.setImageMatrix(matrix);

        // Starting on the middle page changes the item from 0 to 1, which ViewPager reports
        // through onPageSelected, so the middle label turns pink.
        vpHome.setCurrentItem(1);
    }

    /**
     * Moves the indicator and swaps label colors; a call for the already selected tab returns
     * early.
     */
    private void selectTab(int tabIndex) {
        if (selectedTab == tabIndex) {
            return;
        }

        if (selectedTab >= 0) {
            // Offsets are relative to the matrix position under tab 1, so tab i maps to
            // tabWidth*(i-1); going from tab 0 to tab 2 with tabWidth 360 animates from -360 to
            // 360.
            Animation animation = new TranslateAnimation(tabWidth * (selectedTab - 1), tabWidth * (tabIndex - 1), 0, 0);
            // Keeping the end position is what makes the next animation's start value match where
            // the indicator actually sits; without it the indicator would snap back under tab 1.
            animation.setFillAfter(true);
            animation.setDuration(400);
            ivIndicator.startAnimation(animation);
            // Only the previous label is reset, so at most one label is pink at a time.
            setTextColorRes(tabTextViews.get(selectedTab), R.color.gray_text);
        }
        setTextColorRes(tabTextViews.get(tabIndex), R.color.pink);
        selectedTab = tabIndex;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_tab_fragment, null);
        // Binding has to happen before setupViews and setupActionBar, which both read the bound
        // fields.
        viewUnbinder = ButterKnife.bind(this, view);
        setupViews();
        setupActionBar();
        return view;
    }

    @Override
    protected void setupActionBar() {
        actionbar.setCenterImage(R.drawable.logo_title);
        actionbar.setRightImage(R.drawable.global_search);
        actionbar.setOnActionBarClickListener(this);
        applyActionBar(actionbar);
        // Top margins equal to the status bar height push both shortcut buttons below it; missing
        // layout params skip the change, and the cast requires a ConstraintLayout parent.
        ConstraintLayout.LayoutParams goPracticeLayoutParams = (ConstraintLayout.LayoutParams) tvGoPractice.getLayoutParams();
        if (goPracticeLayoutParams != null) {
            goPracticeLayoutParams.topMargin = getStatusBarHeight();
            tvGoPractice.setLayoutParams(goPracticeLayoutParams);
        }
        ConstraintLayout.LayoutParams questionBankLayoutParams = (ConstraintLayout.LayoutParams) tvGoQuestionBank.getLayoutParams();
        if (null != questionBankLayoutParams) {
            questionBankLayoutParams.topMargin = getStatusBarHeight();
            tvGoQuestionBank.setLayoutParams(questionBankLayoutParams);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SCAN:
                if (null != data) {
                    Bundle bundle = data.getExtras();
                    if (null != bundle) {
                        // The scanned string is sent as the coupon id; when the key is absent
                        // getString gives null, which is passed on as is.
                        String id = bundle.getString("result");
                        ApiManager.getInstance().useCoupon(id, new HttpCallback<UseCouponBean>() {
                            @Override
                            protected void onSubscribed(Disposable d) {
                                // Overwrites any earlier subscription, so only the latest request
                                // can be disposed on destroy.
                                requestDisposable = d;
                            }

                            @Override
                            protected void onFailure(String msg) {
                                showToast(msg);
                            }

                            @Override
                            public void onSuccess(@NonNull UseCouponBean result) {
                                // Opens the coupon page with the server's response.
                                HomeCouponActivity.start(context, result);
                            }

                        });
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here rather than in onDestroyView lets a request outlive a view rebuild but
        // stops it once the fragment itself is destroyed.
        disposeSafely(requestDisposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and detaches the click listeners.
        viewUnbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Each page with a true user-visible hint is paused; if more than one matches,
            // pausedFragment keeps only the last, and only that one is resumed.
            for (int i = 0; i < pageFragments.size(); i++) {
                if (pageFragments.get(i).getUserVisibleHint()) {
                    pausedFragment = pageFragments.get(i);
                    pausedFragment.onInvisible();
                    pausedFragment.setHiddenState(true);
                }
            }
        } else {
            // Resumes the remembered page once and clears it, so repeated show events do nothing.
            if (pausedFragment != null) {
                pausedFragment.onVisible();
                pausedFragment.setHiddenState(false);
                pausedFragment = null;
            }
        }
    }

    @Override
    public void onPageScrolled(int postion, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the labels and indicator in step with both swipes and programmatic page changes.
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {
        HomeSearchGlobalActivity.start(context);
    }

    @OnClick({R.id.tv_go_practice, R.id.tv_new, R.id.tv_recommend, R.id.tv_refresh_thing, R.id.tv_go_question_bank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_go_practice:
                Activity activity = getActivity();
                // Storage and audio permissions are requested together; the practice screen opens
                // only when all of them are granted.
                XXPermissions.with(activity)
                        // 申请多个权限
                        .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.RECORD_AUDIO")
                        .request(new OnPermission() {

                            @Override
                            public void noPermission(List<String> permissions, boolean never) {
                                // Only a permanent denial shows the dialog, whose confirm opens
                                // the system permission screen for the denied list; an ordinary
                                // denial does nothing.
                                if (never) {
                                    DialogUtils.showMessageDialog(activity, "请前往设置页开启存储权限和录音权限", new DialogUtils.DialogClickListener() {
                                        @Override
                                        public void onConfirm(DialogInterface dialog) {
                                            XXPermissions.startPermissionActivity(activity, permissions);
                                        }

                                        @Override
                                        public void onCancel(DialogInterface dialog) {

                                        }
                                    });
                                }
                            }

                            @Override
                            public void hasPermission(List<String> permissions, boolean all) {
                                if (all) {
                                    //启动弹唱页面
                                    PracticeVoiceSingActivity.launch(context);
                                }
                            }

                        });
                break;
            case R.id.tv_new:
                // Tab clicks only change the pager item; the label and indicator update comes back
                // through onPageSelected.
                vpHome.setCurrentItem(0);
                break;
            case R.id.tv_recommend:
                vpHome.setCurrentItem(1);
                break;
            case R.id.tv_refresh_thing:
                vpHome.setCurrentItem(2);
                break;
            case R.id.tv_go_question_bank:
                QuestionBankActivity.start(context);
                break;
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Tells the host that the home tab is showing; the cast requires the context to be a
        // MainActivity.
        if (null != context) {
            ((MainActivity) context).setHomeTabVisible(true);
        }
    }
}
