/*
 * Shows one hall's details taken from Intent extras: onCreate reads name, address, phone and time,
 * then initView finds the header and detail views and puts the title in the header, and initData
 * fills the detail rows. The extras must be read before initView, because it writes title into the
 * header. initView must run before initData, whose setText calls use the view fields it assigns.
 * changeTime reformats the raw time string into paired ranges before display.
 */
package com.caldanor.huhehaote.main.hall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.utils.StringUtils;

public class ViewDetailActivity extends BaseActivity {

    private LinearLayout hall_layout;
    private TextView hall_detail_address;
    private TextView hall_detail_phone;
    private TextView hall_detail_time;
    private String title;
    private String address;
    private String phone;
    private String time;
    private RelativeLayout iv_common_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hal_detail);
        // Any missing extra comes back as null; initData then falls back through its blank checks
        // for phone and time, but address is set without a check.
        title = getIntent().getStringExtra("name");
        address = getIntent().getStringExtra("address");
        phone = getIntent().getStringExtra("phone");
        time = getIntent().getStringExtra("time");
        initView();
        initData();
    }

    private void initView() {
        TextView comment_header_left = (TextView) findViewById(R.id.comment_header_left);
        TextView comment_header_right = (TextView) findViewById(R.id.comment_header_righttitle);
        TextView comment_header_title = (TextView) findViewById(R.id.tv_common_title);
        iv_common_back = (RelativeLayout) findViewById(R.id.iv_common_back);
        // The back area closes this screen with finish(), returning to whichever activity started
        // it.
        iv_common_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right-hand header title is hidden on this screen.
        comment_header_right.setVisibility(View.GONE);
        comment_header_title.setText(title);
        hall_layout = (LinearLayout) findViewById(R.id.hall_layout);
        hall_detail_address = (TextView) findViewById(R.id.hall_detail_address);
        hall_detail_phone = (TextView) findViewById(R.id.hall_detail_phone);
        hall_detail_time = (TextView) findViewById(R.id.hall_detail_time);

    }

    private void initData() {
        hall_detail_address.setText(address);
        // The phone is shown only when StringUtils.isBlank reports false; otherwise the
        // placeholder text "暂无" is shown.
        if (!StringUtils.isBlank(phone)) {
            hall_detail_phone.setText(phone);
        } else {
            hall_detail_phone.setText("暂无");
        }
        if (!StringUtils.isBlank(time)) {
            hall_detail_time.setVisibility(View.VISIBLE);
            // The time text is rewritten before display; when isBlank reports true, the whole
            // row is hidden instead.
            time = changeTime(time);
            hall_detail_time.setText(time);
        } else {
            hall_detail_time.setVisibility(View.GONE);
        }

    }

    /**
     * Splits on ';' after trimming and rejoins the pieces in pairs, the first of each pair
     * followed by '-' and the second by ';': "8:00;12:00;14:00;18:00" yields
     * "8:00-12:00;14:00-18:00;". With an odd count the last piece ends in '-', so
     * "9:00;17:00;20:00" gives "9:00-17:00;20:00-". String.split drops trailing empty strings, so
     * "8:00;12:00;" gives "8:00-12:00;".
     */
    private String changeTime(String time) {
        String[] times = time.trim().split(";");
        int flag = 0;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < times.length; i++) {
            // flag counts 1, 2, 1, 2 and so on; reaching 2 marks the end of a pair and resets it
            // to 0.
            if (++flag == 2) {
                flag = 0;
                sb.append(times[i]).append(";");
            } else {
                sb.append(times[i]).append("-");
            }
        }
        return sb.toString();
    }
}
