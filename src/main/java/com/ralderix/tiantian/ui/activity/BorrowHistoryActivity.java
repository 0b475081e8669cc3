/*
 * Lists the user's borrowing records page by page by supplying the hooks that BaseListActivity
 * declares. The hooks provide the endpoint, the token and current page as parameters, parsing of
 * the "data" array into BorrowHistoryEntity items, and the page count. Tapping a record opens its
 * detail screen with that record's order id.
 */
package com.ralderix.tiantian.ui.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.ralderix.tiantian.R;
import com.ralderix.tiantian.common.Constants;
import com.ralderix.tiantian.model.bean.BorrowHistoryEntity;
import com.ralderix.tiantian.ui.activity.repayment.BorrowHistoryDetailActivity;
import com.ralderix.tiantian.ui.adapter.BorrowHistoryAdapter;
import com.ralderix.tiantian.ui.base.BaseListActivity;
import com.ralderix.tiantian.util.GsonTools;
import com.ralderix.tiantian.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function: 借款历史记录界面
 */
public class BorrowHistoryActivity extends BaseListActivity{

    @Override
    protected void initViews() {
        super.initViews();
        titleBar.setTitleName(getResources().getString(R.string.borrow_history_title));
        titleBar.setBottomLineVisible(true);

        emptyText.setText("暂无借款记录");
        emptyImage.setBackgroundResource(R.drawable.no_borrow_icon);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null element at the tapped position is ignored, so no detail screen is opened without
        // an order id.
        if (adapter.getData().get(position)==null){
            return;
        }else{
            BorrowHistoryEntity entity=(BorrowHistoryEntity) adapter.getData().get(position);
            Intent intent=new Intent(this, BorrowHistoryDetailActivity.class);
            intent.putExtra("orderId",entity.getOrderId());
            startActivity(intent);
        }
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        BorrowHistoryAdapter borrowAdapter=new BorrowHistoryAdapter(this);
        borrowAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        return borrowAdapter;
    }

    @Override
    protected String getUrl() {
        return Constants.apiBaseUrl+"/api/lending/record/list";
    }

    @Override
    protected HashMap getRequestParams() {
       HashMap<String,String> map=new HashMap<>();
        map.put("token",SharedPreferencesUtil.getInstance(this).getUserToken());
        // currentPage is a base-class field, sent as this request's page number in string form.
        map.put("page",String.valueOf(currentPage));
        return map;
    }

    @Override
    protected List<BorrowHistoryEntity> parseList(JSONObject obj) {
        // A null response yields null. A response without a "data" key makes getString throw,
        // which is caught, and null is returned because list is still unset.
        if (obj==null){
            return null;
        }

        List<BorrowHistoryEntity> list=null;
        try{
            list  = GsonTools.fromJsonList(obj.getString("data"),
                    new TypeToken<ArrayList<BorrowHistoryEntity>>() {
                    }.getType());
            return list;
        }catch (JSONException e){
            e.printStackTrace();
        }

        return list;
    }

    /**
     * optInt gives 0 when totalPages is absent or not a number, instead of throwing as getString
     * does in parseList.
     */
    @Override
    protected int parseTotalPages(JSONObject obj) {

        // The number of pages that the response gives.
        return obj.optInt("totalPages");
    }
}
