/*
 * Shows the user's business records in a RecyclerView, one row per MyBusiness.DataBean, and opens
 * ComplaintActivity for the tapped row. The caller supplies the list through setData.
 * onBindViewHolder copies four text fields of the bean at each position into the row and wires the
 * complaint label to pass that bean as the "data" extra.
 */
package com.caldanor.huhehaote.main.government.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.main.government.ComplaintActivity;
import com.caldanor.huhehaote.main.user.bean.MyBusiness;

import java.util.List;

public class BusinessComplaintAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Null until setData runs, and getItemCount reads it without a check, so setData must be
     * called before the RecyclerView asks for items.
     */
    private List<MyBusiness.DataBean> businessList;

    public BusinessComplaintAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list by reference and does not call notifyDataSetChanged, so the caller
     * refreshes the view.
     */
    public void setData(List<MyBusiness.DataBean> businessList) {
        this.businessList = null;
        this.businessList = businessList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(MyApplication.get()).inflate(R.layout.business_appraise_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // Final so the listener below sends the bean for this binding; a recycled holder gets a
        // new listener on its next bind.
        final MyBusiness.DataBean mbean=businessList.get(position);

        viewHolder.time.setText(businessList.get(position).getSBSJCHAR());
        viewHolder.title.setText(businessList.get(position).getSBXMMC());
        viewHolder.section.setText(businessList.get(position).getSJDW());
        viewHolder.number.setText(businessList.get(position).getSXBM());
        viewHolder.appraise.setText("投诉");

        viewHolder.appraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ComplaintActivity.class);
                // Intent.putExtra only takes a Serializable or Parcelable bean here.
                intent.putExtra("data",mbean);
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return businessList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title, number, section, time, appraise;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.business_appraise_title_tv);
            number = (TextView) itemView.findViewById(R.id.business_appraise_number_tv);
            section = (TextView) itemView.findViewById(R.id.business_appraise_section_tv);
            time = (TextView) itemView.findViewById(R.id.collection_time_tv);
            appraise = (TextView) itemView.findViewById(R.id.appraise_tv);

        }
    }
}
