/*
 * Lists the user's business applications in a ListView. Each row shows submission time, a state
 * label, project title and department. getView looks the state label up from the item's two-digit
 * STATE code. The other fields are shown as the strings the bean returns. Rows are reused through
 * a ViewHolder kept in the view's tag.
 */
package com.caldanor.huhehaote.main.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.main.user.bean.MyBusiness;

import java.util.ArrayList;
import java.util.List;

public class WHBusinessAdapter extends BaseAdapter {

    /**
     * Starts as an empty list, but setData can replace it with any list, including null.
     */
    private List<MyBusiness.DataBean> helpBeens = new ArrayList<MyBusiness.DataBean>();
    private Context context;

    public WHBusinessAdapter(Context context) {
        this.context = context;
    }

    /**
     * clear() empties the list held so far, which after an earlier call is the caller's own list
     * object. Only then is the field pointed at the new argument, which is kept by reference and
     * not copied.
     */
    public void setData(List<MyBusiness.DataBean> helpBeens) {
        this.helpBeens.clear();
        this.helpBeens = helpBeens;
    }

    @Override
    public int getCount() { return helpBeens == null ? 0 : helpBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return helpBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_business, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Starts empty, so a code with no matching case gives a blank label rather than the text
        // of a recycled row.
        String state = "";
        // A switch on a String matches each case with equals, so their order does not matter. A
        // null STATE throws NullPointerException. Codes 12 and 16 fall through to the same label.
        switch (helpBeens.get(position).getSTATE()){
            case "00":
                state="草稿";
                break;
            case "01":
                state="正常";
                break;
            case "02":
                state="不予受理";
                break;
            case "03":
                state="外网预审撤销";
                break;
            case "13":
                state="预审作废";
                break;
            case "11":
                state="待预审";
                break;
            case "12":
            case "16":
                state="预审通过";
                break;
            case "14":
                state="外网预审驳回";
                break;
            case "15":
                state="并联材料审核补齐补正";
                break;
            case "17":
                state="网上申报补齐补正";
                break;
            case "21":
                state="补齐补正";
                break;
            case "23":
                state="挂起";
                break;
            case "20":
                state="暂停";
                break;
            case "25":
                state="挂起审核状态";
                break;
            case "24":
                state="收费挂起";
                break;
            case "26":
                state="回退";
                break;
            case "27":
                state="上报";
                break;
            case "28":
                state="退回";
                break;
            case "95":
                state="退件申请";
                break;
            case "90":
                state="办结并出证";
                break;
            case "96":
                state="退件";
                break;
            case "97":
                state="作废";
                break;
            case "98":
                state="不予许可";
                break;
            case "99":
                state="准予许可";
                break;
        }
        // SBSJCHAR is already a string and is shown as delivered, so no date formatting happens
        // here, unlike in the other adapters.
        viewHolder.my_business_item_time.setText(helpBeens.get(position).getSBSJCHAR());
        viewHolder.my_business_item_state.setText(state);
        viewHolder.my_business_item_title.setText(helpBeens.get(position).getSBXMMC());
        viewHolder.my_business_item_department.setText(helpBeens.get(position).getSJDW());
        return convertView;
    }

    static class ViewHolder {
        TextView my_business_item_department;
        TextView my_business_item_time;
        TextView my_business_item_state;
        TextView my_business_item_title;

        /**
         * Views are looked up once per inflated row and reused on every later bind of that row.
         */
        public ViewHolder(View view) {
            my_business_item_department = (TextView) view.findViewById(R.id.my_business_item_department);
            my_business_item_time = (TextView) view.findViewById(R.id.my_business_item_time);
            my_business_item_state = (TextView) view.findViewById(R.id.my_business_item_state);
            my_business_item_title = (TextView) view.findViewById(R.id.my_business_item_title);
        }
    }
}
