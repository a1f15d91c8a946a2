/*
 * Shows one RecyclerView row per message category, with a type icon, push time, category name,
 * message name and an unread-count badge. setData swaps in the caller's list and redraws, and
 * onBindViewHolder fills each row from it. Tapping a row opens MessageSubListActivity for that
 * category with request code 104, so the result returns to the hosting activity's
 * onActivityResult.
 */
package com.caldanor.huhehaote.main.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.bean.NoticeType;
import com.caldanor.huhehaote.base.utils.DateTimeUtils;
import com.caldanor.huhehaote.base.view.MsgBadgeView;
import com.caldanor.huhehaote.main.common.MessageSubListActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageRvAdapter extends
        RecyclerView.Adapter<MessageRvAdapter.MyViewHolder> {
    /**
     * Each adapter instance keeps its own context, which its holders' MsgBadgeViews also use.
     * Clicks cast it to Activity, so it must be one.
     */
    public Context context;
    /**
     * Starts empty, so getItemCount returns 0 before setData is called.
     */
    private List<NoticeType.ResultBean> messageList = new ArrayList<>();

    public MessageRvAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<NoticeType.ResultBean> messageList) {
        // Keeps the caller's list itself, not a copy, then redraws every row at once.
        this.messageList = messageList;
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates with no parent, so the row is not attached here; RecyclerView attaches it.
        MyViewHolder mMsgItemVH = new MyViewHolder((inflater.inflate(
                R.layout.message_item_new, null)));
        return mMsgItemVH;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final NoticeType.ResultBean resultBean = messageList.get(position);
        // The message type selects one of four icons: sys, ops, pers or gov. Any other type sets
        // no icon in this method.
        switch (resultBean.getType()) {
            case "sys":
                holder.comment_item_header.setImageResource(R.drawable.msg_type_sys_new);
                break;
            case "ops":
                holder.comment_item_header.setImageResource(R.drawable.msg_type_ops_new);
                break;
            case "pers":
                holder.comment_item_header.setImageResource(R.drawable.msg_type_pers_new);
                break;
            case "gov":
                holder.comment_item_header.setImageResource(R.drawable.msg_type_gov_new);
                break;
        }
        // The push time is a long that DateTimeUtils turns into display text.
        holder.comment_item_time.setText(DateTimeUtils.getDataFromLong(resultBean.getPushtime()));
        holder.comment_item_title.setText(resultBean.getTypeName());
        holder.comment_item_content.setText(resultBean.getMsgName());
        // The badge is tied to the layout around the icon and shows the count as text, for example
        // 3 becomes "3".
        holder.unreadBadge.setTargetView(holder.comment_image_rll);
        holder.unreadBadge.setBackgroundResource(R.drawable.notice_badge_shape);
        holder.unreadBadge.setText("" + resultBean.getCounts());
        // The listener is replaced on each bind, so it carries this row's type and type name.
        holder.message_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category code goes in as "type" and its label as "typeName" for the sub-list
                // screen.
                Intent intent = new Intent(context, MessageSubListActivity.class);
                intent.putExtra("type", resultBean.getType());
                intent.putExtra("typeName", resultBean.getTypeName());
                ((Activity) context).startActivityForResult(intent, 104);
            }
        });


    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    /**
     * Inner rather than static, because the badge field needs the adapter's context.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout message_rl;
        ImageView comment_item_header;
        TextView comment_item_title;
        TextView comment_item_time;
        TextView comment_item_content;
        RelativeLayout comment_image_rll;
        /**
         * Built when the holder is created, using the adapter's context.
         */
        MsgBadgeView unreadBadge = new MsgBadgeView(context);


        public MyViewHolder(View view) {
            super(view);
            message_rl = (RelativeLayout) view.findViewById(R.id.message_rl);
            comment_item_header = (ImageView) view.findViewById(R.id.comment_item_header);
            comment_item_title = (TextView) view.findViewById(R.id.comment_item_title);
            comment_item_time = (TextView) view.findViewById(R.id.comment_item_time);
            comment_item_content = (TextView) view.findViewById(R.id.comment_item_content);
            comment_image_rll = (RelativeLayout) view.findViewById(R.id.comment_image_rll);
        }
    }

}
