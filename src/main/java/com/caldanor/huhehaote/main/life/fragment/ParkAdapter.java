package com.caldanor.huhehaote.main.life.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.main.life.fragment.bean.ParkBean;

import java.util.ArrayList;

/**
 * Rows of the parking search: the road with its stretch, the kind of parking and the distance.
 */
public class ParkAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ParkBean> parkList = new ArrayList<ParkBean>();

    public ParkAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps a copy of the rows; the caller refreshes the list with notifyDataSetChanged.
     */
    public void setData(ArrayList<ParkBean> parkList) {
        this.parkList = new ArrayList<ParkBean>(parkList);
    }

    @Override
    public int getCount() {
        return parkList.size();
    }

    @Override
    public Object getItem(int position) {
        return parkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.park_list_item, null);
        }
        ParkBean bean = parkList.get(position);
        ((TextView) convertView.findViewById(R.id.park_item_road)).setText(bean.getRoad());
        ((TextView) convertView.findViewById(R.id.park_item_position))
                .setText(bean.getStartPosition() + " - " + bean.getEndPosition());
        ((TextView) convertView.findViewById(R.id.park_item_type)).setText(bean.getParkType());
        ((TextView) convertView.findViewById(R.id.park_item_distance)).setText(bean.getDistance());
        return convertView;
    }
}
