/*
 * Lists the signed-in user's business items in a pull-to-refresh RecyclerView, ten per page. Each
 * load first fetches the server time, then combines it with the stored access token through
 * EncryptUtil to form the access_token value. It then posts that value with the user id, limit and
 * page as JSON. The reply is parsed into MyBusiness and merged into mList, which the adapter
 * displays. The page field is shared by onRefresh, onLoadMore and the request builder. The
 * progress dialog opened at the start is closed on both success and error of either request.
 */
package com.caldanor.huhehaote.main.user;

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
import com.caldanor.huhehaote.main.user.adapter.MyBusinessAdapter;
import com.caldanor.huhehaote.main.user.bean.MyBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 描述：我的－我的办件
 */

public class MyBusinessActivity extends BaseActivity implements View.OnClickListener, RefreshLoadMoreLayout.CallBack {

    private RecyclerView mRecyclerView;

    private PDUtils pdUtils;

    /**
     * One-based page number: reset to 1 by onRefresh, incremented by onLoadMore, and read when the
     * list request is built.
     */
    private int page = 1;
    private MyBusiness myBusiness;

    /**
     * The activity's list is handed to the adapter. Page 1 replaces its contents, and later pages
     * are appended.
     */
    private List<MyBusiness.DataBean> mList;
    private TextView mNoContent;
    private MyBusinessAdapter adapter;
    private RefreshLoadMoreLayout mRefreshLoadMoreLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_my);

        pdUtils = PDUtils.getInstance();
        mList = new ArrayList<>();

        initView();
        getDataFromNet();
    }

    private void initView() {

        TextView title = (TextView) findViewById(R.id.title_new);

        title.setText("我的办件");
        ImageView backIv = (ImageView) findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);

        mRefreshLoadMoreLayout = (RefreshLoadMoreLayout) findViewById(R.id.rml);

        // Load-more starts disabled; a later response turns it on once a page returns at least ten
        // items.
        mRefreshLoadMoreLayout.init(new RefreshLoadMoreLayout.Config(this).canRefresh(true).canLoadMore(false).showLastRefreshTime(MyBusinessActivity.class, "yyyy-MM-dd kk:mm:ss").multiTask());

        RecyclerView recyclerView = (RecyclerView) mRefreshLoadMoreLayout.getContentView();


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new MyBusinessAdapter(this);
        mNoContent = (TextView) findViewById(R.id.no_content);
        adapter.setData(mList);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    /**
     * The two requests are chained: the list request is only built inside the time request's
     * success callback, so a failed time request means no list request is made.
     */
    private void getDataFromNet() {

        pdUtils.showProgressDialog(this, "", getString(R.string.progressing));

        new MyNetUtils("http://zwfw.huhhot.gov.cn/hs/c/api.inlcity/getDateTime", "time") {

            @Override
            public void onGovSuccess(String success) {
                String url = "https://zwfw.huhhot.gov.cn/hs/c/api.inlcity/getBusinessIndexByUser";
                Map<String, String> mParams = new HashMap<String, String>();

                String encryptToke = "";
                // If encryption throws, the stack trace is printed and the request is still sent
                // with encryptToke at its initial value.
                try {
                    encryptToke = EncryptUtil.encryptToken(MyApplication.get().getAccessToken(), success);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mParams.put("validation", "1");
                mParams.put("access_token", encryptToke);
                mParams.put("uid", MyApplication.get().getUserId_2());
                // The limit of "10" here matches the size check used below to decide whether
                // load-more is enabled.
                mParams.put("limit", "10");
                mParams.put("page", page + "");

                JSONObject jsonObject = new JSONObject(mParams);
                new MyNetUtils(url, "business", "business", jsonObject) {


                    @Override
                    public void onGovSuccess(String response) {
                        pdUtils.closeProgressDialog();
                        myBusiness = FastJsonUtils.getObject(response, MyBusiness.class);

                        // A failed parse, a state of 0 (which also shows the server message) and a
                        // null data list all show the no-content text and leave mList untouched.
                        if (myBusiness == null) {
                            mNoContent.setVisibility(View.VISIBLE);
                        } else {

                            if (myBusiness.getState() == 0) {

                                ToastUtil.showShortToast(MyBusinessActivity.this, myBusiness.getMessage());
                                mNoContent.setVisibility(View.VISIBLE);
                            } else {

                                if (myBusiness.getData() == null) {
                                    mNoContent.setVisibility(View.VISIBLE);
                                } else {

                                    // A full page suggests more may follow: 10 items enables
                                    // load-more, while 7 items disables it.
                                    if (myBusiness.getData().size() >= 10) {

                                        mRefreshLoadMoreLayout.setCanLoadMore(true);
                                    } else {
                                        mRefreshLoadMoreLayout.setCanLoadMore(false);
                                    }


                                    // Page 1 clears the old items first so a refresh does not
                                    // duplicate them; later pages only append.
                                    if (page == 1) {
                                        mList.clear();
                                        mList.addAll(myBusiness.getData());
                                    } else {
                                        mList.addAll(myBusiness.getData());
                                    }

                                    // This branch is reached only when page 1 returns an empty
                                    // list, since an empty later page leaves the earlier items in
                                    // place.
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
                        }
                    }

                    @Override
                    public void onGovError(Call error, Exception e) {
                        pdUtils.closeProgressDialog();
                        mNoContent.setVisibility(View.VISIBLE);
                    }
                };
            }

            @Override
            public void onGovError(Call error, Exception e) {
                pdUtils.closeProgressDialog();
                mNoContent.setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    public void onRefresh() {
        // The page must be reset before fetching so the request asks for the first page.
        // stopRefresh runs as soon as the requests have been started, not when they complete.
        page = 1;
        getDataFromNet();
        mRefreshLoadMoreLayout.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Incremented before fetching, so after page 1 has been shown the request asks for page 2.
        page++;
        getDataFromNet();
        mRefreshLoadMoreLayout.stopLoadMore();
    }
}
