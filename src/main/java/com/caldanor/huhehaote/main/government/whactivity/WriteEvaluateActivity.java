/*
 * Lets the user give an item a star rating from 1 to 5 and written feedback, then posts it to an
 * evaluation service. The radio group keeps level current, starting at 5. The finish button
 * rejects blank text and otherwise calls saveEvaluate, which sends the item id and name read from
 * the launching intent. A reply whose total reads "1.0" closes the screen. Any other reply shows
 * the server's message.
 */
package com.caldanor.huhehaote.main.government.whactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.constants.UserInfoConstant;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 撰写评价
 */
public class WriteEvaluateActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_life_back;
    private TextView tv_write_title;
    private TextView tv_write_evaluate_finish;
    private EditText et_write_evaluate_content;
    private RadioButton verygoodRadioButton;
    private RadioButton goodRadioButton;
    private RadioButton basicRadioButton;
    private RadioButton badRadioButton;
    private RadioButton verybadRadioButton;
    /**
     * Starts at 5 to match the "very good" button, which initView checks first.
     */
    private int level = 5;
    private RadioGroup radioGroup;
    private String itemId;
    private String item_name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_evaluate);
        initView();

        initData();
        // The item fields are read after initView, which is fine because they are only used when
        // the user submits.
        itemId = getIntent().getStringExtra("item_id");
        item_name =getIntent().getStringExtra("item_name");

    }

    private void initView() {
        tv_write_title = (TextView) findViewById(R.id.tv_write_title);
        tv_write_title.setText(UserInfoConstant.ChannelName);
        tv_write_evaluate_finish = (TextView) findViewById(R.id.tv_write_evaluate_finish);
        tv_write_evaluate_finish.setOnClickListener(this);
        iv_life_back = (ImageView) findViewById(R.id.iv_write_back);
        iv_life_back.setOnClickListener(this);
        verygoodRadioButton = (RadioButton) findViewById(R.id.rb_verygood);
        goodRadioButton = (RadioButton) findViewById(R.id.rb_good);
        basicRadioButton = (RadioButton) findViewById(R.id.rb_basegood);
        badRadioButton = (RadioButton) findViewById(R.id.rb_bad);
        verybadRadioButton = (RadioButton) findViewById(R.id.verybad);
        verygoodRadioButton.performClick();
        et_write_evaluate_content = (EditText) findViewById(R.id.et_write_evaluate_content);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_write_back:
                finish();
                break;
            case R.id.tv_write_evaluate_finish:
                // Blank text is rejected here, so a request is only sent with some content.
                if (StringUtils.isBlank(et_write_evaluate_content.getText().toString())) {
                    ToastUtil.showShortToast(WriteEvaluateActivity.this, "评价内容不能为空!");
                } else {
                    saveEvaluate();
                }
                break;
        }
    }

    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // Button ids map to 5 down to 1 from "very good" to "very bad". An id not listed
            // leaves level unchanged.
            switch (i) {
                case R.id.rb_verygood:
                    level = 5;
                    break;
                case R.id.rb_good:
                    level = 4;
                    break;
                case R.id.rb_basegood:
                    level = 3;
                    break;
                case R.id.rb_bad:
                    level = 2;
                    break;
                case R.id.verybad:
                    level = 1;
                    break;
            }
        }
    };

    //  提交评价
    private void saveEvaluate() {
        String url = "https://zwfw.huhhot.gov.cn/hs/c/api.icity/insertGuideEvaluation";
        Map<String, String> mParams = new HashMap<>();
        mParams.put("access_token", MyApplication.get().getAccessToken());
        mParams.put("item_id", itemId);
        mParams.put("evaluate_type", "3");
        mParams.put("evaluate_content", et_write_evaluate_content.getText().toString());
        // For example, level 4 is sent as the text "4".
        mParams.put("star_level", level + "");
        mParams.put("region_id", "230833000000");
        mParams.put("dept_name", "");
        mParams.put("item_name",item_name);
        // Nothing is called on this instance after it is built, so building it is what issues the
        // request. The two overrides handle a failed call and the server's reply.
        new MyOkHttpUtils(true, this,url, mParams) {
            @Override
            public void onIcityError(Call call, Exception e) {
                ToastUtil.showShortToast(WriteEvaluateActivity.this, "服务器异常,提交评论失败！");
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                try {
                    HashMap<String, Object> datas = FastJsonUtils.getObject(response, HashMap.class);
                    // The value is turned into text by concatenation, so only a value whose text
                    // is exactly "1.0" counts as success. A missing key becomes "null" and leads
                    // to the message toast.
                    String total = datas.get("total") + "";
                    if ("1.0".equals(total)) {
                        ToastUtil.showShortToast(WriteEvaluateActivity.this, "评价成功");
                        finish();
                    } else {
                        ToastUtil.showShortToast(WriteEvaluateActivity.this, "" + datas.get("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast(WriteEvaluateActivity.this, "服务器异常,提交评论失败！");
                }
            }
        };
    }

}
