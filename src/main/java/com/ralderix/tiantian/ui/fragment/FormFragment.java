/*
 * Builds the loan-demand form and sends it. The user types an amount, picks a term and a purpose
 * from risk-option lists parsed from preferences, and taps one of four borrow-way tiles.
 * Submitting checks the fields in a fixed order and posts the demand as action 1; an OK reply
 * clears the stored loan-demand flag and refreshes the tabs of MainActivity. When the guide has
 * not been shown yet, a three-step highlight guide runs, and removing it marks the guide shown and
 * opens the risk dialog chosen by the stored loan type. Sticky HomeInfo events open that same
 * dialog only after the guide has been shown.
 */
package com.ralderix.tiantian.ui.fragment;

import android.content.Intent;
import android.graphics.RectF;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralderix.tiantian.R;
import com.ralderix.tiantian.common.Constants;
import com.ralderix.tiantian.model.bean.BaseResponse;
import com.ralderix.tiantian.model.bean.BorrowWayEntity;
import com.ralderix.tiantian.model.bean.HomeInfo;
import com.ralderix.tiantian.model.bean.RiskListInfo;
import com.ralderix.tiantian.ui.activity.LoginActivity;
import com.ralderix.tiantian.ui.activity.MainActivity;
import com.ralderix.tiantian.ui.base.BaseDialog;
import com.ralderix.tiantian.ui.base.BaseFragment;
import com.ralderix.tiantian.ui.widget.CommonDialogUtil;
import com.ralderix.tiantian.util.GsonTools;
import com.ralderix.tiantian.util.LogUtils;
import com.ralderix.tiantian.util.ScreenUtil;
import com.ralderix.tiantian.util.SharedPreferencesUtil;
import com.ralderix.tiantian.util.StringUtils;
import com.ralderix.tiantian.util.DeviceUtil;
import com.ralderix.tiantian.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnTopPosCallback;
import zhy.com.highlight.shape.RectLightShape;

public class FormFragment extends BaseFragment implements View.OnClickListener{
    EditText amountInput;
    SharedPreferencesUtil preferencesUtil;
    /**
     * Position i of the three arrays forms one entry (a name and its icons), and loanType is sent
     * as i+1.
     */
    private int[] unselectedIcons = new int[] {R.drawable.ic_fund_unselected, R.drawable.ic_social_insurance_unselected, R.drawable.ic_salary_card_unselected, R.drawable.ic_credit_card_unselected};
    private int[] selectedIcons = new int[] {R.drawable.ic_fund_selected, R.drawable.ic_social_insurance_selected, R.drawable.ic_salary_card_selected, R.drawable.ic_credit_card_selected};
    private String[] borrowWayNames = new String[] {"公积金", "社保","工资卡", "信用卡" };
    /**
     * Built only when the guide still has to run; otherwise it stays null.
     */
    private HighLight highLight;
    /**
     * 0 means no tile has been picked, which submitLoanDemand rejects. Tile clicks set it to 1
     * through 4.
     */
    private int loanType;
    /**
     * Draws each option's name into a dialog row. One instance serves term options and another
     * serves purpose options.
     */
    class ListAdapter extends BaseQuickAdapter {

        @Override protected void convert(BaseViewHolder helper, Object item) {
            bindRiskItem(helper, (RiskListInfo.RiskInfo) item);
        }

        public ListAdapter(int layoutResId) {
            super(layoutResId);
        }

        protected void bindRiskItem(BaseViewHolder helper, RiskListInfo.RiskInfo item) {
            helper.setText(R.id.tv_option_select, item.getName());
        }
    }

    /**
     * Draws each tile's name and icon from its selected flag, then clears the flag. Only the tile
     * flagged right before a refresh appears selected, so each tap leaves a single highlighted
     * tile.
     */
    class FormCheckedAdapter extends BaseQuickAdapter {
        @Override protected void convert(BaseViewHolder helper, Object item) {
            bindBorrowWay(helper, (BorrowWayEntity) item);
        }

