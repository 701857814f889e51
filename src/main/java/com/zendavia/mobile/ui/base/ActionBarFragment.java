/*
 * Fragment counterpart of ActionBarActivity, with the same status-bar padding helpers for fragment
 * views.
 */
package com.zendavia.mobile.ui.base;

import android.view.View;

import com.zendavia.mobile.view.ActionBarView;

public abstract class ActionBarFragment extends BaseFragment {

    protected abstract void setupActionBar();

    protected void applyStatusBarPadding(View view) {
        // Unlike the activity version, there is no null check, so a null view throws.
        view.setPadding(0, getStatusBarHeight(), 0, 0);
    }

    protected void applyActionBar(ActionBarView actionbar) {
        actionbar.setBarHeight(dpToPx(46) + getStatusBarHeight());
        actionbar.setPadding(0, getStatusBarHeight(), 0, 0);
    }

}
