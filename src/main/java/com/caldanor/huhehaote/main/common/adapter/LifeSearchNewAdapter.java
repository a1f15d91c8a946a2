/*
 * Lists search results as rows of icon, app name and type, and hands a tapped row to the
 * application's shared click handler as an IcityBean. setData copies the results into the
 * adapter's own list and records one type string that every row's click will carry. getView binds
 * each row from the list, and the bean is built only when a row is tapped.
 */
package com.caldanor.huhehaote.main.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.main.common.SearchHomeActivity;
import com.caldanor.huhehaote.main.common.bean.IcityBean;
import com.caldanor.huhehaote.main.common.bean.SearchValue;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/*
*生活的adapter
* */
public class LifeSearchNewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Owned copy of the results, cleared and refilled by each setData call.
     */
    private List<SearchValue> lifeNewList = new ArrayList<SearchValue>();
    /**
     * Set by the last setData call and read when a row is clicked, not when it is bound.
     */
    private String type;

    public LifeSearchNewAdapter(Context context) {
        this.context = context;
    }

    /*
     *  设置数据
     * */
    public void setData(List<SearchValue> list, String type) {
        // Clearing before adding replaces the old results instead of appending. The adapter is not
        // notified here.
        this.lifeNewList.clear();
        this.lifeNewList.addAll(list);
        this.type=type;
    }


    @Override
    public int getCount() {
        return lifeNewList.size();
    }

    @Override
    public Object getItem(int position) {
        return lifeNewList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses a recycled row when given one, otherwise inflates the life_search_item layout and
        // stores its holder as the tag.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.life_search_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SearchValue bean = lifeNewList.get(position);

        // Loads the icon only when StringUtils.isBlank returns false for the path.
        if (!StringUtils.isBlank(bean.getImgUrl())) {

            Picasso.with(context)
                    .load("http://citizen-portal.example/hs" + bean.getImgUrl())
                    .placeholder(R.drawable.icon_default)   //预加载图片
                    .error(R.drawable.icon_default)          //加载错误图片
                    .into(holder.life_search_item_iv);
        } else {
            // Stops any load still pending for this reused view, so a previous result's icon
            // cannot overwrite the default one.
            Picasso.with(context).cancelRequest(holder.life_search_item_iv);
            holder.life_search_item_iv.setImageResource(R.drawable.icon_default);
        }

        // The description slot shows the result's own type text, while the IcityBean type below
        // comes from the adapter field.
        holder.life_search_item_content.setText(bean.getType());
        holder.life_search_item_title.setText(bean.getAppName());
            // A listener is attached on every bind, so a reused row always opens its current
            // result.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the result's id, code, share settings, name and link into the bean
                    // and marks SearchHomeActivity as its source, then lets
                    // MyApplication.clickEvent decide how to open it.
                    IcityBean icityBean = new IcityBean();
                    icityBean.setId(bean.getId());
                    icityBean.setType(type);
                    icityBean.setComefrom(SearchHomeActivity.class.getSimpleName());
                    icityBean.setCode(bean.getCode());
                    icityBean.setIsShare(bean.getIsShare());
                    icityBean.setShareUrl(bean.getShareUrl());
                    icityBean.setName(bean.getAppName());
                    icityBean.setGotoUrl(bean.getGotoUrl());
                    MyApplication.get().clickEvent(icityBean,context);
                }
            });

        return convertView;
    }

    /*
    *
    * view
    * */
    static class ViewHolder {
        ImageView life_search_item_iv;      //头像
        TextView life_search_item_title;    //标题
        TextView life_search_item_content;  //内容

        public ViewHolder(View view) {
            life_search_item_iv = (ImageView) view.findViewById(R.id.life_search_item_iv);
            life_search_item_title = (TextView) view.findViewById(R.id.life_search_item_title);
            life_search_item_content = (TextView) view.findViewById(R.id.life_search_item_content);
        }
    }
}
