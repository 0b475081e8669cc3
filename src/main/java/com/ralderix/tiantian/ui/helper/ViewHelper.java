/*
 * Finds views by id and caches them, then offers chained setters for text, images, visibility,
 * clicks and resources. Lookups run against a root view, either given or inflated from a layout
 * id, or against the Activity when there is no root. The cache keeps each found view for the
 * helper's lifetime, so a helper keeps pointing at the views it first found.
 */
package com.ralderix.tiantian.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 对资源的操作类
 */

public class ViewHelper {

    private Context context;
    private View contentView;

    /** 缓存View, 防止多次查找 */
    private SparseArray<View> viewCache;

    public ViewHelper(Context context) {
        this.context = context;
        this.viewCache = new SparseArray<>();
    }

    public ViewHelper(Context context, View view) {
        this.context = context;
        this.contentView = view;
        this.viewCache = new SparseArray<>();
    }

    /**
     * Inflated with no parent, so the root is detached and its XML layout parameters are not
     * applied.
     */
    public ViewHelper(Context context,int layout) {
        this.context = context;
        contentView= LayoutInflater.from(context).inflate(layout,null);
        this.viewCache = new SparseArray<>();
    }

    public ViewHelper setText(@IdRes int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public ViewHelper setTextSize(@IdRes int viewId, float size) {
        TextView textView = getView(viewId);
        textView.setTextSize(size);
        return this;
    }

    public ViewHelper setTextColor(@IdRes int viewId, int color) {
        TextView textView = getView(viewId);
        textView.setTextColor(color);
        return this;
    }

    public ViewHelper setImageUrl(@IdRes int viewId, String url) {
        ImageView imageView = getView(viewId);
        Glide.with(context).load(url).into(imageView);
        return this;
    }

    public ViewHelper setImageResource(@IdRes int viewId, @DrawableRes int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    /**
     * Loads the URL as a bitmap into the caller's target instead of a view, so the caller decides
     * how to use it.
     */
    public ViewHelper loadImage(String url, SimpleTarget target) {
        Glide.with(context).load(url).asBitmap().into(target);
        return this;
    }

    public ViewHelper setBackgroundRes(@IdRes int viewId, @DrawableRes int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHelper setVisible(@IdRes int viewId, boolean visible) {
        // false uses GONE, so the view also gives up its layout space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHelper setVisibility(@IdRes int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public ViewHelper setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * The cast is unchecked, so asking for the wrong type fails with ClassCastException where the
     * result is assigned. An id that is not found returns null. That null is cached but searched
     * again next time, since the cache lookup yields null.
     */
    public <T extends View> T getView(@IdRes int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            if (contentView != null) {
                view = contentView.findViewById(viewId);
            } else if (context instanceof Activity && contentView == null) {
                view = ((Activity) context).findViewById(viewId);
            } else {
                throw new NullPointerException("找不到view，依赖注入的Context不是Activity或者注入的父View为空");
            }
            viewCache.put(viewId, view);
        }
        return (T) view;
    }

    public String getString(@StringRes int strId) {
        return context.getResources().getString(strId);
    }

    public Drawable getDrawable(@DrawableRes int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    public @ColorInt
    int getColor(@ColorRes int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

}
