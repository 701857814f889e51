package com.zendavia.mobile.util;

import android.support.annotation.DrawableRes;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide request options used when loading pictures into views.
 */
public class ImageOptions {

    /**
     * Shows placeholder while loading and error when the load fails.
     */
    public static RequestOptions create(@DrawableRes int placeholder, @DrawableRes int error) {
        return new RequestOptions().placeholder(placeholder).error(error);
    }

    /**
     * Shows placeholder while loading and keeps it when the load fails.
     */
    public static RequestOptions withPlaceholder(@DrawableRes int placeholder) {
        return create(placeholder, placeholder);
    }

    public static RequestOptions defaultOptions() {
        return new RequestOptions();
    }
}
