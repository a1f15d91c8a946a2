/*
 * Drives an expandable list of app groups. Each group header shows the group name, and its only
 * child is a non-scrolling grid of that group's apps. Group data is the list given to the
 * constructor, used as it stands. On each child bind, the group's app list is padded to a multiple
 * of four and handed to a new AddAppGridAdapter. Each of those adapters carries the shared
 * callback, so taps in any grid report through monCallBack.
 */
package com.caldanor.huhehaote.main.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.main.common.view.NoScrollGridView;
import com.caldanor.huhehaote.main.user.bean.AddAppBeanNew;

import java.util.ArrayList;
import java.util.List;

public class MyExpandableListAddAPPAdapter extends BaseExpandableListAdapter {

    private List<AddAppBeanNew> AppBeanList = new ArrayList<>();
    private Context context;
    public AddAppGridAdapter.onCallBack monCallBack;

    public MyExpandableListAddAPPAdapter(Context context, List<AddAppBeanNew> AppBeanList, AddAppGridAdapter.onCallBack monCallBack) {
        this.context = context;
        // Stores the caller's list reference. getChildView later adds entries to these beans'
        // inner lists, so the caller sees those additions.
        this.AppBeanList = AppBeanList;
        this.monCallBack = monCallBack;
    }

    @Override
    public int getGroupCount() {
        return AppBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child row, the grid, whatever the number of apps in it.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return AppBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes the group's app list by child position. Since 0 is the only child position, this
        // yields the group's first app.
        return AppBeanList.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are simply the group and child positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderParent holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.home_life_parent_item, null);
            holder = new ViewHolderParent();
            holder.parent_name = (TextView) convertView.findViewById(R.id.life_home_parent_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderParent) convertView.getTag();
        }
        holder.parent_name.setText(AppBeanList.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderChild holderChild;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.home_life_child_item, null);
            holderChild = new ViewHolderChild();
            holderChild.lifeGridView = (NoScrollGridView) convertView.findViewById(R.id.life_app_gridview);
            convertView.setTag(holderChild);
        } else {
            holderChild = (ViewHolderChild) convertView.getTag();
        }
        // Pads with null entries so the grid ends on a full row of four. For example, 6 apps give
        // mod 2, so 2 nulls are added to reach 8. The list is changed in place, so a later bind of
        // the same group finds mod 0 and adds nothing.
        int mod = AppBeanList.get(groupPosition).getList().size() % 4;
        if (mod > 0) {
            for (int i = 0; i < 4 - mod; i++) {
                AppBeanList.get(groupPosition).getList().add(null);
            }
        }
        // A new grid adapter is made on every child bind, including recycled rows, so the grid
        // always reflects the current group's list and the shared callback.
        final AddAppGridAdapter lifeAdapter = new AddAppGridAdapter(context, AppBeanList.get(groupPosition).getList());
        lifeAdapter.setCallback(monCallBack);
        holderChild.lifeGridView.setAdapter(lifeAdapter);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class ViewHolderParent {
        TextView parent_name;
    }

    static class ViewHolderChild {
        NoScrollGridView lifeGridView;
    }

}
