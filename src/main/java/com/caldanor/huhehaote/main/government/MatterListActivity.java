/*
 * Shows one theme's list of matters, fetched page by page from the remote matters API and shown in
 * a RecyclerView inside a CanRefreshLayout. onCreate reads the intent extras, registers a
 * broadcast receiver and loads page 1. Pull-to-refresh and the receiver both reset mPageNum to 1
 * and reload. Pull-up increments mPageNum and loads the next page. A successful page-1 response
 * replaces the adapter's data, and later pages are appended. A failure rolls mPageNum back so the
 * same page is requested again. Touches are inspected in dispatchTouchEvent so that a swipe from
 * the left edge closes the screen.
 */
package com.caldanor.huhehaote.main.government;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.government.adapter.MatterAdapter;
import com.caldanor.huhehaote.main.government.bean.MatterBean;
import com.caldanor.huhehaote.main.government.whactivity.InvestmentDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MatterListActivity extends BaseActivity implements CanRefreshLayout.OnLoadMoreListener,
        CanRefreshLayout.OnRefreshListener, MatterAdapter.MyItemClickListener, View.OnClickListener {
    /**
     * Sent as the "limit" parameter, so each request asks for at most 10 items.
     */
    public static final int PAGE_LIMIT = 10;
    //自定义view代码
    private TextView comment_header_title;
    private TextView title_back_myevaluation;
    private RelativeLayout ll_comment_back;
    private MatterAdapter adapter;
    private int curPage = 1;//当前页
    private String type = "";
    private String typeName = "";
    private ClassicRefreshView can_refresh_footer;
    public TextView tv_refresh_time;
    private CanRefreshLayout refresh;
    private ClassicRefreshView can_refresh_header;
    private RecyclerView can_content_view;
    /**
     * Page number sent with each request. A value of 1 makes the response replace the list, and
     * higher values append to it.
     */
    private int mPageNum = 1;
    /**
     * When false, onLoadMore only stops the footer animation instead of requesting the page it has
     * just counted.
     */
    private boolean isLoadMore = true;
    private int startX;
    /**
     * Pixel defaults that onCreate replaces with density-based values before any touch can arrive.
     */
    int startBegin = 0;
    int scrollSize = 100;
    public boolean isModify = false;
    boolean IfGone = true;
    private MatterBean noticeSubList;
    private String dept_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setWebViewBack(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        dept_id = getIntent().getStringExtra("dept_id");
        // Converts 20 dp to pixels, e.g. 60 px at density 3.0. A closing swipe must start left of
        // this x position.
        startBegin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        // Converts 50 dp to pixels, e.g. 150 px at density 3.0. This is the minimum rightward
        // distance for a closing swipe.
        scrollSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        initView();
        // Either action triggers a reload of page 1 through UpdateUIBroadcastReceiver. The
        // registration is undone in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.msg.updateUI");
        intentFilter.addAction("action.net.updateUI");
        broadcastReceiver = new UpdateUIBroadcastReceiver();
        registerReceiver(broadcastReceiver, intentFilter);
        type = getIntent().getStringExtra("type");
        typeName = getIntent().getStringExtra("typeName");
        // typeName is used both as the header text and as the "title_name" filter in every
        // request.
        comment_header_title.setText(typeName);
        mPageNum = 1;
        getDataFromNet();
    }

    /**
     * Holds only the page from the latest successful response, because it is cleared before each
     * fill.
     */
    private ArrayList<MatterBean.DataBean> datalist = new ArrayList<>();

    /**
     * Shows the progress dialog and builds the request from the current mPageNum and typeName. The
     * request is handed to a MyOkHttpUtils instance whose overridden callbacks close the dialog
     * and update the list.
     */
    public void getDataFromNet() {
        //显示progressDialog
        showProgressDialog(R.string.progressing);
        Map<String, String> mParams = new HashMap<>();
        mParams.put("access_token", MyApplication.get().getAccessToken());
        mParams.put("limit", PAGE_LIMIT + "");
        mParams.put("page", mPageNum + "");
        mParams.put("cat", "theme");
        mParams.put("title_name", typeName);
        mParams.put("region_code", MyApplication.get().getChoiceCityCode());

        new MyOkHttpUtils(true, MatterListActivity.this, "https://zwfw.huhhot.gov.cn/hs/c/api.inlcity/getMattersList", mParams) {
            @Override
            public void onIcityError(Call call, Exception e) {
                ToastUtil.showShortToast(MatterListActivity.this, R.string.common_error_server);
                MatterListActivity.this.closeProgressDialog();
                onLoadFailed();
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                MyApplication.get().logUtil.i(response);
                MatterListActivity.this.closeProgressDialog();
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        //获取事项列表成功
                        MatterBean temp = FastJsonUtils.getObject(response, MatterBean.class);
                        noticeSubList = temp;
                        // The list is emptied first, so a response without data leaves datalist
                        // empty and the adapter untouched.
                        datalist.clear();
                        if (noticeSubList != null && noticeSubList.getData() != null) {
                            for (int i = 0; i < noticeSubList.getData().size(); i++) {
                                datalist.add(noticeSubList.getData().get(i));
                            }
                            // Page 1 replaces the adapter contents. Later pages are appended only
                            // if non-empty, so an empty last page keeps the list as it is.
                            if (mPageNum == 1) {
                                adapter.setData(datalist);
                            } else {
                                if (datalist.size() != 0) {
                                    adapter.addData(datalist);
                                }
                            }
                        }
                        // Both completions are called whichever gesture started the load, so the
                        // active header or footer always stops.
                        refresh.refreshComplete();
                        refresh.loadMoreComplete();

                        break;
                    // A token error keeps mPageNum at its incremented value and does not stop
                    // either refresh indicator.
                    case Constants.ResponStatus.RESPONSE_TOKEN_ERROR:
                        break;
                    // Any other result code is handled like a network error.
                    default:
                        onLoadFailed();
                        break;
                }
            }
        };
    }

    /**
     * Undoes the increment made by onLoadMore, e.g. a failed load of page 3 sets mPageNum back to
     * 2 so the next pull-up requests page 3 again. Page 1 is never lowered below 1.
     */
    private void onLoadFailed() {
        if (mPageNum > 1) {
            mPageNum--;
        }
        refresh.refreshComplete();
        refresh.loadMoreComplete();
    }

    private void initView() {

        //初始化自定义view
        comment_header_title = (TextView) findViewById(R.id.tv_common_title);
        title_back_myevaluation = (TextView) findViewById(R.id.title_back_myevaluation);
        title_back_myevaluation.setVisibility(View.GONE);
        ll_comment_back = (RelativeLayout) findViewById(R.id.iv_common_back);
        ll_comment_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        can_content_view = (RecyclerView) findViewById(R.id.can_content_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        can_content_view.setLayoutManager(layoutManager);
        adapter = new MatterAdapter(this);
        adapter.setItemClickListener(this);
        can_content_view.setAdapter(adapter);
        refresh = (CanRefreshLayout) findViewById(R.id.refresh);
        refresh.setOnLoadMoreListener(this);
        refresh.setLoadMoreEnabled(true);
        refresh.setOnRefreshListener(this);
        refresh.setRefreshEnabled(true);
        can_refresh_footer = (ClassicRefreshView) findViewById(R.id.can_refresh_footer);
        can_refresh_footer.setCompleteStr(getString(R.string.xlistview_footer_hint_ready));
        can_refresh_footer.setPullStr(getString(R.string.xlistview_footer_hint_ready));
        can_refresh_footer.setRefreshingStr(getString(R.string.xlistview_header_hint_loading));
        can_refresh_footer.setReleaseStr(getString(R.string.xlistview_footer_hint_ready));
        can_refresh_header = (ClassicRefreshView) findViewById(R.id.can_refresh_header);
        can_refresh_header.setCompleteStr(getString(R.string.canrefresh_header_complete));
        can_refresh_header.setPullStr(getString(R.string.canrefresh_header_pull_str));
        can_refresh_header.setRefreshingStr(getString(R.string.canrefresh_header_loading));
        can_refresh_header.setReleaseStr(getString(R.string.canrefresh_header_release));

    }

    @Override
    public void onBackPressed() {
        goBack();
        super.onBackPressed();
    }

    private void goBack() {
        finish();
    }

    /**
     * Every event is passed to onTouchEvent before normal dispatch. The swipe check therefore sees
     * touches that the RecyclerView or refresh layout would otherwise consume.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // 从左边缘向右滑动足够距离时关闭页面
                int endX = (int) event.getX();
                // Example with startBegin 60 and scrollSize 150: a touch down at x=30 and up at
                // x=200 moves 170 px, so the screen closes. A touch starting at x=80 is ignored.
                if (startX < startBegin && endX > startX && (endX - startX) > scrollSize) {
                    finish();
                }
                break;
        }
        // Returning false marks the event as not consumed, so dispatch continues normally.
        return false;
    }

    @Override
    public void onLoadMore() {
        //上拉加载更多
        MyApplication.get().logUtil.e("onLoadMore");
        // The page is incremented before the request. onLoadFailed reverses this if the load
        // fails.
        mPageNum = mPageNum + 1;
        if (isLoadMore) {
            getDataFromNet();
        } else {
            refresh.loadMoreComplete();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        //下拉刷新
        mPageNum = 1;
        MyApplication.get().logUtil.e("onrefresh");
        getDataFromNet();
    }

    @Override
    public void onItemClick(View view, int position, List<MatterBean.DataBean> ownWpList) {
        Intent intent = new Intent(MatterListActivity.this, InvestmentDetailActivity.class);
        intent.putExtra("flag", "3");
        intent.putExtra("title", ownWpList.get(position).getTITLE_NAME());
        intent.putExtra("id", ownWpList.get(position).getITEM_ID());
        intent.putExtra("code", ownWpList.get(position).getFOLDER_CODE());
        intent.putExtra("item_name", ownWpList.get(position).getNAME());
        intent.putExtra("iscollection", ownWpList.get(position).getIS_COLLECTION());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_back_myevaluation:
                //我的评价
                break;

        }
    }

    //广播的代码
    UpdateUIBroadcastReceiver broadcastReceiver;

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * 定义动态广播
     */
    private class UpdateUIBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any received broadcast reloads from the first page and replaces the shown list.
            mPageNum = 1;
            getDataFromNet();
        }

    }

}
