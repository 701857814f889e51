/*
 * Hosts three fragment pages in a view pager, with clickable tab titles, a sliding underline under
 * the selected title, a banner ad in flAd and a dialog ad shown when the screen is created.
 * onCreate binds the views, builds the ads, tabs and pager in initViews, selects the first tab and
 * then configures the action bar. Every tab change goes through selectTab. It is called by title
 * clicks, and by onResume when startAtTab has left a position in the static pendingPosition. No
 * page-change listener is registered here.
 */
package com.zendavia.mobile.ui.want.sing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavia.mobile.R;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.ui.base.BaseFragment;
import com.zendavia.mobile.ui.custom.CustomPagerAdapter;
import com.zendavia.mobile.ui.home.search.HomeSearchGlobalSongActivity;
import com.zendavia.mobile.ui.want.sing.record.SingRecordFragment;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import pro.dxys.ad.AdSdkBanner;
import pro.dxys.ad.AdSdkDialog;
import pro.dxys.ad.listener.OnAdSdkBannerListener;
import pro.dxys.ad.listener.OnAdSdkDialogListener;

/**
 * 我要唱页面
 */
public class SingWantActivity extends ActionBarActivity implements ActionBarView.ActionBarListener {

    @BindView(R.id.actionbar)
    ActionBarView actionbar;
    @BindView(R.id.tv_classify)
    TextView tvClassify;
    @BindView(R.id.tv_choose)
    TextView tvChoose;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.viewpager_want_sing)
    CustomViewPager vpWantSing;
    @BindView(R.id.iv_indicator)
    ImageView ivIndicator;

    @BindView(R.id.flAd)
    FrameLayout flAd;

    private List<TextView> tabViews;
    /**
     * Index of the highlighted tab. It stays -1 until the first selectTab, which tells selectTab
     * to skip the animation and the un-highlighting.
     */
    private int currentTab = -1;

    private List<BaseFragment> fragments;
    private CustomPagerAdapter pagerAdapter;

    /**
     * A third of the screen width in pixels. Tab i's underline is shifted by i times this value.
     */
    private int tabWidth;

    private Animation indicatorAnimation;

    /**
     * Tab that startAtTab requests for the next onResume, where -1 means none. Being static, it is
     * shared by all instances and outlives the caller's call.
     */
    private static int pendingPosition = -1;


    /**
     * 页面入口
     */
    public static void start(Context startingContext) {
        startingContext.startActivity(new Intent(startingContext, SingWantActivity.class));
    }

    /**
     * 根据下标启动页面
     */
    public static void startAtTab(Context startingContext, int position) {
        // pendingPosition is set after startActivity returns, which happens before the new
        // activity reaches onResume. position must index one of the three tabs.
        Intent intent = new Intent(startingContext, SingWantActivity.class);
        startingContext.startActivity(intent);
        if (position >= 0) {
            pendingPosition = position;
        }
    }

    /**
     * 当控件初始化完毕后
     */
    private void initViews() {

        AdSdkBanner adSdkBanner = new AdSdkBanner(this, new OnAdSdkBannerListener() {
            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onError(String s) {
            }

            @Override
            public void onLoaded() {
            }
        });
        // The banner fills flAd. Both ad listeners are empty, so ad events change nothing on this
        // screen.
        adSdkBanner.showIn(flAd);

        AdSdkDialog adSdkDialog = new AdSdkDialog(this, 280, new OnAdSdkDialogListener() {
            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onError(String s) {
            }

            @Override
            public void onLoaded() {
            }
        });
        adSdkDialog.setHasVoice(false);
        adSdkDialog.show();

        // tabViews and fragments share index order: index i is both the i-th title and the i-th
        // pager page.
        tabViews = new ArrayList<>();
        tabViews.add(tvClassify);
        tabViews.add(tvChoose);
        tabViews.add(tvRecord);

        fragments = new ArrayList<>();
        //我要唱-分类
        fragments.add(new SingWantClassifyFragment());
        //我要唱-精选
        fragments.add(new SingWantBoughtFragment());
        //唱歌记录
        fragments.add(new SingRecordFragment());

        pagerAdapter = new CustomPagerAdapter(getSupportFragmentManager(), fragments);
        // With three pages, a limit of 2 keeps every page alive whichever one is shown.
        vpWantSing.setOffscreenPageLimit(2);
        vpWantSing.setAdapter(pagerAdapter);

        //下划线偏移量，使其位于tabview中间
        tabWidth = getScreenWidth() / 3;
        // Centres a 36 dp underline within a tab. Example: a 1080 px wide screen at 3x density
        // gives tabWidth 360 and an underline of 108 px, so the offset is (360 - 108) / 2 = 126
        // px.
        int yOffset = (tabWidth - dpToPx(36)) / 2;

        //首先设置ImageView初始位置
        Matrix matrix = new Matrix();
        // Places the underline under the first tab. Later animations move the whole view relative
        // to this position.
        matrix.postTranslate(yOffset, 0);
        ivIndicator.setImageMatrix(matrix);

        selectTab(0);
    }


    private void selectTab(int position) {
        // Selecting the tab that is already current does nothing.
        if (currentTab == position) {
            return;
        }

        // The search icon is made visible only for the first tab.
        actionbar.setRightImageVisible(position == 0);
        vpWantSing.setCurrentItem(position);

        //显示动画
        if (currentTab >= 0) {
            // Slides from the old tab's offset to the new one. For example, going from tab 0 to
            // tab 2 with a 360 px tab moves it from 0 to 720 px.
            indicatorAnimation = new TranslateAnimation(currentTab * tabWidth, position * tabWidth, 0, 0);
            indicatorAnimation.setDuration(500);
            //动画结束后停留在当前状态，不然动画一结束图片会自动回到初始位置的
            indicatorAnimation.setFillAfter(true);
            //使用ImageView的startAnimation方法执行动画
            ivIndicator.startAnimation(indicatorAnimation);

            //上一个Tab恢复默认颜色
            TextView lastTextView = tabViews.get(currentTab);
            setTextColorRes(lastTextView, R.color.want_sing_gray_text);
        }

        //当前Tab高亮
        TextView textView = tabViews.get(position);
        setTextColorRes(textView, R.color.pink);

        // Stored last, so the code above still sees the previous tab.
        currentTab = position;
    }


    /**
     * 顶部栏
     */
    @Override
    protected void setupActionBar() {
        actionbar.setCenterText("我要唱", getColorSafe(R.color.pink));
        actionbar.setLeftImage(R.drawable.global_back_black);
        actionbar.setRightImage(R.drawable.global_search);

        applyActionBar(actionbar);
        actionbar.setOnActionBarClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sing_want_activity);
        ButterKnife.bind(this);

        initViews();
        setupActionBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels and drops a running indicator animation when the activity goes away.
        if (indicatorAnimation != null) {
            indicatorAnimation.cancel();
            indicatorAnimation = null;
        }
    }

    @OnClick({R.id.tv_classify, R.id.tv_choose, R.id.tv_record})
    public void onViewClicked(View view) {
        // The three title ids map to tab indexes 0, 1 and 2, matching the order of tabViews.
        switch (view.getId()) {
            case R.id.tv_classify:
                selectTab(0);
                break;
            case R.id.tv_choose:
                selectTab(1);
                break;
            case R.id.tv_record:
                selectTab(2);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies a tab requested by startAtTab once and then clears it, so a later resume keeps
        // whatever tab the user picked.
        if (pendingPosition >= 0) {
            selectTab(pendingPosition);
            pendingPosition = -1;
        }
    }

    @Override
    public void onRightClick() {
        //去往搜索界面
        HomeSearchGlobalSongActivity.start(this);
    }

    @Override
    public void onLeftClick() {
        finish();
    }
}
