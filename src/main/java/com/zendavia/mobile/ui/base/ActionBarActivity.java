/*
 * Base activity for screens with a custom action bar that must sit below the status bar;
 * subclasses supply setupActionBar and call the padding helpers on their own views.
 */
package com.zendavia.mobile.ui.base;

import android.view.View;

import com.zendavia.mobile.view.ActionBarView;

public abstract class ActionBarActivity extends BaseActivity {

    protected abstract void setupActionBar();

    protected void applyStatusBarPadding(View view) {
        if (view == null) {
            return;
        }
        view.setPadding(0, getStatusBarHeight(), 0, 0);
    }

    protected void applyActionBar(ActionBarView actionbar) {
        if (actionbar == null) {
            return;
        }
        // The bar grows by the status bar height and is padded by that same amount, leaving a 46dp
        // band for its contents; for example, a 72px status bar and 46dp at 3x density give a
        // height of 210px.
        actionbar.setBarHeight(dpToPx(46) + getStatusBarHeight());
        actionbar.setPadding(0, getStatusBarHeight(), 0, 0);
    }

}
