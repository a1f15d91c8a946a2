/*
 * Shows a complaint form prefilled from the business record in the launching Intent and submits it
 * in two network steps. The first step fetches a server time, and the second posts the complaint
 * with an access token encrypted using that time. initIntent must run before initView, because
 * initView reads the record's fields straight into the name and matter views. The submit button
 * starts sendComplaintToNet: the time request's success callback builds and sends the complaint
 * request, and only that request's success closes the screen. A failure at either step shows the
 * same toast and leaves the form open.
 */
package com.caldanor.huhehaote.main.government;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.net.MyNetUtils;
import com.caldanor.huhehaote.base.utils.EncryptUtil;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.user.bean.MyBusiness;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class ComplaintActivity extends BaseActivity implements View.OnClickListener {
    private EditText mName;
    private EditText mPhone;
    private TextView mThings;
    private EditText mTitle;
    private EditText mContent;
    private TextView mSubmit;
    /**
     * Record taken from the "data" extra; the applicant name, matter, department and business ids
     * sent with the complaint all come from it. initView dereferences it, so the extra has to be
     * present.
     */
    private MyBusiness.DataBean mbean;
    private RadioGroup mRgType;
    /**
     * Set by the radio group: 0 for the yes button, which is also the value before any change, and
     * 1 for the no button.
     */
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        // Must come before initView, which reads mbean's fields.
        initIntent();
        initView();
    }

    private void initIntent() {
        mbean = (MyBusiness.DataBean) getIntent().getSerializableExtra("data");
    }

    private void initView() {
        TextView xinTitle = (TextView)findViewById(R.id.title_new);
        xinTitle.setText("办件投诉");

        ImageView backIv = (ImageView)findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);
        mName = (EditText) findViewById(R.id.business_complaint_name);
        mName.setText(mbean.getSQRMC());
        mPhone = (EditText) findViewById(R.id.business_complaint_phone);
        // The phone is taken from the logged-in session held by the application, not from the
        // record, and the request below reads the session again rather than this field.
        mPhone.setText(MyApplication.get().getLoginPhone());
        mThings = (TextView) findViewById(R.id.business_complaint_things_name);
        mThings.setText(mbean.getSXMC());
        mTitle = (EditText) findViewById(R.id.business_complaint_title);
        mContent = (EditText) findViewById(R.id.complain_content);
        mSubmit = (TextView) findViewById(R.id.bt_commit);
        mSubmit.setOnClickListener(this);
        mRgType = (RadioGroup) findViewById(R.id.rg_type);
        mRgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, @IdRes final int checkedId) {
                // Any other checked id leaves type as it was.
                switch (checkedId) {
                    case R.id.rb_online_yes:
                        ComplaintActivity.this.type = 0;
                        break;
                    case R.id.rb_online_no:
                        ComplaintActivity.this.type = 1;
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_commit:
                sendComplaintToNet();
                break;
            case R.id.back_iv:
                this.finish();
                break;
        }
    }

    private void sendComplaintToNet() {

        // Only the helper's constructor is called here, and nothing keeps a reference to it; the
        // overridden callbacks carry the rest of the flow.
        MyNetUtils getTime = new MyNetUtils("http://zwfw.huhhot.gov.cn/hs/c/api.inlcity/getDateTime", "time") {

            @Override
            public void onGovSuccess(String success) {
                // Here success holds the body returned by the time request, which is used only as
                // the second argument to encryptToken.
                String url = "https://zwfw.huhhot.gov.cn/hs/c/api.inlcity/iCityAddGuestBook";
                Map<String, String> mParams = new HashMap<>();
                String encryptToke = "";
                try {
                    encryptToke = EncryptUtil.encryptToken(MyApplication.get().getAccessToken(), success);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mParams.put("access_token", encryptToke);
                mParams.put("username", mbean.getSQRMC());
                mParams.put("phone", MyApplication.get().getLoginPhone());
                mParams.put("email", "");
                // Title and content are read when the time response arrives, not when submit is
                // pressed, so they reflect the form's text at that moment, trimmed of surrounding
                // whitespace.
                mParams.put("title", mTitle.getText().toString().trim());
                mParams.put("region_id", MyApplication.get().getBannerRegionId());
                mParams.put("depart_name", mbean.getSJDW());
                mParams.put("depart_id", mbean.getSJDWDM());
                mParams.put("sxmc", mbean.getSXMC());
                mParams.put("sxbm", mbean.getSXBM());
                mParams.put("sxid", mbean.getSXID());
                mParams.put("busi_id", mbean.getSBLSH());
                mParams.put("type", "3");
                mParams.put("user_id", MyApplication.get().getUserId_2());
                mParams.put("ly", "govApp");
                mParams.put("content", mContent.getText().toString().trim());
                // Every value in the map is a String, so the JSON body has only string fields,
                // including "type" and the possibly blank "email".
                JSONObject jsonObject = new JSONObject(mParams);
                MyNetUtils myNetUtils = new MyNetUtils(url, "iCityAddGuestBook", "iCityAddGuestBook", jsonObject) {
                    @Override
                    public void onGovSuccess(String success) {
                        MyApplication.get().logUtil.e(success);
                        ToastUtil.showShortToast(ComplaintActivity.this, "投诉成功");
                        // The screen closes only after the complaint request itself succeeds.
                        finish();
                    }

                    @Override
                    public void onGovError(final Call error, final Exception e) {
                        ToastUtil.showShortToast(ComplaintActivity.this, "投诉失败");
                    }
                };
            }

            @Override
            public void onGovError(final Call error, final Exception e) {
                // This error belongs to the time request; the complaint request is never built in
                // that case, yet the user sees the same message as a failed post.
                ToastUtil.showShortToast(ComplaintActivity.this, "投诉失败");
            }
        };
    }
}
