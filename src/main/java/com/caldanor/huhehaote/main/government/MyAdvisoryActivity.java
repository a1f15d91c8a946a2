/*
 * Runs a consultation form. A department spinner is filled from the department API, and each
 * department selection loads that department's matters into a second spinner. deparaName and
 * matterName follow the current selections and go into the submission. depList and matList mirror
 * the spinner adapters, so spinner positions index into them. Submitting validates the text
 * fields, fetches the server time, encrypts the access token with that time, posts the form, and
 * closes the screen when the reply's message is "OK".
 */
package com.caldanor.huhehaote.main.government;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.net.MyNetUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.EncryptUtil;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.government.adapter.MySpinnerAdapter;
import com.caldanor.huhehaote.main.government.adapter.MySpinnerMtAdapter;
import com.caldanor.huhehaote.main.government.bean.DepartBean;
import com.caldanor.huhehaote.main.government.bean.MyMatterBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAdvisoryActivity extends BaseActivity implements View.OnClickListener {

    private Spinner advisory_spinner_depart;
    private Spinner advisory_spinner_matter;
    private EditText advisory_edt_name;
    private EditText advisory_edt_phone;
    private EditText advisory_edt_title;
    private EditText advisory_edt_content;
    private TextView advisory_commit;
    private TextView title_new;

    private MySpinnerAdapter departadapter;
    private MySpinnerMtAdapter matterAdapter;
    /**
     * Kept in step with departadapter. onItemSelected uses its position argument as an index into
     * this list.
     */
    private List<DepartBean.OrganBean> depList;
    /**
     * Kept in step with matterAdapter. It is cleared when a department has no matters.
     */
    private List<MyMatterBean.DataBean> matList;
    /**
     * Stays null until the department list first loads, and is then set to the first department's
     * name.
     */
    private String deparaName;
    /**
     * Empty when the selected department has no matters. It is sent as "sxmc".
     */
    private String matterName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_advisory);
        initView();

    }

    private void initView() {
        advisory_spinner_depart = (Spinner) findViewById(R.id.advisory_spinner_depart);
        advisory_spinner_matter = (Spinner) findViewById(R.id.advisory_spinner_matter);
        advisory_edt_name = (EditText) findViewById(R.id.advisory_edt_name);
        advisory_edt_phone = (EditText) findViewById(R.id.advisory_edt_phone);
        advisory_edt_title = (EditText) findViewById(R.id.advisory_edt_title);
        advisory_edt_content = (EditText) findViewById(R.id.advisory_edt_content);
        advisory_commit = (TextView) findViewById(R.id.advisory_commit);
        advisory_commit.setOnClickListener(this);

        title_new = (TextView) findViewById(R.id.title_new);
        title_new.setText(getResources().getString(R.string.gov_consult));

        // Both adapters start without data and are filled later through update().
        departadapter = new MySpinnerAdapter(MyAdvisoryActivity.this, null);
        matterAdapter = new MySpinnerMtAdapter(MyAdvisoryActivity.this, null);
        advisory_spinner_depart.setAdapter(departadapter);
        advisory_spinner_matter.setAdapter(matterAdapter);
        depList = new ArrayList<>();
        matList = new ArrayList<>();
        getDataFromNet();
        advisory_spinner_depart.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Uses the department's CODE to reload the matter spinner, and remembers its NAME
                // for submission.
                getMatterDate(depList.get(i).getCODE());
               deparaName= depList.get(i).getNAME();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        advisory_spinner_matter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Records the chosen matter's name. It is replaced again when a new department's
                // matters arrive.
                matterName = matList.get(i).getNAME();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Requests the department list for the region returned by getBannerRegionId, while matters use
     * getChoiceCityCode.
     */
    public void getDataFromNet() {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("region_code", MyApplication.get().getBannerRegionId());
        JSONObject jsonObject = new JSONObject(mParams);
        new MyNetUtils("http://zwfw.huhhot.gov.cn/hs/c/api.inlcity/getDeptList", "depart", "depart", jsonObject) {
            @Override
            public void onGovSuccess(String success) {
                MyApplication.get().logUtil.i(success);
                DepartBean temp = FastJsonUtils.getObject(success, DepartBean.class);
                // Only a non-empty list replaces the current departments. An empty or missing list
                // keeps the previous entries.
                if (temp.getOrgan() != null && temp.getOrgan().size() != 0) {
                    depList.clear();
                    depList.addAll(temp.getOrgan());
                    // Defaults the selection to the first department, so a name is sent even if
                    // the user never touches the spinner.
                    deparaName = depList.get(0).getNAME();
                    departadapter.update(temp.getOrgan());
                    // Loads matters for the first department straight away.
                    getMatterDate(temp.getOrgan().get(0).getCODE());
                }
            }

            @Override
            public void onGovError(Call error, Exception e) {
                ToastUtil.showShortToast(MyAdvisoryActivity.this.context, "部门加载失败，请检查网络连接或者稍后重试");
            }
        };
    }

    /**
     * Asks for the first page of up to 100 matters for one department. Only that page is loaded,
     * so any further matters are not shown.
     */
    private void getMatterDate(String dept_id) {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("limit", "100");
        mParams.put("page", "1");
        mParams.put("cat", "dept");
        mParams.put("dept_id", dept_id);
        MyApplication.get().logUtil.e(dept_id);
        mParams.put("region_code", MyApplication.get().getChoiceCityCode());
        JSONObject jsonObject = new JSONObject(mParams);
        new MyNetUtils("http://zwfw.huhhot.gov.cn/hs/c/api.inlcity/getMattersList", "matter", "matter", jsonObject) {
            @Override
            public void onGovSuccess(String success) {
                MyApplication.get().logUtil.i(success);
                MyMatterBean temp = FastJsonUtils.getObject(success, MyMatterBean.class);
                if (temp.getData() != null && temp.getData().size() != 0) {
                    matList.clear();
                    matList.addAll(temp.getData());
                    // Defaults to the first matter, mirroring the department default.
                    matterName = matList.get(0).getNAME();
                    matterAdapter.update(temp.getData());
                } else {
                    // Clearing and resetting matterName to "" stops the previous department's
                    // matter from being submitted under the new department.
                    matList.clear();
                    matterName = "";
                    matterAdapter.update(new ArrayList<MyMatterBean.DataBean>());
                }
            }

            @Override
            public void onGovError(Call error, Exception e) {

            }
        };
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.advisory_commit:
                commitValue();
                break;
        }
    }

    //提交值
    private void commitValue() {
        // Checks run in order: name, phone, title, then content. The first failing check shows a
        // toast and stops, so nothing is sent.
        if (StringUtils.isBlank(advisory_edt_name.getText().toString())) {
            ToastUtil.showShortToast(context, "反映人姓名不能为空");
            return;
        }
        if (StringUtils.isBlank(advisory_edt_phone.getText().toString())) {
            ToastUtil.showShortToast(context, "反映人手机号不能为空");
            return;
        }
        // Only the length is checked. "1380013800" (10 characters) is rejected, while any 11
        // characters are accepted.
        if (advisory_edt_phone.getText().toString().length() != 11) {
            ToastUtil.showShortToast(context, "请输入正确手机号");
            return;
        }
        if (StringUtils.isBlank(advisory_edt_title.getText().toString())) {
            ToastUtil.showShortToast(context, "标题不能为空");
            return;
        }
        if (StringUtils.isBlank(advisory_edt_content.getText().toString())) {
            ToastUtil.showShortToast(context, "内容不能为空");
            return;
        }

        // The server time is fetched first, and its response string is used with the access token
        // in EncryptUtil.encryptToken.
        new MyNetUtils("http://zwfw.huhhot.gov.cn/hs/c/api.inlcity/getDateTime", "time") {
            @Override
            public void onGovSuccess(String success) {

                // https://zwfw.huhhot.gov.cn/hs/c/api.inlcity/getGuestBookDetail
                String url = "https://zwfw.huhhot.gov.cn/hs/c/api.inlcity/getGuestBookDetail";

                Map<String, String> mParams = new HashMap<>();
                String encryptToke = "";
                // If encryption throws, the stack trace is printed and encryptToke stays "", which
                // is still sent as access_token.
                try {
                    encryptToke = EncryptUtil.encryptToken(MyApplication.get().getAccessToken(), success);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Fixed values: validation "1" and type "2". Ids, email and matter code are sent
                // empty, and matter and department go by name only.
                mParams.put("validation", "1");
                mParams.put("access_token", encryptToke);
                mParams.put("username", advisory_edt_name.getText().toString());
                mParams.put("phone", advisory_edt_phone.getText().toString());
                mParams.put("email", "");
                mParams.put("title", advisory_edt_title.getText().toString());
                mParams.put("content", advisory_edt_content.getText().toString());
                mParams.put("region_id", "");
                mParams.put("depart_name", deparaName);
                mParams.put("depart_id", "");
                mParams.put("sxmc", matterName);
                mParams.put("sxbm", "");
                mParams.put("sxid", "");
                mParams.put("busi_id", "");
                mParams.put("type", "2");
                mParams.put("user_id", MyApplication.get().getUserId_2());
                mParams.put("ly", " govApp");
                JSONObject jsonObject = new JSONObject(mParams);

                MyApplication.get().logUtil.e(deparaName);
                MyApplication.get().logUtil.e(deparaName);

                // Posts the form. Success means the reply's "message" equals "OK" exactly, and the
                // screen then closes.
                new MyNetUtils(url, "banner", "banner", jsonObject) {
                    @Override
                    public void onGovSuccess(String success) {
                        MyApplication.get().logUtil.e(success);

                        try {
                            JSONObject jsonObject1 = new JSONObject(success);
                            String message = jsonObject1.getString("message");
                            if ("OK".equals(message)) {
                                ToastUtil.showShortToast(MyAdvisoryActivity.this.context, "提交成功");
                                MyAdvisoryActivity.this.finish();
                            } else {
                                ToastUtil.showShortToast(MyAdvisoryActivity.this.context, "提交失败，请检查网络连接或者稍后重试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast(MyAdvisoryActivity.this.context, "提交失败，请检查网络连接或者稍后重试");
                        }

                    }

                    @Override
                    public void onGovError(Call error, Exception e) {
                        MyApplication.get().logUtil.e(e.toString());
                        ToastUtil.showShortToast(MyAdvisoryActivity.this.context, "提交失败，请检查网络连接或者稍后重试");
                    }
                };
            }

            @Override
            public void onGovError(Call error, Exception e) {
                ToastUtil.showShortToast(MyAdvisoryActivity.this.context, "提交失败，请检查网络连接或者稍后重试");
            }
        };


    }
}
