package com.caldanor.huhehaote.main.government.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.huhehaote.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 政务搜索历史（关键字列表）
 */
public class SearchHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<String> historys = new ArrayList<>();

    public SearchHistoryAdapter(Context context, List<String> historys) {
        this.context = context;
        if (historys != null) {
            this.historys = historys;
        }
    }

    public void updateRes(List<String> historys) {
        this.historys = historys;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return historys.size();
    }

    @Override
    public Object getItem(int position) {
        return historys.get(position);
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
        name.setText(historys.get(position));
        return convertView;
    }
}
