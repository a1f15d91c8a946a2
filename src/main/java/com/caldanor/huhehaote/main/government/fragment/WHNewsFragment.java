/*
 * Shows a paged list of notice items from a remote content service in a pull-to-refresh list. Each
 * load first fetches the server time, passes it with the app's access token to EncryptUtil to
 * build an encrypted token, and then requests one page of ten items. The response handler appends
 * the page to notiList, or replaces the list on a refresh, and hands it to the adapter. The list
 * callbacks and the response handler share curPage, isRefresh and isLoadMore: onRefresh resets
 * them before a load, and the handler moves to the next page only when a full page came back.
 */
package com.caldanor.huhehaote.main.government.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.bean.NoticeCountList;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.DateTimeUtils;
import com.caldanor.huhehaote.base.utils.EncryptUtil;
import com.caldanor.huhehaote.base.utils.PDUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.base.view.NoDoubleClickListener;
import com.caldanor.huhehaote.base.view.XListView.XListView;
import com.caldanor.huhehaote.main.government.adapter.NotificationAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The list calls onRefresh and onLoadMore through the listener set in onCreateView, and both lead
 * to getData.
 */
public class WHNewsFragment extends Fragment implements XListView.IXListViewListener {
    private XListView lv_business;
    private RelativeLayout headerView;
    /**
     * Shared progress dialog helper: getData shows it at the start of each load, and both the
     * success path and the failure path close it.
     */
    private PDUtils pdUtils = PDUtils.getInstance();
    private TextView tv_refresh_time;
    /**
     * Holds the items of every page loaded so far. It is created in onCreateView, so getData must
     * not run before the view exists.
     */
    private List<NoticeCountList.DataBean> notiList;
    private NotificationAdapter newsAdapter;
    private String refreshTime;
    private LoadFinishListener loadFinishListener;
    /**
     * Becomes false once a page has fewer than ten items or the list ends up empty; onLoadMore
     * checks it and onRefresh sets it true again.
     */
    public boolean isLoadMore = true;
    /**
     * onRefresh sets this; the response handler reads it to decide whether to clear the list, then
     * resets it so later pages append.
     */
    private boolean isRefresh = false;
    /**
     * One-based page number sent as "page". It grows only after a full page: if pages 1 and 2 each
     * return 10 items it becomes 3, and if page 3 then returns 4 items it stays 3 and load-more is
     * turned off.
     */
    public int curPage = 1;
    private String region_code;
    UpdateUIBroadcastReceiver broadcastReceiver;
    private SharedPreferences sp;
    private NoticeCountList nBean;
    /**
     * Cleared after every parsed response and set again on any change of hidden state.
     */
    public boolean isfirst = true;
    private View footerView;

    public static WHNewsFragment instance;
    private Activity activity;

