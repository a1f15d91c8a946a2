/*
 * Supplies matter names for a spinner, using the same item_custom row layout as the organization
 * spinner. It starts empty; update copies a non-null list of MyMatterBean.DataBean in and
 * refreshes, and getView writes each entry's NAME into its row.
 */
package com.caldanor.huhehaote.main.government.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.main.government.bean.MyMatterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 事项下拉列表
 */

public class MySpinnerMtAdapter extends BaseAdapter {
    private List<MyMatterBean.DataBean> departBeen;
    private Context context;

    public MySpinnerMtAdapter(Context context, List<MyMatterBean.DataBean> departBeen) {
        this.context = context;
        // 初始为空列表，数据通过update填充
        this.departBeen = new ArrayList<>();
    }

    /**
     * A null list is skipped, so the spinner keeps showing its earlier entries.
     */
    public void update(List<MyMatterBean.DataBean> departBeen) {
        if (departBeen != null) {
            this.departBeen.clear();
            this.departBeen.addAll(departBeen);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return departBeen != null ? departBeen.size() : 0;
    }

    @Override
    public MyMatterBean.DataBean getItem(int position) {
        return departBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call builds a fresh row from item_custom rather than using convertView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom, null);
        if (view != null) {
            TextView depatr_spinner_tv = (TextView) view.findViewById(R.id.depatr_spinner_tv);
               depatr_spinner_tv.setText(departBeen.get(position).getNAME());
        }
        return view;
    }
}
