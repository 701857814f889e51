package com.zendavia.mobile.ui.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zendavia.mobile.R;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.view.ActionBarView;

/**
 * The privacy policy and copyright notice, as plain text shipped with the app.
 */
public class CopyrightActivity extends ActionBarActivity implements ActionBarView.ActionBarListener {

    private ActionBarView actionbar;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CopyrightActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.copyright_activity);
        // The bar must be found before setupActionBar, which uses it straight away.
        actionbar = findViewById(R.id.actionbar);
        setupActionBar();
    }

    @Override
    protected void setupActionBar() {
        actionbar.setCenterText("隐私政策", getColorSafe(R.color.pink));
        actionbar.setLeftImage(R.drawable.global_back_black);
        actionbar.setBottomLineVisible(true);
        actionbar.setOnActionBarClickListener(this);
        // The bar is handed to the base class only after it is fully configured.
        applyActionBar(actionbar);
    }

    @Override
    public void onLeftClick() {
        // The back arrow finishes this screen and returns to whatever launched it.
        finish();
    }

    /**
     * No right button is configured, so there is nothing to handle.
     */
    @Override
    public void onRightClick() {
    }
}
