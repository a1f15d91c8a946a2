package com.caldanor.huhehaote.main.hall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.main.hall.bean.HallListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The drop-down list of halls on the hall tab: one row per hall name, the selected hall marked.
 */
public class NewHallListAdapter extends BaseAdapter {
    private Context context;
    private List<HallListBean.DataBean> list = new ArrayList<HallListBean.DataBean>();
    private int selectedPosition = -1;

    public NewHallListAdapter(Context context, List<HallListBean.DataBean> list) {
        this.context = context;
        if (list != null) {
            this.list.addAll(list);
        }
    }

    /**
     * Replaces the rows and marks the hall at selectedPosition.
     */
    public void update(List<HallListBean.DataBean> list, int selectedPosition) {
        this.list = new ArrayList<HallListBean.DataBean>(list);
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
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
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.hall_city_list_item, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.hall_city_item_name);
        name.setText(list.get(position).getNAME());
        name.setSelected(position == selectedPosition);
        return convertView;
    }
}
