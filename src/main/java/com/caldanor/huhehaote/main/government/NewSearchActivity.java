/*
 * Runs a keyword search over a government-service index and shows the results in lv_business. A
 * typed keyword, a preset label or a saved history entry sets key, and getData then fetches a
 * server time string, encrypts the stored access token with it, and posts key to getSearchIndex.
 * Tapping the result header runs getClassData and then getClassData2, which ask for result counts
 * grouped by theme and then by power_type and list them in newsearch_class_lv below a 全部 row.
 * Picking a row reruns the search: the first row goes through getData, any other through
 * getClassData3 with that filter. The fields key, time, theme, allsize, classname and classnum
 * carry state from one of these calls to the next.
 */
package com.caldanor.huhehaote.main.government;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.bean.SearchBean;
import com.caldanor.huhehaote.base.bean.SearchClassBean;
import com.caldanor.huhehaote.base.net.MyNetUtils;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.DateTimeUtils;
import com.caldanor.huhehaote.base.utils.EncryptUtil;
import com.caldanor.huhehaote.base.utils.PDUtils;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.base.view.XListView.XListView;
import com.caldanor.huhehaote.main.government.adapter.SearchClassAdapter;
import com.caldanor.huhehaote.main.government.adapter.SearchHistoryAdapter;
import com.caldanor.huhehaote.main.government.adapter.SearchListAdapter;
import com.caldanor.huhehaote.main.government.fragment.WHNewsFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the search button, the labels, the header class
 * toggle and the collapse row, and its own XListView listener for pull-to-refresh and load-more.
 */
