// Stand-in for BaseRecyclerViewAdapterHelper 2.x: the load-more footer, showing the loading, failed or end view for its status.
package com.chad.library.adapter.base.loadmore;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Subclasses name the footer layout and the three views inside it; the adapter sets the status.
 */
public abstract class LoadMoreView {

    /** Waiting; the next time the footer is bound it asks for more. Nothing is shown. */
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    /** The last load failed; tapping the footer tries again. */
    public static final int STATUS_FAIL = 3;
    /** Nothing more to load. */
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;
    private boolean loadEndGone;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /**
     * When set, the adapter drops the footer at the end instead of showing the end view.
     */
    public void setLoadEndGone(boolean loadEndGone) {
        this.loadEndGone = loadEndGone;
    }

    public boolean isLoadEndGone() {
        return loadEndGone;
    }

    /**
     * Shows the one view that matches the status and hides the other two.
     */
    public void convert(BaseViewHolder holder) {
        show(holder, getLoadingViewId(), loadMoreStatus == STATUS_LOADING);
        show(holder, getLoadFailViewId(), loadMoreStatus == STATUS_FAIL);
        show(holder, getLoadEndViewId(), loadMoreStatus == STATUS_END);
    }

    private static void show(BaseViewHolder holder, int viewId, boolean shown) {
        holder.getView(viewId).setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
