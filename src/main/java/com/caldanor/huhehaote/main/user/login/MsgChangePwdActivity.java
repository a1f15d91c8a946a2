/*
 * Confirms the signed-in user's phone with an SMS code before opening the password reset screen.
 * The number comes from the application rather than from user input, so only the code field is
 * watched. Commit becomes clickable once the number is non-empty and the code is exactly four
 * characters. Requesting a code disables its button and sends the number; a null or success result
 * starts a 60-second TimeCount that shows the remaining seconds. Commit validates phone and code,
 * posts both, and on reply state 1 opens ForgetPwd2Activity with the phone and the settings screen
 * as origin.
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
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.user.SettingActivity;
import com.caldanor.huhehaote.main.user.bean.LoginBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MsgChangePwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_verifycode;
    private Button but_obtaincode;
    private TextView bt_commit;
    private String strPhone;
    private TimeCount time;
    private String strCode;
    private String token = "";
    private String comefrom = "";
    private boolean bl_phone = false;
    private boolean bl_code = false;
    private String deviceToken;
    private TextView tv_phone_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_modify_msg);
        // The phone number is taken from the application's login data, and the origin is fixed to
        // SettingActivity's class name. Both are passed on to the next screen.
        strPhone = MyApplication.get().getLoginPhoneNum();
        comefrom = SettingActivity.class.getName();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops later onTick and onFinish calls from touching this screen's
        // button after it is destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    public void initView() {
        /**
         * 手机号通过设置获取
         */
        tv_phone_msg = (TextView) findViewById(R.id.tv_phone_msg);
        tv_phone_msg.setText(strPhone);
        // Any value other than the empty string marks the phone as ready. Its format is checked
        // only when a code is requested or commit is pressed.
        if (!"".equals(strPhone)) {
            bl_phone = true;
        }
        but_obtaincode = (Button) findViewById(R.id.but_obtaincode);
        bt_commit = (TextView) findViewById(R.id.bt_commit);
        bt_commit.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_common_title)).setText(getResources().getString(R.string.title_modifypwd));
        findViewById(R.id.iv_common_back).setOnClickListener(this);
        but_obtaincode.setOnClickListener(this);
        et_verifycode = (EditText) findViewById(R.id.et_verifycode);
        et_verifycode.addTextChangedListener(new EditChangedListener(et_verifycode));
        showBtCommint();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_commit:
                getVerify();
                break;
            case R.id.iv_common_back:
                hideInputMethod();
                finish();
                break;
            case R.id.but_obtaincode:
                doVerifyCode();
                break;
            default:
                break;
        }
    }

    /**
     * 验证是否为手机号码
     */
    private void doVerifyCode() {
        // The button is disabled before any check, so repeated taps cannot send twice. It is
        // re-enabled at once if the number is rejected, and otherwise re-enabled by the request
        // callbacks.
        but_obtaincode.setClickable(false); // 立即无效，在倒计时结束重置后就可以使用
        // The number must have exactly 11 characters and pass isMobile; failing either check shows
        // login_error1.
        if (strPhone.length() != 11 || !StringUtils.isMobile(strPhone)) {
            ToastUtil.showShortToast(MsgChangePwdActivity.this, getResources().getString(R.string.login_error1));
            but_obtaincode.setClickable(true);
        } else {
            doSendCode();
        }
    }

    /**
     * 发送验证码
     */
    private void doSendCode() {
        String url = "https://zwfw.huhhot.gov.cn/hs/c/api.icity/generateVerifyCode";
        Map<String, String> mParams = new HashMap<>();
        mParams.put("mobilePhone", strPhone);
        new MyOkHttpUtils(true, true, this, url, mParams, true, false) {

            @Override
            public void onIcityError(Call call, Exception e) {
                // On a request error the toast appears and the button becomes usable again without
                // starting a countdown.
                ToastUtil.showShortToast(MsgChangePwdActivity.this, getResources().getString(R.string.login_error2));
                but_obtaincode.setClickable(true);
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                // A null result and a success result are handled the same way: focus moves to the
                // code field and a countdown of 60000 ms with 1000 ms ticks starts. Other result
                // codes start no countdown.
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_NULL:
                        et_verifycode.requestFocus();
                        time = new TimeCount(60000, 1000);
                        time.start();
                        break;
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        et_verifycode.requestFocus();
                        time = new TimeCount(60000, 1000);
                        time.start();
                        break;
                }
                // The button is re-enabled here in every result case. When a countdown was
                // started, its ticks set it unclickable again until onFinish.
                but_obtaincode.setClickable(true);
            }
        };
    }

    /**
     * 用户操作-验证短信
     */
    private void getVerify() {
        // The code is stored in strCode so that doLogin can send it. Checks run in order and stop
        // at the first failure; for example, "123" passes the empty check and then fails the
        // length check with login_error5.
        strCode = et_verifycode.getText().toString().trim();
        if (TextUtils.isEmpty(strPhone)) {
            ToastUtil.showShortToast(this, getResources().getString(R.string.login_error3));
        } else if (!StringUtils.isMobile(strPhone)) {
            ToastUtil.showShortToast(this, getResources().getString(R.string.login_error1));
        } else if (TextUtils.isEmpty(strCode)) {
            ToastUtil.showShortToast(this, getResources().getString(R.string.login_error4));
        } else if (strCode.length() != 4) {
            ToastUtil.showShortToast(this, getResources().getString(R.string.login_error5));
        } else {
            hideInputMethod();
            doLogin();
        }
    }

    /**
     * 执行登录操作
     */
    private void doLogin() {
        // The progress dialog is closed in both callbacks before any result is handled.
        showProgressDialog(R.string.progressing);
        final String loginUrl = "https://zwfw.huhhot.gov.cn/hs/cust/getUserPassword";
        Map<String, String> mParams = new HashMap<>();
        mParams.put("mobile", strPhone);
        mParams.put("verifyCode", strCode);
        new MyOkHttpUtils(true, true, this, loginUrl, mParams, true, true) {

            @Override
            public void onIcityError(Call call, Exception e) {
                ToastUtil.showShortToast(MsgChangePwdActivity.this, getResources().getString(R.string.common_error_server));
                MsgChangePwdActivity.this.closeProgressDialog();
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                MsgChangePwdActivity.this.closeProgressDialog();
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        LoginBean loginBean = FastJsonUtils.getObject(response, LoginBean.class);
                        // Only a parsed reply with state 1 moves on to the next screen; any other
                        // reply or result code leaves the user here with no message.
                        if (loginBean != null && loginBean.getState() == 1) {
                            gotoForget2();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void gotoForget2() {
        Intent intent = new Intent(this, ForgetPwd2Activity.class);
        // The phone is passed only if it still passes isMobile; otherwise an empty string is
        // passed.
        intent.putExtra("strPhone", StringUtils.isMobile(strPhone) ? strPhone : "");
        intent.putExtra("comefrom", comefrom);
        startActivity(intent);
    }

    private void showBtCommint() {
        // The commit button needs both flags: bl_phone, set in initView, and bl_code, set by the
        // code watcher.
        if (bl_phone && bl_code) {
            bt_commit.setClickable(true);
            bt_commit.setBackgroundResource(R.drawable.setting_btn_logout_selector);
        } else {
            bt_commit.setClickable(false);
            bt_commit.setBackgroundColor(Color.GRAY);
        }
    }


    /**
     * 自定义的CountDownTimer.
     */
    class TimeCount extends CountDownTimer {
        /**
         * Both arguments are in milliseconds; doSendCode passes 60000 in total with a 1000 ms
         * step.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button gets blue text and the verify-again label back
            // and becomes clickable.
            but_obtaincode.setTextColor(Color.rgb(0, 104, 162));
            but_obtaincode.setText(getString(R.string.tv_verify_again));
            but_obtaincode.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_blue_with_white_box_bg));
            but_obtaincode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the button unclickable and shows whole seconds left. For example,
            // 42500 ms remaining gives 42500 / 1000 = 42 followed by the seconds unit.
            but_obtaincode.setClickable(false);
            but_obtaincode.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_blue_with_white_box_bg));
            but_obtaincode.setTextColor(Color.rgb(185, 185, 185));
            but_obtaincode.setText(millisUntilFinished / 1000 + getString(R.string.unit_second));
        }
    }

    /**
     * 监听输入框
     */
    class EditChangedListener implements TextWatcher {
        /**
         * On this screen the listener is attached only to the code field, so the et_verifycode
         * branch is the one that updates bl_code.
         */
        private CharSequence temp;//监听前的文本
        private int editStart;
        private int editEnd;
        private final int charMinNum = 6;
        private EditText et;

        public EditChangedListener(EditText et) {
            this.et = et;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = et.getSelectionStart();
            editEnd = et.getSelectionEnd();
            switch (et.getId()) {
                case R.id.et_phone:
                    if (temp.length() == 11) {
                        bl_phone = true;
                    } else {
                        bl_phone = false;
                    }
                    showBtCommint();
                    break;
                case R.id.et_verifycode:
                    // Exactly four characters sets bl_code, which matches the length that
                    // getVerify accepts; a fifth character clears it and greys the button.
                    if (temp.length() == 4) {
                        bl_code = true;
                    } else {
                        bl_code = false;
                    }
                    showBtCommint();
                    break;
                default:
                    break;
            }
        }
    }
}
