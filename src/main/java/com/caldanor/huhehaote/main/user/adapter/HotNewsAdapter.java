/*
 * Feeds a ListView with hot-news rows, one per HotNewsBean.ItemsEntity in itemsEntities. setData
 * swaps in a new list and calls notifyDataSetChanged, after which the list asks getCount and
 * getView for the visible rows. getView reuses inflated rows through a ViewHolder kept in the
 * view's tag. It fills the title, time, comment and like counts and an optional image, and sets a
 * click listener that opens NewsActivity for that item.
 */
package com.caldanor.huhehaote.main.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.base.view.TimeTextView;
import com.caldanor.huhehaote.main.common.NewsActivity;
import com.caldanor.huhehaote.main.user.bean.HotNewsBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HotNewsAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Starts empty so getCount returns 0 before setData runs; setData then replaces this reference
	 * with the caller's own list rather than copying it.
	 */
	private ArrayList<HotNewsBean.ItemsEntity> itemsEntities = new ArrayList<>();

	public HotNewsAdapter(Context context) {
		this.context = context;
	}

	public void setData(ArrayList<HotNewsBean.ItemsEntity> itemsEntities) {
		this.itemsEntities = itemsEntities;
		notifyDataSetChanged();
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
		// The id is just the row position, so it follows the row's place in the list, not the
		// item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no row is free to recycle: one is inflated and its child views
		// are cached in a ViewHolder on the tag, so later binds skip findViewById.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.home_msg_news_of_day_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// final so the row click listener captures this row's item; the listener is set again on
		// every bind, so a recycled row opens the item it now shows.
		final HotNewsBean.ItemsEntity bean = itemsEntities.get(position);
		//设置不显示 是否置顶
		holder.home_msg_news_day_item_top.setVisibility(View.GONE);
		holder.home_msg_news_day_item_title.setText(bean.getTitle());//标题
		holder.home_msg_news_day_item_time.setTime(bean.getCreateTime());//创建时间
		// Concatenating with "" turns each count into its text form before it is shown.
		holder.home_msg_news_day_item_comment.setText(bean.getCommentCount() + "");//评论数量
		holder.home_msg_news_day_item_praise.setText(bean.getLikeCount() + "");
		// The image loads only when isBlank returns false for the URL. Both branches set
		// visibility, so a recycled row never keeps the previous item's image state.
		if (!StringUtils.isBlank(bean.getImgUrl())) {
			holder.home_msg_news_day_item_img.setVisibility(View.VISIBLE);
			Picasso.with(context).load("http://zwfw.municipal.example/hs" + bean.getImgUrl())
					.placeholder(R.drawable.list_default).error(R.drawable.list_default).into(holder.home_msg_news_day_item_img);
		} else {
			holder.home_msg_news_day_item_img.setVisibility(View.GONE);
		}
		holder.home_msg_news_day_item_praise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击点赞
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转内容页
				Intent intent = new Intent(context, NewsActivity.class);
				intent.putExtra("id", bean.getNewsId() + "");
				intent.putExtra("type", "news");
				String url = "http://www.newsportal.example/appsTest/news/news.html?id=" + bean.getNewsId();
				intent.putExtra("loadUrl", url);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Holds the six child views of one row, looked up once when the row is inflated.
	 */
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
