/*
 * Loads the signed-in user's saved favourites and lists them in a RecyclerView, showing a no-data
 * panel when loading fails. getMyCollect makes two requests in sequence. The first fetches a
 * server time string, which EncryptUtil combines with the stored access token to build the token
 * for the second request, which fetches the list. The list response is parsed into WHCollectBean
 * and passed to the adapter created in initView, so the adapter must exist before getMyCollect
 * runs. The progress dialog opened at the start is closed when either request fails or when the
 * list response arrives.
 */
package com.caldanor.huhehaote.main.user.whactivity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.EncryptUtil;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.base.view.NoDoubleClickListener;
import com.caldanor.huhehaote.main.hall.DividerItemDecoration;
import com.caldanor.huhehaote.main.user.adapter.WHCollectRvAdapter;
import com.caldanor.huhehaote.main.user.bean.WHCollectBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class WHCollectionActivity extends BaseActivity {

    private RelativeLayout iv_common_back;
    private TextView tv_common_title;

    /**
     * Shown instead of the list when loading fails, and the handlers toggle the two views so that
     * only one is visible.
     */
    private RelativeLayout user_frgm_collection_nodata;
    private RecyclerView user_frgm_collection_rv;
    /**
     * Holds the last parsed list response, and its data list is what the adapter displays.
     */
    private WHCollectBean bean;
    private WHCollectRvAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_frgm_mycollection);
        initView();
    }

    private void initView() {
        iv_common_back = (RelativeLayout) findViewById(R.id.iv_common_back);
        tv_common_title = (TextView) findViewById(R.id.tv_common_title);
        user_frgm_collection_nodata = (RelativeLayout) findViewById(R.id.user_frgm_collection_nodata);
        user_frgm_collection_rv = (RecyclerView) findViewById(R.id.user_frgm_collection_rv);
        user_frgm_collection_rv.setLayoutManager(new LinearLayoutManager(this));
        user_frgm_collection_rv.addItemDecoration(new DividerItemDecoration(this, 1));

        iv_common_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                finish();
            }
        });

        tv_common_title.setText(R.string.user_frgm_collection);
        // The adapter is attached before the request starts, so the response handler only needs to
        // call setData.
        adapter = new WHCollectRvAdapter(this);
        user_frgm_collection_rv.setAdapter(adapter);

        /*获取我的收藏*/
        getMyCollect();

    }


    private void getMyCollect() {
        // The dialog stays open across both requests and is closed only in the error handlers and
        // the list response handler.
        showProgressDialog(R.string.progressing);
        OkHttpUtils
                .get()
                .url("http://zwfw.huhhot.gov.cn/hs/c/api.inlcity/getDateTime")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        closeProgressDialog();
                        MyApplication.get().logUtil.e(e.toString());
                        ToastUtil.showShortToast(WHCollectionActivity.this, R.string.msg_initdata_fail);
                        user_frgm_collection_nodata.setVisibility(View.VISIBLE);
                        user_frgm_collection_rv.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response) {
                        String url = "https://zwfw.huhhot.gov.cn/hs/c/api.inlcity/getFavoriteList";
                        Map<String, String> mParams = new HashMap<>();
                        String encryptToke = "";
                        try {
                            // The first request's response is the second argument to encryptToken,
                            // so the token sent depends on the server time just fetched.
                            encryptToke = EncryptUtil.encryptToken(MyApplication.get().getAccessToken(), response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Page 1 with a limit of 1000 asks for the whole list in a single call
                        // instead of paging through it.
                        mParams.put("validation", "1");
                        mParams.put("access_token", encryptToke);
                        mParams.put("page", "1");
                        mParams.put("limit", "1000");
                        mParams.put("ucid", MyApplication.get().getUserId_2());
                        // The results of the list request arrive in the two overrides below, which
                        // update this activity's views.
                        new MyOkHttpUtils(true, WHCollectionActivity.this, url, mParams) {
                            @Override
                            public void onIcityError(Call call, Exception e) {
                                closeProgressDialog();
                                MyApplication.get().logUtil.e(e.toString());
                                ToastUtil.showShortToast(WHCollectionActivity.this, R.string.msg_initdata_fail);
                                user_frgm_collection_nodata.setVisibility(View.VISIBLE);
                                user_frgm_collection_rv.setVisibility(View.GONE);
                            }

                            @Override
                            public void onIcityResponse(int resultCode, String response) {
                                closeProgressDialog();
                                MyApplication.get().logUtil.e(response);
                                // If parsing returns null, nothing more happens: the dialog is
                                // already closed and the views keep their current visibility.
                                bean = FastJsonUtils.getObject(response, WHCollectBean.class);
                                if (bean != null) {
                                    // State 0 shows the server's message as a toast and state 1
                                    // means success. Any other state leaves the screen unchanged.
                                    if (bean.getState() == 0) {// 错误
                                        ToastUtil.showShortToast(WHCollectionActivity.this, bean.getMessage());
                                    } else if (bean.getState() == 1) {// 正确
                                        // Only a non-empty list swaps the no-data panel for the
                                        // list and loads the adapter, while an empty list leaves
                                        // both views as they were.
                                        if (bean.getData().size() != 0) {// 数据不为0
                                            user_frgm_collection_rv.setVisibility(View.VISIBLE);
                                            user_frgm_collection_nodata.setVisibility(View.GONE);
                                            adapter.setData(bean.getData());
                                        }
                                    }
                                }
                            }
                        };
                    }
                });
    }
}
