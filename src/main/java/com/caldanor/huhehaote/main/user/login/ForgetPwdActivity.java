/*
 * Runs the first step of a password reset: the user enters a mobile number, requests an SMS code,
 * types the code and a new password twice, and submits. doVerifyCode checks the number and
 * doSendCode asks the server for a code, starting a 60-second TimeCount that keeps the request
 * button unclickable while it counts. On submit, getVerify validates every field locally, and
 * checkVerifyCode asks the server to accept the code. Only a reply whose message matches a fixed
 * success text lets doLogin post the phone and new password to the change endpoint; the activity
 * finishes when the server returns state 1. Two text watchers enable the submit button only while
 * the phone has 11 characters and the code has 6.
 */
package com.caldanor.huhehaote.main.user.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.user.bean.LoginBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 忘记密码第一步，获取验证码
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {


    private EditText et_phone, et_verifycode, et_pwd_1, et_pwd_2;
    private Button but_obtaincode, checking, bt_showpwd_1, bt_showpwd_2;
    /**
     * Both flags start false, so the first tap on either eye button applies the masking method and
     * the hint icon, and the second tap reveals the text.
     */
    boolean isHidden1 = false;
    boolean isHidden2 = false;
    private TextView bt_commit;
    /**
     * Created anew for each successful code request and cancelled in onDestroy.
     */
    private TimeCount time;
    private String strPhone, strCode, deviceToken;
    private String token = "";

    private String comefrom = "";
    /*下面是控制条件*/
    private boolean bl_phone = false;
    private boolean bl_code = false;

    /**
     * 初始化View
     */
    private void initView() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        // The number is set before the watcher is attached below, so setText does not trigger it;
        // for that reason bl_phone is set by hand for a non-blank prefill.
        et_phone.setText(strPhone);
        if(!StringUtils.isBlank(strPhone)){
            bl_phone = true;
        }
        et_pwd_1 = (EditText) findViewById(R.id.et_pwd_1);
        et_pwd_2 = (EditText) findViewById(R.id.et_pwd_2);

        bt_showpwd_1 = (Button) findViewById(R.id.bt_showpwd_1);
        bt_showpwd_1.setOnClickListener(this);
        bt_showpwd_2 = (Button) findViewById(R.id.bt_showpwd_2);
        bt_showpwd_2.setOnClickListener(this);
        but_obtaincode = (Button) findViewById(R.id.but_obtaincode);

        bt_commit = (TextView) findViewById(R.id.bt_commit);
        bt_commit.setOnClickListener(this);
        et_verifycode = (EditText) findViewById(R.id.et_verifycode);
        TextView tv_title = (TextView) findViewById(R.id.tv_common_title);
        tv_title.setText(getResources().getString(R.string.title_forgetpwd));
        findViewById(R.id.iv_common_back).setOnClickListener(this);
        but_obtaincode.setOnClickListener(this);
        // Only the phone and code fields are watched; the two password fields have no effect on
        // whether submit is enabled.
        et_phone.addTextChangedListener(new EditChangedListener(et_phone));
        et_verifycode.addTextChangedListener(new EditChangedListener(et_verifycode));
        // Evaluated once here so the button starts in the right state; even with a prefilled
        // number bl_code is still false, so it starts grey.
        showBtCommint();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_forget);
        // Extras have to be read before initView, because initView puts strPhone into the phone
        // field.
        comefrom = getIntent().getStringExtra("comefrom");
        strPhone = getIntent().getStringExtra("strPhone");
        initView();
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating the code button after the activity is
        // destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // 检查密码//下一步
            case R.id.bt_commit:
                // Submit only starts getVerify, which validates the fields and then begins the
                // server checks.
                getVerify();
                break;
            case R.id.iv_common_back:
                hideInputMethod();
                ForgetPwdActivity.this.finish();
                break;
            // 发送验证码
            case R.id.but_obtaincode:
                doVerifyCode();
                break;
            //显示密码，1
            case R.id.bt_showpwd_1:
                showPwd(1);
                break;
            //显示密码，2
            case R.id.bt_showpwd_2:
                showPwd(2);
                break;
        }
    }


    private void showPwd(int flag) {
        // Flag 1 drives the first password field and its button and flag 2 drives the second; any
        // other value does nothing.
        if (flag == 1) {
            // While the flag is true the text is shown in plain form with the show icon; otherwise
            // it is masked with the hint icon. The flag flips afterwards.
            if (isHidden1) {
                et_pwd_1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                bt_showpwd_1.setBackgroundResource(R.drawable.login_show_pwd);
            } else {
                et_pwd_1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                bt_showpwd_1.setBackgroundResource(R.drawable.login_hint_pwd);
            }
            isHidden1 = !isHidden1;
            et_pwd_1.postInvalidate();
            // Changing the transformation can move the cursor, so the selection is put back at the
            // end of the text.
            CharSequence t = et_pwd_1.getText();
            if (t instanceof Spannable) {
                Spannable spanText = (Spannable) t;
                Selection.setSelection(spanText, t.length());
            }
        } else if (flag == 2) {
            if (isHidden2) {
                et_pwd_2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                bt_showpwd_2.setBackgroundResource(R.drawable.login_show_pwd);
            } else {
                et_pwd_2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                bt_showpwd_2.setBackgroundResource(R.drawable.login_hint_pwd);
            }
            isHidden2 = !isHidden2;
            et_pwd_2.postInvalidate();
            CharSequence t = et_pwd_2.getText();
            if (t instanceof Spannable) {
                Spannable spanText = (Spannable) t;
                Selection.setSelection(spanText, t.length());
            }
        }
    }


    /**
     * 发送短信验证码
     */
    private void doVerifyCode() {
        // Disabled first so repeated taps cannot start overlapping requests; the invalid-number
        // branch and both server callbacks make it clickable again.
        but_obtaincode.setClickable(false);
// 获取手机号
        strPhone = et_phone.getText().toString();
        // Example: a 10-character entry fails the length test before isMobile is consulted; an
        // 11-character entry must also pass StringUtils.isMobile.
        if (strPhone.length() != 11 || !StringUtils.isMobile(strPhone)) {
            ToastUtil.showShortToast(ForgetPwdActivity.this, getResources().getString(R.string.login_error1));
            but_obtaincode.setClickable(true);
            return;
        }

        doSendCode();
    }

    /**
     * 最终发送验证码
     */
    private void doSendCode() {
        // Sends strPhone exactly as doVerifyCode captured it, without trimming, together with the
        // application's access token.
        String url = "https://govservice.example/hs/c/api.icity/generateVerifyCode";
        Map<String, String> mParams = new HashMap<>();
        mParams.put("access_token", MyApplication.get().getAccessToken());
        mParams.put("phoneNum", strPhone);
        new MyOkHttpUtils(true, this, url, mParams) {
            @Override
            public void onIcityError(Call call, Exception e) {

                ToastUtil.showShortToast(ForgetPwdActivity.this, getResources().getString(R.string.login_error2));
                but_obtaincode.setClickable(true);
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                // A reply with a null body is handled like success: focus moves to the code field
                // and a fresh 60000 ms timer ticking every 1000 ms starts. Other codes only make
                // the button clickable again.
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_NULL:
                        et_verifycode.requestFocus();
                        time = new TimeCount(60 * 1000, 1000);
                        time.start();
                        break;
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        et_verifycode.requestFocus();
                        time = new TimeCount(60 * 1000, 1000);
                        time.start();
                        break;
                }
                // The button is made clickable here, but each onTick of the running timer sets it
                // unclickable again until onFinish.
                but_obtaincode.setClickable(true);
            }
        };
    }


    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: empty
     * phone, empty first password, phone format, empty code, code length other than 6, first
     * password shorter than 6, and finally a mismatch between the two passwords.
     */
    private void getVerify() {
        // All four inputs are trimmed, so surrounding spaces do not count toward the length
        // checks; for example the code " 12345 " trims to 5 characters and fails.
        strCode = et_verifycode.getText().toString().trim();
        strPhone = et_phone.getText().toString().trim();
        String mNewCode1 = et_pwd_1.getText().toString().trim();
        String mNewCode2 = et_pwd_2.getText().toString().trim();


        if (TextUtils.isEmpty(strPhone)) {
            ToastUtil.showShortToast(ForgetPwdActivity.this, getResources().getString(R.string.login_error3));
            return;
        }
        if (TextUtils.isEmpty(mNewCode1)) {
            ToastUtil.showShortToast(ForgetPwdActivity.this, getResources().getString(R.string.login_error41));
            return;

        }

        if (!StringUtils.isMobile(strPhone)) {
            ToastUtil.showShortToast(ForgetPwdActivity.this, getResources().getString(R.string.login_error1));
            return;
        }
        if (TextUtils.isEmpty(strCode)) {
            ToastUtil.showShortToast(ForgetPwdActivity.this, getResources().getString(R.string.login_error4));
            return;
        }
        if (strCode.length() != 6) {
            ToastUtil.showShortToast(ForgetPwdActivity.this, getResources().getString(R.string.login_error5));
            return;
        }

        if (mNewCode1.length() < 6) {
            ToastUtil.showShortToast(ForgetPwdActivity.this, getResources().getString(R.string.login_error13));
            return;
        }
        // Example: "abc123" and "abc1234" differ and stop here; only an exact match after trimming
        // reaches the server.
        if (!mNewCode1.equals(mNewCode2)) {
            ToastUtil.showShortToast(ForgetPwdActivity.this, getResources().getString(R.string.login_error14));
            return;
        }
        hideInputMethod();
        // Only the first password is passed on, because the equality check has already made the
        // two the same.
        checkVerifyCode(mNewCode1);

    }


    /**
     * The parameter is final so the callback below can pass the new password on to doLogin.
     */
    private void checkVerifyCode(final String mNewCode1) {
        showProgressDialog(R.string.progressing);

        String verify = "https://govservice.example/hs/c/api.icity/verifyCode";

        Map<String, String> mParams = new HashMap<>();
        mParams.put("access_token", MyApplication.get().getAccessToken());
        // Only the access token and the code are sent; the phone number is not part of this
        // request.
        mParams.put("VerifyCode", strCode);
        new MyOkHttpUtils(true, this, verify, mParams) {

            @Override
            public void onIcityError(Call call, Exception e) {

                closeProgressDialog();
                // A network failure shows the same code-error text as a rejected code.
                ToastUtil.showShortToast(ForgetPwdActivity.this, "验证码错误");
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                closeProgressDialog();
                // A token-error result returns without a toast, leaving the dialog closed and the
                // user on the form.
                if (resultCode == Constants.ResponStatus.RESPONSE_TOKEN_ERROR) {
                    return;
                }
                LoginBean loginBean = FastJsonUtils.getObject(response, LoginBean.class);
                if (loginBean == null) {
                    ToastUtil.showShortToast(ForgetPwdActivity.this, "验证码错误");
                    return;
                }
                // Success is recognised only by an exact match of the message text; any other
                // message is shown to the user as it stands.
                if ("验证通过！".equals(loginBean.getMessage())) {
                    doLogin(mNewCode1);
                } else {
                    ToastUtil.showShortToast(ForgetPwdActivity.this, loginBean.getMessage());
                }

            }
        };


    }



    /**
     * 验证码校验成功后修改密码
     */
    private void doLogin(String newCode) {
        // Sends the phone and the trimmed new password with the access token; it runs only after
        // checkVerifyCode has seen the success message.
        showProgressDialog(R.string.progressing);

        String loginUrl = "https://govservice.example/hs/c/api.icity/modifyPasswordByPhone";
        Map<String, String> mParams = new HashMap<>();
        mParams.put("access_token", MyApplication.get().getAccessToken());
        mParams.put("phone", strPhone);
        mParams.put("password", newCode);

        new MyOkHttpUtils(true, true, this, loginUrl, mParams, true, true) {
            @Override
            public void onIcityError(Call call, Exception e) {
                ToastUtil.showShortToast(ForgetPwdActivity.this, getResources().getString(R.string.common_error_server));
                closeProgressDialog();
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                closeProgressDialog();
                // Only the success result code is examined; any other code just closes the dialog.
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        LoginBean loginBean = FastJsonUtils.getObject(response, LoginBean.class);
                        if (loginBean != null) {
                            // State 0 shows the server message and keeps the form open for another
                            // attempt. State 1 shows the message and finishes the activity. Other
                            // states and a null bean do nothing more.
                            if (loginBean.getState() == 0) {
                                ToastUtil.showShortToast(ForgetPwdActivity.this, loginBean.getMessage());
                                return;
                            } else if (loginBean.getState() == 1) {
                                ToastUtil.showShortToast(ForgetPwdActivity.this, loginBean.getMessage());
                                ForgetPwdActivity.this.finish();
                            }
                        }
                        break;

                }
            }
        };

    }


    /**
     * Drives the code button during the wait after a code is sent: each tick disables it and shows
     * the remaining seconds, and onFinish restores it with the retry text.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

            // Restores the blue text colour and makes the button usable again for another code
            // request.
            but_obtaincode.setTextColor(Color.rgb(0, 104, 162));
            but_obtaincode.setText(getString(R.string.tv_verify_again));
            but_obtaincode.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.common_blue_with_white_box_bg));
            but_obtaincode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            but_obtaincode.setClickable(false);
            but_obtaincode
                    .setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.common_blue_with_white_box_bg));
            but_obtaincode.setTextColor(Color.rgb(185, 185, 185));
            // Whole seconds come from integer division: for example, 42500 ms left gives 42
            // followed by the unit string.
            but_obtaincode.setText(millisUntilFinished / 1000 + getString(R.string.unit_second));
        }
    }

    /**
     * 进入第二步,设置密码
     */
    private void gotoForget2() {
        // Passes the phone and the caller tag under the same extra keys that ForgetPwd2Activity
        // reads in its onCreate.
        Intent i = new Intent(ForgetPwdActivity.this, ForgetPwd2Activity.class);
        i.putExtra("strPhone", strPhone);
        i.putExtra("comefrom", comefrom);
        startActivity(i);
    }

    /******************下面是设置“提交”按钮控制条件*************/
    private void showBtCommint() {
        // Example: a prefilled 11-character phone sets bl_phone, and the button becomes clickable
        // only once the sixth code character sets bl_code.
        if (bl_phone && bl_code) {
            bt_commit.setClickable(true);
            bt_commit.setBackgroundResource(R.drawable.setting_btn_logout_selector);
        } else {
            bt_commit.setClickable(false);
            bt_commit.setBackgroundColor(Color.GRAY);
        }
    }

    /**
     * Shared by the phone and code fields; the id of the field it was built with decides which
     * flag it updates before it refreshes the submit button.
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp;//监听前的文本
        private EditText et;
        private final int charMinNum = 6;      //最小长度
        private int editStart;   //光标开始位置
        private int editEnd;     //光标结束位置

        public EditChangedListener(EditText et) {
            this.et = et;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // Keeps the sequence passed in before the edit; afterTextChanged reads the length of
            // this stored sequence rather than of the Editable it receives.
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
                    // Exactly 11 characters set bl_phone and any other length clears it; the
                    // format itself is checked later by doVerifyCode and getVerify.
                    if (temp.length() == 11) {
                        bl_phone = true;
                    } else {
                        bl_phone = false;
                    }
                    showBtCommint();
                    break;
                case R.id.et_verifycode:
                    // Exactly 6 characters set bl_code; getVerify requires the same length again
                    // after trimming.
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
}
