/*
 * Shows the user's feedback messages as a paged list and lets them post a new one. Pulling down
 * calls getData, which fetches the page held in curPage and puts every page after the first above
 * the rows already shown. Pulling up calls getNewData, which clears the list and starts again from
 * page 1. Both methods share dataList, curPage and isRefresh: curPage moves on only when the
 * server reports another page, and once none is left pull-down is switched off until a reload
 * finds more. A successful send clears the input and reloads through getNewData.
 */
package com.caldanor.huhehaote.main.user;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.PDUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.user.adapter.FeedbackListAdapter;
import com.caldanor.huhehaote.main.user.bean.FeedbackBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Registers itself with the refresh layout for both gestures, so onRefresh and onLoadMore are
 * entered from the layout's callbacks rather than from this class's own code.
 */
public class FeedbackActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {

    private TextView tvCommonTitle;
    private RelativeLayout ivCommonBack;
    private ListView can_content_view;
    private CanRefreshLayout refresh;
    private ClassicRefreshView can_refresh_header;
    private ClassicRefreshView can_refresh_footer;
    private EditText etMsg;
    private Button btnSend;
    private FeedbackListAdapter feedbackListAdapter;
    /**
     * The single list handed to the adapter, written by both loaders; it ends up with the oldest
     * page at the top and page 1 at the bottom.
     */
    private ArrayList<FeedbackBean.ItemsEntity> dataList = new ArrayList<>();
    /**
     * Page number the next getData call requests. It starts at 1, so the first load in onCreate
     * fetches page 1, and it becomes 2 after a load whose page 1 reports more.
     */
    private int curPage = 1;
    /**
     * Cleared once the last page has been fetched; onRefresh then ends the gesture without sending
     * a request.
     */
    private boolean isRefresh = true;
    private boolean isLoadMore = true;
    private PDUtils pdUtils = PDUtils.getInstance();
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_feedback_activity);
        //初始化view
        initView();
        // Runs after initView because the response handler uses refresh, can_content_view and the
        // adapter, which are only assigned there.
        getData();
    }

    private void initView() {
        tvCommonTitle = (TextView) findViewById(R.id.tv_common_title);
        ivCommonBack = (RelativeLayout) findViewById(R.id.iv_common_back);
        can_content_view = (ListView) findViewById(R.id.can_content_view);
        refresh = (CanRefreshLayout) findViewById(R.id.refresh);
        refresh.setOnRefreshListener(this);
        refresh.setOnLoadMoreListener(this);
        refresh.setLoadMoreEnabled(true);
        can_refresh_header = (ClassicRefreshView) findViewById(R.id.can_refresh_header);
        can_refresh_header.setCompleteStr(getString(R.string.canrefresh_header_complete));
        can_refresh_header.setPullStr(getString(R.string.canrefresh_header_pull_str));
        can_refresh_header.setRefreshingStr(getString(R.string.canrefresh_header_loading));
        can_refresh_header.setReleaseStr(getString(R.string.canrefresh_header_release));
        can_refresh_footer = (ClassicRefreshView) findViewById(R.id.can_refresh_footer);
        can_refresh_footer.setCompleteStr(getString(R.string.canrefresh_footer_complete));
        can_refresh_footer.setPullStr(getString(R.string.canrefresh_footer_pull_str));
        can_refresh_footer.setRefreshingStr(getString(R.string.canrefresh_header_loading));
        can_refresh_footer.setReleaseStr(getString(R.string.canrefresh_header_release));
        etMsg = (EditText) findViewById(R.id.et_msg);
        btnSend = (Button) findViewById(R.id.btn_send);
        feedbackListAdapter = new FeedbackListAdapter(context);
        can_content_view.setAdapter(feedbackListAdapter);

        tvCommonTitle.setText(R.string.title_feedback);
        ivCommonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedbackActivity.this.finish();
            }
        });

        btnSend.setOnClickListener(new BtnSendOnClickListener());
    }

    private void getData() {
        // Asks for twelve rows per page; the scroll to position 11 below lands on the twelfth row.
        String listUrl = "https://portal.example/hs/cust/feedBacks?page=" + curPage + "&limit=12";
        pdUtils.showProgressDialog(this, "", getString(R.string.progressing));
        new MyOkHttpUtils(false, this, listUrl, null) {
            @Override
            public void onIcityError(Call call, Exception e) {
                ToastUtil.showShortToast(FeedbackActivity.this, getString(R.string.common_error_server));
                pdUtils.closeProgressDialog();
                // Ends the pull-down indicator, the gesture that leads here, on failure as well,
                // so it does not keep spinning.
                refresh.refreshComplete();
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                pdUtils.closeProgressDialog();
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        FeedbackBean bean = FastJsonUtils.getObject(response, FeedbackBean.class);
                        if (bean != null && bean.getItems() != null) {
                            // Page 1 is appended at the end, and any later, older page is inserted
                            // at index 0. For example, after pages 1 and 2 the list holds page 2's
                            // rows first, then page 1's.
                            if(bean.getPage()==1){
                                dataList.addAll(bean.getItems());
                            }else{
                                dataList.addAll(0,bean.getItems());
                            }
                        }
                        feedbackListAdapter.setData(dataList);
                        feedbackListAdapter.notifyDataSetChanged();
                        // Posted rather than run at once, so the selection is applied after the
                        // adapter change has been handled. Position 11 is the last row of a full
                        // 12-row block at the top, which is the block just inserted when a later
                        // page arrives.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                can_content_view.setSelection(11);
                            }
                        });
                        // Example: page 1 with a next page sets curPage to 2. If page 2 then has
                        // none, curPage stays 2 and pull-down is turned off. A null bean changes
                        // neither.
                        if (bean != null && bean.isHasNextPage()) {
                            curPage++;
                        } else if (bean != null) {
                            isRefresh = false;
                            refresh.setRefreshEnabled(false);
                        }
                        break;
                    default:
                        break;
                }
                // Runs for every result code, including the ones the switch ignores.
                refresh.refreshComplete();
            }
        };
    }

    /**
     * Always asks for page 1 and rebuilds the list from scratch; used by pull-up and after a send.
     */
    private void getNewData() {
        String listUrl = "https://portal.example/hs/cust/feedBacks?page=1&limit=12";
        pdUtils.showProgressDialog(this, "", getString(R.string.progressing));
        new MyOkHttpUtils(false, this, listUrl, null) {
            @Override
            public void onIcityError(Call call, Exception e) {
                ToastUtil.showShortToast(FeedbackActivity.this, getString(R.string.common_error_server));
                pdUtils.closeProgressDialog();
                // Ends the pull-up indicator, since this reload is tied to the load-more gesture.
                refresh.loadMoreComplete();
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                pdUtils.closeProgressDialog();
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        FeedbackBean bean = FastJsonUtils.getObject(response, FeedbackBean.class);
                        // The list is emptied and curPage reset on any success, even when the body
                        // does not parse, so an unparsable body leaves an empty list.
                        dataList.clear();
                        curPage = 1;
                        if (bean != null && bean.getItems() != null) {
                            if(bean.getPage()==1){
                                dataList.addAll(bean.getItems());
                            }else{
                                dataList.addAll(0,bean.getItems());
                            }
                        }
                        feedbackListAdapter.setData(dataList);
                        feedbackListAdapter.notifyDataSetChanged();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                can_content_view.setSelection(11);
                            }
                        });
                        // Turns pull-down back on when page 1 has more, undoing an earlier
                        // switch-off. When it has none, the flag and the layout keep whatever
                        // state they already had.
                        if (bean != null && bean.isHasNextPage()) {
                            curPage++;
                            isRefresh = true;
                            refresh.setRefreshEnabled(true);
                        }
                        break;
                    default:
                        break;
                }
                refresh.loadMoreComplete();
            }
        };
    }


    @Override
    public void onRefresh() {
        if (isRefresh) {
            getData();
        } else {
            refresh.refreshComplete();
        }
    }

    @Override
    public void onLoadMore() {
        // isLoadMore is only set at its declaration, so pull-up reloads here every time.
        if (isLoadMore) {
            getNewData();
        } else {
            refresh.loadMoreComplete();
        }
    }


    class BtnSendOnClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            String msg = etMsg.getText().toString();
            // Empty text sends nothing and shows no message.
            if(!TextUtils.isEmpty(msg)){
                Map<String, String> params = new HashMap<>();
                params.put("msg", msg);
                pdUtils.showProgressDialog(context, "", getString(R.string.progressing));
                String url = "https://portal.example/hs/cust/addFeedBack";
                new MyOkHttpUtils(true, FeedbackActivity.this, url, params) {
                    @Override
                    public void onIcityError(Call call, Exception e) {
                        ToastUtil.showShortToast(FeedbackActivity.this, getString(R.string.common_error_server));
                        pdUtils.closeProgressDialog();
                    }

                    @Override
                    public void onIcityResponse(int resultCode, String response) {
                        pdUtils.closeProgressDialog();
                        switch (resultCode) {
                            // RESPONSE_NULL is handled like success: the field is cleared and the
                            // list reloaded so the new message appears. Any other code keeps the
                            // typed text.
                            case Constants.ResponStatus.RESPONSE_NULL:
                                etMsg.setText(null);
                                getNewData();
                                break;
                            case Constants.ResponStatus.RESPONSE_SUCCESS:
                                etMsg.setText(null);
                                getNewData();
                                break;
                            default:
                                break;
                        }
                    }
                };
            }
        }
    }
}
