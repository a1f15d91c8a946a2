package com.caldanor.huhehaote.main.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.base.view.TimeTextView;
import com.caldanor.huhehaote.main.news.bean.HomeMsgNewsOfDayBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 资讯列表 adapter。搜索模式下不显示置顶标记，点击由列表自己处理
 */
public class HomeMsgNewsOfDayAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HomeMsgNewsOfDayBean.ItemsEntity> itemsEntities = new ArrayList<>();
	private boolean isSearch = false;

	public HomeMsgNewsOfDayAdapter(Context context, String type) {
		this.context = context;
	}

	public void setSearch(boolean search) {
		isSearch = search;
	}

	public void setData(ArrayList<HomeMsgNewsOfDayBean.ItemsEntity> itemsEntities) {
		this.itemsEntities = itemsEntities;
	}

	@Override
	public int getCount() {
		return itemsEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return itemsEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.home_msg_news_of_day_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HomeMsgNewsOfDayBean.ItemsEntity bean = itemsEntities.get(position);
		holder.home_msg_news_day_item_top.setVisibility(!isSearch && bean.getIsTop() == 1 ? View.VISIBLE : View.GONE);
		holder.home_msg_news_day_item_title.setText(bean.getTitle());
		holder.home_msg_news_day_item_time.setTime(bean.getCreateTime());
		holder.home_msg_news_day_item_comment.setText(bean.getCommentCount() + "");
		holder.home_msg_news_day_item_praise.setText(bean.getLikeCount() + "");
		if (!StringUtils.isBlank(bean.getImgUrl())) {
			holder.home_msg_news_day_item_img.setVisibility(View.VISIBLE);
			Picasso.with(context).load("http://service-portal.example/hs" + bean.getImgUrl())
					.placeholder(R.drawable.list_default).error(R.drawable.list_default).into(holder.home_msg_news_day_item_img);
		} else {
			holder.home_msg_news_day_item_img.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView home_msg_news_day_item_title;
		TextView home_msg_news_day_item_top;
		TextView home_msg_news_day_item_comment;
		TextView home_msg_news_day_item_praise;
		TimeTextView home_msg_news_day_item_time;
		ImageView home_msg_news_day_item_img;

		public ViewHolder(View view) {
			home_msg_news_day_item_top = (TextView) view.findViewById(R.id.home_msg_news_day_item_top);
			home_msg_news_day_item_img = (ImageView) view.findViewById(R.id.home_msg_news_day_item_img);
			home_msg_news_day_item_title = (TextView) view.findViewById(R.id.home_msg_news_day_item_title);
			home_msg_news_day_item_time = (TimeTextView) view.findViewById(R.id.home_msg_news_day_item_time);
			home_msg_news_day_item_comment = (TextView) view.findViewById(R.id.home_msg_news_day_item_comment);
			home_msg_news_day_item_praise = (TextView) view.findViewById(R.id.home_msg_news_day_item_praise);
		}
	}
}
