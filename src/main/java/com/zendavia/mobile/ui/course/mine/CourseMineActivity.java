/*
 * Shows the user's own courses as two swipeable pages, each a fragment, with two tab labels above
 * them and an indicator image that slides under the selected label. onCreate binds the views, then
 * initViewPager builds the pages and tabs and selects tab 0, and setupActionBar sets the title and
 * the back button. Swiping reaches selectTab through onPageSelected, and a tab click only moves
 * the pager, so both paths end in the same selectTab call. selectTab reads and updates the shared
 * selectedPosition and indicatorWidth to recolor the labels and animate the indicator.
 */
package com.zendavia.mobile.ui.course.mine;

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

public class CourseMineActivity extends ActionBarActivity implements ActionBarView.ActionBarListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.vp)
    ViewPager viewpager;
    @BindView(R.id.actionbar)
    ActionBarView actionbar;
    @BindView(R.id.tv_demand)
    TextView tvDemand;
    @BindView(R.id.tv_multi_course)
    TextView tvMultiCourse;
    @BindView(R.id.iv_indicator)
    ImageView ivIndicator;

    private List<BaseFragment> fragments;
    private CustomPagerAdapter pagerAdapter;
    private int indicatorWidth;
    /**
     * -1 means no tab is selected yet, so the first selectTab call skips both the recolor and the
     * animation.
     */
    private int selectedPosition = -1;
    private List<TextView> indicatorTabs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_mine_activity);
        ButterKnife.bind(this);

        initViewPager();
        setupActionBar();
    }

    private void initViewPager() {

        fragments = new ArrayList<>();
        fragments.add(new CourseMineSystemFragment());
        fragments.add(new CourseMineDemandFragment());

        pagerAdapter = new CustomPagerAdapter(getSupportFragmentManager(), fragments);
        // The offscreen limit equals the fragment count, two here, so both pages stay alive
        // instead of being recreated when swiping back.
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(this);

        // Tab order must match fragment order: index 0 is the multi-course label for the first
        // fragment, and index 1 is the demand label for the second.
        indicatorTabs = new ArrayList<>();
        indicatorTabs.add(tvMultiCourse);
        indicatorTabs.add(tvDemand);

        // Center the 36dp indicator within the first tab's width
        Matrix matrix = new Matrix();
        // Each tab gets an equal share of the screen width; for example, a 1080px screen with two
        // tabs gives 540px per tab.
        indicatorWidth = getScreenWidth() / indicatorTabs.size();
        // Worked example: with indicatorWidth 540 and dpToPx(36) returning 108, the image shifts
        // (540 - 108) / 2 = 216px right, and integer division drops any odd pixel.
        matrix.postTranslate((indicatorWidth - dpToPx(36)) / 2, 0);
        ivIndicator.setImageMatrix(matrix);
        // Selecting 0 here only colors the first label, because selectedPosition is still -1 and
        // no animation runs.
        selectTab(0);
    }

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, CourseMineActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void setupActionBar() {
        actionbar.setCenterText("我的课程", getColorSafe(R.color.pink));
        actionbar.setLeftImage(R.drawable.global_back_black);
        actionbar.setOnActionBarClickListener(this);
        applyActionBar(actionbar);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Tab clicks also arrive here, because setCurrentItem in onViewClicked fires this listener
        // when the page changes.
        selectTab(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.tv_demand, R.id.tv_multi_course})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_multi_course:
                // Only the pager moves here; the label colors and the indicator update afterwards
                // through onPageSelected.
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_demand:
                viewpager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Moves the highlight from the old tab to the new one; calling it again with the same position
     * does nothing.
     */
    public void selectTab(int position) {
        if (position == selectedPosition) return;
        if (selectedPosition >= 0) {
            TextView textView = indicatorTabs.get(selectedPosition);
            setTextColorRes(textView, R.color.text);

            // The indicator moves in whole tab widths from its matrix-centered spot, so going from
            // tab 0 to tab 1 with indicatorWidth 540 animates from x 0 to x 540. setFillAfter
            // keeps it at the end position, because the view's own layout position never changes.
            Animation animation = new TranslateAnimation(indicatorWidth * selectedPosition, indicatorWidth * position, 0, 0);
            animation.setFillAfter(true);
            animation.setDuration(400);
            ivIndicator.startAnimation(animation);
        }
        TextView textView = indicatorTabs.get(position);
        setTextColorRes(textView, R.color.pink);
        // This is recorded last so the next call can find this tab and reset it.
        selectedPosition = position;
    }
}
