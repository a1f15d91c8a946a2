/*
 * Shows regions as an expandable list: each group header is a region title, and each group has one
 * child row, a grid of that region's sub-entries. setData changes the child list of every region
 * except the first by putting a new head entry at its front, then takes the list and refreshes.
 * Each time the child row is drawn it builds a new CityAdapter and gives it the current city name,
 * the click callback and the sub-entries. Header taps and grid taps both go to the same
 * CityItemOnClick callback. setCurCityName does not refresh, so it only takes effect once the list
 * is drawn again.
 */
package com.caldanor.huhehaote.main.government.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.main.common.view.NoScrollGridView;
import com.caldanor.huhehaote.main.government.bean.CityBean;

import java.util.ArrayList;

public class ExpandableCityAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * setData replaces this reference with the caller's list, so later changes the caller makes to
     * that list show up here.
     */
    private ArrayList<CityBean.DataBean> regionList = new ArrayList<>();

    /**
     * Null when the one-argument constructor is used; header taps then do nothing.
     */
    private CityAdapter.CityItemOnClick mCityItemOnClick;

    private CityAdapter adapter;
    /**
     * This field and adapter hold only the most recently built child row and its grid adapter.
     */
    private NoScrollGridView expand_city_item;

    public ExpandableCityAdapter(Context context) {
        this.context = context;
    }

    public ExpandableCityAdapter(Context context, CityAdapter.CityItemOnClick mCityItemOnClick) {
        this.context = context;
        this.mCityItemOnClick = mCityItemOnClick;
    }


    /**
     * Compared with header titles and passed to each grid adapter to pick the highlighted entry.
     */
    private String cityName = "";

    /**
     * The beans passed in are changed in place. Calling setData again with the same beans puts one
     * more head entry at the front of each child list.
     */
    public void setData(ArrayList<String> parentList, ArrayList<CityBean.DataBean> childs) {
        // This clears whatever list regionList points to at the time, which after an earlier
        // setData call is the caller's earlier list.
        regionList.clear();

        // Each region except the first gets an entry for itself at the head of its child list
        for (int i = 1; i < childs.size(); i++) {
            // The cast needs getChilds to return an ArrayList at runtime; any other List type
            // throws ClassCastException here.
            ArrayList<CityBean.DataBean.ChildsBeanX> secRegionBeanList = (ArrayList<CityBean.DataBean.ChildsBeanX>) childs.get(i).getChilds();

            // The head entry reuses the region's title as its title and keeps the region's id. The
            // first grid cell therefore stands for the region as a whole.
            CityBean.DataBean.ChildsBeanX bean = new CityBean.DataBean.ChildsBeanX();
            bean.setTitle(childs.get(i).getTitle());
            bean.setId(childs.get(i).getId());
            secRegionBeanList.add(0, bean);

        }
        this.regionList = childs;
        notifyDataSetChanged();
    }

    public void setCurCityName(String cityName) {
        this.cityName = cityName;
    }


    @Override
    public int getGroupCount() {
        return regionList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // There is exactly one child per group, the grid row, however many sub-entries the region
        // has.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return regionList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // With one child per group, childPosition is 0. For every group but the first, this
        // returns the head entry added by setData.
        return regionList.get(groupPosition).getChilds().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new header view is inflated on each call and convertView is ignored, so a highlight
        // from an earlier bind never carries over.
        View view = View.inflate(context, R.layout.expandable_parent_item_new, null);

        final TextView expand_city_parent = (TextView) view.findViewById(R.id.expand_city_parent_new);

        expand_city_parent.setText(regionList.get(groupPosition).getTitle());
        String curCityName = regionList.get(groupPosition).getTitle();

        // The header is highlighted only when StringUtils.isBlank returns false for the title
        // and the title equals cityName. cityName starts as "".
        if (!StringUtils.isBlank(curCityName)) {
            if (curCityName.equals(cityName)) {
                expand_city_parent.setTextColor(context.getResources().getColor(R.color.icity_color_img));
                view.setBackgroundResource(R.drawable.city_item_bg_green_shape);
            }
        }
        // The group position is stored in the tag so the click listener can find the region.
        expand_city_parent.setTag(groupPosition);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCityItemOnClick != null) {
                    int pos = (int) expand_city_parent.getTag();
                    // The banner region id is stored on the application object before the callback
                    // runs.
                    MyApplication.get().setBannerRegionId(regionList.get(pos).getWebRegion());

                    // The callback gets a new bean with only the title set; unlike the head
                    // entries, no id is copied.
                    CityBean.DataBean.ChildsBeanX beanX = new CityBean.DataBean.ChildsBeanX();
                    beanX.setTitle(regionList.get(pos).getTitle());

                    mCityItemOnClick.onCityClick(beanX);
                }
            }
        });

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.expandable_child_item, null);

        expand_city_item = view.findViewById(R.id.expand_city_item);

        // A new grid adapter is made on every bind of the child row.
        adapter = new CityAdapter(context);

        ArrayList<CityBean.DataBean.ChildsBeanX> secRegionBeanList = (ArrayList<CityBean.DataBean.ChildsBeanX>) regionList.get(groupPosition).getChilds();

        // The name and callback are given before setData, so the grid has both before it has
        // entries to draw.
        adapter.setCurCityName(cityName);
        adapter.setmCityItemOnClick(mCityItemOnClick);
        adapter.setData(secRegionBeanList);

        expand_city_item.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


}
