/*
 * Lists the user's bank cards with a trailing add-card row. It serves either to manage the cards
 * or, when started with type TYPE_SELECT, to pick one and return it. After a successful parse,
 * parseList builds cardList from the "bankCardList" array and appends an add-card entry, so the
 * last adapter position is the add row. Tapping that row opens AddBankCardActivity when ID card
 * auth is recorded, or otherwise a dialog leading to IdentifyCenterActivity. In select mode,
 * tapping a card puts its id and a "bank name(number)" description on the result and finishes.
 */
package com.ralderix.tiantian.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ralderix.tiantian.R;
import com.ralderix.tiantian.common.Constants;
import com.ralderix.tiantian.model.bean.BankCardlistEntity;
import com.ralderix.tiantian.ui.adapter.AutoBaseViewHolder;
import com.ralderix.tiantian.ui.base.BaseListActivity;
import com.ralderix.tiantian.util.GsonTools;
import com.ralderix.tiantian.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *Function:银行卡设置
 */

public class CardSettingActivity extends BaseListActivity{

	/**
	 * Values for the "type" extra; any other value, or an intent without extras, leaves type at 0,
	 * which keeps the settings title and disables selection.
	 */
	public static final int TYPE_SELECT = 98;
	public static final int TYPE_SETTING = 99;

	private int type;

	private SharedPreferencesUtil prefs;
	/**
	 * Filled by parseList and read by onItemClick, so adapter positions match indices here,
	 * including the add entry at the end.
	 */
	private List<BankCardlistEntity> cardList;





	@Override
	protected void initViews() {
		super.initViews();

		titleBar.setTitleName("银行卡设置");
		titleBar.setBottomLineVisible(true);

		if (getIntent()!=null&& getIntent().getExtras()!=null){
			type = getIntent().getIntExtra("type", 0);
			switch (type){
				case TYPE_SETTING:
					titleBar.setTitleName("银行卡设置");
					break;
				case TYPE_SELECT:
					titleBar.setTitleName("选择银行卡");
					break;
			}
		}

		prefs = SharedPreferencesUtil.getInstance(this);
		viewHelper.getView(R.id.layout_list_activity).setBackgroundColor(getResources().getColor(R.color.gray_f1f5f7));


	}

	@Override
	protected BaseQuickAdapter createAdapter() {
		return new CardAdapter(cardList);
	}

	@Override
	protected String getUrl() {
		return Constants.apiBaseUrl+"/api/loan/getUserBankCardList";
	}

	@Override
	protected List<BankCardlistEntity> parseList(JSONObject obj) {

		try{
			cardList= GsonTools.fromJsonList(obj.getString("bankCardList"),
					new TypeToken<List<BankCardlistEntity>>(){}.getType());
			// The add-card entry is built with 1, the same value CardAdapter registers for the
			// item_add_card layout; a null card list still gets this entry.
			BankCardlistEntity entity=new BankCardlistEntity(1);
			if (cardList==null) cardList=new ArrayList<>();
			cardList.add(entity);
			return cardList;
		}catch (JSONException e){
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected int parseTotalPages(JSONObject obj) {
		// Reports a single page regardless of the response.
		return 1;
	}

	@Override
	protected boolean shouldAutoRefresh() {
		return true;
	}

	@Override
	protected HashMap getRequestParams() {
		HashMap<String,String> map=new HashMap<>();
		map.put("token",SharedPreferencesUtil.getInstance(this).getUserToken());
		return map;
	}

	@Override
	protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// With two cards plus the add entry the size is 3, so position 2 is the add row and
		// positions 0 and 1 are cards.
		if (adapter.getData().size()-1 == position){
			//如果是添加银行卡的item
			if (!prefs.isUserIdCardAuth()){
				showAuthDialog();
			}else{
				Intent intent=new Intent(this,AddBankCardActivity.class);
				startActivity(intent);
			}
			return;
		}
		//选择银行卡
		if (type==TYPE_SELECT &&cardList!=null){
			BankCardlistEntity entity=cardList.get(position);
			// getIntent returns the same Intent each time and putExtra returns that Intent, so
			// after both calls the result carries both cardId and cardDesc.
			setResult(RESULT_OK,getIntent().putExtra("cardId",entity.getBankCardId()));
			setResult(RESULT_OK,getIntent().putExtra("cardDesc",entity.getBankName()+"("+entity.getBankCardNum()+")"));
			finish();
		}
	}



	private void showAuthDialog() {
		// Back and outside touches do not dismiss this dialog, so the user must press one of the
		// two buttons; cancel only closes it.
		new AlertDialog.Builder(this)
				.setMessage("您还未进行身份认证\n认证成功后可添加银行卡")
				.setPositiveButton("去认证", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						CardSettingActivity.this.startActivity(new Intent(CardSettingActivity.this,IdentifyCenterActivity.class));
					}
				})
				.setNegativeButton("取消", null)
				.setCancelable(false)
				.create().show();
	}

	@Override
	public void onClick(View v) {

	}

	private class CardAdapter extends BaseMultiItemQuickAdapter<BankCardlistEntity, AutoBaseViewHolder>{
		public CardAdapter(List<BankCardlistEntity> data) {
			super(data);
			addItemType(0, R.layout.item_bank_card_list);
			addItemType(1, R.layout.item_add_card);
		}

		@Override
		protected void convert(AutoBaseViewHolder helper, BankCardlistEntity item) {
			bindCardItem(helper,item);
		}

		//绑定银行卡列表item信息
		protected void bindCardItem(AutoBaseViewHolder helper, BankCardlistEntity item) {
			// Only view type 0 gets data bound; the add row's layout is shown as is. A card number
			// value of 1234 is shown as "****  ****  ****  1234".
			switch (helper.getItemViewType()){
				case 0:
					helper.setText(R.id.tv_bank_card_num,"****  ****  ****  "+item.getBankCardNum());
					helper.setText(R.id.tv_card_name,item.getBankName());
					break;
			}
		}
	}
}
