/*
 * Lists database entries by their YNAME in a popup and marks each row as chosen or not from a
 * parallel list of strings. Entry i is drawn selected only when dataList holds "true" at index i,
 * so dataList needs at least as many items as the entry list.
 */
package com.caldanor.huhehaote.main.government.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.main.government.bean.MyDataBaseBean;

import java.util.ArrayList;
import java.util.List;

public class PopupAdapter  extends BaseAdapter {
	private ArrayList<MyDataBaseBean.DataEntity> helpBeens = new ArrayList<>();
	private Context context;
	private ArrayList<String> dataList = new ArrayList<>();


	public PopupAdapter(Context context){
		this.context = context;
	}

	public void setData(List<MyDataBaseBean.DataEntity> helpBeens, ArrayList<String> dataList){
		// Entries are copied into the adapter's own list, but dataList is adopted by reference,
		// and no refresh is triggered here.
		this.helpBeens.clear();
		this.helpBeens.addAll(helpBeens);
		// Empties the list held before, which after an earlier setData or changeState is the
		// caller's own list object.
		this.dataList.clear();
		this.dataList = dataList;
	}

	public void changeState(ArrayList<String> dataList){

		// Swaps in new flags and redraws, e.g. {"false","true"} marks only the second row.
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return helpBeens.size();
	}

	@Override
	public Object getItem(int i) {
		return helpBeens.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		if(view == null){
			view = View.inflate(context, R.layout.item_popu, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)view.getTag();
		}

		// Any value other than "true", including null, shows the default marker.
		if("true".equals(dataList.get(i))){
			viewHolder.iv_popu_select_flag.setBackgroundResource(R.drawable.popu_select);
		}else{
			viewHolder.iv_popu_select_flag.setBackgroundResource(R.drawable.popu_default);
		}

		viewHolder.dataBase_left_tv.setText(helpBeens.get(i).getYNAME());

		return view;
	}

	static class ViewHolder {
		ImageView iv_popu_select_flag;
		TextView dataBase_left_tv;
		ImageView line;

		public ViewHolder(View view) {
			iv_popu_select_flag = (ImageView) view.findViewById(R.id.iv_popu_select_flag);
			dataBase_left_tv = (TextView) view.findViewById(R.id.dataBase_left_tv);
		}
	}
}
