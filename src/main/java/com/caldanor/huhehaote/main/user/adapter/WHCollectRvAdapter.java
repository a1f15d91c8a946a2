/*
 * Shows the user's saved items in a RecyclerView, one row per WHCollectBean.DataEntity with its
 * name and a yyyy-MM-dd date. Each row has two tap targets. The detail area opens
 * InvestmentDetailActivity with the item's ID, name and code. The delete area removes the row from
 * the list at once and starts an asynchronous server-side removal. That removal is a chain of two
 * requests: it first fetches a server time string, then uses that string with the stored access
 * token to build the token for the delete call. The list is shared by binding and the click
 * handlers, so setData must supply it before rows can appear.
 */
package com.caldanor.huhehaote.main.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.EncryptUtil;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.base.view.NoDoubleClickListener;
import com.caldanor.huhehaote.main.government.whactivity.InvestmentDetailActivity;
import com.caldanor.huhehaote.main.user.bean.WHBaseBean;
import com.caldanor.huhehaote.main.user.bean.WHCollectBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 收藏RecyClerViewAddapter
 */

public class WHCollectRvAdapter extends RecyclerView.Adapter<WHCollectRvAdapter.MyViewHolder> {

    /**
     * Used to inflate rows, start the detail activity and show toasts, so it must stay valid while
     * rows can be tapped.
     */
    private Context context;
    /**
     * Starts as an empty list, so getItemCount returns 0 and nothing is bound before setData is
     * called.
     */
    private List<WHCollectBean.DataEntity> dataList = new ArrayList<>();

    public WHCollectRvAdapter(Context context) {
        this.context = context;
    }


    /**
     * Keeps the caller's list itself, so rows removed by the delete handler also disappear from
     * that list; a full refresh redraws every row.
     */
    public void setData(List<WHCollectBean.DataEntity> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself; the parent is
     * passed only so layout params from item_collect are applied.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        MyViewHolder mCollectVH = new MyViewHolder(inflater.inflate(R.layout.item_collect, parent, false));
        return mCollectVH;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The entity is captured as final so both click listeners below read this row's values
        // when tapped, not when bound.
        final WHCollectBean.DataEntity dataEntity = dataList.get(position);
        holder.tv_item_collect_title.setText(dataEntity.getSXMC());
        // getFTIME().getTime() yields epoch milliseconds as a string, which timeStamp2Date parses
        // and formats.
        String time = timeStamp2Date(dataEntity.getFTIME().getTime());
        holder.tv_item_collect_time.setText(time);

        holder.rl_item_mycollect_delet.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The server call is asynchronous, so the row is removed locally right away,
                // whatever the server later answers.
                deleteMyCollect(dataEntity.getSXID(), dataEntity.getSXBM());
                // position is the value captured at bind time; the full notifyDataSetChanged then
                // rebinds every row with fresh positions.
                dataList.remove(position);
                notifyDataSetChanged();
            }
        });

        holder.rl_item_mycollect_detail.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(context, InvestmentDetailActivity.class);
                // The name goes into both "title" and "item_name", and "iscollection" is "1"
                // because every row in this list is a saved item.
                intent.putExtra("flag", "2");
                intent.putExtra("id", dataEntity.getSXID());
                intent.putExtra("title", dataEntity.getSXMC());
                intent.putExtra("item_name", dataEntity.getSXMC());
                intent.putExtra("code", dataEntity.getSXBM());
                intent.putExtra("iscollection", "1");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size() == 0 ? 0 : dataList.size();
    }

    /**
     * Looks up the four row views once per holder so onBindViewHolder only sets text and
     * listeners.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_collect_title;
        TextView tv_item_collect_time;
        RelativeLayout rl_item_mycollect_delet;
        RelativeLayout rl_item_mycollect_detail;

        public MyViewHolder(View view) {
            super(view);
            tv_item_collect_title = (TextView) view.findViewById(R.id.tv_item_collect_title);
            tv_item_collect_time = (TextView) view.findViewById(R.id.tv_item_collect_time);
            rl_item_mycollect_delet = (RelativeLayout) view.findViewById(R.id.rl_item_mycollect_delet);
            rl_item_mycollect_detail = (RelativeLayout) view.findViewById(R.id.rl_item_mycollect_detail);
        }
    }

    /*
     * 将时间戳转换为时间
     */
    private String timeStamp2Date(String millis) {
        // Example: "0" parses to epoch zero and formats in the device's default time zone, giving
        // "1970-01-01" under UTC; a non-numeric string makes Long.valueOf throw
        // NumberFormatException.
        String format = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(Long.valueOf(millis)));
    }

    /**
     * id is only logged; the server is told which favourite to drop through BM, sent as itemCode.
     */
    private void deleteMyCollect(final String id, final String BM) {
        OkHttpUtils.get()
                .url("http://gov-service.example/hs/c/api.inlcity/getDateTime")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // Runs only after the time request succeeds, because its response string
                        // is an input to the token encryption below.
                        String url = "https://gov-service.example/hs/c/api.inlcity/delFavorite";
                        Map<String, String> mParams = new HashMap<>();
                        String encryptToke = null;
                        try {
                            encryptToke = EncryptUtil.encryptToken(MyApplication.get().getAccessToken(), response);
                        } catch (Exception e) {
                            // An encryption failure is only printed, and the delete request is
                            // still built and sent.
                            e.printStackTrace();
                        }
                        mParams.put("validation", "1");
                        mParams.put("access_token", encryptToke);
                        mParams.put("ucid", MyApplication.get().getUserId_2());
                        mParams.put("itemCode", BM);
                        MyApplication.get().logUtil.e("id+" + id);
                        // The delete request goes out through this anonymous MyOkHttpUtils; its
                        // two callbacks report the outcome as toasts only and leave the list
                        // untouched.
                        new MyOkHttpUtils(true, context, url, mParams) {
                            @Override
                            public void onIcityError(Call call, Exception e) {
                                MyApplication.get().logUtil.e(e.toString());
                                ToastUtil.showShortToast(context, "服务器异常,取消收藏失败！");
                            }

                            @Override
                            public void onIcityResponse(int resultCode, String response) {
                                MyApplication.get().logUtil.e(response);
                                // A body that does not parse gives null and the generic failure
                                // toast; state 0 shows the server's own message, state 1 shows
                                // success, and any other state shows nothing.
                                WHBaseBean baseBean = FastJsonUtils.getObject(response, WHBaseBean.class);
                                if (baseBean == null) {
                                    ToastUtil.showShortToast(context, "服务器异常,取消收藏失败！");
                                } else {
                                    if (baseBean.getState() == 0) {
                                        ToastUtil.showShortToast(context, baseBean.getMessage());
                                    } else if (baseBean.getState() == 1) {
                                        ToastUtil.showShortToast(context, "取消收藏成功");
                                    }
                                }
                            }
                        };
                    }

                    // If the time request fails, the delete request is never sent, but the row has
                    // already been removed locally.
                    @Override
                    public void onError(Call call, Exception e) {
                        MyApplication.get().logUtil.e(e.toString());
                        ToastUtil.showShortToast(context, "服务器异常,取消收藏失败！");
                    }
                });
    }
}
