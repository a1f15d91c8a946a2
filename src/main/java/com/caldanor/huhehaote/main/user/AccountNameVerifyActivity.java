/*
 * Runs real-name verification from one screen in two modes chosen by intent extras: a read-only
 * panel with name, ID number and phone when already verified, or an input form. Text watchers on
 * the three fields set the length_* flags, and showBtCommint enables the submit button only when
 * all three pass. Submitting validates the input and posts it; on state 1 it fetches account
 * security info, caches a serialized RealNameResult through MyApplication and leaves. The back
 * control, the back key and the status fetch all leave through goback, which sets result code
 * 10010 for the caller.
 */
package com.caldanor.huhehaote.main.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.PDUtils;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.life.fragment.OpsWebViewActivity;
import com.caldanor.huhehaote.main.user.bean.AccountRealNameBean;
import com.caldanor.huhehaote.main.user.bean.LoginBean;
import com.caldanor.huhehaote.main.user.bean.RealNameResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 提供实名认证功能
 */
@SuppressWarnings("deprecation")
public class AccountNameVerifyActivity extends BaseActivity implements View.OnClickListener{
	//是否已经实名认证
	private boolean myVerifyStatus=false;
	private String myVerifyFailure="";
	/**
	 * Shared progress-dialog helper; getVerify shows it and both of its callbacks close it.
	 */
	private PDUtils pdUtils=PDUtils.getInstance();
	/**
	 * Starts true because initData prefills the phone field before attaching its watcher, so no
	 * text event sets it; the ID and name flags start false.
	 */
	private boolean length_phone=true;
	private boolean length_idcard=false;
	private boolean length_name=false;
	EditText et_idcard;
	EditText et_name;
	EditText et_phone;


