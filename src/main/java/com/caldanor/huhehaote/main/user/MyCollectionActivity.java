/*
 * Shows the signed-in user's saved favourites in a pull-to-refresh RecyclerView, ten per page.
 * Each load fetches the server time first, uses it with the stored access token via EncryptUtil to
 * form access_token, and then posts the token, user id, limit and page as JSON. The reply is
 * parsed into WHCollectBean and merged into mList, which the adapter shows. The page field links
 * onRefresh, onLoadMore and the request. The progress dialog is closed on every success or error
 * path of both requests.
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
import com.caldanor.huhehaote.main.user.adapter.MyCollectionAdapter;
import com.caldanor.huhehaote.main.user.bean.WHCollectBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener, RefreshLoadMoreLayout.CallBack {

    private RecyclerView mRecyclerView;

    private PDUtils pdUtils;

    /**
     * One-based page number: set to 1 by onRefresh, incremented by onLoadMore, and read when the
     * list request is built.
     */
    private int page = 1;

    /**
     * Shared with the adapter; page 1 replaces its contents, and later non-empty pages append.
     */
    private List<WHCollectBean.DataEntity> mList;
    private TextView mNoContent;
    private MyCollectionAdapter adapter;
    private WHCollectBean bean;//收藏数据集合
    private RefreshLoadMoreLayout mRefreshLoadMoreLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_my);

        pdUtils = PDUtils.getInstance();

        mList = new ArrayList<>();

        initView();
        getDataFromNet();
    }

    private void initView() {

        TextView title = (TextView)findViewById(R.id.title_new);

        title.setText("我的收藏");
        ImageView backIv = (ImageView)findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);

        mRefreshLoadMoreLayout = (RefreshLoadMoreLayout) findViewById(R.id.rml);

        // Load-more is disabled both in the config and by the call below; a response with at least
        // ten items turns it on.
        mRefreshLoadMoreLayout.init(new RefreshLoadMoreLayout.Config(this).canRefresh(true).canLoadMore(false).showLastRefreshTime(MyCollectionActivity.class, "yyyy-MM-dd kk:mm:ss").multiTask());

        RecyclerView recyclerView = (RecyclerView) mRefreshLoadMoreLayout.getContentView();

        mRefreshLoadMoreLayout.setCanLoadMore(false);
        mNoContent = (TextView) findViewById(R.id.no_content);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives the no-content view as well as the list.
        adapter = new MyCollectionAdapter(this, mNoContent);
        adapter.setData(mList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
        }
    }

    /**
     * The list request is only built inside the time request's success callback, so a failed time
     * request means no list request is made.
     */
    private void getDataFromNet() {

        pdUtils.showProgressDialog(this, "", getString(R.string.progressing));

        new MyNetUtils("http://zwfw.huhhot.gov.cn/hs/c/api.inlcity/getDateTime", "time") {

            @Override
            public void onGovSuccess(String success) {
                String url = "https://zwfw.huhhot.gov.cn/hs/c/api.inlcity/getFavoriteList";
                Map<String, String> mParams = new HashMap<String, String>();
                String encryptToke = "";
                // If encryption throws, the trace is printed and the request is sent with
                // encryptToke at its initial value.
                try {
                    encryptToke = EncryptUtil.encryptToken(MyApplication.get().getAccessToken(),success);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mParams.put("validation","1");
                mParams.put("access_token",encryptToke);
                // Here the user id is sent under the key "ucid".
                mParams.put("ucid",MyApplication.get().getUserId_2());
                mParams.put("limit", "10");
                mParams.put("page", page + "");
                JSONObject jsonObject = new JSONObject(mParams);
                new MyNetUtils(url, "collection", "collection", jsonObject) {
                    @Override
                    public void onGovSuccess(String response) {

                        pdUtils.closeProgressDialog();
                        bean = FastJsonUtils.getObject(response, WHCollectBean.class);
                        // A failed parse or a missing data list shows the no-content text without
                        // changing mList.
                        if(bean==null||bean.getData()==null){

                            mNoContent.setVisibility(View.VISIBLE);
                        }else {

                            // State 0 shows the server message and the no-content text; only state
                            // 1 updates the list, and any other state leaves the screen as it is.
                            if(bean.getState()==0){
                                mNoContent.setVisibility(View.VISIBLE);
                                ToastUtil.showShortToast(MyCollectionActivity.this, bean.getMessage());
                            }else if (bean.getState()==1){

                                // An empty page 1 clears the list and shows no-content. An empty
                                // later page only disables load-more, so the items already loaded
                                // stay visible.
                                if(bean.getData().size()==0){
                                    if (page == 1) {
                                        mList.clear();
                                        adapter.notifyDataSetChanged();
                                        mNoContent.setVisibility(View.VISIBLE);
                                    } else {
                                        mRefreshLoadMoreLayout.setCanLoadMore(false);
                                    }
                                }else {

                                    // A full page of 10 enables load-more; for example, 4 items
                                    // disables it.
                                    if (bean.getData().size() >= 10) {

                                        mRefreshLoadMoreLayout.setCanLoadMore(true);
                                    } else {
                                        mRefreshLoadMoreLayout.setCanLoadMore(false);
                                    }


                                    // Page 1 clears the list first so a refresh does not duplicate
                                    // entries.
                                    if (page == 1) {
                                        mList.clear();
                                        mList.addAll(bean.getData());
                                    } else {
                                        mList.addAll(bean.getData());
                                    }

                                    mNoContent.setVisibility(View.GONE);
                                    adapter.setData(mList);
                                    adapter.notifyDataSetChanged();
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
        // The page must be reset before fetching. stopRefresh is called as soon as the requests
        // have started, before any reply arrives.
        page = 1;
        getDataFromNet();
        mRefreshLoadMoreLayout.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Incremented before fetching, so after three pages have loaded the next request asks for
        // page 4.
        page++;
        getDataFromNet();
        mRefreshLoadMoreLayout.stopLoadMore();
    }
}
