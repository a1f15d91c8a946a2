/*
 * Search screen for several content kinds, chosen by the "type" intent extra (news, gov, life,
 * consults, park). Each kind puts its own adapter and item-click route on one shared result
 * ListView. onCreate reads the extras, builds the views and installs the per-type adapter. It then
 * shows local history, hot words, a gov start panel or an immediate search. Typing, the search
 * button, the IME search action, a hot-word tag and a history row all lead into goSearch, which
 * checks the text and calls the request method for the type. Each request callback fills the
 * matching list, rebinds the adapter and toggles the two footers; history rows are read from and
 * written to DBHelper.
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
import com.caldanor.huhehaote.base.utils.StringUtils;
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

/**
 * 搜索页面
 */
public class SearchNewActivity extends BaseActivity {
    private EditText main_search;
    private LinearLayout ll_comment_back, home_msg_history_ll, msg_search_normal;
    private ListView home_msg_search_frag_lv;
    private ListView home_msg_history_lv;
    private TextView search_loadmore_ll_tv, home_msg_history_tv;
    private View footerView, loadmoreFooterView;
    /**
     * Set true once a footer is attached to the result list; initView sets it right after adding
     * footerView, and the callbacks check it before deciding whether to swap or add a footer.
     */
    private boolean isFootViewExist = false;  //标示脚已经存在
    /**
     * Records which footer is attached: true means loadmoreFooterView has replaced footerView,
     * false means footerView is in place. The callbacks flip it on every swap so the list holds
     * one footer at a time.
     */
    private boolean isFootLoadMore = false;//标示是"查看更多"footview
    private TagCloudLayout news_hot_search;
    private LinearLayout home_search_ll, home_search_news_ll, home_search_topic_ll, home_search_pic_ll;

    /**
     * Backing list for the hot-word tags. The tag click handler looks up entries by the tapped
     * position, so this list must stay in step with the data handed to newsHotAdapter.
     */
    private ArrayList<HotSearchKeyBean> news_hotSearch = new ArrayList<>();
    private MyTagAdapter newsHotAdapter;
    private HomeMsgNewsOfDayAdapter searchAdapter;
    private ArrayList<HomeMsgNewsOfDayBean.ItemsEntity> searchBeanList = new ArrayList<>();
    /**
     * Parsed result groups of the last news or life search; only the first group is ever
     * displayed.
     */
    private List<SearchResult> homeList = new ArrayList<>();
    private SearchResult searchResult;
    private ArrayList<GovListBean> govList = new ArrayList<>();
    private GovListRightAdapter govListRightAdapter;
    private ArrayList<ConsultBean.ItemsEntity> consultList = new ArrayList<>();
    private ConsultAdapter consultAdapter;
    private ArrayList<ParkBean> parkList = new ArrayList<>();
    private ParkAdapter parkAdapter;
    /**
     * Each field holds the most recent request built for its type. A reply whose captured call no
     * longer equals the field is dropped as stale.
     */
    RequestCall gov_call, consult_call, park_call;
    private TextView comment_search_right;

    private LifeSearchNewAdapter lifeSearchNewAdapter;
    private LocalHistoryAdapter historyAdapter;

    /**
     * Filled from intent extras in onCreate. type selects the adapter, the request method and the
     * history rows. key is the preset term passed in from SearchHomeActivity, and the load-more
     * footer falls back to it.
     */
    private String type, comefrom, key;
    private DBHelper dbHelper;
    private ArrayList<LocalHistory> historyList = new ArrayList<>();
    private PDUtils pdUtils = PDUtils.getInstance();

    private RequestCall help_call;
    /**
     * When false, ShowKeyboard does nothing; onCreate clears it when opened from
     * SearchHomeActivity with a preset term.
     */
    private boolean isShowInput = true;
    /**
     * Searches on every edit: any non-empty text runs goSearch, and clearing the box returns to
     * the history view.
     */
    private TextWatcher mWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Rewrites each % as %25, its percent-encoded form, before searching; for example,
            // typing 50% searches for 50%25. Only this path does this; the button and IME searches
            // pass the text as typed.
            String newText = s.toString().replaceAll("\\%", "\\%25");

