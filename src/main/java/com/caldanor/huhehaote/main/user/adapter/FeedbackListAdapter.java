package com.caldanor.huhehaote.main.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.main.user.bean.FeedbackBean;

import java.util.ArrayList;

/**
 * 意见反馈列表：每行为用户的反馈及其回复
 */
public class FeedbackListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<FeedbackBean.ItemsEntity> dataList = new ArrayList<>();

    public FeedbackListAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<FeedbackBean.ItemsEntity> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.user_feedback_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FeedbackBean.ItemsEntity item = dataList.get(position);
        holder.time.setText(item.getCreateTime());
        holder.msg.setText(item.getMsg());
        if (TextUtils.isEmpty(item.getReply())) {
            holder.reply.setVisibility(View.GONE);
        } else {
            holder.reply.setVisibility(View.VISIBLE);
            holder.reply.setText(item.getReply());
        }
        return convertView;
    }

    static class ViewHolder {
        TextView time;
        TextView msg;
        TextView reply;

        ViewHolder(View view) {
            time = (TextView) view.findViewById(R.id.feedback_item_time);
            msg = (TextView) view.findViewById(R.id.feedback_item_msg);
            reply = (TextView) view.findViewById(R.id.feedback_item_reply);
        }
    }
}
