/*
 * Lists GovListBean items with a name and an owning-organisation line. When not in search mode, a
 * tap opens NewsActivity on a detail page for the item's id, started for a result with request
 * code 104. With the second constructor the list is the caller's own, which setData then clears
 * and refills. Search mode switches row taps off.
 */
package com.caldanor.huhehaote.main.government.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.main.common.NewsActivity;
import com.caldanor.huhehaote.main.government.bean.GovListBean;

import java.util.ArrayList;

public class GovListRightAdapter extends BaseAdapter {

    private ArrayList<GovListBean> dataList = new ArrayList<>();

    private Context context;

    private boolean isSearch = false;

    public GovListRightAdapter(Context context) {
        this.context = context;
    }

    public GovListRightAdapter(Context context, ArrayList<GovListBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Copies the entries in. If the argument is the same object as dataList, clear empties it
     * first and nothing is added.
     */
    public void setData(ArrayList<GovListBean> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public boolean isSearch() {
        return isSearch;
    }

    /**
     * Does not refresh; the new mode applies to rows as they are next bound.
     */
    public void setSearch(boolean search) {
        isSearch = search;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        final GovListBean listBean = dataList.get(i);
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gov_list_right_item, null);

            viewHolder.gov_list_right_title = convertView.findViewById(R.id.gov_list_right_title);
            viewHolder.gov_list_right_des = convertView.findViewById(R.id.gov_list_right_des);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (!StringUtils.isBlank(listBean.getName())) {
            viewHolder.gov_list_right_title.setText(listBean.getName());
        }

        // For example, an organisation name "X" shows the org_belong string followed by "X". A
        // blank name shows the org_belong_unkown string instead.
        if (!StringUtils.isBlank(listBean.getOrgName())) {
            viewHolder.gov_list_right_des.setText(context.getString(R.string.org_belong) + listBean.getOrgName());
        } else {
            viewHolder.gov_list_right_des.setText(context.getString(R.string.org_belong_unkown));
        }

        if (!isSearch) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is sent as a string under "id" and also added to the detail URL. The
                    // context must be an Activity, or the cast before startActivityForResult
                    // throws ClassCastException.
                    String gid = String.valueOf(listBean.getId());
                    Intent intent = new Intent(context, NewsActivity.class);
                    intent.putExtra("id", gid);
                    intent.putExtra("type", "gov");
                    String url = "http://portal.example/hs/app/gov/govDetails_2.1.1.15.html?id=" + listBean.getId();
                    intent.putExtra("loadUrl", url);
                    intent.putExtra("finsh", "gov");
                    ((Activity) context).startActivityForResult(intent, 104);
                }
            });
        } else {
            // Clearing the listener and the clickable flag both stops a row reused from non-search
            // mode from still opening the detail page.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        }

        return convertView;
    }

    class ViewHolder {
        TextView gov_list_right_title;
        TextView gov_list_right_des;
    }
}
