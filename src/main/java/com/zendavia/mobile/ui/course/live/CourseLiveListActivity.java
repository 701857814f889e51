/*
 * Shows a screen with two text tabs over one content frame, each tab backed by its own fragment;
 * tapping a tab recolours both labels and swaps which fragment is visible. onCreate binds the
 * views first, then builds the fragment list and selects the first tab, then sets up the action
 * bar, whose left button closes the screen. A fragment is added to the frame only the first time
 * its tab is chosen; after that it is just hidden or shown, so each keeps its state across tab
 * switches.
 */
package com.zendavia.mobile.ui.course.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavia.mobile.R;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.view.ActionBarView;

import java.util.ArrayList;
import java.util.List;

public class CourseLiveListActivity extends ActionBarActivity implements ActionBarView.ActionBarListener {

    public static void start(Context context) {
        Intent intent = new Intent(context, CourseLiveListActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.actionbar)
    ActionBarView actionbar;
    @BindView(R.id.tv_book)
    TextView tvBook;
    @BindView(R.id.tv_living)
    TextView tvLiving;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    /**
     * Index 0 belongs to the tv_book tab and index 1 to the tv_living tab, and both selectTab and
     * the click handler depend on this order.
     */
    private List<Fragment> fragments;

    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new CourseLiveBookFragment());
        fragments.add(new CourseLivingFragment());
        // Selecting tab 0 here attaches the first fragment and colours the labels, so it needs the
        // bound tab views and must run after ButterKnife.bind.
        selectTab(0);
    }

    private void selectTab(int index) {
        // only the two tabs exist
        if (index > 1 || index < 0) {
            return;
        }
        int white = getColorSafe(R.color.white);
        int pink = getColorSafe(R.color.pink);
        int text = getColorSafe(R.color.text);

        // For index 1 the first label gets text colour on white and the second white on pink;
        // index 0 gives the reverse.
        tvBook.setTextColor(index == 0 ? white : text);
        tvBook.setBackgroundColor(index == 0 ? pink : white);
        tvLiving.setTextColor(index == 0 ? text : white);
        tvLiving.setBackgroundColor(index == 0 ? white : pink);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Every attached fragment is hidden before the chosen one is shown, so only one is visible
        // in the frame at a time.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).isAdded()) {
                transaction.hide(fragments.get(i));
            }
        }
        Fragment fragment = fragments.get(index);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            // The first time a tab is chosen its fragment is attached to the frame; later
            // selections take the show branch instead.
            transaction.add(R.id.fl_content, fragment);
        }
        transaction.commit();
    }

    @Override
    protected void setupActionBar() {
        this.actionbar.setCenterText("直播课", getColorSafe(R.color.pink));
        this.actionbar.setLeftImage(R.drawable.global_back_black);
        this.actionbar.setOnActionBarClickListener(this);
        applyActionBar(this.actionbar);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_live_activity);
        // Binding must come before initFragments and setupActionBar, because both use the bound
        // views.
        ButterKnife.bind(this);
        initFragments();
        setupActionBar();
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @OnClick({R.id.tv_book, R.id.tv_living})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_book:
                selectTab(0);
                break;
            case R.id.tv_living:
                selectTab(1);
                break;
        }
    }
}
