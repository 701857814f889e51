package com.zendavia.mobile.ui.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zendavia.mobile.application.BaseApplication;
import com.zendavia.mobile.constants.Urls;
import com.zendavia.mobile.util.AppRouter;
import com.zendavia.mobile.util.DpUtils;

import io.reactivex.disposables.Disposable;

/**
 * Base of the new screens: the window set-up the flags below choose, swipe-from-the-left-edge to
 * go back, opening the app's own share links found on the clipboard, and the helpers the screens
 * share.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity context;
    protected BaseApplication app;

    private float swipeStartX = -1, swipeStartY;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        app = (BaseApplication) getApplication();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isActionBarEnabled()) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
        if (isFullScreen() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Content is laid out under a transparent status bar; ActionBarActivity pads the bar.
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            setStatusBarIconDark(true);
        }
        setKeepScreenOn(isScreenOnPref());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isClipboardCheckEnabled()) {
            openClipboardLink();
        }
    }

    /**
     * A link to one of the app's own pages (a shared course, work or invitation) left on the
     * clipboard opens once, then the clipboard is cleared.
     */
    private void openClipboardLink() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip() || clipboard.getPrimaryClip().getItemCount() == 0) {
            return;
        }
        CharSequence text = clipboard.getPrimaryClip().getItemAt(0).getText();
        if (text != null && text.toString().trim().startsWith(Urls.SERVER_URL + "html/")) {
            clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
            AppRouter.open(this, text.toString().trim());
        }
    }

    /**
     * A swipe that starts within 20dp of the left edge and moves right by a third of the screen,
     * more sideways than down, finishes the screen.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isSwipeBackEnabled()) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    swipeStartX = ev.getX() <= dpToPx(20) ? ev.getX() : -1;
                    swipeStartY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    float dx = ev.getX() - swipeStartX;
                    if (swipeStartX >= 0 && dx > getScreenWidth() / 3f && dx > Math.abs(ev.getY() - swipeStartY)) {
                        swipeStartX = -1;
                        finish();
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Keeps the screen on while this screen shows. */
    protected boolean isScreenOnPref() {
        return false;
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    protected boolean isClipboardCheckEnabled() {
        return true;
    }

    /** Draws the content under a transparent status bar. */
    protected boolean isFullScreen() {
        return true;
    }

    /** Shows the theme's own action bar, where the theme has one. */
    protected boolean isActionBarEnabled() {
        return false;
    }

    public void showToast(String message) {
        BaseUi.toast(this, message, false);
    }

    public void showToastWithDuration(String message, boolean isLong) {
        BaseUi.toast(this, message, isLong);
    }

    protected void disposeSafely(Disposable disposable) {
        BaseUi.dispose(disposable);
    }

    public int getColorSafe(@ColorRes int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    public String getStringSafe(@StringRes int stringRes) {
        return getString(stringRes);
    }

    public Drawable getDrawableCompat(@DrawableRes int drawableRes) {
        return ContextCompat.getDrawable(this, drawableRes);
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

    /**
     * Dark status-bar icons for light backgrounds (Android 6 and later).
     */
    public void setStatusBarIconDark(boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void setKeepScreenOn(boolean keepOn) {
        if (keepOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** True once the screen is finishing or gone, when it must not be touched any more. */
    public boolean isActivityInvalid() {
        return isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed());
    }

    public View inflateView(@LayoutRes int layoutRes) {
        return getLayoutInflater().inflate(layoutRes, null);
    }

    public String getTextTrimmed(TextView view) {
        return BaseUi.textTrimmed(view);
    }

    /** The text, or tips when it is null or blank. */
    public String pickTextOrTips(String text, String tips) {
        return BaseUi.pick(text, tips);
    }

    public String getNickNameOrDefault(String nickName) {
        return BaseUi.pick(nickName, BaseUi.DEFAULT_NICK_NAME);
    }

    /** Shows the empty-state title and hint over the content. */
    public void showTips(String title, String content) {
        BaseUi.showTips((ViewGroup) findViewById(android.R.id.content), title, content);
    }

    public void hideTips() {
        BaseUi.hideTips((ViewGroup) findViewById(android.R.id.content));
    }

    /** Umeng page statistics; each start needs an end with the same name. */
    protected void onPageStartStat(String page) {
        BaseUi.pageStart(page);
    }

    protected void onPageEndStat(String page) {
        BaseUi.pageEnd(page);
    }

    /** True while the window is attached: screens load images only then. */
    protected boolean attached;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }
}
