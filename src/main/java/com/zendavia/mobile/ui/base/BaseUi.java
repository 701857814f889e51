/*
 * Static helpers behind the base classes: toasts and disposal that tolerate null, text fallback,
 * status bar height, analytics page events and the empty-state overlay. showTips inflates the
 * overlay into a container once and marks it with an id, and both showTips and hideTips find it
 * again by that id.
 */
package com.zendavia.mobile.ui.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.zendavia.mobile.R;
import com.zendavia.mobile.util.StringUtils;

import io.reactivex.disposables.Disposable;

/**
 * What BaseActivity, BaseFragment and BaseRvAdapter share.
 */
final class BaseUi {

    /**
     * Fallback text shown in place of a blank nickname, through
     * BaseRvAdapter.getNickNameOrDefault.
     */
    static final String DEFAULT_NICK_NAME = "未知用户";

    private BaseUi() {
    }

    static void toast(Context context, String message, boolean isLong) {
        // A null context, as BaseFragment has after onDetach, drops the toast silently.
        if (context != null) {
            Toast.makeText(context, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    static void dispose(Disposable disposable) {
        // A null or already disposed handle is skipped, so callers may call this on every
        // teardown.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    static String textTrimmed(TextView view) {
        return view.getText().toString().trim();
    }

    static String pick(String text, String tips) {
        return StringUtils.isBlank(text) ? tips : text;
    }

    static int statusBarHeight(Resources resources) {
        // Looks up the platform's status_bar_height dimen by name; getIdentifier returns 0 when it
        // is absent, which yields a height of 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Shows the empty-state texts over the container, adding the tips view the first time.
     */
    static void showTips(ViewGroup container, String title, String content) {
        if (container == null) {
            return;
        }
        // Found by the id set below, so repeated calls reuse one view instead of stacking copies.
        View tips = container.findViewById(R.id.base_tips);
        if (tips == null) {
            // Inflated against the container for its layout params, then added last so it draws
            // above the page's content in a FrameLayout.
            tips = LayoutInflater.from(container.getContext()).inflate(R.layout.base_tips_view, container, false);
            tips.setId(R.id.base_tips);
            container.addView(tips);
        }
        ((TextView) tips.findViewById(R.id.tv_tips_title)).setText(title);
        ((TextView) tips.findViewById(R.id.tv_tips_content)).setText(content);
        tips.setVisibility(View.VISIBLE);
    }

    static void hideTips(ViewGroup container) {
        View tips = container == null ? null : container.findViewById(R.id.base_tips);
        if (tips != null) {
            // Only hidden, not removed, so the next showTips reuses it; nothing happens if the
            // tips were never shown.
            tips.setVisibility(View.GONE);
        }
    }

    static void pageStart(String page) {
        MobclickAgent.onPageStart(page);
    }

    static void pageEnd(String page) {
        MobclickAgent.onPageEnd(page);
    }
}
