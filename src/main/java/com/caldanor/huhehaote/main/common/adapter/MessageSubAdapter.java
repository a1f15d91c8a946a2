/*
 * Lists the messages of one category in a RecyclerView, each with its push time and text, and
 * opens a message's target through MyApplication.clickEvent when its text is tapped. Binding an
 * unread row calls readMsg, which posts the message id to the server. On a success code, readMsg
 * marks the item read, sets the hosting activity's isModify flag and redraws the list. Expired
 * messages show a toast instead of opening.
 */
package com.caldanor.huhehaote.main.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.bean.NoticeSubList;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.utils.DateTimeUtils;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.common.MessageSubListActivity;
import com.caldanor.huhehaote.main.common.bean.IcityBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class MessageSubAdapter extends
        RecyclerView.Adapter<MessageSubAdapter.MyViewHolder> {
    /**
     * Each adapter instance keeps its own context. readMsg casts it to
     * MessageSubListActivity, so the adapter must be created from that activity.
     */
    public Context context;
    /**
     * Empty until setData, so the count starts at 0.
     */
    private List<NoticeSubList.Result.ItemsBean> msgDetailList = new ArrayList<>();

    public MessageSubAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<NoticeSubList.Result.ItemsBean> list) {
        // Keeps the caller's list, so readMsg also changes the caller's item objects. The list
        // redraws at once.
        this.msgDetailList = list;
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent; RecyclerView attaches the row itself.
        MyViewHolder mMsgItemVH = new MyViewHolder((inflater.inflate(
                R.layout.message_sub_item_new, null)));
        return mMsgItemVH;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final NoticeSubList.Result.ItemsBean noticeSubList = msgDetailList.get(position);
        // An isRead of 0 means unread, and any other value skips the request. Once readMsg
        // succeeds the item is set to 1, so a later bind of the same row sends nothing.
        if (noticeSubList.getIsRead() == 0) {
            readMsg(msgDetailList.get(position).getMsgId(), position);
        }
        holder.comment_item_time.setText(DateTimeUtils.getDataFromLong2(noticeSubList.getPushTime()));
        // Messages whose open type is not "launch" get the link hint appended; "launch" messages
        // show only the message name.
        if (!"launch".equals(noticeSubList.getOpen())) {
            // Message text followed by a differently colored trailing link hint (last 5 chars)
            String text = noticeSubList.getMsgName() + context.getResources().getString(R.string.msg_sublist_gotourl_text);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            ForegroundColorSpan textSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_text_darkGray));
            ForegroundColorSpan moreSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.title_text_color));
            // For example, a seven-character name plus a five-character hint gives length 12, so
            // dark gray covers 0 to 7 and the title color covers 7 to 12. The split is counted
            // back from the end, so the hint must be the last five characters.
            builder.setSpan(textSpan, 0, text.length() - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(moreSpan, text.length() - 5, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.comment_item_content.setText(builder);
        } else {
            holder.comment_item_content.setText(noticeSubList.getMsgName());
        }
        // The handler reads the item at the position captured when the row was bound.
        holder.comment_item_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeSubList.Result.ItemsBean noticeSubList = msgDetailList.get(position);
                // An expire value of "1" shows only the msg_outofdate toast. Any other value, null
                // included, opens the message.
                if (!"1".equals(msgDetailList.get(position).getExpire())) {
                    int newsId = 0;
                    // newsId stays 0 when isBlank returns true. A non-numeric id makes
                    // Integer.valueOf throw NumberFormatException.
                    if (!StringUtils.isBlank(noticeSubList.getValue().getId())) {
                        newsId = Integer.valueOf(noticeSubList.getValue().getId());
                    }

                    // The bean takes the open type as its type and "msglist" as its source, with
                    // code, share settings, title and link taken from the message value.
                    IcityBean icityBean = new IcityBean();
                    icityBean.setId(newsId);
                    icityBean.setType(noticeSubList.getOpen());
                    icityBean.setComefrom("msglist");
                    icityBean.setCode(noticeSubList.getValue().getCode());
                    icityBean.setIsShare(noticeSubList.getValue().getIsShare());
                    icityBean.setShareUrl(noticeSubList.getValue().getShareUrl());
                    icityBean.setName(noticeSubList.getValue().getTitle());
                    icityBean.setGotoUrl(noticeSubList.getValue().getGotoUrl());
                    MyApplication.get().clickEvent(icityBean, context);
                } else {
                    ToastUtil.showShortToast(context, R.string.msg_outofdate);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return msgDetailList.size();
    }

    /**
     * Holds only the time and content views, looked up once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView comment_item_time;
        TextView comment_item_content;

        public MyViewHolder(View view) {
            super(view);
            comment_item_time = (TextView) view.findViewById(R.id.comment_item_time);
            comment_item_content = (TextView) view.findViewById(R.id.comment_item_content);
        }
    }

    // Marks the message as read on the server and updates the list on success
    private void readMsg(int id, final int position) {
        // The request sends one parameter, msgId, as a decimal string, for example 42 becomes
        // "42".
        HashMap<String, String> mParams = new HashMap<String, String>();
        // The item is captured now, so a successful response updates this exact object.
        final NoticeSubList.Result.ItemsBean item = msgDetailList.get(position);

        mParams.put("msgId", id + "");
        new MyOkHttpUtils(true, context, "https://citizen-portal.example/hs/msg/setMsgSign", mParams) {
            @Override
            public void onIcityError(Call call, Exception e) {
                // Errors are only logged. The item stays unread, so the next bind of that row
                // sends the request again.
                MyApplication.get().logUtil.e(e);
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                switch (resultCode) {
                    // Only the success code changes anything. Other codes leave the row unread and
                    // the activity flag untouched.
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        ((MessageSubListActivity) context).isModify = true;
                        item.setIsRead(1);
                        notifyDataSetChanged();
                        break;
                }
            }
        };
    }
}
