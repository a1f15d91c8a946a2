/*
 * Lets the user pick a consulting department from a server-fetched list, enter a title and body,
 * and submit a consultation. departmentList is one list shared by the activity and its adapter, so
 * refilling it in place and notifying the adapter refreshes the dropdown. The boolean flag records
 * whether that dropdown is open; the selector tap, item pick, text-field touches and back press
 * all read or reset it. A successful submit raises two update flags on the application object,
 * sets result code 300 and closes the page.
 */
package com.caldanor.huhehaote.main.government;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.net.RequestParams;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.PDUtils;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.government.bean.DepartmentBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Description: 在线咨询提交页面
 */

public class OnlineConsultActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvCommonTitle;
    private RelativeLayout ivCommonBack;
    private ImageView ivArrow;
    private ListView lvDepartment;
    private TextView tvDepartment;
    RelativeLayout layout_select;
    EditText titleView;
    EditText contentView;

   private TextView comment_header_righttitle;

    /**
     * Id of the chosen department, set only by an item pick; while it is blank addConsult refuses
     * to submit.
     */
    String depNo;
    /**
     * The same instance is handed to the adapter, so it must be changed in place (clear/addAll)
     * and never reassigned, or the list view would keep showing the old list.
     */
    List<DepartmentBean> departmentList = new ArrayList<>();
    ConsultDepartmentAdapter gAdapter;

    /**
     * True while the department list is shown. The touch handlers clear it without hiding the
     * list, so the next selector tap takes the show branch again.
     */
    private Boolean flag = false;
    private PDUtils pdUtils = PDUtils.getInstance();
    /**
     * Assigned in onCreate after initView, before any click can reach the selector handler that
     * uses it.
     */
    private InputMethodManager imm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gov_online_consult_entry);
        initView();
        // Must run after initView, because the response handler calls notifyDataSetChanged on
        // gAdapter, which initView creates.
        getConsultDepartments();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Cursors stay hidden until a field is touched or, for the content field, gains focus.
        titleView.setCursorVisible(false);
        contentView.setCursorVisible(false);
    }


    private void initView() {
        layout_select = (RelativeLayout) findViewById(R.id.layout_select);
        tvCommonTitle = (TextView) findViewById(R.id.tv_common_title);
        ivCommonBack = (RelativeLayout) findViewById(R.id.iv_common_back);
        ivArrow = (ImageView) findViewById(R.id.iv_consult_arrow);
        lvDepartment = (ListView) findViewById(R.id.lv_consult_department);
        titleView = (EditText) findViewById(R.id.title);
        contentView = (EditText) findViewById(R.id.content);
        tvDepartment = (TextView) findViewById(R.id.tv_department);
        comment_header_righttitle = (TextView) findViewById(R.id.comment_header_righttitle);
        contentView.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);//设置为多行
        contentView.setGravity(Gravity.TOP);//文字从顶部开始显示
        contentView.setSingleLine(false);//不设置单行
        contentView.setHorizontallyScrolling(false);//禁止横向滚动


        // Returning false lets the EditText still handle the touch itself, so focus and the
        // keyboard behave as normal.
        titleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag = false;
                titleView.setCursorVisible(true);
                return false;
            }
        });
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag = false;
                contentView.setCursorVisible(true);
                return false;

            }
        });
        // Only the content field hides its cursor on focus loss; the title cursor is hidden only
        // by a selector tap.
        contentView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    flag = false;
                    contentView.setCursorVisible(true);
                } else {
                    contentView.setCursorVisible(false);
                }
            }
        });
        tvCommonTitle.setText(R.string.title_online_consult);
        layout_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleView.setCursorVisible(false);
                contentView.setCursorVisible(false);
                // Passing the title's window token hides the keyboard whichever field opened it,
                // since both share the window.
                imm.hideSoftInputFromWindow(titleView.getWindowToken(), 0);
                //隐藏对应的软键盘
                if (flag) {
                    // The arrow image tracks the list state: expend_arrow when collapsed,
                    // pickup_arrow when open.
                    ivArrow.setBackgroundResource(R.drawable.expend_arrow);
                    lvDepartment.setVisibility(View.GONE);
                    flag = false;
                } else {
                    lvDepartment.setVisibility(View.VISIBLE);
                    flag = true;
                    ivArrow.setBackgroundResource(R.drawable.pickup_arrow);
                }
            }
        });

        lvDepartment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lvDepartment.setVisibility(View.GONE);
                flag = false;
                // position indexes departmentList directly; this is valid because the adapter
                // shows that same list in order.
                depNo = departmentList.get(position).getDepartmentId();
                tvDepartment.setText(departmentList.get(position).getName());

                ivArrow.setVisibility(View.VISIBLE);
                ivArrow.setBackgroundResource(R.drawable.expend_arrow);
            }
        });
        comment_header_righttitle.setText(getString(R.string.bt_commit));
        comment_header_righttitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addConsult();

            }

        });

        comment_header_righttitle.setVisibility(View.VISIBLE);
        gAdapter = new ConsultDepartmentAdapter(this, departmentList);
        lvDepartment.setAdapter(gAdapter);

        ivCommonBack.setOnClickListener(this);
    }


    /**
     * 获取可选择的咨询部门
     */
    private void getConsultDepartments() {
        // The dialog is closed in both the error and the response callback, so it does not stay on
        // screen.
        pdUtils.showProgressDialog(this, "", getString(R.string.progressing));
        String url = "https://portal.example/hs/department/getList?cityCode=" + RequestParams.getCityCode(this);
        // Nothing else is called on this instance; the two overrides are the only place the
        // department list result is handled.
        new MyOkHttpUtils(false, this, url, null) {
            @Override
            public void onIcityError(Call call, Exception e) {
                ToastUtil.showShortToast(OnlineConsultActivity.this, getString(R.string.consult_error5));
                pdUtils.closeProgressDialog();
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                pdUtils.closeProgressDialog();
                // Any code other than success is ignored: no toast, and the list keeps its
                // previous entries.
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        // Clearing first keeps a repeated load from duplicating departments.
                        departmentList.clear();
                        List<DepartmentBean> tmpList = FastJsonUtils.getArray(response, DepartmentBean.class);
                        departmentList.addAll(tmpList);
                        gAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 提交咨询
     */
    private void addConsult() {
        String url = "https://portal.example/hs/consult/addConsult";

        // Checks run in order department, title, content, and only the first missing one is
        // reported. Title and content are checked trimmed but sent untrimmed, so "  a " passes and
        // is sent with its spaces.
        if(StringUtils.isBlank(depNo)) {
            ToastUtil.showShortToast(this, getString(R.string.consult_error1));
        }else if (StringUtils.isBlank(titleView.getText().toString().trim())) {
            ToastUtil.showShortToast(this, getString(R.string.consult_error2));
        } else if (StringUtils.isBlank(contentView.getText().toString().trim())) {
            ToastUtil.showShortToast(this, getString(R.string.consult_error3));
        } else {

            Map<String, String> consult = new HashMap<>();
            consult.put("deptNo", depNo);
            consult.put("title", titleView.getText().toString());
            consult.put("content", contentView.getText().toString());
            consult.put("cityCode", RequestParams.getCityCode(this));

            // Unlike the list fetch, no progress dialog is shown while this request runs.
            new MyOkHttpUtils(true, this, url, consult) {


                @Override
                public void onIcityError(Call call, Exception e) {
                    ToastUtil.showShortToast(OnlineConsultActivity.this, getString(R.string.consult_error5));
                }

                @Override
                public void onIcityResponse(int resultCode, String response) {
                    switch (resultCode) {
                        case Constants.ResponStatus.RESPONSE_SUCCESS:
                            ToastUtil.showShortToast(OnlineConsultActivity.this, getString(R.string.consult_success));
                            // Both flags are set before finish so they are already raised when
                            // another screen checks them.
                            MyApplication.get().setConsultUpdateFlag(true);
                            MyApplication.get().setUserBottomCountUpdateFlag(true);
                            // Result code 300 lets the calling activity tell a successful submit
                            // apart from a plain back press.
                            setResult(300);
                            finish();
                            break;
                        // On a non-success code nothing is shown and the page stays open with the
                        // input intact.
                        default:
                            break;
                    }
                }
            };
        }
    }


    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener; the other controls use their own
        // anonymous listeners.
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
        }
    }

    /**
     * Holds the activity's list by reference and uses the position as the item id, so positions
     * map straight to departmentList indexes.
     */
    class ConsultDepartmentAdapter extends BaseAdapter {
        private Context context;
        private List<DepartmentBean> departmentList;

        public ConsultDepartmentAdapter(Context context, List<DepartmentBean> departmentList) {
            this.context = context;
            this.departmentList = departmentList;
        }


        @Override
        public int getCount() {
            return departmentList.size();
        }

        @Override
        public Object getItem(int i) {
            return departmentList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final DepartmentBean departMent = departmentList.get(i);
            ViewHolder viewHolder = null;
            // 每次都重新创建条目视图，不复用 convertView
            if (true) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.consult_department_list_item, null);
                viewHolder.govTextView = (TextView) view.findViewById(R.id.tv_department_list);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.govTextView.setText(departMent.getName());
            // The id is stored as the text view's tag, but the item click handler reads the id
            // from the list instead.
            viewHolder.govTextView.setTag(departMent.getDepartmentId());
            return view;
        }

        class ViewHolder {
            TextView govTextView;
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only collapses an open department list; the next one leaves the
        // page.
        if (lvDepartment != null && lvDepartment.getVisibility() == View.VISIBLE) {
            lvDepartment.setVisibility(View.GONE);
            flag = false;
            ivArrow.setBackgroundResource(R.drawable.expend_arrow);
        }else{
            super.onBackPressed();
        }
    }

}
