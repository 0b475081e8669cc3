/*
 * Shows the repayment plan of a single order: the order id comes in a RepayEntity parcelable under
 * the "RepayFragment" extra. The base list screen then fetches the plan list. Each response fills
 * the header with the total due and keeps the parsed result in repayInfo. The bottom pay button
 * opens a PayFragment for the order held in repayInfo. The button only opens it once a response
 * with an order id has been parsed.
 */
package com.ralderix.tiantian.ui.activity.repayment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralderix.tiantian.R;
import com.ralderix.tiantian.common.Constants;
import com.ralderix.tiantian.model.bean.AllRepayEntity;
import com.ralderix.tiantian.model.bean.CurrentPlanEntity;
import com.ralderix.tiantian.model.bean.RepayEntity;
import com.ralderix.tiantian.ui.adapter.AllRepaymentAdapter;
import com.ralderix.tiantian.ui.base.BaseListActivity;
import com.ralderix.tiantian.ui.fragment.PayFragment;
import com.ralderix.tiantian.util.GsonTools;
import com.ralderix.tiantian.util.SharedPreferencesUtil;
import com.ralderix.tiantian.util.StringUtils;
import com.ralderix.tiantian.util.UIUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

//全部还款
public class AllRepaymentActivity extends BaseListActivity {
    /**
     * Money text inside the header view. It is set when createAdapter() builds the header, and
     * written by each parseList() call.
     */
    TextView headMoneyView;
    private HashMap<String, String> requestParams;
    /**
     * Last parsed response. It stays null until parseList() runs, and the pay button reads its
     * order id.
     */
    AllRepayEntity repayInfo;

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    protected void initViews() {
        // This map is filled before super.initViews() runs. getUrl() and getRequestParams() both
        // read it, so the order id must already be set by then.
        requestParams = new HashMap<>();
        // Kept outside the branch so that, after super.initViews(), its "haveNotRepay" flag can
        // pick between the empty state and the list.
        RepayEntity entity = null;
        Bundle bundle = getIntent().getExtras();
        // A missing bundle, a missing parcelable and a blank order id all store "", which makes
        // getUrl() return an empty URL.
        if (bundle != null && bundle.getParcelable("RepayFragment") != null) {
            entity = bundle.getParcelable("RepayFragment");
            if (!TextUtils.isEmpty(entity.getOrderId())) {
                requestParams.put("orderId", entity.getOrderId());
            } else {
                requestParams.put("orderId", "");
            }
        } else {
            requestParams.put("orderId", "");
        }
        super.initViews();
        // A flag of exactly "0" shows the no-bills image and text and hides both the list and the
        // bottom bar. Any other value, null included, or a missing entity shows the list and the
        // bar.
        if (entity != null && TextUtils.equals(entity.getHaveNotRepay(), "0")) {
            emptyText.setText("暂无账单记录");
            emptyText.setVisibility(View.VISIBLE);
            emptyImage.setBackgroundResource(R.drawable.no_bills);
            emptyImage.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            viewHelper.setVisible(R.id.layout_list_bottom, false);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);
            viewHelper.setVisible(R.id.layout_list_bottom, true);
        }
        titleBar.setTitleName(getResources().getString(R.string.all_repay_title_name));
        titleBar.setVisibility(View.VISIBLE);
        bottomAction.setVisibility(View.VISIBLE);
        initLayout();
        bindPayButton();
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        AllRepaymentAdapter adapter = new AllRepaymentAdapter(this);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        View headView = createHeadView();
        // The header at index 0 shows the total amount. parseList() fills it in through
        // headMoneyView.
        adapter.setHeaderView(headView, 0);
        return adapter;
    }

    private View createHeadView() {
        LayoutInflater inflater = getLayoutInflater();
        View headView = inflater.inflate(R.layout.all_repay_head_view, null, false);
        headMoneyView = headView.findViewById(R.id.all_repay_head_view_money);
        return headView;
    }

    @Override
    protected int parseTotalPages(JSONObject json) {
        // Reports a single page, whatever the response holds.
        return 1;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected String getUrl() {
        // With no order id, an empty string is returned instead of the plan-list endpoint.
        if (TextUtils.isEmpty(requestParams.get("orderId"))) {
            return "";
        }
        return Constants.apiBaseUrl + "/api/repay/plan/list";
    }

    @Override
    protected HashMap getRequestParams() {
        // The token is read again on every call, so each request carries the token stored at that
        // moment. The order id set in initViews() stays in the same map.
        requestParams.put("token", SharedPreferencesUtil.getInstance(this).getUserToken());
        return requestParams;
    }

    @Override
    protected List<CurrentPlanEntity> parseList(JSONObject json) {
        // The whole response object is mapped onto AllRepayEntity. The header shows its formatted
        // total, and its list becomes the rows. Otherwise null is returned.
        List<CurrentPlanEntity> list = null;
        if (!TextUtils.isEmpty(json.toString())) {
            repayInfo = GsonTools.fromJson(json.toString(), AllRepayEntity.class);
            String totalMoney = StringUtils.formatMoney(repayInfo.getTotalMoney());
            headMoneyView.setText(totalMoney);
            list = repayInfo.getList();
        }
        return list;
    }

    private void initLayout() {
    }

    //底部按钮的设置
    private void bindPayButton() {
        viewHelper.getView(R.id.view_base_list_activity_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null until a response has been parsed. A response whose order id is empty also
                // only shows the retry toast.
                if (repayInfo == null || TextUtils.isEmpty(repayInfo.getOrderId())) {
                    UIUtils.showToast("获取数据失败,请退出当前页面重试");
                } else {
                    PayFragment fragment = new PayFragment();
                    Bundle mBundle = new Bundle();
                    // Type "0" and the order id from the parsed response are the only arguments
                    // passed to the pay dialog.
                    mBundle.putString("type", "0");
                    mBundle.putString("orderId", repayInfo.getOrderId());
                    fragment.setArguments(mBundle);
                    fragment.show(getSupportFragmentManager(), "payFragment");
                }
            }
        });
    }
}
