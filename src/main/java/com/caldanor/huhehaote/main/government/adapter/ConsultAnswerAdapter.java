/*
 * Shows a consultation or complaint thread: the first row is the question and each later row is a
 * reply. getView picks the row icon from the position and, for row 0, from the item's type. It
 * then fills name, content and creation time. Rows are reused through a ViewHolder stored as the
 * tag.
 */
package com.caldanor.huhehaote.main.government.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.utils.CommomUtils;
import com.caldanor.huhehaote.base.view.TimeTextView;
import com.caldanor.huhehaote.main.government.bean.ConsultAnswersBean;

import java.util.ArrayList;
import java.util.List;

public class ConsultAnswerAdapter extends BaseAdapter{

    private Context context;
    private List<ConsultAnswersBean.Answer> datas=new ArrayList<>();

    /**
     * Keeps the caller's list by reference; a null list makes getCount throw.
     */
    public ConsultAnswerAdapter(Context context, List<ConsultAnswersBean.Answer> object) {
        this.context = context;
        this.datas=object;
    }

    /**
     * Replaces the list without notifyDataSetChanged, so the caller must refresh the view.
     */
    public void setData(ArrayList<ConsultAnswersBean.Answer> object){
        datas=object;
    }
    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.consult_answer_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommomUtils.getScreenW(context);
        ConsultAnswersBean.Answer answer=datas.get(position);
        if(position==0){
            // getType is called on the value, so a null type on the first item throws; any type
            // other than "complain" gets the consult icon.
            if(answer.getType().equals("complain")){
                //投诉
                holder.questionIcon.setImageResource(R.drawable.my_complain);
            } else {
                //咨询
                holder.questionIcon.setImageResource(R.drawable.consult_ask);
            }
            // The question row shows the divider only when at least one reply follows; with a
            // single item no call here changes the divider.
            if(getCount()>1){
                holder.listDivider.setVisibility(View.VISIBLE);
            }
        } else {
            //回复
            holder.questionIcon.setImageResource(R.drawable.consult_answer);
            holder.listDivider.setVisibility(View.VISIBLE);
        }
        // The question row also takes its heading from getAnswerName.
        holder.titleView.setText(answer.getAnswerName());
        holder.contentView.setText(answer.getContent());
        holder.timeView.setTime(answer.getCreateTime());
        return convertView;
    }
    static class ViewHolder {
        ImageView questionIcon;
        TextView titleView;
        TimeTextView timeView;
        TextView contentView;
        View listDivider;

        public ViewHolder(View convertView) {
            questionIcon = (ImageView) convertView.findViewById(R.id.question_icon);
            titleView = (TextView) convertView.findViewById(R.id.question_title);
            timeView = (TimeTextView) convertView.findViewById(R.id.question_time);
            contentView = (TextView) convertView.findViewById(R.id.question_content);
            listDivider=convertView.findViewById(R.id.list_divider);
        }

    }
}
