/*
 * Password login screen: the user enters a phone or account and a password, picks the personal or
 * other account tab, and submits. One TextWatcher per field sets bl_phone and bl_pwd, and
 * showBtCommint makes the submit view clickable only when both are true. Submitting validates the
 * trimmed input and then chains requests: a GET of the server time, a login POST with an encrypted
 * token, an encrypted password and a utype taken from the tab, and after a successful login a
 * fetch of account security info that may save real-name data. The screen is left through
 * LoginUtils.jumpLoginBack with the comefrom extra, both on back navigation and on most outcomes
 * of that status check.
 */
package com.caldanor.huhehaote.main.user.login;

import android.content.Intent;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.EncryptUtil;
import com.caldanor.huhehaote.base.utils.LoginUtils;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.base.view.NoDoubleClickListener;
import com.caldanor.huhehaote.main.user.bean.AccountRealNameBean;
import com.caldanor.huhehaote.main.user.bean.LoginBeanNew;
import com.caldanor.huhehaote.main.user.bean.RealNameResult;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LoginPwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_phone, et_pwd;
    private TextView bt_commit;
    private TextView person_tv, other_tv;
    private RelativeLayout rl_register_person, rl_register_other;
    private Button bt_showpwd;
    /**
     * True selects the personal tab and sends utype 0 at login; false selects the other tab and
     * sends utype 1.
     */
    private boolean personOrOther = true;
    /**
     * strPhone starts empty, so initView leaves the phone field blank and bl_phone false;
     * getVerify later overwrites it with the trimmed input.
     */
    private String strPwd, strPhone = "";
    private String comefrom = "";

    /**
     * Request code for the register screen; onActivityResult only reads the returned phone when it
     * comes back paired with RESULT_CODE_REGISTER (2).
     */
    private int REQ_CODE_REGISTER = 1;
    private int RESULT_CODE_REGISTER = 2;

    /**
     * True while the password is masked; each tap on bt_showpwd switches the transformation method
     * and then flips this flag.
     */
    private boolean isHidden = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginpwd_new);
        // Is null if the launcher gave no such extra; it is forwarded unchanged to register,
        // forgot-password and jumpLoginBack.
        comefrom = getIntent().getStringExtra("comefrom");
        initView();
    }

    private void initView() {
        ImageView backIv = (ImageView) findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);
        et_phone = (EditText) this.findViewById(R.id.et_phone);
        et_phone.setText(strPhone);
        // The watchers are attached only after this setText, so the flag has to be set by hand
        // here when a preset number exists.
        if (!"".equals(strPhone)) {
            bl_phone = true;
        }

        et_pwd = (EditText) this.findViewById(R.id.et_pwd);
        // Both fields share one watcher class, which branches on the view id to update bl_phone or
        // bl_pwd.
        et_phone.addTextChangedListener(new EditChangedListener(et_phone));
        et_pwd.addTextChangedListener(new EditChangedListener(et_pwd));

        bt_commit = (TextView) this.findViewById(R.id.bt_commit);
        bt_commit.setOnClickListener(this);
        person_tv = (TextView) findViewById(R.id.person_tv);
        person_tv.setOnClickListener(this);
        other_tv = (TextView) findViewById(R.id.other_tv);
        other_tv.setOnClickListener(this);

        findViewById(R.id.tv_1).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                gotoForget();
            }
        });

        findViewById(R.id.login_register).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent i = new Intent(LoginPwdActivity.this, RegisterActivity.class);
                i.putExtra("comefrom", comefrom);
                i.putExtra("comefrom2register", LoginPwdActivity.class.getName());
                // Started for a result so that a completed registration can prefill the phone
                // field in onActivityResult.
                LoginPwdActivity.this.startActivityForResult(i, REQ_CODE_REGISTER);
            }
        });
        findViewById(R.id.back_iv).setOnClickListener(this);

        // Applies the button state from the current flags before any typing, normally the disabled
        // gray look.
        showBtCommint();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_REGISTER && resultCode == RESULT_CODE_REGISTER) {
            if (data != null) {
                // setText fires the phone watcher, which refreshes the submit button; bl_phone is
                // then forced true below.
                et_phone.setText("" + data.getStringExtra("strPhone"));

            }

            bl_phone = true;
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity as usual; jumpLoginBack is then given comefrom.
        super.onBackPressed();
        LoginUtils.jumpLoginBack(this, comefrom);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_commit:
                // showBtCommint keeps this view non-clickable until both flags are set, yet
                // getVerify still re-checks the trimmed values.
                getVerify();
                break;
            case R.id.back_iv:
                hideInputMethod();
                LoginUtils.jumpLoginBack(this, comefrom);
                break;
            case R.id.person_tv:
                personOrOther = true;
                showPersonOrOther();
                break;
            case R.id.other_tv:
                personOrOther = false;
                showPersonOrOther();
                break;
            // Toggles between plain and masked password display and swaps the icon to match.
            case R.id.bt_showpwd:
                if (isHidden) {
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    bt_showpwd.setBackgroundResource(R.drawable.login_show_pwd);
                } else {
                    //显示为密码
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    bt_showpwd.setBackgroundResource(R.drawable.login_hint_pwd);
                }
                isHidden = !isHidden;
                et_pwd.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence charSequence = et_pwd.getText();
                // EditText text is normally a Spannable, so the cursor is moved; otherwise the
                // step is skipped instead of risking a failed cast.
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
        }
    }

    private void showPersonOrOther() {
        int colorWhite = getResources().getColor(R.color.login_bg_color);
        int colorBlue = getResources().getColor(R.color.new_title_color);
        // The selected tab gets the blue background with login_bg_color text and the other the
        // white background with title colour, so exactly one tab looks active.
        if (personOrOther) {
            person_tv.setTextColor(getResources().getColor(R.color.login_bg_color));
            person_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_blue_left_bg_color));

            other_tv.setTextColor(getResources().getColor(R.color.new_title_color));
            other_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_white_right_bg_color));
        } else {
            person_tv.setTextColor(getResources().getColor(R.color.new_title_color));
            person_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_white__left_bg_color));

            other_tv.setTextColor(getResources().getColor(R.color.login_bg_color));
            other_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_blue_right_bg_color));
        }

    }


    /**
     * 跳转到忘记密码
     */
    private void gotoForget() {
        Intent i = new Intent(LoginPwdActivity.this, ForgetPwdActivity.class);
        i.putExtra("comefrom", comefrom);
        // Passes the typed number only if StringUtils.isMobile accepts it, otherwise an empty
        // string.
        i.putExtra("strPhone", StringUtils.isMobile(et_phone.getText().toString()) ? et_phone.getText().toString() : "");
        startActivity(i);
    }


    private void getVerify() {
        // Values are trimmed here while the watchers work on untrimmed text, so a password such as
        // "  abc  " can pass the watcher's length test yet is stopped below, trimmed to 3
        // characters, with login_error51.
        strPwd = et_pwd.getText().toString().trim();
        strPhone = et_phone.getText().toString().trim();
        // Checks run in order: empty phone, empty password, short password; only the first failure
        // is reported.
        if (TextUtils.isEmpty(strPhone)) {
            ToastUtil.showShortToast(this, getResources().getString(R.string.login_error33));
        } else if (TextUtils.isEmpty(strPwd)) {
            ToastUtil.showShortToast(this, getResources().getString(R.string.login_error41));
        } else if (strPwd.length() < 6) {
            ToastUtil.showShortToast(this, getResources().getString(R.string.login_error51));
        } else {
            hideInputMethod();
            doLogin(strPhone);
        }
    }


    private void doLogin(final String strPhone) {
        // The dialog stays up across both requests and is closed in the error callback of the time
        // request or in either callback of the login request.
        showProgressDialog(R.string.progressing);
        // The server time fetched first is combined with the stored access token in
        // EncryptUtil.encryptToken.
        OkHttpUtils.get().url("http://gov-service.example/hs/c/api.inlcity/getDateTime")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                closeProgressDialog();
                ToastUtil.showShortToast(LoginPwdActivity.this, LoginPwdActivity.this.getResources().getString(R.string.common_error_server));
            }

            @Override
            public void onResponse(String response) {
                // Both values start null and are filled only if the EncryptUtil calls succeed.
                String encryptToke = null, encrypt = null;
                try {
                    encryptToke = EncryptUtil.encryptToken(MyApplication.get().getAccessToken(), response);
                    encrypt = EncryptUtil.encrypt(strPwd);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String loginUrl = "https://gov-service.example/hs/c/api.uiauth/executeAuth";
                Map<String, String> mParams = new HashMap<String, String>();
                mParams.put("validation", "1");
                mParams.put("access_token", encryptToke);
                mParams.put("password", encrypt);
                mParams.put("account", strPhone);
                mParams.put("pagemode", "icity");
                mParams.put("action", "login");

                MyApplication.get().logUtil.e(mParams);

                // The tab choice is sent as utype and also stored through setUserType before the
                // login request, so it is set even if login then fails.
                if (personOrOther) {
                    mParams.put("utype", "0");
                    MyApplication.get().setUserType("0");
                } else {
                    mParams.put("utype", "1");
                    MyApplication.get().setUserType("1");
                }
                MyApplication.get().logUtil.e(mParams);
                // No method is called on this object after construction; replies arrive in the two
                // overrides below.
                new MyOkHttpUtils(true, LoginPwdActivity.this, loginUrl, mParams) {
                    @Override
                    public void onIcityError(Call call, Exception e) {
                        MyApplication.get().logUtil.e("登录onError: " + e.toString());
                        ToastUtil.showShortToast(LoginPwdActivity.this, LoginPwdActivity.this.getResources().getString(R.string.common_error_server));
                        closeProgressDialog();
                    }

                    @Override
                    public void onIcityResponse(int resultCode, String response) {
                        closeProgressDialog();
                        MyApplication.get().logUtil.e("登录Response: " + response);
                        switch (resultCode) {
                            // Only RESPONSE_SUCCESS is handled; any other result code closes the
                            // dialog and shows nothing.
                            case Constants.ResponStatus.RESPONSE_SUCCESS:
                                LoginBeanNew bean = FastJsonUtils.getObject(response, LoginBeanNew.class);
                                // Login counts as successful only when state is 1 and data has a
                                // non-blank UCID; both other cases show the same wrong-credentials
                                // toast.
                                if (bean.getState() == 1) {
                                    if (bean.getData() != null && !StringUtils.isBlank(bean.getData().getUCID())) {
                                        // Mobile, login name, user name, UCID and card number are
                                        // copied into MyApplication before the status check runs.
                                        if (bean.getData() != null && !StringUtils.isBlank(bean.getData().getUCID())) {
                                            //登录成功
                                            MyApplication.get().setIsLogin(true);
                                            MyApplication.get().setLoginPhone(bean.getData().getMOBILE());
                                            MyApplication.get().setNickName(bean.getData().getLOGIN_NAME());
                                            MyApplication.get().setRealName(bean.getData().getUSER_NAME());
                                            MyApplication.get().setUserId(bean.getData().getUCID());
                                            MyApplication.get().setUserCard(bean.getData().getCARD_NO());
                                        }
                                        MyApplication.get().logUtil.e(comefrom);
                                        // The status check runs only after the session fields are
                                        // set, and on success it is what leaves this screen.
                                        getVerifyStatus();
                                    } else {
                                        ToastUtil.showShortToast(LoginPwdActivity.this, "用户名或密码错误");
                                    }
                                } else {
                                    ToastUtil.showShortToast(LoginPwdActivity.this, "用户名或密码错误");
                                }
                                break;
                        }
                    }
                };
            }
        });

    }

    /**
     * 请求是否认证
     */
    public void getVerifyStatus() {
        String url = "https://gov-service.example/hs/cust/accountSecurityInfo";
        new MyOkHttpUtils(false, this, url, null, true) {

            @Override
            public void onIcityError(Call call, Exception e) {
                // A network failure here still leaves the screen, since login itself has already
                // succeeded.
                LoginUtils.jumpLoginBack(LoginPwdActivity.this, comefrom);
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                switch (resultCode) {
                    // Server error, failure and empty reply all leave the screen without saving
                    // real-name data.
                    case Constants.ResponStatus.RESPONSE_SERVER_ERROR:
                    case Constants.ResponStatus.RESPONSE_FAILURE:
                    case Constants.ResponStatus.RESPONSE_NULL:
                        LoginUtils.jumpLoginBack(LoginPwdActivity.this, comefrom);
                        break;
                    case Constants.ResponStatus.RESPONSE_SUCCESS:  //请求成功
                        AccountRealNameBean bean = FastJsonUtils.getObject(response, AccountRealNameBean.class);
                        // state is compared as the string "1" here, while the login bean's state
                        // is an int; only the first result entry is read.
                        if ("1".equals(bean.getState()) && bean.getResult() != null && bean.getResult().size() != 0) {
                            RealNameResult result = new RealNameResult();
                            // With isRealName "1", six fields are copied into a RealNameResult,
                            // serialized with StringUtils.serialize and saved through
                            // saveCustObject before leaving.
                            if ("1".equals(bean.getResult().get(0).getIsRealName())) {
                                result.setIsRealName(bean.getResult().get(0).getIsRealName());
                                result.setCustName(bean.getResult().get(0).getCustName());
                                result.setIdCard(bean.getResult().get(0).getIdCard());
                                result.setCheckPhone(bean.getResult().get(0).getCheckPhone());
                                result.setCustId(bean.getResult().get(0).getCustId());
                                result.setMobilePhone(bean.getResult().get(0).getMobilePhone());
                                try {
                                    MyApplication.get().saveCustObject(StringUtils.serialize(result));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    LoginUtils.jumpLoginBack(LoginPwdActivity.this, comefrom);
                                }

                                LoginUtils.jumpLoginBack(LoginPwdActivity.this, comefrom);
                            } else if ("0".equals(bean.getResult().get(0).getIsRealName())) {
                                LoginUtils.jumpLoginBack(LoginPwdActivity.this, comefrom);
                            }
                        }
                        break;
                }
            }
        };
    }

    /**
     * Set in initView, onActivityResult and the watchers; both must be true for showBtCommint to
     * enable submit.
     */
    private boolean bl_phone = false, bl_pwd = false;

    /**
     * 设置提交按钮状态
     *
     */
    private void showBtCommint() {
        // Disabling uses setClickable(false) plus a gray background; the enabled state uses the
        // logout-button selector.
        if (bl_phone && bl_pwd) {
            bt_commit.setClickable(true);
            bt_commit.setBackgroundResource(R.drawable.setting_btn_logout_selector);
        } else {
            bt_commit.setClickable(false);
            bt_commit.setBackgroundResource(R.drawable.submit_bg_gray);
        }
    }

    /**
     * 输入框内容改变的接口
     *
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp;// 监听前的输入值
        private int editStart, editEnd;

        private EditText et;
        private final int charMinNum = 6;// 可输入密码的最少字符数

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
                    // The phone only needs to be non-empty here; its format is not checked.
                    if (temp.length() != 0) {
                        bl_phone = true;
                    } else {
                        bl_phone = false;
                    }
                    showBtCommint();
                    break;
                case R.id.et_pwd:
                    // The password needs at least 6 characters, the same minimum getVerify applies
                    // after trimming.
                    if (temp.length() >= 6) {
                        bl_pwd = true;
                    } else {
                        bl_pwd = false;
                    }
                    showBtCommint();
                    break;
            }
        }
    }


}
