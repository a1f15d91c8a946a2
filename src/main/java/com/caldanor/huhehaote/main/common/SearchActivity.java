/*
 * Runs a search screen for one of five content kinds, chosen by the "type" extra: news, gov, life,
 * consults or park. onCreate reads the extras, binds the views, gives the shared result ListView
 * an adapter for that kind, and shows stored history, hot keywords or the gov category panel.
 * Typing, the right-hand button and the keyboard's search action all lead to goSearch, which hands
 * the keyword to one request method per type. Each request method refills its own list and adapter
 * and swaps an empty-result footer or a load-more footer on the ListView. Submitted keywords are
 * stored per type through DBHelper, and when no history is stored, hot keywords are fetched
 * instead.
 */
package com.caldanor.huhehaote.main.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fyales.tagcloud.library.TagCloudLayout;
import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.net.RequestParams;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.PDUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.common.adapter.LifeSearchNewAdapter;
import com.caldanor.huhehaote.main.common.adapter.LocalHistoryAdapter;
import com.caldanor.huhehaote.main.common.adapter.MyTagAdapter;
import com.caldanor.huhehaote.main.common.bean.SearchHomeBean;
import com.caldanor.huhehaote.main.common.bean.SearchResult;
import com.caldanor.huhehaote.main.common.db.DBHelper;
import com.caldanor.huhehaote.main.common.db.LocalHistory;
import com.caldanor.huhehaote.main.common.util.BeanUtils;
import com.caldanor.huhehaote.main.government.ConsultDetailActivity;
import com.caldanor.huhehaote.main.government.adapter.ConsultAdapter;
import com.caldanor.huhehaote.main.government.adapter.GovListRightAdapter;
import com.caldanor.huhehaote.main.government.bean.ConsultBean;
import com.caldanor.huhehaote.main.government.bean.GovListBean;
import com.caldanor.huhehaote.main.life.fragment.ParkAdapter;
import com.caldanor.huhehaote.main.life.fragment.bean.ParkBean;
import com.caldanor.huhehaote.main.news.adapter.HomeMsgNewsOfDayAdapter;
import com.caldanor.huhehaote.main.news.bean.HomeMsgNewsOfDayBean;
import com.caldanor.huhehaote.main.news.bean.HotSearchKeyBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SearchActivity extends BaseActivity {
    private LinearLayout ll_comment_back;
    private EditText main_search;
    private LinearLayout msg_search_normal;
    private TagCloudLayout news_hot_search;
    private ListView home_msg_search_frag_lv;
    private TextView home_msg_history_tv;
    private ListView home_msg_history_lv;
    private LinearLayout home_msg_history_ll;
    private LinearLayout home_search_ll, home_search_news_ll, home_search_pic_ll, home_search_topic_ll;
    private TextView comment_search_right,  search_loadmore_ll_tv;
    /**
     * Footer shown under the results when a search returns nothing. It is attached in initView,
     * and the news and life handlers can swap it with loadmoreFooterView.
     */
    private View footerView;
    /**
     * True once a footer is attached to the result list. It starts true because initView adds
     * footerView right away.
     */
    private boolean isFootViewExist = false;
    /**
     * True while loadmoreFooterView, rather than footerView, is the attached footer. The two flags
     * keep exactly one of the two footers on the list during a swap.
     */
    private boolean isFootLoadMore = false;
    private MyTagAdapter newsHotAdapter;
    /**
     * Keywords behind the tag cloud. Tag clicks index into this list by position, so it must hold
     * the same items that were last passed to newsHotAdapter.
     */
    private ArrayList<HotSearchKeyBean> news_hotSearch = new ArrayList<>();
    private View loadmoreFooterView;
    private LocalHistoryAdapter historyAdapter;
    private HomeMsgNewsOfDayAdapter searchAdapter;
    private ConsultAdapter consultAdapter;
    private LifeSearchNewAdapter lifeSearchNewAdapter;
    private GovListRightAdapter govListRightAdapter;
    private ParkAdapter parkAdapter;
    private RequestCall help_call;
    private DBHelper dbHelper;
    private List<SearchResult> homeList = new ArrayList<SearchResult>();
    private ArrayList<HomeMsgNewsOfDayBean.ItemsEntity> searchBeanList = new ArrayList<>();
    private ArrayList<GovListBean> govList = new ArrayList<>();
    /**
     * Most recent gov request. A response is applied only if it belongs to the call still stored
     * here.
     */
    RequestCall gov_call;
    private ArrayList<ConsultBean.ItemsEntity> consultList = new ArrayList<>();
    RequestCall consult_call;
    private ArrayList<ParkBean> parkList = new ArrayList<>();
    RequestCall park_call;
    private ArrayList<LocalHistory> historyList = new ArrayList<>();
    private PDUtils pdUtils = PDUtils.getInstance();
    /**
     * key holds the raw field text, before the '%' rewrite, and is the keyword the load-more
     * footer sends again. type is the content kind that every request and history lookup is keyed
     * by.
     */
    private String key, type, comefrom;
    private SearchResult searchResult;
    /**
     * Cleared when the screen opens from SearchHomeActivity with a preset keyword. ShowKeyboard
     * focuses the field and raises the keyboard only when it is passed true.
     */
    private boolean isShowInput = true;
    /**
     * Runs a search on every edit of the field. When the field is emptied it switches back to the
     * history panel.
     */
    private TextWatcher mWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // key keeps the text before rewriting. Only the copy sent to goSearch gets the '%'
            // rewrite, so "50%" is sent as "50%25".
            String newText = s.toString();
            key = newText;
            newText = newText.replaceAll("\\%", "\\%25");
            // A single character is enough to start a request, so each keystroke issues a new
            // search.
            if (newText.length() >= 1) {//有关键字开始匹配
                goSearch(newText);
            } else {
                // An emptied field shows the stored history again and hides the result list.
                getHistory();
                home_msg_history_ll.setVisibility(View.VISIBLE);
                home_msg_search_frag_lv.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Set when a history row is tapped, just before that row's name is written into the field.
     */
    private boolean isHistoryClick = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_msg_search_fragment);
        // The history store must exist before any getHistory or saveToTable call below.
        dbHelper = DBHelper.getInstance(this);
        type = getIntent().getStringExtra("type");
        key = getIntent().getStringExtra("key");
        comefrom = getIntent().getStringExtra("comefrom");
        // initView and initHistoryView must both run before getHistory or goSearch. Those two read
        // msg_search_normal and the history views that these calls look up.
        initView();
        initHistoryView();
        if ("news".equals(type)) {
            // When opened from SearchHomeActivity, the keyword is shown only as a hint, so the
            // field stays empty and the text watcher does not fire. The search is started directly
            // with goSearch(key) instead.
            if (SearchHomeActivity.class.getSimpleName().equals(comefrom)) {
                initNewsSearch();
                isShowInput = false;
                main_search.setHint(key);
                main_search.clearFocus();
                goSearch(key);
            } else {
                getHistory();
                initNewsSearch();
            }

        } else if ("gov".equals(type)) {
            // The gov adapter is attached before the category panel is chosen, so later gov
            // searches already have a list to fill.
            initHomeSearchList();
            // This finds the same view as main_search, cast to TextView, to set the gov-specific
            // hint.
            TextView tv_main_search = (TextView) findViewById(R.id.main_search);
            tv_main_search.setHint(getString(R.string.search_title1));
            // isGovFirst clears its flag as it reads it, so the category panel replaces the
            // history only on that first visit.
            if (isGovFirst()) {//第一次，展示分类
                msg_search_normal.setVisibility(View.GONE);
                initHomeSearchFirst();
            } else {
                getHistory();
            }
        } else if ("life".equals(type)) {
            // The life, consults and park kinds all show history first and then attach their own
            // adapter.
            getHistory();
            initLifeSearch();
        } else if ("consults".equals(type)) {
            getHistory();
            initConsultSearch();
        } else if ("park".equals(type)) {
            getHistory();
            initParkSearch();
        }
        initClick();
    }

    /**
     * The parameter shadows the isShowInput field. Nothing happens unless true is passed, and then
     * the field is focused, the keyboard is raised and the cursor moves to the end of the text.
     */
    public void ShowKeyboard(View v, boolean isShowInput) {
        if (isShowInput) {
            main_search.requestFocus();
            InputMethodManager inputManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(main_search, 0);
            main_search.setSelection(main_search.getText().length());
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initView() {
        comment_search_right = (TextView) findViewById(R.id.comment_search_right);
        main_search = (EditText) findViewById(R.id.main_search);
        // The watcher is attached before any text is set, so later setText calls from history or
        // tag clicks start a search.
        main_search.addTextChangedListener(mWatch);
        main_search.setVisibility(View.VISIBLE);
        main_search.requestFocus();
        TextView main_search_tv = (TextView) findViewById(R.id.main_search_tv);
        main_search_tv.setVisibility(View.GONE);
        ll_comment_back = (LinearLayout) findViewById(R.id.ll_comment_back);
        home_msg_search_frag_lv = (ListView) findViewById(R.id.home_msg_search_frag_lv);
        home_msg_search_frag_lv.setVisibility(View.GONE);
        // The empty-result footer is attached here, before any init*Search method sets an adapter,
        // and then hidden until a search finds nothing.
        footerView = View.inflate(this, R.layout.search_footerview, null);
        home_msg_search_frag_lv.addFooterView(footerView);
        isFootViewExist = true;
        footerView.setVisibility(View.GONE);
        // The load-more footer is only inflated here, not attached. getNewsSearchData attaches it
        // in place of footerView.
        loadmoreFooterView = View.inflate(this, R.layout.search_loadmore_footer, null);
        search_loadmore_ll_tv = (TextView) loadmoreFooterView.findViewById(R.id.search_loadmore_ll_tv);
        loadmoreFooterView.setVisibility(View.GONE);
        msg_search_normal = (LinearLayout) findViewById(R.id.msg_search_normal);
        msg_search_normal.setVisibility(View.GONE);
        news_hot_search = (TagCloudLayout) findViewById(R.id.news_hot_search);
        newsHotAdapter = new MyTagAdapter(this, new ArrayList<>());
        news_hot_search.setAdapter(newsHotAdapter);
        //热搜添加点击事件
        news_hot_search.setItemClickListener(new TagCloudLayout.TagItemClickListener() {
            @Override
            public void itemClick(int position) {
                // setText fires mWatch, which runs the search. saveToTable then records the tag as
                // a history entry for the current type.
                String content = news_hotSearch.get(position).getContent();
                main_search.setText("" + news_hotSearch.get(position).getContent());
                main_search.setSelection(content.length());
                saveToTable(type, content);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden using the tag cloud's window token.
                imm.hideSoftInputFromWindow(news_hot_search.getWindowToken(), 0);
            }
        });
    }

    /**
     * Binds the history list. Tapping a row writes its name into the field, and the text watcher
     * then searches it. No new history record is saved on this path.
     */
    private void initHistoryView() {
        home_msg_history_tv = (TextView) findViewById(R.id.home_msg_history_tv);
        home_msg_history_ll = (LinearLayout) findViewById(R.id.home_msg_history_ll);
        home_msg_history_lv = (ListView) findViewById(R.id.home_msg_history_lv);
        historyAdapter = new LocalHistoryAdapter(this);
        home_msg_history_lv.setAdapter(historyAdapter);
        home_msg_history_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LocalHistory history = (LocalHistory) historyAdapter.getItem(position);
                String name = history.getName();
                isHistoryClick = true;
                main_search.setText(history.getName());
                main_search.setSelection(name.length());
            }
        });
        home_msg_history_ll.setVisibility(View.GONE);
    }

    /**
     * Reads the application-wide gov flag and clears it in the same step. Only the first call
     * after the flag is set returns true.
     */
    private boolean isGovFirst() {
        boolean isFirst = MyApplication.get().getGovSearch();
        if (isFirst) {
            MyApplication.get().setGovSearch(false);
        }
        return isFirst;
    }

    /**
     * Results open in NewsActivity with the item id, type "news" and a page address built from
     * that id.
     */
    private void initNewsSearch() {
        searchAdapter = new HomeMsgNewsOfDayAdapter(this, "");
        home_msg_search_frag_lv.setAdapter(searchAdapter);
        searchAdapter.setSearch(true);
        home_msg_search_frag_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomeMsgNewsOfDayBean.ItemsEntity newsBean = (HomeMsgNewsOfDayBean.ItemsEntity) searchAdapter.getItem(position);
                Intent intent = new Intent(SearchActivity.this, NewsActivity.class);
                intent.putExtra("id", "" + newsBean.getId());
                intent.putExtra("type", "news");
                String url = "http://news-portal.example/appsTest/news/news.html?id=" + newsBean.getId();
                intent.putExtra("loadUrl", url);
                startActivity(intent);
            }
        });
    }

    //政务已分类二级列表
    private void initHomeSearchFirst() {
        home_search_ll = (LinearLayout) findViewById(R.id.home_search_ll);
        home_search_ll.setVisibility(View.VISIBLE);
        home_search_news_ll = (LinearLayout) findViewById(R.id.home_search_news_ll);
        home_search_topic_ll = (LinearLayout) findViewById(R.id.home_search_topic_ll);
        home_search_pic_ll = (LinearLayout) findViewById(R.id.home_search_pic_ll);
    }

    /**
     * Gov results open in NewsActivity with the item id as text, type "gov" and a detail page
     * address built from the id.
     */
    private void initHomeSearchList() {
        govListRightAdapter = new GovListRightAdapter(this);
        home_msg_search_frag_lv.setAdapter(govListRightAdapter);
        govListRightAdapter.setSearch(true);
        home_msg_search_frag_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GovListBean govListBean = (GovListBean) govListRightAdapter.getItem(position);
                String gid = String.valueOf(govListBean.getId());
                Intent intent = new Intent(SearchActivity.this, NewsActivity.class);
                intent.putExtra("id", gid);
                intent.putExtra("type", "gov");
                String url = "http://service-portal.example/hs/app/gov/govDetails_2.1.1.15.html?id=" + govListBean.getId();
                intent.putExtra("loadUrl", url);
                startActivity(intent);
            }
        });
    }

    /**
     * Life results get an adapter but no row click listener here.
     */
    private void initLifeSearch() {
        lifeSearchNewAdapter = new LifeSearchNewAdapter(this);
        home_msg_search_frag_lv.setAdapter(lifeSearchNewAdapter);
    }

    /**
     * The false argument to ConsultAdapter is fixed here. Rows open ConsultDetailActivity with the
     * consult id as text.
     */
    private void initConsultSearch() {
        consultAdapter = new ConsultAdapter(this,false);
        home_msg_search_frag_lv.setAdapter(consultAdapter);
        home_msg_search_frag_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConsultBean.ItemsEntity consultBean = (ConsultBean.ItemsEntity) consultAdapter.getItem(position);
                Intent intent = new Intent(SearchActivity.this, ConsultDetailActivity.class);
                intent.putExtra("consultId", "" + consultBean.getId());
                intent.putExtra("type", "consults");
                startActivity(intent);
            }
        });
    }

    /**
     * Park results get an adapter but no row click listener here.
     */
    private void initParkSearch() {
        parkAdapter = new ParkAdapter(this);
        home_msg_search_frag_lv.setAdapter(parkAdapter);
    }

    private void initClick() {
        ll_comment_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only marks the activity to close, so the keyboard can still be hidden
                // afterwards using the clicked view's window token.
                finish();
                //隐藏键盘
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        main_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on an empty field hides the gov category panel, if it is showing, and
                // brings back the history. A tap on a non-empty field does nothing.
                if (main_search.getText().toString().length() == 0) {
                    if ("gov".equals(type)) {
                        if (home_search_ll != null && home_search_ll.getVisibility() == View.VISIBLE) {
                            home_search_ll.setVisibility(View.GONE);
                        }
                    }
                    getHistory();
                }
            }
        });

        comment_search_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is searched and then saved. A blank entry gets goSearch's
                // empty-keyword toast, and saveToTable skips it.
                String key = main_search.getText().toString().trim();
                goSearch(key);
                saveToTable(type, key);
            }
        });
        main_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed. Other actions return false, so
                // their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = main_search.getText().toString().trim();
                    goSearch(key);
                    saveToTable(type, key);
                    handled = true;
                }
                return handled;
            }
        });
        loadmoreFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends newsCount 0 instead of the 12 that goSearch uses. Because the count is not
                // 12, the response hides the load-more footer rather than showing it again.
                if ("news".equals(type)) {
                    getNewsSearchData(key, 0);
                } else if ("life".equals(type)) {
                    getLifeSearchData(key, 0);
                }
            }
        });
    }

    /**
     * Checks the keyword length first. At 0 it shows a toast and the history, at 1 to 49 it
     * dispatches by type, and at 50 or more it hides the results with an error toast. On the
     * watcher path the length is measured after the '%' rewrite, so 48 characters with one '%'
     * count as 50 and are rejected. The keyboard is hidden in every case.
     */
    private void goSearch(String key) {
        if (key.length() >= 1) {
            msg_search_normal.setVisibility(View.GONE);
            home_msg_search_frag_lv.setVisibility(View.VISIBLE);
            home_msg_history_ll.setVisibility(View.GONE);
            if (key.length() >= 50) {
                home_msg_search_frag_lv.setVisibility(View.GONE);
                ToastUtil.showShortToast(this, getString(R.string.search_error1));
            } else {
                if ("news".equals(type)) {
                    getNewsSearchData(key, 12);

                } else if ("gov".equals(type)) {
                    getGovSearchData(key);
                } else if ("life".equals(type)) {
                    getLifeSearchData(key, 12);
                } else if ("consults".equals(type)) {
                    getConsultData(key);
                } else if ("park".equals(type)) {
                    getParkData(key);
                }
            }

        } else {
            ToastUtil.showShortToast(this, getString(R.string.search_error3));
            getHistory();
            home_msg_history_ll.setVisibility(View.VISIBLE);
            home_msg_search_frag_lv.setVisibility(View.GONE);
        }
        hideInputMethod();
    }

    /**
     * The type parameter shadows the field. If the reply holds no keywords, the earlier
     * news_hotSearch entries stay, but the adapter is refreshed in either case.
     */
    public void getNewsHotSearchKey(String type) {
        String url = "https://service-portal.example/hs/hotSearch/hotWords?cityCode=" + RequestParams.getCityCode(this) + "&type=" + type;
        new MyOkHttpUtils(false, this, url, null) {
            @Override
            public void onIcityError(Call call, Exception e) {
                ToastUtil.showShortToast(SearchActivity.this, getResources().getString(R.string.common_error_server));
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        if (SearchActivity.this.msg_search_normal != null) {
                            SearchActivity.this.msg_search_normal.setVisibility(View.GONE);
                        }
                        // The parsed list replaces news_hotSearch only when it is non-empty.
                        ArrayList<HotSearchKeyBean> keys = (ArrayList<HotSearchKeyBean>) FastJsonUtils.getArray(response, HotSearchKeyBean.class);
                        if (keys.size() > 0) {
                            news_hotSearch.clear();
                            news_hotSearch.addAll(keys);
                        }
                        newsHotAdapter.setData(news_hotSearch);
                        newsHotAdapter.notifyDataSetChanged();
                        break;
                }
            }
        };
    }

    /**
     * newscount is sent as newsCount: 12 from goSearch, 0 from the load-more footer. The load-more
     * footer appears only after a 12-count request that returns items.
     */
    private void getNewsSearchData(String key, int newscount) {
        pdUtils.showProgressDialog(this, "", getString(R.string.progressing));
        String url = "https://service-portal.example/hs/home/search";
        Map<String, String> params = new HashMap<>();
        params.put("cityCode", "" + RequestParams.getCityCode(this));
        params.put("condition", key);
        params.put("type", type);
        params.put("newsCount", "" + newscount);
        // Both footers are hidden before the request, so an old state does not show while the new
        // reply is loading.
        footerView.setVisibility(View.GONE);//点击搜索，隐藏footView
        loadmoreFooterView.setVisibility(View.GONE);
        new MyOkHttpUtils(true, this, url, params) {
            @Override
            public void onIcityError(Call call, Exception e) {
                pdUtils.closeProgressDialog();
                ToastUtil.showShortToast(SearchActivity.this, getResources().getString(R.string.common_error_server));
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                pdUtils.closeProgressDialog();
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        // Both lists are emptied, then homeList is replaced by the parsed result.
                        // Only its first SearchResult is shown.
                        homeList.clear();//每次点击清空列表数据
                        searchBeanList.clear();
                        SearchHomeBean homeBean = FastJsonUtils.getObject(response, SearchHomeBean.class);
                        homeList = homeBean.getResult();
                        //适配新闻
                        searchResult = homeList.get(0);
                        if (searchResult.getValue().size() > 0) {
                            // BeanUtils converts the generic search result into news rows, which
                            // are appended to the freshly cleared searchBeanList.
                            ArrayList<HomeMsgNewsOfDayBean.ItemsEntity> searchDatas = BeanUtils.SearchResult2HomeMsgNewsOfDayBean(searchResult);
                            searchBeanList.addAll(searchDatas);
                            searchAdapter.setData(searchBeanList);
                            searchAdapter.notifyDataSetChanged();

                            //可以加载更多
                            if (newscount == 12) {
                                search_loadmore_ll_tv.setText(getString(R.string.search_news_more));
                                if (isFootViewExist) {
                                    if (!isFootLoadMore) {
                                        home_msg_search_frag_lv.removeFooterView(footerView);
                                        home_msg_search_frag_lv.addFooterView(loadmoreFooterView);
                                        isFootLoadMore = true;
                                    }
                                } else {
                                    home_msg_search_frag_lv.addFooterView(loadmoreFooterView);
                                    isFootViewExist = true;
                                }
                                loadmoreFooterView.setVisibility(View.VISIBLE);
                            } else {
                                loadmoreFooterView.setVisibility(View.GONE);
                            }

                        } else {
                            // This is the reverse swap. When no items come back and the load-more
                            // footer is attached, it is replaced by footerView, and the flag
                            // resets so a later hit can swap back.
                            if (isFootViewExist) {
                                if (isFootLoadMore) {
                                    home_msg_search_frag_lv.removeFooterView(loadmoreFooterView);
                                    home_msg_search_frag_lv.addFooterView(footerView);
                                    isFootLoadMore = false;
                                }
                            } else {
                                home_msg_search_frag_lv.addFooterView(footerView);
                                isFootViewExist = true;
                            }
                            footerView.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        };
    }


    /**
     * Uses the same endpoint as news but with the fixed type "app". The adapter receives the
     * values together with the result's type, even when the values are empty.
     */
    private void getLifeSearchData(String key, int newscount) {
        pdUtils.showProgressDialog(this, "", getString(R.string.progressing));
        String url = "https://service-portal.example/hs/home/search";
        Map<String, String> params = new HashMap<>();
        params.put("cityCode", "" + RequestParams.getCityCode(this));
        params.put("condition", key);
        params.put("type", "app");
        params.put("newsCount", "" + newscount);
        // Only footerView is hidden here. The load-more footer is left as it is.
        footerView.setVisibility(View.GONE);//点击搜索，隐藏footView
        new MyOkHttpUtils(true, this, url, params) {
            @Override
            public void onIcityError(Call call, Exception e) {
                pdUtils.closeProgressDialog();
                ToastUtil.showShortToast(SearchActivity.this, getResources().getString(R.string.common_error_server));
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                pdUtils.closeProgressDialog();
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        homeList.clear();//每次点击清空列表数据
                        SearchHomeBean homeBean = FastJsonUtils.getObject(response, SearchHomeBean.class);
                        homeList = homeBean.getResult();
                        //适配数据
                        searchResult = homeList.get(0);
                        if (searchResult.getValue().size() > 0) {
                            lifeSearchNewAdapter.setData(searchResult.getValue(), searchResult.getType());
                            lifeSearchNewAdapter.notifyDataSetChanged();
                        } else {
                            lifeSearchNewAdapter.setData(searchResult.getValue(), searchResult.getType());
                            lifeSearchNewAdapter.notifyDataSetChanged();
                            // An empty reply puts footerView back in place of the load-more footer
                            // when that footer is attached, then shows it.
                            if (isFootViewExist) {
                                if (isFootLoadMore) {
                                    home_msg_search_frag_lv.removeFooterView(loadmoreFooterView);
                                    home_msg_search_frag_lv.addFooterView(footerView);
                                    isFootLoadMore = false;
                                }
                            } else {
                                home_msg_search_frag_lv.addFooterView(footerView);
                                isFootViewExist = true;
                            }
                            footerView.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        };
    }

    //政务
    private void getGovSearchData(String key) {
        // Any earlier gov call is cancelled, and govList is emptied before the new request. The
        // adapter only redraws once the reply is handled.
        pdUtils.showProgressDialog(this, "", getString(R.string.progressing));
        if (gov_call != null) {
            gov_call.cancel();
        }
        footerView.setVisibility(View.GONE);
        govList.clear();
        // The keyword's query delimiters are escaped here. goSearch's caller rewrites "%".
        String url = "https://service-portal.example/hs/gov/search?key=" + escapeQueryValue(key) + "&cityCode=" + RequestParams.getCityCode(this);
        gov_call = OkHttpUtils.get().url(url).build();
        // The call made for this request is captured so that its reply can be matched against
        // gov_call later.
        final RequestCall thisCall = gov_call;
        new MyOkHttpUtils(false, this, url, null) {
            @Override
            public void onIcityError(Call call, Exception e) {
                pdUtils.closeProgressDialog();
                ToastUtil.showShortToast(SearchActivity.this, getResources().getString(R.string.common_error_server));
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                pdUtils.closeProgressDialog();
                // The progress dialog closes first, then replies that are no longer current are
                // dropped. Example: typing "a" then "ab" starts two requests; when the reply for
                // "a" arrives, gov_call already holds the "ab" call, so that reply is ignored.
                if (thisCall != gov_call) {
                    return;
                }
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        // Matches are appended to the list cleared when the request started. An
                        // empty reply shows the empty-result footer instead, and the adapter is
                        // refreshed either way.
                        ArrayList<GovListBean> searchDatas = (ArrayList<GovListBean>) FastJsonUtils.getArray(response, GovListBean.class);
                        if (searchDatas.size() > 0) {
                            govList.addAll(searchDatas);
                        } else {
                            footerView.setVisibility(View.VISIBLE);
                        }
                        govListRightAdapter.setData(govList);
                        govListRightAdapter.notifyDataSetChanged();
                        break;
                }
            }
        };
    }

    /**
     * Any earlier consult call is cancelled and the list is emptied before a new request is built
     * for the escaped keyword.
     */
    private void getConsultData(String key) {
        pdUtils.showProgressDialog(this, "", getString(R.string.progressing));
        if (consult_call != null) {
            consult_call.cancel();
        }
        footerView.setVisibility(View.GONE);
        consultList.clear();
        String url = "https://service-portal.example/hs/consult/search?key=" + escapeQueryValue(key) + "&cityCode=" + RequestParams.getCityCode(this);
        consult_call = OkHttpUtils.get().url(url).build();
        new MyOkHttpUtils(false, this, url, null) {
            @Override
            public void onIcityError(Call call, Exception e) {
                pdUtils.closeProgressDialog();
                ToastUtil.showShortToast(SearchActivity.this, getResources().getString(R.string.common_error_server));
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                pdUtils.closeProgressDialog();
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        // Parsed consult items are appended to the list cleared at request time.
                        // An empty reply shows the empty-result footer.
                        ArrayList<ConsultBean.ItemsEntity> searchDatas = (ArrayList<ConsultBean.ItemsEntity>) FastJsonUtils.getArray(response, ConsultBean.ItemsEntity.class);
                        if (searchDatas.size() > 0) {
                            consultList.addAll(searchDatas);
                        } else {
                            footerView.setVisibility(View.VISIBLE);
                        }
                        consultAdapter.setData(consultList);
                        consultAdapter.notifyDataSetChanged();
                        break;
                }
            }
        };
    }

    /**
     * Any earlier park call is cancelled and the list is emptied. The request carries the latitude
     * and longitude from RequestParams together with the city code and the escaped keyword.
     */
    private void getParkData(String key) {
        pdUtils.showProgressDialog(this, "", getString(R.string.progressing));
        if (park_call != null) {
            park_call.cancel();
        }
        footerView.setVisibility(View.GONE);
        parkList.clear();
        String url = "https://service-portal.example/hs/life/search?lat=" + RequestParams.getLat(context)
                + "&lng=" + RequestParams.getlng(context) + "&cityCode=" + RequestParams.getCityCode(this) + "&key=" + escapeQueryValue(key);
        park_call = OkHttpUtils.get().url(url).build();
        new MyOkHttpUtils(false, this, url, null) {
            @Override
            public void onIcityError(Call call, Exception e) {
                pdUtils.closeProgressDialog();
                ToastUtil.showShortToast(SearchActivity.this, getResources().getString(R.string.common_error_server));
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                pdUtils.closeProgressDialog();
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        // Parsed parks are appended to the list cleared at request time. An empty
                        // reply shows the empty-result footer.
                        ArrayList<ParkBean> searchDatas = (ArrayList<ParkBean>) FastJsonUtils.getArray(response, ParkBean.class);
                        if (searchDatas.size() > 0) {
                            parkList.addAll(searchDatas);
                        } else {
                            footerView.setVisibility(View.VISIBLE);
                        }
                        parkAdapter.setData(parkList);
                        parkAdapter.notifyDataSetChanged();
                        break;
                }
            }
        };
    }

    /**
     * Escapes space, '&', '#' and '+' in that order. '%' is not among them, so the "%2B" produced
     * for '+' is not escaped again. Example: "a b&c+d" becomes "a%20b%26c%2Bd".
     */
    private static String escapeQueryValue(String value) {
        return value.replace(" ", "%20").replace("&", "%26").replace("#", "%23").replace("+", "%2B");
    }

    /**
     * Shows the history panel and reloads the stored entries for the current type. If none are
     * stored, the panel is hidden and hot keywords are requested instead. A null list only sets
     * the no-history text.
     */
    private void getHistory() {
        home_msg_history_ll.setVisibility(View.VISIBLE);
        home_msg_search_frag_lv.setVisibility(View.GONE);
        historyList.clear();
        // The list read from DBHelper replaces historyList, so the clear() above only empties the
        // previous list object.
        historyList = (ArrayList<LocalHistory>) dbHelper.getList(type);
        if (historyList != null) {
            int size = historyList.size();
            if (size == 0) {
                home_msg_history_ll.setVisibility(View.GONE);
                msg_search_normal.setVisibility(View.GONE);
                //没有历史搜索，请求接口获取热搜
                getNewsHotSearchKey(type);
            } else {
                if (msg_search_normal != null) {
                    msg_search_normal.setVisibility(View.GONE);
                }
                historyAdapter.setData(historyList);
                historyAdapter.notifyDataSetChanged();
                home_msg_history_tv.setText(getString(R.string.search_clear));
                home_msg_history_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing deletes every entry for this type and then calls getHistory
                        // again. That call finds zero rows, hides the panel and fetches hot
                        // keywords.
                        dbHelper.deleteLocalHistory(type);
                        getHistory();
                    }
                });
            }
        } else {
            home_msg_history_tv.setText(getString(R.string.search_no_history));
        }

    }

    /**
     * 保存点击搜索的内容到数据库
     */
    private void saveToTable(String type, String key) {
        // Blank or whitespace-only keywords are never stored. Otherwise the keyword is saved as a
        // new record, with any earlier record for it removed.
        if (key.trim().length() == 0) {
            return;
        } else {
            // The lookup is by keyword within the current type, and only the first match is deleted below.
            ArrayList<LocalHistory> historyList = new ArrayList<>();//为空则存
            for (LocalHistory h : dbHelper.getData(key)) {
                if (type.equals(h.getType())) {
                    historyList.add(h);
                }
            }
            // With no earlier record, a new entry is inserted whose id is the current time in
            // milliseconds as text.
            if (historyList == null || historyList.size() == 0) {
                LocalHistory item = new LocalHistory();
                item.setName(key);
                item.setType(type);
                item.setId("" + System.currentTimeMillis());
                dbHelper.addToTable(item);
            } else {//不为空，先删除，再插入最新的记录
                // Deleting and then inserting, rather than updating in place, gives a repeated
                // keyword a new time-based id.
                dbHelper.deleteList(historyList.get(0).getId());
                LocalHistory item = new LocalHistory();
                item.setName(key);
                item.setType(type);
                item.setId("" + System.currentTimeMillis());
                dbHelper.addToTable(item);
            }
        }
    }
}
