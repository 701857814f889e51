/*
 * Subclasses supply the row count, holder creation and binding, and the base passes RecyclerView's
 * three adapter callbacks straight to them. The constructors keep a context, an optional data list
 * and an optional Glide request manager for subclasses. The helpers wrap inflation, toasts, text
 * fallbacks, dp conversion and resource lookups through BaseUi and that context.
 */
package com.zendavia.mobile.ui.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.zendavia.mobile.util.DpUtils;

import java.util.List;

/**
 * Base of the lists' adapters: the row count, holders and binding come from getItemTotal,
 * createItemHolder and bindItemHolder.
 */
public abstract class BaseRvAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    /**
     * Kept for subclasses; the base never reads it, so a subclass that holds its own typed list
     * must update that list itself.
     */
    protected List<?> datas;
    protected RequestManager imageLoader;

    public BaseRvAdapter(Context context) {
        // Both the list and the image loader are null here, so subclasses that load images check
        // for a null loader first.
        this(context, null, null);
    }

    public BaseRvAdapter(Context context, List<?> datas) {
        this(context, datas, null);
    }

    public BaseRvAdapter(Context context, List<?> datas, RequestManager imageLoader) {
        this.context = context;
        this.datas = datas;
        this.imageLoader = imageLoader;
    }

    protected abstract int getItemTotal();

    protected abstract VH createItemHolder(ViewGroup parent, int viewType);

    protected abstract void bindItemHolder(VH holder, int position);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return getItemTotal();
    }

    protected View inflateView(@LayoutRes int layoutRes) {
        // With no parent, the inflated root's own layout attributes are not turned into layout
        // params, so the parent's defaults decide its size.
        return LayoutInflater.from(context).inflate(layoutRes, null);
    }

    protected View inflateViewWithParent(@LayoutRes int layoutRes, ViewGroup parent) {
        // The parent only supplies layout params; attach is false because RecyclerView adds the
        // holder's view itself.
        return LayoutInflater.from(context).inflate(layoutRes, parent, false);
    }

    protected void showToast(String message) {
        BaseUi.toast(context, message, false);
    }

    protected String pickTextOrTips(String text, String tips) {
        return BaseUi.pick(text, tips);
    }

    protected String getNickNameOrDefault(String nickName) {
        return BaseUi.pick(nickName, BaseUi.DEFAULT_NICK_NAME);
    }

    protected int dpToPx(float dp) {
        return DpUtils.dpToPx(dp);
    }

    protected int getColorSafe(@ColorRes int colorRes) {
        // Unlike BaseFragment.getColorSafe there is no application fallback, so the context given
        // at construction must not be null.
        return ContextCompat.getColor(context, colorRes);
    }

    protected Drawable getDrawableCompat(@DrawableRes int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    protected int getScreenHeight() {
        // Whole display height in pixels, not the list's own height.
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
