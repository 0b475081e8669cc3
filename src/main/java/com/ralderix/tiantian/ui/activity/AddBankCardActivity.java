/*
 * Collects a bank card number, the issuing bank and the bank's reserved mobile number, and submits
 * them to add the card. Setup fetches the list of supported banks under request code 1. That list
 * feeds both the bank picker and the matching of a scanned card's bank name. Until it arrives, the
 * picker does nothing and a scan fills only the card number. Submitting validates the fields in
 * order and posts them under request code 2. onNetResponse then routes on the returned info code
 * to account opening, closing the screen, or a toast.
 */
package com.ralderix.tiantian.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.sensetime.bankcard.BankCard;
import com.sensetime.bankcard.BankCardActivity;
import com.ralderix.tiantian.R;
import com.ralderix.tiantian.common.Constants;
import com.ralderix.tiantian.model.bean.BaseResponse;
import com.ralderix.tiantian.model.bean.OpenAccountStatusEntity;
import com.ralderix.tiantian.ui.base.BaseActivity;
import com.ralderix.tiantian.util.DeviceUtil;
import com.ralderix.tiantian.util.GsonTools;
import com.ralderix.tiantian.util.SharedPreferencesUtil;
import com.ralderix.tiantian.util.StringUtils;
import com.ralderix.tiantian.util.UIUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Function: 添加银行卡
 */
public class AddBankCardActivity extends BaseActivity {
	public static AddBankCardActivity instance;
	private AutoLinearLayout rootLayout;

	private EditText cardNumberInput; //银行卡号文本框
	private ImageView scanIcon; //扫描图标

	private TextView bankTypeView; //发卡行
	private EditText mobileInput; //预留手机号 - 文本框
	private List<String> supportBanks;
	/**
	 * Request code passed to startActivityForResult for the scan; onActivityResult switches on the
	 * result code, not on this value.
	 */
	private int scanRequestCode = 0x01;
	/**
	 * Passed to the scanner as its scan rect offset; initViews sets it to 0.
	 */
	private int scanRectOffset;

	private SharedPreferencesUtil prefs;
	/**
	 * Mobile number as read on the last click, kept so the account-opening screen started from
	 * onNetResponse receives it.
	 */
	String mobile;