            // A lone space counts as non-empty here; goSearch then rejects blank text with a
            // toast.
            if (newText.length() >= 1) {
                goSearch(newText);
            } else {
                getHistory();
                home_msg_history_ll.setVisibility(View.VISIBLE);
                home_msg_search_frag_lv.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_msg_search_fragment);
        // Must be set before getHistory or saveToTable run, since both read and write history
        // through it.
        dbHelper = DBHelper.getInstance(this);
        type = getIntent().getStringExtra("type");
        key = getIntent().getStringExtra("key");
        comefrom = getIntent().getStringExtra("comefrom");
        // Both view setups must come before the type branches below, which use the search box, the
        // result list and the history views these calls look up.
        initView();
        initHistoryView();
        if ("news".equals(type)) {
            // When opened from SearchHomeActivity, the term goes into the hint, the box stays
            // empty and unfocused, the keyboard stays down, and the search runs at once. The first
            // screen therefore shows results, not history.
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
            // The gov adapter is installed before anything else so that a later search has an
            // adapter to bind into.
            initHomeSearchList();
            // This is the same view as main_search, looked up again as a TextView only to set the
            // gov hint.
            TextView tv_main_search = (TextView) findViewById(R.id.main_search);
            tv_main_search.setHint(getString(R.string.search_title1));
            // The start panel appears only while the application flag is set; isGovFirst clears
            // the flag, so later gov visits go straight to history.
            if (isGovFirst()) {
                msg_search_normal.setVisibility(View.GONE);
                initHomeSearchFirst();
            } else {
                getHistory();
            }
        } else if ("life".equals(type)) {
            getHistory();
            initLifeSearch();
        } else if ("consults".equals(type)) {
            getHistory();
            initConsultSearch();
        } else if ("park".equals(type)) {
            getHistory();
            initParkSearch();
        }
        // Listeners go on last, after the branches above may have set home_search_ll, which the
        // search box click handler reads.
        initClick();
    }

    /**
     * Focuses the search box, asks the input method to show the soft keyboard, and moves the
     * cursor past the last character. The v argument is not used.
     */
    public void ShowKeyboard(View v, boolean isShowInput) {
        if (isShowInput) {
            main_search.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(main_search, 0);
            main_search.setSelection(main_search.getText().length());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Looks up the shared views and attaches the text watcher. It also prepares both footers:
     * footerView is attached but hidden, while loadmoreFooterView is inflated and hidden but not
     * yet attached.
     */
    private void initView() {
        comment_search_right = (TextView) findViewById(R.id.comment_search_right);
        main_search = (EditText) findViewById(R.id.main_search);
        main_search.addTextChangedListener(mWatch);
        main_search.setVisibility(View.VISIBLE);
        main_search.requestFocus();
        TextView main_search_tv = (TextView) findViewById(R.id.main_search_tv);
        main_search_tv.setVisibility(View.GONE);

        ll_comment_back = (LinearLayout) findViewById(R.id.ll_comment_back);
        home_msg_search_frag_lv = (ListView) findViewById(R.id.home_msg_search_frag_lv);
        home_msg_search_frag_lv.setVisibility(View.GONE);

        footerView = View.inflate(this, R.layout.search_footerview, null);
        // The footer is added before onCreate sets any adapter on this list.
        home_msg_search_frag_lv.addFooterView(footerView);
        isFootViewExist = true;
        footerView.setVisibility(View.GONE);
        loadmoreFooterView = View.inflate(this, R.layout.search_loadmore_footer, null);
        search_loadmore_ll_tv = (TextView) loadmoreFooterView.findViewById(R.id.search_loadmore_ll_tv);
        loadmoreFooterView.setVisibility(View.GONE);

        msg_search_normal = (LinearLayout) findViewById(R.id.msg_search_normal);
        msg_search_normal.setVisibility(View.GONE);
        news_hot_search = (TagCloudLayout) findViewById(R.id.news_hot_search);
        newsHotAdapter = new MyTagAdapter(this, new ArrayList<HotSearchKeyBean>());
        news_hot_search.setAdapter(newsHotAdapter);
        // A tag tap fills the box, searches, records the term in history and hides the keyboard.
        // setText also fires mWatch, which starts its own search for the same text.
        news_hot_search.setItemClickListener(new TagCloudLayout.TagItemClickListener() {
            @Override
            public void itemClick(int position) {
                String content = news_hotSearch.get(position).getContent();
                main_search.setText("" + news_hotSearch.get(position).getContent());
                // Puts the cursor after the inserted text.
                main_search.setSelection(content.length());
                goSearch(content);
                saveToTable(type, content);

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(news_hot_search.getWindowToken(), 0);
            }
        });
    }

    /**
     * 历史搜索记录-初始化view
     */
    private void initHistoryView() {
        home_msg_history_tv = (TextView) findViewById(R.id.home_msg_history_tv);
        home_msg_history_ll = (LinearLayout) findViewById(R.id.home_msg_history_ll);
        home_msg_history_lv = (ListView) findViewById(R.id.home_msg_history_lv);

        historyAdapter = new LocalHistoryAdapter(this);
        home_msg_history_lv.setAdapter(historyAdapter);
        // Picking a history row writes its name into the box. The TextWatcher then runs the
        // search; no history row is saved on this path.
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
        // The history panel starts hidden; getHistory is what shows it.
        home_msg_history_ll.setVisibility(View.GONE);
    }

    /**
     * 政务搜索，是否直接显示的推荐内容或搜索历史
     */
    private boolean isGovFirst() {
        // Reads a flag held by MyApplication and clears it the first time it is true. A second
        // call therefore returns false unless something sets the flag again.
        boolean isFirst = MyApplication.get().getGovSearch();
        if (isFirst) {
            MyApplication.get().setGovSearch(false);
        }
        return isFirst;
    }

    /**
     * 资讯搜索-总览条目
     */

    private void initNewsSearch() {
        // Tapping a result opens NewsActivity with the item's id, the type "news" and a detail
        // page address built from that id.
        searchAdapter = new HomeMsgNewsOfDayAdapter(this, "");
        home_msg_search_frag_lv.setAdapter(searchAdapter);
        searchAdapter.setSearch(true);
        home_msg_search_frag_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomeMsgNewsOfDayBean.ItemsEntity newsBean = (HomeMsgNewsOfDayBean.ItemsEntity) searchAdapter.getItem(position);
                Intent intent = new Intent(SearchNewActivity.this, NewsActivity.class);
                intent.putExtra("id", "" + (newsBean).getId());
                intent.putExtra("type", "news");
                String url = "http://portal.example/appsTest/news/news.html?id=" + newsBean.getId();
                intent.putExtra("loadUrl", url);
                startActivity(intent);
            }
        });
    }

    /**
     * 搜索首页，初始化view
     */
    private void initHomeSearchFirst() {
        // Reached only on the gov first visit. home_search_ll is kept in a field so the search box
        // click handler can hide it later.
        home_search_ll = (LinearLayout) findViewById(R.id.home_search_ll);
        home_search_ll.setVisibility(View.VISIBLE);
        home_search_news_ll = (LinearLayout) findViewById(R.id.home_search_news_ll);
        home_search_topic_ll = (LinearLayout) findViewById(R.id.home_search_topic_ll);
        home_search_pic_ll = (LinearLayout) findViewById(R.id.home_search_pic_ll);
    }

    /**
     * 政务搜索，初始化view
     */
    private void initHomeSearchList() {
        // Gov results open NewsActivity with the item id as a string, the type "gov" and a detail
        // page address built from the id.
        govListRightAdapter = new GovListRightAdapter(this);
        home_msg_search_frag_lv.setAdapter(govListRightAdapter);
        govListRightAdapter.setSearch(true);
        home_msg_search_frag_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GovListBean govListBean = (GovListBean) govListRightAdapter.getItem(position);
                String gid = String.valueOf(govListBean.getId());
                Intent intent = new Intent(SearchNewActivity.this, NewsActivity.class);
                intent.putExtra("id", gid);
                intent.putExtra("type", "gov");
                String url = "http://service.example/hs/app/gov/govDetails_2.1.1.15.html?id=" + govListBean.getId();
                intent.putExtra("loadUrl", url);
                startActivity(intent);
            }
        });
    }

    /**
     * 便民搜索，初始化view
     */
    private void initLifeSearch() {
        // No item click handler is set for life or park results.
        lifeSearchNewAdapter = new LifeSearchNewAdapter(this);
        home_msg_search_frag_lv.setAdapter(lifeSearchNewAdapter);
    }


    /**
     * 咨询搜索，初始化view
     */
    private void initConsultSearch() {
        // Consult results open ConsultDetailActivity, passing the item id under "consultId".
        consultAdapter = new ConsultAdapter(this, false);
        home_msg_search_frag_lv.setAdapter(consultAdapter);
        home_msg_search_frag_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConsultBean.ItemsEntity consultBean = (ConsultBean.ItemsEntity) consultAdapter.getItem(position);
                Intent intent = new Intent(SearchNewActivity.this, ConsultDetailActivity.class);
                intent.putExtra("consultId", "" + consultBean.getId());
                intent.putExtra("type", "consults");
                startActivity(intent);
            }
        });

    }

    /**
     * 周边搜索，初始化view
     */
    private void initParkSearch() {
        parkAdapter = new ParkAdapter(this);
        home_msg_search_frag_lv.setAdapter(parkAdapter);
    }

    /**
     * Wires up the back button, the box tap, the search button, the IME search action and the
     * load-more footer.
     */
    private void initClick() {
        ll_comment_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard after finish() has been called, using the tapped view's
                // window token.
                finish();
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);//隐藏软键盘
            }
        });
        //输入框为空时点击，显示搜索历史
        main_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only on an empty box; when text is present, a tap just places the cursor.
                if (main_search.getText().toString().length() == 0) {
                    // home_search_ll is non-null only after initHomeSearchFirst has run, so the
                    // null check covers gov visits that went straight to history.
                    if ("gov".equals(type) && home_search_ll != null && home_search_ll.getVisibility() == View.VISIBLE) {
                        home_search_ll.setVisibility(View.GONE);
                    }
                    getHistory();
                }
            }
        });
        comment_search_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button and the IME action both trim, search and save. saveToTable ignores a
                // blank term, and goSearch treats an empty key as a request for history.
                String key = main_search.getText().toString().trim();
                goSearch(key);
                saveToTable(type, key);
            }
        });
        main_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true for IME_ACTION_SEARCH consumes the action; other actions return
                // false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = main_search.getText().toString().trim();
                    goSearch(key);
                    saveToTable(type, key);
                    return true;
                }
                return false;
            }
        });
        loadmoreFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the box is empty, as when the news term arrived only as a hint, the intent
                // key is searched instead.
                String current = main_search.getText().toString().trim();
                if (current.length() == 0) {
                    current = key;
                }
                // Load more exists only for news and life. A count of 0 is not 12, so the callback
                // takes the branch that hides the load-more footer again.
                if ("news".equals(type)) {
                    getNewsSearchData(current, 0);
                } else if ("life".equals(type)) {
                    getLifeSearchData(current, 0);
                }
            }
        });
    }

    private boolean isHistoryClick = false;

    /**
     * Checks the term and sends it to the request for the current type. The checks run in order:
     * special characters, blank text, then length. For example, a 50-character term is refused and
     * a 49-character one goes through. An empty key shows history instead, and every path ends by
     * hiding the keyboard.
     */
    private void goSearch(String key) {
        if (key.length() >= 1) {
            // Results are shown and history hidden before the checks, so the rejections below hide
            // the list again where needed.
            msg_search_normal.setVisibility(View.GONE);
            home_msg_search_frag_lv.setVisibility(View.VISIBLE);
            home_msg_history_ll.setVisibility(View.GONE);
            if (StringUtils.isContainSpecial(key)) {
                home_msg_search_frag_lv.setVisibility(View.GONE);
                ToastUtil.showShortToast(SearchNewActivity.this, getString(R.string.search_error2));
            } else if (key.trim().length() == 0) {
                ToastUtil.showShortToast(SearchNewActivity.this, getString(R.string.search_error3));
            } else if (key.length() >= 50) {
                home_msg_search_frag_lv.setVisibility(View.GONE);
                ToastUtil.showShortToast(SearchNewActivity.this, getString(R.string.search_error1));
            } else {
                if ("news".equals(type)) {
                    // 12 is the first-page count; the news and life callbacks test for it to
                    // decide whether to offer load more.
                    getNewsSearchData(key, 12);
                } else if ("gov".equals(type)) {
                    getGovSearchData(key);
                } else if ("life".equals(type)) {
                    getLifeSearchData(key, 12);
                }else if ("consults".equals(type)){
                    getConsultData(key);
                } else if ("park".equals(type)) {
                    getParkData(key);
                }
            }
        } else {
            getHistory();
            home_msg_history_ll.setVisibility(View.VISIBLE);
            home_msg_search_frag_lv.setVisibility(View.GONE);
        }
        // Runs on every path, including the history fallback.
        hideInputMethod();
    }


    /**
     * 获取热搜搜索词语
     */
    public void getNewsHotSearchKey(String type) {
        // Fetches hot words for the city and the given type. Only transport errors show a toast;
        // non-success result codes are ignored silently.
        String url = "https://service.example/hs/hotSearch/hotWords?cityCode=" + RequestParams.getCityCode(this) + "&type=" + type;
        new MyOkHttpUtils(false, this, url, null) {
            @Override
            public void onIcityError(Call call, Exception e) {
                ToastUtil.showShortToast(SearchNewActivity.this, getResources().getString(R.string.common_error_server));
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        if (msg_search_normal != null)
                            msg_search_normal.setVisibility(View.GONE);
                        ArrayList<HotSearchKeyBean> keys = (ArrayList<HotSearchKeyBean>) FastJsonUtils.getArray(response, HotSearchKeyBean.class);
                        // The list is replaced only when the reply is non-empty, so an empty reply
                        // keeps the previous tags.
                        if (keys.size() > 0) {
                            news_hotSearch.clear();
                            news_hotSearch.addAll(keys);
                        }

                        // Rebinds even when the list did not change.
                        newsHotAdapter.setData(news_hotSearch);
                        newsHotAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void getNewsSearchData(String key, int newscount) {
        // Sends the news search with the key, type and count. The progress dialog opened here is
        // closed by either callback. Both footers are hidden before sending, so no old footer
        // shows while the request is in flight.
        pdUtils.showProgressDialog(this, "", getString(R.string.progressing));
        String url = "https://service.example/hs/home/search";
        Map<String, String> params = new HashMap<>();
        params.put("cityCode", "" + RequestParams.getCityCode(this));
        params.put("condition", key);
        params.put("type", type);
        params.put("newsCount", "" + newscount);
        footerView.setVisibility(View.GONE);
        loadmoreFooterView.setVisibility(View.GONE);

        new MyOkHttpUtils(true, this, url, params) {
            @Override
            public void onIcityError(Call call, Exception e) {
                pdUtils.closeProgressDialog();
                ToastUtil.showShortToast(SearchNewActivity.this, getResources().getString(R.string.common_error_server));
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                pdUtils.closeProgressDialog();
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        // The cleared list is replaced by the parsed result on the next lines;
                        // only the group at index 0 is used.
                        homeList.clear();
                        SearchHomeBean homeBean = FastJsonUtils.getObject(response, SearchHomeBean.class);
                        homeList = homeBean.getResult();
                        searchResult = homeList.get(0);
                        if (searchResult.getValue().size() > 0) {
                            //和homemsg里的listview显示一样
                            ArrayList<HomeMsgNewsOfDayBean.ItemsEntity> searchDatas = BeanUtils.SearchResult2HomeMsgNewsOfDayBean(searchResult);
                            // Replaces the items rather than appending, so each search shows only
                            // its own results.
                            searchBeanList.clear();
                            searchBeanList.addAll(searchDatas);
                            searchAdapter.setData(searchBeanList);
                            searchAdapter.notifyDataSetChanged();
                            // Example: a first search (count 12) with results swaps the plain
                            // footer for the load-more footer once, sets its label and shows it. A
                            // load more (count 0) with results then leaves the load-more footer
                            // hidden.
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
                            // With no results, the plain footer goes back in place of the
                            // load-more footer if needed and is then shown.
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
                    default:
                        break;
                }

            }
        };
    }


    /**
     * Follows the same flow as getNewsSearchData, but with the fixed type "app", the life adapter
     * and its own load-more label.
     */
    private void getLifeSearchData(String key, int newscount) {
        pdUtils.showProgressDialog(this, "", getString(R.string.progressing));
        String url = "https://service.example/hs/home/search";
        Map<String, String> params = new HashMap<>();
        params.put("cityCode", "" + RequestParams.getCityCode(this));
        params.put("condition", key);
        params.put("type", "app");
        params.put("newsCount", "" + newscount);
        footerView.setVisibility(View.GONE);
        loadmoreFooterView.setVisibility(View.GONE);

        new MyOkHttpUtils(true, this, url, params) {
            @Override
            public void onIcityError(Call call, Exception e) {
                pdUtils.closeProgressDialog();
                ToastUtil.showShortToast(SearchNewActivity.this, getResources().getString(R.string.common_error_server));
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                pdUtils.closeProgressDialog();
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        homeList.clear();
                        SearchHomeBean homeBean = FastJsonUtils.getObject(response, SearchHomeBean.class);
                        homeList = homeBean.getResult();
                        searchResult = homeList.get(0);
                        if (searchResult.getValue().size() > 0) {
                            // The adapter gets both the value list and the group type of the first
                            // result group.
                            lifeSearchNewAdapter.setData(searchResult.getValue(), searchResult.getType());
                            lifeSearchNewAdapter.notifyDataSetChanged();
                            if (newscount == 12) {
                                search_loadmore_ll_tv.setText(getString(R.string.search_app_more));
                                // Unlike the news version, this swap does not check
                                // isFootViewExist first.
                                if (!isFootLoadMore) {
                                    home_msg_search_frag_lv.removeFooterView(footerView);
                                    home_msg_search_frag_lv.addFooterView(loadmoreFooterView);
                                    isFootLoadMore = true;
                                }
                                loadmoreFooterView.setVisibility(View.VISIBLE);
                            } else {
                                loadmoreFooterView.setVisibility(View.GONE);
                            }
                        } else {
                            // An empty group is still handed to the adapter, so the old rows are
                            // replaced by none.
                            lifeSearchNewAdapter.setData(searchResult.getValue(), searchResult.getType());
                            lifeSearchNewAdapter.notifyDataSetChanged();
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
                    default:
                        break;

                }
            }
        };
    }

    /**
     * 开始查询政务 数据
     */
    private void getGovSearchData(String key) {
        // Each gov search stores a fresh RequestCall in gov_call and captures it as thisCall; the
        // request itself goes through MyOkHttpUtils. If replies arrive out of order, only the one
        // whose thisCall still equals gov_call is used. Example: typing a then ab starts two
        // searches, and a late reply for a is dropped.
        pdUtils.showProgressDialog(this, "", getString(R.string.progressing));
        String url = "";
        if (gov_call != null) {
            gov_call.cancel();
        }
        footerView.setVisibility(View.GONE);
        // Cleared before sending, so the new results are appended to an empty list.
        govList.clear();
        // Apart from the % rewrite done in mWatch, the key goes into the query as typed.
        url = "https://service.example/hs/gov/search?key=" + key + "&cityCode=" + RequestParams.getCityCode(this);
        gov_call = OkHttpUtils.get().url(url).build();
        final RequestCall thisCall = gov_call;
        new MyOkHttpUtils(false, this, url, null) {
            @Override
            public void onIcityError(Call call, Exception e) {
                pdUtils.closeProgressDialog();
                ToastUtil.showShortToast(SearchNewActivity.this, getResources().getString(R.string.common_error_server));
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                // The dialog closes even for a stale reply, because this happens before the
                // staleness check.
                pdUtils.closeProgressDialog();
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        if (thisCall != gov_call) {
                            return;
                        }
                        ArrayList<GovListBean> searchDatas = (ArrayList<GovListBean>) FastJsonUtils.getArray(response, GovListBean.class);
                        if (searchDatas.size() > 0) {
                            govList.addAll(searchDatas);
                        } else {
                            // With no results, the plain footer is shown and the adapter is still
                            // rebound, so the list appears empty.
                            footerView.setVisibility(View.VISIBLE);
                        }
                        govListRightAdapter.setData(govList);
                        govListRightAdapter.notifyDataSetChanged();

                        break;
                    default:
                        break;
                }
            }
        };
    }

    //开始查询咨询 数据
    private void getConsultData(String key) {
        // Uses the same latest-request pattern as the gov search, with consult_call as the marker
        // and consultList as the target.
        pdUtils.showProgressDialog(this, "", getString(R.string.progressing));
        String url = "";
        if (consult_call != null) {
            consult_call.cancel();
        }
        footerView.setVisibility(View.GONE);
        consultList.clear();
        url = "https://service.example/hs/consult/search?key=" + key + "&cityCode=" + RequestParams.getCityCode(this);
        consult_call = OkHttpUtils.get().url(url).build();
        final RequestCall thisCall = consult_call;
        new MyOkHttpUtils(false, this, url, null) {
            @Override
            public void onIcityError(Call call, Exception e) {
                pdUtils.closeProgressDialog();
                ToastUtil.showShortToast(SearchNewActivity.this, getResources().getString(R.string.common_error_server));
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                pdUtils.closeProgressDialog();
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        if (thisCall != consult_call) {
                            return;
                        }
                        ArrayList<ConsultBean.ItemsEntity> searchDatas = (ArrayList<ConsultBean.ItemsEntity>) FastJsonUtils.getArray(response, ConsultBean.ItemsEntity.class);
                        if (searchDatas.size() > 0) {
                            consultList.addAll(searchDatas);
                        } else {
                            footerView.setVisibility(View.VISIBLE);
                        }
                        consultAdapter.setData(consultList);
                        consultAdapter.notifyDataSetChanged();

                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 开始查询便民 数据
     */
    private void getParkData(String key) {
        // Uses the same latest-request pattern with park_call and parkList. The query also carries
        // the latitude and longitude from RequestParams.
        pdUtils.showProgressDialog(this, "", getString(R.string.progressing));
        String url = "";
        if (park_call != null) {
            park_call.cancel();
        }
        footerView.setVisibility(View.GONE);
        parkList.clear();

        url = "https://service.example/hs/life/search?lat=" + RequestParams.getLat(context) + "&lng=" + RequestParams.getlng(context) + "&" + "cityCode=" + RequestParams.getCityCode(this) + "&key=" + key;
        park_call = OkHttpUtils.get().url(url).build();
        final RequestCall thisCall = park_call;
        new MyOkHttpUtils(false, this, url, null) {
            @Override
            public void onIcityError(Call call, Exception e) {
                pdUtils.closeProgressDialog();
                ToastUtil.showShortToast(SearchNewActivity.this, getResources().getString(R.string.common_error_server));
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                pdUtils.closeProgressDialog();
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        if (thisCall != park_call) {
                            return;
                        }
                        ArrayList<ParkBean> searchDatas = (ArrayList<ParkBean>) FastJsonUtils.getArray(response, ParkBean.class);
                        if (searchDatas.size() > 0) {
                            parkList.addAll(searchDatas);
                        } else {
                            footerView.setVisibility(View.VISIBLE);
                        }
                        parkAdapter.setData(parkList);
                        parkAdapter.notifyDataSetChanged();

                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 加载搜索历史
     */
    private void getHistory() {
        // Shows the history panel and hides the results, then loads the rows for the current type.
        // With no rows, the panel is hidden and hot words are fetched. With rows, they are bound
        // and the header becomes a clear button. A null list only changes the header text and
        // leaves the panel visible.
        home_msg_history_ll.setVisibility(View.VISIBLE);
        home_msg_search_frag_lv.setVisibility(View.GONE);

        historyList.clear();
        historyList = (ArrayList<LocalHistory>) dbHelper.getList(type);
        if (historyList != null) {
            int size = historyList.size();
            if (size == 0) {
                home_msg_history_ll.setVisibility(View.GONE);
                getNewsHotSearchKey(type);
            } else {
                if (msg_search_normal != null)
                    msg_search_normal.setVisibility(View.GONE);
                historyAdapter.setData(historyList);
                historyAdapter.notifyDataSetChanged();
                home_msg_history_tv.setText(getString(R.string.search_clear));
                home_msg_history_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Deletes every row for this type and reloads. The reload finds none, so
                        // the screen switches to hot words.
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
     * 存到数据库表
     */
    private void saveToTable(String type, String key) {
        // Blank terms are never saved. If the term already exists, the first matching row is
        // deleted and a new one is added with a fresh millisecond id. Example: searching bus twice
        // leaves one bus row whose id is the time of the second search.
        if (key.trim().length() != 0) {
            ArrayList<LocalHistory> historyList = (ArrayList<LocalHistory>) dbHelper.getData(key);
            if (historyList != null && historyList.size() != 0) {
                dbHelper.deleteList(historyList.get(0).getId());
                LocalHistory item = new LocalHistory();
                item.setName(key);
                item.setType(type);
                item.setId("" + System.currentTimeMillis());
                dbHelper.addToTable(item);
            } else {
                LocalHistory item = new LocalHistory();
                item.setName(key);
                item.setType(type);
                item.setId("" + System.currentTimeMillis());
                dbHelper.addToTable(item);
            }
        }
    }

}
