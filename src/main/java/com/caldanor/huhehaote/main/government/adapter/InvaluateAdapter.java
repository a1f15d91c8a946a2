/*
 * Shows star-rated comments as rows of author, rating label, time and text. setData copies the
 * given items into the adapter's own list. getView maps each item's integer star level to a
 * Chinese satisfaction label and color, and formats its creation date as month-day and
 * hour-minute.
 */
package com.caldanor.huhehaote.main.government.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.main.government.bean.WHCommentListBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 评论
 */
public class InvaluateAdapter extends BaseAdapter {
    private Context context;
    /**
     * Owned list; setData clears and refills it, so the caller's list is not held.
     */
    private ArrayList<WHCommentListBean.DataBean> helpBeens  =new ArrayList<>();


    public InvaluateAdapter(Context context) {
        this.context=context;
    }

    /**
     * The argument must be non-null, since addAll is called on it.
     */
    public void setData(List<WHCommentListBean.DataBean> helpBeens) {
        this.helpBeens.clear();
        this.helpBeens.addAll(helpBeens);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return helpBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return helpBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_invaluate, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String name = helpBeens.get(position).getNAME();
        // An empty name shows the anonymous-review label instead.
        if ("".equals(name)) {
            viewHolder.tv_invalute_user_name.setText("匿名评价");
        }else{
            viewHolder.tv_invalute_user_name.setText(helpBeens.get(position).getNAME());
        }
        // Starts at 5 so that a failing getSTAR_LEVEL falls back to the top rating.
        int level = 5;
        try {
            level = helpBeens.get(position).getSTAR_LEVEL();
        }catch (Exception e){

        }
        // Each branch covers one integer step: 1 or less is red "very dissatisfied", 2 is red
        // "dissatisfied", 3 is blue "basically satisfied", 4 and 5 are green; for example level 3
        // gives 基本满意 in #0059b2, and 0 or a negative value falls into this first branch.
        if (level <= 1){
            viewHolder.tv_invalute_level.setText("非常不满意");
            viewHolder.tv_invalute_level.setTextColor(Color.parseColor("#ee6f5e"));
        }else if (level <= 2 && level > 1){
            viewHolder.tv_invalute_level.setText("不满意");
            viewHolder.tv_invalute_level.setTextColor(Color.parseColor("#ee6f5e"));
        }else if (level <= 3 && level > 2){
            viewHolder.tv_invalute_level.setText("基本满意");
            viewHolder.tv_invalute_level.setTextColor(Color.parseColor("#0059b2"));
        }else if (level <= 4 && level > 3){
            viewHolder.tv_invalute_level.setTextColor(Color.parseColor("#5aa65e"));
            viewHolder.tv_invalute_level.setText("满意");
        }else if (level <= 5 && level > 4){
            viewHolder.tv_invalute_level.setTextColor(Color.parseColor("#5aa65e"));
            viewHolder.tv_invalute_level.setText("非常满意");
        }
        // getCREATOR_DATE must be non-null here; its millisecond value is what transferFormat
        // turns into text.
        Long time = helpBeens.get(position).getCREATOR_DATE().getTime();
        try {
            viewHolder.tv_invalute_time.setText(transferFormat(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        viewHolder.tv_invalute_content.setText(helpBeens.get(position).getEVALUATE_CONTENT());
        return convertView;
    }
    /**
     * Builds a new SimpleDateFormat on each call, using the default locale and time zone; the
     * pattern drops the year and gives month-day followed by 24-hour time.
     */
    public String transferFormat(Long inTime) throws ParseException {
        SimpleDateFormat s2 = new SimpleDateFormat("MM-dd HH:mm");
        Date tempDate = new Date(inTime);
        return s2.format(tempDate);
    }


    /**
     * Caches the four text views of item_invaluate so that getView skips repeated findViewById
     * calls.
     */
    static class ViewHolder {
        TextView tv_invalute_user_name;
        TextView tv_invalute_level;
        TextView tv_invalute_time;
        TextView tv_invalute_content;
        public ViewHolder (View view) {
            tv_invalute_user_name = (TextView) view.findViewById(R.id.tv_invalute_user_name);
            tv_invalute_level = (TextView) view.findViewById(R.id.tv_invalute_level);
            tv_invalute_time = (TextView) view.findViewById(R.id.tv_invalute_time);
            tv_invalute_content = (TextView) view.findViewById(R.id.tv_invalute_content);
        }
    }

}
