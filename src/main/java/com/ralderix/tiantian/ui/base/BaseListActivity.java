/*
 * Base screen for a network-loaded list with pull-to-refresh and load-more. initViews builds the
 * subclass's adapter, attaches the empty view, footer and click forwarding, and routes the pull
 * gesture to onReload. Request code 1 fetches the first page and replaces the rows, and code 2
 * appends the next page; currentPage and totalPages decide when paging stops. The two lock each
 * other out: onReload turns load-more off until code 1 completes, and onLoadMoreRequested turns
 * the pull gesture off until code 2 completes.
 */
package com.ralderix.tiantian.ui.base;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralderix.tiantian.R;
import com.ralderix.tiantian.model.bean.BaseResponse;
import com.ralderix.tiantian.ui.widget.AutoSwipeRefreshLayout;
import com.ralderix.tiantian.ui.widget.CustomLoadMoreView;
import com.ralderix.tiantian.util.UIUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public abstract class BaseListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    protected View bottomAction;
    protected AutoRelativeLayout bottomLayout;
    protected BaseQuickAdapter adapter;
    protected RecyclerView recyclerView;
    protected AutoSwipeRefreshLayout swipeRefreshLayout;
    protected View emptyView;
    protected TextView emptyText;
    protected ImageView emptyImage;
    /**
     * Number of the next page to fetch. onReload sets it to 1 and each response that brings rows
     * adds one, so it is 2 once the first page has loaded.
     */
    protected int currentPage = 1;
    /**
     * Page count parsed from the latest successful response. It stays 0 until then, and
     * onLoadMoreRequested treats 0 as nothing more to load.
     */
    private int totalPages;
    @Override
    protected void initViews() {
        adapter = createAdapter();
        recyclerView = viewHelper.getView(R.id.mRecyclerView);
        swipeRefreshLayout = viewHelper.getView(R.id.mSwipeRefreshLayout);
        //添加加载更多监听
        bottomAction = viewHelper.getView(R.id.bt_bottom_action);
        // Makes this class the load-more listener, so the adapter calls onLoadMoreRequested when
        // the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        bottomLayout = viewHelper.getView(R.id.layout_list_bottom);
        //初始化adapter的emptyview
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, swipeRefreshLayout, false);
        emptyText=(TextView) UIUtils.findView(emptyView, R.id.tvEmpty);
        emptyImage=(ImageView) UIUtils.findView(emptyView, R.id.ivEmpty);
        adapter.setEmptyView(emptyView);
        //自定义的载入更多view
        adapter.setLoadMoreView(new CustomLoadMoreView());
        //自定义swiperefreshlayout view
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
        swipeRefreshLayout.setColorSchemeResources(R.color.blue_518bee);
        swipeRefreshLayout.setOnRefreshListener(()->{
            onReload();
        });
        // Runs before the adapter is attached, so an override can configure the RecyclerView
        // first.
        initRecyclerView();
        recyclerView.setAdapter(adapter);
        //item点击事件
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                BaseListActivity.this.onItemClick(adapter, view, position);
            }
        });
        // When shouldAutoRefresh() is true, onResume reloads every time the screen is shown, so
        // loading here as well would send the first request twice.
        if (!shouldAutoRefresh()) {
            onReload();
        }
    }
    protected void initRecyclerView() {
        UIUtils.initRecyclerView(this, recyclerView);
    }
    /**
     * item点击事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    protected abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);
    /**
     * 解析列表list
     *
     * @param response
     * @return
     */
    protected abstract List<?> parseList(JSONObject response);
    /**
     * 解析数据总页数
     *
     * @param response
     * @return
     */
    protected abstract int parseTotalPages(JSONObject response);
    /**
     * Called once, at the start of initViews, which uses the result straight away, so it must not
     * return null.
     */
    protected abstract BaseQuickAdapter createAdapter();
    /**
     * 接口请求url
     *
     * @return
     */
    protected abstract String getUrl();
    /**
     * 请求参数
     *
     * @return
     */
    protected HashMap getRequestParams() {
        // Both request codes send this same map; currentPage is protected, so an override can read
        // it.
        return null;
    }
    @Override
    protected void onNetResponse(BaseResponse baseResponse, int requestCode) {
        switch (requestCode) {
            case 1:
                // Only "00000" counts as success. Any other code shows the server's message and
                // leaves the rows as they were.
                if (TextUtils.equals(baseResponse.getCode(), "00000")) {
                    List data = parseList(baseResponse.getDataJSONObject());
                    totalPages = parseTotalPages(baseResponse.getDataJSONObject());
                    // Rows replace the list and move currentPage from 1 to 2. An empty or null
                    // page clears the list instead, so the empty view shows and currentPage stays
                    // 1.
                    if (data != null && data.size() > 0) {
                        currentPage++;
                        adapter.setNewData(data);
                    } else {
                        adapter.setNewData(new ArrayList<>());
                    }
                } else {
                    showResponseMessage(baseResponse);
                }
                break;
            case 2:
                if (TextUtils.equals(baseResponse.getCode(), "00000")) {
                    List data = parseList(baseResponse.getDataJSONObject());
                    totalPages = parseTotalPages(baseResponse.getDataJSONObject());
                    // Rows are appended and the footer is reset so it can fire again; a successful
                    // but empty page ends paging.
                    if (data != null && data.size() > 0) {
                        adapter.addData(data);
                        adapter.loadMoreComplete();
                        currentPage++;
                    } else {
                        adapter.loadMoreEnd();
                    }
                } else {
                    showResponseMessage(baseResponse);
                    // Puts the footer into its retry state, as a failed request does.
                    adapter.loadMoreFail();
                }
                break;
        }
    }
    @Override
    protected void onNetError(Call call, Exception e, int requestCode) {
        // Only code 2 needs more work here: the footer switches to its failed state.
        super.onNetError(call, e, requestCode);
        switch (requestCode) {
            case 1:
                break;
            case 2:
                adapter.loadMoreFail();
                break;
        }
    }
    @Override
    public void showNetworkError() {
        super.showNetworkError();
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
    @Override
    protected void onNetComplete(int requestCode) {
        super.onNetComplete(requestCode);
        // Code 1 stops the spinner and turns load-more back on after onReload disabled it. Code 2
        // turns the pull gesture back on after onLoadMoreRequested disabled it.
        switch (requestCode) {
            case 1:
                swipeRefreshLayout.setRefreshing(false);
                adapter.setEnableLoadMore(true);
                break;
            case 2:
                swipeRefreshLayout.setEnabled(true);
                break;
        }
    }
    @Override
    public void onReload() {
        // Offline, the rows and their page count stay as they are, and the pulled spinner stops.
        if (!netHelper.isNetworkAvailable(getUrl())) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Reset before the request, so a response with rows leaves it at 2.
        currentPage = 1;
        adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        // Posted to the UI thread's queue instead of being set directly, so it runs after the
        // current work, such as initViews, has finished.
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
        netHelper.postMapParams(1, getUrl(), getRequestParams(), null);
    }
    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.isNetworkAvailable(getUrl())) {
            adapter.loadMoreFail();
            return;
        }
        // With totalPages 3, the first page leaves currentPage at 2, so pages 2 and 3 are
        // requested. After page 3 it is 4, which is above 3, so paging ends without a request.
        if (totalPages == 0 || currentPage > totalPages) {
            adapter.loadMoreEnd(true);
        } else {
            swipeRefreshLayout.setEnabled(false);//加载更多时禁用下拉刷新
            netHelper.postMapParams(2, getUrl(), getRequestParams(), null);
        }
    }
    /**
     * 是否需要刷新,默认不刷新
     *
     * @return
     */
    protected boolean shouldAutoRefresh() {
        // False loads once, from initViews. An override that returns true loads on every onResume
        // instead.
        return false;
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (shouldAutoRefresh()) {
            onReload();
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must hold the mRecyclerView, mSwipeRefreshLayout, bt_bottom_action and
        // layout_list_bottom views that initViews looks up.
        return R.layout.view_base_list_activity;
    }
}
