package com.ralderix.tiantian.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ArrayRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.ralderix.tiantian.common.BaseApplication;

/**
 * 界面相关的工具类: toast、资源、布局填充、列表初始化。资源和toast都取自application context。
 */
public class UIUtils {

    /**
     * 显示toast; 不在主线程时转到主线程显示。
     */
    public static void showToast(final String msg) {
        // Toasts need a looper thread, so the looper tells whether this call is already on the
        // main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            // Off the main thread the toast is only queued and shows after this method returns.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showToast(@StringRes int resId) {
        showToast(getResources().getString(resId));
    }

    public static View findView(View parent, @IdRes int id) {
        return parent.findViewById(id);
    }

    /**
     * 给列表设置纵向的LinearLayoutManager
     */
    public static void initRecyclerView(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * 填充布局, 不指定父布局
     */
    public static View inflate(@LayoutRes int layoutId) {
        // With a null root the layout's own layout_* attributes are dropped, since no parent
        // exists to make its LayoutParams.
        return LayoutInflater.from(BaseApplication.getAppContext()).inflate(layoutId, null);
    }

    public static Resources getResources() {
        return BaseApplication.getAppContext().getResources();
    }

    public static String[] getStringArray(@ArrayRes int id) {
        return getResources().getStringArray(id);
    }
}
