/*
 * Fills a grid of app shortcuts from HomeAppBean items in one of three modes. Each cell is one
 * quarter of the screen width tall. With setMine, the cell at index size minus count becomes an
 * add cell that calls the MyAppOnClickLister. With setRecommend, recommended apps are shown, and
 * with neither flag set the default mode applies. In every mode the icon loads through Picasso
 * from a fixed host prefix plus the item's image path. A tap passes the bean to
 * MyApplication.clickEvent when that mode's check passes.
 */
package com.caldanor.huhehaote.main.government.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.utils.CommomUtils;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.main.government.bean.HomeAppBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CommentGridAdapter extends BaseAdapter {
    private Context context;
    private List<HomeAppBean> commentGridList;
    /**
     * getView tests isMine first, so when both flags are true the recommend mode is not used.
     */
    private boolean isMine=false;
    private boolean isRecommend=false;
    /**
     * Distance from the end of the list to the add cell: with 8 items and count 1, index 7, the
     * last cell, becomes the add cell.
     */
    private int count=0;

    public CommentGridAdapter(Context context, List<HomeAppBean> commentGridList) {
        this.context = context;
        this.commentGridList = commentGridList;
    }
    /**
     * Only this constructor sets the add-cell listener; with the other one, the add cell ignores
     * taps unless mMyAppOnClickLister is assigned directly.
     */
    public CommentGridAdapter(Context context, List<HomeAppBean> commentGridList, MyAppOnClickLister myAppOnClickLister) {
        this.context = context;
        this.commentGridList = commentGridList;
        this.mMyAppOnClickLister=myAppOnClickLister;
    }
    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public boolean isMine() {
        return isMine;
    }

    /**
     * Sets the mode and the add-cell offset together, without redrawing, so the caller refreshes
     * the grid.
     */
    public void setMine(boolean mine,int count) {
        isMine = mine;
        this.count=count;
    }

    @Override
    public int getCount() {
        return commentGridList.size();
    }

    @Override
    public Object getItem(int i) {
        return commentGridList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Fetched even for the add cell, where its fields go unused, so the list must hold an
        // element at every index.
        final HomeAppBean homeAppBean=commentGridList.get(i);
        ViewHolder viewHolder = null;
        // viewHolder is null at this test, so every call inflates a new cell and looks up its two
        // views.
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.common_grid_item, null);
            viewHolder.iv_common_grid_item = (ImageView) view.findViewById(R.id.iv_common_grid_item);
            viewHolder.tv_common_grid_item = (TextView) view.findViewById(R.id.tv_common_grid_item);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // On a 1080-pixel-wide screen each cell is 1080 / 4 = 270 pixels tall, while its width
        // fills the grid column.
        int w = CommomUtils.getScreenW(context);

        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, w / 4);
        view.setLayoutParams(params);

        if (isMine){
            int size=commentGridList.size();
            // With count 0 this index equals size, which no position reaches, so no add cell
            // appears.
            if(i==size-count){
                viewHolder.iv_common_grid_item.setVisibility(View.VISIBLE);
                viewHolder.tv_common_grid_item.setVisibility(View.VISIBLE);
                // The add cell shows a fixed image and label instead of the bean's data.
                viewHolder.iv_common_grid_item.setImageResource(R.drawable.user_no_header);
                viewHolder.tv_common_grid_item.setText("添加");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                      if (mMyAppOnClickLister!=null){
                          mMyAppOnClickLister.onClick();
                      }
                    }
                });
            }else{
                // The icon is loaded only when StringUtils.isBlank returns false for the image
                // path. Otherwise the image view is hidden. Placeholder and error both show
                // icon_default.
                if (!StringUtils.isBlank(homeAppBean.getImgUrl())) {
                    viewHolder.iv_common_grid_item.setVisibility(View.VISIBLE);
                    Picasso.with(context).load("http://gov-portal.example/hs" + homeAppBean.getImgUrl()).placeholder(R.drawable.icon_default).error(R.drawable.icon_default).into(viewHolder.iv_common_grid_item);
                } else {
                    viewHolder.iv_common_grid_item.setVisibility(View.GONE);
                }
                if (!StringUtils.isBlank(homeAppBean.getName())) {
                    viewHolder.tv_common_grid_item.setVisibility(View.VISIBLE);
                    viewHolder.tv_common_grid_item.setText(homeAppBean.getName());
                } else {
                    viewHolder.tv_common_grid_item.setVisibility(View.GONE);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // In this mode a tap is forwarded only when StringUtils.isBlank returns
                        // false for the name, matching cells whose name is shown.
                        if (homeAppBean != null && !StringUtils.isBlank(homeAppBean.getName())) {
                            MyApplication.get().clickEvent(homeAppBean, context, "");
                        }
                    }
                });
            }

        }else if (isRecommend){
            // Same image and name rules as for the other items of the mine mode; only the tap
            // condition differs.
            if (!StringUtils.isBlank(homeAppBean.getImgUrl())) {
                viewHolder.iv_common_grid_item.setVisibility(View.VISIBLE);
                Picasso.with(context).load("http://gov-portal.example/hs" + homeAppBean.getImgUrl()).placeholder(R.drawable.icon_default).error(R.drawable.icon_default).into(viewHolder.iv_common_grid_item);
            } else {
                viewHolder.iv_common_grid_item.setVisibility(View.GONE);
            }
            if (!StringUtils.isBlank(homeAppBean.getName())) {
                viewHolder.tv_common_grid_item.setVisibility(View.VISIBLE);
                viewHolder.tv_common_grid_item.setText(homeAppBean.getName());
            } else {
                viewHolder.tv_common_grid_item.setVisibility(View.GONE);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Recommended items are forwarded only when getUrl is non-null; an empty URL
                    // string still passes.
                    if (homeAppBean != null && homeAppBean.getUrl()!=null) {
                        MyApplication.get().clickEvent(homeAppBean, context, "");
                    }
                }
            });

        } else{
            if (!StringUtils.isBlank(homeAppBean.getImgUrl())) {
                viewHolder.iv_common_grid_item.setVisibility(View.VISIBLE);
                Picasso.with(context).load("http://gov-portal.example/hs" + homeAppBean.getImgUrl()).placeholder(R.drawable.icon_default).error(R.drawable.icon_default).into(viewHolder.iv_common_grid_item);
            } else {
                viewHolder.iv_common_grid_item.setVisibility(View.GONE);
            }
            if (!StringUtils.isBlank(homeAppBean.getName())) {
                viewHolder.tv_common_grid_item.setVisibility(View.VISIBLE);
                viewHolder.tv_common_grid_item.setText(homeAppBean.getName());
            } else {
                viewHolder.tv_common_grid_item.setVisibility(View.GONE);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In the default mode every tap is forwarded, whatever the name or URL.
                    if (homeAppBean != null) {
                        MyApplication.get().clickEvent(homeAppBean, context, "");
                    }
                }
            });

        }
        return view;
    }

    class ViewHolder {
        ImageView iv_common_grid_item;
        TextView tv_common_grid_item;
    }

    /**
     * Public, so callers can also assign the add-cell listener after construction.
     */
    public MyAppOnClickLister mMyAppOnClickLister;
    public interface MyAppOnClickLister{
        void onClick();
    }
}
