/*
 * Lists the user's repayment records page by page. The page comes from the base class's
 * currentPage. Each request builds a fresh map with the current token and page. parseList() reads
 * the "data" array into RepaymentHistoryEntity rows, and parseTotalPages() takes "totalPages".
 * Tapping a row passes that entity to RepaymentHistoryDetailActivity.
 */
package com.ralderix.tiantian.ui.activity.repayment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.ralderix.tiantian.R;
import com.ralderix.tiantian.common.Constants;
import com.ralderix.tiantian.model.bean.RepaymentHistoryEntity;
import com.ralderix.tiantian.ui.adapter.RepaymentHistoryAdapter;
import com.ralderix.tiantian.ui.base.BaseListActivity;
import com.ralderix.tiantian.util.GsonTools;
import com.ralderix.tiantian.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RepaymentHistoryActivity extends BaseListActivity {
    @Override
    protected void initViews() {
        super.initViews();
        titleBar.setTitleName(getResources().getString(R.string.repayment_history_title));
        titleBar.setVisibility(View.VISIBLE);
        emptyText.setText("暂无还款记录");
        emptyImage.setBackgroundResource(R.drawable.no_repayment_icon);
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter holds the RepaymentHistoryEntity objects returned by parseList(), so the
        // position maps straight to the entity that was tapped.
        RepaymentHistoryEntity entity = (RepaymentHistoryEntity) adapter.getData().get(position);
        Intent intent = new Intent(this, RepaymentHistoryDetailActivity.class);
        // Key must match the one RepaymentHistoryDetailActivity reads with getParcelableExtra.
        intent.putExtra("repaymentHistoryEntity", entity);
        startActivity(intent);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        BaseQuickAdapter adapter = new RepaymentHistoryAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        return adapter;
    }

    @Override
    protected String getUrl() {
        return Constants.apiBaseUrl + "/api/repay/record/list";
    }

    @Override
    protected List<RepaymentHistoryEntity> parseList(JSONObject json) {
        try {
            // A null response, or a missing or non-string "data" field, ends in the JSONException
            // catch or the final null.
            if (json != null)
                return GsonTools.fromJsonList(json.getString("data"), new TypeToken<ArrayList<RepaymentHistoryEntity>>() {
                }.getType());
        } catch (JSONException e) {
        }
        return null;
    }

    @Override
    protected int parseTotalPages(JSONObject json) {
        // The number of pages that the response gives.
        return json.optInt("totalPages");
    }

    @Override
    protected HashMap getRequestParams() {
        // A new map is built on each call, holding the current token and the page to fetch.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SharedPreferencesUtil.getInstance(this).getUserToken());
        // Sends the page number that the base class currently holds.
        map.put("page", String.valueOf(currentPage));
        return map;
    }

    @Override
    public void onClick(View v) {

    }


}
