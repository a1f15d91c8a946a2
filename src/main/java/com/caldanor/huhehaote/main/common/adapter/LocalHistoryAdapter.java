package com.caldanor.huhehaote.main.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.main.common.db.LocalHistory;

import java.util.ArrayList;

/**
 * 本地搜索历史列表
 */
public class LocalHistoryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<LocalHistory> historyList = new ArrayList<>();

    public LocalHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<LocalHistory> historyList) {
        this.historyList = historyList;
    }

    @Override
    public int getCount() {
        return historyList.size();
    }

    @Override
    public Object getItem(int position) {
        return historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.search_history_item, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.search_history_item_tv);
        name.setText(historyList.get(position).getName());
        return convertView;
    }
}
