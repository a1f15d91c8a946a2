/*
 * A search screen that sends the text typed in the input field to one of two server list endpoints
 * and shows the results in one ListView. The launch extras pick the path: a "cat" of "dept" or
 * "theme" runs getDataFromNet for a matter list, and with no "cat" a "flag" of "1" runs getData.
 * getData first fetches a server time string, uses it to encrypt the access token, and then
 * requests a content page. Each path fills its own list field (dataList or notiList) and installs
 * a new adapter. The row click handler reads notiList when flag is "1" and dataList otherwise, so
 * it relies on flag matching the path that filled the list.
 */
package com.caldanor.huhehaote.main.government.whactivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.bean.NoticeCountList;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.EncryptUtil;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.government.adapter.InvestmentMatterAdapter;
import com.caldanor.huhehaote.main.government.adapter.WHInfoAdapter;
import com.caldanor.huhehaote.main.government.bean.PersonTypeBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class WHSearchNewsActivity extends BaseActivity {
    private TextView for_sure;
    private ImageView iv_back;
    private EditText input_et;
    private ListView inforLv;
    private InvestmentMatterAdapter myInvestAdapter;
    private PersonTypeBean bean;
    /**
     * Created once and reused: each matter search clears and refills it, and the click handler
     * indexes it by row position.
     */
    private List<PersonTypeBean.DataBean> dataList = new ArrayList<>();
    private NoticeCountList nBean;
    /**
     * Replaced with a new list each time the time request of a content search returns, so rows
     * from an earlier search are never carried over.
     */
    private List<NoticeCountList.DataBean> notiList;
    private WHInfoAdapter newsAdapter;
    private ProgressBar loading;
    private String cat;
    private String dept_id;
    private String title;
    private SharedPreferences sp;
    private String region_code;
    private String flag;
    private String num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whsearch);
        // The extras are read once at creation. cat, dept_id and title set the matter search
        // parameters, while flag and num choose the content search when cat is absent.
        cat = getIntent().getStringExtra("cat");
        dept_id = getIntent().getStringExtra("dept_id");
        title=getIntent().getStringExtra("title");
        flag=getIntent().getStringExtra("flag");
        num=getIntent().getStringExtra("num");
        sp = getSharedPreferences("kingw", MODE_PRIVATE);
		// Falls back to a fixed default code when no "townId" has been saved in the "kingw"
		// preferences.
		region_code = sp.getString("townId", "230833000000"); //区域代码
        // intiView must run before setContral, because the listeners are attached to the views it
        // looks up.
        intiView();
        setContral();
    }

    private void intiView() {
        loading = (ProgressBar) findViewById(R.id.loading);
        inforLv = (ListView) findViewById(R.id.inforLv);
        iv_back=(ImageView) findViewById(R.id.iv_back);
        input_et = (EditText) findViewById(R.id.input_et);
        for_sure=(TextView)findViewById(R.id.for_sure);
    }

    private void setContral(){
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        for_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With cat "dept", the search is by department id with an empty title; with
                // "theme", it uses the launch title and an empty department id; any other cat
                // value sends nothing. Without cat, only flag "1" searches, and num picks the
                // label passed to getData ("1" or missing gives the first label).
                if(cat!=null){
                    if (cat.equals("dept")){
                        getDataFromNet(cat,"",dept_id);
                    }
                    else if (cat.equals("theme")){
                        getDataFromNet(cat,title,"");
                    }
                }else{
                    if(flag.equals("1")){
                        if (num!=null){
                            if (num.equals("1")){
                                getData("新闻资讯");
                            }else{
                                getData("通知公告");
                            }
                        }else{
                            getData("新闻资讯");
                        }
                        
                    }
                }

            }
        });
        // position indexes whichever list the current adapter was given, so the branch here must
        // match the search path that set that adapter.
        inforLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (flag.equals("1")){
                    Intent in = new Intent(WHSearchNewsActivity.this, NewsDetailActivity.class);
                    in.putExtra("infor_title", notiList.get(position).getNAME());
                    in.putExtra("item_id", notiList.get(position).getID());
                    startActivity(in);
                }else{
                    Intent intent = new Intent(WHSearchNewsActivity.this, InvestmentDetailActivity.class);
                    intent.putExtra("id", dataList.get(position).getITEM_ID());
                    intent.putExtra("code", dataList.get(position).getFOLDER_CODE());
                    intent.putExtra("subType", dataList.get(position).getSUB_TYPE());
                    intent.putExtra("flag", "4");
                    startActivity(intent);
                }

            }
        });
    }
    /**
     * The search text is read from the input field at call time. Only page 1 is requested, with up
     * to 100 matters, and pagemodel, online and type are sent empty.
     */
    private void getDataFromNet(String cat,String title,String deptId) {
        showProgressDialog(R.string.progressing);
        String url = "https://gov-portal.example/hs/c/api.inlcity/getMattersList";
        Map<String, String> mParams = new HashMap<>();
        mParams.put("access_token", MyApplication.get().getAccessToken());
        mParams.put("SearchName", input_et.getText().toString());
        mParams.put("region_code", region_code);
        mParams.put("limit", "100");
        mParams.put("page", "1");
        mParams.put("cat", cat);
        mParams.put("dept_id", deptId);
        mParams.put("title_name", title);
        mParams.put("pagemodel", "");
        mParams.put("online", "");
        mParams.put("type", "");
        new MyOkHttpUtils(true, this, url, mParams) {

            @Override
            public void onIcityError(Call call, Exception e) {
                closeProgressDialog();
                ToastUtil.showLongToast(WHSearchNewsActivity.this, "服务器异常,获取资讯列表失败！");
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                closeProgressDialog();
                // bean is reset so that a failed parse leaves it null. In that case the short
                // parse toast and the long "no data" toast below are both shown.
                bean = null;
                try {
                    bean = FastJsonUtils.getObject(response, PersonTypeBean.class);
                } catch (Exception e) {
                    ToastUtil.showShortToast(WHSearchNewsActivity.this, "服务器异常,获取资讯列表失败！");
                }
                if (bean != null) {
                    // The list is cleared before the add so it holds only this search's rows, and
                    // a fresh adapter is built and attached on every successful response.
                    dataList.clear();
                    dataList.addAll(bean.getData());
                    inforLv.setVisibility(View.VISIBLE);
                    myInvestAdapter = new InvestmentMatterAdapter(WHSearchNewsActivity.this);
                    inforLv.setAdapter(myInvestAdapter);
                    myInvestAdapter.setData(dataList);
                }else if(bean == null){
                    ToastUtil.showLongToast(WHSearchNewsActivity.this, "无相关数据");
                }
            }
        };
    }

    /**
     * Runs two chained requests. The time response is passed with the access token to
     * EncryptUtil.encryptToken, and only inside its callback is the content request built, so the
     * token it sends is always derived from the latest time fetch. The progress dialog stays up
     * across both requests and is closed in whichever callback ends the chain.
     */
    private void getData(String title) {
        showProgressDialog(R.string.progressing);
        String timeUrl = "http://gov-portal.example/hs/c/api.inlcity/getDateTime";
        OkHttpUtils.get()
                .url(timeUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        closeProgressDialog();
                        ToastUtil.showShortToast(WHSearchNewsActivity.this, "服务器异常,获取资讯列表失败！");
                    }

                    @Override
                    public void onResponse(String response) {
                        // If encryption throws, encryptToke stays null and the content request is
                        // still sent with that value as access_token.
                        String encryptToke = null;
                        try {
                            encryptToke = EncryptUtil.encryptToken(MyApplication.get().getAccessToken(), response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String url;
                        notiList = new ArrayList<NoticeCountList.DataBean>();
                        url = "https://gov-portal.example/hs/c/api.inlcity/getContentListByPage";
                        Map<String, String> mParams = new HashMap<>();
                        mParams.put("validation", "1");
                        mParams.put("access_token", encryptToke);
                        // cname is fixed, key carries the typed search text, and only the first 10
                        // items of page 1 are requested.
                        mParams.put("cname", "中心公告");
                        mParams.put("key", input_et.getText().toString());
                        mParams.put("region_code", region_code);
                        mParams.put("limit", "10");
                        mParams.put("page", "1");
                        new MyOkHttpUtils(true, WHSearchNewsActivity.this, url, mParams) {

                            @Override
                            public void onIcityError(Call call, Exception e) {
                                MyApplication.get().logUtil.e("onIcityError: " + e.toString());
                                closeProgressDialog();
                                ToastUtil.showShortToast(WHSearchNewsActivity.this, "服务器异常,获取资讯列表失败！");

                            }

                            @Override
                            public void onIcityResponse(int resultCode, String response) {
                                closeProgressDialog();
                                MyApplication.get().logUtil.e("onIcityResponse: " + response);
                                nBean = null;
                                try {
                                    nBean = FastJsonUtils.getObject(response, NoticeCountList.class);
                                } catch (Exception e) {

                                }


                                // A swallowed parse exception leaves nBean null, so a malformed
                                // body and a body without data both end in the same "no data"
                                // toast.
                                if (nBean == null || nBean.getData() == null) {
                                    Toast.makeText(WHSearchNewsActivity.this, "未得到数据", Toast.LENGTH_LONG).show();
                                } else {

                                    inforLv.setVisibility(View.VISIBLE);
                                    // notiList was freshly created when the time response arrived,
                                    // so after this add it holds exactly the rows the new adapter
                                    // shows.
                                    notiList.addAll(nBean.getData());
                                    newsAdapter = new WHInfoAdapter(WHSearchNewsActivity.this);
                                    inforLv.setAdapter(newsAdapter);
                                    newsAdapter.setData(notiList);
                                }
                            }
                        };
                    }
                });
    }
}
