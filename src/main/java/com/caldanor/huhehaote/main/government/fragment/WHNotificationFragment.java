/*
 * Shows a paged list of notice items in a pull-to-refresh list, using the same paging rules as
 * WHNewsFragment but with one request per load. Each request sends the access token as it is, a
 * channel name, the app's banner region id, a page size of ten and curPage. The handler merges the
 * page into notiList and shows it through WHInfoAdapter. onRefresh, onLoadMore, the reload header
 * and an app broadcast all lead to getData, and they share curPage, isRefresh and isLoadMore. The
 * broadcast receiver is replaced on each view creation and released in onDestroy.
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
import com.caldanor.huhehaote.base.utils.PDUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.base.view.NoDoubleClickListener;
import com.caldanor.huhehaote.base.view.XListView.XListView;
import com.caldanor.huhehaote.main.government.adapter.WHInfoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class WHNotificationFragment extends Fragment implements XListView.IXListViewListener {
    private RelativeLayout headerView;
    /**
     * Shown at the start of each load and closed in both callbacks.
     */
    private PDUtils pdUtils = PDUtils.getInstance();
    public TextView tv_refresh_time;
    /**
     * Items of every page loaded so far; created in onCreateView, before the first getData call.
     */
    private List<NoticeCountList.DataBean> notiList;
    private WHInfoAdapter newsAdapter;
    private String refreshTime;
    private RelativeLayout frgm_reload_rl;
    private LoadFinishListener loadFinishListener;
    /**
     * Turned off by a short or empty page and turned on again by onRefresh.
     */
    public boolean isLoadMore = true;
    private boolean isRefresh = false;
    /**
     * One-based page number; it grows only when a page returns the full ten items.
     */
    public int curPage = 1;
    private String region_code;
    UpdateUIBroadcastReceiver broadcastReceiver;
    private SharedPreferences sp;
    private NoticeCountList nBean;
    public boolean isfirst = true;
    private View footerView;
    public static WHNotificationFragment instance;
    private Activity activity;
    private XListView Notification_lv;

    /**
     * Lazily creates and caches one fragment, so every call after the first returns the same
     * object.
     */
    public static WHNotificationFragment getInstance() {
        if (instance == null) {
            instance = new WHNotificationFragment();
        }
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        sp = activity.getSharedPreferences("kingw", Context.MODE_PRIVATE);
        // region_code is read from the "kingw" preferences with a fixed default; the request takes
        // its region from MyApplication instead.
        region_code = sp.getString("townId", "230833000000");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gov_frgm_notification, null);
        LinearLayout layout_time = (LinearLayout) inflater.inflate(R.layout.canrefresh_refresh_time, null);
        notiList = new ArrayList<>();
        tv_refresh_time = (TextView) layout_time.findViewById(
                R.id.can_refresh_header_time);
        Notification_lv = (XListView) view.findViewById(R.id.Notification_lv);

        // Inflated through the activity that onAttach stored, which runs before onCreateView.
        footerView = LayoutInflater.from(activity).inflate(
                R.layout.common_loadmore_footer, null, true);
        // The holder stays the list footer while footerView's own visibility is switched by the
        // response handler.
        FrameLayout footerLayoutHolder = new FrameLayout(getContext());
        footerLayoutHolder.addView(footerView, 0,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        Notification_lv.addFooterView(footerLayoutHolder);
        newsAdapter = new WHInfoAdapter(activity);
        Notification_lv.setAdapter(newsAdapter);
        // Load-more stays off until a full page arrives.
        Notification_lv.setPullLoadEnable(false);
        Notification_lv.setPullRefreshEnable(true);
        Notification_lv.setXListViewListener(this);
        footerView.setVisibility(View.GONE);
        // Stops any running indicators and shows the refresh time kept by the application.
        getRefreshTime(false);

        headerView = (RelativeLayout) view.findViewById(R.id.frgm_reload_rl);
        headerView.setVisibility(View.GONE);
        headerView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                getData();
            }
        });
        // 为自定义的广播设置过滤器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.net.updateUI");
        // If an earlier view creation left a receiver registered, it is unregistered before the
        // field is replaced, so the activity holds only one. onDestroy nulls the field, which
        // keeps this branch from running for a receiver already released.
        if (broadcastReceiver != null) {
            activity.unregisterReceiver(broadcastReceiver);
        }
        broadcastReceiver = new UpdateUIBroadcastReceiver();
        activity.registerReceiver(broadcastReceiver, intentFilter);
        return view;
    }
    /**
     * Both branches stop the refresh and load-more indicators; true stamps the current time, false
     * restores the stored time.
     */
    private void getRefreshTime(boolean isLoadFinished) {
        Notification_lv.stopRefresh();
        String defaulttime = DateTimeUtils.showProperDatetime(DateTimeUtils.formatAllDateTime());

        if (isLoadFinished == true) {
            tv_refresh_time.setText(defaulttime);
        } else {
            refreshTime = MyApplication.get().getRefreshTime();
            tv_refresh_time.setText(refreshTime);
        }
        Notification_lv.stopLoadMore();

    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Loads the first page once the list, adapter and header exist.
        getData();
    }
    /**
     * Builds the page request from curPage and sends it; the callbacks update the list state
     * shared with onRefresh and onLoadMore.
     */
    private void getData() {
        pdUtils.showProgressDialog(activity, "", getString(R.string.progressing));
        String  contentListUrl = "https://zwfw.huhhot.gov.cn/hs/c/api.inlcity/getContentListByPage";
        Map<String, String> mParams = new HashMap<>();
        //需要传的值
        mParams.put("access_token", MyApplication.get().getAccessToken());
        mParams.put("channelname", "通知公告");
        mParams.put("region_code", MyApplication.get().getBannerRegionId());
        // Must match the "size() < 10" test in the handler, which detects the last page.
        mParams.put("limit", "10");
        mParams.put("page", curPage + "");
        new MyOkHttpUtils(true, activity, contentListUrl, mParams) {
            @Override
            public void onIcityError(Call call, Exception e) {
                // Handles network errors and parse failures: it closes the dialog, shows the
                // reload header, restores the stored time and calls the listener.
                pdUtils.closeProgressDialog();
                ToastUtil.showShortToast(activity, "服务器异常,获取资讯列表失败！");
                headerView.setVisibility(View.VISIBLE);
                getRefreshTime(false);
                if (loadFinishListener != null) {
                    loadFinishListener.LoadFinish();
                }
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                pdUtils.closeProgressDialog();
                isfirst = false;
                nBean = null;
                try {
                    // Parse exceptions are swallowed, so a body that cannot be parsed shows up as
                    // a null nBean.
                    nBean = FastJsonUtils.getObject(response, NoticeCountList.class);
                } catch (Exception e) {
                }
                if (nBean == null) {
                    onIcityError(null, new Exception("parse error"));
                    return;
                }
                if (isRefresh) {
                    // Only a refresh clears the list; load-more appends to it.
                    notiList.clear();
                }
                if (nBean.getData() != null) {
                    notiList.addAll(nBean.getData());
                }

                // A null or short page ends paging. With 6 items after a refresh, isLoadMore
                // becomes false, the footer shows, and curPage stays 1.
                if (nBean.getData() == null || nBean.getData().size() < 10) {
                    isLoadMore = false;
                    Notification_lv.setPullLoadEnable(false);
                    if (notiList.size() != 0) {
                        footerView.setVisibility(View.VISIBLE);
                    } else {
                        footerView.setVisibility(View.GONE);
                    }
                } else {
                    // After a full page of ten, the next load-more asks for curPage + 1.
                    curPage++;
                    Notification_lv.setPullLoadEnable(true);
                }

                // An empty merged list shows a toast, stops load-more and shows the reload header.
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
                // The adapter is told to redraw after it receives the merged list.
                newsAdapter.notifyDataSetChanged();

                // isRefresh is reset so later pages append, and the current time is shown.
                isRefresh = false;
                getRefreshTime(true);
            }
        };
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 104 with result 105 is handled: when the returned position is present, the
        // current list is given to the adapter again. Other results are ignored.
        switch (requestCode) {
            case 104:
                if (resultCode == 105) {
                    String id = data.getStringExtra("id");
                    int position = data.getIntExtra("position", -1);
                    int new_commentnum = data.getIntExtra("commentnum", -1);
                    if (position != -1) {
                        newsAdapter.setData(notiList);
                    }
                }
                break;
        }
    }
    /**
     * The listener is called only from the error callback.
     */
    public void setLoadFinishListener(LoadFinishListener loadFinishListener) {
        this.loadFinishListener = loadFinishListener;
    }
    @Override
    public void onRefresh() {
        // Starts again from page 1 with load-more on; the response then replaces the list instead
        // of appending to it.
        isRefresh = true;
        curPage = 1;
        isLoadMore = true;
        Notification_lv.setPullLoadEnable(true);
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
        // When no more pages are expected, only the indicator stops and no request is sent.
        if (isLoadMore) {
            isRefresh = false;
            getData();
        } else {
            Notification_lv.stopLoadMore();
        }
    }

    /**
     * Reloads on each "action.net.updateUI" broadcast using the current paging state.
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
        activity.unregisterReceiver(broadcastReceiver);
        // Nulling the field lets onCreateView tell that no receiver is still registered.
        broadcastReceiver = null;
    }

    /**
     * Implemented by the code that calls setLoadFinishListener.
     */
    public interface LoadFinishListener {
        void LoadFinish();
    }
}
