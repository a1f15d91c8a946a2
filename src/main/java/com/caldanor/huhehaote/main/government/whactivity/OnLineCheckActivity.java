/*
 * Collects the applicant's ID number, name and phone for one service item, validates them, and
 * opens OnlineUploadActivity with these values plus the item id, code and name from the launching
 * intent. initView prefills the phone and card fields from the login data, and initData then
 * overwrites fields with the stored user-info values when those are non-empty. A radio group shows
 * or hides a bottom section for another applicant. When "no" is checked, that section's ID and
 * name become required and are forwarded in place of the user's own. Validation stops at the first
 * failing field and shows a toast.
 */
package com.caldanor.huhehaote.main.government.whactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;

import java.util.Locale;

public class OnLineCheckActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Item name, id and code come from the launching intent. The name is shown in things_name, and
     * all three are forwarded unchanged to the upload screen.
     */
    private String title, item_id, item_code;
    private TextView tv_write_evaluate;
    private EditText number, phone_num, user_name, number_others, name_others;
    private RelativeLayout phone_num_layou;
    private ImageView iv_life_back;
    private TextView title_name;
    private TextView mThingsName;
    private RadioGroup radioGroup;//single choice
    private RadioButton yesRadioButton, noRadioButton;
    private LinearLayout ll_bottom;
    private RelativeLayout card_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlinecheck_evaluate_new);
        title = getIntent().getStringExtra("item_name");
        item_id = getIntent().getStringExtra("item_id");
        item_code = getIntent().getStringExtra("item_code");
        initView();
        // initData must follow initView: it writes into EditTexts that initView looks up, and its
        // values must override the prefill set there.
        initData();
    }

    private void initView() {
        number = (EditText) findViewById(R.id.number);
        phone_num = (EditText) findViewById(R.id.phone_num);
        phone_num.setText(MyApplication.get().getLoginPhone());
        card_num = (RelativeLayout) findViewById(R.id.card_num);
        user_name = (EditText) findViewById(R.id.user_name);
        title_name = (TextView) findViewById(R.id.title_new);
        mThingsName = (TextView) findViewById(R.id.things_name);
        mThingsName.setText(title);
        number_others = (EditText) findViewById(R.id.number_others);
        number.setText(MyApplication.get().getUserCard());
        name_others = (EditText) findViewById(R.id.name_others);
        phone_num_layou = (RelativeLayout) findViewById(R.id.phone_num_layou);
        iv_life_back = (ImageView) findViewById(R.id.back_iv);
        iv_life_back.setOnClickListener(this);
        radioGroup = (RadioGroup) findViewById(R.id.rg_online);
        radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        yesRadioButton = (RadioButton) findViewById(R.id.rb_online_yes);
        noRadioButton = (RadioButton) findViewById(R.id.rb_online_no);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_onlinecheck_bottom);
        tv_write_evaluate = (TextView) findViewById(R.id.bt_commit);
        tv_write_evaluate.setOnClickListener(this);

        title_name.setText("在线办理");
    }

    private void initData() {
        // Each field is overwritten only when the stored value is non-empty, so an empty user-info
        // value keeps the login card or phone set in initView.
        if (!TextUtils.isEmpty(MyApplication.get().getUserInfoIdCard())) {
            number.setText(MyApplication.get().getUserInfoIdCard());
        }
        if (!TextUtils.isEmpty(MyApplication.get().getUserInfoName())) {
            user_name.setText(MyApplication.get().getUserInfoName());
        }
        if (!TextUtils.isEmpty(MyApplication.get().getUserInfoPhone())) {
            phone_num.setText(MyApplication.get().getUserInfoPhone());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_commit:
                // Validation below uses this trimmed copy, but the empty check reads the untrimmed
                // text. Input of only spaces therefore passes the empty check and goes to
                // IDCardValidate as an empty string.
                String str_idcard = number.getText().toString().trim();
                // The other-applicant fields are checked only when "no" is checked, and before the
                // user's own fields, so their errors appear first.
                if (noRadioButton.isChecked()) {
                    String numberother = number_others.getText().toString().trim();
                    if (numberother.equals("")) {
                        Toast.makeText(this, "未填写申请人证件编号", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // A non-empty result is treated as the error message to show, and an empty
                    // string means the ID passed. Lowercasing with Locale.US keeps the result
                    // independent of the device locale.
                    String idcardother = StringUtils.IDCardValidate(numberother.toLowerCase(Locale.US));
                    if (!"".equals(idcardother)) {
                        ToastUtil.showShortToast(this, idcardother);
                        return;
                    }
                    String name = name_others.getText().toString().trim();
                    if (name.equals("")) {
                        Toast.makeText(this, "未填写申请人姓名", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                if (number.getText().toString().equals("")) {
                    Toast.makeText(this, "未填写证件编号", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    String errormsg = StringUtils.IDCardValidate(str_idcard.toLowerCase(Locale.US));
                    if (!"".equals(errormsg)) {
                        ToastUtil.showShortToast(this, errormsg);
                        return;
                    }
                }
                if (user_name.getText().toString().equals("")) {
                    Toast.makeText(this, "未填写姓名", Toast.LENGTH_LONG).show();
                    return;
                } else if (phone_num.getText().toString().equals("")) {
                    Toast.makeText(this, "未填写联系电话", Toast.LENGTH_LONG).show();
                    return;
                } else if (!StringUtils.isMobile(phone_num.getText().toString().trim())) {
                    Toast.makeText(this, "请填写正确手机号", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    // card_id, name and phone always carry the user's own entries. bottom_card and
                    // bottom_name switch to the other applicant's trimmed values when "no" is
                    // checked, and otherwise repeat the user's untrimmed card and name.
                    Intent intent = new Intent(this, OnlineUploadActivity.class);
                    intent.putExtra("card_id", number.getText().toString());
                    intent.putExtra("name", user_name.getText().toString());
                    intent.putExtra("phone", phone_num.getText().toString());
                    intent.putExtra("bottom_type", phone_num.getText().toString());
                    intent.putExtra("bottom_card", noRadioButton.isChecked() ? number_others.getText().toString().trim() : number.getText().toString());
                    intent.putExtra("bottom_name", noRadioButton.isChecked() ? name_others.getText().toString().trim() : user_name.getText().toString());
                    intent.putExtra("item_id", item_id);
                    intent.putExtra("item_code", item_code);
                    intent.putExtra("item_name", title);
                    startActivity(intent);
                }
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }

    /**
     * As a field initializer it is created with the activity, before onCreate, so it already
     * exists when initView registers it. Any checked id other than the two buttons is ignored. The
     * starting visibility of ll_bottom comes from the layout.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            switch (checkedId) {
                case R.id.rb_online_yes:
                    ll_bottom.setVisibility(View.GONE);
                    break;
                case R.id.rb_online_no:
                    ll_bottom.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
}
