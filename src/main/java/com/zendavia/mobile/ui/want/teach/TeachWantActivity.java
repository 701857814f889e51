/*
 * Hosts three fragment pages in a ViewPager under a row of three tabs with a sliding indicator
 * image. Pages and tabs share positions: 0 is TeachPublishPreFragment with tvPublishPre, 1 is
 * TeachPublishCourseFragment with tvMineCourse, 2 is TeachPublishMsgFragment with tvTeacherMsg.
 * Every page change, by swipe, tab click or switchTab, ends in updateIndicator, which recolours
 * the tabs and slides the indicator. switchTabRefresh can also reload the course page.
 */
package com.zendavia.mobile.ui.want.teach;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavia.mobile.R;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.ui.base.BaseFragment;
import com.zendavia.mobile.ui.custom.CustomPagerAdapter;
import com.zendavia.mobile.view.ActionBarView;

import java.util.ArrayList;
import java.util.List;

public class TeachWantActivity extends ActionBarActivity implements ActionBarView.ActionBarListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.actionbar)
    ActionBarView actionbar;
    @BindView(R.id.iv_indicator)
    ImageView ivIndicator;
    @BindView(R.id.tv_mine_course)
    TextView tvMineCourse;
    @BindView(R.id.tv_publish_pre)
    TextView tvPublishPre;
    @BindView(R.id.tv_teacher_msg)
    TextView tvTeacherMsg;
    @BindView(R.id.vp)
    ViewPager viewpager;
    private List<BaseFragment> fragments;
    private List<TextView> tabViews;
    private CustomPagerAdapter pagerAdapter;
    /**
     * Index of the highlighted tab; it is -1 until the first updateIndicator, so that call colours
     * tab 0 without animating.
     */
    private int selectedTab = -1;
    /**
     * Width of one tab slot in pixels, a third of the screen width; indicator positions are
     * multiples of it.
     */
    private int indicatorWidth;

    private void initViews() {
        fragments = new ArrayList<>();
        // findPage gets the fragment manager, the page class and a new instance; whatever it
        // returns is the page used by the adapter and by switchTabRefresh.
        fragments.add(CustomPagerAdapter.findPage(getSupportFragmentManager(), TeachPublishPreFragment.class, new TeachPublishPreFragment()));
        fragments.add(CustomPagerAdapter.findPage(getSupportFragmentManager(), TeachPublishCourseFragment.class, new TeachPublishCourseFragment()));
        fragments.add(CustomPagerAdapter.findPage(getSupportFragmentManager(), TeachPublishMsgFragment.class, new TeachPublishMsgFragment()));
        pagerAdapter = new CustomPagerAdapter(getSupportFragmentManager(), fragments);
        // A limit of 2 with three pages keeps every page instantiated, so switching tabs does not
        // recreate them.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(this);

        tabViews = new ArrayList<>();
        tabViews.add(tvPublishPre);
        tabViews.add(tvMineCourse);
        tabViews.add(tvTeacherMsg);

        // 指示器在每个标签内居中
        int screenWidth = getScreenWidth();
        indicatorWidth = screenWidth / 3;
        Matrix matrix = new Matrix();
        // Example: on a 1080 px screen at density 3, indicatorWidth is 360 and 36 dp is 108 px,
        // giving an offset of (360 - 108) / 2 = 126 px.
        matrix.postTranslate((indicatorWidth - dpToPx(36)) / 2, 0);
        ivIndicator.setImageMatrix(matrix);
        updateIndicator(0);
    }

    /**
     * 启动页面的方法
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TeachWantActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    protected void setupActionBar() {
        actionbar.setCenterText("我要讲", getColorSafe(R.color.pink));
        actionbar.setLeftImage(R.drawable.global_back_black);
        actionbar.setOnActionBarClickListener(this);
        applyActionBar(actionbar);
    }

    public void updateIndicator(int position) {
        // Selecting the current tab again does nothing; this also makes the second call harmless
        // after setCurrentItem has already fired onPageSelected.
        if (position == selectedTab) {
            return;
        }
        if (selectedTab >= 0) {
            setTextColorRes(tabViews.get(selectedTab), R.color.text);
            // Slides from the old slot to the new one: with indicatorWidth 360, tab 0 to tab 2
            // moves from 0 to 720 px, and fillAfter keeps the image at the end position.
            Animation animation = new TranslateAnimation(selectedTab * indicatorWidth, position * indicatorWidth, 0, 0);
            animation.setFillAfter(true);
            animation.setDuration(400);
            ivIndicator.startAnimation(animation);
        }
        setTextColorRes(tabViews.get(position), R.color.pink);
        selectedTab = position;
    }

    public void switchTab(int position) {
        switchTabRefresh(position, false);
    }

    public void switchTabRefresh(int position, boolean refresh) {
        viewpager.setCurrentItem(position);
        updateIndicator(position);
        // Only the course list on page 1 can be refreshed; other positions just switch.
        if (refresh && position == 1) {
            TeachPublishCourseFragment fragment = (TeachPublishCourseFragment) fragments.get(position);
            if (null != fragment) {
                fragment.loadCourses(true);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teach_want_activity);
        // Binding must come before initViews, which uses the bound pager, tabs and indicator.
        ButterKnife.bind(this);
        initViews();
        setupActionBar();
    }

    @Override
    public void onPageSelected(int position) {
        updateIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @OnClick({R.id.tv_mine_course, R.id.tv_publish_pre, R.id.tv_teacher_msg})
    public void onViewClicked(View view) {
        // Tab clicks only move the pager; the indicator and tab colours follow through
        // onPageSelected.
        switch (view.getId()) {
            case R.id.tv_publish_pre:
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_mine_course:
                viewpager.setCurrentItem(1);
                break;
            case R.id.tv_teacher_msg:
                viewpager.setCurrentItem(2);
                break;
        }
    }
}
