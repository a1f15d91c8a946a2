/*
 * Registers a new account by phone number, in person or organization mode, through a chain of
 * network callbacks. Requesting an SMS code first fetches the server time, then asks for the code
 * and locks the button behind a 60-second countdown. Submitting checks the fields locally and
 * verifies the code with the server. It then fetches the server time again to encrypt the token
 * and password and posts the registration to the person or organization endpoint. When the server
 * returns state 1, it logs in with the same account and password, stores the profile in
 * MyApplication and returns through LoginUtils. Fields such as strPhone, strCode, nickname,
 * personOrOther and the encrypted values carry data between these asynchronous steps, so each
 * callback reads whatever they hold when it fires.
 */
package com.caldanor.huhehaote.main.user.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.net.MyNetUtils;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.EncryptUtil;
import com.caldanor.huhehaote.base.utils.LoginUtils;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.government.bean.GovBannerBean;
import com.caldanor.huhehaote.main.user.ClearpoupWindows;
import com.caldanor.huhehaote.main.user.bean.LoginBean;
import com.caldanor.huhehaote.main.user.bean.LoginBeanOther;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_phone, et_verifycode, et_nickname, et_oldcode,
			et_newcode;
	private TextView tv_title, but_commit, person_tv, other_tv;
	private Button but_obtaincode;
	private RelativeLayout iv_back;
	private Button checking;
	/**
	 * Read from the launching intent in onCreate; LoginUtils.jumpLoginBack and gotoRegister2 use
	 * it to decide where the user goes afterwards, and it is null if the extra was absent.
	 */
	private String comefrom = "";
	private String comefrom_register = "";
	/**
	 * Set only by EditChangedListener; showBtCommint enables the submit button only while both
	 * this and bl_code are true.
	 */
	private boolean bl_phone = false;
	private boolean bl_code = false;
	private ClearpoupWindows clearpoupWindows;

	private RelativeLayout rl_register_person, rl_register_other;
	/**
	 * Shared between the asynchronous steps; code_per is assigned only inside the person branch of
	 * a successful doLogin, and registration reads it before that.
	 */
	private String strPhone, strCode, nickname, realname, code_per;
	/**
	 * Created anew for each successful code request and cancelled in onDestroy.
	 */
	private TimeCount time;
	private int RESULT_CODE_REGISTER = 2;
	/**
	 * True selects person mode, false organization mode; it picks the name hint, the registration
	 * endpoint, the parameter names and the login type.
	 */
	private boolean personOrOther = true;
	List<GovBannerBean> govBannerBeanList = new ArrayList<GovBannerBean>();
	/**
	 * Overwritten by doRegisterStep1 and doLogin; if encryption throws, the request still goes out
	 * with the value left from before (initially empty).
	 */
	String encrypt = "";
	String encryptToke = "";

	/**
	 * Binds the views and attaches one watcher class to both the phone and the code fields; the
	 * watcher tells them apart by view id.
	 */
	private void initView() {
		ImageView backIv = (ImageView) findViewById(R.id.back_iv);
		backIv.setOnClickListener(this);

		et_phone = (EditText) findViewById(R.id.et_phone);

		but_obtaincode = (Button) findViewById(R.id.but_obtaincode);
		but_obtaincode.setOnClickListener(this);
		but_commit = (TextView) findViewById(R.id.bt_commit);
		but_commit.setOnClickListener(this);

		et_newcode = (EditText) findViewById(R.id.et_newcode);
		et_oldcode = (EditText) findViewById(R.id.et_oldcode);
		et_nickname = (EditText) findViewById(R.id.et_nickname);

		person_tv = (TextView) findViewById(R.id.person_tv);
		person_tv.setOnClickListener(this);
		other_tv = (TextView) findViewById(R.id.other_tv);
		other_tv.setOnClickListener(this);

		et_verifycode = (EditText) findViewById(R.id.et_verifycode);

		et_phone.addTextChangedListener(new EditChangedListener(et_phone));
		et_verifycode
				.addTextChangedListener(new EditChangedListener(et_verifycode));
		// Both flags start false, so this call leaves the submit button greyed out and unclickable
		// until valid lengths are typed.
		showBtCommint();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login_register_new);
		initView();
		// These extras are read after initView, so nothing in initView can depend on them.
		comefrom = getIntent().getStringExtra("comefrom");
		comefrom_register = getIntent().getStringExtra("comefrom2register");
	}

	@Override
	protected void onDestroy() {
		// Cancels a running countdown so that onTick and onFinish do not update the button after
		// the activity is gone.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_commit:
			getVerify();
			break;
		case R.id.back_iv:
			hideInputMethod();
			finish();
			break;
		case R.id.but_obtaincode:
			doVerifyCode();
			break;
		// Each mode switch also clears the name field through showPersonOrOther.
		case R.id.person_tv:
			personOrOther = true;
			showPersonOrOther();
			break;
		case R.id.other_tv:
			personOrOther = false;
			showPersonOrOther();
			break;
		}
	}

	/**
	 * Clears the name field, swaps the blue and white backgrounds and the text colours of the two
	 * tabs, and sets the name hint for the selected mode.
	 */
	private void showPersonOrOther() {
		et_nickname.setText("");
		if (personOrOther) {
			et_nickname.setHint(R.string.et_hint_7);
			person_tv.setTextColor(getResources()
					.getColor(R.color.login_bg_color));
			person_tv.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.text_blue_left_bg_color));

			other_tv.setTextColor(getResources().getColor(
					R.color.new_title_color));
			other_tv.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.text_white_right_bg_color));
		} else {
			person_tv.setTextColor(getResources().getColor(
					R.color.new_title_color));
			person_tv.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.text_white__left_bg_color));

			other_tv.setTextColor(getResources()
					.getColor(R.color.login_bg_color));
			other_tv.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.text_blue_right_bg_color));
			et_nickname.setHint(R.string.et_hint_10);
		}

	}

	/**
	 * Disables the button at once so repeated taps cannot send parallel requests; it is re-enabled
	 * on a bad number or a failed request, and on success the countdown keeps it disabled until
	 * onFinish.
	 */
	private void doVerifyCode() {
		but_obtaincode.setClickable(false);
		strPhone = et_phone.getText().toString();
		// Needs exactly 11 characters that also pass StringUtils.isMobile; a 10-digit entry fails
		// the length test before isMobile is called.
		if (strPhone.length() == 11 && StringUtils.isMobile(strPhone)) {
			doSendCode();
		} else {
			ToastUtil.showShortToast(this,
					getResources().getString(R.string.login_error1));
			but_obtaincode.setClickable(true);
		}

	}

	/**
	 * Runs two requests in sequence: the server time first, then the code request from inside its
	 * success callback, so nothing is sent if the time request fails.
	 */
	private void doSendCode() {
		new MyNetUtils("http://portal.example/hs/c/api.inlcity/getDateTime", "time") {

			@Override
			public void onGovSuccess(String result) {

				String url = "https://portal.example/hs/c/api.icity/generateVerifyCode";
				Map<String, String> mParams = new HashMap<String, String>();
				try {

					EncryptUtil.encryptToken(MyApplication.get()
							.getAccessToken(), result);
					
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// This request carries the plain access token from MyApplication together with the
				// phone number.
				mParams.put("access_token", MyApplication.get()
						.getAccessToken());
				mParams.put("phoneNum", strPhone);
				JSONObject jsonObject = new JSONObject(mParams);
				new MyNetUtils(url, "generateVerifyCode", "generateVerifyCode",
						jsonObject) {

					@Override
					public void onGovSuccess(String response) {
						MyApplication.get().logUtil.e(response);
						et_verifycode.requestFocus();
						// Counts down from 60000 ms and ticks every 1000 ms, so the button label
						// steps down through the remaining seconds.
						time = new TimeCount(60000, 1000);
						time.start();
					}

					@Override
					public void onGovError(Call call, Exception e) {
						ToastUtil.showShortToast(RegisterActivity.this,
								getResources().getString(R.string.login_error2));
						but_obtaincode.setClickable(true);

					}
				};
			}

			@Override
			public void onGovError(Call call, Exception e) {
				// A failed time request re-enables the button without showing any message.
				but_obtaincode.setClickable(true);
			}

		};
	}

	/**
	 * Checks run in a fixed order and only the first failure is reported: name length 2 to 30
	 * after trimming (a single character fails the lower bound), non-empty valid phone, code of
	 * exactly 6 characters, new password at least 6 characters and equal to the confirmation.
	 */
	private void getVerify() {
		strCode = et_verifycode.getText().toString().trim();
		strPhone = et_phone.getText().toString().trim();
		String newCode = et_newcode.getText().toString().trim();
		String oldCode = et_oldcode.getText().toString().trim();
		nickname = et_nickname.getText().toString().trim();

		if (nickname.length() > 30) {
			ToastUtil.showShortToast(RegisterActivity.this, "用户名不得大于30个字");
		} else if (nickname.length() < 2) {
			ToastUtil.showShortToast(RegisterActivity.this, "用户名不得小于2个字");
		} else if (TextUtils.isEmpty(strPhone)) {
			ToastUtil.showShortToast(RegisterActivity.this,
					getResources().getString(R.string.login_error3));
		} else if (!StringUtils.isMobile(strPhone)) {
			ToastUtil.showShortToast(RegisterActivity.this,
					getResources().getString(R.string.login_error1));
		} else if (TextUtils.isEmpty(strCode)) {
			ToastUtil.showShortToast(RegisterActivity.this,
					getResources().getString(R.string.login_error4));
		} else if (strCode.length() != 6) {
			ToastUtil.showShortToast(RegisterActivity.this,
					getResources().getString(R.string.login_error5));
		} else if (TextUtils.isEmpty(newCode)) {
			ToastUtil.showShortToast(RegisterActivity.this,
					getResources().getString(R.string.login_error41));
		} else if (newCode.length() < 6) {
			ToastUtil.showShortToast(RegisterActivity.this,
					getResources().getString(R.string.login_error13));
		} else if (!newCode.equals(oldCode)) {
			ToastUtil.showShortToast(RegisterActivity.this,
					getResources().getString(R.string.login_error14));
		} else if (!StringUtils.isBlank(nickname)) {
			hideInputMethod();
			checkVerifyCode(nickname, newCode);
		}
	}

	/**
	 * Posts strCode, which getVerify has just set, together with the plain access token; the
	 * nickname and password are passed on to the registration step only when the server accepts
	 * the code.
	 */
	private void checkVerifyCode(final String nickname, final String newCode) {
		showProgressDialog(R.string.progressing);
		String verify = "https://portal.example/hs/c/api.icity/verifyCode";
		Map<String, String> mParams = new HashMap<String, String>();
		mParams.put("access_token", MyApplication.get().getAccessToken());
		mParams.put("VerifyCode", strCode);
		new MyOkHttpUtils(true, RegisterActivity.this, verify, mParams) {

			@Override
			public void onIcityError(Call call, Exception e) {
				closeProgressDialog();
				ToastUtil.showShortToast(RegisterActivity.this, "验证码错误");
			}

			@Override
			public void onIcityResponse(int resultCode, String response) {
				closeProgressDialog();
				LoginBean loginBean = FastJsonUtils.getObject(response,
						LoginBean.class);
				// A response that FastJsonUtils cannot turn into a LoginBean is reported with the
				// same wrong-code toast as a network error.
				if (loginBean == null) {
					ToastUtil.showShortToast(RegisterActivity.this, "验证码错误");
				} else {
					// Success is recognised only by an exact match on the server's message text;
					// any other message, including another success wording, is shown as a toast
					// and stops the flow.
					if (loginBean.getMessage().equals("验证通过！")) {
						doRegisterStep1(nickname, newCode);
					} else {
						ToastUtil.showShortToast(RegisterActivity.this,
								loginBean.getMessage());
					}
				}

			}
		};

	}

	/**
	 * Fetches the server time, uses it with the access token to build the encrypted token,
	 * encrypts the password, and then posts to the person or organization endpoint chosen by
	 * personOrOther.
	 */
	private void doRegisterStep1(final String nickname, final String newCode) {
		showProgressDialog(R.string.progressing);

		OkHttpUtils.get()//
				.url("http://portal.example/hs/c/api.inlcity/getDateTime")//
				.build()//
				.execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e) {
						MyApplication.get().logUtil.e("注册时间onError: "
								+ e.toString());
						closeProgressDialog();
						ToastUtil.showShortToast(RegisterActivity.this,
								getResources().getString(
										R.string.common_error_server));
					}

					@Override
					public void onResponse(final String result) {
						String loginUrl = "";
						try {
							encryptToke = EncryptUtil.encryptToken(MyApplication
									.get().getAccessToken(), result
									);
							encrypt = EncryptUtil.encrypt(newCode);
						} catch (Exception e) {
							e.printStackTrace();
						}
						Map<String, String> mParams = new HashMap<String, String>();
						// The two modes send different key names (pass_per or pass_org, code_per
						// or code_org) and fixed type values; most organization fields are sent as
						// empty strings.
						if (personOrOther) {
							loginUrl = "https://portal.example/hs/c/api.inlcity/registerOfPer";
							mParams.put("validation", "1");
							mParams.put("access_token", encryptToke);
							mParams.put("pass_per", encrypt);
							mParams.put("account", nickname);
							mParams.put("phone", strPhone);
							mParams.put("email", "");
							mParams.put("code_per", code_per);
							mParams.put("code_type_per", "10");
							mParams.put("address_per", "");
							mParams.put("ly", "icity365");
						} else {
							loginUrl = "https://portal.example/hs/c/api.inlcity/registerOfOrg";
							mParams.put("validation", "1");
							mParams.put("access_token", encryptToke);
							mParams.put("pass_org", encrypt);
							mParams.put("phone", strPhone);
							mParams.put("account", nickname);
							mParams.put("code_org", code_per);
							mParams.put("code_type_org", "");
							mParams.put("address_org", "");
							mParams.put("org_org", "");
							mParams.put("org_all_org", "");
							mParams.put("legal_person_org", "");
							mParams.put("code_type_legal_person_org", "");
							mParams.put("code_legal_person_org", "");
							mParams.put("email", "");
							mParams.put("type", "21");
							mParams.put("credit_code", "");
							mParams.put("ly", "icity365");
						}

						JSONObject jsonObject = new JSONObject(mParams);
						new MyNetUtils(loginUrl, "register", "register",
								jsonObject) {
							@Override
							public void onGovSuccess(String response) {
								closeProgressDialog();

								LoginBean bean = FastJsonUtils.getObject(response,
										LoginBean.class);
								// State 1 moves on to doLogin, and the server message is toasted
								// for every parsed response whatever the state; an unparsable
								// response only closes the dialog.
								if (bean != null) {
									if (bean.getState() == 0) {
									} else if (bean.getState() == 1) {
										doLogin(newCode);
									}
									ToastUtil.showShortToast(
											RegisterActivity.this,
											bean.getMessage());
								}

							}

							@Override
							public void onGovError(Call call, Exception e) {
								MyApplication.get().logUtil
										.e("注册onIcityError: "
												+ e.toString());
								closeProgressDialog();
								ToastUtil.showShortToast(RegisterActivity.this,
										getResources().getString(
												R.string.common_error_server));

							}
						};
					}
				});

	}

	/**
	 * Repeats the time fetch and encryption for the login request; the account sent is the
	 * nickname field, so it must still hold the name from getVerify.
	 */
	private void doLogin(final String newCode) {
		showProgressDialog(R.string.progressing);

		OkHttpUtils.get()//
				.url("http://portal.example/hs/c/api.inlcity/getDateTime")//
				.build()//
				.execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e) {
						MyApplication.get().logUtil.e("登录时间onError: "
								+ e.toString());
						closeProgressDialog();
						ToastUtil.showShortToast(RegisterActivity.this,
								getResources().getString(
										R.string.common_error_server));
					}

					@Override
					public void onResponse(final String result) {
						String loginUrl = "https://portal.example/hs/c/api.inlcity/login";
						Map<String, String> mParams = new HashMap<String, String>();
						try {
							encryptToke = EncryptUtil.encryptToken(MyApplication
									.get().getAccessToken(), result);
							encrypt = EncryptUtil.encrypt(newCode);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						mParams.put("validation", "1");
						mParams.put("access_token", encryptToke);
						mParams.put("password", encrypt);
						mParams.put("account", nickname);
						// Type 11 marks a person login and 21 an organization login, the same 21
						// used in the organization registration.
						if (personOrOther) {
							mParams.put("type", "11");
						} else {
							mParams.put("type", "21");
						}

						new MyOkHttpUtils(true, RegisterActivity.this,
								loginUrl, mParams) {

							@Override
							public void onIcityError(Call call, Exception e) {
								MyApplication.get().logUtil.e("登录onError: "
										+ e.toString());
								ToastUtil.showShortToast(
										RegisterActivity.this,
										getResources().getString(
												R.string.common_error_server));
								closeProgressDialog();
							}

							@Override
							public void onIcityResponse(int resultCode, String response) {
								closeProgressDialog();
								MyApplication.get().logUtil.e("登录response: "
										+ response);
								// Only RESPONSE_SUCCESS is acted on; any other result code just
								// leaves the dialog closed with no message.
								switch (resultCode) {
								case Constants.ResponStatus.RESPONSE_SUCCESS:
									if (personOrOther) {
										LoginBean bean = FastJsonUtils
												.getObject(response,
														LoginBean.class);
										// On state 1 the first entry of the returned data list
										// supplies the nickname, real name, user id and card
										// number stored in MyApplication.
										if (bean.getState() == 1) {
											MyApplication.get().setIsLogin(true);
											MyApplication.get().setLoginPhone(
													strPhone);
											MyApplication.get().setNickName(
													bean.getData().get(0)
															.getACCOUNT());
											MyApplication.get().setRealName(
													bean.getData().get(0)
															.getNAME());
											MyApplication.get().setUserId(
													bean.getData().get(0)
															.getID());
											MyApplication.get().setUserCard(
													bean.getData().get(0)
															.getCARD_NO());
											// The card number is also copied into code_per, which
											// a later registration in this activity would send.
											code_per = bean.getData().get(0)
													.getCARD_NO();
											MyApplication.get().setUserCard(
													code_per);
											
											// Returns the user according to comefrom; a state
											// other than 1 shows a network-failure toast and
											// closes the activity.
											LoginUtils.jumpLoginBack(RegisterActivity.this, comefrom);
										} else {
											ToastUtil.showShortToast(
													RegisterActivity.this,
													"登录失败，请检查网络！");
											RegisterActivity.this.finish();
										}
									} else {
										// The organization response is parsed as LoginBeanOther
										// but is stored into the same MyApplication fields as a
										// person login.
										LoginBeanOther bean = FastJsonUtils
												.getObject(response,
														LoginBeanOther.class);
										if (bean.getState() == 1) {
											MyApplication.get().setIsLogin(true);
											MyApplication.get().setLoginPhone(
													strPhone);
											MyApplication.get().setNickName(
													bean.getData().get(0)
															.getACCOUNT());
											MyApplication.get().setRealName(
													bean.getData().get(0)
															.getNAME());
											MyApplication.get().setUserId(
													bean.getData().get(0)
															.getID());
											MyApplication.get().setUserCard(
													bean.getData().get(0)
															.getCARD_NO());
										LoginUtils.jumpLoginBack(RegisterActivity.this, comefrom);
										} else {
											ToastUtil.showShortToast(
													RegisterActivity.this,
													"登录失败，请检查网络！");
											RegisterActivity.this.finish();
										}
									}

									break;
								default:

									break;
								}
							}
						};
					}
				});

	}

	/**
	 * Handles the two buttons of the clear popup: cancel only dismisses it, while confirm
	 * dismisses it and then leaves through LoginUtils.jumpLoginBack with comefrom.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_clear_cancel:
				clearpoupWindows.dismiss();
				break;
			case R.id.tv_clear_ok:
				clearpoupWindows.dismiss();
				LoginUtils.jumpLoginBack(RegisterActivity.this, comefrom);

				break;

			default:
				break;
			}

		}

	};

	/**
	 * Opens Register2Activity and passes the phone only when it is a valid mobile number,
	 * otherwise an empty string, plus comefrom and a register flag.
	 */
	private void gotoRegister2() {
		Intent i = new Intent(this, Register2Activity.class);
		i.putExtra("strPhone", StringUtils.isMobile(strPhone) ? strPhone : "");
		i.putExtra("comefrom", comefrom);
		i.putExtra("comeflag", "register");
		startActivity(i);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Swaps both clickability and background together, so the greyed look always matches the
	 * disabled state.
	 */
	private void showBtCommint() {

		if (bl_phone && bl_code) {
			but_commit.setClickable(true);
			but_commit.setBackgroundResource(R.drawable.setting_btn_logout_selector);
		} else {
			but_commit.setClickable(false);
			but_commit.setBackgroundResource(R.drawable.submit_bg_gray);// 禁用颜色
		}
	}

	/**
	 * Tracks the length of the phone and code fields to drive bl_phone, bl_code and the submit
	 * button; the length checks use the sequence kept in beforeTextChanged.
	 */
	class EditChangedListener implements TextWatcher {
		private CharSequence temp;
		private EditText et;
		private int editStart;
		private int editEnd;
		private final int charMinNum = 6;

		public EditChangedListener(EditText et) {
			this.et = et;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			temp = s;

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = et.getSelectionStart();
			editEnd = et.getSelectionEnd();
			switch (et.getId()) {
			case R.id.et_phone:
				// Only a length of exactly 11 sets the flag; typing a twelfth character clears it
				// again and disables submit.
				if (temp.length() == 11) {
					bl_phone = true;
				} else {
					bl_phone = false;
				}
				showBtCommint();
				break;
			case R.id.et_verifycode:
				// The code flag needs exactly 6 characters, the same length that getVerify later
				// requires.
				if (temp.length() == 6) {
					bl_code = true;
				} else {
					bl_code = false;
				}
				showBtCommint();
				break;
			}

		}
	}

	/**
	 * Each tick shows the remaining seconds in grey and keeps the button unclickable; when the
	 * countdown ends, onFinish restores the blue text, shows the send-again label and re-enables
	 * it.
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔

		}

		@Override
		public void onFinish() {// 计时完毕时触发
			but_obtaincode.setTextColor(Color.rgb(0, 104, 162)); // rgb格式设置颜色
			but_obtaincode.setText(getString(R.string.tv_verify_again));

			but_obtaincode
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.common_blue_with_white_box_bg));
			but_obtaincode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			but_obtaincode.setClickable(false);
			but_obtaincode
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.common_blue_with_white_box_bg));
			but_obtaincode.setTextColor(Color.rgb(185, 185, 185));
			// Integer division drops the fraction, so 59999 ms remaining is shown as 59 followed
			// by the unit string.
			but_obtaincode.setText(millisUntilFinished / 1000
					+ getString(R.string.unit_second));

		}
	}

}
