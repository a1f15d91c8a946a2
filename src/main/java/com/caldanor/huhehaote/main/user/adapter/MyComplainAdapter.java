/*
 * Lists the user's complaints in a RecyclerView, each row showing date, title, item name, item
 * code, a status label and a truncated content line. Rows with status 1 toggle, on a click of the
 * status text, between this collapsed form and an expanded one with the full content and a reply
 * block holding date, result and department. Every bind returns the row to the collapsed form.
 * setData stores the list without notifying, so the caller must refresh the view and call setData
 * before the adapter is used.
 */
package com.caldanor.huhehaote.main.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.main.user.bean.MyCommunicationBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyComplainAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private List<MyCommunicationBean.DataBean> businessList;
    public MyComplainAdapter(Context context){
        mContext=context;
    }
    public void setData(List<MyCommunicationBean.DataBean> data){
        businessList=null;
        businessList=data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(MyApplication.get()).inflate(R.layout.my_complain_list_item,parent,false);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder= (ViewHolder) holder;
        final MyCommunicationBean.DataBean bean=businessList.get(position);
        // WRITE_DATE's getTime() gives epoch milliseconds, which getTimeData formats as
        // yyyy/MM/dd.
        viewHolder.time.setText(getTimeData(bean.getWRITE_DATE().getTime()));
        viewHolder.title.setText(bean.getTITLE());
        viewHolder.things.setText(bean.getSXMC());
        viewHolder.number.setText(bean.getSXBM());
        // Only status 1 gets the expand/collapse click on the state text. Statuses not listed here
        // show an empty state text.
        viewHolder.state.setText("");
        // Clearing the listener matters because holders are recycled: without it a row could keep
        // the toggle set for an earlier item with status 1.
        viewHolder.state.setOnClickListener(null);
        switch (bean.getSTATUS()){
            case 0:
                viewHolder.state.setText("未回复");
                break;
            case 4:
                viewHolder.state.setText("审核不通过");
                break;
            case 3:
                viewHolder.state.setText("审核通过");
                break;
            case 1:
                viewHolder.state.setText("已受理");
                viewHolder.state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The reply block's visibility is the toggle state: GONE means collapsed,
                        // so this click expands, and otherwise it collapses. The reply fields are
                        // filled on each expand rather than at bind.
                        if (viewHolder.replay.getVisibility()==View.GONE){
                            viewHolder.replay.setVisibility(View.VISIBLE);
                            viewHolder.contentLimit.setVisibility(View.GONE);
                            viewHolder.contentNoLimit.setVisibility(View.VISIBLE);
                            viewHolder.contentNoLimit.setText(bean.getCONTENT());
                            //resultTime 的处理
                            viewHolder.replayTime.setText(bean.getDEAL_DATE());
                            viewHolder.replayContent.setText(bean.getDEAL_RESULT());
                            viewHolder.replaySection.setText(bean.getDEPART_NAME());
                        }else{
                            viewHolder.replay.setVisibility(View.GONE);
                            viewHolder.contentLimit.setVisibility(View.VISIBLE);
                            viewHolder.contentNoLimit.setVisibility(View.GONE);
                        }
                    }
                });
                break;
        }
        // Each bind sets and shows the truncated content and hides the full-content view and the
        // reply block, so a row starts collapsed.
        viewHolder.contentLimit.setText(bean.getCONTENT());
        viewHolder.contentLimit.setVisibility(View.VISIBLE);
        viewHolder.contentNoLimit.setVisibility(View.GONE);
        viewHolder.replay.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return businessList.size();
    }

    /**
     * Caches the eleven child views of a row, looked up once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        TextView things;
        TextView time;
        TextView state;
        TextView number;
        TextView contentLimit;
        TextView contentNoLimit;
        TextView replayTime;
        TextView replayContent;
        RelativeLayout replay;
        TextView replaySection;
        public ViewHolder(View itemView) {
            super(itemView);
            title= (TextView) itemView.findViewById(R.id.cosult_title_tv);
            things= (TextView) itemView.findViewById(R.id.complain_things);
            time= (TextView) itemView.findViewById(R.id.complain_time);
            state= (TextView) itemView.findViewById(R.id.complain_state);
            number= (TextView) itemView.findViewById(R.id.complain_number);
            contentLimit=(TextView) itemView.findViewById(R.id.complain_content_tv_limit);
            contentNoLimit=(TextView) itemView.findViewById(R.id.complain_content_tv_no_limit);
            replayTime= (TextView) itemView.findViewById(R.id.complain_replay_time_tv);
            replayContent= (TextView) itemView.findViewById(R.id.complain_replay_content);
            replay= (RelativeLayout) itemView.findViewById(R.id.complain_replay_rl);
            replaySection= (TextView) itemView.findViewById(R.id.complain_replay_section_tv);
        }
    }
    /**
     * Formats in the device's default time zone with a new SimpleDateFormat per call; for example
     * 86400000 gives 1970/01/02 when that zone is UTC. timeMillis is unboxed, so a null Long
     * throws NullPointerException.
     */
    private String getTimeData(Long timeMillis) {
        Date date = new Date(timeMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String createData = sdf.format(date);
        return createData;
    }

}
