/*
 * Shows search results as rows with title, publish time and department, and opens a detail screen
 * when a row is tapped. The TYPE field picks the target: "content" results open
 * NewsDetailActivity, and every other type opens InvestmentDetailActivity with extra fields. The
 * adapter holds the caller's list directly, so setData with null is allowed and yields an empty
 * list.
 */
package com.caldanor.huhehaote.main.government.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.bean.SearchBean;
import com.caldanor.huhehaote.main.government.whactivity.InvestmentDetailActivity;
import com.caldanor.huhehaote.main.government.whactivity.NewsDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchListAdapter extends BaseAdapter {


	private List<SearchBean.DataBean> helpBeens = new ArrayList<>();
	private Context context;

	public SearchListAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<SearchBean.DataBean> helpBeens) {
		// No copy is made; the adapter reads the caller's list on every bind.
		this.helpBeens = helpBeens;
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view shows nothing rather than failing.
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
			convertView = View.inflate(context, R.layout.item_newsearch, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}


		// Each result fills title, time and department, with fixed text prefixes on the time and
		// department.
		if ("content".equals(helpBeens.get(position).getTYPE())) {
			viewHolder.tv_search_title.setText(helpBeens.get(position).getTNAME());
			viewHolder.tv_news_time.setText("发布时间：" + helpBeens.get(position).getTIME());
			viewHolder.tv_search_app.setText("所属部门" + helpBeens.get(position).getWEBSITETYPE());
		} else {
			viewHolder.tv_search_title.setText(helpBeens.get(position).getTNAME());
			viewHolder.tv_news_time.setText("发布时间：" + helpBeens.get(position).getTIME());
			viewHolder.tv_search_app.setText("所属部门" + helpBeens.get(position).getWEBSITETYPE());
		}

		// A new listener is set on every bind and captures this position, so a recycled row always
		// opens the result it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// equals is called on the literal, so a null TYPE falls to the investment branch.
				if ("content".equals(helpBeens.get(position).getTYPE())) {

					Intent in = new Intent(context, NewsDetailActivity.class);
					in.putExtra("infor_title", helpBeens.get(position).getTNAME());
					in.putExtra("item_id", helpBeens.get(position).getID());
					context.startActivity(in);

				} else {
					Intent intent = new Intent(context, InvestmentDetailActivity.class);
					// The investment screen gets flag "2" and iscollection "0", the result's ID
					// under both "id" and "item_name", and its REGION_CODE under "code".
					intent.putExtra("flag", "2");
					intent.putExtra("id", helpBeens.get(position).getID());
					intent.putExtra("title", helpBeens.get(position).getTNAME());
					intent.putExtra("item_name", helpBeens.get(position).getID());
					intent.putExtra("code", helpBeens.get(position).getREGION_CODE());
					intent.putExtra("iscollection", "0");
					context.startActivity(intent);
				}
			}
		});

		return convertView;
	}

	/**
	 * Caches the three text views so lookups happen once per inflated row.
	 */
	static class ViewHolder {
		TextView tv_news_time;
		TextView tv_search_app;
		TextView tv_search_title;

		public ViewHolder(View view) {
			tv_news_time = (TextView) view.findViewById(R.id.tv_news_time);
			tv_search_app = (TextView) view.findViewById(R.id.tv_search_app);
			tv_search_title = (TextView) view.findViewById(R.id.tv_search_title);
		}
	}
}
