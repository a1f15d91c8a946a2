/*
 * Shows a user's evaluations as a RecyclerView list, one row per EvaluateBean.DataBean passed in
 * through setData. Binding a row fills the date, application name, organisation name and
 * organisation id straight away. The star ratings and the evaluation text sit in a detail panel
 * that starts hidden. Tapping the row header fills that panel and shows it, and a second tap hides
 * it again.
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
import com.caldanor.huhehaote.main.user.bean.EvaluateBean;
import com.caldanor.huhehaote.main.user.view.StarBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyEvaluateAdapter extends RecyclerView.Adapter {


    private Context mContext;
    /**
     * Held by reference, not copied, and null until setData runs, so setData must be called before
     * the RecyclerView asks for a count or binds a row.
     */
    private List<EvaluateBean.DataBean> businessList;
    private int tag = 0;
    public MyEvaluateAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<EvaluateBean.DataBean> data) {
        businessList = null;
        businessList = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context rather than mContext. Passing parent with
        // attachToRoot false gives the row its layout params without adding it to parent, since
        // RecyclerView adds rows itself.
        View view = LayoutInflater.from(MyApplication.get())
                .inflate(R.layout.my_evaluate_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder holder1 = (ViewHolder) holder;
        final EvaluateBean.DataBean bean = businessList.get(position);
        // CREATOR_DATE must be non-null; getTimeData turns its milliseconds into a yyyy-MM-dd
        // string.
        holder1.time.setText(getTimeData(bean.getCREATOR_DATE().getTime()));
        holder1.title.setText(bean.getAPPLY_NAME());
        holder1.section.setText(bean.getSERVICE_ORG_NAME());
        holder1.number.setText(bean.getSERVICE_ORG_ID());
        // Hiding the panel on every bind means each newly bound row starts collapsed, even when
        // the holder last showed an expanded row.
        holder1.evalute.setVisibility(View.GONE);
        // The listener captures this bind's holder and bean, so a tap reads the ratings of the row
        // currently bound.
        holder1.evaluateRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visibility serves as the expanded flag: GONE means collapsed, so this branch
                // fills the ratings and content, then expands.
                if (holder1.evalute.getVisibility() == View.GONE) {
                    holder1.evalute.setVisibility(View.VISIBLE);
                    // Appending "0" multiplies each level by ten, and an empty level parses as 0
                    // instead of throwing; dividing by 30 undoes the factor. For levels "4", "5" and
                    // "3": (40 + 50 + 30) / 30 = 4. Integer division truncates.
                    int all = (Integer.parseInt(bean.getTIME_STAR_LEVEL() + "0") + Integer.parseInt(bean.getMAJOR_STAR_LEVEL() + "0") + Integer.parseInt(bean.getQUALITY_STAR_LEVEL() + "0")) / 30;
                    // With levels 5, 5 and 4, the overall bar gets 140 / 30 = 4.
                    holder1.allBar.setStarMark(all);
                    // The time level is parsed without the appended 0, so this check keeps an
                    // empty level from throwing NumberFormatException.
                    if (!"".equals(bean.getTIME_STAR_LEVEL())) {
                        holder1.timeBar.setStarMark(Integer.parseInt(bean.getTIME_STAR_LEVEL()));
                        // Major and quality use the append-0-then-divide-by-10 form, so "4" gives
                        // 40 / 10 = 4 and an empty level gives 0.
                        holder1.majorBar.setStarMark(Integer.parseInt(bean.getMAJOR_STAR_LEVEL() + "0") / 10);
                        holder1.qualityBar.setStarMark(Integer.parseInt(bean.getQUALITY_STAR_LEVEL() + "0") / 10);
                    }
                    holder1.content.setText(bean.getEVALUATE_CONTENT());
                } else {
                    holder1.evalute.setVisibility(View.GONE);
                    tag = 0;
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return businessList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView replayContent;
        TextView time;
        TextView content;
        TextView number;
        TextView section;
        StarBar allBar;
        StarBar qualityBar;
        StarBar timeBar;
        StarBar majorBar;
        RelativeLayout evalute;
        RelativeLayout evaluateRl;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.business_tv);
            time = (TextView) itemView.findViewById(R.id.evaluate_time);
            content = (TextView) itemView.findViewById(R.id.evaluate_content);
            number = (TextView) itemView.findViewById(R.id.evaluate_number);
            section = (TextView) itemView.findViewById(R.id.evalute_section);
            allBar = (StarBar) itemView.findViewById(R.id.evaluate_all_bar);
            // Each of the four bars is set to integer marks and made non-clickable; they get their
            // values only from the click handler.
            allBar.setIntegerMark(true);
            allBar.setClickable(false);
            qualityBar = (StarBar) itemView.findViewById(R.id.evaluate_quality_bar);
            qualityBar.setIntegerMark(true);
            qualityBar.setClickable(false);
            timeBar = (StarBar) itemView.findViewById(R.id.evaluate_time_bar);
            timeBar.setIntegerMark(true);
            timeBar.setClickable(false);
            majorBar = (StarBar) itemView.findViewById(R.id.evaluate_major_bar);
            majorBar.setIntegerMark(true);
            majorBar.setClickable(false);
            evalute = (RelativeLayout) itemView.findViewById(R.id.evalute_rl);
            evaluateRl = (RelativeLayout) itemView.findViewById(R.id.evaluate_rl1);
        }
    }

    /**
     * Builds a new SimpleDateFormat on each call and formats in the device's default time zone, so
     * the shown day depends on that zone.
     */
    private String getTimeData(long timestamp) {
        Date date = new Date(timestamp);// 将时间戳转为时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 设置要转换的时间格式
        String createData = sdf.format(date);
        return createData;
    }
}
