/*
 * Shows the user's favourited items in a RecyclerView and lets each row be opened or removed.
 * onBindViewHolder formats the favourite time, sets the title and wires two clicks: details opens
 * InvestmentDetailActivity with the item's id, name and code, and cancel starts deleteMyCollect
 * and then drops the row locally. deleteMyCollect chains two requests, first fetching a server
 * time and then posting the delete with a token derived from it and the stored access token.
 * setData does not notify, so the caller refreshes the view after calling it.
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
import com.caldanor.huhehaote.main.government.whactivity.InvestmentDetailActivity;
import com.caldanor.huhehaote.main.user.bean.WHBaseBean;
import com.caldanor.huhehaote.main.user.bean.WHCollectBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Adapter for favourited items. mNoContent is the empty-state view, shown once the last row is
 * removed.
 */
public class MyCollectionAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private List<WHCollectBean.DataEntity> collectionList;
    private TextView mNoContent;
    public MyCollectionAdapter(Context context, TextView noContent){
        mContext=context;
        mNoContent=noContent;
    }
    /**
     * Stores the caller's list as is; the cancel click later removes entries from this same list
     * object. Must be called before the adapter is used, since collectionList starts null and
     * getItemCount reads its size.
     */
    public void setData(List<WHCollectBean.DataEntity> data){
        collectionList=null;
        collectionList=data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(MyApplication.get()).inflate(R.layout.my_collection_list_item,parent,false);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder= (ViewHolder) holder;
        final WHCollectBean.DataEntity bean=collectionList.get(position);
        // getFTIME().getTime() yields the time as a string of milliseconds, which timeStamp2Date
        // turns into a yyyy-MM-dd date.
        String time=bean.getFTIME().getTime();
        viewHolder.time.setText(timeStamp2Date(time));
        viewHolder.title.setText(bean.getSXMC());
        viewHolder.cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete request runs asynchronously, while the row is removed from
                // collectionList and the list refreshed at once without waiting for its result; a
                // failed delete only shows a toast.
                deleteMyCollect(bean.getSXID(),bean.getSXBM());
                collectionList.remove(position);
                notifyDataSetChanged();
                if (collectionList.size()==0){
                    mNoContent.setVisibility(View.VISIBLE);
                }
            }
        });
        viewHolder.details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen gets flag "2", SXID as id, SXMC as both title and item_name,
                // and SXBM as code.
                Intent intent=new Intent(mContext, InvestmentDetailActivity.class);
                intent.putExtra("flag","2");
                intent.putExtra("id",bean.getSXID());
                intent.putExtra("title",bean.getSXMC());
                // "iscollection" is always "1" from this list.
                intent.putExtra("item_name",bean.getSXMC());
                intent.putExtra("code",bean.getSXBM());
                intent.putExtra("iscollection","1");
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return collectionList.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        TextView cancle;
        TextView time;
        RelativeLayout details;
        public ViewHolder(View itemView) {
            super(itemView);
            title= (TextView) itemView.findViewById(R.id.collection_title);
            cancle= (TextView) itemView.findViewById(R.id.collection_cancel);
            time= (TextView) itemView.findViewById(R.id.collection_time_tv);
            details= (RelativeLayout) itemView.findViewById(R.id.collection_details);
        }
    }
    /**
     * Date(long) takes milliseconds. For example, "86400000" is one day after the epoch. It is formatted in the
     * default time zone, and a non-numeric string throws NumberFormatException.
     */
    private String timeStamp2Date(String millis) {
        String format = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(Long.valueOf(millis)));
    }


    /**
     * 删除收藏事项
     * @param id -- sxid
     * @param bm -- sxbm
     */

    private void deleteMyCollect(final String id, final String bm) {
        // Two steps: first the server time is fetched, then it is combined with the access token
        // to build the token for the delete call. If the time request fails, nothing is sent and
        // the failure message is shown.
        OkHttpUtils.get().url("http://zwfw.municipal.example/hs/c/api.inlcity/getDateTime").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.showShortToast(mContext,"服务器异常,取消收藏失败！");
            }

            @Override
            public void onResponse(String response) {
                // Runs only after the time request succeeds; response is the server time string,
                // used as the second input of encryptToken.
                String deleteUrl="https://zwfw.municipal.example/hs/c/api.inlcity/delFavorite";
                Map<String,String>mParams=new HashMap<String, String>();
                String encryptToke = null;
                try {
                    // If encryptToken throws, the stack trace is printed, encryptToke stays null,
                    // and the request is still built with that null access_token.
                    encryptToke = EncryptUtil.encryptToken(MyApplication.get().getAccessToken(), response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Parameters of the delete: validation fixed at "1", the encrypted token, the user
                // id from the application, and bm as itemCode.
                mParams.put("validation","1");
                mParams.put("access_token",encryptToke);
                mParams.put("ucid",MyApplication.get().getUserId_2());
                mParams.put("itemCode",bm);
                new MyOkHttpUtils(true,mContext,deleteUrl,mParams) {
                    @Override
                    public void onIcityError(Call call, Exception e) {
                        ToastUtil.showShortToast(mContext,"服务器异常,取消收藏失败！");

                    }

                    @Override
                    public void onIcityResponse(int resultCode, String response) {
                    // The reply is parsed into WHBaseBean. A failed parse gives the generic
                    // failure toast, state 0 shows the server's own message, state 1 confirms, and
                    // any other state shows nothing; the row was already removed in every case.
                    WHBaseBean baseBean= FastJsonUtils.getObject(response,WHBaseBean.class);
                        if (baseBean==null){
                            ToastUtil.showShortToast(mContext,"服务器异常,取消收藏失败！");
                        }else if (baseBean.getState()==0){
                            ToastUtil.showShortToast(mContext,baseBean.getMessage());
                        }else if (baseBean.getState()==1){
                            ToastUtil.showShortToast(mContext,"取消收藏成功");

                        }


                    }
                };

            }
        });
    }




}
