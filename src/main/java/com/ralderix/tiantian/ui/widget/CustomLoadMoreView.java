/*
 * Tells the adapter library's load-more footer which layout to inflate and which of its views show
 * loading, failure and the end of the list.
 */
package com.ralderix.tiantian.ui.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ralderix.tiantian.R;

public class CustomLoadMoreView extends LoadMoreView {
    @Override public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
