// Stand-in for Android-PullToRefresh 2.1.x (com.handmark.pulltorefresh.library.PullToRefreshBase,
// chrisbanes; served only as an apklib): a LinearLayout holding the refreshable view, with the mode,
// refreshing state, labels and listener the app calls. A pull would start a refresh; setRefreshing()
// is the library's way to start one from code.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    private final T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private OnRefreshListener<T> mOnRefreshListener;
    private final LabelHolder mLabels = new LabelHolder();

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /** Starts a refresh as a pull does, when the mode allows one. */
    public final void setRefreshing() {
        if (mRefreshing || mMode == Mode.DISABLED) {
            return;
        }
        mRefreshing = true;
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return mLabels;
    }

    private static final class LabelHolder implements ILoadingLayout {
        CharSequence pullLabel;
        CharSequence lastUpdatedLabel;

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            this.pullLabel = pullLabel;
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            this.lastUpdatedLabel = label;
        }
    }

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }
}
