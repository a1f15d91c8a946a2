/*
 * Takes a serial number and password, rejects either if empty after trimming, and opens
 * WHh5Activity with both values and a source tag as extras.
 */
package com.caldanor.huhehaote.main.government;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.government.whactivity.WHh5Activity;

/**
 * Description:申办进度查询
 */

public class ProgressQueryActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_name;
    private ImageView iv_life_back;
    private EditText mId;
    private EditText mPwd;
    private TextView mSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_query_progress);
        initView();
    }

    private void initView() {
        title_name = (TextView) findViewById(R.id.title_new);
        mId = (EditText) findViewById(R.id.id_et);
        mPwd = (EditText) findViewById(R.id.pwd_et);
        mSubmit = (TextView) findViewById(R.id.bt_commit);
        mSubmit.setOnClickListener(this);

        iv_life_back = (ImageView) findViewById(R.id.back_iv);
        iv_life_back.setOnClickListener(this);

        // The title is set in code rather than taken from the layout.
        title_name.setText("进度查询");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_commit:
                    String id = mId.getText().toString().trim();
                    String pwd = mPwd.getText().toString().trim();
                    // The id is checked before the password, and each failure shows its own toast
                    // and returns before any navigation.
                    if(TextUtils.isEmpty(id)){
                        ToastUtil.showShortToast(ProgressQueryActivity.this,"流水号不能为空");
                        return;
                    }
                    if(TextUtils.isEmpty(pwd)){
                        ToastUtil.showShortToast(ProgressQueryActivity.this,"密码不能为空");
                        return;
                    }

                Intent intentProgress = new Intent(ProgressQueryActivity.this,WHh5Activity.class);
                // The comefrom value is passed to WHh5Activity as a fixed string and differs from
                // this class's name.
                intentProgress.putExtra("comefrom","ProgressAskActivity");
                intentProgress.putExtra("common_h5_title","进度查询");
                intentProgress.putExtra("id",id);
                intentProgress.putExtra("pwd",pwd);
                // This activity is not finished, so back returns here with both fields still
                // filled.
                startActivity(intentProgress);
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