        public FormCheckedAdapter(int layoutResId, List<BorrowWayEntity> data) {
            super(layoutResId, data);
        }

        protected void bindBorrowWay(BaseViewHolder helper, BorrowWayEntity item) {
            helper.setText(R.id.tv_borrow_way, item.getBorrowWay());
            helper.getView(R.id.tv_borrow_way).setSelected(item.isSelected());
            helper.setImageResource(R.id.iv_borrow_way, item.isSelected() ? item.getSelectedIcon() : item.getUnSelectedIcon());
            //绘制后重置选中状态
            item.setSelected(false);
        }
    }

    /**
     * A single bottom dialog shared by the term and purpose pickers, created the first time either
     * one opens.
     */
    private BaseDialog dialog;
    /**
     * Parsed once in initViews. Term and usage clicks read its lists, so it must be non-null by
     * the time of those clicks.
     */
    private RiskListInfo riskInfo;
    /**
     * term and purpose hold the sid of the chosen option, which is what gets submitted. They stay
     * null until the user picks an option.
     */
    private String purpose;
    private String term;
    private ListAdapter termAdapter;
    private ListAdapter purposeAdapter;
    @Override protected int getLayoutId() {
        return R.layout.fragment_form;
    }

    @Override protected void initViews() {
        preferencesUtil = SharedPreferencesUtil.getInstance(getActivity());
        amountInput = viewHelper.getView(R.id.et_amount);
        viewHelper.setOnClickListener(R.id.rl_option_term,this);
        viewHelper.setOnClickListener(R.id.rl_option_usage,this);
        viewHelper.setOnClickListener(R.id.bt_form_commit,this);
        initBorrowWays();
        LogUtils.logDebug("/Users/devuser/ASWorkSpace/tiantian_android/app/src/main/java/");
        riskInfo = GsonTools.fromJson(preferencesUtil.getRiskInfo(), RiskListInfo.class);
        termAdapter = new ListAdapter(R.layout.item_dialog_recycle_view);
        purposeAdapter = new ListAdapter(R.layout.item_dialog_recycle_view);
        // Shows the stored upper limit of the amount, formatted by StringUtils.
        viewHelper.setText(R.id.tv_amount, StringUtils.formatMoney(preferencesUtil.getAmountScope()));
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Inserts a comma every three digits counting from the right. For "12345", fst = 2 and
            // n = 1; the loop builds "12,3" with "45" left over, giving "12,345". For "123456",
            // fst becomes 3 and n becomes 1, giving "123,456". setText re-enters this callback,
            // but reformatting gives the same text again, and its equal before and count end the
            // chain.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count != before) {
                    String prefix = "";// 前缀
                    String str = s.toString().replace(",", "");
                    int newLen = 3;// 分隔长度
                    int n = str.length() / newLen;
                    if (str.length() >= newLen) {
                        int fst = str.length() % newLen;// 第一次截取长度
                        if (fst == 0) {
                            fst = newLen;
                            n = str.length() / newLen - 1;
                        }
                        for (int i = 0; i < n; i++) {
                            prefix += (str.substring(0, fst) + "," + str.substring(fst, newLen));
                            str = str.substring(newLen, str.length());
                        }
                        String finalStr = prefix + str;// 最后得到的字符串
                        amountInput.setText(finalStr);
                    }
                }
                // Moves the cursor to the end after every change, including the rewrite above.
                amountInput.setSelection(amountInput.getText().length());

            }

            @Override public void afterTextChanged(Editable s) {

            }
        });
        initHighLight();
        // The subscriber is sticky, so a HomeInfo posted before this registration is delivered at
        // once.
        EventBus.getDefault().register(this);
    }
    /**
     * Until the guide has been removed once, this does nothing, and the guide's remove callback
     * opens the dialog in its place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true) public void onEvent(HomeInfo event) {
        if(preferencesUtil.isHomePageShowed()){
            showRiskDialog();
        }
    }
    @Override public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }
    /**
     * Loan type 0 dismisses any common dialog, 1 shows the tips with a button that dismisses them,
     * and 2 shows them with no listener. Any other value does nothing.
     */
    private void showRiskDialog() {
        switch (preferencesUtil.getLoanType()) {
            case 0://不弹窗
                CommonDialogUtil.dismissDialog(getActivity());
                break;
            case 1:
                CommonDialogUtil.showDialog(getActivity(), preferencesUtil.getLoanTips(), view -> {
                    CommonDialogUtil.dismissDialog(getActivity());//隐藏弹出
                });
                break;
            case 2:
                CommonDialogUtil.showDialog(getActivity(), preferencesUtil.getLoanTips(), null);
                break;
            default:
                break;
        }
    }
    /**
     * Entry i of the icon and name arrays becomes one tile. A tap stores i+1 as loanType, so the
     * third tile sends 3.
     */
    private void initBorrowWays() {
        List borrowWays = new ArrayList<>();
        for (int i = 0; i < borrowWayNames.length; i++) {
            borrowWays.add(
                new BorrowWayEntity(selectedIcons[i], unselectedIcons[i], borrowWayNames[i]));
        }
        RecyclerView recyclerView = viewHelper.getView(R.id.form_recyclerview);
        FormCheckedAdapter formCheckedAdapter = new FormCheckedAdapter(R.layout.item_form_fragment_recycle_view, borrowWays);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);//创建布局管理
        recyclerView.setLayoutManager(gridLayoutManager);
        formCheckedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                loanType=position+1;
                ((BorrowWayEntity) borrowWays.get(position)).setSelected(true);
                // Redrawing every tile lets bindBorrowWay clear the old highlight and show the new
                // one.
                formCheckedAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(formCheckedAdapter);//设置适配器
    }
    /**
     * A logged-out user is sent to login before any checks run. After that, the first failing rule
     * sets the toast. For example, "1,050" becomes 1050, which passes the minimum and, if the
     * stored limit is at least 1050, the maximum, but fails the step of 100 because 1050 % 100 is
     * 50. Only when every check passes is the demand posted under action 1.
     */
    private void submitLoanDemand() {
        String amount = amountInput.getText().toString().replace(",","").trim();
        if(!preferencesUtil.isLogin()){
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        if (DeviceUtil.isSoftInputShown(getActivity(), getContentView()))
        DeviceUtil.hideSoftInput(getActivity(), getContentView());
        String toastString = "";
        if (TextUtils.isEmpty(amount)) toastString = "请填写想借多少";
        else if(Integer.valueOf(amount) < 1000) toastString = "借款金额不得低于1000";
        else if(Integer.valueOf(amount)>Integer.valueOf(preferencesUtil.getAmountScope())) toastString = "借款金额不得高于"+preferencesUtil.getAmountScope();
        else if(Integer.valueOf(amount) % 100 != 0)toastString = "借款金额100元递增";
        else if (TextUtils.isEmpty(purpose)) toastString = "请选择想怎么用";
        else if (TextUtils.isEmpty(term)) toastString = "请选择想借多久";
        else if(loanType == 0) toastString = "请选择借款方式";
        else {
            HashMap data = new HashMap<>();
            data.put("token", preferencesUtil.getUserToken());
            data.put("money", amount);
            data.put("month",term);
            data.put("purpose", purpose);
            data.put("loanType",loanType+"");
            netHelper.postMapParams(1, Constants.BASE_URL+"/api/user/loanDemand", data, null);
            return;
        }
        UIUtils.showToast(toastString);
    }

    //风控 返回弹框
    private void showOptionDialog(List<RiskListInfo.RiskInfo> options, ListAdapter adapter, String title) {
        // Built once. Each call then retitles it and points its RecyclerView at the given adapter
        // before loading the options into it.
        if(dialog == null){
            dialog =  new BaseDialog.Builder(getActivity())
                .setLayout(R.layout.dialog_list_view)
                .setCloseViewId(R.id.dg_cancel).setGravity(Gravity.BOTTOM).setAnimStyle(R.style.dialog_list_animstyle).setCancelable(false)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        }
        dialog.setText(R.id.dg_title, title);
        dialog.setRecyclerView(R.id.dg_recyclerview, new LinearLayoutManager(getActivity()), adapter);
        adapter.setNewData(options);
        dialog.show();
    }

    /**
     * Each picker click sets its adapter's item listener again before showing. Choosing a row
     * stores the sid, shows the name and closes the dialog.
     */
    @Override public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_option_term:
                showOptionDialog(riskInfo.getMonth(), termAdapter, "选择实际借款期限");
                termAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        RiskListInfo.RiskInfo borrowTime = (RiskListInfo.RiskInfo) adapter.getData().get(position);
                        term = borrowTime.getSid();
                        viewHelper.setText(R.id.tv_month,borrowTime.getName());
                        dialog.dismissDialog();
                    }
                });
                break;
            case R.id.rl_option_usage:
                showOptionDialog(riskInfo.getPurpose(), purposeAdapter, "选择实际借款用途");
                purposeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        RiskListInfo.RiskInfo borrowPurpose = (RiskListInfo.RiskInfo) adapter.getData().get(position);
                        purpose = borrowPurpose.getSid();
                        viewHelper.setText(R.id.tv_purpose,borrowPurpose.getName());
                        dialog.dismissDialog();
                    }
                });
                break;
            case R.id.bt_form_commit:
                submitLoanDemand();
                break;
        }
    }
    /**
     * Action 1 is the only request this fragment sends, so an OK reply here means the demand was
     * accepted.
     */
    @Override protected void onNetResponse(BaseResponse response, int action) {
        super.onNetResponse(response, action);
        if (response.isOk()) {
            preferencesUtil.setLoanDemandStatus(false);
            ((MainActivity)getActivity()).refreshTabs();
        }
    }
    /**
     * Runs only while the guide has not been shown. The three tips are attached and shown once
     * HighLight reports layout, and each click advances to the next tip.
     */
    private void initHighLight() {
        if(!preferencesUtil.isHomePageShowed()){
            OnTopPosCallback onTopCallback = new OnTopPosCallback() {
                @Override
                public void getPos(float x, float y, RectF rectF, HighLight.MarginInfo marginInfo) {
                    // Places each tip a fifth of the screen width from the left, with a bottom
                    // margin of offset plus the target's height and y.
                    marginInfo.leftMargin = ScreenUtil.screenWidth/5;
                    marginInfo.bottomMargin = offset + (rectF.height()+y);
                }
            };
            //配置高亮引导
            highLight = new HighLight(getActivity())
                .autoRemove(false)
                .enableNext()
                .setOnLayoutCallback(new HighLightInterface.OnLayoutCallback() {
                    @Override
                    public void onLayouted() {
                        highLight.addHighLight(R.id.tip_layout_1,R.layout.highlight_gravity_top_first, onTopCallback, new RectLightShape())
                            .addHighLight(R.id.tip_layout_2,R.layout.highlight_gravity_top_second, onTopCallback, new RectLightShape())
                            .addHighLight(R.id.tip_layout_3,R.layout.highlight_gravity_top_third, onTopCallback, new RectLightShape());
                        highLight.show();
                    }
                })
                .setClickCallback(new HighLightInterface.OnClickCallback() {
                    @Override
                    public void onClick() {
                        highLight.next();
                    }
                })
                .setOnRemoveCallback(new HighLightInterface.OnRemoveCallback() {
                    @Override
                    public void onRemove() {
                        // Marking the guide shown lets later HomeInfo events open the risk dialog,
                        // and the dialog is also opened right away here.
                        preferencesUtil.setHomePageShowed(true);
                        showRiskDialog();
                    }
                });
        }
    }


}
