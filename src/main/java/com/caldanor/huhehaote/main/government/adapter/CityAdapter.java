/*
 * Lists the cities of a region as rows, marks the row whose title matches the current city, and
 * reports taps to a listener. setData swaps the list and setCurCityName stores the name and
 * redraws. getView resets each recycled row to the plain look before it may apply the highlight.
 * Its click handler writes the tapped city's web region to the application before calling the
 * listener.
 */
package com.caldanor.huhehaote.main.government.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.main.government.bean.CityBean;

import java.util.ArrayList;

/**
 *  * Description:城市adapter
 */
public class CityAdapter extends BaseAdapter {
    private Context context; // 上下文
    /**
     * Starts empty, so getCount returns 0 before setData runs; setData then replaces this
     * reference with the caller's list.
     */
    private ArrayList<CityBean.DataBean.ChildsBeanX> cityList = new ArrayList<CityBean.DataBean.ChildsBeanX>(); // 城市列表
    private CityItemOnClick mCityItemOnClick;

    public CityItemOnClick getmCityItemOnClick() {
        return mCityItemOnClick;
    }

    public void setmCityItemOnClick(CityItemOnClick modelItemOnClick) {
        this.mCityItemOnClick = modelItemOnClick;
    }

    public CityAdapter(Context context) {
        this.context = context;
    }
    /**
     * Does not call notifyDataSetChanged; a later setCurCityName call or the caller refreshes the
     * rows.
     */
    public void setData(ArrayList<CityBean.DataBean.ChildsBeanX> cityList){
        this.cityList.clear();
        this.cityList=cityList;
    }
    /**
     * An empty name means no row is highlighted, since the check in getView skips blank names.
     */
    private String curCityName = "";

    /**
     * @param curCityName
     * @Description:设置当前城市
     */
    public void setCurCityName(String curCityName) {
        this.curCityName = curCityName;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cityList.size();
    }

    @Override
    public Object getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.city_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CityBean.DataBean.ChildsBeanX cityItem = cityList.get(position);
        String cityName = cityItem.getTitle();

        // Each row is first reset to the unselected style, because a reused view may still carry
        // the highlight of a city it showed before.
        holder.city_item_checked_flag.setVisibility(View.INVISIBLE);
        holder.city_item_content.setText(cityName);
        convertView.setBackgroundResource(R.drawable.city_item_bg_shape);
        holder.city_item_content.setTextColor(Color.parseColor("#333333"));
        // The highlight applies only when StringUtils.isBlank returns false and the title
        // exactly equals curCityName.
        if (!StringUtils.isBlank(curCityName)) {
            if (curCityName.equals(cityName)) {
                holder.city_item_content.setTextColor(context.getResources().getColor(R.color.icity_color_img));
                convertView.setBackgroundResource(R.drawable.city_item_bg_green_shape);
                holder.city_item_checked_flag.setVisibility(View.VISIBLE);
            }
        }
        // The click handler reads the index back from this tag rather than from the position
        // parameter.
        holder.city_item_content.setTag(position);
        final ViewHolder finalHolder = holder;
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing, not even updating the banner region.
                if (mCityItemOnClick != null) {
                    int pos = (int) finalHolder.city_item_content.getTag();
                    // Stored before the callback runs, so code in onCityClick already sees the new
                    // banner region id.
                    MyApplication.get().setBannerRegionId(cityList.get(pos).getWebRegion());
                    mCityItemOnClick.onCityClick(cityList.get(pos));
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView city_item_content;
        ImageView city_item_checked_flag;
        RelativeLayout rl_city_item;

        public ViewHolder(View view) {
            city_item_content = (TextView) view.findViewById(R.id.city_item_content);
            city_item_checked_flag = (ImageView) view.findViewById(R.id.city_item_checked_flag);
            rl_city_item = (RelativeLayout) view.findViewById(R.id.rl_city_item);
        }

    }

    /**
     * @Description:点击城市回调
     */
    public interface CityItemOnClick {
        void onCityClick(CityBean.DataBean.ChildsBeanX cityBean);
    }
}
