/*
 * Screen for rating one finished business record: it shows the record's number, unit and time,
 * then collects three star ratings and free text and submits them. Submitting takes two requests
 * in a chain. The first request's result string is combined with the app's access token by
 * EncryptUtil.encryptToken, and the rating request is built and sent only from inside that success
 * callback. The record comes from the launching intent and feeds both the header views and most
 * request fields, so it must be read before the views are filled.
 */
package com.caldanor.huhehaote.main.government;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.net.MyNetUtils;
import com.caldanor.huhehaote.base.utils.EncryptUtil;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.user.bean.MyBusiness;
import com.caldanor.huhehaote.main.user.view.StarBar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class AppraiseActivity extends BaseActivity implements View.OnClickListener {

    private StarBar mTimeBar;
    private StarBar mServiceBar;
    private StarBar mMajorBar;
    private TextView mSubmit;
    private String mNumber;
    private String mSection;
    private String mTime;
    private EditText mContent;
    /**
     * Record being rated, taken from the intent extra named data; initView dereferences it right
     * away, so that extra must be present.
     */
    private MyBusiness.DataBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraise);
        // Must run before initView, which reads mBean to fill the header.
        initeIntent();
        initView();
    }

    private void initeIntent() {
        mBean = (MyBusiness.DataBean) getIntent().getSerializableExtra("data");
    }


    private void initView() {
        TextView mTitle = (TextView) findViewById(R.id.title_new);
        mTitle.setText("办件评价");
        ImageView mBack = (ImageView) findViewById(R.id.back_iv);
        mBack.setOnClickListener(this);
        TextView number = (TextView) findViewById(R.id.business_appraise_number_tv);
        TextView section = (TextView) findViewById(R.id.business_appraise_section_tv);
        TextView time = (TextView) findViewById(R.id.business_appraise_time_tv);
        number.setText(mBean.getSBLSH());
        section.setText(mBean.getSJDW());
        time.setText(mBean.getSBSJCHAR());
        mServiceBar = (StarBar) findViewById(R.id.service_starBar);
        mServiceBar.setIntegerMark(true);
        mTimeBar = (StarBar) findViewById(R.id.time_starBar);
        mTimeBar.setIntegerMark(true);
        mMajorBar = (StarBar) findViewById(R.id.major_starBar);
        mMajorBar.setIntegerMark(true);
        mSubmit = (TextView) findViewById(R.id.bt_commit);
        mSubmit.setOnClickListener(this);
        mContent = (EditText) findViewById(R.id.appraise_content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_commit:
                sendAppraiseToNet();
                break;
            case R.id.back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    private void sendAppraiseToNet() {
        // All three bars need a nonzero mark; if any is zero, a toast asks for ratings and nothing
        // is sent.
        if (mServiceBar.getStarMark() == 0 || mTimeBar.getStarMark() == 0 || mMajorBar.getStarMark() == 0) {
            ToastUtil.showShortToast(this, "请进行星级评价");
            return;
        }
        new MyNetUtils("http://service.example/hs/c/api.inlcity/getDateTime", "time") {
            @Override
            public void onGovSuccess(String result) {
                String url = "https://service.example/hs/c/api.inlcity/insertEvaluation";
                Map<String, String> mParams = new HashMap<>();
                // If encryptToken throws, access keeps this empty value and the rating request is
                // still built with it.
                String access = "";
                try {
                    access = EncryptUtil.encryptToken(MyApplication.get().getAccessToken(), result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The cast applies to the summed marks, and dividing by 3 is integer division, so
                // the mean is truncated: marks 5, 4 and 4 sum to 13 and give STAR_LEVEL 4.
                int star = (int) (mTimeBar.getStarMark() + mServiceBar.getStarMark() + mMajorBar.getStarMark()) / 3;
                mParams.put("TIME_STAR_LEVEL", "" + mTimeBar.getStarMark());
                mParams.put("QUALITY_STAR_LEVEL", "" + mServiceBar.getStarMark());
                mParams.put("MAJOR_STAR_LEVEL", "" + mMajorBar.getStarMark());
                mParams.put("access_token", access);
                mParams.put("SBLSH", mBean.getSBLSH());
                mParams.put("SQRMC", mBean.getSQRMC());
                // The text is trimmed; an empty comment is allowed and goes out as an empty
                // string.
                mParams.put("EVALUATE_CONTENT", mContent.getText().toString().trim());
                mParams.put("CreatorId", MyApplication.get().getUserId_2());
                mParams.put("DEPT_NAME", mBean.getSJDW());
                mParams.put("STAR_LEVEL", star + "");
                mParams.put("ITEM_CODE", mBean.getSXBM());
                mParams.put("ITEM_ID", mBean.getSXID());
                mParams.put("ITEM_NAME", mBean.getSBXMMC());
                mParams.put("DEPT_ID", mBean.getSJDWDM());
                mParams.put("DEPT_NAME", mBean.getSJDW());
                mParams.put("REGION_ID", mBean.getSJDWDM());
                mParams.put("APPLY_SUBJECT", mBean.getSXMC());
                mParams.put("ly", "icity365");
                // Every value in the map, the star levels included, goes into the JSON object as a
                // string.
                JSONObject jsonObject = new JSONObject(mParams);
                new MyNetUtils(url, "insertEvaluation", "insertEvaluation", jsonObject) {
                    @Override
                    public void onGovSuccess(String result) {
                        MyApplication.get().logUtil.e(result);
                        ToastUtil.showShortToast(AppraiseActivity.this, "评价成功");
                        // The screen closes only on success; either failure toast leaves it open
                        // with the entered ratings, so the user can submit again.
                        AppraiseActivity.this.finish();
                    }

                    @Override
                    public void onGovError(Call call, Exception e) {
                        ToastUtil.showShortToast(AppraiseActivity.this, "评价失败");
                    }
                };

            }

            @Override
            public void onGovError(Call call, Exception e) {
                // Reached when the first request fails, so no rating request is built.
                ToastUtil.showShortToast(AppraiseActivity.this, "评价失败");
            }
        };


    }
}
