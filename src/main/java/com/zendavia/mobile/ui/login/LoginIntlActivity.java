/*
 * Lets the user pick a country or region code from an alphabetic list and hands the code back to
 * the calling activity. onCreate binds the views, then setupList builds the adapter from
 * PinyinUtils.countryCodes and links the side letter bar, then setupActionBar runs. Tapping a
 * letter scrolls the list to that letter's header. Tapping a country returns it as the
 * COUNTRY_CODE extra with RESULT_OK and closes the screen, while the back image closes it with no
 * result.
 */
package com.zendavia.mobile.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavia.mobile.R;
import com.zendavia.mobile.util.PinyinUtils;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.LetterView;
import com.zendavia.mobile.view.MyLinearLayoutManager;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

public class LoginIntlActivity extends ActionBarActivity
        implements LetterView.LetterSelectListener,
        ActionBarView.ActionBarListener,
        LoginIntlAdapter.OnCountrySelectListener {
    @BindView(R.id.actionbar)
    ActionBarView actionbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.letter_view)
    LetterView letterView;
    private LoginIntlAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Needs the views already bound, since rv is used here. The layout manager is kept in a field
     * because onLetterSelected scrolls through it.
     */
    private void setupList() {
        adapter = new LoginIntlAdapter(context, PinyinUtils.countryCodes);
        rv.setAdapter(adapter);
        adapter.setOnCountrySelectListener(this);

        rv.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));
        layoutManager = new MyLinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);

        letterView.setCharacterListener(this);
    }

    /**
     * The context must be an Activity; the chosen code comes back to its onActivityResult with
     * request code 0.
     */
    public static void launch(Context context) {
        ((Activity) context).startActivityForResult(new Intent(context, LoginIntlActivity.class), 0);
    }

    @Override
    protected void setupActionBar() {
        actionbar.setLeftImage(R.drawable.global_back_black);
        actionbar.setCenterText("选择国家或地区", getColorSafe(R.color.pink));
        actionbar.setOnActionBarClickListener(this);
        actionbar.setBottomLineVisible(true);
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
    public void onCountrySelected(String countryCode) {
        Intent i = new Intent();
        i.putExtra("COUNTRY_CODE", countryCode);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void onLetterSelected(String letter) {
        int position = adapter.getPositionForCharacter(letter);
        // Offset 0 puts the letter's header row at the very top of the list.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_intl_activity);
        // Must run before setupList and setupActionBar, which both use the bound fields.
        ButterKnife.bind(this);
        setupList();
        setupActionBar();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page end and page start statistics use the same label, so each visit is reported as a
        // pair.
        onPageEndStat("选择国家地区码");
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStartStat("选择国家地区码");
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }
}
