package com.caldanor.huhehaote.main.government.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.bean.SearchClassBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果分类列表：分类名和条数
 */
public class SearchClassAdapter extends BaseAdapter {
    private Context context;
    private List<SearchClassBean> classBeans = new ArrayList<>();

    public SearchClassAdapter(Context context, List<SearchClassBean> classBeans) {
        this.context = context;
        if (classBeans != null) {
            this.classBeans = classBeans;
        }
    }

    public void updateRes(List<SearchClassBean> classBeans) {
        this.classBeans = classBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return classBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return classBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_search_class, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.search_class_name);
        TextView num = (TextView) convertView.findViewById(R.id.search_class_num);
        name.setText(classBeans.get(position).getClassName());
        num.setText(classBeans.get(position).getClassNum());
        return convertView;
    }
}
