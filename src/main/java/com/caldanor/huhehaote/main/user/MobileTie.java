/*
 * Lets the user bind a mobile number by requesting a verification code for it and then submitting
 * that code. obtain() checks that the typed number is 11 characters long, starts a 60-second
 * TimeCount, and posts the number to the code-generation endpoint. OkTie() sends the typed code
 * with the number that obtain() last stored in tiemobilecode, not the field's current text. On
 * success it records that number as the login phone and closes the screen.
 */
package com.caldanor.huhehaote.main.user;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 描述：手机绑定过程中 ：填写验证码
 */
public class MobileTie extends BaseActivity implements View.OnClickListener {
    /**
     * Set only in obtain(); OkTie() appends it to the bind path.
     */
    String tiemobilecode;//手机号
    String tiecode;//验证码
    EditText et_tiemobilecode,et_tiecode;
    Button but_obtaintiecode,but_oktie;
    TextView tv_warn,tv_title;
    RelativeLayout iv_back;
    /**
     * Replaced on every code request and cancelled in onDestroy; its callbacks drive the request
     * button's state.
     */
    private TimeCount time;// 注册时间记录器

    /**
     * Every clickable view is routed to this activity's onClick, which dispatches by view id.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_tie);

        initView();

        // initView() must already have run, or these views would still be null here.
        et_tiemobilecode.setOnClickListener(this);
        et_tiecode.setOnClickListener(this);
        but_obtaintiecode.setOnClickListener(this);
        but_oktie.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that onTick/onFinish do not update the button after the activity
        // is gone.
        if (time != null) {
            time.cancel();
        }
    }

    private void initView() {
        et_tiemobilecode=(EditText)findViewById(R.id.et_tiemobilecode);
        et_tiecode=(EditText)findViewById(R.id.et_tiecode);
        but_obtaintiecode=(Button)findViewById(R.id.but_obtaintiecode);
        but_oktie=(Button)findViewById(R.id.but_oktie);
        tv_warn=(TextView)findViewById(R.id.tv_warn);
        tv_title=(TextView)findViewById(R.id.tv_common_title);
        iv_back=(RelativeLayout)findViewById(R.id.iv_common_back);

        tv_title.setText(getString(R.string.titile_bind));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            // Each tap on a field wipes whatever was typed, restores dark text and switches the
            // keyboard to the phone keypad.
            case R.id.et_tiemobilecode:
                et_tiemobilecode.setText("");
                et_tiemobilecode.setTextColor(Color.rgb(24, 24, 24));
                et_tiemobilecode.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case R.id.et_tiecode:
                et_tiecode.setText("");
                et_tiecode.setTextColor(Color.rgb(24, 24, 24));
                et_tiecode.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case R.id.but_obtaintiecode:
                obtain();
                break;
            case R.id.but_oktie:
                OkTie();
                break;
        }
    }

    /**
     * 点击获取验证码
     */
    public void obtain()
    {
        tiemobilecode=et_tiemobilecode.getText().toString();
        // Only the length is checked, not the characters: a 10-character entry shows the error
        // toast, while any 11-character entry is sent.
        if(tiemobilecode.length()!=11)
        {
            //手机号不是11位
            ToastUtil.showShortToast(MobileTie.this, getString(R.string.account_verify3_error3));
            but_obtaintiecode.setClickable(true);
        }
        else
        {
            // The countdown starts before the server answers: it runs 60000 ms with a tick every
            // 1000 ms, and each tick keeps the button disabled.
            time = new TimeCount(60000, 1000);
            time.start();
            String url ="https://zwfw.huhhot.gov.cn/hs/c/api.icity/generateVerifyCode";
            Map<String,String> mParams = new HashMap<String,String>();
            mParams.put("mobilePhone",tiemobilecode);
            // The URL and parameters go to MyOkHttpUtils, and the outcome comes back through the
            // two overridden callbacks below.
            new MyOkHttpUtils(true, MobileTie.this, url, mParams) {
                @Override
                public void onIcityError(Call error, Exception e) {
                    ToastUtil.showShortToast(MobileTie.this, getString(R.string.common_error_server));
                    but_obtaintiecode.setClickable(true);
                }
                @Override
                public void onIcityResponse(int resultCode, String response) {
                    switch (resultCode) {
                        // RESPONSE_NULL and RESPONSE_SUCCESS are handled the same way: focus moves
                        // to the code field and the countdown restarts from a full 60 seconds. Any
                        // other result code leaves the running timer as it is.
                        case Constants.ResponStatus.RESPONSE_NULL:
                            et_tiecode.requestFocus();
                            time.cancel();
                            time = new TimeCount(60000, 1000);
                            time.start();
                            break;
                        case Constants.ResponStatus.RESPONSE_SUCCESS:
                            et_tiecode.requestFocus();
                            time.cancel();
                            time = new TimeCount(60000, 1000);
                            time.start();
                            break;
                    }
                    // Runs for every result code, but while the timer is running the next onTick
                    // sets the button back to not clickable.
                    but_obtaintiecode.setClickable(true);
                }
            };
        }
    }

    /**
     * 手机绑定
     */
    public void OkTie() {
        tiecode = et_tiecode.getText().toString();
        // Only a code of exactly 4 characters is sent; any other length shows the error toast and
        // makes no request.
        if (tiecode.length() == 4) {
            tv_warn.setVisibility(View.INVISIBLE);
            Map<String, String> mParams = new HashMap<String, String>();
            mParams.put("verifyCode", tiecode);
            // The phone number travels in the path and the code travels as a parameter.
            String url =  "https://zwfw.huhhot.gov.cn/hs/cust/bindPhone/" + tiemobilecode;
            new MyOkHttpUtils(true, MobileTie.this, url, mParams) {
                @Override
                public void onIcityError(Call error, Exception e) {
                    ToastUtil.showShortToast(MobileTie.this, getString(R.string.common_error_server));
                }

                @Override
                public void onIcityResponse(int resultCode, String response) {
                    switch (resultCode) {
                        // Only a success stores the number in MyApplication and finishes; any
                        // other code leaves the screen unchanged.
                        case Constants.ResponStatus.RESPONSE_SUCCESS:
                            MyApplication.get().setLoginPhone(tiemobilecode);
                            finish();
                            break;
                    }
                }
            };
        } else {
            //验证码错误
            ToastUtil.showShortToast(this, getString(R.string.login_error5));
        }
    }
    /**
     * 获取验证码定时器
     */
    class TimeCount extends CountDownTimer {
        /**
         * The first argument is the total duration and the second is the tick interval, both in
         * milliseconds.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {// 计时完毕时触发
            but_obtaintiecode.setTextColor(Color.rgb(0, 104, 162));
            but_obtaintiecode.setText(getString(R.string.tv_verify_again));
            but_obtaintiecode.setBackgroundDrawable(getResources().getDrawable(R.drawable.but_obtaincode));
            but_obtaintiecode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时间隔触发
            but_obtaintiecode.setClickable(false);
            but_obtaintiecode.setBackgroundDrawable(getResources().getDrawable(R.drawable.but_obtaincode_time));
            but_obtaintiecode.setTextColor(Color.rgb(185, 185, 185));
            but_obtaintiecode.setText(millisUntilFinished / 1000 + getString(R.string.unit_second));
        }
    }
}
