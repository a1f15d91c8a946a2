package com.caldanor.huhehaote.main.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;

/**
 * 扫一扫。扫码需要摄像头，本界面只说明这一点并可返回
 */
public class CaptureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ((TextView) findViewById(R.id.title_new)).setText(R.string.capture_title);
        ImageView back = (ImageView) findViewById(R.id.back_iv);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
