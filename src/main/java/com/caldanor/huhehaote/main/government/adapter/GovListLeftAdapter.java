/*
 * Renders a category list of GovItemBean names in which one row, chosen by setPosition, is drawn
 * in the highlight colour and every other row in gray. The list is kept by reference from the
 * constructor, and it must not be null because getCount reads its size. setPosition does not
 * refresh, so the caller must call notifyDataSetChanged to move the highlight.
 */
package com.caldanor.huhehaote.main.government.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.main.government.bean.GovItemBean;

import java.util.List;

public class GovListLeftAdapter extends BaseAdapter {

    private List<GovItemBean> dataList;

    private Context context;

    /**
     * Defaults to 0, so the first row is highlighted until setPosition is called.
     */
    private int po;

    public GovListLeftAdapter(Context context, List<GovItemBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Still overrides BaseAdapter.getCount even without the annotation.
     */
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

    public void setPosition(int po) {
        this.po = po;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {

        final GovItemBean leftListBean = dataList.get(i);
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gov_list_left_item, null);

            viewHolder.gov_list_left_tv = convertView.findViewById(R.id.gov_list_left_tv);
            viewHolder.gov_list_left_rl = convertView.findViewById(R.id.gov_list_left_rl);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches set a colour, so a recycled row never keeps the colour from its earlier
        // position. For example, with po 2, row 2 is highlighted and rows 0, 1 and 3 are gray.
        if (po == i) {
            viewHolder.gov_list_left_tv.setTextColor(context.getResources().getColor(R.color.icity_color_img));
        } else {
            viewHolder.gov_list_left_tv.setTextColor(context.getResources().getColor(R.color.commonFontGray));
        }

        // The text is set only when StringUtils.isBlank returns false. Otherwise the text is
        // cleared so a recycled row does not keep the text it had before.
        if (!StringUtils.isBlank(leftListBean.getName())) {
            viewHolder.gov_list_left_tv.setText(leftListBean.getName());
        } else {
            viewHolder.gov_list_left_tv.setText("");
        }

        return convertView;
    }

    class ViewHolder {
        TextView gov_list_left_tv;
        RelativeLayout gov_list_left_rl;
    }
}