public class NewSearchActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    //刷新时间
    TextView tv_refresh_time;
    private EditText newsearch_edt;
    private ImageView newsearch_search;
    /**
     * Rows of the class panel: index 0 is the 全部 row, then the theme groups, then the power_type
     * groups. It is replaced with a new empty list whenever a row is picked or the header toggle
     * rebuilds the panel.
     */
    private List<SearchClassBean> classBeen = new ArrayList<>();
    private SearchClassAdapter searchClassAdapter;
    private ListView newsearch_lv;
    private XListView lv_business;
    /**
     * Holds the last parsed search response. It is set to null before each parse, so a parse
     * failure leaves it null and the result update is skipped.
     */
    private SearchBean nBean;
    private SearchListAdapter newsAdapter;
    private LayoutInflater inflater;
    private String refreshTime;//记录给用户定时刷新的时间时间
    /**
     * Collects results across responses and is cleared only when isRefresh is set; its size
     * decides whether load-more stays enabled.
     */
    private List<SearchBean.DataBean> notiList;
    private WHNewsFragment.LoadFinishListener loadFinishListener;
    private Map<String, String> classmap;
    /**
     * classnum and classname are parallel lists: classname holds the group keys from both grouped
     * requests in arrival order, and classnum holds the count at the same index. Only the header
     * click creates them, so getClassData and getClassData2 need that click to have happened
     * first.
     */
    private ArrayList<String> classnum;
    private ArrayList<String> classname;
    private LinearLayout newsearch_line;
    private TextView search_confirm;
    private TextView newsearch_label1;
    private TextView newsearch_label2;
    private TextView newsearch_label3;
    private TextView newsearch_label4;
    private RelativeLayout newsearch_up;
    private TextView newsearch_head_class;
    private TextView newsearch_head_num;
    private LinearLayout newsearch_liner;
    private ListView newsearch_class_lv;


    private PDUtils pdUtils = PDUtils.getInstance();

    /**
     * Cleared when a response leaves fewer than 10 collected results; onLoadMore then only stops
     * the footer.
     */
    public boolean isLoadMore = true;
    /**
     * Set by onRefresh so that the next successful response clears notiList before adding. Each
     * successful response resets it to false.
     */
    private boolean isRefresh = false;
    /**
     * Reset to 1 on refresh and raised by one after each response that leaves at least 10
     * collected results.
     */
    public int curPage = 1;
    public boolean isfirst = true;
    /**
     * Current search keyword, read by every request and by the history update in getData. It
     * starts empty, so the first getData from onCreate searches with an empty key and adds nothing
     * to history.
     */
    private String key = "";
    /**
     * Encrypted token sent as access_token, rebuilt from the access token and a server time before
     * each class request. If encryption throws, it keeps its previous value, which is null before
     * the first success.
     */
    private String encryptToke = null;
    /**
     * Server time string from the latest getClassData or getClassData3 time fetch; getClassData2
     * reuses it instead of fetching its own.
     */
    private String time = "";

    /**
     * Total from the latest search response, shown as the count of the 全部 row.
     */
    private int allsize = 0;
    /**
     * Number of theme groups found by getClassData. Class-list positions 1 to theme are themes and
     * later positions are power types; for example, with 3 theme keys, positions 1–3 filter by
     * theme and position 4 onward by power_type.
     */
    private int theme = 0;

    /**
     * Working copy of the app-wide search history, reloaded from MyApplication before each update.
     */
    private ArrayList<String> historys = new ArrayList<>();
    private SearchHistoryAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_search);
        // The inflater must be set before initView, which uses it for the history footer and the
        // result header.
        inflater = LayoutInflater.from(context);
        LinearLayout layout_time = (LinearLayout) inflater.inflate(R.layout.canrefresh_refresh_time, null);
        // Created before getData so that the first response has a list to add to.
        notiList = new ArrayList<>();
        tv_refresh_time = (TextView) layout_time.findViewById(R.id.can_refresh_header_time);
        initView();
        // Starts an unfiltered search with the empty initial key as soon as the views exist.
        getData();
    }

    private void initView() {
        classmap = new HashMap<>();
        newsearch_edt = findViewById(R.id.newsearch_edt);
        newsearch_search = findViewById(R.id.newsearch_search);
        newsearch_lv = findViewById(R.id.newsearch_lv);

        lv_business = (XListView) findViewById(R.id.lv_business);
        newsearch_class_lv = findViewById(R.id.newsearch_class_lv);
        // The adapter starts with no data and is filled from the app-wide history list kept by
        // MyApplication.
        historyAdapter = new SearchHistoryAdapter(this, null);
        newsearch_lv.setAdapter(historyAdapter);
        historyAdapter.updateRes(MyApplication.get().getHistoryList());
        // The footer below the history list clears the history. It has its own click listener, so
        // the item listener below does not need to handle its position.
        View footview = inflater.inflate(R.layout.search_history_bottom, null);
        newsearch_lv.addFooterView(footview);
        footview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores an empty list as the shared history and redraws; the next getData reads
                // this empty list back and appends to it.
                historys = new ArrayList<>();
                MyApplication.get().setHistoryList(historys);
                historyAdapter.updateRes(MyApplication.get().getHistoryList());
            }
        });
        newsearch_liner = findViewById(R.id.newsearch_liner);
        newsearch_up = findViewById(R.id.newsearch_up);
        newsearch_up.setOnClickListener(this);
        newsearch_line = findViewById(R.id.newsearch_line);
        newsearch_label1 = findViewById(R.id.newsearch_label1);
        newsearch_label2 = findViewById(R.id.newsearch_label2);
        newsearch_label3 = findViewById(R.id.newsearch_label3);
        newsearch_label4 = findViewById(R.id.newsearch_label4);
        newsearch_label1.setOnClickListener(this);
        newsearch_label2.setOnClickListener(this);
        newsearch_label3.setOnClickListener(this);
        newsearch_label4.setOnClickListener(this);
        newsearch_search.setOnClickListener(this);
        search_confirm = findViewById(R.id.search_confirm);
        search_confirm.setOnClickListener(this);
        // The header row of the result list carries the class toggle and the "共找到 N 条" count.
        View headerview = inflater.inflate(R.layout.newsearch_headerview, null);
        lv_business.addHeaderView(headerview);
        newsearch_head_class = headerview.findViewById(R.id.newsearch_head_class);
        newsearch_head_num = headerview.findViewById(R.id.newsearch_head_num);
        searchClassAdapter = new SearchClassAdapter(this, null);
        newsearch_class_lv.setAdapter(searchClassAdapter);
        newsearch_head_class.setOnClickListener(this);
        newsAdapter = new SearchListAdapter(this);
        lv_business.setAdapter(newsAdapter);
        // Load-more stays off until a response brings at least 10 collected results.
        lv_business.setPullLoadEnable(false);
        lv_business.setPullRefreshEnable(true);
        lv_business.setXListViewListener(this);
        // Shows the stored refresh time and stops any header or footer animation before data
        // arrives.
        getRefreshTime(false);
        newsearch_class_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyApplication.get().logUtil.e(theme + "-----" + position);
                // Position 0 is the 全部 row: it drops any filter and reruns getData with the
                // current key.
                if (position == 0) {
                    newsearch_liner.setVisibility(View.GONE);
                    lv_business.setVisibility(View.VISIBLE);
                    // In each branch, the row name is read before classBeen and the adapter are
                    // replaced, so the panel is empty if reopened and the header click rebuilds it
                    // from new requests.
                    classBeen = new ArrayList<>();
                    searchClassAdapter = new SearchClassAdapter(context, null);
                    newsearch_class_lv.setAdapter(searchClassAdapter);
                    getData();
                } else if (position <= theme) {
                    newsearch_liner.setVisibility(View.GONE);
                    lv_business.setVisibility(View.VISIBLE);
                    String classname = classBeen.get(position).getClassName();
                    classBeen = new ArrayList<>();
                    searchClassAdapter = new SearchClassAdapter(context, null);
                    newsearch_class_lv.setAdapter(searchClassAdapter);
                    getClassData3(classname, true);
                } else {
                    newsearch_liner.setVisibility(View.GONE);
                    lv_business.setVisibility(View.VISIBLE);
                    String classname = classBeen.get(position).getClassName();
                    classBeen = new ArrayList<>();
                    searchClassAdapter = new SearchClassAdapter(context, null);
                    newsearch_class_lv.setAdapter(searchClassAdapter);
                    getClassData3(classtransverter2(classname), false);
                }

            }
        });
        newsearch_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the shared history list directly, and the stored
                // string becomes both key and the edit box text.
                key = MyApplication.get().getHistoryList().get(position);
                newsearch_line.setVisibility(View.GONE);
                lv_business.setVisibility(View.VISIBLE);
                newsearch_edt.setText(key);
                getData();
            }
        });
    }

    /**
     * Reruns the search for key with exactly one filter: str goes in theme when istheme is true,
     * otherwise in power_type, and the other field is sent empty.
     */
    private void getClassData3(final String str, final boolean istheme) {
        MyApplication.get().logUtil.i("onIcityResponse: ");
        pdUtils.showProgressDialog(this, "", getString(R.string.progressing));
        // A server time string is fetched first, because the access token must be encrypted with
        // it before the search call.
        OkGo.post("http://gov-service.example/hs/c/api.inlcity/getDateTime").cacheKey("time").cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Saved in the time field so that a later getClassData2 can rebuild the
                        // token without another time request.
                        time = s;
                        try {
                            encryptToke = EncryptUtil.encryptToken(MyApplication.get().getAccessToken(), s);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        MyApplication.get().logUtil.e(str);
                        String url = "https://gov-service.example/hs/c/api.inlcity/getSearchIndex";
                        Map<String, String> mParams = new HashMap<>();
                        mParams.put("validation", "1");
                        mParams.put("access_token", encryptToke);
                        if (istheme){
                            mParams.put("power_type", "");
                            mParams.put("theme", str);
                            mParams.put("key", key);
                        }else {
                            mParams.put("power_type", str);
                            mParams.put("theme", "");
                            mParams.put("key", key);
                        }

                        final JSONObject object = new JSONObject(mParams);
                        new MyNetUtils(url, "searchclass", "searchclass", object) {

                            @Override
                            public void onGovSuccess(String success) {
                                pdUtils.closeProgressDialog();
                                MyApplication.get().logUtil.e("onIcityResponse: " + success);
                                isfirst = false;
                                nBean = null;

                                try {
                                    nBean = FastJsonUtils
                                            .getObject(success, SearchBean.class);
                                } catch (Exception ignored) {

                                }

                                // A pull-to-refresh replaces the collected results instead of
                                // appending to them.
                                if (isRefresh) {//如果是刷新 清空原数据
                                    notiList.clear();
                                }
                                if (nBean != null) {
                                    if (nBean.getData() != null) {//添加新数据
                                        notiList.addAll(nBean.getData());
                                    }
                                    // The 10-result threshold decides paging. For example, a first
                                    // response with 7 rows disables pull-up, while one with 12
                                    // rows raises curPage from 1 to 2 and enables it.
                                    if (notiList.size() < 10) {
                                        isLoadMore = false;
                                        lv_business.setPullLoadEnable(false);
                                    } else {
                                        curPage++;
                                        lv_business.setPullLoadEnable(true);
                                    }
                                    // With no results at all, the user is told nothing was found
                                    // and load-more stays off.
                                    if (notiList.size() == 0) {
                                        Toast.makeText(context, "未得到数据", Toast.LENGTH_LONG).show();
                                        isLoadMore = false;
                                    }
                                    // Kept so that the 全部 row of the class panel can show this
                                    // total.
                                    allsize = nBean.getTotal();
                                    newsearch_head_num.setText("共找到" + nBean.getTotal() + "条相关数据");
                                    // The adapter receives only the rows of this response, while
                                    // notiList keeps the collected total used for the threshold
                                    // above.
                                    newsAdapter.setData(nBean.getData());
                                    String str = nBean.getMessage();
                                    int index = str.lastIndexOf(":");
                                    str.substring(index + 1);
                                    isRefresh = false;
                                    // Stops the refresh header and footer and shows the current
                                    // time as the last refresh.
                                    getRefreshTime(true);
                                }
                            }

                            @Override
                            public void onGovError(okhttp3.Call call, Exception e) {
                                // On failure the dialog is closed and a toast shown; notiList, the
                                // list and the flags stay as they were.
                                pdUtils.closeProgressDialog();
                                MyApplication.get().logUtil.e("onIcityError: " + e.toString());
                                ToastUtil.showShortToast(context, "服务器异常,获取资讯列表失败！");
                            }
                        };
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_confirm: {
                // Reads the typed keyword; a blank entry is rejected with a toast before any panel
                // changes.
                key = newsearch_edt.getText().toString();
                if (StringUtils.isBlank(key)) {
                    ToastUtil.showShortToast(context, "不能为空");
                    return;
                }
                // Hides both the class panel and the history and label area, then runs an
                // unfiltered search.
                newsearch_liner.setVisibility(View.GONE);
                newsearch_line.setVisibility(View.GONE);
                lv_business.setVisibility(View.VISIBLE);
                getData();
                break;
            }
            // Each label copies its text into the edit box and into key, then runs an unfiltered
            // search.
            case R.id.newsearch_label1: {
                newsearch_line.setVisibility(View.GONE);
                lv_business.setVisibility(View.VISIBLE);
                newsearch_edt.setText(newsearch_label1.getText().toString());
                key = newsearch_label1.getText().toString();
                getData();
                break;
            }
            case R.id.newsearch_label2:
                newsearch_line.setVisibility(View.GONE);
                lv_business.setVisibility(View.VISIBLE);
                newsearch_edt.setText(newsearch_label2.getText().toString());
                key = newsearch_label2.getText().toString();
                getData();
                break;
            case R.id.newsearch_label3:
                newsearch_line.setVisibility(View.GONE);
                lv_business.setVisibility(View.VISIBLE);
                newsearch_edt.setText(newsearch_label3.getText().toString());
                key = newsearch_label3.getText().toString();
                getData();
                break;
            case R.id.newsearch_label4:
                newsearch_line.setVisibility(View.GONE);
                lv_business.setVisibility(View.VISIBLE);
                newsearch_edt.setText(newsearch_label4.getText().toString());
                key = newsearch_label4.getText().toString();
                getData();
                break;
            // Closes the class panel without a request, leaving the current results in place.
            case R.id.newsearch_up:
                lv_business.setVisibility(View.VISIBLE);
                newsearch_liner.setVisibility(View.GONE);
                break;
            case R.id.newsearch_head_class:
                // The lists are recreated before getClassData because both grouped responses
                // append to them; reusing the old lists would repeat every row.
                classnum = new ArrayList<>();
                classname = new ArrayList<>();
                classBeen = new ArrayList<>();
                getClassData();
                lv_business.setVisibility(View.GONE);
                newsearch_liner.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * First of two chained requests: gets a fresh server time, then asks for counts of key's
     * results grouped by theme, and always continues with getClassData2.
     */
    private void getClassData() {
        pdUtils.showProgressDialog(this, "", getString(R.string.progressing));
        OkGo.post("http://gov-service.example/hs/c/api.inlcity/getDateTime").cacheKey("time").cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        time = s;
                        try {
                            encryptToke = EncryptUtil.encryptToken(MyApplication.get().getAccessToken(), s);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String url = "https://gov-service.example/hs/c/api.inlcity/getSearchIndex";
                        Map<String, String> mParams = new HashMap<>();
                        mParams.put("validation", "1");
                        mParams.put("access_token", encryptToke);
                        // m=group with groupBy=theme asks for counts instead of result rows.
                        mParams.put("m", "group");
                        mParams.put("groupBy", "theme");
                        mParams.put("key", key);


                        final JSONObject object = new JSONObject(mParams);
                        new MyNetUtils(url, "searchclass", "searchclass", object) {

                            @Override
                            public void onGovSuccess(String success) {
                                MyApplication.get().logUtil.e(success);
                                try {
                                    JSONObject json = new JSONObject(success);
                                    JSONObject datajson = json.getJSONObject("data");
                                    // Each key of the data object becomes a row name, and its
                                    // value becomes that row's count.
                                    Iterator iterable = datajson.keys();
                                    while (iterable.hasNext()) {
                                        String key = (String) iterable.next();
                                        String[] p = key.split(";");
                                        classname.add(key);
                                        classnum.add(datajson.getString(key));
                                    }
                                    // Set before getClassData2 appends, so it counts only theme
                                    // groups. If parsing throws, theme keeps its old value but
                                    // getClassData2 still runs.
                                    theme = classnum.size();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                getClassData2();
                            }

                            @Override
                            public void onGovError(okhttp3.Call call, Exception e) {
                                pdUtils.closeProgressDialog();
                                MyApplication.get().logUtil.e("onIcityError: " + e.toString());
                                ToastUtil.showShortToast(context, "服务器异常,获取资讯列表失败！");
                            }
                        };
                    }
                });
    }

    /**
     * Second grouped request, by power_type. It has no time fetch of its own and encrypts the
     * token with the time saved by getClassData, so it must follow that call.
     */
    private void getClassData2() {
        try {
            encryptToke = EncryptUtil.encryptToken(MyApplication.get().getAccessToken(), time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closes the dialog that getClassData opened, before this request is sent.
        pdUtils.closeProgressDialog();
        String url = "https://gov-service.example/hs/c/api.inlcity/getSearchIndex";
        Map<String, String> mParams = new HashMap<>();
        mParams.put("validation", "1");
        mParams.put("access_token", encryptToke);
        mParams.put("m", "group");
        mParams.put("groupBy", "power_type");
        mParams.put("key", key);


        final JSONObject object = new JSONObject(mParams);
        new MyNetUtils(url, "searchclass2", "searchclass2", object) {

            @Override
            public void onGovSuccess(String success) {

                try {
                    MyApplication.get().logUtil.e(success);
                    JSONObject json = new JSONObject(success);
                    JSONObject datajson = json.getJSONObject("data");
                    Iterator iterable = datajson.keys();
                    while (iterable.hasNext()) {
                        String key = (String) iterable.next();
                        String[] p = key.split(";");
                        // Power-type keys are appended after the theme keys, so their positions in
                        // classBeen follow the theme rows.
                        classname.add(key);
                        classnum.add(datajson.getString(key));
                    }
                    // The 全部 row always comes first and shows allsize, the total of the last
                    // search, instead of a grouped count.
                    SearchClassBean searchClassBean = new SearchClassBean();
                    searchClassBean.setClassName("全部");
                    searchClassBean.setClassNum("" + allsize);
                    classBeen.add(searchClassBean);
                    MyApplication.get().logUtil.e(classname.size()+"---"+classnum.size());
                    for (int i = 0; i < classname.size(); i++) {
                        SearchClassBean searchClassBean1 = new SearchClassBean();
                        // Every key passes through classtransverter: power-type codes become
                        // display names (CF becomes 行政处罚), and any key matching no code, such as a
                        // theme name, passes through unchanged.
                        searchClassBean1.setClassName(classtransverter(classname.get(i)));
                        searchClassBean1.setClassNum(classnum.get(i));
                        classBeen.add(searchClassBean1);
                    }
                    searchClassAdapter.updateRes(classBeen);
                    MyApplication.get().logUtil.e(classBeen.size()+"--------------------");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onGovError(okhttp3.Call call, Exception e) {
                // The dialog was already closed before the request, so only a toast is shown here.
                MyApplication.get().logUtil.e("onIcityError: " + e.toString());
                ToastUtil.showShortToast(context, "服务器异常,获取资讯列表失败！");
            }
        };

    }

    // 权力类型代码转为显示名称
    private String classtransverter(String str) {
        // Maps the nine power-type codes to display names and returns any other string unchanged.
        // A null input would throw because equals is called on it.
        if (str.equals("CF")) {
            str = "行政处罚";
        } else if (str.equals("CJ")) {
            str = "行政裁决";
        } else if (str.equals("JF")) {
            str = "行政给付";
        } else if (str.equals("JL")) {
            str = "行政奖励";
        } else if (str.equals("QR")) {
            str = "行政确认";
        } else if (str.equals("QT")) {
            str = "其他权利";
        } else if (str.equals("QZ")) {
            str = "行政强制";
        } else if (str.equals("XK")) {
            str = "行政许可";
        } else if (str.equals("ZS")) {
            str = "行政征用";
        }
        return str;
    }

    // 显示名称转回权力类型代码
    private String classtransverter2(String str) {
        // Exact inverse of classtransverter for the nine pairs, so a row name built there maps
        // back to its code. Any other name is sent as it is.
        if (str.equals("行政处罚")) {
            str = "CF";
        } else if (str.equals("行政裁决")) {
            str = "CJ";
        } else if (str.equals("行政给付")) {
            str = "JF";
        } else if (str.equals("行政奖励")) {
            str = "JL";
        } else if (str.equals("行政确认")) {
            str = "QR";
        } else if (str.equals("其他权利")) {
            str = "QT";
        } else if (str.equals("行政强制")) {
            str = "QZ";
        } else if (str.equals("行政许可")) {
            str = "XK";
        } else if (str.equals("行政征用")) {
            str = "ZS";
        }
        return str;
    }

    /**
     * Shared failure path for both getData requests: it closes the dialog, restores the stored
     * refresh time, stops the header and footer animation, and notifies the load-finish listener
     * if one is set.
     */
    private void onDataLoadFailed(Exception e) {
        pdUtils.closeProgressDialog();
        MyApplication.get().logUtil.i("onIcityError: " + e.toString());
        ToastUtil.showShortToast(context, "服务器异常,获取资讯列表失败！");
        getRefreshTime(false);
        if (loadFinishListener != null) {
            loadFinishListener.LoadFinish();
        }
    }

    /**
     * Runs the unfiltered search for key. It fetches the server time with a GET, builds the token
     * from it, records key in the history, and then posts the search.
     */
    private void getData() {
        pdUtils.showProgressDialog(this, "", getString(R.string.progressing));
        OkHttpUtils.get().url("http://gov-service.example/hs/c/api.inlcity/getDateTime").build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e) {
                onDataLoadFailed(e);
            }

            @Override
            public void onResponse(String response) {
                // This local variable hides the encryptToke field, which stays unchanged; the
                // value is null if encryption throws.
                String encryptToke = null;
                try {
                    encryptToke = EncryptUtil.encryptToken(MyApplication.get().getAccessToken(), response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String url = "https://gov-service.example/hs/c/api.inlcity/getSearchIndex";
                Map<String, String> mParams = new HashMap<>();
                mParams.put("validation", "1");
                mParams.put("access_token", encryptToke);
                // Only key is sent, with no theme or power_type, so this call always searches
                // without a filter.
                mParams.put("key", key);

                // Appends key to the list from getHistoryList when it is non-empty and not already
                // there, then stores it back. For example, history [a, b] with key b stays the
                // same, and with key c it becomes [a, b, c]. This happens before the search
                // response arrives.
                historys = MyApplication.get().getHistoryList();
                boolean isNewKey = true;
                for (int i = 0; i <historys.size(); i++) {
                    if (historys.get(i).equals(key)){
                        isNewKey = false;
                    }
                }
                if (isNewKey && !key.isEmpty()){
                    historys.add(key);
                }
                MyApplication.get().setHistoryList(historys);
                new MyOkHttpUtils(true, context, url, mParams) {

                    @Override
                    public void onIcityError(okhttp3.Call call, Exception e) {
                        onDataLoadFailed(e);
                    }

                    @Override
                    public void onIcityResponse(int resultCode, String response) {
                        pdUtils.closeProgressDialog();
                        MyApplication.get().logUtil.i("onIcityResponse: " + response);
                        isfirst = false;
                        nBean = null;

                        try {
                            nBean = FastJsonUtils
                                    .getObject(response, SearchBean.class);
                        } catch (Exception ignored) {

                        }
                        // Handles the response the same way getClassData3 does: clear on refresh,
                        // collect, apply the 10-row threshold, update the count and adapter, then
                        // stop the animations.
                        if (isRefresh) {//如果是刷新 清空原数据
                            notiList.clear();
                        }
                        if (nBean != null) {
                            if (nBean.getData() != null) {//添加新数据
                                notiList.addAll(nBean.getData());
                            }
                            // Fewer than 10 collected rows turns load-more off, and 10 or more
                            // raises curPage and turns it on.
                            if (notiList.size() < 10) {
                                isLoadMore = false;
                                lv_business.setPullLoadEnable(false);
                            } else {
                                curPage++;
                                lv_business.setPullLoadEnable(true);
                            }
                            if (notiList.size() == 0) {
                                Toast.makeText(context, "未得到数据", Toast.LENGTH_LONG).show();
                                isLoadMore = false;
                            }
                            allsize = nBean.getTotal();
                            newsearch_head_num.setText("共找到" + nBean.getTotal() + "条相关数据");
                            newsAdapter.setData(nBean.getData());
                            String str = nBean.getMessage();
                            int index = str.lastIndexOf(":");
                            str.substring(index + 1);
                            isRefresh = false;
                            getRefreshTime(true);
                        }
                    }
                };
            }
        });

    }

    /**
     * 停止刷新 获取刷新时间
     */
    private void getRefreshTime(boolean b) {
        // Called after every result or failure. With b true it shows the current time formatted by
        // DateTimeUtils; with b false it shows the time stored in MyApplication. Both paths stop
        // the header and the footer.
        lv_business.stopRefresh();
        String defaulttime = DateTimeUtils
                .showProperDatetime(DateTimeUtils.formatAllDateTime());
        if (b) {
            tv_refresh_time.setText(defaulttime);
        } else {
            refreshTime = MyApplication.get().getRefreshTime();
            tv_refresh_time.setText(refreshTime);
        }
        lv_business.stopLoadMore();
    }

    /**
     * 下拉
     */
    @Override
    public void onRefresh() {
        // The flags are set before getData so that the response clears notiList and re-evaluates
        // load-more from page 1.
        isRefresh = true;
        curPage = 1;
        isLoadMore = true;
        lv_business.setPullLoadEnable(true);
        getData();
    }

    /**
     * 上拉
     */
    @Override
    public void onLoadMore() {
        // A pull-up only requests data while isLoadMore holds; otherwise the footer animation is
        // simply stopped.
        if (isLoadMore) {
            isRefresh = false;
            getData();
        } else {
            lv_business.stopLoadMore();
        }
    }

    /**
     * Stores the callback that onDataLoadFailed invokes. Its type is the listener nested in
     * WHNewsFragment, not the interface declared below.
     */
    public void setLoadFinishListener(WHNewsFragment.LoadFinishListener listener) {
        loadFinishListener = listener;
    }


    /**
     * Declares one no-argument callback, LoadFinish.
     */
    public interface LoadFinishListener {
        void LoadFinish();
    }


}
