/*
 * Feeds a grid of recommended apps, one cell per RecommendAppsBean. Each cell shows an optional
 * icon and an optional name. The list given to the constructor serves directly as the adapter's
 * data. Picasso fetches the icons from a URL built from a fixed host and the bean's image path.
 */
package com.caldanor.huhehaote.main.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.main.user.bean.RecommendAppsBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RecommendAppsAdapter extends BaseAdapter{

    /**
     * The constructor's list itself, not a copy. getCount reads it on each call, so the caller's
     * changes show once the grid is refreshed.
     */
    private List<RecommendAppsBean> gridList;
    private Context context;

    public RecommendAppsAdapter(Context context , ArrayList<RecommendAppsBean> gridList){
        this.context = context;
        this.gridList = gridList;
    }

    @Override
    public int getCount() {
        return gridList.size();
    }

    @Override
    public Object getItem(int i) {
        return gridList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Read before any view work, so i must be a valid index into gridList.
        RecommendAppsBean commentGridBean = gridList.get(i);
        ViewHolder holder = null;
        if (holder == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the layout_* attributes on the root of common_grid_item
            // are not applied at inflation.
            view = LayoutInflater.from(context).inflate(R.layout.common_grid_item,null);
            holder.iv_common_grid_item = (ImageView) view.findViewById(R.id.iv_common_grid_item);
            holder.tv_common_grid_item = (TextView) view.findViewById(R.id.tv_common_grid_item);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The icon is loaded and shown only when StringUtils.isBlank returns false for the
        // image path, and hidden otherwise. The path is appended to a fixed host. The default icon
        // shows while loading and on failure.
        if (!StringUtils.isBlank(commentGridBean.getImgUrl())){
            holder.iv_common_grid_item.setVisibility(View.VISIBLE);
            Picasso.with(context).load("http://portal.example/hs"+commentGridBean.getImgUrl())
                    .placeholder(R.drawable.icon_default)
                    .error(R.drawable.icon_default)
                    .into(holder.iv_common_grid_item);
        }else{
            holder.iv_common_grid_item.setVisibility(View.GONE);

        }

        // The name follows the same isBlank rule as the icon.
        if (!StringUtils.isBlank(commentGridBean.getName())){
            holder.tv_common_grid_item.setVisibility(View.VISIBLE);
            holder.tv_common_grid_item.setText(commentGridBean.getName());
        }else {
            holder.tv_common_grid_item.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder{
        ImageView iv_common_grid_item;
        TextView tv_common_grid_item;
    }
}
