/*
 * Shows notices as rows of name and creation time, and opens NewsDetailActivity for the tapped
 * notice, passing its name and ID. setData keeps the caller's list itself, and a null list is
 * shown as empty.
 */
package com.caldanor.huhehaote.main.government.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.bean.NoticeCountList;
import com.caldanor.huhehaote.main.government.whactivity.NewsDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class WHInfoAdapter extends BaseAdapter {
	
	private List<NoticeCountList.DataBean> helpBeens = new ArrayList<>();
	private Context context;
	
	public WHInfoAdapter(Context context){
		this.context = context;
	}
	
	public void setData(List<NoticeCountList.DataBean> helpBeens) {
		// The list is adopted by reference, so later edits to it appear on the next refresh.
		this.helpBeens = helpBeens;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list is treated as zero rows.
		return helpBeens == null ? 0 : helpBeens.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_main_news, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.tv_news_title.setText(helpBeens.get(position).getNAME());
		viewHolder.tv_news_time.setText(helpBeens.get(position).getCTIME());

		
		// The listener captures the bind-time position and is replaced on each bind, so a recycled
		// row opens the notice it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The detail screen receives the title as "infor_title" and the ID as "item_id",
				// the same keys the search adapter uses for content results.
				Intent in = new Intent(context, NewsDetailActivity.class);
				in.putExtra("infor_title", helpBeens.get(position).getNAME());
				in.putExtra("item_id", helpBeens.get(position).getID());
				context.startActivity(in);
				
			}
		});
		
		return convertView;
	}
	
	static class ViewHolder {
		TextView tv_news_title;
		TextView tv_news_time;
		
		public ViewHolder(View view) {
			tv_news_title = (TextView) view.findViewById(R.id.tv_news_title);
			tv_news_time = (TextView) view.findViewById(R.id.tv_news_time);
		}
	}
}
