/*
 * Supplies shortcut tiles, each with a title and image from a GovAppBean, and opens a screen
 * chosen by the tile's position when it is tapped. Positions 0, 1, 3, 4 and 5 first check
 * LoginUtils.isLogin. When the user is not logged in, they go to login with
 * HomePageUserLoginFragment's class name instead. Position 2 opens the message list with no check.
 * Routing uses only the position, not the bean, so the order of the list given to setData decides
 * which screen each tile opens.
 */
package com.caldanor.huhehaote.main.government.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.utils.LoginUtils;
import com.caldanor.huhehaote.base.view.NoDoubleClickListener;
import com.caldanor.huhehaote.main.common.MessageListActivity;
import com.caldanor.huhehaote.main.government.bean.GovAppBean;
import com.caldanor.huhehaote.main.user.MyBusinessActivity;
import com.caldanor.huhehaote.main.user.MyCollectionActivity;
import com.caldanor.huhehaote.main.user.MyComplainActivity;
import com.caldanor.huhehaote.main.user.MyConsultActivity;
import com.caldanor.huhehaote.main.user.MyEvaluateActivity;
import com.caldanor.huhehaote.main.user.fragment.HomePageUserLoginFragment;

import java.util.ArrayList;
import java.util.List;

public class GovAppAdapter extends BaseAdapter {
    /**
     * setData may set this to null; getCount then reports zero rows.
     */
    private List<GovAppBean> govAppBeen = new ArrayList<>();

    private Activity context;
    private LayoutInflater inflater;

    public GovAppAdapter(Activity context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference and refreshes at once.
     */
    public void setData(List<GovAppBean> govAppBeen) {
        this.govAppBeen = govAppBeen;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return govAppBeen != null ? govAppBeen.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return govAppBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout params of the item's root come from the
            // list when it is added, not from the XML.
            convertView = inflater.inflate(R.layout.gov_app_item, null);
            viewHolder = new ViewHolder();
            viewHolder.gov_app_item_tv = convertView.findViewById(R.id.gov_app_item_tv);
            viewHolder.gov_app_item_iv = convertView.findViewById(R.id.gov_app_item_iv);
            viewHolder.gov_app_item_rl = convertView.findViewById(R.id.gov_app_item_rl);
            // The holder is stored in the tag so a recycled view skips the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // With an empty list no row is bound and null is returned.
        if (govAppBeen.size() == 0) {
            convertView = null;
        } else {
            viewHolder.gov_app_item_tv.setText(govAppBeen.get(position).getTitle());
            viewHolder.gov_app_item_iv.setImageResource(govAppBeen.get(position).getImageId());
            // A new listener replaces the old one on every bind, so a recycled view always routes
            // by its current position.
            viewHolder.gov_app_item_rl.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // position is the final parameter this getView call received.
                            // Positions above 5 match no case and do nothing.
                            switch (position) {
                                case 0:
                                    // For example, a tap on tile 0 opens MyBusinessActivity when
                                    // logged in, and otherwise goes to login with the user-login
                                    // fragment's class name.
                                    if (LoginUtils.isLogin(context)) {
                                        Intent intent = new Intent(context, MyBusinessActivity.class);
                                        context.startActivity(intent);
                                    } else {
                                        LoginUtils.jumptoLoginFromDetail(context, HomePageUserLoginFragment.class.getName());
                                    }
                                    break;
                                case 1:
                                    if (LoginUtils.isLogin(context)) {
                                        Intent intent = new Intent(context, MyCollectionActivity.class);
                                        context.startActivity(intent);
                                    } else {
                                        LoginUtils.jumptoLoginFromDetail(context, HomePageUserLoginFragment.class.getName());
                                    }
                                    break;
                                case 2:
                                    // 消息列表
                                    Intent messageIntent = new Intent(context, MessageListActivity.class);
                                    context.startActivity(messageIntent);
                                    break;
                                case 3:
                                    if (LoginUtils.isLogin(context)) {
                                        Intent intent = new Intent(context, MyConsultActivity.class);
                                        context.startActivity(intent);
                                    } else {
                                        LoginUtils.jumptoLoginFromDetail(context,
                                                HomePageUserLoginFragment.class.getName());
                                    }
                                    break;
                                case 4:
                                    if (LoginUtils.isLogin(context)) {
                                        Intent intent = new Intent(context, MyEvaluateActivity.class);
                                        context.startActivity(intent);
                                    } else {
                                        LoginUtils.jumptoLoginFromDetail(context, HomePageUserLoginFragment.class.getName());
                                    }
                                    break;
                                case 5:
                                    if (LoginUtils.isLogin(context)) {
                                        Intent intent = new Intent(context, MyComplainActivity.class);
                                        context.startActivity(intent);
                                    } else {
                                        LoginUtils.jumptoLoginFromDetail(context, HomePageUserLoginFragment.class.getName());
                                    }
                                    break;
                            }
                        }

                    }
            );
        }
        return convertView;
    }

    /**
     * Caches the title, icon and clickable container of one tile.
     */
    class ViewHolder {
        public TextView gov_app_item_tv;
        public ImageView gov_app_item_iv;
        public RelativeLayout gov_app_item_rl;
    }


}
