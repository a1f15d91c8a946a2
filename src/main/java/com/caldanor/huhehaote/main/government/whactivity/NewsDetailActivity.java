package com.caldanor.huhehaote.main.government.whactivity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.net.MyNetUtils;
import com.caldanor.huhehaote.base.utils.EncryptUtil;
import com.caldanor.huhehaote.base.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 通知公告（内容）详情：标题取 infor_title，正文按 item_id 取自 getContentById
 */
public class NewsDetailActivity extends BaseActivity {
    private TextView news_detail_time;
    private TextView news_detail_content;
    private String itemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ((TextView) findViewById(R.id.title_new)).setText(R.string.news_detail_title);
        ((ImageView) findViewById(R.id.back_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.news_detail_title)).setText(getIntent().getStringExtra("infor_title"));
        news_detail_time = (TextView) findViewById(R.id.news_detail_time);
        news_detail_content = (TextView) findViewById(R.id.news_detail_content);
        itemId = getIntent().getStringExtra("item_id");
        getDetail();
    }

    private void getDetail() {
        showProgressDialog(R.string.progressing);
        new MyNetUtils("http://zwfw.huhhot.gov.cn/hs/c/api.inlcity/getDateTime", "time") {
            @Override
            public void onGovSuccess(String time) {
                Map<String, String> params = new HashMap<>();
                String encryptToke = "";
                try {
                    encryptToke = EncryptUtil.encryptToken(MyApplication.get().getAccessToken(), time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                params.put("validation", "1");
                params.put("access_token", encryptToke);
                params.put("id", itemId);
                new MyNetUtils("https://zwfw.huhhot.gov.cn/hs/c/api.inlcity/getContentById", "detail", "detail",
                        new org.json.JSONObject(params)) {
                    @Override
                    public void onGovSuccess(String success) {
                        closeProgressDialog();
                        JSONObject answer = null;
                        try {
                            answer = JSON.parseObject(success);
                        } catch (Exception e) {
                            MyApplication.get().logUtil.e(e);
                        }
                        JSONObject data = answer == null ? null : answer.getJSONObject("data");
                        if (answer == null || answer.getIntValue("state") != 1 || data == null) {
                            ToastUtil.showShortToast(NewsDetailActivity.this, answer == null
                                    ? getString(R.string.common_error_server) : answer.getString("message"));
                            return;
                        }
                        news_detail_time.setText(data.getString("CTIME"));
                        news_detail_content.setText(Html.fromHtml(data.getString("CONTENT")));
                    }

                    @Override
                    public void onGovError(Call error, Exception e) {
                        closeProgressDialog();
                        ToastUtil.showShortToast(NewsDetailActivity.this, R.string.common_error_server);
                    }
                };
            }

            @Override
            public void onGovError(Call error, Exception e) {
                closeProgressDialog();
                ToastUtil.showShortToast(NewsDetailActivity.this, R.string.common_error_server);
            }
        };
    }
}