	@Override
	protected int getLayoutId() {
		return R.layout.activity_add_card;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initViews() {
		instance = this;

		titleBar.setTitleName("添加银行卡");
				titleBar.setBottomLineVisible(true);

		scanRectOffset = 0;
		prefs = SharedPreferencesUtil.getInstance(this);

		cardNumberInput = viewHelper.getView(R.id.edit_text);

		scanIcon = viewHelper.getView(R.id.activity_add_bank_card_icon);
		scanIcon.setOnClickListener(this);
		rootLayout= viewHelper.getView(R.id.activity_add_card_root);
		viewHelper.setOnClickListener(R.id.bt_card_commit, this);
		bankTypeView= viewHelper.getView(R.id.activity_add_card_type);
		mobileInput= viewHelper.getView(R.id.activity_add_bank_mobile);

		viewHelper.setOnClickListener(R.id.activity_add_card_type_rl, this);


		// Whatever spacing the field ends up with, onClick removes every space from the card
		// number before validating or submitting it.
		StringUtils.addCardNumberSpacing(cardNumberInput);

		requestSupportBanks();

	}

	@Override
	protected void onResume() {
		super.onResume();


	}

	@Override
	public void onClick(View v) {
		// All three fields are read on every click, whichever view was clicked.
		String number=cardNumberInput.getText().toString().replace(" ", "").trim();
		String bankType=bankTypeView.getText().toString().trim();
		mobile=mobileInput.getText().toString().trim();
		switch (v.getId()){
			case R.id.activity_add_bank_card_icon:
				startCardScan();
				break;
			case R.id.activity_add_card_type_rl:
				//关闭软键盘
				if (DeviceUtil.isSoftInputShown(this,rootLayout)){
					DeviceUtil.hideSoftInput(this,rootLayout);
				}
				showBankPicker();
				break;
			case R.id.bt_card_commit:
				// Checks run in order and only the first failure is shown: empty number, no bank
				// chosen, empty mobile, then a mobile shorter than 11 characters or failing
				// isMobileNumber. On success addBankCard runs and the method returns before the
				// toast.
				String reason = "";
				if (TextUtils.isEmpty(number)){
					reason="请输入银行卡号";
				}else if (TextUtils.isEmpty(bankType)){
					reason="请选择发卡行";
				}else if (TextUtils.isEmpty(mobile)){
					reason="请输入银行预留手机号";
				}else if (mobile.length()<11 || (!StringUtils.isMobileNumber(mobile))){
					reason="您输入的手机号错误";
				}else{
					addBankCard(number,bankType,mobile);
					return;
				}
				UIUtils.showToast(reason);

				break;
		}
	}

	private void showBankPicker() {
		// Null until the request code 1 response has been parsed, so tapping the bank row before
		// then opens no picker.
		if (supportBanks==null){
			return;
		}
		final List<String> options=new ArrayList<>();

		for (int i=0;i<supportBanks.size();i++){
			options.add(supportBanks.get(i));
		}

		OptionsPickerView pickerView=new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3, View v) {
				bankTypeView.setText(options.get(options1));
			}
		}).build();
		pickerView.setPicker(options);

		// Preselects the bank already shown if it equals an option exactly; the loop does not
		// stop, so the last matching index wins.
		String bankType=bankTypeView.getText().toString().trim();
		if (!TextUtils.isEmpty(bankType)){
			for (int i=0;i<options.size();i++){
				if (TextUtils.equals(bankType,options.get(i)))
				pickerView.setSelectOptions(i);
			}
		}
		pickerView.show();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		BankCard bankCard = null;
		switch (resultCode) {
			// The scan outcome arrives as the result code. Only 0x01 carries the BankCard
			// parcelable under the scanResult key; every other listed code does nothing.
			case 0x01:
				bankCard = data
						.getParcelableExtra("com.sensetime.card.scanResult");
				if (bankCard == null){
					UIUtils.showToast("银行卡识别结果出现异常");
					return;
				}
				cardNumberInput.setText(bankCard.getNumber());
				String bankName=bankCard.getBankName();
				// This one scanned bank name is mapped straight to a fixed display name without
				// consulting the supported list.
				if (bankName.equals("浦东发展银行")){
					bankTypeView.setText("浦发银行");
					bankTypeView.setTextColor(Color.parseColor("#38404d"));
					return;
				}else{
					// Without the supported list, the scanned card number stays filled in but the
					// bank label is left unchanged.
					if (supportBanks==null){
						return;
					}
					// Each supported bank is compared in turn: a mismatch marks the card unsupported
					// until a later entry matches.
					for (int i=0;i<supportBanks.size();i++){
						// The scanned name never changes inside the loop, so an empty name leaves
						// at the first pass before the label is touched.
						if (TextUtils.isEmpty(bankName)){
							break;
						}
						// With three supported banks and a scanned name containing the second, the
						// first pass paints the label red as unsupported. The second pass then
						// replaces it with that bank in the normal colour and returns. If no entry
						// matches, the red label stays.
						if (StringUtils.containsText(bankName, supportBanks.get(i))){
							bankTypeView.setText(supportBanks.get(i));
							bankTypeView.setTextColor(Color.parseColor("#38404d"));
							return;
						}else{
							bankTypeView.setText("不支持该银行卡");
							bankTypeView.setTextColor(Color.RED);
						}

					}
				}


				break;
			case 0x00:

				break;
			case 0x02:

				break;
			case 0x03:

				break;
			case 0x04:

				break;
			case 0x05:

				break;
			case 0x06:

				break;
			case 0x07:

				break;
			case 0x08:

				break;
			case 0x09:

				break;

			default:
		}
	}

	private void startCardScan() {
		// Extras for the scanner: the back button drawable, a request for a rectified image,
		// orientation 1, the rect offset and the tip text.
		Intent intentCard = new Intent(this, BankCardActivity.class);
		intentCard.putExtra("com.sensetime.card.backDrawable",
				R.drawable.scan_back);

		intentCard.putExtra("com.sensetime.card.rectifiedImage", true);

		intentCard.putExtra("com.sensetime.card.orientation", 1);
		intentCard.putExtra("com.sensetime.card.scanRectOffset",
				scanRectOffset);
		intentCard
				.putExtra("com.sensetime.card.scanTips", "请将银行卡正面放入扫描框内");
		startActivityForResult(intentCard, scanRequestCode); // 开启银行卡识别
	}


	@Override
	protected void onNetResponse(BaseResponse response, int requestCode) {
		super.onNetResponse(response, requestCode);
		// Request code 1 loads the supported bank list, code 2 is the add-card submit; the codes
		// must match requestSupportBanks and addBankCard.
		switch (requestCode){
			case 1:
				if (response.isOk() && response.getData()!=null){
					// A failed or empty response leaves supportBanks unchanged, which is null on
					// the first load.
					supportBanks=GsonTools.fromJsonList(response.getData(),new TypeToken<ArrayList<String>>(){}.getType());
				}
				break;
			case 2:
				if (response.isOk() && response.getData()!=null){
					// Info code 14002 opens the account-opening screen with the submitted mobile
					// and keeps this screen open. 14003 sets RESULT_OK, finishes and toasts the
					// info. 14004 toasts and finishes without setting a result. 14000 and any
					// other code only toast.
					OpenAccountStatusEntity entity=GsonTools.fromJson(response.getData(),OpenAccountStatusEntity.class);
					String infoCode=entity.getInfoCode();
					if (TextUtils.equals(infoCode,"14002")) {
						//未开户需要去开户
						Intent intent = new Intent(this, OpenAccountActivity.class);
						intent.putExtra("mobile",mobile);
						startActivity(intent);
					}else if (TextUtils.equals(infoCode,"14003")){
						setResult(RESULT_OK);
						this.finish();
						UIUtils.showToast(entity.getInfo());
					}else if (TextUtils.equals(infoCode,"14000")){
						UIUtils.showToast(entity.getInfo());
					}else if (TextUtils.equals(infoCode,"14004")){
						UIUtils.showToast(entity.getInfo());
						this.finish();
					}else{
						UIUtils.showToast(entity.getInfo());
					}
					// A successful response ends here; a failed one falls through to the break
					// with no further action in this method.
					return;
				}
				break;
		}

	}

	/**
	 * Requests the supported bank list that fills supportBanks.
	 */
	private void requestSupportBanks() {

		HashMap<String, String> map = new HashMap<>();
		map.put("token", prefs.getUserToken());
		// Request code 1 ties the reply to the supported-bank case in onNetResponse.
		netHelper.postMapParams(1, Constants.apiBaseUrl+"/api/loan/getSupportBanks", map, null);
	}


	/**
	 * 添加银行卡
	 *
	 */
	private void addBankCard(String number,String bankType,String mobile) {
		HashMap<String, String> map = new HashMap<>();
		map.put("token", prefs.getUserToken());
		// The card number arrives here with its spaces already removed by onClick.
		map.put("bankCardNun",number);
		map.put("cardMobile",mobile);
		map.put("bankName",bankType);
		netHelper.postMapParams(2,Constants.apiBaseUrl+"/api/loan/addUserBankCard", map, null);
	}

}
