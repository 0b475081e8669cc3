/*
 * Extends BaseViewHolder so each row view is scaled by AutoUtils.autoSize as soon as its holder is
 * created.
 */
package com.ralderix.tiantian.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 自适应布局的ViewHolder
 */

public class AutoBaseViewHolder extends BaseViewHolder {

    public AutoBaseViewHolder(View view) {
        super(view);
        AutoUtils.autoSize(view);
    }
}
