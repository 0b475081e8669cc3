/*
 * Adapts a nullable list of strings, passed straight to BaseQuickAdapter, to rows inflated from
 * the dialog item layout.
 */
package com.ralderix.tiantian.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralderix.tiantian.R;

import java.util.List;

public class DialogRecycleIViewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DialogRecycleIViewAdapter(@Nullable List<String> data) {
        super(R.layout.item_dialog_recycle_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
