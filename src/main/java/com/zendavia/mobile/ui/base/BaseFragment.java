package com.zendavia.mobile.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zendavia.mobile.application.BaseApplication;
import com.zendavia.mobile.util.DpUtils;

import io.reactivex.disposables.Disposable;

/**
 * Base of the new pages. onVisible and onInvisible tell when the page comes into and out of
 * view: on resume and pause, on a pager's page change, on being shown or hidden, and when a
 * parent tab calls them directly (with setHiddenState, so the page's own resume does not show it
 * while the parent is hidden).
 */
public abstract class BaseFragment extends Fragment {

    protected Activity context;
    protected BaseApplication app;

    private FrameLayout rootView;
    private boolean hiddenState;
    private boolean showing;

    protected abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                              @Nullable Bundle savedInstanceState);

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        context = getActivity();
        app = (BaseApplication) context.getApplication();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    /**
     * The page's view sits in a frame that can also hold the empty-state tips.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = new FrameLayout(inflater.getContext());
        View content = createContentView(inflater, rootView, savedInstanceState);
        if (content != null) {
            rootView.addView(content);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden() && !hiddenState && !showing) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (showing) {
            onInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isResumed() || hiddenState) {
            return;
        }
        if (isVisibleToUser && !showing) {
            onVisible();
        } else if (!isVisibleToUser && showing) {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden && showing) {
            onInvisible();
        } else if (!hidden && !showing && isResumed() && getUserVisibleHint() && !hiddenState) {
            onVisible();
        }
    }

    /** The page came into view. Overrides call super. */
    public void onVisible() {
        showing = true;
    }

    /** The page went out of view. Overrides call super. */
    public void onInvisible() {
        showing = false;
    }

    /** Set by a parent while it is hidden itself. */
    public void setHiddenState(boolean hidden) {
        hiddenState = hidden;
    }

    public void showToast(String message) {
        BaseUi.toast(context, message, false);
    }

    protected void disposeSafely(Disposable disposable) {
        BaseUi.dispose(disposable);
    }

    public int getColorSafe(@ColorRes int colorRes) {
        return ContextCompat.getColor(context != null ? context : BaseApplication.getContext(), colorRes);
    }

    public void setTextColorRes(TextView view, @ColorRes int colorRes) {
        view.setTextColor(getColorSafe(colorRes));
    }

    public int dpToPx(float dp) {
        return DpUtils.dpToPx(dp);
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public int getStatusBarHeight() {
        return BaseUi.statusBarHeight(getResources());
    }

    public String getTextTrimmed(TextView view) {
        return BaseUi.textTrimmed(view);
    }

    /** Shows the empty-state title and hint over the page. */
    public void showTips(String title, String content) {
        BaseUi.showTips(rootView, title, content);
    }

    public void hideTips() {
        BaseUi.hideTips(rootView);
    }

    protected void onPageStartStat(String page) {
        BaseUi.pageStart(page);
    }

    protected void onPageEndStat(String page) {
        BaseUi.pageEnd(page);
    }
}
