/*
 * Lists investment matters for a ListView, each row showing an item name and its department from a
 * PersonTypeBean.DataBean. setData copies the given list into the adapter's own list and
 * refreshes. getView reuses rows through a ViewHolder stored in the view tag.
 */
package com.caldanor.huhehaote.main.government.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.main.government.bean.PersonTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资办理事项
 */
public class InvestmentMatterAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PersonTypeBean.DataBean> helpBeens  =new ArrayList<>();


    public InvestmentMatterAdapter(Context context) {
        this.context=context;
    }

    /**
     * Clears and then refills the owned list; a null argument would throw from addAll.
     */
    public void setData(List<PersonTypeBean.DataBean> helpBeens) {
        this.helpBeens.clear();
        this.helpBeens.addAll(helpBeens);
        notifyDataSetChanged();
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

    /**
     * Recycled rows carry their holder in the tag, so only new rows are inflated from
     * item_investmentmatter.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_investmentmatter, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // ITEM_NAME goes to the title line and ORG_NAME to the department line.
        viewHolder.tv_matter_title.setText(helpBeens.get(position).getITEM_NAME());
        viewHolder.tv_matter_partment.setText(helpBeens.get(position).getORG_NAME());
        return convertView;
    }




    static class ViewHolder {
        TextView tv_matter_title;
        TextView tv_matter_partment;
        public ViewHolder (View view) {
            tv_matter_title = (TextView) view.findViewById(R.id.tv_matter_title);
            tv_matter_partment = (TextView) view.findViewById(R.id.tv_matter_partment);
        }
    }

}
