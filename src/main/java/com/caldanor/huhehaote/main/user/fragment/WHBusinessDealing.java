/*
 * Shows the logged-in user's business items that are still in progress, as a clickable list.
 * Loading takes two chained requests. A GET fetches the server time, and that time is used to
 * encrypt the access token. The token, user id and paging values are then sent through
 * MyOkHttpUtils. The reply is parsed into MyBusiness. Items whose STATE is not 96, 97, 98, 99 or
 * 02 are appended to nofinishlist, which is both the adapter's data and the list that row clicks
 * index into to open WHBusinessDetailActivity.
 */
package com.caldanor.huhehaote.main.user.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.EncryptUtil;
import com.caldanor.huhehaote.base.utils.PDUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.user.adapter.WHBusinessAdapter;
import com.caldanor.huhehaote.main.user.bean.MyBusiness;
import com.caldanor.huhehaote.main.user.whactivity.WHBusinessDetailActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class WHBusinessDealing extends Fragment {

    /**
     * Assigned in onAttach and used as the Context for the dialog, the toasts, the adapter and
     * starting the detail screen.
     */
    private Activity activity;

    private ArrayList<MyBusiness> list = new ArrayList<>();
    /**
     * Rows in the ListView map one-to-one to this list, because the adapter is given this same
     * list, so a click position indexes it directly.
     */
    private List<MyBusiness.DataBean> nofinishlist = new ArrayList<>(); //未办结列表
    private ListView lv_mybusiness;
    /**
     * Holds the most recently parsed reply and is replaced on each parse.
     */
    private MyBusiness myBusiness;
    private WHBusinessAdapter myBusinessAdapter;

    private PDUtils pdUtils = PDUtils.getInstance();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity; any other Context throws
        // ClassCastException here.
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same layout and list id as WHBusinessFinish.
        View view = inflater.inflate(R.layout.user_frgm_business_news, null);
        // initview must run before the view is returned, so that lv_mybusiness is already set when
        // the framework calls onViewCreated.
        initview(view);
        return view;
    }

    private void initview(View view) {
        lv_mybusiness = (ListView) view.findViewById(R.id.lv_business);
        // The request starts only when logged in; otherwise only a toast is shown and no adapter
        // is ever set.
        if (MyApplication.get().getIsLogin()) {
            getMyBusinessNoFinish();
        } else {
            ToastUtil.showShortToast(getContext(), "尚未登录！");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // onViewCreated runs after onCreateView returns, so lv_mybusiness is non-null at this
        // point.
        lv_mybusiness.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, WHBusinessDetailActivity.class);
                // The "id" extra carries SBLSH and the "title" extra carries SBXMMC of the clicked
                // item.
                intent.putExtra("id", nofinishlist.get(position).getSBLSH());
                intent.putExtra("title", nofinishlist.get(position).getSBXMMC());
                activity.startActivity(intent);
            }
        });
    }

    //获取办件中列表
    private void getMyBusinessNoFinish() {
        // The dialog opens before the first request and is closed in each of the four error and
        // response callbacks below.
        pdUtils.showProgressDialog(activity, "", getString(R.string.progressing));
        // The first request only fetches the server time; its body string becomes the second
        // argument to EncryptUtil.encryptToken.
        OkHttpUtils
                .get()
                .url("http://service.example/hs/c/api.inlcity/getDateTime")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        pdUtils.closeProgressDialog();
                        ToastUtil.showShortToast(activity, "服务器异常,请检查网络！");
                    }

                    @Override
                    public void onResponse(String response) {

                        // The list request is built only inside the time request's success
                        // callback, so the order is always time first, then list.
                        String url = "https://service.example/hs/c/api.inlcity/getBusinessIndexByUser";
                        Map<String, String> mParams = new HashMap<>();

                        // the server time is used to encrypt the access token
                        String encryptToke = "";
                        // If encryption throws, the trace is printed and access_token is still
                        // sent, as the initial empty string.
                        try {
                            encryptToke = EncryptUtil.encryptToken(MyApplication.get().getAccessToken(), response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mParams.put("validation", "1");
                        mParams.put("access_token", encryptToke);
                        mParams.put("uid", MyApplication.get().getUserId_2());
                        // Only page 1 with a limit of 1000 is requested; no later pages are
                        // fetched.
                        mParams.put("limit", "1000");
                        mParams.put("page", "1");

                        // Only the constructor is called here; the two overrides receive the
                        // outcome.
                        new MyOkHttpUtils(false, activity, url, mParams) {
                            @Override
                            public void onIcityError(Call call, Exception e) {
                                pdUtils.closeProgressDialog();
                                ToastUtil.showShortToast(activity, "服务器异常,请检查网络！");
                            }

                            @Override
                            public void onIcityResponse(int resultCode, String response) {
                                pdUtils.closeProgressDialog();
                                // A null parse skips both the filtering and the adapter, so the
                                // list stays as it was.
                                myBusiness = FastJsonUtils.getObject(response, MyBusiness.class);
                                if (myBusiness != null) {
                                    // State 0 toasts the server's message and skips filtering, but
                                    // the adapter lines below still run for any non-null reply.
                                    if (myBusiness.getState() == 0) {
                                        ToastUtil.showShortToast(activity, myBusiness.getMessage());
                                    } else if (myBusiness.getState() == 1) {
                                        // Example: an item with STATE "01" is kept, while one with
                                        // "96" or "02" is dropped. getSTATE() is dereferenced for
                                        // every item.
                                        for (int i = 0; i < myBusiness.getData().size(); i++) {
                                            if (! (
                                                    myBusiness.getData().get(i).getSTATE().equals("96") ||
                                                    myBusiness.getData().get(i).getSTATE().equals("97") ||
                                                    myBusiness.getData().get(i).getSTATE().equals("98") ||
                                                    myBusiness.getData().get(i).getSTATE().equals("99") ||
                                                    myBusiness.getData().get(i).getSTATE().equals("02")))

                                           { // !(96,97,98,99,02)
                                                nofinishlist.add(myBusiness.getData().get(i));
                                            }
                                        }
                                    }
                                    // A fresh adapter is built over the same nofinishlist instance
                                    // on every successful parse, whatever the state.
                                    myBusinessAdapter = new WHBusinessAdapter(activity);
                                    myBusinessAdapter.setData(nofinishlist);
                                    lv_mybusiness.setAdapter(myBusinessAdapter);

                                }
                            }
                        };
                    }
                });
    }
}
