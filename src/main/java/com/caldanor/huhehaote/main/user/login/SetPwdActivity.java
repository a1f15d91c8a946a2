/*
 * Lets a user set a new password using a single field, with the old-password row hidden. A
 * TextWatcher on that field sets newLength once the text reaches six characters, and showBtCommint
 * switches the commit button's clickability and background from that flag. Commit runs doVerify,
 * which checks the trimmed length again and rejects Chinese characters. It then calls doSetPwd,
 * which posts the hashed password with an empty old password; on success state 1 it shows the
 * server message and closes the screen.
 */
package com.caldanor.huhehaote.main.user.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.MD5;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.user.bean.LoginBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class SetPwdActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_newpwd;
	private TextView bt_commit;
	/**
	 * True while the field masks its text; showNewPwd flips it after each change of transformation
	 * method.
	 */
	private boolean isHiddenNew = true;
	/**
	 * Written only by the watcher; it starts false, so the commit button begins grey and not
	 * clickable.
	 */
	private boolean newLength = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_modify);
		initView();
	}

	private void initView() {
		findViewById(R.id.ll_old_pwd).setVisibility(View.GONE);
		et_newpwd = (EditText) findViewById(R.id.et_newpwd);
		et_newpwd.setOnClickListener(this);
		et_newpwd.addTextChangedListener(new EditChangedListener(et_newpwd));

		((TextView) findViewById(R.id.tv_common_title)).setText(getResources()
				.getString(R.string.title_setpwd));
		findViewById(R.id.iv_common_back).setOnClickListener(this);
		findViewById(R.id.bt_show_pwd_new).setOnClickListener(this);
		findViewById(R.id.bt_show_pwd_old).setOnClickListener(this);
		bt_commit = (TextView) findViewById(R.id.bt_commit);
		bt_commit.setOnClickListener(this);
		// Applies the initial false newLength, so commit stays disabled until six characters are
		// typed.
		showBtCommint();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_show_pwd_new:
			showNewPwd();
			break;
		case R.id.bt_commit:
			doVerify();
			break;
		case R.id.iv_common_back:
			hideInputMethod();
			finish();
			break;
		case R.id.et_newpwd:
			et_newpwd.setTextColor(Color.rgb(24, 24, 24));
			break;
		}
	}

	/**
	 * 校验新密码的合法性
	 */
	private void doVerify() {
		String str_newpwd = et_newpwd.getText().toString().trim();
		// Length is checked after trim, while the watcher counts raw characters. For example,
		// "abc" plus three spaces is 6 long and enables the button, but trims to 3 and gets the
		// set_error5 toast.
		if (str_newpwd.length() < 6) {
			ToastUtil.showShortToast(this, getResources().getString(R.string.set_error5));
		} else if (StringUtils.isContainChinese(str_newpwd)) {
			ToastUtil.showShortToast(this, getResources().getString(R.string.set_error6));
		} else {
			hideInputMethod();
			// doSetPwd ignores its first argument; the request always carries an empty
			// oldPassWord.
			doSetPwd("", str_newpwd);
		}
	}

	/**
	 * 提交新密码到服务器
	 */
	private void doSetPwd(String str_oldpwd, String str_newpwd) {
		showProgressDialog(R.string.progressing);
		String loginUrl = "https://portal.example/hs/cust/changePassword";
		Map<String, String> mParams = new HashMap<String, String>();
		mParams.put("oldPassWord", "");
		// Only the result of MD5.GetMD5Code on the trimmed password goes into the request, not the
		// typed text.
		mParams.put("newPassWord", MD5.GetMD5Code(str_newpwd));
		new MyOkHttpUtils(true, true, this, loginUrl, mParams,true,true) {
			@Override
			public void onIcityError(Call call, Exception e) {
				ToastUtil.showShortToast(SetPwdActivity.this,getResources().getString(R.string.common_error_server));
				closeProgressDialog();
			}

			@Override
			public void onIcityResponse(int resultCode,String response) {
				// The dialog closes before the switch, so it closes for every result code. Other
				// codes, a null bean or a state other than 1 leave the screen open with no
				// message.
				closeProgressDialog();
				switch (resultCode) {
				case Constants.ResponStatus.RESPONSE_SUCCESS:
					LoginBean bean = FastJsonUtils.getObject(response,LoginBean.class);
					if (bean != null && bean.getState() == 1) {
						ToastUtil.showShortToast(SetPwdActivity.this, bean.getMessage());
						finish();
					}
					break;
				}
			}
		};
	}

	/**
	 * 隐藏、显示密码
	 */
	private void showNewPwd() {
		if (isHiddenNew) { // 现在是隐藏的 ,就 显示出来
			et_newpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			et_newpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		// Flipped after the method is set, so the flag matches what the field now shows.
		isHiddenNew = !isHiddenNew;

		et_newpwd.postInvalidate();

		// 获取焦点跳到EditText尾部
		CharSequence charSequence = et_newpwd.getText();
		// Moves the cursor after the last character, so further typing is appended to the end.
		if (charSequence instanceof Spannable) {
			Spannable spanText = (Spannable) charSequence;
			Selection.setSelection(spanText, charSequence.length());
		}
	}

	class EditChangedListener implements TextWatcher {

		private CharSequence temp;
		private int editStart;
		private int editEnd;
		/**
		 * Matches the minimum of 6 in doVerify, so the button state and the length toast use the
		 * same bound.
		 */
		private final int charMinNum = 6;// 最少多少位
		private EditText et;

		public EditChangedListener(EditText et) {
			this.et = et;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Keeps the sequence passed in before the edit; afterTextChanged tests its length.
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

			// The switch on the view id lets one watcher class serve several fields; only
			// et_newpwd updates newLength here.
			switch (et.getId()) {
			case R.id.et_newpwd:
				if (temp.length() >= charMinNum)
					newLength = true;
				else
					newLength = false;
				showBtCommint();
				break;
			}

		}
	}

	private void showBtCommint() {
		// The background follows clickability: the selector drawable when enabled, plain grey when
		// disabled.
		if (newLength) {
			bt_commit.setClickable(true);
			bt_commit.setBackgroundResource(R.drawable.setting_btn_logout_selector);
		} else {
			bt_commit.setClickable(false);
			bt_commit.setBackgroundColor(Color.GRAY);
		}

	}

}
