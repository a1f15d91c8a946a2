/*
 * Pages through the current user's business records for the complaint screen, ten at a time, in a
 * pull-to-refresh list. Every load opens a progress dialog and runs a first request, whose result
 * is used with the access token in EncryptUtil.encryptToken. It then posts the user id under uid
 * together with limit and page. A successful response resets the shared list on page 1 or extends
 * it otherwise, and the page size decides whether load-more stays available. The adapter holds the
 * same mList instance, so updates are made in place and followed by a notify.
 */
package com.caldanor.huhehaote.main.government;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.net.MyNetUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.EncryptUtil;
import com.caldanor.huhehaote.base.utils.PDUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.base.view.RefreshLoadMoreLayout;
import com.caldanor.huhehaote.main.government.adapter.BusinessComplaintAdapter;
import com.caldanor.huhehaote.main.user.MyBusinessActivity;
import com.caldanor.huhehaote.main.user.bean.MyBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class BusinessComplaintActivity extends BaseActivity implements View.OnClickListener, RefreshLoadMoreLayout.CallBack {
    private RecyclerView mRecyclerView;
    private BusinessComplaintAdapter adapter;
    private PDUtils pdUtils;
    private MyBusiness myBusiness;
    /**
     * Same instance the adapter receives in initView, so changing it here changes what the list
     * shows once notified.
     */
    private List<MyBusiness.DataBean> mList;
    /**
     * Page number sent with each request, starting at 1; onRefresh sets it back to 1 and
     * onLoadMore raises it by one before reloading.
     */
    private int page = 1;
    private RefreshLoadMoreLayout mRefreshLoadMoreLayout;
    private TextView mNoContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_business);
        pdUtils = PDUtils.getInstance();
        mList = new ArrayList<>();
        initView();
        getBusinessFinished();
    }

    private void initView() {
        TextView mTitle = (TextView) findViewById(R.id.title_new);
        mTitle.setText("办件投诉");
        ImageView mBack = (ImageView) findViewById(R.id.back_iv);
        mBack.setOnClickListener(this);
        mRefreshLoadMoreLayout = (RefreshLoadMoreLayout) findViewById(R.id.rml);
        // Load-more begins disabled; only a response with at least 10 records turns it on.
        mRefreshLoadMoreLayout.init(new RefreshLoadMoreLayout.Config(this).canRefresh(true)
                .canLoadMore(false).showLastRefreshTime(BusinessComplaintActivity.class, "yyyy-MM-dd kk:mm:ss").multiTask());
        mNoContent = (TextView) findViewById(R.id.no_content);

        RecyclerView recyclerView = (RecyclerView) mRefreshLoadMoreLayout.getContentView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BusinessComplaintAdapter(this);
        adapter.setData(mList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    private void getBusinessFinished() {
        // Every terminal callback below closes this dialog: the inner success and both error
        // handlers.
        pdUtils.showProgressDialog(BusinessComplaintActivity.this, "", getString(R.string.progressing));
        new MyNetUtils("http://service.example/hs/c/api.inlcity/getDateTime", "time") {
            @Override
            public void onGovSuccess(String result) {
                String url = "https://service.example/hs/c/api.inlcity/getBusinessIndexByUser";
                Map<String, String> mParams = new HashMap<>();
                String access = "";
                try {
                    // On failure access stays empty, and the list request still goes out with that
                    // token.
                    access = EncryptUtil.encryptToken(MyApplication.get().getAccessToken(), result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mParams.put("validation", "1");
                mParams.put("access_token", access);
                mParams.put("uid", MyApplication.get().getUserId_2());
                // Ten per request; the size check below uses the same number to guess whether a
                // further page exists.
                mParams.put("limit", "10");
                mParams.put("page", "" + page);
                JSONObject jsonObject = new JSONObject(mParams);
                new MyNetUtils(url, "business", "business", jsonObject) {
                    @Override
                    public void onGovSuccess(String result) {
                        pdUtils.closeProgressDialog();
                        myBusiness = FastJsonUtils.getObject(result, MyBusiness.class);
                        // A null parse result or state 0 keeps the current rows and shows the
                        // empty label; state 0 also shows the server's message.
                        if (myBusiness == null) {
                            mNoContent.setVisibility(View.VISIBLE);
                        } else if (myBusiness.getState() == 0) {
                            mNoContent.setVisibility(View.VISIBLE);
                            ToastUtil.showShortToast(BusinessComplaintActivity.this, myBusiness.getMessage());
                        } else {

                            // Exactly 10 or more records keeps load-more on; for example, page 3
                            // returning 7 records turns it off, so no page 4 is requested.
                            if (myBusiness.getData().size() >= 10) {
                                mRefreshLoadMoreLayout.setCanLoadMore(true);
                            } else {
                                mRefreshLoadMoreLayout.setCanLoadMore(false);
                            }
                            // On page 1 old rows are cleared first, so a refresh shows fresh data
                            // only; any other page adds to what is already there.
                            if (page == 1) {
                                mList.clear();
                                mList.addAll(myBusiness.getData());
                            } else {
                                mList.addAll(myBusiness.getData());

                            }

                            // When the merged list is empty the label is shown, but the adapter is
                            // still notified so stale rows disappear.
                            if (mList.size() == 0) {
                                mNoContent.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            } else {
                                mNoContent.setVisibility(View.GONE);
                                adapter.setData(mList);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onGovError(Call call, Exception e) {
                        pdUtils.closeProgressDialog();
                    }
                };
            }

            @Override
            public void onGovError(Call call, Exception e) {
                pdUtils.closeProgressDialog();
            }
        };
    }

    @Override
    public void onRefresh() {
        page = 1;
        getBusinessFinished();
        // Stops the refresh spinner right after getBusinessFinished returns, independent of when
        // the callbacks run.
        mRefreshLoadMoreLayout.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        page++;
        getBusinessFinished();
        // Stops the load-more indicator after the next page has been requested; its rows are
        // appended when the response arrives.
        mRefreshLoadMoreLayout.stopLoadMore();
    }


}
