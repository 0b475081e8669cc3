/*
 * Requests runtime permissions through RxPermissions and turns the result into a
 * PermissionListener call. requestPermissions must come first, since it builds the observable that
 * subscribe listens to; subscribe alone does nothing. A grant calls onGranted. A refusal opens a
 * dialog that back and outside touches cannot dismiss.
 */
package com.ralderix.tiantian.ui.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

public class PermissionHelper {

    private Activity activity;
    private RxPermissions rxPermissions;
    private Observable<Boolean> permissionObservable;

    public interface PermissionListener {
        void onGranted();

        void onDenied();
    }


    public PermissionHelper(Activity activity) {
        this.activity = activity;
        rxPermissions = new RxPermissions(activity);
    }

    public PermissionHelper requestPermissions(String... permissions) {
        permissionObservable = rxPermissions.request(permissions);
        return this;

    }

    public void subscribe(final PermissionListener listener) {
        if (permissionObservable == null)
            return;
        // The RxPermissions request emits one combined result, true only when every requested
        // permission is granted.
        permissionObservable.subscribe(granted -> {
                    if (granted) {
                        listener.onGranted();
                    } else {
                        showSettingsDialog(listener);
                    }
                }
        );
    }

    /**
     * 展示去设置页开启权限的对话框
     */
    private void showSettingsDialog(PermissionListener listener) {

        AlertDialog settingDialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("当前应用缺少必要的运行权限，请打开设置进行允许。")
                .setNegativeButton("取消", (dialog, which) -> listener.onDenied())
                .setPositiveButton("设置", (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                    intent.setData(uri);
                    activity.startActivity(intent);
                    // onDenied runs right after the settings page opens, so a grant made there is
                    // not reported through this listener.
                    listener.onDenied();

                })
                .setCancelable(false).create();
        settingDialog.setCanceledOnTouchOutside(false);
        settingDialog.show();

    }

}
