package com.caldanor.huhehaote.main.government.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.main.government.bean.HomeValue;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页列表模块：图标、名称、说明；点击打开对应模块
 */
public class HomeDynamicListViewAdapter extends BaseAdapter {
    private Context context;
    private List<HomeValue> homeList = new ArrayList<>();

    public HomeDynamicListViewAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<HomeValue> homeList) {
        this.homeList = homeList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return homeList.size();
    }

    @Override
    public Object getItem(int i) {
        return homeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.home_dynamic_list_item, null);
        }
        final HomeValue homeValue = homeList.get(position);
        ImageView iv = (ImageView) view.findViewById(R.id.home_dynamic_iv);
        ((TextView) view.findViewById(R.id.home_dynamic_tv1)).setText(homeValue.getName());
        ((TextView) view.findViewById(R.id.home_dynamic_tv2)).setText(homeValue.getComment());
        if (!StringUtils.isBlank(homeValue.getImageUrl())) {
            Picasso.with(context).load("http://gov-portal.example/hs" + homeValue.getImageUrl())
                    .placeholder(R.drawable.icon_default).error(R.drawable.icon_default).into(iv);
        } else {
            iv.setImageResource(R.drawable.icon_default);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.get().clickEvent(homeValue, context, "");
            }
        });
        return view;
    }
}
