/*
 * Lets a user whose phone number came from the previous screen set a password, either to finish
 * registering or, when comeflag is "login", to set a password for an existing login. A TextWatcher
 * on the password field sets newLength and calls showBtCommint, so the commit view accepts clicks
 * only once the text reaches six characters. Pressing commit runs doLogin, which checks the
 * trimmed text and posts the mobile number, hashed password and device token through
 * MyOkHttpUtils. A parsed LoginBean with state 1 shows the server message and hands control to
 * LoginUtils.jumpLoginBack with the comefrom extra.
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
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.user.bean.LoginBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class Register2Activity extends BaseActivity implements View.OnClickListener{

    private EditText et_password;//密码
    private TextView but_commit;
    private String strPhone;
    private String password;
    private Button but_seepwd;
    /**
     * True while the field masks its text; the show-password button flips it on each click.
     */
    private boolean isHidden = true;//密码是否不可见
    /**
     * Written only by the TextWatcher and read only by showBtCommint; starts false so the commit
     * view begins disabled.
     */
    private boolean newLength = false;//控制提交按钮
    private TextView tv_title;
    private String comeflag;
    private String comefrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run after setContentView, because every findViewById call it makes depends
        // on this layout.
        setContentView(R.layout.activity_login_register_next);
        initView();
        Intent i = getIntent();
        strPhone = i.getStringExtra("strPhone");
        comefrom =  i.getStringExtra("comefrom");
        comeflag = i.getStringExtra("comeflag");
        // Any comeflag other than "register" or "login", including a missing extra, leaves the
        // layout's own title and keeps the set-password hint hidden.
        if("register".equals(comeflag)){
            tv_title.setText(getResources().getString(R.string.title_register));
        }else if("login".equals(comeflag)){
            findViewById(R.id.tv_setpwd_hint).setVisibility(View.VISIBLE);
            tv_title.setText(getResources().getString(R.string.title_setpwd));
        }
    }

    private void initView() {
        findViewById(R.id.iv_common_back).setOnClickListener(this);//返回
        et_password = (EditText) findViewById(R.id.et_newpwd);
        tv_title = (TextView) findViewById(R.id.tv_common_title);
        but_seepwd = (Button) findViewById(R.id.bt_showpwd);
        but_seepwd.setOnClickListener(this);
        et_password.addTextChangedListener(new EditChangedListener(et_password));//密码输入监听
        et_password.setOnClickListener(this);
        but_commit = (TextView) findViewById(R.id.bt_commit);
        but_commit.setOnClickListener(this);
        // This must follow setOnClickListener, which makes a view clickable again; calling it here
        // leaves the commit view unclickable until six characters are typed.
        showBtCommint();//登录按钮是否可点击
    }

    /**登录请求
     */
    private void doLogin() {
        // The button check counts untrimmed text, so "  12345 " enables commit but trims to 5
        // characters and is rejected below with login_error51.
        password = et_password.getText().toString().trim();

        if(TextUtils.isEmpty(password)){
            ToastUtil.showShortToast(Register2Activity.this,getResources().getString(R.string.login_error41));
        }else if(password.length()<6){
            ToastUtil.showShortToast(Register2Activity.this,getResources().getString(R.string.login_error51));
        }else{
            showProgressDialog(R.string.progressing);
            String loginUrl = "https://gov-portal.example/hs/cust/passWordRegister";
            Map<String, String> mParams = new HashMap<>();
            mParams.put("mobile", strPhone);
            // The request carries the result of MD5.GetMD5Code on the password, not the typed
            // text.
            mParams.put("passWord", MD5.GetMD5Code(password));
            mParams.put("deviceToken", MyApplication.get().getDeviceToken());
            new MyOkHttpUtils(true,true, Register2Activity.this, loginUrl, mParams, true, true) {

                @Override
                public void onIcityError(Call call, Exception e) {
                    ToastUtil.showShortToast(Register2Activity.this, getResources().getString(R.string.common_error_server));
                    closeProgressDialog();
                }

                @Override
                public void onIcityResponse(int resultCode, String response) {
                    // The dialog is closed before the result is inspected, so it goes away on
                    // every response. A null bean, a state other than 1, or any other result code
                    // then ends with no message.
                    closeProgressDialog();
                    switch (resultCode) {
                        case Constants.ResponStatus.RESPONSE_SUCCESS:
                            LoginBean loginBean = FastJsonUtils.getObject(response, LoginBean.class);

                            if(loginBean!=null){
                               if(loginBean.getState() == 1){
                                   ToastUtil.showShortToast(Register2Activity.this, loginBean.getMessage());
                                   LoginUtils.jumpLoginBack(Register2Activity.this, comefrom);
                               }
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_commit:
                doLogin();
                break;
            case R.id.iv_common_back:
                // The keyboard is hidden before finish() so it does not stay open over the screen
                // shown next.
                hideInputMethod();
                finish();
                break;
            case R.id.bt_showpwd:
                // When masked, switch to plain text and the "shown" icon; otherwise mask again and
                // restore the "hidden" icon.
                if(isHidden){
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    but_seepwd.setBackgroundResource(R.drawable.login_show_pwd);
                }else{
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    but_seepwd.setBackgroundResource(R.drawable.login_hint_pwd);
                }
                isHidden = !isHidden;
                et_password.postInvalidate();

                // Changing the transformation method can move the cursor, so it is put back after
                // the last character.
                CharSequence text = et_password.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                break;
        }
    }

    class EditChangedListener implements TextWatcher {

        /**
         * Saved in beforeTextChanged; afterTextChanged tests this length rather than the Editable
         * it receives.
         */
        private CharSequence temp;//监听前的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置
        private final int charMinNum = 6;//定义最小数量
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
            // The switch on the view id means only et_newpwd updates the button; a watcher on any
            // other field would do nothing.
            switch (et.getId()) {
                case R.id.et_newpwd:
                    // With charMinNum 6, five characters give newLength false (grey, not
                    // clickable) and six give true.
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

    //处理登录按钮是否可点击及样式
    private void showBtCommint() {
        // Clickability and background change together, so a grey commit view never responds to
        // taps and a styled one always does.
        if (newLength) {
            but_commit.setClickable(true);
            but_commit.setBackgroundResource(R.drawable.setting_btn_logout_selector);
        } else {
            but_commit.setClickable(false);
            but_commit.setBackgroundColor(Color.GRAY);
        }
    }

}
