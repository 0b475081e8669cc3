/*
 * Base fragment for a network-loaded list with pull-to-refresh and load-more. initViews wires the
 * subclass's adapter, empty view, footer and click forwarding, and routes the pull gesture to
 * onShow. Request code 1 reloads from page 1 and replaces the rows, and code 2 appends the next
 * page. The raw response data string goes to the subclass parsers, and getParams' string is posted
 * as JSON. Refresh and load-more each disable the other until their request completes.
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public abstract class BaseListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    protected BaseQuickAdapter adapter;
    protected RecyclerView recyclerView;
    protected AutoSwipeRefreshLayout swipeRefreshLayout;
    protected View emptyView;
    protected TextView emptyText;
    protected ImageView emptyImage;
    /**
     * Page count from the latest successful response; while it is 0, onLoadMoreRequested ends
     * paging at once.
     */
    private int totalPages;
    /**
     * Number of the next page to fetch. onShow resets it to 1, and each response with rows adds
     * one.
     */
    protected int currentPage = 1;

    /**
     * 解析每一条数据
     *
     * @param response
     * @return
     */
    abstract protected List<?> parseList(String response);

    /**
     * item的点击事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    abstract protected void onItemClick(BaseQuickAdapter adapter, View view, int position);

    /**
     * 解析数据总页数
     *
     * @param response
     * @return
     */
    abstract protected int parseTotalPages(String response);

    @Override
    protected int getLayoutId() {
        // This layout must hold the mRecyclerView and mSwipeRefreshLayout views that initViews
        // looks up.
        return R.layout.view_base_list;
    }

    /**
     * 初始化RecyclerView
     *
     * @return
     */
    abstract protected BaseQuickAdapter createAdapter();

    @Override
    protected void initViews() {
        // Created first because each setup step below uses it, so createAdapter must not return
        // null.
        adapter = createAdapter();
        recyclerView = viewHelper.getView(R.id.mRecyclerView);
        swipeRefreshLayout = viewHelper.getView(R.id.mSwipeRefreshLayout);
        //调整item动画
        adapter.openLoadAnimation();
        //添加加载更多监听
        adapter.setOnLoadMoreListener(this, recyclerView);
        //初始化adapter的emptyview
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.view_empty, swipeRefreshLayout, false);
        emptyText=(TextView) UIUtils.findView(emptyView, R.id.tvEmpty);
        emptyImage=(ImageView) UIUtils.findView(emptyView, R.id.ivEmpty);
        adapter.setEmptyView(emptyView);
        //自定义的载入更多view
        adapter.setLoadMoreView(new CustomLoadMoreView());
        //自定义swiperefreshlayout view
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // The pull gesture goes through onShow, so it restarts from page 1.
        swipeRefreshLayout.setOnRefreshListener(()->{
            onShow();
        });
        initRecyclerView();
        recyclerView.setAdapter(adapter);
        //item点击事件
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                BaseListFragment.this.onItemClick(adapter, view, position);
            }
        });
        // With auto refresh on, onResume does the first load instead, so loading here too would
        // send it twice.
        if (!shouldAutoRefresh()) {
            onShow();
        }
    }

    /**
     * 初始化其他View
     */
    protected void initRecyclerView() {
        UIUtils.initRecyclerView(getActivity(), recyclerView);
    }

    /**
     * 请求参数
     *
     * @return
     */
    protected String getParams() {
        // Both request codes send this same string; an override can read currentPage.
        return null;
    }

    /**
     * 接口请求url
     *
     * @return
     */
    abstract protected String getUrl();

    @Override
    protected void onNetResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            case 1:
                // Only "00000" counts as success. Otherwise the server's message is shown and the
                // rows stay as they were.
                if (TextUtils.equals(response.getCode(), "00000")) {
                    List data = parseList(response.getData());
                    totalPages = parseTotalPages(response.getData());
                    // Rows replace the list and move currentPage to 2. An empty or null page
                    // clears the list, so the empty view shows and currentPage stays 1.
                    if (data != null && data.size() > 0) {
                        currentPage++;
                        adapter.setNewData(data);
                    } else {
                        adapter.setNewData(new ArrayList<>());
                    }
                } else {
                    showResponseMessage(response);
                }
                break;
            case 2:
                if (TextUtils.equals(response.getCode(), "00000")) {
                    List data = parseList(response.getData());
                    totalPages = parseTotalPages(response.getData());
                    // Rows are appended and the footer is reset for the next page; a successful
                    // empty page ends paging.
                    if (data != null && data.size() > 0) {
                        adapter.addData(data);
                        adapter.loadMoreComplete();
                        currentPage++;
                    } else {
                        adapter.loadMoreEnd();
                    }
                } else {
                    showResponseMessage(response);
                    // Retry footer, as for a failed request.
                    adapter.loadMoreFail();
                }
                break;
        }
    }

    @Override
    protected void onNetError(Call call, Exception e, int requestCode) {
        // The base handling runs first; only code 2 also puts the footer into its failed state.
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
        // Stops a pull spinner left running by a network error.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onNetComplete(int requestCode) {
        super.onNetComplete(requestCode);
        // Code 1 ends the spinner and turns load-more back on after onShow disabled it. Code 2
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
    public void onShow() {
        // Offline, the rows and their page count stay as they are, and the pulled spinner stops.
        if (!netHelper.isNetworkAvailable(getUrl())) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Reset before the request, so a response with rows leaves it at 2.
        currentPage = 1;
        adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        // Posted to the UI thread's queue, so it runs after the current work, such as initViews,
        // has finished.
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
        netHelper.postJson(1, getUrl(), getParams(), null);
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.isNetworkAvailable(getUrl())) {
            adapter.loadMoreFail();
            return;
        }
        // With totalPages 2, the first page leaves currentPage at 2, so page 2 is requested. After
        // that it is 3, which is above 2, so paging ends without a request.
        if (totalPages == 0 || currentPage > totalPages) {
            adapter.loadMoreEnd(true);
        } else {
            swipeRefreshLayout.setEnabled(false);//加载更多时禁用下拉刷新
            netHelper.postJson(2, getUrl(), getParams(), null);
        }
    }

    /**
     * False loads once, from initViews. An override that returns true reloads on every onResume
     * instead.
     */
    protected boolean shouldAutoRefresh() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldAutoRefresh()) {
            onShow();
        }
    }
}
