/*
 * Base pager for a network-loaded list with pull-to-refresh and load-more, built on BasePager's
 * helpers and hooks. initViews, run from BasePager's constructor, wires the subclass's adapter,
 * empty view, footer and click forwarding, and routes the pull gesture to onRefreshStart. No load
 * starts on its own, so the owner must call onRefreshStart for the first page. Request code 1
 * replaces the rows from page 1 and code 2 appends the next page. Non-success responses go to
 * onFailure.
 */
package com.ralderix.tiantian.ui.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public abstract class BaseListPager extends BasePager implements BaseQuickAdapter.RequestLoadMoreListener {

    protected BaseQuickAdapter adapter;
    protected RecyclerView recyclerView;
    protected AutoSwipeRefreshLayout swipeRefreshLayout;
    protected View emptyView;
    protected TextView emptyText;
    protected ImageView emptyImage;
    protected AutoLinearLayout headerLayout;
    /**
     * Page count from the latest successful response; while it is 0, onLoadMoreRequested ends
     * paging at once.
     */
    private int totalPages;
    /**
     * Number of the next page to fetch. onRefreshStart resets it to 1, and each response with rows
     * adds one.
     */
    protected int currentPage = 1;

    /**
     * 解析每一条数据
     *
     * @param response
     * @return
     */
    abstract protected List<?> parseList(JSONObject response);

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
    abstract protected int parseTotalPages(JSONObject response);

    /**
     * 初始化RecyclerView
     *
     * @return
     */
    abstract protected BaseQuickAdapter createAdapter();


    /**
     * The super constructor inflates view_base_list and calls initViews, so createAdapter and
     * initRecyclerView overrides run before this subclass's own fields are initialised or its
     * constructor body runs.
     */
    public BaseListPager(Context ctx) {
        super(ctx, R.layout.view_base_list);

    }

    @Override
    protected void initViews() {
        // Created first because every setup step below uses it, so createAdapter must not return
        // null.
        adapter = createAdapter();
        recyclerView = viewHelper.getView(R.id.mRecyclerView);
        swipeRefreshLayout = viewHelper.getView(R.id.mSwipeRefreshLayout);
        // Exposed for subclasses to fill; this class only looks it up.
        headerLayout= viewHelper.getView(R.id.base_list_header);
        //调整item动画
        adapter.openLoadAnimation();
        //添加加载更多监听
        adapter.setOnLoadMoreListener(this, recyclerView);
        //初始化adapter的emptyview
        emptyView = LayoutInflater.from(context).inflate(R.layout.view_empty, swipeRefreshLayout, false);
        emptyText=(TextView) UIUtils.findView(emptyView, R.id.tvEmpty);
        emptyImage=(ImageView) UIUtils.findView(emptyView, R.id.ivEmpty);
        adapter.setEmptyView(emptyView);
        //自定义的载入更多view
        adapter.setLoadMoreView(new CustomLoadMoreView());
        //自定义swiperefreshlayout view
        swipeRefreshLayout.setColorSchemeResources(R.color.blue_518bee);
        // The pull gesture goes through onRefreshStart, so it restarts from page 1.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            onRefreshStart();
        });
        initRecyclerView();
        recyclerView.setAdapter(adapter);
        //item点击事件
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                BaseListPager.this.onItemClick(adapter, view, position);
            }
        });
    }

    /**
     * 初始化其他View
     */
    protected void initRecyclerView() {
        UIUtils.initRecyclerView(context, recyclerView);
    }

    /**
     * 接口请求url
     *
     * @return
     */
    abstract protected String getUrl();

    /**
     * 请求参数
     *
     * @return
     */
    protected HashMap getParams() {
        // Both request codes send this same map; an override can read currentPage.
        return null;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            case 1:
                // Only "00000" counts as success. Otherwise the response goes to onFailure and the
                // rows stay as they were.
                if (TextUtils.equals(response.getCode(), "00000")) {
                    List data = parseList(response.getDataJSONObject());
                    totalPages = parseTotalPages(response.getDataJSONObject());
                    // Rows replace the list and move currentPage to 2. An empty or null page
                    // clears the list, so the empty view shows and currentPage stays 1.
                    if (data != null && data.size() > 0) {
                        currentPage++;
                        adapter.setNewData(data);
                    } else {
                        adapter.setNewData(new ArrayList<>());
                    }
                } else {
                    onFailure(response);
                }
                break;
            case 2:
                if (TextUtils.equals(response.getCode(), "00000")) {
                    List data = parseList(response.getDataJSONObject());
                    totalPages = parseTotalPages(response.getDataJSONObject());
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
                    onFailure(response);
                    // Retry footer, as for a failed request.
                    adapter.loadMoreFail();
                }
                break;
        }
    }

    @Override
    protected void onNetError(Call call, Exception e, int requestCode) {
        // Only code 2 adds work here: the footer switches to its failed state.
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
    public void onRefreshEnd() {
        super.onRefreshEnd();
        // Stops the pull spinner only if it is running; onRefreshStart calls this when it finds no
        // network.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onRequestFinished(int requestCode) {
        // Code 1 ends the spinner and turns load-more back on after onRefreshStart disabled it.
        // Code 2 turns the pull gesture back on after onLoadMoreRequested disabled it.
        super.onRequestFinished(requestCode);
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
    public void onRefreshStart() {
        // Offline, the rows and their page count stay as they are, and the pulled spinner stops.
        if (!netHelper.isNetworkAvailable(getUrl())) {
            onRefreshEnd();
            return;
        }
        // Reset before the request, so a response with rows leaves it at 2.
        currentPage = 1;
        adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        // Posted to the UI thread's queue, so the spinner is set after the current work has
        // finished.
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
        netHelper.postMapParams(1, getUrl(), getParams(), null);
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
            netHelper.postMapParams(2, getUrl(), getParams(), null);
        }
    }
}
