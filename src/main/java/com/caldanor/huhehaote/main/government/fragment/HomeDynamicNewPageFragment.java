/*
 * Runs a government-services home screen: a pull-to-refresh list whose only content is a header
 * holding an endless banner pager, a scrolling notice marquee, a horizontal card row and shortcut
 * labels that open other screens. Every network load first asks the server for its time, uses that
 * time to encrypt the stored access token, and then posts the real query as JSON; success and
 * failure both end the refresh animation, update the refresh-time label and close the shared
 * progress dialog. Banner and notice data arrive in fields (homeBannerBean, newsList) that the
 * pager adapter, the autoplay handler and the marquee builder read later. A top bar changes its
 * background as the header scrolls, and its city label toggles a drop-down list of open cities,
 * tracking open or closed state in the label's tag. Choosing a city stores it in the application
 * object and reloads the notices.
 */
package com.caldanor.huhehaote.main.government.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.bean.NoticeCountList;
import com.caldanor.huhehaote.base.net.MyNetUtils;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.DateTimeUtils;
import com.caldanor.huhehaote.base.utils.DeviceInfo;
import com.caldanor.huhehaote.base.utils.EncryptUtil;
import com.caldanor.huhehaote.base.utils.LoginUtils;
import com.caldanor.huhehaote.base.utils.PDUtils;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.base.view.NoDoubleClickListener;
import com.caldanor.huhehaote.base.view.XListView.XListView;
import com.caldanor.huhehaote.main.common.CaptureActivity;
import com.caldanor.huhehaote.main.common.MessageListActivity;
import com.caldanor.huhehaote.main.common.SearchHomeActivity;
import com.caldanor.huhehaote.main.government.BusinessAppraiseActivity;
import com.caldanor.huhehaote.main.government.BusinessComplaintActivity;
import com.caldanor.huhehaote.main.government.NewSearchActivity;
import com.caldanor.huhehaote.main.government.ProgressQueryActivity;
import com.caldanor.huhehaote.main.government.UPMarqueeView;
import com.caldanor.huhehaote.main.government.adapter.CityAdapter;
import com.caldanor.huhehaote.main.government.adapter.ExpandableCityAdapter;
import com.caldanor.huhehaote.main.government.bean.CityBean;
import com.caldanor.huhehaote.main.government.bean.HomeBannerBean;
import com.caldanor.huhehaote.main.government.bean.NotifyBean;
import com.caldanor.huhehaote.main.government.bean.WHInfoBean;
import com.caldanor.huhehaote.main.government.whactivity.MoreNewsActivity;
import com.caldanor.huhehaote.main.government.whactivity.WHh5Activity;
import com.caldanor.huhehaote.main.government.whactivity.WHhallh5Activity;
import com.caldanor.huhehaote.main.user.fragment.HomePageUserLoginFragment;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Implements the XListView listener so a pull on the list calls onRefresh; onLoadMore is never
 * triggered because pull-to-load is turned off in onCreateView.
 */
public class HomeDynamicNewPageFragment extends Fragment implements XListView.IXListViewListener {

