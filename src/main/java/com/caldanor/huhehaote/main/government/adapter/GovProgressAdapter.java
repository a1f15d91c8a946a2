/*
 * Lists GovProgressBean entries. Each row shows the item name, the statutory time in weekdays, an
 * estimated completion text, and a nested column of processing steps from COURSELIST, each with
 * node name, handler and send time. Every getView call inflates a new row plus one sub-row per
 * step, so nothing from an earlier bind carries over. The list is kept by reference from the
 * constructor and has no setter, so any change must be made to the caller's list and followed by
 * notifyDataSetChanged.
 */
package com.caldanor.huhehaote.main.government.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.main.government.bean.GovProgressBean;

import java.util.List;

public class GovProgressAdapter extends BaseAdapter {

    private Context context;
    private List<GovProgressBean> govProgressList;

    public GovProgressAdapter(Context context, List<GovProgressBean> govProgressList) {
        this.context = context;
        this.govProgressList = govProgressList;
    }

    @Override
    public int getCount() {
        return govProgressList.size();
    }

    @Override
    public Object getItem(int i) {
        return govProgressList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The bean is read before the view is set up; a position outside the list throws here.
        final GovProgressBean govProgressBean = govProgressList.get(i);

        ViewHolder viewHolder;

        // Always inflates a fresh row; recycled views are not reused
        if (0 == 0) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.gov_progress_query_item, null);
            viewHolder.tv_gov_progress_title = view.findViewById(R.id.tv_gov_progress_title);
            viewHolder.gov_progress_time = view.findViewById(R.id.gov_progress_time);
            viewHolder.tv_gov_finish_time = view.findViewById(R.id.tv_gov_finish_time);
            viewHolder.gov_progress_people = view.findViewById(R.id.gov_progress_people);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (!StringUtils.isBlank(govProgressBean.getITEM_NAME())) {
            viewHolder.tv_gov_progress_title.setText(govProgressBean.getITEM_NAME());
        }

        if (!StringUtils.isBlank(govProgressBean.getLAW_TIME())) {
            // For example, a LAW_TIME of "5" shows "5" followed by the weekdays string.
            viewHolder.gov_progress_time.setText(govProgressBean.getLAW_TIME() + context.getString(R.string.weekdays));
        }

        if (!StringUtils.isBlank(govProgressBean.getTIME_LIMIT())) {
            // Three pieces are joined in order: the etimate string, TIME_LIMIT, then the completed
            // string.
            viewHolder.tv_gov_finish_time.setText(context.getString(R.string.etimate) + govProgressBean.getTIME_LIMIT() + context.getString(R.string.completed));
        }

        // getCOURSELIST must not be null, or this throws. An empty list adds no step rows.
        if (govProgressBean.getCOURSELIST().size() > 0) {
            viewHolder.gov_progress_people.removeAllViews();
            for (int j = 0; j < govProgressBean.getCOURSELIST().size(); j++) {

                // Each step gets its own newly inflated sub-row with a null parent, added to the
                // container below.
                View viewln = LayoutInflater.from(context).inflate(R.layout.gov_progress_query_item_ln, null);
                TextView tv_gov_progress_people_type = viewln.findViewById(R.id.tv_gov_progress_people_type);
                TextView tv_gov_progress_people_name = viewln.findViewById(R.id.tv_gov_progress_people_name);
                TextView tv_gov_progress_people_time = viewln.findViewById(R.id.tv_gov_progress_people_time);

                if (!StringUtils.isBlank(govProgressBean.getCOURSELIST().get(j).getCURRENT_NODE_NAME())) {
                    // ": " is appended, so a node name "Review" shows as "Review: ".
                    tv_gov_progress_people_type.setText(govProgressBean.getCOURSELIST().get(j).getCURRENT_NODE_NAME() + ": ");
                }

                if (!StringUtils.isBlank(govProgressBean.getCOURSELIST().get(j).getUSER_NAME())) {
                    tv_gov_progress_people_name.setText(govProgressBean.getCOURSELIST().get(j).getUSER_NAME());
                }

                if (!StringUtils.isBlank(govProgressBean.getCOURSELIST().get(j).getSEND_TIME())) {
                    tv_gov_progress_people_time.setText(govProgressBean.getCOURSELIST().get(j).getSEND_TIME());
                }
                // Sub-rows are added in COURSELIST order, so steps appear top to bottom in list
                // order.
                viewHolder.gov_progress_people.addView(viewln);
            }
        }

        return view;
    }

    class ViewHolder {
        TextView tv_gov_progress_title;
        TextView gov_progress_time;
        TextView tv_gov_finish_time;
        LinearLayout gov_progress_people;
    }
}
