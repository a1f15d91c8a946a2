package com.caldanor.huhehaote.main.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.main.news.bean.HotSearchKeyBean;

import java.util.List;

/**
 * 热搜词标签（TagCloudLayout 的 adapter）
 */
public class MyTagAdapter extends BaseAdapter {
    private Context context;
    private List<HotSearchKeyBean> list;

    public MyTagAdapter(Context context, List<HotSearchKeyBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<HotSearchKeyBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tag = (TextView) View.inflate(context, R.layout.search_tag_item, null);
        tag.setText(list.get(position).getContent());
        return tag;
    }
}
