package com.caldanor.huhehaote.main.user;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.bean.AccessTokenResponse;
import com.caldanor.huhehaote.base.bean.NewAccessTokenResponse;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.LoginUtils;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.common.bean.CheckTokenBean;
import com.caldanor.huhehaote.main.user.bean.RealNameResult;
import com.caldanor.huhehaote.main.user.login.ModifyPwdActivity;
import com.caldanor.huhehaote.main.user.login.MsgChangePwdActivity;
import com.caldanor.huhehaote.main.user.login.SetPwdActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 设置：账号的各项（个人资料、实名认证、密码、绑定手机，需先登录）、关于、退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.tv_common_title)).setText(R.string.title_setting);
        int[] ids = {R.id.iv_common_back, R.id.setting_userinfo, R.id.setting_realname, R.id.setting_modifypwd,
                R.id.setting_msgpwd, R.id.setting_setpwd, R.id.setting_bindphone,
                R.id.setting_about, R.id.setting_logout};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        findViewById(R.id.setting_logout).setVisibility(LoginUtils.isLogin(this) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.setting_userinfo:
                openAccount(UserInfoEditActivity.class);
                break;
            case R.id.setting_realname:
                openAccount(AccountNameVerifyActivity.class);
                break;
            case R.id.setting_modifypwd:
                openAccount(ModifyPwdActivity.class);
                break;
            case R.id.setting_msgpwd:
                openAccount(MsgChangePwdActivity.class);
                break;
            case R.id.setting_setpwd:
                openAccount(SetPwdActivity.class);
                break;
            case R.id.setting_bindphone:
                openAccount(MobileTie.class);
                break;
            case R.id.setting_about:
                startActivity(new Intent(this, AboutNewActivity.class));
                break;
            case R.id.setting_logout:
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * 账号的页面：已登录时打开，未登录时先去登录，登录后回到这里
     */
    private void openAccount(Class<?> cls) {
        if (LoginUtils.isLogin(this)) {
            Intent intent = new Intent(this, cls);
            intent.putExtra("comefrom", SettingActivity.class.getName());
            if (cls == AccountNameVerifyActivity.class) {
                putRealName(intent);
            }
            startActivity(intent);
        } else {
            LoginUtils.jumptoLoginFromDetail(this, SettingActivity.class.getName());
        }
    }

    /**
     * 已实名认证（登录或认证后缓存的结果）时，实名认证页显示认证的信息
     */
    private void putRealName(Intent intent) {
        try {
            RealNameResult real = (RealNameResult) StringUtils.deserialize(MyApplication.get().getCustObject());
            if ("1".equals(real.getIsRealName())) {
                intent.putExtra(Constants.ACCOUNT_NAME_VERIFY_STATUS, true);
                intent.putExtra("myCustName", real.getCustName());
                intent.putExtra("myCustIdCard", real.getIdCard());
                intent.putExtra("myCustCheckPhone", real.getCheckPhone());
            }
        } catch (Exception notCached) {
            // 未缓存：显示认证表单
        }
    }

    /**
     * 退出登录：把当前 token 交给服务器换一个游客 token，清掉本地的用户信息
     */
    private void logout() {
        showProgressDialog(R.string.progressing);
        String url = "https://gov-service.example/hs/c/api.inlcity/makeAccessToken";
        CheckTokenBean tokens = new CheckTokenBean();
        tokens.setDeviceToken(MyApplication.get().getDeviceToken());
        tokens.setAccessToken(MyApplication.get().getAccessToken());
        tokens.setOs("android");
        tokens.setPushToken(MyApplication.get().getRegisterid());
        tokens.setModel(Build.MANUFACTURER + " " + Build.MODEL);
        tokens.setOsVersion(Build.VERSION.RELEASE);
        tokens.setAppVersion(MyApplication.get().getVersionNum());
        Map<String, String> params = new HashMap<>();
        params.put("jsonTokens", JSONObject.toJSONString(tokens));
        new MyOkHttpUtils(false, true, this, url, params, false, true) {
            @Override
            public void onIcityError(Call call, Exception e) {
                closeProgressDialog();
                ToastUtil.showShortToast(SettingActivity.this, getString(R.string.error_logout));
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                closeProgressDialog();
                NewAccessTokenResponse bean = resultCode == Constants.ResponStatus.RESPONSE_SUCCESS
                        ? FastJsonUtils.getObject(response, NewAccessTokenResponse.class) : null;
                if (bean == null || bean.getResult() == null || bean.getResult().isEmpty()) {
                    ToastUtil.showShortToast(SettingActivity.this, getString(R.string.error_logout));
                    return;
                }
                AccessTokenResponse token = bean.getResult().get(0);
                MyApplication app = MyApplication.get();
                app.setAccessToken(token.getAccess_token());
                app.setLoginScope(token.getScope());
                app.setAccessTokenExpires(token.getExpires_in());
                app.setIsLogin(false);
                app.setUserId("");
                app.setNickName("");
                app.setRealName("");
                app.setUserCard("");
                app.setLoginPhone("");
                app.saveCustObject("");
                app.setSex(getString(R.string.sex_none));
                ToastUtil.showShortToast(SettingActivity.this, getString(R.string.setting_logout_done));
                finish();
            }
        };
    }
}
