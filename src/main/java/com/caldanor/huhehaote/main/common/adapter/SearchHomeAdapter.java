package com.caldanor.huhehaote.main.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.main.common.NewsActivity;
import com.caldanor.huhehaote.main.common.SearchActivity;
import com.caldanor.huhehaote.main.common.SearchAppActivity;
import com.caldanor.huhehaote.main.common.SearchHomeActivity;
import com.caldanor.huhehaote.main.common.bean.IcityBean;
import com.caldanor.huhehaote.main.common.bean.SearchResult;
import com.caldanor.huhehaote.main.common.bean.SearchValue;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索主页的结果：每类（资讯、应用）一组，每组最多显示 3 条，多于 3 条时最后一条下面是"查看更多"
 */
public class SearchHomeAdapter extends BaseExpandableListAdapter {
    private static final int SHOW_COUNT = 3;
    private Context context;
    private List<SearchResult> homeList = new ArrayList<>();
    private String key;

    public SearchHomeAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SearchResult> homeList, String key) {
        this.homeList = homeList;
        this.key = key;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return homeList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return Math.min(SHOW_COUNT, homeList.get(groupPosition).getValue().size());
    }

    @Override
    public Object getGroup(int groupPosition) {
        return homeList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return homeList.get(groupPosition).getValue().get(childPosition);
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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.search_home_group_item, null);
        }
        SearchResult result = homeList.get(groupPosition);
        String name = "news".equals(result.getType()) ? context.getString(R.string.search_group_news)
                : context.getString(R.string.search_group_app);
        ((TextView) convertView.findViewById(R.id.search_group_tv))
                .setText(context.getString(R.string.search_group_count, name, result.getCount()));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.search_child_item, null);
        }
        final SearchResult result = homeList.get(groupPosition);
        final SearchValue value = result.getValue().get(childPosition);
        final boolean isNews = "news".equals(result.getType());
        ImageView search_iv1 = (ImageView) convertView.findViewById(R.id.search_iv1);
        TextView search_tv11 = (TextView) convertView.findViewById(R.id.search_tv11);
        TextView search_tv12 = (TextView) convertView.findViewById(R.id.search_tv12);
        LinearLayout search_child_more_ll = (LinearLayout) convertView.findViewById(R.id.search_child_more_ll);
        TextView search_child_item_tv = (TextView) convertView.findViewById(R.id.search_child_item_tv);
        search_tv11.setText(isNews ? value.getTitle() : value.getAppName());
        search_tv12.setText(isNews ? value.getSource() : value.getType());
        Picasso.with(context).cancelRequest(search_iv1);
        search_iv1.setImageResource(R.drawable.icon_default);
        if (!StringUtils.isBlank(value.getImgUrl())) {
            Picasso.with(context).load("http://citizen-portal.example/hs" + value.getImgUrl())
                    .placeholder(R.drawable.icon_default).error(R.drawable.icon_default).into(search_iv1);
        }
        convertView.findViewById(R.id.search_child_item_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNews) {
                    Intent intent = new Intent(context, NewsActivity.class);
                    intent.putExtra("id", "" + value.getId());
                    intent.putExtra("type", "news");
                    intent.putExtra("loadUrl", "http://news-portal.example/appsTest/news/news.html?id=" + value.getId());
                    context.startActivity(intent);
                } else {
                    IcityBean icityBean = new IcityBean();
                    icityBean.setId(value.getId());
                    icityBean.setType(result.getType());
                    icityBean.setComefrom(SearchHomeActivity.class.getSimpleName());
                    icityBean.setCode(value.getCode());
                    icityBean.setIsShare(value.getIsShare());
                    icityBean.setShareUrl(value.getShareUrl());
                    icityBean.setName(value.getAppName());
                    icityBean.setGotoUrl(value.getGotoUrl());
                    MyApplication.get().clickEvent(icityBean, context);
                }
            }
        });
        if (isLastChild && result.getCount() > getChildrenCount(groupPosition)) {
            search_child_more_ll.setVisibility(View.VISIBLE);
            search_child_item_tv.setText(isNews ? R.string.search_news_more : R.string.search_app_more);
            search_child_more_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    if (isNews) {
                        intent = new Intent(context, SearchActivity.class);
                        intent.putExtra("type", "news");
                        intent.putExtra("key", key);
                        intent.putExtra("comefrom", SearchHomeActivity.class.getSimpleName());
                    } else {
                        intent = new Intent(context, SearchAppActivity.class);
                        intent.putExtra("homeResult", result);
                    }
                    context.startActivity(intent);
                }
            });
        } else {
            search_child_more_ll.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
