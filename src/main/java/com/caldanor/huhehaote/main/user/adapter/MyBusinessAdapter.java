/*
 * Binds a list of MyBusiness.DataBean records to RecyclerView rows showing time, title, section,
 * serial number and a state label. setData only stores the list reference and does not notify the
 * RecyclerView, so the caller must call notifyDataSetChanged afterwards. setData must also run
 * before the first layout, because businessList starts null and getItemCount reads its size.
 */
package com.caldanor.huhehaote.main.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.main.user.bean.MyBusiness;

import java.util.List;

public class MyBusinessAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private List<MyBusiness.DataBean> businessList;
    public MyBusinessAdapter(Context context){
        mContext=context;
    }
    public void setData(List<MyBusiness.DataBean> data){
        businessList=null;
        businessList=data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the application context and attached to parent only for layout parameters
        // (attachToRoot false); RecyclerView adds the view itself.
        View view= LayoutInflater.from(MyApplication.get()).inflate(R.layout.my_business_list_item,parent,false);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder= (ViewHolder) holder;
        final MyBusiness.DataBean bean=businessList.get(position);
        viewHolder.time.setText(bean.getSBSJCHAR());
        viewHolder.title.setText(bean.getSBXMMC());
        viewHolder.section.setText(bean.getSJDW());
        viewHolder.number.setText(bean.getSBLSH());
        // STATE is matched as a string: "11" and "13" get their own labels, and any other value
        // falls to the default label. A null STATE would throw NullPointerException, as a switch
        // on a null String does.
        switch (bean.getSTATE()){
            case "11":
                viewHolder.state.setText("已受理");
                break;
            case "13":
                viewHolder.state.setText("待预审");
                break;
            default:
                viewHolder.state.setText("待完结");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return businessList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView time;
        TextView title;
        TextView section;
        TextView state;
        TextView number;
        public ViewHolder(View itemView) {
            super(itemView);
            title= (TextView) itemView.findViewById(R.id.business_tv);
            section= (TextView) itemView.findViewById(R.id.business_section);
            time= (TextView) itemView.findViewById(R.id.business_time);
            state= (TextView) itemView.findViewById(R.id.business_state);
            number= (TextView) itemView.findViewById(R.id.serial_number);
        }
    }
}
