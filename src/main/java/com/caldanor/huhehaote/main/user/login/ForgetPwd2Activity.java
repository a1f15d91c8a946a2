/*
 * Takes a new password for a phone number handed in by the previous step and posts it to the
 * server as an MD5 digest together with a device token. On a positive state it asks the server
 * whether the account is real-name verified. A text watcher on the password field enables the
 * submit button only once it holds at least six characters, and a toggle switches the field
 * between masked and plain display. The verification reply decides what is stored: for a verified
 * account, the first result entry's identity fields are serialized and saved in the application
 * object before LoginUtils.jumpLoginBack is called with the caller tag from the intent.
 */
package com.caldanor.huhehaote.main.user.login;

import android.content.Intent;
import android.graphics.Color;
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
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.LoginUtils;
import com.caldanor.huhehaote.base.utils.MD5;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.user.bean.AccountRealNameBean;
import com.caldanor.huhehaote.main.user.bean.LoginBean;
import com.caldanor.huhehaote.main.user.bean.RealNameResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ForgetPwd2Activity extends BaseActivity implements View.OnClickListener {


    private EditText et_password;
    private Button but_seepwd;
    /**
     * Starts true to match the masked field; the show-password click flips it after each toggle,
     * so the first click reveals the text and the second masks it again.
     */
    private boolean isHidden = true;
    private TextView but_commit;
    /**
     * Set by the text watcher when the password reaches six or more characters, and read by
     * showBtCommint to decide whether the submit button is enabled.
     */
    private boolean newLength = false;
    /**
     * strPhone and comefrom come from the launching intent; password is read again from the field
     * on every submit.
     */
    private String strPhone, password, comefrom;




    /**
     * 初始化View
     */
    private void initView() {
        findViewById(R.id.iv_common_back).setOnClickListener(this);
        // 密码
        et_password = (EditText) findViewById(R.id.et_newpwd);
        TextView tv_title = (TextView) findViewById(R.id.tv_common_title);
        tv_title.setText(getResources().getString(R.string.title_forgetpwd));
        but_seepwd = (Button) findViewById(R.id.bt_showpwd);
        but_seepwd.setOnClickListener(this);
        // The watcher keeps newLength in step with the field, so the button state follows every
        // edit.
        et_password.addTextChangedListener(new EditChangedListener(et_password));
        et_password.setOnClickListener(this);
        //提交信息
        but_commit = (TextView) findViewById(R.id.bt_commit);
        but_commit.setOnClickListener(this);
        // Runs once while newLength is still false, so the submit button starts grey and
        // unclickable until six characters are typed.
        showBtCommint();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_register_next);
        initView();
        // Extras are read after initView; nothing in initView needs them, and they are first used
        // when the user submits.
        strPhone = getIntent().getStringExtra("strPhone");
        comefrom = getIntent().getStringExtra("comefrom");
    }


    /**
     * 执行登录
     */
    private void doLogin() {
        // The dialog is opened before validation, so each early return below has to close it
        // again.
        showProgressDialog(R.string.progressing);
        // 获取密码的值
        password = et_password.getText().toString().trim();

        // Validation works on the trimmed text, so input of six spaces can enable the button
        // through the watcher but is still rejected here as empty.
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShortToast(ForgetPwd2Activity.this, getResources().getString(R.string.login_error41));
            closeProgressDialog();
            return;

        } else if (password.length() < 6) {
            ToastUtil.showShortToast(this, getResources().getString(R.string.login_error51));
            closeProgressDialog();
            return;
        }


        String loginUrl = "https://govservice.example/hs/cust/passWordRegister";
        Map<String, String> mParams = new HashMap<>();


        mParams.put("mobile", strPhone);
        // Only the MD5 digest of the password is put into the request, not the typed text.
        mParams.put("passWord", MD5.GetMD5Code(password));
        mParams.put("deviceToken", MyApplication.get().getDeviceToken());

        // Both callbacks close the progress dialog opened at the top of this method.
        new MyOkHttpUtils(true, true, this, loginUrl, mParams, true, true) {
            @Override
            public void onIcityError(Call call, Exception e) {
                ToastUtil.showShortToast(ForgetPwd2Activity.this, getResources().getString(R.string.common_error_server));
                closeProgressDialog();
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                closeProgressDialog();
                switch (resultCode) {

                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        LoginBean loginBean = FastJsonUtils.getObject(response, LoginBean.class);

                        // Only state 1 moves on to the verification query; any other state, or a
                        // result code other than success, leaves the user on this screen with the
                        // dialog closed.
                        if (loginBean.getState() == 1) {
                            getVerifyStatus();
                        }
                        break;

                }
            }
        };
    }


    //通过账号密码登录后要得到result判断用户是否实名认证了
    public void getVerifyStatus() {
        // Network errors, the failure result codes and an unparseable body all still send the user
        // back through LoginUtils.jumpLoginBack with comefrom.
        showProgressDialog(R.string.progressing);
        String url = "https://govservice.example/hs/cust/accountSecurityInfo";
        new MyOkHttpUtils(false, this, url, null, true) {
            @Override
            public void onIcityError(Call call, Exception e) {
                LoginUtils.jumpLoginBack(ForgetPwd2Activity.this, comefrom);
                closeProgressDialog();
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                closeProgressDialog();
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_SERVER_ERROR:
                    case Constants.ResponStatus.RESPONSE_FAILURE:
                    case Constants.ResponStatus.RESPONSE_NULL:
                        LoginUtils.jumpLoginBack(ForgetPwd2Activity.this, comefrom);
                        break;
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        AccountRealNameBean realName = FastJsonUtils.getObject(response, AccountRealNameBean.class);
                        if (realName == null) {
                            LoginUtils.jumpLoginBack(ForgetPwd2Activity.this, comefrom);
                            return;
                        }
                        // Only state "1" is acted on; with any other state the handler shows
                        // nothing and the user stays on this screen.
                        if ("1".equals(realName.getState())) {
                            // An empty or missing result list returns without a toast or
                            // navigation, so the user remains here.
                            if (realName.getResult() == null || realName.getResult().size() == 0) {
                                return;
                            }
                            // The success toast is shown for both verified and unverified accounts
                            // once a result entry exists.
                            RealNameResult result = new RealNameResult();
                            ToastUtil.showShortToast(ForgetPwd2Activity.this, getResources().getString(R.string.modify_success));
                            // 已实名认证
                            if ("1".equals(realName.getResult().get(0).getIsRealName())) {
                                // Only the first result entry is used; six of its fields are
                                // copied into a fresh RealNameResult.
                                result.setIsRealName(realName.getResult().get(0).getIsRealName());
                                result.setCustName(realName.getResult().get(0).getCustName());
                                result.setIdCard(realName.getResult().get(0).getIdCard());
                                result.setCheckPhone(realName.getResult().get(0).getCheckPhone());
                                result.setCustId(realName.getResult().get(0).getCustId());
                                result.setMobilePhone(realName.getResult().get(0).getMobilePhone());
                                try {
                                    // If serialization throws IOException, the trace is printed
                                    // and navigation below still proceeds without anything saved.
                                    MyApplication.get().saveCustObject(StringUtils.serialize(result));

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                LoginUtils.jumpLoginBack(ForgetPwd2Activity.this, comefrom);

                            } else
                                // 未进行实名认证
                                if("0".equals(realName.getResult().get(0).getIsRealName()))
                            {
                                // An isRealName of "0" navigates back without saving anything; a
                                // value other than "1" or "0" neither saves nor navigates.
                                LoginUtils.jumpLoginBack(ForgetPwd2Activity.this, comefrom);
                            }
                        }
                        break;
                }
            }
        };


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // 提交
            case R.id.bt_commit:
                hideInputMethod();
                doLogin();
                break;

            case R.id.iv_common_back:
                hideInputMethod();
                ForgetPwd2Activity.this.finish();
                break;
            case R.id.bt_showpwd:
                // The method applied is the opposite of the current flag: while isHidden is true
                // the plain-text method is set and the show icon is drawn.
                if (isHidden) {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    but_seepwd.setBackgroundResource(R.drawable.login_show_pwd);
                } else {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    but_seepwd.setBackgroundResource(R.drawable.login_hint_pwd);
                }
                isHidden = !isHidden;
                et_password.postInvalidate();
                // Changing the transformation can move the cursor, so the selection is set back to
                // the end of the text when the content is Spannable.
                CharSequence t = et_password.getText();
                if (t instanceof Spannable) {
                    Spannable spanText = (Spannable) t;
                    Selection.setSelection(spanText, t.length());
                }
                break;
        }
    }


    /******************下面是设置“提交”按钮控制条件*************/
    private void showBtCommint() {
        // Enabling restores the selector background; disabling makes the view unclickable and flat
        // grey, so taps no longer reach onClick.
        if (newLength) {
            but_commit.setClickable(true);
            but_commit.setBackgroundResource(R.drawable.setting_btn_logout_selector);
        } else {
            but_commit.setClickable(false);
            but_commit.setBackgroundColor(Color.GRAY);
        }
    }


    /**
     * Watches the field it is built with and, for the new-password field only, sets newLength from
     * the stored text length after each edit, then refreshes the submit button.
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
                case R.id.et_newpwd:
                    // Example: with charMinNum at 6, a stored length of 6 sets newLength true and
                    // a length of 5 sets it false; fields with other ids change nothing.
                    if (temp.length() >= charMinNum) {
                        newLength = true;
                    } else {
                        newLength = false;
                    }
                    showBtCommint();
                    break;
            }
        }
    }



}
