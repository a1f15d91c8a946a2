package com.caldanor.huhehaote.main.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.main.user.bean.AddAppBeanNew;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 一个分类下的应用网格：图标与名称；补位的空格子什么也不显示
 */
public class AddAppGridAdapter extends BaseAdapter {
    private Context context;
    private List<AddAppBeanNew.ListEntity> list;
    private onCallBack callBack;

    public AddAppGridAdapter(Context context, List<AddAppBeanNew.ListEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setCallback(onCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.common_grid_item, null);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_common_grid_item);
        TextView name = (TextView) convertView.findViewById(R.id.tv_common_grid_item);
        AddAppBeanNew.ListEntity entity = list.get(position);
        if (entity == null) {
            icon.setVisibility(View.INVISIBLE);
            name.setText("");
            return convertView;
        }
        icon.setVisibility(View.VISIBLE);
        name.setText(entity.getAppName());
        if (!StringUtils.isBlank(entity.getImgUrl())) {
            Picasso.with(context).load("http://portal.example/hs" + entity.getImgUrl())
                    .placeholder(R.drawable.icon_default).error(R.drawable.icon_default).into(icon);
        } else {
            icon.setImageResource(R.drawable.icon_default);
        }
        return convertView;
    }

    /** 应用网格的回调 */
    public interface onCallBack {
    }
}
