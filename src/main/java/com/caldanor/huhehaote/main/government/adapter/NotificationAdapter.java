/*
 * Lists notices by title and time and opens a detail screen when one is tapped. setData swaps in
 * the caller's list, which may be null, in which case getCount reports zero. getView reuses rows
 * via a ViewHolder tag and attaches a click listener that starts NewsDetailActivity with the row's
 * name and ID.
 */
package com.caldanor.huhehaote.main.government.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.bean.NoticeCountList;
import com.caldanor.huhehaote.main.government.whactivity.NewsDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the caller's list directly rather than a copy.
     */
    private List<NoticeCountList.DataBean> helpBeens  = new ArrayList<>();


    public NotificationAdapter(Context context) {
        this.context=context;
    }

    public void setData(List<NoticeCountList.DataBean> commentList) {
        this.helpBeens = commentList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // Null-safe, so setData(null) shows an empty list.
        return helpBeens==null?0:helpBeens.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_main_news, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_news_title.setText(helpBeens.get(position).getNAME());
        viewHolder.tv_news_time.setText(helpBeens.get(position).getCTIME());

        // Reset on each bind because a recycled row now stands for a different position; the
        // listener reads the item from helpBeens at click time, so it follows whatever list is
        // held then.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(context, NewsDetailActivity.class);
                // The extras infor_title and item_id carry the notice's NAME and ID to the detail
                // screen.
                in.putExtra("infor_title",helpBeens.get(position).getNAME());
                in.putExtra("item_id",helpBeens.get(position).getID());
                context.startActivity(in);
            }
        });
        return convertView;
    }



    /**
     * viewholder，防止重复findViewById
     */
    static class ViewHolder {
        TextView tv_news_title;
        TextView tv_news_time;
        ImageView line;
        /**
         * Only the two text views are looked up here.
         */
        public ViewHolder(View view) {
            tv_news_title = (TextView)view.findViewById(R.id.tv_news_title);
            tv_news_time = (TextView)view.findViewById(R.id.tv_news_time);
        }
    }

}