	LinearLayout ll_verified;
	LinearLayout ll_verify;
	LinearLayout ll_failure;
	TextView tv_failure;
	TextView account_name;
	TextView account_idcard;
	TextView account_phone;
	Button bt_commit;
	String myCustName="";
	String myCustIdCard="";
	String myCustCheckPhone="";
	String comefrom="";//来自哪里

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_name_verify);
		initView();
		initData();
	}
	private void initView(){
		et_idcard=(EditText)findViewById(R.id.et_idcard);
		et_name=(EditText)findViewById(R.id.et_name);
		et_phone=(EditText)findViewById(R.id.et_phone);

		ll_verified=(LinearLayout)findViewById(R.id.ll_verified);
		ll_verify=(LinearLayout)findViewById(R.id.ll_verify);
		ll_failure=(LinearLayout)findViewById(R.id.ll_failure);
		tv_failure=(TextView)findViewById(R.id.tv_failure);
		account_name=(TextView)findViewById(R.id.account_name);
		account_idcard=(TextView)findViewById(R.id.account_idcard);
		account_phone=(TextView)findViewById(R.id.account_phone);
		bt_commit=(Button)findViewById(R.id.bt_commit);
		findViewById(R.id.iv_common_back).setOnClickListener(this);
		findViewById(R.id.tv_web).setOnClickListener(this);
		bt_commit.setOnClickListener(this);
		findViewById(R.id.bt_recommit).setOnClickListener(this);

		((TextView)findViewById(R.id.tv_common_title)).setText(R.string.account_verify1_text);

		//初始化状态
		showBtCommint();
	}

	private void initData(){
		Bundle bundle=getIntent().getExtras();
		// Without extras the status stays false and the form is shown.
		if(bundle!=null){
			myVerifyStatus=bundle.getBoolean("nameVerifyStatus",false);
			myVerifyFailure=bundle.getString("nameVerifyFailure","error");
			comefrom=bundle.getString("comefrom","");
		}
		if(myVerifyStatus){
			ll_verified.setVisibility(View.VISIBLE);
			ll_failure.setVisibility(View.GONE);
			ll_verify.setVisibility(View.GONE);

			if(bundle!=null){
				myCustName=bundle.getString("myCustName");
				myCustIdCard=bundle.getString("myCustIdCard");
				myCustCheckPhone=bundle.getString("myCustCheckPhone");
				account_name.setText(myCustName);
				account_idcard.setText(myCustIdCard);
				account_phone.setText(myCustCheckPhone);
			}

		}else{
			ll_verified.setVisibility(View.GONE);
			ll_failure.setVisibility(View.GONE);
			ll_verify.setVisibility(View.VISIBLE);
			// Filled before the watchers are added, so this setText triggers none of them.
			et_phone.setText(MyApplication.get().getLoginPhoneNum());
			et_phone.addTextChangedListener(new EditChangedListener(et_phone));
			et_idcard.addTextChangedListener(new EditChangedListener(et_idcard));
			et_name.addTextChangedListener(new EditChangedListener(et_name));
		}

	}
	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.iv_common_back:
				goback();
				break;
			case R.id.tv_web:
				Intent i=new Intent(this, OpsWebViewActivity.class);
				i.putExtra("url", "http://docs.example/agreement_real.html");
				i.putExtra("name", getResources().getString(R.string.webview_title1_accout_verify));
				startActivity(i);
				break;
			case R.id.bt_commit:
				verifyCommit();
				break;
			case R.id.bt_recommit:
				//再次实名认证
				ll_failure.setVisibility(View.GONE);
				ll_verify.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}
	private void verifyCommit() {
		String str_name=et_name.getText().toString().trim();
		// Lowercasing turns a final X into x before IDCardValidate, so an 18-character number
		// ending in X is validated and sent ending in x.
		String str_idcard=et_idcard.getText().toString().trim().toLowerCase();
		String str_phone=et_phone.getText().toString().trim();
		// Checks run in order and stop at the first failure: blank name, special characters in the
		// name, blank ID, then IDCardValidate, which returns an empty string for a valid number
		// and a message otherwise. The phone is not checked here; only its length gates the
		// button.
		if(StringUtils.isBlank(str_name)==true){
			ToastUtil.showShortToast(context, R.string.acountnameverify_error2);
		}else if(StringUtils.isContainSpecial(str_name)==true){
			ToastUtil.showShortToast(context, R.string.acountnameverify_error4);
		}else if(StringUtils.isBlank(str_idcard)==true){
			ToastUtil.showShortToast(context, R.string.acountnameverify_error3);	
		}else{
			String errormsg=StringUtils.IDCardValidate(str_idcard);
			if("".equals(errormsg)){
				getVerify(str_name, str_idcard,str_phone);
			}else{
				ToastUtil.showShortToast(context, errormsg);
			}
		}
	}

	/**
	 * 	提交实名认证信息
	 */
	public void getVerify(String realname,String idcard,String str_phone){
		pdUtils.showProgressDialog(this,"",getResources().getString(R.string.acount_verify_pro));
		String url = "https://portal.example/hs/realNameAuthent/phoneCheck";
		Map<String, String> map = new HashMap<>();
		map.put("idCard", idcard);//身份证号码
		map.put("realName", realname);//用户实名
		map.put("mobile", str_phone);//手机号码
		new MyOkHttpUtils(true,this, url, map) {
			@Override
			public void onIcityError(Call call, Exception e) {
				pdUtils.closeProgressDialog();
				ToastUtil.showShortToast(AccountNameVerifyActivity.this.context, R.string.acount_verify_error7);
			}

			@Override
			public void onIcityResponse(int resultCode, String result) {
				pdUtils.closeProgressDialog();
				// Only a success code whose body has state 1 moves on; any other state or result
				// code just closes the dialog without a message.
				switch (resultCode) {
					case Constants.ResponStatus.RESPONSE_SUCCESS:
						LoginBean loginBean = FastJsonUtils.getObject(result, LoginBean.class);
						if(loginBean.getState() == 1){
							getVerifyStatus();
						}
						break;
				}
			}
		};
	}

	/**
	 * Reloads the account's verification status after a successful submit; a network error leaves
	 * the screen at once.
	 */
	public void getVerifyStatus(){
		String url = "https://portal.example/hs/cust/accountSecurityInfo";
		new MyOkHttpUtils(false,this, url, null) {
			@Override
			public void onIcityError(Call call, Exception e) {
				goback();
			}

			@Override
			public void onIcityResponse(int resultCode, String result) {
				switch (resultCode) {
					case Constants.ResponStatus.RESPONSE_SUCCESS:
						AccountRealNameBean bean = FastJsonUtils.getObject(result, AccountRealNameBean.class);
						// State is compared here as the string "1", unlike the integer state of
						// LoginBean.
						if("1".equals(bean.getState())){
							// With state "1" but a null or empty result list, the screen stays
							// open.
							if(bean.getResult()!=null&&bean.getResult().size()!=0){
								RealNameResult result_real=new RealNameResult();
								// Only "1" caches the record and leaves; "0" leaves without
								// caching; any other value leaves the screen open.
								if("1".equals(bean.getResult().get(0).getIsRealName())){
									//缓存
									result_real.setIsRealName(bean.getResult().get(0).getIsRealName());
									result_real.setCustName(bean.getResult().get(0).getCustName());

									result_real.setIdCard(bean.getResult().get(0).getIdCard());
									result_real.setCheckPhone(bean.getResult().get(0).getCheckPhone());
									result_real.setCustId(bean.getResult().get(0).getCustId());
									result_real.setMobilePhone(bean.getResult().get(0).getMobilePhone());
									try {
										// The cached object is the RealNameResult copied field by
										// field from the first result entry, serialized by
										// StringUtils.
										MyApplication.get().saveCustObject(StringUtils.serialize(result_real));
									} catch (IOException e) {
										e.printStackTrace();
										goback();
									}
									//返回 跳转
									goback();
								}else if("0".equals(bean.getResult().get(0).getIsRealName())){
									goback();
								}
							}
						}else{
							goback();
						}
					break;
					// Server error, failure and null responses all leave; other codes do nothing.
					case Constants.ResponStatus.RESPONSE_SERVER_ERROR:
					case Constants.ResponStatus.RESPONSE_FAILURE:
					case Constants.ResponStatus.RESPONSE_NULL:
						goback();
						break;
				}
			}
		};
	}
	
	
	
	/**
	 * Enabling needs all three flags; the disabled state swaps the selector background for plain
	 * gray.
	 */
	private void showBtCommint(){
		if(length_phone&&length_idcard&&length_name){
			//可以点击
			bt_commit.setClickable(true);
			bt_commit.setBackgroundResource(R.drawable.setting_btn_logout_selector);
		}else{
			bt_commit.setClickable(false);
			bt_commit.setBackgroundColor(Color.GRAY);;
		}
	}

	/**
	 * Routes the system back key through goback so it also sets the result code.
	 */
	@Override
	public void onBackPressed() {
		goback();
	}

	private void goback(){
		// The caller receives 10010 however the screen is left; it has to be set before the
		// activity finishes.
		setResult(10010);
		// Calls the superclass directly, because calling the overridden onBackPressed would loop
		// back into goback.
		super.onBackPressed();
	}

	/**
	 * One instance is attached to each field; afterTextChanged picks the flag to update by the
	 * watched view's id.
	 */
	class EditChangedListener implements TextWatcher{
		private CharSequence temp;//监听前的文本
		private EditText et;
		private int editStart;//光标开始位置
		private int editEnd;//光标结束位置
		private final int charMinNum = 6;//最小输入长度

		public EditChangedListener(EditText et) {
			super();
			this.et = et;
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// For an EditText, s is the live Editable, so temp refers to the same object and
			// afterTextChanged reads the already-changed text through it.
			temp = s;
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
		@Override
		public void afterTextChanged(Editable s) {
			editStart = et.getSelectionStart();
			editEnd = et.getSelectionEnd();
			switch (et.getId()){
				case R.id.et_name:
					//二次编辑时，s同temp
					if(temp.length() >= 1){
						length_name= true;
					}else{
						length_name=false;
					}
					showBtCommint();
					break;
				case R.id.et_idcard:
					// Only 15 or 18 characters pass; for example, 17 characters keeps the button
					// disabled.
					if(temp.length()==15||temp.length()==18){
						length_idcard= true;
					}else{
						length_idcard=false;
					}
					showBtCommint();

					break;
				case R.id.et_phone:
					// Exactly 11 characters; deleting one disables the button again.
					if(temp.length()==11){
						length_phone= true;
					}else{
						length_phone=false;
					}
					showBtCommint();
					break;
				default:
					break;
			}
		}
	}
	
}
