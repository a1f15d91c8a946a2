/*
 * Lists the user's consultations in a RecyclerView with date, title, item name, status label and a
 * truncated content line. For statuses 1, 3 and 4, showReplayInfo attaches a click on the status
 * text that expands the row to the full content plus reply date and reply text, and collapses it
 * again; status 0 and unlisted statuses get no click. Each bind resets the row to collapsed.
 * setData stores the list without notifying, so the caller refreshes the view and must call
 * setData before use.
 */
package com.caldanor.huhehaote.main.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.main.user.bean.MyCommunicationBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyConsultAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private int tag=0;
    private List<MyCommunicationBean.DataBean> businessList;
    public MyConsultAdapter(Context context){
        mContext=context;
    }
    public void setData(List<MyCommunicationBean.DataBean> data){
        businessList=null;
        businessList=data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(MyApplication.get()).inflate(R.layout.my_consult_list_item,parent,false);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder= (ViewHolder) holder;
        MyCommunicationBean.DataBean bean=businessList.get(position);
        viewHolder.time.setText(getTimeData(bean.getWRITE_DATE().getTime()));
        viewHolder.title.setText(bean.getTITLE());
        viewHolder.things.setText(bean.getSXMC());
        // Cleared first so a recycled row does not keep a listener from an earlier item; the
        // switch attaches one again only for statuses 1, 3 and 4.
        viewHolder.state.setOnClickListener(null);
        switch (bean.getSTATUS()){
            case 0:
                viewHolder.state.setText("未回复");
                break;
            case 1:
                viewHolder.state.setText("已回复");
                //设置replay内容
                showReplayInfo(viewHolder,bean);
                break;
            case 3:
                viewHolder.state.setText("审核通过");
                showReplayInfo(viewHolder,bean);
                break;
            case 4:
                viewHolder.state.setText("审核不通过");
                showReplayInfo(viewHolder,bean);
                break;
        }
        // Runs after the switch, so whatever the status, each bind shows the truncated content and
        // hides the full content and reply block; a row expanded before recycling comes back
        // collapsed.
        viewHolder.contentLimit.setText(bean.getCONTENT());
        viewHolder.contentNoLimit.setVisibility(View.GONE);
        viewHolder.contentLimit.setVisibility(View.VISIBLE);
        viewHolder.replay.setVisibility(View.GONE);
    }
    //展开和不展开的设置
    private void showReplayInfo(final ViewHolder viewHolder, final MyCommunicationBean.DataBean  bean){
        viewHolder.state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reply block's visibility is the toggle state: GONE means collapsed, so this
                // click expands, and the reply fields are filled now rather than at bind.
                if (viewHolder.replay.getVisibility()==View.GONE){
                    viewHolder.replay.setVisibility(View.VISIBLE);
                    viewHolder.contentLimit.setVisibility(View.GONE);
                    viewHolder.contentNoLimit.setVisibility(View.VISIBLE);
                    viewHolder.contentNoLimit.setText(bean.getCONTENT());
                    //resultTime 的处理
                    String time=bean.getDEAL_DATE();
                    // DEAL_DATE is read as a JSON object string whose "time" entry holds epoch
                    // milliseconds; e.g. {"time":86400000} shows 1970/01/02 when the default zone
                    // is UTC. A missing "time" key or a non-numeric value throws inside the click.
                    JSONObject jsonObj= JSON.parseObject(time);
                    viewHolder.replayTime.setText(getTimeData(Long.parseLong(jsonObj.get("time").toString())));
                    // The reply text is trimmed of surrounding whitespace before display.
                    viewHolder.replayContent.setText(bean.getDEAL_RESULT().trim());
                }else{
                    viewHolder.replay.setVisibility(View.GONE);
                    viewHolder.contentNoLimit.setVisibility(View.GONE);
                    viewHolder.contentLimit.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return businessList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        TextView things;
        TextView time;
        TextView state;
        TextView contentLimit;
        TextView contentNoLimit;
        TextView replayTime;
        TextView replayContent;
        RelativeLayout replay;
        public ViewHolder(View itemView) {
            super(itemView);
            title= (TextView) itemView.findViewById(R.id.cosult_title_tv);
            things= (TextView) itemView.findViewById(R.id.consult_things);
            time= (TextView) itemView.findViewById(R.id.consult_time);
            state= (TextView) itemView.findViewById(R.id.consult_state);
            contentLimit=(TextView) itemView.findViewById(R.id.consult_content_tv_limit);
            contentNoLimit=(TextView) itemView.findViewById(R.id.consult_content_tv_no_limit);
            replayTime= (TextView) itemView.findViewById(R.id.consult_replay_time);
            replayContent= (TextView) itemView.findViewById(R.id.consult_replay_content);
            replay= (RelativeLayout) itemView.findViewById(R.id.consult_replay_rl);
        }
    }
    /**
     * Same conversion as the date column: epoch milliseconds to yyyy/MM/dd in the default time
     * zone, with a new SimpleDateFormat each call.
     */
    private String getTimeData(Long timeMillis) {
        Date date = new Date(timeMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String createData = sdf.format(date);
        return createData;
    }
}
