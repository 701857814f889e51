/*
 * Shows the draft box as two swipeable pages, a SingRecordFragment first and a
 * MineDraftVideoFragment second, under two text tabs and a sliding indicator image. A tab click
 * only moves the pager. Each page change, from a click or a swipe, reaches onPageSelected and then
 * selectTab, which recolors the tabs and animates the indicator. currentIndex is the state these
 * calls share, and it starts at -1 so the first selection sets colors without animating. Pausing
 * the screen releases all video players.
 */
package com.zendavia.mobile.ui.mine;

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

import cn.jzvd.JZVideoPlayer;

import com.zendavia.mobile.R;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.ui.base.BaseFragment;
import com.zendavia.mobile.ui.custom.CustomPagerAdapter;
import com.zendavia.mobile.ui.want.sing.record.SingRecordFragment;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.CustomViewPager;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

//草稿箱
public class MineDraftActivity extends ActionBarActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.actionbar)
    ActionBarView actionbar;
    @BindView(R.id.tv_radio)
    TextView tvRadio;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.iv_indicator)
    ImageView ivIndicator;
    @BindView(R.id.vp)
    CustomViewPager vp;

    /**
     * fragments and tabViews are index-aligned: position 0 is the first tab and first page, and 1
     * is the second. selectTab and the pager both rely on this order.
     */
    private List<BaseFragment> fragments;
    private List<TextView> tabViews;
    private CustomPagerAdapter pagerAdapter;
    /**
     * Index of the highlighted tab. -1 means none yet, which lets selectTab skip the animation and
     * the un-highlight on its first call.
     */
    private int currentIndex = -1;
    /**
     * Width in pixels of one tab slot, which is half the screen. The indicator moves by this
     * amount per tab.
     */
    private int indicatorWidth;

    private void initViewPager() {
        tabViews = new ArrayList<>();
        tabViews.add(tvRadio);
        tabViews.add(tvVideo);

        fragments = new ArrayList<>();
        fragments.add(new SingRecordFragment());
        fragments.add(new MineDraftVideoFragment());
        pagerAdapter = new CustomPagerAdapter(getSupportFragmentManager(), fragments);
        vp.setAdapter(pagerAdapter);
        vp.addOnPageChangeListener(this);

        // With a 1080 px screen, indicatorWidth is 540. If dpToPx(36) gives 108, paddingLeft is
        // (540 - 108) / 2 = 216, which centers a 36dp-wide indicator under the first tab slot.
        indicatorWidth = getScreenWidth() / 2;
        int paddingLeft = (indicatorWidth - dpToPx(36)) / 2;

        Matrix matrix = new Matrix();
        matrix.postTranslate(paddingLeft, 0);
        ivIndicator.setImageMatrix(matrix);

        // Runs after the matrix is set so the first tab starts highlighted. With currentIndex at
        // -1, this call only colors the text.
        selectTab(0);
    }

    /**
     * Launches the screen with no extras, since all state is built in onCreate.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MineDraftActivity.class);
        context.startActivity(intent);
    }

    private void selectTab(int pos) {
        // Selecting the tab that is already current is ignored, so the animation does not replay.
        if (currentIndex == pos) {
            return;
        }
        if (currentIndex >= 0) {
            // Animates from the old slot's offset to the new one, for example from 0 to 540 px
            // when going from tab 0 to tab 1 on a 1080 px screen. setFillAfter keeps the indicator
            // at the end position, because the view's layout position itself never moves.
            Animation animation = new TranslateAnimation(indicatorWidth * currentIndex, indicatorWidth * pos, 0, 0);
            animation.setFillAfter(true);
            animation.setDuration(500);
            ivIndicator.startAnimation(animation);

            setTextColorRes(tabViews.get(currentIndex), R.color.gray_text);
        }
        setTextColorRes(tabViews.get(pos), R.color.pink);
        currentIndex = pos;
    }

    /**
     * The back image on the left closes the activity, and the right click does nothing.
     */
    @Override
    protected void setupActionBar() {
        actionbar.setCenterText("草稿箱", getColorSafe(R.color.pink));
        actionbar.setLeftImage(R.drawable.global_back_black);
        applyActionBar(actionbar);
        actionbar.setOnActionBarClickListener(new ActionBarView.ActionBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_draft_activity);
        // Binding must happen before initViewPager and setupActionBar, because both use the bound
        // views.
        ButterKnife.bind(this);
        initViewPager();
        setupActionBar();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tabs in step with swipes as well as with tab clicks.
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        onPageEndStat("草稿箱");
        // Stops any video still playing on the video page once the activity is no longer in front.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStartStat("草稿箱");
    }

    /**
     * Tab clicks only change the pager page. The highlight then follows through onPageSelected.
     */
    @OnClick({R.id.tv_radio, R.id.tv_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_radio:
                vp.setCurrentItem(0);
                break;
            case R.id.tv_video:
                vp.setCurrentItem(1);
                break;
        }
    }

    class PlaceholderExternalizable implements Externalizable {
        @Override
        public void writeExternal(ObjectOutput out) throws IOException {

        }

        @Override
        public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

        }
    }
}
