/*
 * Lets a signed-in user change a password using two password fields, each with a show/hide toggle,
 * and a radio group that sets the value sent as type. Text watchers on both fields record whether
 * each field holds at least six characters. The commit button stays grey and unclickable until
 * both do. Commit runs local checks, then makes a GET request for a time string, combines it with
 * the stored access token to build an encrypted token, and encrypts both passwords. It then posts
 * everything in a JSON body, and a reply state of 1 sends the user back to login.
 */
package com.caldanor.huhehaote.main.user.login;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.net.MyNetUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.EncryptUtil;
import com.caldanor.huhehaote.base.utils.LoginUtils;
import com.caldanor.huhehaote.base.utils.PDUtils;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.government.fragment.HomeDynamicNewPageFragment;
import com.caldanor.huhehaote.main.user.bean.LoginBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {
    private RadioGroup mRg_type;
    private TextView bt_commit;
    private EditText et_newpwd;
    private EditText et_oldpwd;
    private Button bt_new;
    private Button bt_old;
    private String strPhone;
    private String comefrom;
    private PDUtils pdUtils;
    private RadioGroup mRgType;

    /**
     * True while the new-password field masks its text; showNewPwd flips it after each toggle.
     */
    private boolean isHiddenNew = true;
    private boolean isHiddenOld = true;
    /**
     * Set by the watcher on the old-password field and read by showBtCommint; newLength plays the
     * same role for the new-password field.
     */
    private boolean oldLength = false;
    private boolean newLength = false;
    /**
     * Filled in the time-request callback just before the modify request is built, so they hold
     * the values of the latest attempt.
     */
    public String encryptToke = "";
    public String newpwd = "";
    public String oldpwd = "";
    /**
     * Starts as "11", the same value the rb_online_yes choice sets, so a user who never touches
     * the radio group sends "11".
     */
    public String type = "11";
    private RelativeLayout ll_old_pwd;  //原密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_modify);
        // initView must run before anything reads the views, because it binds every field used
        // later, including bt_commit, which showBtCommint styles at the end of initView.
        initView();
        pdUtils = PDUtils.getInstance();
        strPhone = getIntent().getStringExtra("strPhone");
        comefrom = getIntent().getStringExtra("comefrom");
    }

    private void initView() {
        et_newpwd = (EditText) findViewById(R.id.et_newpwd);
        et_oldpwd = (EditText) findViewById(R.id.et_oldpwd);
        ll_old_pwd = (RelativeLayout) findViewById(R.id.ll_old_pwd);
        bt_commit = (TextView) findViewById(R.id.bt_commit);
        // Clicking either field only resets its text color to dark grey (24, 24, 24); typing is
        // tracked by the text watchers added below.
        et_oldpwd.setOnClickListener(this);
        et_newpwd.setOnClickListener(this);
        et_oldpwd.addTextChangedListener(new EditChangedListener(et_oldpwd));
        et_newpwd.addTextChangedListener(new EditChangedListener(et_newpwd));
        ((TextView) findViewById(R.id.tv_common_title)).setText(getResources().getString(R.string.title_modifypwd));
        findViewById(R.id.iv_common_back).setOnClickListener(this);
        bt_new = (Button) findViewById(R.id.bt_show_pwd_new);
        bt_new.setOnClickListener(this);
        bt_old = (Button) findViewById(R.id.bt_show_pwd_old);
        bt_old.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
        // The button starts disabled and grey; the showBtCommint call at the end applies the same
        // state again because both length flags are still false.
        bt_commit.setClickable(false);
        bt_commit.setBackgroundColor(Color.GRAY);
        mRg_type = (RadioGroup) findViewById(R.id.rg_type);
        mRg_type.setOnCheckedChangeListener(mOnCheckedChangeListener);

        showBtCommint();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_show_pwd_old:
                showOldPwd();
                break;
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
            case R.id.et_oldpwd:
                // Setting the color on click restores the normal dark text when the user returns
                // to the field.
                et_oldpwd.setTextColor(Color.rgb(24, 24, 24));
                break;
            case R.id.et_newpwd:
                et_newpwd.setTextColor(Color.rgb(24, 24, 24));
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and stops. For example,
     * an old password of "abc" gets modify_error2 before the new password is even looked at. Both
     * inputs are trimmed first, so the watcher can enable the button for "12345 " (six characters)
     * while this check still rejects it as too short.
     */
    private void doVerify() {
        String str_newpwd = et_newpwd.getText().toString().trim();
        String str_oldpwd = et_oldpwd.getText().toString().trim();
        if (TextUtils.isEmpty(str_oldpwd)) {
            ToastUtil.showShortToast(this, getResources().getString(R.string.modify_error1));
        } else if (str_oldpwd.length() < 6) {
            ToastUtil.showShortToast(this, getResources().getString(R.string.modify_error2));
        } else if (StringUtils.isContainChinese(str_oldpwd)) {
            ToastUtil.showShortToast(this, getResources().getString(R.string.modify_error3));
        } else if (TextUtils.isEmpty(str_newpwd)) {
            ToastUtil.showShortToast(this, getResources().getString(R.string.modify_error4));
        } else if (str_newpwd.length() < 6) {
            ToastUtil.showShortToast(this, getResources().getString(R.string.modify_error5));
        } else if (StringUtils.isContainChinese(str_newpwd)) {
            ToastUtil.showShortToast(this, getResources().getString(R.string.modify_error6));
        } else if (str_oldpwd.equals(str_newpwd)) {
            ToastUtil.showShortToast(this, getResources().getString(R.string.modify_error8));
        } else {
            // The keyboard is hidden before the dialog and network calls start.
            hideInputMethod();
            doModifyPwd(str_oldpwd, str_newpwd);
        }
    }

    /**
     * Two chained requests. A GET first fetches a time string, and only its success callback
     * builds and sends the actual modify request. A failure of the first request therefore means
     * no password is sent.
     */
    private void doModifyPwd(final String str_oldpwd, final String str_newpwd) {
        pdUtils.showProgressDialog(this, "", "修改中");
        OkHttpUtils
                .get()//
                .url("http://zwfw.huhhot.gov.cn/hs/c/api.inlcity/getDateTime")
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // 注册密码修改时间请求失败
                        MyApplication.get().logUtil.e("注册时间onError: " + e.toString());
                        // On failure of the time request, the dialog opened above is closed and a
                        // failure toast is shown; nothing else runs.
                        pdUtils.closeProgressDialog();
                        ToastUtil.showShortToast(ModifyPwdActivity.this, "修改失败");

                    }

                    @Override
                    public void onResponse(String response) {

                        try {
                            // The token is derived from the stored access token together with the
                            // raw time response. If any of these three calls throws, the trace is
                            // printed and the request below is still built, using whatever values
                            // the three fields held before.
                            encryptToke = EncryptUtil.encryptToken(MyApplication.get().getAccessToken(), response);
                            oldpwd = EncryptUtil.encrypt(str_oldpwd);
                            newpwd = EncryptUtil.encrypt(str_newpwd);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        String  url = "https://zwfw.huhhot.gov.cn/hs/c/api.inlcity/modifyPassword";
                        Map<String, String> mParams = new HashMap<>();
                        mParams.put("access_token", encryptToke);
                        // The account sent is the value from getNickName, not a phone number.
                        mParams.put("account", MyApplication.get().getNickName());
                        mParams.put("oldpwd", oldpwd);
                        mParams.put("newpwd", newpwd);
                        mParams.put("type", type);
                        mParams.put("ly", "icity365");
                        // The map becomes a JSON object body for MyNetUtils.
                        JSONObject jsonObject = new JSONObject(mParams);

                       // Only the constructor of the anonymous subclass is called here; the
                       // outcome comes back through onGovSuccess or onGovError.
                       new MyNetUtils(url, "register", "register", jsonObject) {
                            @Override
                            public void onGovSuccess(String response) {
                                pdUtils.closeProgressDialog();
                                // A reply that does not parse gives null, and then only the dialog
                                // is closed. State 0 shows a wrong-password toast. State 1 shows
                                // the server message and calls jumpLoginBack with
                                // HomeDynamicNewPageFragment's class name. Any other state shows
                                // nothing.
                                LoginBean loginBean = FastJsonUtils.getObject(response, LoginBean.class);
                                if (loginBean != null){

                                    if(loginBean.getState() == 0){
                                        ToastUtil.showShortToast(ModifyPwdActivity.this,"请输入正确密码");
                                    }else if (loginBean.getState() == 1){
                                        ToastUtil.showShortToast(ModifyPwdActivity.this, loginBean.getMessage());
                                        //跳转到登录的界面
                                        LoginUtils.jumpLoginBack(ModifyPwdActivity.this,HomeDynamicNewPageFragment.class.getName());
                                    }
                                }

                            }

                            @Override
                            public void onGovError(Call call, Exception e) {

                                MyApplication.get().logUtil.e("密码修改失败: " + e.toString());
                                // This path closes the dialog through the activity's own
                                // closeProgressDialog rather than through pdUtils.
                                ModifyPwdActivity.this.closeProgressDialog();
                                ToastUtil.showShortToast(ModifyPwdActivity.this, "修改失败");
                            }
                        };

                    }
                });
    }

    /**
     * The check reads isHiddenNew before flipping it, so the first tap reveals the text and sets
     * the show icon. The second tap masks it again and sets the hint icon.
     */
    private void showNewPwd() {
        if (isHiddenNew) {
            //设置EditText文本为可见的
            et_newpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            bt_new.setBackgroundResource(R.drawable.login_show_pwd);
        } else {
            //设置EditText文本为隐藏的
            et_newpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            bt_new.setBackgroundResource(R.drawable.login_hint_pwd);
        }
        isHiddenNew = !isHiddenNew;
        et_newpwd.postInvalidate();
        //切换后将EditText光标置于末尾
        CharSequence charSequence = et_newpwd.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    /**
     * Same toggle as showNewPwd, but for the old-password field, its button and isHiddenOld.
     */
    private void showOldPwd() {
        if (isHiddenOld) {
            //设置EditText文本为可见的
            et_oldpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            bt_old.setBackgroundResource(R.drawable.login_show_pwd);
        } else {
            //设置EditText文本为隐藏的
            et_oldpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            bt_old.setBackgroundResource(R.drawable.login_hint_pwd);
        }
        isHiddenOld = !isHiddenOld;
        et_oldpwd.postInvalidate();
        //切换后将EditText光标置于末尾
        CharSequence charSequence = et_oldpwd.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    /**
     * The button is clickable with the selector background only when both length flags are true;
     * in every other case it is unclickable and plain grey.
     */
    private void showBtCommint() {
        if (oldLength && newLength) {
            bt_commit.setClickable(true);
            bt_commit.setBackgroundResource(R.drawable.setting_btn_logout_selector);
        } else {
            bt_commit.setClickable(false);
            bt_commit.setBackgroundColor(Color.GRAY);
        }
    }

    /**
     * One instance is attached to each password field. It branches on the field's id to decide
     * which length flag to update, and then refreshes the commit button.
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp;//监听前的文本
        private final int charMinNum = 6;
        private EditText et;
        private int editStart;
        private int editEnd;

        public EditChangedListener(EditText et) {
            this.et = et;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps a reference to the text passed in before each change; afterTextChanged
            // measures its length.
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
                case R.id.et_oldpwd:
                    // The sixth character sets oldLength to true. Deleting back to five sets it to
                    // false, and showBtCommint then greys the button again.
                    if (temp.length() >= charMinNum) {
                        oldLength = true;
                    } else {
                        oldLength = false;
                    }
                    showBtCommint();
                    break;
                case R.id.et_newpwd:
                    // The same six-character rule as the old field, stored in newLength.
                    if (temp.length() >= charMinNum) {
                        newLength = true;
                    } else {
                        newLength = false;
                    }
                    showBtCommint();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps the checked radio id to the type parameter sent to the server. An id other than these
     * two leaves type unchanged.
     */
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener =
            new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                    switch (i) {
                        case R.id.rb_online_yes:
                            type = "11";
                            break;
                        case R.id.rb_online_no:
                            type = "21";
                            break;
                    }
                }
            };
}
