/*
 * Shows app search results in a list view, each row with an icon, app name and type, and opens a
 * tapped row's app through MyApplication.clickEvent. The constructor takes the results list and
 * getView binds a row from it. getView also attaches a searchCLickListener holding that row's
 * SearchValue, and the listener builds an IcityBean of type "app" on click.
 */
package com.caldanor.huhehaote.main.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.main.common.SearchHomeActivity;
import com.caldanor.huhehaote.main.common.bean.IcityBean;
import com.caldanor.huhehaote.main.common.bean.SearchValue;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/*
*搜索应用的adapter
* */
public class SearchAppAdapter extends BaseAdapter {
    private Context context;
    /**
     * Replaced by the constructor with the caller's list, so later changes to that list show once
     * the adapter is notified.
     */
    private List<SearchValue> HomeSearchList = new ArrayList<SearchValue>();

    public SearchAppAdapter
            (Context context, List<SearchValue> LifeBeanList) {
        this.context = context;
        this.HomeSearchList = LifeBeanList;
    }



    @Override
    public int getCount() {
        return HomeSearchList.size();
    }

    @Override
    public Object getItem(int position) {
        return HomeSearchList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderChild holderChild;
        // On first use the row is inflated and all seven child views are found once and cached in
        // the tag; reused rows read them back from the tag.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.search_child_item, null);
            holderChild = new ViewHolderChild();
            holderChild.search_iv1 = (ImageView) convertView.findViewById(R.id.search_iv1);
            holderChild.search_tv12 = (TextView) convertView.findViewById(R.id.search_tv12);
            holderChild.search_tv11 = (TextView) convertView.findViewById(R.id.search_tv11);
            holderChild.search_child_item_tv = (TextView) convertView.findViewById(R.id.search_child_item_tv);
            holderChild.search_child_ll = (LinearLayout) convertView.findViewById(R.id.search_child_ll);
            holderChild.search_child_item_ll = (LinearLayout) convertView.findViewById(R.id.search_child_item_ll);
            holderChild.search_child_more_ll = (LinearLayout) convertView.findViewById(R.id.search_child_more_ll);
            convertView.setTag(holderChild);
        } else {
            holderChild = (ViewHolderChild) convertView.getTag();
        }
        // The icon is requested on every bind whatever the path, with the default icon shown while
        // loading and on error.
        Picasso.with(context)
                .load("http://citizen-portal.example/hs" + HomeSearchList.get(position).getImgUrl())
                .placeholder(R.drawable.icon_default)   //预加载图片
                .error(R.drawable.icon_default)          //加载错误图片
                .into(holderChild.search_iv1);
        // The app name goes in search_tv11 and the type in search_tv12.
        holderChild.search_tv11.setText("" + HomeSearchList.get(position).getAppName());
        holderChild.search_tv12.setText("" + HomeSearchList.get(position).getType());
        // Only the item layout gets a listener. A new one is made on each bind, so it holds the
        // current row's value.
        holderChild.search_child_item_ll.setOnClickListener(new searchCLickListener(HomeSearchList.get(position)));
        return convertView;
    }

    /**
     * Caches the child views found once per inflated row.
     */
    static class ViewHolderChild {
        ImageView search_iv1;
        TextView search_tv11;
        TextView search_tv12;
        TextView search_child_item_tv;
        LinearLayout search_child_ll;
        LinearLayout search_child_item_ll;
        LinearLayout search_child_more_ll;
    }

    /**
     * Click handler bound to one search result. A null value makes the click do nothing.
     */
    class searchCLickListener implements View.OnClickListener {

        SearchValue value;
        public searchCLickListener(SearchValue value) {
            this.value = value;
        }

        @Override
        public void onClick(View v) {
            if (value != null) {
                // The clicked view's id picks the case. Only search_child_item_ll opens the app,
                // and other ids fall through without action.
                switch (v.getId()) {
                    case R.id.search_child_item_ll:
                        // Copies the result's id, code, share settings, name and link, fixes the
                        // type to "app" and the source to SearchHomeActivity, then passes the bean
                        // to MyApplication.clickEvent.
                        IcityBean icityBean = new IcityBean();
                        icityBean.setId(value.getId());
                        icityBean.setType("app");
                        icityBean.setComefrom(SearchHomeActivity.class.getSimpleName());
                        icityBean.setCode(value.getCode());
                        icityBean.setIsShare(value.getIsShare());
                        icityBean.setShareUrl(value.getShareUrl());
                        icityBean.setName(value.getAppName());
                        icityBean.setGotoUrl(value.getGotoUrl());
                        MyApplication.get().clickEvent(icityBean, context);
                        break;
                }
            }
        }

    }
}
