/*
 * Shows the list of message categories, fetched in one request to a fixed endpoint with no
 * parameters. initView builds the views and ends by starting the first fetch. onCreate then
 * registers a receiver so that the "action.msg.updateUI" and "action.net.updateUI" broadcasts
 * trigger a refetch, and a 105 result from a child started with request code 104 does too. Each
 * successful response either fills MessageRvAdapter and shows the list, or hides it behind the
 * no-data view. The back button and a back press both set result 105 and finish.
 */
package com.caldanor.huhehaote.main.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.bean.NoticeType;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.main.common.adapter.MessageRvAdapter;

import okhttp3.Call;

public class MessageListActivity extends BaseActivity{
    private NoticeType noticeBeenList;

    private RelativeLayout comment_list_ll;
    private RecyclerView can_content_view;
    private RelativeLayout ll_comment_back;
    private MessageRvAdapter adapter;
    private View comment_item_top_line;

    private int curPage = 1;

    //广播更新UI
    UpdateUIBroadcastReceiver broadcastReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);

        initView();

        // The no-data placeholder starts hidden; only the fetch callbacks below show it again,
        // when the request fails or returns no items.
        findViewById(R.id.comment_nodata).setVisibility(View.GONE);
        //广播更新UI
        IntentFilter filter = new IntentFilter();
        // MessageSubListActivity registers the same two actions, and NetworkBroadcast sends the
        // net action when a connection is available and the app is in the foreground.
        filter.addAction("action.msg.updateUI");
        filter.addAction("action.net.updateUI");
        broadcastReceiver = new UpdateUIBroadcastReceiver();
        // Unregistered in onDestroy, so the receiver lives as long as this activity instance.
        registerReceiver(broadcastReceiver, filter);
    }

    private void initView() {
        //标题
        TextView comment_header_righttitle = (TextView) findViewById(R.id.comment_header_righttitle);
        comment_header_righttitle.setVisibility(View.INVISIBLE);
        TextView comment_header_title = (TextView) findViewById(R.id.tv_common_title);
        comment_header_title.setText(getString(R.string.message_title));
        TextView comment_header_left = (TextView) findViewById(R.id.comment_header_left);
        ll_comment_back = (RelativeLayout) findViewById(R.id.iv_common_back);
        ll_comment_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        comment_list_ll = (RelativeLayout) findViewById(R.id.comment_list_ll);
        can_content_view = (RecyclerView) findViewById(R.id.can_content_view);
        can_content_view.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageRvAdapter(this);
        can_content_view.setAdapter(adapter);
        comment_item_top_line = findViewById(R.id.comment_item_top_line);
        // The first load starts at the end of initView, after every view field used by the
        // callbacks has been assigned.
        getDataFromNet();
    }

    @Override
    public void onBackPressed() {
        // goBack sets result 105 before super.onBackPressed runs, so the caller gets 105 rather
        // than the default cancelled result.
        goBack();
        super.onBackPressed();
    }

    private void goBack() {
        Intent data = new Intent();
        setResult(105,data);
        finish();
    }

    private void getDataFromNet() {

        // Each response resets the whole screen from its own data, so repeated fetches replace the
        // shown list rather than append to it.
        new MyOkHttpUtils(true,this,  "https://gov-service.example/hs/msg/showVariousMsg",null){

            @Override
            public void onIcityError(Call call, Exception e) {
                // On a failed request the list and its top divider are hidden and the no-data view
                // is shown; rows loaded earlier stay in the adapter but are not visible.
                findViewById(R.id.comment_nodata).setVisibility(View.VISIBLE);
                comment_item_top_line.setVisibility(View.GONE);
                comment_list_ll.setVisibility(View.GONE);
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                closeProgressDialog();
                // Only RESPONSE_SUCCESS changes the screen; any other result code leaves the
                // current views as they are.
                switch (resultCode){
                    case  Constants.ResponStatus.RESPONSE_SUCCESS:

                        // The parsed object is kept in a field, and a null parse result is handled
                        // the same way as an empty list.
                        noticeBeenList =  FastJsonUtils.getObject(response,NoticeType.class);
                        if(noticeBeenList == null){

                            findViewById(R.id.comment_nodata).setVisibility(View.VISIBLE);
                            comment_item_top_line.setVisibility(View.GONE);
                            comment_list_ll.setVisibility(View.GONE);
                        }else{
                            //刷新适配器
                            if(noticeBeenList.getResult().size() == 0){
                                findViewById(R.id.comment_nodata).setVisibility(View.VISIBLE);
                                comment_item_top_line.setVisibility(View.GONE);
                                comment_list_ll.setVisibility(View.GONE);
                            }else{
                                // Only a non-empty result reaches the adapter; an empty one leaves
                                // the adapter's old rows in place but hidden.
                                adapter.setData(noticeBeenList.getResult());
                                findViewById(R.id.comment_nodata).setVisibility(View.GONE);
                                comment_item_top_line.setVisibility(View.VISIBLE);
                                comment_list_ll.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    default:
                        break;
                }

            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 105 is the result code MessageSubListActivity sets when it closes through its back
        // handling. Returning from a screen started with request code 104 therefore reloads this
        // list.
        if(requestCode == 104 && resultCode == 105){
            getDataFromNet();
        }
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
            // The intent's contents are ignored; any matching broadcast refetches the whole list.
            getDataFromNet();
        }
    }
}
