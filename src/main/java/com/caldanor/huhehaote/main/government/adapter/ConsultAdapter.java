/*
 * Lists consultation and complaint entries, each row showing title, answer state, creation time
 * and content. The isMe flag, fixed at construction, decides whether rows show a type icon.
 * setData replaces the list and redraws. getView reuses rows through a ViewHolder stored as the
 * row's tag.
 */
package com.caldanor.huhehaote.main.government.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.utils.CommomUtils;
import com.caldanor.huhehaote.base.view.TimeTextView;
import com.caldanor.huhehaote.main.government.bean.ConsultBean;

import java.util.ArrayList;

public class ConsultAdapter extends BaseAdapter{

    private Context context;
    /**
     * Starts empty, so the list shows no rows before setData; a null list passed to setData would
     * make getCount throw.
     */
    private ArrayList<ConsultBean.ItemsEntity> datas=new ArrayList<>();
    /**
     * When true, each row shows an icon that tells consultation from complaint.
     */
    private boolean isMe;

    public ConsultAdapter(Context context,boolean isMe) {
        this.context = context;
        this.isMe=isMe;
    }

    public void setData(ArrayList<ConsultBean.ItemsEntity> items){
        datas=items;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConsultAdapter.ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.consult_complain_item, null);
            holder = new ConsultAdapter.ViewHolder(convertView);
            // Storing the holder on the row lets recycled rows skip the view lookups in the else
            // branch.
            convertView.setTag(holder);
        } else {
            holder = (ConsultAdapter.ViewHolder) convertView.getTag();
        }
        CommomUtils.getScreenW(context);
        ConsultBean.ItemsEntity consult=datas.get(position);
        if(isMe){
            //在"我的咨询和投诉"中，Type为咨询（consults）或投诉（complains）
            if ("consults".equals(consult.getType())){
                holder.typeIcon.setImageResource(R.drawable.my_consult);
            } else {
                holder.typeIcon.setImageResource(R.drawable.my_complain);
            }
            holder.typeIcon.setVisibility(View.VISIBLE);
        } else {
            holder.typeIcon.setVisibility(View.GONE);
        }
        holder.titleView.setText(consult.getTitle());
        //1：回答，0：未回答
        if(consult.getIsAnswered()==1){
            // Background, colour and text are set on both branches because a recycled row may
            // carry the other state.
            holder.isAnsweredView.setBackgroundResource(R.drawable.consult_yes_shape);
            holder.isAnsweredView.setTextColor(Color.parseColor("#FFA160"));
            holder.isAnsweredView.setText(context.getString(R.string.reply_already));
        } else {
            holder.isAnsweredView.setBackgroundResource(R.drawable.consult_no_shape);
            holder.isAnsweredView.setTextColor(Color.parseColor("#A6A6A6"));
            holder.isAnsweredView.setText(context.getString(R.string.reply_wait));
        }
        holder.timeView.setTime(consult.getCreateTime());
        holder.contentView.setText(consult.getContent());
        return convertView;
    }
    static class ViewHolder {
        ImageView typeIcon;
        TextView titleView;
        TextView isAnsweredView;
        TimeTextView timeView;
        TextView contentView;

        public ViewHolder(View convertView) {
            typeIcon = (ImageView) convertView.findViewById(R.id.consult_complain_item_type_icon);
            titleView = (TextView) convertView.findViewById(R.id.consult_complain_item_title);
            isAnsweredView = (TextView) convertView.findViewById(R.id.consult_complain_item_isanswered);
            timeView = (TimeTextView) convertView.findViewById(R.id.consult_complain_item_time);
            contentView = (TextView) convertView.findViewById(R.id.consult_complain_item_content);
        }

    }
}
