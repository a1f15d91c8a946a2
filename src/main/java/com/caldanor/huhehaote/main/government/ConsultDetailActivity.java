package com.caldanor.huhehaote.main.government;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.government.adapter.ConsultAnswerAdapter;
import com.caldanor.huhehaote.main.government.bean.ConsultAnswersBean;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 咨询/投诉详情: one consultation or complaint (extra consultId, type "consults" or "complain") with
 * the replies it got. With the extra finsh set, a "关闭" button ends the whole chain (result 104).
 */
public class ConsultDetailActivity extends BaseActivity implements View.OnClickListener {
    private String consultId;
    private String type;
    private final ArrayList<ConsultAnswersBean.Answer> thread = new ArrayList<>();
    private ConsultAnswerAdapter adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_detail);
        consultId = getIntent().getStringExtra("consultId");
        type = getIntent().getStringExtra("type");
        String finsh = getIntent().getStringExtra("finsh");

        TextView title = (TextView) findViewById(R.id.title_new);
        title.setText("complain".equals(type) ? R.string.title_complain_detail : R.string.title_consult_detail);
        findViewById(R.id.back_iv).setOnClickListener(this);
        TextView close = (TextView) findViewById(R.id.consult_detail_close);
        close.setVisibility(StringUtils.isBlank(finsh) ? View.GONE : View.VISIBLE);
        close.setOnClickListener(this);
        emptyView = (TextView) findViewById(R.id.consult_detail_empty);
        ListView listView = (ListView) findViewById(R.id.consult_detail_lv);
        adapter = new ConsultAnswerAdapter(this, thread);
        listView.setAdapter(adapter);
        getThread();
    }

    private void getThread() {
        showProgressDialog(R.string.progressing);
        String url = "https://service.example/hs/question/" + consultId + "/answers?type=" + type;
        new MyOkHttpUtils(false, this, url, null) {
            @Override
            public void onIcityError(Call call, Exception e) {
                closeProgressDialog();
                ToastUtil.showShortToast(ConsultDetailActivity.this, R.string.common_error_server);
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                closeProgressDialog();
                if (resultCode == Constants.ResponStatus.RESPONSE_SUCCESS) {
                    ConsultAnswersBean bean = FastJsonUtils.getObject(response, ConsultAnswersBean.class);
                    if (bean != null && bean.getItems() != null) {
                        thread.clear();
                        thread.addAll(bean.getItems());
                        adapter.notifyDataSetChanged();
                    }
                }
                emptyView.setVisibility(thread.isEmpty() ? View.VISIBLE : View.GONE);
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.consult_detail_close:
                setResult(104);
                finish();
                break;
        }
    }
}
