/*
 * Lists the repayment plan of an order whose id comes as a string extra, under a header showing
 * the borrowed amount. The token and the order id are put into one map before super.initViews(),
 * and every request reuses that map. parseList() maps the response onto AllRepayEntity, writes its
 * formatted order money into the header, and returns its list as the rows.
 */
package com.ralderix.tiantian.ui.activity.repayment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralderix.tiantian.R;
import com.ralderix.tiantian.common.Constants;
import com.ralderix.tiantian.model.bean.AllRepayEntity;
import com.ralderix.tiantian.model.bean.CurrentPlanEntity;
import com.ralderix.tiantian.ui.adapter.BorrowHistoryDetailAdapter;
import com.ralderix.tiantian.ui.base.BaseListActivity;
import com.ralderix.tiantian.util.GsonTools;
import com.ralderix.tiantian.util.SharedPreferencesUtil;
import com.ralderix.tiantian.util.StringUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class BorrowHistoryDetailActivity extends BaseListActivity{
    /**
     * Built once in initViews(). Unlike RepaymentHistoryActivity, it is never rebuilt per request.
     */
    private HashMap<String, String> requestParams;
    private TextView titleView;
    private TextView moneyView;

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void initViews() {
        requestParams = new HashMap<>();
        // The token is captured once here, so later requests keep sending this value.
        requestParams.put("token", SharedPreferencesUtil.getInstance(this).getUserToken());
        String orderId = getIntent().getStringExtra("orderId");
        // A null or empty extra leaves "orderId" out of the request altogether.
        if (!TextUtils.isEmpty(orderId)) {
            requestParams.put("orderId", orderId);
        }
        super.initViews();
        titleBar.setTitleName(getResources().getString(R.string.borrow_history_detail_title));
        titleBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        BaseQuickAdapter adapter = new BorrowHistoryDetailAdapter(this);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        adapter.addHeaderView(createHeadView());
        return adapter;
    }

    private View createHeadView() {
        LayoutInflater inflater = getLayoutInflater();
        // Reuses the all-repay header layout but relabels its title, because this screen shows the
        // order money rather than the total due.
        View headView = inflater.inflate(R.layout.all_repay_head_view, null, false);
        titleView = headView.findViewById(R.id.all_repay_head_view_title);
        titleView.setText("借款金额(元)");
        moneyView = headView.findViewById(R.id.all_repay_head_view_money);
        return headView;
    }

    @Override
    protected String getUrl() {
        return Constants.apiBaseUrl + "/api/repay/plan/list";
    }

    @Override
    protected List<CurrentPlanEntity> parseList(JSONObject json) {
        // A null response yields null rows and leaves the header text unchanged.
        if (json == null)
            return null;
        AllRepayEntity entity = GsonTools.fromJson(json.toString(), AllRepayEntity.class);
        // Header shows getOrderMoney(), while AllRepaymentActivity shows getTotalMoney() from the
        // same entity type.
        String orderMoney = StringUtils.formatMoney(entity.getOrderMoney());
        moneyView.setText(orderMoney);
        return entity.getList();
    }

    @Override
    protected HashMap getRequestParams() {
        return requestParams;
    }

    @Override
    protected int parseTotalPages(JSONObject json) {
        // Reports no pages, so load-more ends at once; AllRepaymentActivity reports one.
        return 0;
    }

    @Override
    public void onClick(View v) {

    }


}
