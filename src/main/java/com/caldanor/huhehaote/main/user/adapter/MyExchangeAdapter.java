/*
 * Fills a ListView with the user's communication records, one row per item, showing department, a
 * status label, a yyyy/MM/dd date and the title. setData copies the given items into the adapter's
 * own list. getView reuses recycled rows through a ViewHolder stored as the row's tag. New data
 * appears only once the caller refreshes the list.
 */
package com.caldanor.huhehaote.main.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.main.user.bean.MyCommunicationBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * desc:交流Adapter
 */

public class MyExchangeAdapter extends BaseAdapter {
    /**
     * Owned by the adapter and never null. setData refills it, so later changes to the caller's
     * list do not reach it.
     */
    private ArrayList<MyCommunicationBean.DataBean> helpBeens = new ArrayList<MyCommunicationBean.DataBean>();
    private Context context;

    public MyExchangeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears first and then adds, so repeated calls replace the rows rather than append to them. A
     * null argument throws from addAll.
     */
    public void setData(List<MyCommunicationBean.DataBean> helpBeens) {
        this.helpBeens.clear();
        this.helpBeens.addAll(helpBeens);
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
        // Only a new row inflates the layout and looks up its views. A recycled row gets its
        // holder back from the tag, and every field is set again below so no text from its earlier
        // position remains.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_exchange, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_news_dept.setText(helpBeens.get(position).getDEPART_NAME());
        // Only codes 0, 1, 3 and 4 have labels. Any other code clears the text, so a recycled
        // row does not keep the label it showed before.
        switch (helpBeens.get(position).getSTATUS()) {
            case 0:
                viewHolder.tv_news_reply.setText("未办理");
                break;
            case 1:
                viewHolder.tv_news_reply.setText("已回复");
                break;
            case 3:
                viewHolder.tv_news_reply.setText("审核通过");
                break;
            case 4:
                viewHolder.tv_news_reply.setText("审核不通过");
                break;
            default:
                viewHolder.tv_news_reply.setText("");
                break;
        }
        // WRITE_DATE must be non-null; getDat formats its milliseconds as yyyy/MM/dd in the
        // device's default time zone.
        viewHolder.tv_news_time.setText(getDat(helpBeens.get(position).getWRITE_DATE().getTime()));
        viewHolder.tv_news_title.setText(helpBeens.get(position).getTITLE());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_news_dept;
        TextView tv_news_title;
        TextView tv_news_time;
        TextView tv_news_reply;

        /**
         * Views are looked up once per inflated row and reused on every later bind of it.
         */
        public ViewHolder(View view) {
            tv_news_dept = (TextView) view.findViewById(R.id.tv_exchange_department);
            tv_news_title = (TextView) view.findViewById(R.id.tv_exchange_title);
            tv_news_time = (TextView) view.findViewById(R.id.tv_exchange_time);
            tv_news_reply = (TextView) view.findViewById(R.id.reply_tv);
        }
    }

    private String getDat(long timestamp) {
        Date date = new Date(timestamp);// 将时间戳转为时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");// 设置要转换的时间格式
        String createData = sdf.format(date);
        return createData;
    }
}
