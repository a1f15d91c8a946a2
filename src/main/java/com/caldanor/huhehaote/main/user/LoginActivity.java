/*
 * Logs a user in with a phone number and an SMS verification code. Text watchers on both fields
 * set bl_phone and bl_code, and showBtCommint enables the login button only when both are set. The
 * code button checks the number, requests a code and starts a 60-second TimeCount that keeps the
 * button disabled. The login button checks both fields again and posts them; on state 1 it stores
 * the user's details in MyApplication and opens Register2Activity. getVerifyStatus fetches the
 * account's real-name status, saves it when present and returns through LoginUtils.jumpLoginBack,
 * and comefrom is passed along to every screen this activity opens.
 */
package com.caldanor.huhehaote.main.user;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.LoginUtils;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.base.view.NoDoubleClickListener;
import com.caldanor.huhehaote.main.user.bean.AccountRealNameBean;
import com.caldanor.huhehaote.main.user.bean.LoginBean;
import com.caldanor.huhehaote.main.user.bean.RealNameResult;
import com.caldanor.huhehaote.main.user.login.LoginPwdActivity;
import com.caldanor.huhehaote.main.user.login.Register2Activity;
import com.caldanor.huhehaote.main.user.login.RegisterActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_phone;
    private EditText et_verifycode;
    private TextView bt_commit;
    private Button but_obtaincode;
    /**
     * The current countdown; a new one is created on each successful code request, and it is
     * cancelled in onDestroy.
     */
    private TimeCount time;
    /**
     * Starts as an empty string, but onCreate overwrites it with the intent extra, which is null
     * when the caller passed none.
     */
    private String comefrom = "";
    /**
     * Set by the phone field's watcher when its text has 11 characters; together with bl_code it
     * drives showBtCommint.
     */
    private boolean bl_phone = false;
    private boolean bl_code = false;
    private String strPhone;
    /**
     * The trimmed code, read by getVerify and sent by doLogin.
     */
    private String strCode;

    private void initView() {
        TextView tv_common_title = (TextView) findViewById(R.id.tv_common_title);
        tv_common_title.setText(getResources().getString(R.string.title_login));
        findViewById(R.id.iv_common_back).setOnClickListener(this);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_verifycode = (EditText) findViewById(R.id.et_verifycode);
        et_phone.addTextChangedListener(new EditChangedListener(et_phone));
        et_verifycode.addTextChangedListener(new EditChangedListener(et_verifycode));
        /**********************账号登录************************************/
        findViewById(R.id.tv_1).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent i = new Intent(LoginActivity.this, LoginPwdActivity.class);
                i.putExtra("comefrom", comefrom);
                // The number is passed on only if StringUtils.isMobile accepts it; otherwise an
                // empty string is sent as the extra.
                i.putExtra("strPhone", StringUtils.isMobile(et_phone.getText().toString()) ? et_phone.getText().toString() : "");
                startActivity(i);
            }
        });
        /*****************************注册*************************************/
        findViewById(R.id.tv_2).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent i2 = new Intent(LoginActivity.this, RegisterActivity.class);
                i2.putExtra("comefrom", comefrom);
                // Tells RegisterActivity which screen started it, given as the full class name.
                i2.putExtra("comefrom2register", LoginActivity.class.getName());
                startActivity(i2);
            }
        });
        /**********************登录************************************/
        bt_commit = (TextView) findViewById(R.id.bt_commit);
        bt_commit.setText(getResources().getString(R.string.tv_login));
        bt_commit.setOnClickListener(this);
        /**********************验证码************************************/
        but_obtaincode = (Button) findViewById(R.id.but_obtaincode);
        but_obtaincode.setOnClickListener(this);
        // Both flags are still false at this point, so the login button starts out disabled and
        // gray.
        showBtCommint();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        // Read after initView; the click handlers read comefrom only when tapped, so they see this
        // value.
        comefrom = getIntent().getStringExtra("comefrom");
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that onTick and onFinish no longer change the button after the
        // activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The login button checks its input before anything is sent; see getVerify.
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
        }
    }

    private void doVerifyCode() {
        // Disabled first so repeated taps cannot send several requests while one is pending; every
        // failure path turns it back on.
        but_obtaincode.setClickable(false);
        strPhone= et_phone.getText().toString();
        // Needs exactly 11 characters and StringUtils.isMobile. The text is not trimmed here, so a
        // trailing space fails the length test.
        if (strPhone.length() == 11 && StringUtils.isMobile(strPhone)) {
            doSendCode();
        } else {
            ToastUtil.showShortToast(this,getResources().getString(R.string.login_error1));
            but_obtaincode.setClickable(true);
        }
    }

    private void doSendCode(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobilePhone", strPhone);
        String url="https://portal.example/hs/c/api.icity/generateVerifyCode";
        new MyOkHttpUtils(true,true,LoginActivity.this, url, params,true, false) {
            @Override
            public void onIcityError(Call call, Exception e) {
                ToastUtil.showShortToast(LoginActivity.this,getResources().getString(R.string.login_error2));
                but_obtaincode.setClickable(true);
            }

            @Override
            public void onIcityResponse(int code, String response) {
                // Both RESPONSE_NULL and a success body without an error object count as a sent
                // code: focus moves to the code field and a 60000 ms countdown that ticks every
                // 1000 ms starts. Any other code only re-enables the button.
                switch (code){
                    case Constants.ResponStatus.RESPONSE_NULL:
                        et_verifycode.requestFocus();
                        time = new TimeCount(60000, 1000);
                        time.start();
                        break;
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        // A success body can still carry an error object; when it does, its inner
                        // error string is shown instead and no countdown starts.
                        JSONObject obj=JSON.parseObject(response).getJSONObject("error");
                        if(obj==null){
                            et_verifycode.requestFocus();
                            time = new TimeCount(60000, 1000);
                            time.start();
                        }else{
                            String msg = obj.getString("error");
                            ToastUtil.showShortToast(LoginActivity.this, msg);
                        }
                        break;
                }
                // Re-enabled for every outcome; while a countdown runs, each onTick makes it
                // unclickable again.
                but_obtaincode.setClickable(true);
            }
        };
    }

    /**
     * The checks run in order and stop at the first failure, each showing its own toast.
     */
    private void getVerify() {
        strCode = et_verifycode.getText().toString().trim();
        strPhone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(strPhone)) {
            ToastUtil.showShortToast(this,getResources().getString(R.string.login_error3));
        } else if (!StringUtils.isMobile(strPhone)) {
            ToastUtil.showShortToast(this,getResources().getString(R.string.login_error1));
        } else if (TextUtils.isEmpty(strCode)) {
            ToastUtil.showShortToast(this,getResources().getString(R.string.login_error4));
        } else if (strCode.length() != 4) {
            ToastUtil.showShortToast(this,getResources().getString(R.string.login_error5));
        } else {
            hideInputMethod();
            doLogin();
        }
    }


    private void doLogin() {
        showProgressDialog(R.string.progressing);
        String loginUrl="https://portal.example/hs/cust/quicklyLogin";
        Map<String, String> mParams = new HashMap<String, String>();
        mParams.put("mobile", strPhone);
        mParams.put("verifyCode", strCode);
        mParams.put("state", "1");
        mParams.put("deviceToken", MyApplication.get().getDeviceToken());
        new MyOkHttpUtils(true, true,this,loginUrl,mParams,true, true) {
            @Override
            public void onIcityError(Call call, Exception e) {
                ToastUtil.showShortToast(LoginActivity.this,getResources().getString(R.string.common_error_server));
                closeProgressDialog();
            }

            @Override
            public void onIcityResponse(int code, String response) {
                closeProgressDialog();
                switch (code){
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        LoginBean b= FastJsonUtils.getObject(response, LoginBean.class);
                        // Only state 1 logs the user in, reading account name, name, id and card
                        // number from the first element of data. Any other state or result code
                        // does nothing beyond closing the dialog.
                        if(b.getState() == 1){
                            MyApplication.get().setIsLogin(true);
                            MyApplication.get().setLoginPhone(strPhone);
                            MyApplication.get().setNickName(b.getData().get(0).getACCOUNT());
                            MyApplication.get().setRealName(b.getData().get(0).getNAME());
                            MyApplication.get().setUserId(b.getData().get(0).getID());
                            MyApplication.get().setUserCard(b.getData().get(0).getCARD_NO());
                            // Opens Register2Activity; this activity is not finished here.
                            gotoSetPwd();
                        }
                        break;
                }
            }
        };
    }

    /**
     * Asks for the account's security info and, in most outcomes, returns to the caller through
     * LoginUtils.jumpLoginBack, saving the real-name details first when isRealName is "1". When
     * state is not "1", the result list is empty, or isRealName is neither "1" nor "0",
     * jumpLoginBack is not called.
     */
    public void getVerifyStatus() {
        String url="https://portal.example/hs/cust/accountSecurityInfo";
        new MyOkHttpUtils(false, this, url, null) {
            @Override
            public void onIcityError(Call call, Exception e) {
                LoginUtils.jumpLoginBack(LoginActivity.this, comefrom);
            }
            @Override
            public void onIcityResponse(int code, String response) {
                switch (code) {
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        AccountRealNameBean bean = FastJsonUtils.getObject(response, AccountRealNameBean.class);
                        if ("1".equals(bean.getState())) {
                            if (bean.getResult() != null && bean.getResult().size() != 0) {
                                RealNameResult result=new RealNameResult();
                                if ("1".equals(bean.getResult().get(0).getIsRealName())) {
                                    result.setIsRealName(bean.getResult().get(0).getIsRealName());
                                    result.setCustName(bean.getResult().get(0).getCustName());
                                    result.setIdCard(bean.getResult().get(0).getIdCard());
                                    result.setCheckPhone(bean.getResult().get(0).getCheckPhone());
                                    result.setCustId(bean.getResult().get(0).getCustId());
                                    result.setMobilePhone(bean.getResult().get(0).getMobilePhone());
                                    try {
                                        // The saved copy holds only the six fields set above, in
                                        // serialized form.
                                        MyApplication.get().saveCustObject(StringUtils.serialize(result));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        LoginUtils.jumpLoginBack(LoginActivity.this,comefrom);
                                    }
                                    LoginUtils.jumpLoginBack(LoginActivity.this, comefrom);
                                } else if ("0".equals(bean.getResult().get(0).getIsRealName())) {
                                    LoginUtils.jumpLoginBack(LoginActivity.this, comefrom);
                                }
                            }
                        }
                        break;
                    // These three codes return to the caller without saving anything, the same as
                    // the error callback does.
                    case Constants.ResponStatus.RESPONSE_SERVER_ERROR:case Constants.ResponStatus.RESPONSE_FAILURE:case Constants.ResponStatus.RESPONSE_NULL:
                        LoginUtils.jumpLoginBack(LoginActivity.this,comefrom);
                        break;
                }
            }
        };
    }

    /**
     * Called only after a login with state 1, when strPhone holds the trimmed number that was
     * accepted.
     */
    private void gotoSetPwd() {
        Intent i = new Intent(this, Register2Activity.class);
        i.putExtra("strPhone", strPhone);
        i.putExtra("comefrom",comefrom);
        i.putExtra("comeflag","login");
        startActivity(i);
    }


    /**
     * One watcher class serves both fields; afterTextChanged switches on the watched field's id to
     * pick which flag to set.
     */
    class EditChangedListener implements TextWatcher {
        private EditText et;
        private CharSequence temp;//监听前的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置
        private final int charMinNum = 6;
        public EditChangedListener(EditText et) {
            super();
            this.et = et;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // Keeps the CharSequence passed in before the change; afterTextChanged reads its
            // length to set the flag.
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
                    // Only the length is tested here, so 11 letters would set bl_phone; whether
                    // the text is a mobile number is checked later in doVerifyCode and getVerify.
                    if (temp.length() == 11) {
                        bl_phone = true;
                    } else {
                        bl_phone = false;
                    }
                    showBtCommint();
                    break;
                case R.id.et_verifycode:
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

    /**
     * The gray state also makes the button unclickable, so onClick is not reached for bt_commit
     * until both fields have the right length.
     */
    private void showBtCommint() {
        if (bl_phone && bl_code) {
            bt_commit.setClickable(true);
            bt_commit.setBackgroundResource(R.drawable.setting_btn_logout_selector);
        } else {
            bt_commit.setClickable(false);
            bt_commit.setBackgroundColor(Color.GRAY);
        }
    }

    /**
     * Drives the code button's label: during the count it shows the seconds left and stays
     * unclickable, and at the end it offers a new request.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            but_obtaincode.setTextColor(Color.rgb(0, 104, 162));
            but_obtaincode.setText(getString(R.string.tv_verify_again));
            but_obtaincode.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_blue_with_white_box_bg));
            but_obtaincode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            but_obtaincode.setClickable(false);
            but_obtaincode.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_blue_with_white_box_bg));
            but_obtaincode.setTextColor(Color.rgb(185, 185, 185));
            // Integer division drops the fraction; for example, 30500 ms left shows 30 followed by
            // the unit string.
            but_obtaincode.setText(
                    new StringBuffer()
                            .append(millisUntilFinished / 1000)
                            .append(getString(R.string.unit_second))
                            .toString());
        }
    }
}
