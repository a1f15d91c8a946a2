/*
 * Shows the evaluations of one service item, named by the item_id extra, in a ListView through
 * InvaluateAdapter. It fetches two things from the server: the full evaluation list, and a summary
 * that fills four score labels and five star-filter tabs. The full list is cached in dataBeanList.
 * Tapping a star tab filters that cache locally into selectList with no new request, while the all
 * tab fetches again. Both fetches run on creation and again in onRestart, so returning from the
 * write-evaluation screen shows fresh data. initView must bind the views before either fetch
 * starts.
 */
package com.caldanor.huhehaote.main.government.whactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.government.adapter.InvaluateAdapter;
import com.caldanor.huhehaote.main.government.bean.Invaluate;
import com.caldanor.huhehaote.main.government.bean.WHCommentListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Acts as its own click listener: the back icon, the write link and all six filter tabs route to
 * onClick, which tells them apart by view id.
 */
public class InvestmentEvaluateActivity extends BaseActivity implements View.OnClickListener {
    private ArrayList<Invaluate> list=new ArrayList<>();
    private TextView tv_invalute_select_5;
    private TextView tv_invalute_select_1;
    private TextView tv_invalute_select_4;
    private TextView tv_invalute_select_3;
    private TextView tv_invalute_select_2;
    private TextView tv_invalute_select_all;
    private ArrayList<HashMap<String, Object>> verygoodlist;
    private ArrayList<HashMap<String, Object>> goodlist;
    private ArrayList<HashMap<String, Object>> baselist;
    private ArrayList<HashMap<String, Object>> badlist;
    private ArrayList<HashMap<String, Object>> verybadlist;
    private boolean flag1;
    private boolean flag2;
    private boolean flag3;
    private boolean flag4;
    private boolean flag5;
    private boolean flagall;
    private TextView tv_evalute_COMPRATE;
    private TextView tv_evalute_COMPSCORE;
    private TextView tv_evalute_DOSCORE;
    private TextView tv_evalute_GUIDECORE;
    private String itemId;
    private ListView lv_invaluate;
    private InvaluateAdapter invaluateAdapter;
    private ImageView iv_invalute_back;
    private TextView tv_evalute_head;
    /**
     * Last parsed list reply; it is reset to null before each parse, so a failed parse is not
     * taken for the previous reply.
     */
    private WHCommentListBean bean;
    private String item_name;
    /**
     * Full evaluation list from the latest successful fetch; every star tab filters from it, so
     * the tabs show only what that fetch returned.
     */
    private List<WHCommentListBean.DataBean> dataBeanList=new ArrayList<>();
    /**
     * Reused buffer for a star-tab filter result, cleared at the start of each star-tab tap before
     * being refilled.
     */
    private List<WHCommentListBean.DataBean> selectList=new ArrayList<>();
    private TextView tv_writeEvaluate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_list);
        // getStringExtra yields null when the caller omits an extra; that null is then put into
        // every request map and into the write-screen intent.
        itemId = getIntent().getStringExtra("item_id");
        item_name = getIntent().getStringExtra("item_name");
        // initView must run before initData because the response callbacks write into the
        // TextViews and the adapter that initView binds.
        initView();
        initData();
    }

    private void initView() {
        tv_evalute_COMPRATE = (TextView) findViewById(R.id.tv_evalute_COMPRATE);
        tv_evalute_COMPSCORE = (TextView) findViewById(R.id.tv_evalute_COMPSCORE);
        tv_evalute_DOSCORE = (TextView) findViewById(R.id.tv_evalute_DOSCORE);
        tv_evalute_GUIDECORE = (TextView) findViewById(R.id.tv_evalute_GUIDECORE);
        iv_invalute_back = (ImageView) findViewById(R.id.iv_invalute_back);
        lv_invaluate = (ListView) findViewById(R.id.lv_investment_invalute);
        // One adapter serves the whole activity; later fetches and filters swap its contents
        // through setData instead of creating a new adapter.
        invaluateAdapter = new InvaluateAdapter(this);
        lv_invaluate.setAdapter(invaluateAdapter);
        iv_invalute_back.setOnClickListener(this);
        tv_writeEvaluate = (TextView) findViewById(R.id.tv_write_evaluate);
        tv_writeEvaluate.setOnClickListener(this);
        tv_invalute_select_all = (TextView) findViewById(R.id.tv_invalute_select_all);
        tv_invalute_select_5 = (TextView) findViewById(R.id.tv_invalute_select_5);
        tv_invalute_select_4 = (TextView) findViewById(R.id.tv_invalute_select_4);
        tv_invalute_select_3 = (TextView) findViewById(R.id.tv_invalute_select_3);
        tv_invalute_select_2 = (TextView) findViewById(R.id.tv_invalute_select_2);
        tv_invalute_select_1 = (TextView) findViewById(R.id.tv_invalute_select_1);
        tv_evalute_head = (TextView) findViewById(R.id.tv_evalute_head);

        tv_invalute_select_all.setOnClickListener(this);
        tv_invalute_select_5.setOnClickListener(this);
        tv_invalute_select_4.setOnClickListener(this);
        tv_invalute_select_3.setOnClickListener(this);
        tv_invalute_select_2.setOnClickListener(this);
        tv_invalute_select_1.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs after the activity was stopped, for example on returning from
        // WriteEvaluateActivity; the highlight goes back to the all tab because the list reloads
        // unfiltered, and the stats reload so new scores and rates appear.
        setSelectBacgroud(R.id.tv_invalute_select_all);
        getMatterEvaluateList();
        getMatterEvaluateStat();
    }

    private void initData() {

        // Only the list and summary requests run at start; the tab highlight stays as the layout
        // defines it until a tab is tapped or the activity restarts.
        getMatterEvaluateList();
        getMatterEvaluateStat();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_invalute_back:
                finish();
                break;
            // The all tab does not reuse dataBeanList but requests the full list again, which also
            // refreshes the cache the star tabs filter from.
            case R.id.tv_invalute_select_all:
                setSelectBacgroud(v.getId());
                getMatterEvaluateList();
                break;
            // Each star tab keeps only cached entries whose level equals its number, in their
            // original order. For example, cached levels [5, 3, 5, 1] give the five-star tab two
            // entries. A level outside 1 to 5 matches no star tab and shows only under all, and an
            // empty cache hands the adapter an empty list.
            case R.id.tv_invalute_select_5:
                selectList.clear();
                for (int i = 0;i<dataBeanList.size();i++){
                    if (dataBeanList.get(i).getSTAR_LEVEL() == 5){
                        selectList.add(dataBeanList.get(i));
                    }
                }
                invaluateAdapter.setData(selectList);
                setSelectBacgroud(v.getId());
                break;
            // Same local filter as the five-star case, matching level 4; the highlight changes
            // after the adapter has its new data.
            case R.id.tv_invalute_select_4:
                selectList.clear();
                for (int i = 0;i<dataBeanList.size();i++){
                    if (dataBeanList.get(i).getSTAR_LEVEL() == 4){
                        selectList.add(dataBeanList.get(i));
                    }
                }
                invaluateAdapter.setData(selectList);
                setSelectBacgroud(v.getId());
                break;
            // Same filter for level 3; clearing selectList first keeps entries from an earlier tab
            // out of the result.
            case R.id.tv_invalute_select_3:
                selectList.clear();
                for (int i = 0;i<dataBeanList.size();i++){
                    if (dataBeanList.get(i).getSTAR_LEVEL() == 3){
                        selectList.add(dataBeanList.get(i));
                    }
                }
                invaluateAdapter.setData(selectList);
                setSelectBacgroud(v.getId());
                break;
            case R.id.tv_invalute_select_2:
                selectList.clear();
                for (int i = 0;i<dataBeanList.size();i++){
                    if (dataBeanList.get(i).getSTAR_LEVEL() == 2){
                        selectList.add(dataBeanList.get(i));
                    }
                }
                invaluateAdapter.setData(selectList);
                setSelectBacgroud(v.getId());
                break;
            case R.id.tv_invalute_select_1:
                selectList.clear();
                for (int i = 0;i<dataBeanList.size();i++){
                    if (dataBeanList.get(i).getSTAR_LEVEL() == 1){
                        selectList.add(dataBeanList.get(i));
                    }
                }
                invaluateAdapter.setData(selectList);
                setSelectBacgroud(v.getId());
                break;
            case R.id.tv_write_evaluate:
                // Forwards the same item_id and item_name this screen received; when the user
                // comes back, onRestart reloads so the new evaluation can appear.
                Intent intent = new Intent(this, WriteEvaluateActivity.class);
                intent.putExtra("item_id",itemId);
                intent.putExtra("item_name",item_name);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    /**
     * Fetches the evaluation list for itemId and, on a success state, replaces the cache and shows
     * it. It does not change the tab highlight, so callers set that themselves.
     */
    private void getMatterEvaluateList() {
        String url = "https://zwfw.huhhot.gov.cn/hs/c/api.icity/getStarLevelEvaluationByItem";
        Map<String, String> mParams = new HashMap<>();
        mParams.put("access_token", MyApplication.get().getAccessToken());
        // Asks for page 1 with a limit of 1000 and requests no further page, so entries beyond
        // that limit reach neither the list nor the star filters.
        mParams.put("page", "1");
        mParams.put("limit", "1000");
        mParams.put("region_id", "230833000000");
        mParams.put("itemId", itemId);
        mParams.put("evaluate_type", "3");
        // No star_level value is sent; star filtering happens on the client in onClick.
        mParams.put("star_level", "");
        new MyOkHttpUtils(true, this, url, mParams) {
            @Override
            public void onIcityError(Call call, Exception e) {
                // On failure the header falls back to 全部评论 (all comments), and dataBeanList keeps
                // whatever the previous fetch loaded.
                tv_evalute_head.setText("全部评论");
                ToastUtil.showShortToast(InvestmentEvaluateActivity.this, "服务器异常,获取资讯列表失败！");
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                // Reset first so that, if parsing throws, the null check below stops the update
                // instead of reusing the earlier reply.
                bean = null;
                try {
                    bean=FastJsonUtils.getObject(response, WHCommentListBean.class);
                } catch (Exception e) {
                    ToastUtil.showShortToast(InvestmentEvaluateActivity.this, "服务器异常,获取资讯列表失败！");
                }
                // A parse failure has already been toasted; returning leaves the cache and the
                // adapter as they were.
                if(bean==null){
                    return;
                }
                // The state is turned into text before the comparison, so a numeric 1 prints as
                // "1" and matches. Any other state changes nothing and shows no message.
                if("1".equals(bean.getState()+"")){
                    // Clearing and refilling keeps dataBeanList as the same object the star-tab
                    // filters read. flagall records that a full load succeeded.
                    dataBeanList.clear();
                    dataBeanList.addAll(bean.getData());
                    flagall=true;
                    invaluateAdapter.setData(dataBeanList);
                }
            }
        };
    }
    private void getMatterEvaluate5List() {
        String url = "https://zwfw.huhhot.gov.cn/hs/c/api.icity/getStarLevelEvaluationByItem";
        Map<String, String> mParams = new HashMap<>();
        mParams.put("access_token", MyApplication.get().getAccessToken());
        mParams.put("page", "1");
        mParams.put("limit", "1000");
        mParams.put("region_id", "230833000000");
        mParams.put("itemId", itemId);
        mParams.put("evaluate_type", "1");
        mParams.put("star_level", "5");
        new MyOkHttpUtils(true, this, url, mParams) {
            @Override
            public void onIcityError(Call call, Exception e) {
                ToastUtil.showShortToast(InvestmentEvaluateActivity.this, "服务器异常,获取资讯列表失败！");
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                try {
                    HashMap<String, Object> datas = FastJsonUtils.getObject(response, HashMap.class);
                    String state = datas.get("state") + "";
                    if ("1.0".equals(state)) {
                        verygoodlist = (ArrayList<HashMap<String, Object>>) datas.get("data");
                        flag5=true;
                    } else {
                        ToastUtil.showShortToast(InvestmentEvaluateActivity.this, datas.get("message") + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private void getMatterEvaluate4List() {
        String url = "https://zwfw.huhhot.gov.cn/hs/c/api.icity/getStarLevelEvaluationByItem";
        Map<String, String> mParams = new HashMap<>();
        mParams.put("access_token", MyApplication.get().getAccessToken());
        mParams.put("page", "1");
        mParams.put("limit", "1000");
        mParams.put("region_id", "230833000000");
        mParams.put("itemId", itemId);
        mParams.put("evaluate_type", "1");
        mParams.put("star_level", "4");
        new MyOkHttpUtils(true, this, url, mParams) {
            @Override
            public void onIcityError(Call call, Exception e) {
                ToastUtil.showShortToast(InvestmentEvaluateActivity.this, "服务器异常,获取资讯列表失败！");
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                try {
                    HashMap<String, Object> datas = FastJsonUtils.getObject(response, HashMap.class);
                    String state = datas.get("state") + "";
                    if ("1.0".equals(state)) {
                        goodlist = (ArrayList<HashMap<String, Object>>) datas.get("data");
                        flag4=true;
                    } else {
                        ToastUtil.showShortToast(InvestmentEvaluateActivity.this, datas.get("message") + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private void getMatterEvaluate3List() {
        String url = "https://zwfw.huhhot.gov.cn/hs/c/api.icity/getStarLevelEvaluationByItem";
        Map<String, String> mParams = new HashMap<>();
        mParams.put("access_token", MyApplication.get().getAccessToken());
        mParams.put("page", "1");
        mParams.put("limit", "1000");
        mParams.put("region_id", "230833000000");
        mParams.put("itemId", itemId);
        mParams.put("evaluate_type", "1");
        mParams.put("star_level", "3");
        new MyOkHttpUtils(true, this, url, mParams) {
            @Override
            public void onIcityError(Call call, Exception e) {
                ToastUtil.showShortToast(InvestmentEvaluateActivity.this, "服务器异常,获取资讯列表失败！");
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                try {
                    HashMap<String, Object> datas = FastJsonUtils.getObject(response, HashMap.class);
                    String state = datas.get("state") + "";
                    if ("1.0".equals(state)) {
                        baselist = (ArrayList<HashMap<String, Object>>) datas.get("data");
                        flag3=true;
                    } else {
                        ToastUtil.showShortToast(InvestmentEvaluateActivity.this, datas.get("message") + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private void getMatterEvaluate2List() {
        String url = "https://zwfw.huhhot.gov.cn/hs/c/api.icity/getStarLevelEvaluationByItem";
        Map<String, String> mParams = new HashMap<>();
        mParams.put("access_token", MyApplication.get().getAccessToken());
        mParams.put("page", "1");
        mParams.put("limit", "1000");
        mParams.put("region_id", "230833000000");
        mParams.put("itemId", itemId);
        mParams.put("evaluate_type", "1");
        mParams.put("star_level", "2");
        new MyOkHttpUtils(true, this, url, mParams) {
            @Override
            public void onIcityError(Call call, Exception e) {
                ToastUtil.showShortToast(InvestmentEvaluateActivity.this, "服务器异常,获取资讯列表失败！");
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                try {
                    HashMap<String, Object> datas = FastJsonUtils.getObject(response, HashMap.class);
                    String state = datas.get("state") + "";
                    if ("1.0".equals(state)) {
                        badlist = (ArrayList<HashMap<String, Object>>) datas.get("data");
                        flag2=true;
                    } else {
                        ToastUtil.showShortToast(InvestmentEvaluateActivity.this, datas.get("message") + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private void getMatterEvaluate1List() {
        String url = "https://zwfw.huhhot.gov.cn/hs/c/api.icity/getStarLevelEvaluationByItem";
        Map<String, String> mParams = new HashMap<>();
        mParams.put("access_token", MyApplication.get().getAccessToken());
        mParams.put("page", "1");
        mParams.put("limit", "1000");
        mParams.put("region_id", "230833000000");
        mParams.put("itemId", itemId);
        mParams.put("evaluate_type", "1");
        mParams.put("star_level", "1");
        new MyOkHttpUtils(true, this, url, mParams) {
            @Override
            public void onIcityError(Call call, Exception e) {
                ToastUtil.showShortToast(InvestmentEvaluateActivity.this, "服务器异常,获取资讯列表失败！");
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                try {
                    HashMap<String, Object> datas = FastJsonUtils.getObject(response, HashMap.class);
                    String state = datas.get("state") + "";
                    if ("1.0".equals(state)) {
                        verybadlist = (ArrayList<HashMap<String, Object>>) datas.get("data");
                        flag1=true;
                    } else {
                        ToastUtil.showShortToast(InvestmentEvaluateActivity.this, datas.get("message") + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

    }

    /**
     * Requests the summary for the same item, then fills the four score labels and appends the
     * per-star rates to the five tab labels.
     */
    private void getMatterEvaluateStat() {
        String url = "https://zwfw.huhhot.gov.cn/hs/c/api.icity/getEvaluationStat";
        Map<String, String> mParams = new HashMap<>();
        mParams.put("access_token", MyApplication.get().getAccessToken());
        mParams.put("itemId", itemId);
        new MyOkHttpUtils(true, this, url, mParams) {
            @Override
            public void onIcityError(Call call, Exception e) {
                ToastUtil.showShortToast(InvestmentEvaluateActivity.this, "服务器异常,获取资讯列表失败！");
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                try {
                    // The reply is read into a generic map rather than a typed bean, so every
                    // value below is looked up by key name.
                    HashMap<String, Object> datas = FastJsonUtils.getObject(response, HashMap.class);
                    String state = datas.get("state") + "";
                    // Here success means the state prints as "1.0"; a state that prints as "1"
                    // takes the else branch and resets the tab labels.
                    if ("1.0".equals(state)) {
                        // Only the first element of data is read; an empty list throws inside the
                        // try, lands in the catch toast, and leaves the labels unchanged.
                        ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) datas.get("data");
                        tv_evalute_COMPRATE.setText(list.get(0).get("COMPRATE") + "");
                        tv_evalute_COMPSCORE.setText(list.get(0).get("COMPSCORE") + "");
                        // A DOSCORE that is null or an empty string shows 暂无评分 (no rating yet);
                        // any other value is shown as its text, for example 4.5 becomes "4.5".
                        if (null!=list.get(0).get("DOSCORE") && !"".equals(list.get(0).get("DOSCORE"))){
                            tv_evalute_DOSCORE.setText(list.get(0).get("DOSCORE") + "");
                        }else {
                            tv_evalute_DOSCORE.setText("暂无评分");
                        }
                        // GUIDECORE gets the same null-or-empty fallback as DOSCORE.
                        if (null!=list.get(0).get("GUIDECORE") && !"".equals(list.get(0).get("GUIDECORE"))){
                            tv_evalute_GUIDECORE.setText(list.get(0).get("GUIDECORE") + "");
                        }else{
                            tv_evalute_GUIDECORE.setText("暂无评分");
                        }
                        // Each tab label is its satisfaction word followed directly by its rate,
                        // for example 满意 with a GUIDERATE4 of 0.2 gives "满意0.2"; string
                        // concatenation appends the word null when the key is absent.
                        tv_invalute_select_5.setText("非常满意" + list.get(0).get("GUIDERATE5"));
                        tv_invalute_select_4.setText("满意" + list.get(0).get("GUIDERATE4"));
                        tv_invalute_select_3.setText("基本满意" + list.get(0).get("GUIDERATE3"));
                        tv_invalute_select_2.setText("不满意" + list.get(0).get("GUIDERATE2"));
                        tv_invalute_select_1.setText("非常不满意" + list.get(0).get("GUIDERATE1"));
                    } else {
                        // Without a success state the tabs drop back to their bare words, so rates
                        // from an earlier load do not linger, and the server's message is toasted.
                        tv_invalute_select_5.setText("非常满意");
                        tv_invalute_select_4.setText("满意");
                        tv_invalute_select_3.setText("基本满意");
                        tv_invalute_select_2.setText("不满意");
                        tv_invalute_select_1.setText("非常不满意");
                        ToastUtil.showShortToast(InvestmentEvaluateActivity.this, datas.get("message") + "");
                    }
                } catch (Exception e) {
                    // Any parsing or casting failure in the block ends here with a generic
                    // server-error toast; labels set before the failure keep their new text.
                    e.printStackTrace();
                    ToastUtil.showShortToast(InvestmentEvaluateActivity.this, "服务器异常,获取资讯列表失败！");
                }
            }
        };
    }

    private Boolean getFlag(){
        return flagall&&flag1&&flag2&&flag3&&flag4&&flag5;
    }
    // Highlights the selected filter tab and resets the others
    private void setSelectBacgroud(int idflag) {
        // Tab ids in display order: all, then five stars down to one. An idflag not in this array
        // leaves all six tabs in the default look.
        int[] ids = {R.id.tv_invalute_select_all,R.id.tv_invalute_select_5,R.id.tv_invalute_select_4,R.id.tv_invalute_select_3,R.id.tv_invalute_select_2,R.id.tv_invalute_select_1};
        for (int i = 0; i < ids.length; i++) {
            // The tab matching idflag gets white text on the selected drawable; the other five get
            // gray #aaaaaa on the default drawable, so a later call moves the single highlight
            // instead of adding a second.
            if (ids[i] == idflag) {
                TextView tt = (TextView) findViewById(idflag);
                tt.setTextColor(Color.WHITE);
                tt.setBackgroundResource(R.drawable.shape_investmentdetial_evaluate_agree_select);
            } else {
                TextView tt = (TextView) findViewById(ids[i]);
                tt.setTextColor(Color.parseColor("#aaaaaa"));
                tt.setBackgroundResource(R.drawable.shape_investmentdetial_evaluate_agree_default);
            }
        }
    }
}
