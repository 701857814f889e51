/*
 * Shows a fixed rules screen whose action bar back icon closes it and whose go-to-course view
 * opens the main screen. Butter Knife binds the views in onCreate, after setContentView and before
 * setupActionBar uses the action bar.
 */
package com.zendavia.mobile.ui.course.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavia.mobile.R;
import com.zendavia.mobile.ui.MainActivity;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.view.ActionBarView;

public class CourseCardRuleActivity extends ActionBarActivity implements ActionBarView.ActionBarListener {

    @BindView(R.id.actionbar)
    ActionBarView actionbar;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, CourseCardRuleActivity.class));
    }

    @Override
    protected void setupActionBar() {
        actionbar.setOnActionBarClickListener(this);
        actionbar.setCenterTitle("免费听课券领取规则");
        actionbar.setBottomLineVisible(true);
        actionbar.setLeftImage(R.drawable.global_back_black);
        applyActionBar(actionbar);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_card_rule_activty);
        ButterKnife.bind(this);

        setupActionBar();
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    /**
     * The right action bar button does nothing on this screen, but the listener interface still
     * requires the method.
     */
    @Override
    public void onRightClick() {

    }

    @OnClick(R.id.tv_go_course)
    public void onViewClicked() {
        // Opens MainActivity with index 2. finish is not called, so this screen stays on the back
        // stack.
        MainActivity.startAtIndex(this, 2);
    }
}