    /**
     * Creates the fragment lazily and caches it in the static field, so every later call returns
     * the same object.
     */
    public static WHNewsFragment getInstance() {
        if (instance == null) {
            instance = new WHNewsFragment();
        }
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gov_frgm_news, null);
        LinearLayout layout_time = (LinearLayout) inflater.inflate(R.layout.canrefresh_refresh_time, null);
        notiList = new ArrayList<>();
        tv_refresh_time = (TextView) layout_time.findViewById(
                R.id.can_refresh_header_time);
        lv_business = (XListView) view.findViewById(R.id.lv_business);
        // Inflated through the activity stored in onAttach, which runs before onCreateView, so
        // activity is set here.
        footerView = LayoutInflater.from(activity).inflate(
                R.layout.common_loadmore_footer, null, true);
        // The footer goes into the list through a holder, so later visibility changes act on
        // footerView while the holder stays the list's footer.
        FrameLayout footerLayoutHolder = new FrameLayout(getContext());
        footerLayoutHolder.addView(footerView, 0,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        lv_business.addFooterView(footerLayoutHolder);
        newsAdapter = new NotificationAdapter(activity);
        lv_business.setAdapter(newsAdapter);
        // Load-more stays off until the response handler sees a full page of ten.
        lv_business.setPullLoadEnable(false);
        lv_business.setPullRefreshEnable(true);
        lv_business.setXListViewListener(this);
        footerView.setVisibility(View.GONE);
        // Shows the refresh time kept by the application and stops any refresh or load-more
        // animation that may be running.
        getRefreshTime(false);
        headerView = (RelativeLayout) view.findViewById(R.id.frgm_reload_rl);
        headerView.setVisibility(View.GONE);
        // Tapping the reload header runs getData again with the current curPage and isRefresh.
        headerView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                getData();
            }
        });
        // 为自定义的广播设置过滤器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.net.updateUI");
        broadcastReceiver = new UpdateUIBroadcastReceiver();
        // The receiver is registered on the host activity, and onDestroy unregisters it.
        activity.registerReceiver(broadcastReceiver, intentFilter);
        return view;
    }

    /**
     * Always stops both list indicators. True writes the current time through DateTimeUtils; false
     * writes the refresh time kept by MyApplication.
     */
    private void getRefreshTime(boolean isLoadFinished) {
        lv_business.stopRefresh();
        String defaulttime = DateTimeUtils.showProperDatetime(DateTimeUtils.formatAllDateTime());

        if (isLoadFinished == true) {
            tv_refresh_time.setText(defaulttime);
        } else {
            refreshTime = MyApplication.get().getRefreshTime();
            tv_refresh_time.setText(refreshTime);
        }
        lv_business.stopLoadMore();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Loads the first page as soon as the view exists, because getData needs the list, adapter
        // and header built in onCreateView.
        getData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
        sp = activity.getSharedPreferences("kingw", Context.MODE_PRIVATE);
        // region_code is read from the "kingw" preferences, with a fixed default when "townId" is
        // absent.
        region_code = sp.getString("townId", "230833000000");
    }

    /**
     * Runs two requests in a chain: a GET for the server time, then the paged list request built
     * inside its success callback. An error in either step goes to onListLoadFailed.
     */
    private void getData() {
        pdUtils.showProgressDialog(activity, "", getString(R.string.progressing));
        String timeUrl = "http://zwfw.huhhot.gov.cn/hs/c/api.inlcity/getDateTime";
        OkHttpUtils
                .get()
                .url(timeUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        onListLoadFailed(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        String encryptToke = null;
                        try {
                            // The time response body goes into the token. If encryption throws,
                            // the trace is printed, encryptToke stays null, and the list request
                            // is still sent.
                            encryptToke = EncryptUtil.encryptToken(MyApplication.get().getAccessToken(), response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String contentListUrl = "https://zwfw.huhhot.gov.cn/hs/c/api.inlcity/getContentListByPage";
                        Map<String, String> mParams = new HashMap<>();
                        //需要一个标识
                        mParams.put("validation", "1");
                        //需要传的值
                        mParams.put("access_token", encryptToke);
                        mParams.put("cname", "通知公告");
                        // The page size of 10 must match the "size() < 10" test below, which
                        // decides whether this was the last page.
                        mParams.put("limit", "10");
                        mParams.put("region_code", "");
                        mParams.put("orderby", "desc");
                        mParams.put("page", curPage + "");
                        // The helper object is not kept; results come back only through the two
                        // overridden callbacks.
                        new MyOkHttpUtils(true, activity, contentListUrl, mParams) {
                            @Override
                            public void onIcityError(Call call, Exception e) {
                                onListLoadFailed(e);
                            }

                            @Override
                            public void onIcityResponse(int resultCode, String response) {
                                pdUtils.closeProgressDialog();
                                MyApplication.get().logUtil.e("onIcityResponse: " + response);
                                isfirst = false;
                                nBean = null;
                                try {
                                    // Parse exceptions are swallowed here, so a body that cannot
                                    // be parsed reaches the null check as a null nBean.
                                    nBean = FastJsonUtils.getObject(response, NoticeCountList.class);
                                } catch (Exception e) {
                                }
                                if (nBean == null) {
                                    // Sends parse failures down the same path as network errors,
                                    // which shows the reload header and calls the load-finish
                                    // listener.
                                    onIcityError(null, new Exception("parse error"));
                                    return;
                                }
                                if (isRefresh) {
                                    // The list is cleared only on a refresh, so pages fetched by
                                    // load-more are appended.
                                    notiList.clear();
                                }
                                if (nBean.getData() != null) {
                                    notiList.addAll(nBean.getData());
                                }

                                // A null or short page is taken as the last page. If a refresh
                                // returns 3 items, isLoadMore becomes false, the footer shows
                                // because the list is not empty, and curPage stays 1.
                                if (nBean.getData() == null || nBean.getData().size() < 10) {
                                    isLoadMore = false;
                                    lv_business.setPullLoadEnable(false);
                                    if (notiList.size() != 0) {
                                        footerView.setVisibility(View.VISIBLE);
                                    } else {
                                        footerView.setVisibility(View.GONE);
                                    }
                                } else {
                                    // A full page moves curPage on, so the next load-more asks for
                                    // the following page.
                                    curPage++;
                                    lv_business.setPullLoadEnable(true);
                                }

                                // An empty list after the merge shows a toast, stops further
                                // load-more and shows the reload header.
                                if (notiList.size() == 0) {
                                    Toast.makeText(activity, "未得到数据", Toast.LENGTH_LONG).show();
                                    isLoadMore = false;
                                    if (headerView != null) {
                                        headerView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (headerView != null) {
                                        headerView.setVisibility(View.GONE);
                                    }
                                }
                                newsAdapter.setData(notiList);

                                isRefresh = false;
                                // Resetting isRefresh first keeps a later load-more from clearing
                                // the list; getRefreshTime(true) stamps the current time.
                                getRefreshTime(true);
                            }
                        };

                    }
                });
    }

    /** The time request or the list request failed: the message and the reload header. */
    private void onListLoadFailed(Exception e) {
        // The time request error, the list request error and a parse failure all end here.
        pdUtils.closeProgressDialog();
        MyApplication.get().logUtil.e("onIcityError: " + e.toString());
        ToastUtil.showShortToast(activity, "服务器异常,获取资讯列表失败！");
        headerView.setVisibility(View.VISIBLE);
        getRefreshTime(false);
        if (loadFinishListener != null) {
            loadFinishListener.LoadFinish();
        }
    }

    /**
     * The listener is called only from onListLoadFailed.
     */
    public void setLoadFinishListener(LoadFinishListener loadFinishListener) {
        this.loadFinishListener = loadFinishListener;
    }

    @Override
    public void onRefresh() {
        // Resets paging before the load so the response replaces the list with page 1. INVISIBLE
        // keeps the header's space while hiding it.
        isRefresh = true;
        curPage = 1;
        isLoadMore = true;
        lv_business.setPullLoadEnable(true);
        footerView.setVisibility(View.GONE);
        if (headerView != null) {
            headerView.setVisibility(View.INVISIBLE);

        }
        getData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Any show or hide sets isfirst again.
        isfirst = true;
    }

    @Override
    public void onLoadMore() {
        // When no more pages are expected, only the indicator is stopped and no request is made.
        if (isLoadMore) {
            isRefresh = false;
            getData();
        } else {
            lv_business.stopLoadMore();
        }
    }

    /**
     * An "action.net.updateUI" broadcast reloads with the current curPage and isRefresh, not with
     * a reset to page 1.
     */
    private class UpdateUIBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MyApplication.get().logUtil.d(" 发送广播:  接收广播 刷新界面 图解天下");
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        activity.unregisterReceiver(broadcastReceiver);
    }

    /**
     * Implemented by the code that calls setLoadFinishListener.
     */
    public interface LoadFinishListener {
        void LoadFinish();
    }
}
