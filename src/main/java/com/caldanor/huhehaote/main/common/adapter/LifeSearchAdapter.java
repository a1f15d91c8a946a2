/*
 * Shows life-service entries as rows of icon, title and description in a list view, and opens an
 * entry's link in HyAppActivity when its row is tapped. setData fills the adapter's own list and
 * setSearch decides whether rows are clickable. getView reads both each time a row is bound, so a
 * change to isSearch applies only to rows bound after it.
 */
package com.caldanor.huhehaote.main.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.main.life.fragment.HyAppActivity;
import com.caldanor.huhehaote.main.life.fragment.LifeListBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/*
*生活的adapter
* */
public class LifeSearchAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, load images and start the link activity.
     */
    private Context context;
    /**
     * Owned list: setData copies entries into it rather than keeping the caller's list.
     */
    private ArrayList<LifeListBean> lifeList = new ArrayList<LifeListBean>();
    /**
     * When true, rows are bound without a click listener. It defaults to false, so rows open their
     * links unless set otherwise.
     */
    private boolean isSearch = false;

    public LifeSearchAdapter(Context context) {
        this.context = context;
    }

    /*
    *  设置数据
    * */
    public void setData(ArrayList<LifeListBean> lifeList) {
        // Clearing first replaces the old contents, so two calls with three items each leave three
        // rows, not six. The list view is not told of the change here and redraws only after
        // notifyDataSetChanged.
        this.lifeList.clear();
        this.lifeList.addAll(lifeList);
    }

    public boolean isSearch() {
        return isSearch;
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }

    @Override
    public int getCount() {
        return lifeList.size();
    }

    @Override
    public Object getItem(int position) {
        return lifeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are reused. A new row is inflated and its holder stored as the tag, while a reused
        // row gives back the holder found by that tag.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.life_search_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LifeListBean bean = lifeList.get(position);

        // The image is requested only when StringUtils.isBlank returns false for the image
        // path. The path is appended to the portal base URL.
        if (!StringUtils.isBlank(bean.getImgUrl())) {

            Picasso.with(context)
                    .load("http://citizen-portal.example/hs" + bean.getImgUrl())
                    .placeholder(R.drawable.icon_default)   //预加载图片
                    .error(R.drawable.icon_default)          //加载错误图片
                    .into(holder.life_search_item_iv);
        } else {
            // Cancelling any load still pending on this reused image view stops an earlier row's
            // image from arriving after the default icon is set.
            Picasso.with(context).cancelRequest(holder.life_search_item_iv);
            holder.life_search_item_iv.setImageResource(R.drawable.icon_default);
        }

        holder.life_search_item_content.setText(bean.getDescription());
        holder.life_search_item_title.setText(bean.getName());
        if (!isSearch) {
            // A new listener is set on every bind, so it captures this position's bean rather than
            // the one the reused view showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String goToUrl = bean.getGotoUrl();
                    // The same isBlank test guards the jump. The link is passed as "url" and
                    // the title as "name".
                    if (!StringUtils.isBlank(goToUrl)) {
                        Intent intent = new Intent(context, HyAppActivity.class);
                        intent.putExtra("url", goToUrl);
                        intent.putExtra("name", bean.getName());
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            // Removing the listener and the clickable flag matters for reused views that were
            // bound earlier while isSearch was false.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        }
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
