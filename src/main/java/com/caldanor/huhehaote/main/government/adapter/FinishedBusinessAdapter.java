/*
 * Binds MyBusiness.DataBean records to RecyclerView rows showing time, title, department and code.
 * The appraise view of each row opens AppraiseActivity for that record. businessList starts null
 * and getItemCount reads its size, so setData must be called before the RecyclerView first asks
 * for the count. setData does not notify the adapter, so the caller must refresh it.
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
import com.caldanor.huhehaote.main.government.AppraiseActivity;
import com.caldanor.huhehaote.main.user.bean.MyBusiness;

import java.util.List;

/**
 *<pre>
 *  @ClassName: FinishedBusinessAdapter
 *  @Description: 已完成业务列表适配器
 *  
 *</pre>
 *
 */
public class FinishedBusinessAdapter extends RecyclerView.Adapter {
    private List<MyBusiness.DataBean> businessList;
    private Context mContext;

    public FinishedBusinessAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list by reference; it is not copied.
     */
    public void setData(List<MyBusiness.DataBean> data) {
        businessList = null;
        businessList = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated from the application context rather than mContext.
        View view1 = LayoutInflater.from(MyApplication.get()).inflate(R.layout.business_appraise_list_item, parent, false);
        FinishedBusinessAdapter.ViewHolder holder = new FinishedBusinessAdapter.ViewHolder(view1);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        // Final so the click listener set below keeps this row's record even after the holder is
        // bound to another position.
        final MyBusiness.DataBean bean = businessList.get(position);
        holder1.time.setText(bean.getSBSJCHAR());
        holder1.title.setText(bean.getSBXMMC());
        holder1.section.setText(bean.getSJDW());
        holder1.number.setText(bean.getSXBM());
        holder1.appraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AppraiseActivity.class);
                // The whole bean goes in the Intent under the key "data".
                intent.putExtra("data",bean);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if setData was never called or was given null.
        return businessList.size();
    }

    /**
     * Looks up the five text views once per inflated row so that rebinding needs no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView number;
        TextView section;
        TextView time;
        TextView appraise;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.business_appraise_title_tv);
            number = itemView.findViewById(R.id.business_appraise_number_tv);
            section = itemView.findViewById(R.id.business_appraise_section_tv);
            time = itemView.findViewById(R.id.collection_time_tv);
            appraise = itemView.findViewById(R.id.appraise_tv);
        }
    }
}