    /**
     * Request code for the message-list screen, which is started through the host activity, so any
     * result goes to that activity rather than to this fragment.
     */
    private static final int MESSAGE_CODE = 2;
    public TextView tv_fragment_topbar_left;
    private ExpandableListView home_page_gov_city_list;
    /**
     * Kept from onAttach and used as the context for intents, progress dialogs, adapters and login
     * redirects, including inside network callbacks.
     */
    private Activity activity;
    /**
     * City name shown on the top-bar label; it is replaced by the application's city name in
     * initView, by the chosen city in onHiddenChanged and the label click, and by each city picked
     * from the list.
     */
    private String curCityName = "";
    private boolean isrunning = false;
    private ViewPager top_view_pager;
    UpdateUIBroadcastReceiver broadcastReceiver;
    private LinearLayout view_indicater;
    /**
     * Last parsed banner response, read by the page-change listener and the autoplay handler; it
     * is replaced on every banner load, including by null when parsing yields nothing.
     */
    private HomeBannerBean homeBannerBean;
    private TextView view_pager_introduce;
    private int netRequestFinishCount = 0;
    private PDUtils pdUtils = PDUtils.getInstance();
    private SharedPreferences sp;
    private RelativeLayout rl_title_search;
    private RelativeLayout rl_title_marginTop;
    private int titleHeight;//标题栏高度
    private RelativeLayout main_search_rl;
    private TextView main_search_tv;
    private NoticeCountList noticeList;
    private List<NoticeCountList.DataBean> newsList;
    private WHInfoBean noticBean;
    private List<WHInfoBean.DataBean> noticList;
    private String refreshTime;
    private LinearLayout mGov_news;
    private UPMarqueeView gov_scrolltop;
    private NotifyBean newBean;
    private ImageView iv_fragment_topbar_msg;
    private ImageView iv_fragment_topbar_zxing;
    private ImageView mSearchIv;
    private GridView gov_apps;
    private LinearLayout gov_news;
    private RelativeLayout gov_robot;
    private String[] mTitles;
    private int[] mImages;
    private String[] mDescribe;
    private RecyclerView mRecyclerView;
    private RelativeLayout ll_home_ll_1;
    private RelativeLayout ll_home_ll_2;
    private RelativeLayout ll_home_ll_3;
    private RelativeLayout ll_home_ll_4;
    private int mScrollHeight;
    FrameLayout ll_msg_news_of_day;
    private int topMargin;
    /**
     * Read from preferences in onCreateView, then overwritten with the application's city code in
     * initView.
     */
    private String region_code;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list item comes first and holds the list, the top bar and the city drop-down; the
        // header layout is inflated separately and attached to the list further down.
        View view = inflater.inflate(R.layout.home_page_frgm_home_new, null);
        ll_msg_news_of_day = (FrameLayout) view.findViewById(R.id.ll_msg_news_of_day);
        // The list is bound before either request starts because every callback of both requests
        // calls stopRefresh on it.
        mListView = (XListView) view.findViewById(R.id.can_content_view);
        mHeaderView = inflater.inflate(R.layout.home_page_new_headview, null);
        // Gap between the city label text and its arrow drawable, reapplied each time the arrow is
        // swapped.
        drawablePadding = (int) getResources().getDimension(R.dimen.title_drawable_padding_home);
        titleHeight = getResources().getDimensionPixelOffset(R.dimen.title_height);
        topMargin = getResources().getDimensionPixelOffset(R.dimen.topMargin);
        mScrollHeight = getResources().getDimensionPixelOffset(R.dimen.title_scroll_height);
        MyApplication.get().logUtil.d("#####  ##### titleHeight=" + titleHeight);
        sp = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        region_code = sp.getString("townId", "230833000000");
        // Both loads start before initView binds the pager and marquee, so their success callbacks
        // rely on arriving after this method has returned.
        getNewsDataFromNet();
        getDataFromNet();
        initData();
        initView(view, mHeaderView);
        // Before KitKat, ListView accepts header views only before an adapter is set, so the
        // header is added ahead of setAdapter.
        mListView.addHeaderView(mHeaderView);
        // With no adapter the list shows only its header; the list is kept for its pull-to-refresh
        // header and the scroll callback below.
        mListView.setAdapter(null);
        mListView.setPullLoadEnable(false);
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);
        // Tints the top bar from how far the header has scrolled: mTop is 0 at rest, negative once
        // the header moves up and positive while it is pulled down for refresh.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mHeaderView != null) {
                    int mTop = mHeaderView.getTop();

                    // Example with titleHeight 48, mScrollHeight 100: the limit is -148, so at
                    // mTop = -200 the bar and status area become solid blue and the search box
                    // gets its yellow frame.
                    if (mTop < -(titleHeight + mScrollHeight)) {// 充满
                        rl_title_search.setVisibility(View.VISIBLE);
                        rl_title_search.setBackgroundColor(Color.argb(255, 26, 131, 212));
                        main_search_rl.setBackgroundResource(R.drawable.rounded_editview_new_4yellow);
                        rl_title_marginTop.setBackgroundColor(Color.argb(255, 26, 131, 212));
                    } else if (mTop < -(titleHeight + mScrollHeight)) {
                        float scale = (float) (titleHeight + mScrollHeight) / -mTop;
                        float alpha = scale * 255;
                        rl_title_search.setVisibility(View.VISIBLE);
                        rl_title_search.setBackgroundColor(Color.argb((int) alpha, 26, 131, 212));
                        main_search_rl.setBackgroundResource(R.drawable.rounded_editview_new_4yellow);
                        rl_title_marginTop.setBackgroundColor(Color.argb((int) alpha, 26, 131, 212));
                    } else if (mTop >= -(titleHeight + mScrollHeight) && mTop < -topMargin - mScrollHeight) {
                        float scale = (float) -mTop / (titleHeight + mScrollHeight);
                        float alpha = scale * 255;
                        rl_title_search.setVisibility(View.VISIBLE);
                        rl_title_search.setBackgroundColor(Color.argb((int) alpha, 26, 131, 212));
                        main_search_rl.setBackgroundResource(R.drawable.rounded_editview_new_4yellow);
                        rl_title_marginTop.setBackgroundColor(Color.argb((int) alpha, 26, 131, 212));

                    } else if (mTop >= -topMargin - mScrollHeight && mTop <= topMargin) {// 下拉到完全显示

                        rl_title_search.setVisibility(View.VISIBLE);
                        rl_title_search.setBackgroundResource(R.drawable.top_bg_home);
                        main_search_rl.setBackgroundResource(R.drawable.rounded_editview_new);
                        rl_title_marginTop.setBackgroundResource(R.drawable.top_bg_status);
                    } else if (mTop > topMargin) {// 还没到显示区域
                        rl_title_search.setVisibility(View.GONE);
                        rl_title_marginTop.setBackgroundResource(R.color.transparent);
                    }
                }
            }
        });
        // The filter lists the two update actions that UpdateUIBroadcastReceiver checks for.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.msg.updateUI");
        filter.addAction("action.net.updateUI");
        return view;
    }

    /**
     * Fills three parallel arrays that HomeListAdapter reads by position; the item count comes
     * from the titles array, so the image and description arrays must be at least as long as it,
     * and only positions 0 and 1 have click targets in click().
     */
    private void initData() {
        mTitles = getResources().getStringArray(R.array.home_page_new_list_title);
        mImages = new int[]{
                R.drawable.capacity_answers,
                R.drawable.work_complaint
        };
        mDescribe = getResources().getStringArray(R.array.home_page_new_list_describe);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Each return to the foreground sets the list's refresh label to the stored time and
        // redraws the city label, which also reinstalls all top-bar listeners and resets the
        // toggle tag to closed.
        super.onResume();
        isrunning = true;
        getRefreshTime(false);
        setTopbarCityName(MyApplication.get().getCityName());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        String cityName;
        if (!hidden) {
            cityName = MyApplication.get().getChoiceCityName();
            if (!curCityName.equals(cityName)) {
                curCityName = cityName;
            }

            if (!StringUtils.isBlank(curCityName)) {
                tv_fragment_topbar_left.setText(curCityName);
            }
            Drawable d = this.getResources().getDrawable(R.drawable.city_down_arrow_4home);
            tv_fragment_topbar_left.setCompoundDrawablePadding(drawablePadding);
            tv_fragment_topbar_left.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
        } else if (hidden) {//fragment隐藏的时候，收回开放城市列表
            tv_fragment_topbar_left.setTag(0);
            home_page_gov_city_list.setVisibility(View.GONE);
            if (!StringUtils.isBlank(curCityName)) {
                tv_fragment_topbar_left.setText(curCityName);
            }
            Drawable d = this.getResources().getDrawable(R.drawable.city_down_arrow_4home);
            tv_fragment_topbar_left.setCompoundDrawablePadding(drawablePadding);
            tv_fragment_topbar_left.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
        }
    }

    View mHeaderView;
    private XListView mListView;
    private int drawablePadding;

    /**
     * Binds the top bar, drop-down, marquee, pager, card row and shortcut labels, and wires their
     * listeners; the label listeners are installed through setTopbarCityName, so the views it uses
     * must be found before that call.
     */
    private void initView(View view, View headview) {
        region_code = MyApplication.get().getCityCode();
        MyApplication.get().logUtil.e(region_code);
        top_view_pager = (ViewPager) headview.findViewById(R.id.top_view_pager);
        rl_title_search = (RelativeLayout) view.findViewById(R.id.common_title_rl);
        rl_title_marginTop = (RelativeLayout) view.findViewById(R.id.actionbar_tile_bg);
        // Pushes the bar below the status bar by the status bar's height, letting the status-bar
        // strip behind it take the tinted colour from the scroll listener.
        DeviceInfo.initMarginTopWithStatusBarHeight(rl_title_marginTop, getActivity());
        main_search_rl = (RelativeLayout) view.findViewById(R.id.main_search_rl);
        main_search_tv = (TextView) view.findViewById(R.id.main_search_tv);
        // Starting backgrounds match the resting state the scroll listener picks when mTop is
        // between -(topMargin + mScrollHeight) and topMargin.
        rl_title_search.setBackgroundResource(R.drawable.top_bg_home);
        rl_title_marginTop.setBackgroundResource(R.drawable.top_bg_status);
        main_search_rl.setBackgroundResource(R.drawable.rounded_editview_new);
        tv_fragment_topbar_left = (TextView) view.findViewById(R.id.tv_fragment_topbar_left);
        home_page_gov_city_list = (ExpandableListView) view.findViewById(R.id.home_page_gov_city_list);
        gov_scrolltop = (UPMarqueeView) headview.findViewById(R.id.gov_scrolltop);

        iv_fragment_topbar_msg = (ImageView) view.findViewById(R.id.iv_fragment_topbar_msg);
        // Message and scanner icons start hidden, though setListener still attaches their click
        // handlers.
        iv_fragment_topbar_msg.setVisibility(View.GONE);
        iv_fragment_topbar_zxing = (ImageView) view.findViewById(R.id.iv_fragment_topbar_zxing);
        iv_fragment_topbar_zxing.setVisibility(View.GONE);
        curCityName = MyApplication.get().getCityName();
        // The label is looked up again under a second id; this later view is the one every other
        // method writes to and the one that gets the click listener.
        tv_fragment_topbar_left = (TextView) view.findViewById(R.id.tv_fragment_topbar_left1);
        mSearchIv = (ImageView) view.findViewById(R.id.search_news);
        mSearchIv.setVisibility(View.GONE);
        mSearchIv.setOnClickListener(onIconClick);
        home_page_gov_city_list = (ExpandableListView) view.findViewById(R.id.home_page_gov_city_list);
        // Picking a city updates the label, closes the drop-down with tag 0 and a down arrow,
        // stores the choice in the application and reloads only the notice marquee; the banner
        // request is not repeated.
        expandAdapter = new ExpandableCityAdapter(activity, new CityAdapter.CityItemOnClick() {
            @Override
            public void onCityClick(CityBean.DataBean.ChildsBeanX mCityBean) {
                String cityName = mCityBean.getTitle();
                tv_fragment_topbar_left.setText(cityName);
                curCityName = cityName;
                home_page_gov_city_list.setVisibility(View.GONE);
                tv_fragment_topbar_left.setTag(0);
                MyApplication.get().setChoiceCityName(cityName);
                Drawable d = getResources().getDrawable(R.drawable.city_down_arrow_4home);
                tv_fragment_topbar_left.setCompoundDrawablePadding(drawablePadding);
                tv_fragment_topbar_left.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
                getNewsDataFromNet();
            }
        });
        home_page_gov_city_list.setAdapter(expandAdapter);
        // Removing the group indicator leaves the single group's header without the default expand
        // arrow.
        home_page_gov_city_list.setGroupIndicator(null);
        // Must run after expandAdapter, the search box and both icons are assigned, because
        // setListener attaches listeners to each and the label listener reads expandAdapter.
        setTopbarCityName(curCityName);

        mGov_news = (LinearLayout) headview.findViewById(R.id.home_page_new_inform_ll);
        mGov_news.setOnClickListener(onIconClick);

        mRecyclerView = (RecyclerView) headview.findViewById(R.id.home_page_new_rcl);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The two service cards scroll sideways; their data comes from initData, which runs before
        // this method.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(new HomeListAdapter());

        TextView tv1 = (TextView) headview.findViewById(R.id.home_page_new_tv1);
        TextView tv2 = (TextView) headview.findViewById(R.id.home_page_new_tv2);
        TextView tv3 = (TextView) headview.findViewById(R.id.home_page_new_tv3);
        TextView tv4 = (TextView) headview.findViewById(R.id.home_page_new_tv4);
        TextView tv5 = (TextView) headview.findViewById(R.id.home_page_new_tv5);
        TextView tv6 = (TextView) headview.findViewById(R.id.home_page_new_tv6);
        TextView tv7 = (TextView) headview.findViewById(R.id.home_page_new_tv7);
        TextView tv8 = (TextView) headview.findViewById(R.id.home_page_new_tv8);
        // All eight shortcut labels share onIconClick, which chooses the target screen by view id.
        tv1.setOnClickListener(onIconClick);
        tv2.setOnClickListener(onIconClick);
        tv3.setOnClickListener(onIconClick);
        tv4.setOnClickListener(onIconClick);
        tv5.setOnClickListener(onIconClick);
        tv6.setOnClickListener(onIconClick);
        tv7.setOnClickListener(onIconClick);
        tv8.setOnClickListener(onIconClick);
    }

    private ExpandableCityAdapter expandAdapter;

    /**
     * Each case builds an intent for one service screen and passes it extras such as comefrom and
     * common_h5_title; ids without a case do nothing.
     */
    private View.OnClickListener onIconClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {

                case R.id.search_news:
                    Intent searchintent = new Intent(activity, NewSearchActivity.class);
                    startActivity(searchintent);
                    break;

                case R.id.ll_home_ll_4:
                    intent = new Intent(activity, WHh5Activity.class);// 在线投诉
                    intent.putExtra("comefrom", "AgencyActivity");
                    intent.putExtra("common_h5_title", "在线投诉");
                    startActivity(intent);
                    break;
                case R.id.home_page_new_tv1:
                    intent = new Intent(activity, WHhallh5Activity.class);// 办事指南
                    intent.putExtra("comefrom", "HallActivity");
                    intent.putExtra("common_h5_title", "办事指南");
                    startActivity(intent);
                    break;
                // Logged-in users go straight to the consultation page; everyone else is sent to
                // login through LoginUtils with a class name to return to.
                case R.id.home_page_new_tv2:
                    if (LoginUtils.isLogin(activity)) {
                        intent = new Intent(activity, WHhallh5Activity.class);// 办事咨询
                        intent.putExtra("comefrom", "DealActivity");
                        intent.putExtra("common_h5_title", "办事咨询");
                        startActivity(intent);
                    } else {
                        LoginUtils.jumptoLoginFromDetail(activity, HomeDynamicNewPageFragment.class.getName());
                    }

                    break;
                case R.id.home_page_new_tv3:
                    if (LoginUtils.isLogin(activity)) {
                        intent = new Intent(activity, BusinessAppraiseActivity.class);// 办事评价
                        intent.putExtra("comefrom", "Evaluation");
                        intent.putExtra("common_h5_title", "办事评价");
                        startActivity(intent);
                    } else {
                        LoginUtils.jumptoLoginFromDetail(activity, HomePageUserLoginFragment.class.getName());
                    }
                    break;
                case R.id.home_page_new_tv4:
                    intent = new Intent(activity, ProgressQueryActivity.class);// 进度查询
                    startActivity(intent);
                    break;

                case R.id.home_page_new_inform_ll:// 更多新闻
                    intent = new Intent(activity, MoreNewsActivity.class);
                    startActivity(intent);
                    break;

                // The last four shortcuts open the same hall screen with the same comefrom value
                // and differ only in title and a position extra from 0 to 3.
                case R.id.home_page_new_tv5:
                    intent = new Intent(activity, WHhallh5Activity.class);
                    intent.putExtra("comefrom", "GovApp");
                    intent.putExtra("common_h5_title", "准营准办");
                    intent.putExtra("position", 0);
                    startActivity(intent);
                    break;
                case R.id.home_page_new_tv6:
                    intent = new Intent(activity, WHhallh5Activity.class);
                    intent.putExtra("comefrom", "GovApp");
                    intent.putExtra("common_h5_title", "设立变更");
                    intent.putExtra("position", 1);
                    startActivity(intent);
                    break;
                case R.id.home_page_new_tv7:
                    intent = new Intent(activity, WHhallh5Activity.class);
                    intent.putExtra("comefrom", "GovApp");
                    intent.putExtra("common_h5_title", "医疗卫生");
                    intent.putExtra("position", 2);
                    startActivity(intent);
                    break;
                case R.id.home_page_new_tv8:
                    intent = new Intent(activity, WHhallh5Activity.class);
                    intent.putExtra("comefrom", "GovApp");
                    intent.putExtra("common_h5_title", "更多");
                    intent.putExtra("position", 3);
                    startActivity(intent);
                    break;
            }

        }
    };

    /**
     * Handles taps on the card row by adapter position: 0 opens the robot page, 1 opens the
     * complaint screen only for logged-in users and otherwise goes to login, and any other
     * position is ignored.
     */
    private void click(int position) {
        Intent intent;
        switch (position) {
            case 0:
                intent = new Intent(activity, WHhallh5Activity.class);// 智能机器人
                intent.putExtra("comefrom", "IntelligenceActivity");
                intent.putExtra("common_h5_title", "智能机器人");
                startActivity(intent);
                break;

            case 1:
                if (LoginUtils.isLogin(activity)) {
                    intent = new Intent(activity, BusinessComplaintActivity.class);// 办件投诉
                    intent.putExtra("comefrom", "Complaint");
                    intent.putExtra("common_h5_title", "办件投诉");
                    startActivity(intent);
                } else {
                    LoginUtils.jumptoLoginFromDetail(activity, HomePageUserLoginFragment.class.getName());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads the five newest items of the notice channel into the marquee in two requests: the
     * server time comes first and is passed as success to the inner callback, where it encrypts
     * the access token for the content query. The progress dialog opened here is closed on every
     * outcome of both steps.
     */
    public void getNewsDataFromNet() {
        pdUtils.showProgressDialog(activity, "", getString(R.string.progressing));
        new MyNetUtils("http://zwfw.huhhot.gov.cn/hs/c/api.inlcity/getDateTime", "time") {
            @Override
            public void onGovSuccess(String success) {
                String url = "https://zwfw.huhhot.gov.cn/hs/c/api.inlcity/getContentListByPage";
                Map<String, String> mParams = new HashMap<>();
                String encryptToke = "";
                try {
                    // If encryption throws, the token stays an empty string and the query is still
                    // sent with it.
                    encryptToke = EncryptUtil.encryptToken(MyApplication.get().getAccessToken(), success);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mParams.put("validation", "1");
                mParams.put("access_token", encryptToke);
                mParams.put("cname", "通知公告");
                mParams.put("limit", "5");
                mParams.put("page", "1");

                // Empty region and type values are sent, so the query does not narrow by the code
                // kept in region_code.
                mParams.put("region_code", "");

                mParams.put("orderby", "desc");
                mParams.put("type", "");
                JSONObject jsonObject = new JSONObject(mParams);
                // A new empty list is assigned before the query goes out, so newsList is empty
                // until the response fills it.
                newsList = new ArrayList<>();
                new MyNetUtils(url, "new", "new", jsonObject) {

                    @Override
                    public void onGovSuccess(String success) {
                        MyApplication.get().logUtil.e(success);
                        noticeList = null;
                        try {
                            noticeList = FastJsonUtils.getObject(success, NoticeCountList.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A failed parse or a response with no data leaves the marquee showing its
                        // previous views; only real data rebuilds it.
                        if (noticeList != null && noticeList.getData() != null) {
                            newsList.clear();
                            newsList.addAll(noticeList.getData());
                            initNewsAndNoticData();
                        }
                        mListView.stopRefresh();
                        // true writes the current time into the list's refresh label instead of
                        // the stored time.
                        getRefreshTime(true);
                        pdUtils.closeProgressDialog();
                    }

                    @Override
                    public void onGovError(Call error, Exception e) {
                        mListView.stopRefresh();
                        getRefreshTime(true);
                        pdUtils.closeProgressDialog();
                    }
                };

            }

            // A failed time request ends the refresh the same way, and the content query is not
            // sent.
            @Override
            public void onGovError(Call error, Exception e) {
                mListView.stopRefresh();
                getRefreshTime(true);
                pdUtils.closeProgressDialog();
            }
        };
    }

    /**
     * Fetches the server time and, once it answers, queries the notice channel with the raw access
     * token, the application's banner region id and a page size of 5, filling noticList; the time
     * response itself is not used in the query.
     */
    public void getNoticDataFromNet() {
        pdUtils.showProgressDialog(activity, "", getString(R.string.progressing));
        OkHttpUtils.get().url("http://zwfw.huhhot.gov.cn/hs/c/api.inlcity/getDateTime").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                String url = "https://zwfw.huhhot.gov.cn/hs/c/api.inlcity/getContentListByPage";
                Map<String, String> mParams = new HashMap<>();
                mParams.put("access_token", MyApplication.get().getAccessToken());
                mParams.put("channelname", "通知公告");
                mParams.put("region_code", MyApplication.get().getBannerRegionId());
                mParams.put("orderBy", "order by ctime desc");
                mParams.put("limit", "5");
                mParams.put("page", "1");
                noticList = new ArrayList<>();

                try {
                    // Exceptions thrown while the request is being built are caught here, leaving
                    // noticList empty and the dialog open.
                    new MyOkHttpUtils(true, activity, url, mParams) {

                        @Override
                        public void onIcityError(Call call, Exception e) {
                            pdUtils.closeProgressDialog();
                        }

                        @Override
                        public void onIcityResponse(int resultCode, String response) {
                            MyApplication.get().logUtil.e(response);
                            pdUtils.closeProgressDialog();
                            noticBean = null;
                            try {
                                noticBean = FastJsonUtils.getObject(response, WHInfoBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Only a parsed response with data replaces the list contents.
                            if (noticBean != null && noticBean.getData() != null) {
                                noticList.clear();
                                noticList.addAll(noticBean.getData());
                            }
                        }
                    };
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds the marquee from newsList, one inflated row per notice name, so five notices give
     * five rows; an empty list gives a single placeholder row so the marquee is never handed an
     * empty list.
     */
    private void initNewsAndNoticData() {
        List<View> views = new ArrayList<>();
        if (newsList.size() == 0) {
            LinearLayout moreView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.scrolltop_linear_head, null);
            TextView more = (TextView) moreView.findViewById(R.id.scrolltop_news_tv);
            more.setText("暂无公告");
            views.add(moreView);
        } else {

            for (int i = 0; i < newsList.size(); i++) {
                LinearLayout moreView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.scrolltop_linear_head, null);
                TextView tv1 = (TextView) moreView.findViewById(R.id.scrolltop_news_tv);
                tv1.setText(newsList.get(i % newsList.size()).getNAME());
                views.add(moreView);
            }

        }
        gov_scrolltop.setViews(views);
    }

    /**
     * Shows the given name with a down arrow and calls setListener, which resets the toggle tag to
     * 0, so callers leave the label in its closed state whatever the drop-down is showing.
     */
    public void setTopbarCityName(String cityName) {
        tv_fragment_topbar_left.setText(cityName);
        Drawable d = this.getResources().getDrawable(R.drawable.city_down_arrow_4home);
        tv_fragment_topbar_left.setCompoundDrawablePadding(drawablePadding);
        tv_fragment_topbar_left.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
        setListener();
    }

    /**
     * The label's tag holds the drop-down state: 0 means closed and a tap opens it, 1 means open
     * and a tap closes it. NoDoubleClickListener wraps each handler.
     */
    private void setListener() {

        tv_fragment_topbar_left.setTag(0);
        tv_fragment_topbar_left.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                int tag = (Integer) v.getTag();
                if (tag == 0) {
                    // If the city list has already been loaded it is shown at once; otherwise
                    // getCityList fetches it and makes it visible when the response arrives.
                    if (expandAdapter.getGroupCount() != 0) {
                        home_page_gov_city_list.setVisibility(View.VISIBLE);
                    } else {
                        getCityList();
                    }
                    // The adapter receives the application's chosen city before redrawing, so the
                    // list can mark the current choice.
                    curCityName = MyApplication.get().getChoiceCityName();
                    expandAdapter.setCurCityName(curCityName);
                    expandAdapter.notifyDataSetChanged();
                    // The tag flips to open at once, even while a city fetch is still running, so
                    // a second tap closes the list and resets the tag.
                    tv_fragment_topbar_left.setTag(1);
                    Drawable d = getResources().getDrawable(R.drawable.city_up_arrow_4home);
                    tv_fragment_topbar_left.setCompoundDrawablePadding(drawablePadding);
                    tv_fragment_topbar_left.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
                } else if (tag == 1) {
                    tv_fragment_topbar_left.setTag(0);
                    home_page_gov_city_list.setVisibility(View.GONE);
                    Drawable d = getResources().getDrawable(R.drawable.city_down_arrow_4home);
                    tv_fragment_topbar_left.setCompoundDrawablePadding(drawablePadding);
                    tv_fragment_topbar_left.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
                }
            }
        });

        main_search_rl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(activity, SearchHomeActivity.class);
                // type "home" is passed to the search screen along with the intent.
                intent.putExtra("type", "home");
                activity.startActivity(intent);
            }
        });

        iv_fragment_topbar_msg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MessageListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Started through the host activity, so the result code MESSAGE_CODE comes back to
                // that activity's onActivityResult.
                getActivity().startActivityForResult(intent, MESSAGE_CODE);
            }
        });

        iv_fragment_topbar_zxing.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CaptureActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the handler's queue stops the banner autoplay chain, which would otherwise keep
        // posting a new message every 5 seconds.
        super.onDestroy();
        isrunning = false;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        isrunning = false;

    }

    /**
     * Loads the open-city list through the same time-then-encrypted-token chain, stores it in the
     * application under both the city and city-code setters, and shows it as one expanded group.
     * On failure at either step nothing changes and the list stays hidden.
     */
    private void getCityList() {
        MyApplication.get().logUtil.d("getCityList");
        new MyNetUtils("http://zwfw.huhhot.gov.cn/hs/c/api.inlcity/getDateTime", "time") {
            @Override
            public void onGovSuccess(String success) {
                String url = "https://zwfw.huhhot.gov.cn/hs/c/api.inlcity/getWebSite";
                Map<String, String> mParams = new HashMap<>();
                String encryptToke = "";
                try {
                    encryptToke = EncryptUtil.encryptToken(MyApplication.get().getAccessToken(), success);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mParams.put("validation", "1");
                mParams.put("access_token", encryptToke);
                JSONObject jsonObject = new JSONObject(mParams);
                new MyNetUtils(url, "banner", "banner", jsonObject) {
                    @Override
                    public void onGovSuccess(String success) {
                        MyApplication.get().logUtil.e(success);
                        CityBean bean = FastJsonUtils.getObject(success, CityBean.class);
                        ArrayList<String> parentName = new ArrayList<>();
                        ArrayList<CityBean.DataBean> childs = new ArrayList<>();
                        // When the response has at least one city, the data becomes the only
                        // group, named "open"; otherwise both lists stay empty.
                        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                            MyApplication.get().setOpenCityList((ArrayList) bean.getData());//设置开放城市
                            MyApplication.get().setOpenCityListCode((ArrayList) bean.getData());//设置开放城市编码
                            childs = (ArrayList) bean.getData();
                            parentName.add("open");
                        }
                        // With empty lists the adapter is cleared and the drop-down is still made
                        // visible, showing no cities.
                        expandAdapter.setData(parentName, childs);
                        expandAdapter.notifyDataSetChanged();
                        // Expands every group so the cities show without an extra tap; with the
                        // single group this expands index 0 only.
                        for (int i = 0; i < expandAdapter.getGroupCount(); i++) {
                            home_page_gov_city_list.expandGroup(i);
                        }
                        home_page_gov_city_list.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onGovError(Call error, Exception e) {

                    }
                };

            }

            @Override
            public void onGovError(Call error, Exception e) {

            }
        };
    }

    /**
     * Written by the timer thread and read on the thread that handles the pull, hence volatile.
     */
    private volatile boolean canRefresh = true;

    // 下拉刷新
    @Override
    public void onRefresh() {
        if (canRefresh) {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    canRefresh = true;
                    // Cancelling inside the task ends the Timer's background thread after its
                    // single run.
                    timer.cancel();
                }
            }, 10000);
            // Set after scheduling but before the loads, so a pull arriving during the requests is
            // already refused.
            canRefresh = false;
            getDataFromNet();
            getNewsDataFromNet();
        } else {
            mListView.stopRefresh();
        }
    }

    // 上拉加载
    @Override
    public void onLoadMore() {

    }

    /**
     * Created lazily by drawBannerPoint on the first successful banner load; the no-argument
     * constructor binds it to the looper of the thread that constructs it.
     */
    public Handler mHandler = null;

    /**
     * Starts the banner at size * 10000 so the endless adapter can be swiped far in either
     * direction; that position maps to index 0 because it is a multiple of size, e.g. 4 banners
     * give item 40000 and 40000 % 4 = 0.
     */
    private void drawBannerPoint() {
        top_view_pager.setCurrentItem(homeBannerBean.getData().size() * 10000);

        // The handler and its first message are created only once, so later banner reloads reset
        // the position but never start a second 5-second chain.
        if (mHandler == null) {
            mHandler = new Handler() {// 每5秒自动切换轮播图
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            if (homeBannerBean != null && homeBannerBean.getData() != null) {
                                int currentItem = top_view_pager.getCurrentItem();
                                top_view_pager.setCurrentItem(++currentItem);
                                // Each message advances one page and posts the next, making a
                                // self-repeating chain that continues while banner data is present
                                // and stops once it is null.
                                mHandler.sendEmptyMessageDelayed(0, 5000);
                            }
                            break;
                    }
                }
            };
            mHandler.sendEmptyMessageDelayed(0, 5000);
        }
    }

    /**
     * Installs a fresh page listener and touch listener after each successful banner load; it runs
     * after drawBannerPoint, so mHandler is already set when the touch listener uses it.
     */
    private void setListner() {
        top_view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (homeBannerBean.getData() == null || homeBannerBean.getData().size() == 0) {
                    return;
                }
                // Reduces the endless page number to a banner index, e.g. page 40001 with 4
                // banners gives index 1.
                int pos = position % homeBannerBean.getData().size();
                mLastPointPos = pos;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        top_view_pager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A finger down removes the pending advance message so autoplay does not
                        // turn the page during a manual swipe.
                        mHandler.removeCallbacksAndMessages(null);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Autoplay resumes 5 seconds after the finger lifts or the gesture is
                        // cancelled.
                        mHandler.sendEmptyMessageDelayed(0, 5000);
                        break;
                }
                // Returning false leaves the event for the ViewPager so swiping still works.
                return false;
            }
        });
    }

    private int mLastPointPos = 0;

    private class UpdateUIBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MyApplication.get().logUtil.d(" 发送广播:  接收广播 刷新界面 HomePage");
            if (intent != null && "action.net.updateUI".equals(intent.getAction())) {


            }
        }
    }

    private void checkIsFinish() {
        if (netRequestFinishCount == 3) {
            netRequestFinishCount = 0;
            pdUtils.closeProgressDialog();
            mListView.stopRefresh();
            getRefreshTime(true);
        } else {
            netRequestFinishCount++;
            pdUtils.closeProgressDialog();
            mListView.stopRefresh();
            getRefreshTime(false);
        }
    }

    /**
     * First half of the banner load: fetches the server time and passes it to getBannerData, and
     * on failure ends the refresh and closes the dialog.
     */
    private void getDataFromNet() {
        pdUtils.showProgressDialog(getContext(), "", getString(R.string.progressing));
        new MyNetUtils("http://zwfw.huhhot.gov.cn/hs/c/api.inlcity/getDateTime", "time") {
            @Override
            public void onGovSuccess(String success) {
                getBannerData(success);


            }

            @Override
            public void onGovError(Call error, Exception e) {
                pdUtils.closeProgressDialog();
                mListView.stopRefresh();
                getRefreshTime(true);
            }
        };
    }

    /**
     * Posts a query for up to 10 picture-news items with the token encrypted using the server
     * time; if encryption throws, the token value stays null.
     */
    private void getBannerData(String time) {
        final String bannerUrl = "https://zwfw.huhhot.gov.cn/hs/c/api.inlcity/getContentListByPage";
        HashMap<String, String> params = new HashMap<>();
        String encryptToke = null;
        try {
            encryptToke = EncryptUtil.encryptToken(MyApplication.get().getAccessToken(), time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("validation", "1");
        params.put("access_token", encryptToke);
        params.put("cname", "图片新闻");
        params.put("limit", "10");
        params.put("page", "1");
        params.put("type", "1");
        params.put("orderby", "desc");
        JSONObject jsonObject = new JSONObject(params);
        new MyNetUtils(bannerUrl, "banner", "banner", jsonObject) {
            @Override
            public void onGovSuccess(String success) {

                MyApplication.get().logUtil.e(success.toString());
                homeBannerBean = FastJsonUtils.getObject(success, HomeBannerBean.class);
                // All three branches make the pager visible; only non-empty data installs a new
                // adapter, restarts the position, wires listeners and stores the banner JSON in
                // the application. With missing or empty data the previous adapter, if any, stays
                // in place.
                if (homeBannerBean == null || homeBannerBean.getData() == null) {
                    top_view_pager.setVisibility(View.VISIBLE);
                } else if (homeBannerBean.getData().size() == 0) {
                    top_view_pager.setVisibility(View.VISIBLE);
                } else {
                    top_view_pager.setVisibility(View.VISIBLE);
                    mLastPointPos = 0;
                    // MyPagerAdapter is created only here, after the size check, so its modulo by
                    // the list size never divides by zero.
                    top_view_pager.setAdapter(new MyPagerAdapter(homeBannerBean, activity));
                    drawBannerPoint();
                    setListner();
                    MyApplication.get().setBannerNews(JSON.toJSONString(homeBannerBean));
                }
                mListView.stopRefresh();
                getRefreshTime(true);
                pdUtils.closeProgressDialog();
            }

            @Override
            public void onGovError(Call error, Exception e) {
                pdUtils.closeProgressDialog();
                // Failures also show a short toast, which the notice and city loads do not.
                ToastUtil.showShortToast(activity, "服务器异常,获取资讯列表失败！");
                MyApplication.get().logUtil.e(e.toString());
                mListView.stopRefresh();
                getRefreshTime(true);
            }
        };
    }

    /**
     * Makes the banner endless: getCount returns Integer.MAX_VALUE and each page number is reduced
     * modulo the real banner count, so page 40002 with 4 items shows item 2.
     */
    class MyPagerAdapter extends PagerAdapter {
        private List<HomeBannerBean.DataBean> homeBannerList;

        private Context context;

        public MyPagerAdapter(HomeBannerBean homeBannerBean, Context context) {
            homeBannerList = homeBannerBean.getData();
            this.context = context;
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        /**
         * instantiateItem returns the ImageView itself as the page key, so identity is the whole
         * check.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The modulo keeps any page number inside the list, e.g. 9 with 4 banners gives index
            // 1.
            int po = position % homeBannerList.size();
            ImageView view = new ImageView(context);
            String imgUrl = null;
            // The image URL is built from the item's DOCID and ATTACHNAME; without an attachment
            // name imgUrl stays null.
            if (homeBannerList != null && ((homeBannerList.get(po).getATTACHNAME()) != null)) {
                imgUrl = "http://zwfw.huhhot.gov.cn/hs/bsp/uploadify?action=downloadFileToServer&path=" + homeBannerList.get(po).getDOCID() + "&name=" + homeBannerList.get(po).getATTACHNAME() + "&download=no";
            }
            MyApplication.get().logUtil.e(imgUrl);
            Picasso.with(context)
                    .load(imgUrl)
                    .into(view);

            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The view is added to the container here and removed again in destroyItem when the
            // pager drops the page.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * true shows the current time formatted by DateTimeUtils; false shows the time held by the
     * application. Neither branch writes a time back to the application.
     */
    private void getRefreshTime(boolean isRefresh) {
        String defaulttime = DateTimeUtils.showProperDatetime(DateTimeUtils.formatAllDateTime());
        if (isRefresh) {
            mListView.setRefreshTime(defaulttime);
        } else {
            refreshTime = MyApplication.get().getRefreshTime();
            mListView.setRefreshTime(refreshTime);
        }
    }

    /**
     * Feeds the horizontal card row from the arrays built in initData; each card's tap passes its
     * position to click().
     */
    public class HomeListAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent and false gives the item the parent's layout params
            // without adding it twice.
            View view = LayoutInflater.from(MyApplication.get()).inflate(R.layout.home_page_new_list_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.title.setText(mTitles[position]);
            holder.describe.setText(mDescribe[position]);
            holder.mImageView.setBackgroundResource(mImages[position]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured when the card is bound; the row never changes, so it
                    // still matches the card when tapped.
                    click(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mTitles.length;
        }

        /**
         * Holds the title, description and image views of one card, looked up once per inflated
         * item.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView title;
            TextView describe;
            ImageView mImageView;

            public ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.home_recycle_tv_title);
                describe = (TextView) itemView.findViewById(R.id.home_recycle_tv_describe);
                mImageView = (ImageView) itemView.findViewById(R.id.home_recycle_iv);
            }
        }
    }
}
