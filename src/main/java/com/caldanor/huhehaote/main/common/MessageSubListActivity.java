/*
 * Shows a paged list of messages of one type, taken from the "type" and "typeName" intent extras.
 * getDataFromNet requests page mPageNum with PAGE_LIMIT items. Page 1 replaces the held
 * NoticeSubList and later pages append their items to it. The latest page's hasNextPage decides
 * whether mPageNum advances and whether load-more stays enabled. onCreate, pull-to-refresh and the
 * update broadcasts reset mPageNum to 1 before fetching, while load-more fetches the current
 * mPageNum. A rightward swipe from the left edge finishes the screen, and back returns result 105
 * with isModify.
 */
package com.caldanor.huhehaote.main.common;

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
import com.caldanor.huhehaote.base.bean.NoticeSubList;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.common.adapter.MessageSubAdapter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MessageSubListActivity extends BaseActivity implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    private NoticeSubList noticeSubList;
    private RecyclerView can_content_view;
    private CanRefreshLayout refresh;
    private ClassicRefreshView can_refresh_header;
    public TextView tv_refresh_time;
    public static final int PAGE_LIMIT = 10;
    private RelativeLayout ll_comment_back;
    private ClassicRefreshView can_refresh_footer;
    private MessageSubAdapter adapter;
    private TextView comment_header_title;

    private int curPage = 1;
    private String type = "";
    private String typeName = "";
    private int mPageNum = 1;
    private boolean isLoadMore = true;

    //广播更新UI
    UpdateUIBroadcastReceiver broadcastReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setWebViewBack(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_sub_list);
        // Swipe thresholds in pixels: a swipe counts only if it starts within 20dp of the left
        // edge and moves right by more than 50dp. At density 2.0 these are 40px and 100px,
        // replacing the field defaults.
        startBegin =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,20,getResources().getDisplayMetrics());
        scrollSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,50,getResources().getDisplayMetrics());

        // initView has to run before the extras are read, because it assigns comment_header_title,
        // which receives typeName.
        initView();

        //广播更新UI
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.msg.updateUI");
        filter.addAction("action.net.updateUI");
        broadcastReceiver = new UpdateUIBroadcastReceiver();
        // Registered before the first fetch and unregistered in onDestroy.
        registerReceiver(broadcastReceiver, filter);

        // getStringExtra returns null for a missing extra, which replaces the empty-string
        // defaults.
        type = getIntent().getStringExtra("type");
        typeName = getIntent().getStringExtra("typeName");
        comment_header_title.setText(typeName);
        mPageNum = 1;
        getDataFromNet();
    }

    public void getDataFromNet() {

        // The progress dialog opens on every request and is closed in both the error and the
        // response callback.
        showProgressDialog(R.string.progressing);
        Map<String, String> mParams = new HashMap<>();
        mParams.put("msgType", type);
        mParams.put("limit", PAGE_LIMIT + "");
        // Sent as strings; for example the third page requests limit=10 and page=3.
        mParams.put("page", mPageNum + "");

        new MyOkHttpUtils(true,this,  "https://gov-service.example/hs/msg/showMsg",mParams){
            @Override
            public void onIcityError(Call call, Exception e) {
                // mPageNum is left unchanged on error, so the next load-more asks for the same
                // page again. Both indicators are stopped because either gesture may have started
                // this request.
                MyApplication.get().logUtil.e(e.toString());
                ToastUtil.showShortToast(MessageSubListActivity.this,R.string.common_error_server);
                closeProgressDialog();
                refresh.refreshComplete();
                refresh.loadMoreComplete();
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                closeProgressDialog();
                switch (resultCode){
                    case  Constants.ResponStatus.RESPONSE_SUCCESS:
                        NoticeSubList temp =  FastJsonUtils.getObject(response,NoticeSubList.class);
                        // Page 1 replaces the held list even when parsing gives null; the check
                        // below then skips the adapter update, so the old rows stay on screen.
                        if(mPageNum == 1){
                            noticeSubList = temp;
                        }else if(temp != null && temp.getResult() != null && temp.getResult().getItems() != null){
                            //追加下一页数据
                            for (int i = 0; i < temp.getResult().getItems().size(); i++) {
                                // Items are added to the list returned by the held page's
                                // getItems(). For example, page 1 with 10 items plus page 2 with 4
                                // gives 14 rows.
                                noticeSubList.getResult().getItems().add(temp.getResult().getItems().get(i));
                            }
                        }
                        // If the list, its items or the new page are missing, the adapter keeps its
                        // previous data and the load-more state is left as it was.
                        if(noticeSubList == null || noticeSubList.getResult() == null || noticeSubList.getResult().getItems() == null
                                || temp == null || temp.getResult() == null){
                        }else{
                            // The adapter always receives the whole accumulated list, not just the
                            // new page.
                            adapter.setData(noticeSubList.getResult().getItems());
                            // When true, mPageNum moves on, so the next load-more asks for the
                            // following page. When false, load-more stays disabled until a later
                            // response reports another page.
                            if(temp.getResult().isHasNextPage()){
                                mPageNum++;
                                refresh.setLoadMoreEnabled(true);
                            }else{
                                refresh.setLoadMoreEnabled(false);
                            }
                        }
                        // Both completion calls run whichever gesture started the request, so
                        // neither header nor footer is left spinning.
                        refresh.refreshComplete();
                        refresh.loadMoreComplete();
                        break;
                    default:
                        // A non-success code stops the indicators without touching the data or
                        // mPageNum.
                        refresh.refreshComplete();
                        refresh.loadMoreComplete();
                        break;
                }
            }
        };
    }


    private void initView() {
        //标题
        TextView comment_header_righttitle = (TextView) findViewById(R.id.comment_header_righttitle);
        comment_header_righttitle.setVisibility(View.INVISIBLE);

        comment_header_title = (TextView) findViewById(R.id.tv_common_title);

        ll_comment_back = (RelativeLayout) findViewById(R.id.iv_common_back);
        ll_comment_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        can_content_view = (RecyclerView) findViewById(R.id.can_content_view);
        can_content_view.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageSubAdapter(this);
        can_content_view.setAdapter(adapter);

        //头尾
        refresh = (CanRefreshLayout) findViewById(R.id.refresh);

        refresh.setOnLoadMoreListener(this);
        // Enabled at start; after that, each successful response with data sets it from
        // hasNextPage.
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
        Intent data = new Intent();
        // 105 is the result code MessageListActivity reloads on after request 104.
        data.putExtra("isModify",isModify);
        setResult(105,data);
        finish();
    }

    //手势滑动返回
    private int startX;
    int startBegin = 0;
    int scrollSize = 100;
    public boolean isModify = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch passes through onTouchEvent before normal dispatch, so the swipe is seen even
        // over the list, and child views still receive the event.
        onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            // 按下时记录点击坐标
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getX();
                break;
            // 松手时判断
            case MotionEvent.ACTION_UP:
                int endX = (int) event.getX();
                // Only horizontal distance counts. At density 2.0, a press at x=30 (under 40)
                // released at x=150 moves 120, which is over 100, so the screen closes; a press at
                // x=60 is ignored.
                if(startX<startBegin ){
                    if(endX > startX ){
                        if(endX - startX>scrollSize){
                            // Closes through finish() directly, without the result that goBack
                            // sets.
                            finish();
                        }
                    }
                }

                break;
        }
        // Returning false reports the event as not consumed here.
        return false;
    }

    @Override
    public void onLoadMore() {
        // When the gate is off, only the footer indicator is stopped and no request is made.
        if (isLoadMore) {
            getDataFromNet();
        } else {
            refresh.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the response replace the held list instead of appending to it.
        mPageNum = 1;
        getDataFromNet();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * 广播接收更新UI
     */
    private class UpdateUIBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's contents are ignored; every matching broadcast reloads from page 1.
            mPageNum = 1;
            getDataFromNet();
        }
    }
}
