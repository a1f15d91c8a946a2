/*
 * Feeds matter rows, each a name plus its owning organization, to a RecyclerView. setData replaces
 * the list and addData appends to it; both ignore null. The adapter registers itself as the click
 * listener of every row view. onBindViewHolder stores the row's position in the view tag, and
 * onClick reads it back and hands the view, position and full list to the registered
 * MyItemClickListener.
 */
package com.caldanor.huhehaote.main.government.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.main.government.bean.MatterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 事项列表
 */
public class MatterAdapter extends RecyclerView.Adapter<MatterAdapter.MyViewHolder> implements View.OnClickListener {
    private List<MatterBean.DataBean> ownWpList = new ArrayList<>();
    /**
     * Each adapter instance keeps the context passed to its constructor.
     */
    public Context context;
    private MyItemClickListener onItemClickListener = null;

    public MatterAdapter(Context context) {
        this.context = context;

    }

    /**
     * Null leaves the current items in place.
     */
    public void setData(List<MatterBean.DataBean> commentList) {
        if (commentList!=null){
            this.ownWpList.clear();
            this.ownWpList.addAll(commentList);
            notifyDataSetChanged();
        }

    }
    /**
     * Appends, as when loading further pages; the positions of existing items do not change.
     */
    public void addData(List<MatterBean.DataBean> commentList) {
        if (commentList!=null){

            this.ownWpList.addAll(commentList);
            notifyDataSetChanged();
        }

    }

    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.onItemClickListener = myItemClickListener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets the parent's layout
        // params; RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.matter_item, parent, false);
        MyViewHolder mMsgItemVH = new MyViewHolder(view);

        // One shared listener serves all rows, which is why the position travels in the tag.
        view.setOnClickListener(this);

        return mMsgItemVH;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final MatterBean.DataBean evaluationBean = ownWpList.get(position);
        holder.matter_item_title.setText(evaluationBean.getNAME());
        holder.matter_item_dp.setText("所属机构"+evaluationBean.getORG_NAME());

        // Must be set on every bind, since a recycled view is rebound to a new position; onClick
        // casts this tag back to int.
        holder.itemView.setTag(position); // 将position保存在itemView的Tag中
    }

    @Override
    public int getItemCount() {
        return ownWpList.size();
    }

    @Override
    public void onClick(View v) {
        // Clicks made before a listener is set are dropped.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, (int) v.getTag(), ownWpList); // 可以写更多数据，供回调
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView matter_item_title;
        TextView matter_item_dp;
        public MyViewHolder(View view) {
            super(view);

            matter_item_title = (TextView) view.findViewById(R.id.matter_item_title);
            matter_item_dp = (TextView) view.findViewById(R.id.matter_item_dp);

        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int postion, List<MatterBean.DataBean> evaluationBeens);
    }

}
