/*
 * Lists the materials an online application needs, one row per material, and lets the user attach
 * each one as a photo from the camera or gallery, or as an entry picked from a data popup, or tick
 * it for submission. The hosting context must be an OnlineUploadActivity: row clicks write into
 * its materialsFile list and choseNum counter and call its removeFile and removePic methods. Photo
 * requests are started on that activity with startActivityForResult, so the results land there.
 * Each row's state lives on its bean (selected, pic, change). The data, submit and delete clicks
 * update the bean and call notifyDataSetChanged, so getView repaints the row from that state.
 */
package com.caldanor.huhehaote.main.government.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.utils.BitmapUtil;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.government.DataPopupWindow;
import com.caldanor.huhehaote.main.government.PhotoPopupWindow2;
import com.caldanor.huhehaote.main.government.bean.MyDataBaseBean;
import com.caldanor.huhehaote.main.government.bean.OnlineAccessory;
import com.caldanor.huhehaote.main.government.whactivity.OnlineUploadActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class OnlineAccessoryAdapter extends BaseAdapter {
	
	/**
	 * Public row list; setData copies entries into it, while upDataView replaces it with the
	 * caller's list object.
	 */
	public ArrayList<OnlineAccessory.DataBean.MaterialsBean> helpBeens = new ArrayList<>();
	private Context context;
	/**
	 * Layout used as the anchor when showing the photo and data popups.
	 */
	private RelativeLayout view;
	/**
	 * Row index of the last upload tap, set before the photo menu opens; public so code outside
	 * the adapter can read it.
	 */
	public int clickPos;
	/* 图片名称 */
	public String IMAGE_FILE_NAME = "";
	private String CROP_IMAGE_NAME = "";
	/* 请求码 */
	private static int CAMERA_REQUEST_CODE = 1;
	/**
	 * Gallery results come back under 2 and camera results under CAMERA_REQUEST_CODE, 1, so the
	 * activity can tell them apart.
	 */
	private static int GALLERY_REQUEST_CODE = 2;
	private static int CROP_REQUEST_CODE = 3;
	
	/**
	 * Display mode set by setState; when it is 1, the submit checkbox of each unselected row is
	 * drawn checked.
	 */
	private int flag;
	/**
	 * Kept as a field because itemsOnClick dismisses it, so the upload click that creates it must
	 * come before any menu button click.
	 */
	private PhotoPopupWindow2 menuWindow;
	private DataPopupWindow dataWindow;
	
	/**
	 * Stores the display mode and resets the activity's pending count to the row count; each data
	 * pick then lowers it by one, e.g. 5 rows and 2 picks leave choseNum at 3.
	 */
	public void setState(int i) {
		flag = i;
		((OnlineUploadActivity) context).choseNum = helpBeens.size();
		notifyDataSetChanged();
	}
	public void setData(ArrayList<OnlineAccessory.DataBean.MaterialsBean> helpBeens) {
		this.helpBeens.clear();
		this.helpBeens.addAll(helpBeens);
		int size = helpBeens.size();
		// Clears the selected flag on each passed bean; addAll copied references, so these are the
		// same beans the adapter now holds.
		for (int i = 0; i < size; i++) {
			helpBeens.get(i).setSelected(false);
		}
		notifyDataSetChanged();
	}
	
	public void upDataView(ArrayList<OnlineAccessory.DataBean.MaterialsBean> helpBeen){
		// The adapter now shares the caller's list object, so later changes to it show on the next
		// refresh.
		this.helpBeens = helpBeen;
		notifyDataSetChanged();
	}
	public OnlineAccessoryAdapter(Context context,RelativeLayout view) {
		this.context = context;
		this.view = view;
	}
	
	
	@Override
	public int getCount() {
		return helpBeens.size();
	}
	
	@Override
	public Object getItem(int position) {
		return helpBeens.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Shared with setImg, which paints through whichever holder getView last assigned here.
	 */
	ViewHolder viewHolder = null;
	private Intent imageIntent;
	private Intent photoIntent;
	
	
	/**
	 * Set to 1 when a submit toggle checks a row and back to 0 when it unchecks one.
	 */
	private int num = 0;
	
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Views are recycled, so convertView may carry a holder whose widgets still show another
		// row's state; everything below rewrites them.
		viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_online, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final OnlineAccessory.DataBean.MaterialsBean bean = helpBeens.get(position);
		//设置名字
		viewHolder.tv_invalute_user_name.setText(bean.getNAME());

		
		// In mode 1 the submit checkbox starts checked; the selected-row check further down can
		// still turn it back to unchecked.
		if (flag == 1) {
			setImg(true);
		}
		// 上传照片
		viewHolder.iv_upload.setTag(position);
		// The position stored as the tag is read back at click time, so the listener acts on the
		// row this view is currently bound to.
		viewHolder.iv_upload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pos = (int) v.getTag();
				clickPos = pos;
				// The menu's take-photo and pick-photo buttons are handled by itemsOnClick.
				menuWindow = new PhotoPopupWindow2((Activity) context, itemsOnClick);
				menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		
		});
		
		// 选择资料
		viewHolder.iv_select.setTag(position);
		viewHolder.iv_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pos = (int) v.getTag();
				
				// The popup calls saveData with the entry the user chose; only then does the row
				// change.
				dataWindow = new DataPopupWindow((Activity) context, new DataPopupWindow.DataChange() {
					@Override
					public void saveData(MyDataBaseBean.DataEntity dataEntity) {
						OnlineAccessory.DataBean.MaterialsBean itemBean = helpBeens.get(pos);
						itemBean.setSelected(true);   //设置成上传文件状态,
						// pic false marks an attached data entry, so the delete click removes it
						// with removeFile instead of removePic.
						itemBean.setPic(false); //根据该类型区分文件还是图片
						helpBeens.set(pos,itemBean);
						// The activity receives a map with keys "code" (the material code) and
						// "data" (the chosen entry).
						HashMap<String,Object> datas = new HashMap<>();
						datas.put("code",itemBean.getMATERIAL_CODE());
						datas.put("data",dataEntity);
						((OnlineUploadActivity) context).materialsFile.add(datas);
						((OnlineUploadActivity) context).choseNum = (((OnlineUploadActivity) context).choseNum) - 1 ;
						notifyDataSetChanged();
					}
				});
				
				dataWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
				
				
			}
		});
		
		//提交状态
		viewHolder.window_submit.setTag(position);
		viewHolder.window_submit.setOnClickListener(new View.OnClickListener() {
			
			// One map per listener instance, created when getView builds the listener and reused
			// on each of its clicks.
			HashMap<String,Object> datas = new HashMap<>();
			@Override
			public void onClick(View v) {
				int pos = (int) v.getTag();
				// The row's own change state decides whether this click checks or unchecks it.
				if(!helpBeens.get(pos).isChange()){
					OnlineAccessory.DataBean.MaterialsBean itemBean = helpBeens.get(pos);
					helpBeens.set(pos,itemBean);
					itemBean.setChange(true);
					// The key is the position plus "pos", e.g. row 3 gives "3pos"; the uncheck
					// branch removes by the same key.
					datas.put("code",pos+"pos");
					datas.put("data","");
					((OnlineUploadActivity) context).materialsFile.add(datas);
					notifyDataSetChanged();
					num = 1;
				}else{
					OnlineAccessory.DataBean.MaterialsBean itemBean = helpBeens.get(pos);
					itemBean.setChange(false);
					((OnlineUploadActivity)context).removeFile(pos+"pos");
					helpBeens.set(pos,itemBean);
					notifyDataSetChanged();
					num = 0;
				}
			}
		});

		
		//移除文件或者图片
		viewHolder.iv_item_online_delete.setTag(position);
		viewHolder.iv_item_online_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pos = (int) v.getTag();
				OnlineAccessory.DataBean.MaterialsBean itemBean = helpBeens.get(pos);
				// Returns the row to its unattached state and asks the activity to drop the
				// attachment by material code, choosing removePic or removeFile from the pic flag
				// set when it was attached.
				itemBean.setSelected(false);
				boolean ispPic = itemBean.isPic();
				if(ispPic){
					((OnlineUploadActivity) context).removePic(itemBean.getMATERIAL_CODE());
				}else{
					((OnlineUploadActivity) context).removeFile(itemBean.getMATERIAL_CODE());
				}
				helpBeens.set(pos,itemBean);
				
				notifyDataSetChanged();
			}
		});
		
		//一系列的状态判断
		if (bean.isChange()) {
			// The checkbox shows checked if the row was toggled on or flag is 1, otherwise
			// unchecked; a selected row is overridden to unchecked further down.
			viewHolder.submit_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ck_selected));
		} else {
			if (flag == 1) {
				viewHolder.submit_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ck_selected));
			} else {
				viewHolder.submit_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ck_not_selected));
			}
		}
		
		if(bean.isSelected()){
			viewHolder.iv_item_online_delete.setVisibility(View.VISIBLE);
			viewHolder.iv_select.setImageDrawable(context.getResources().getDrawable(R.drawable.defalt_bg));
			RelativeLayout.LayoutParams params =
					(RelativeLayout.LayoutParams) viewHolder.iv_select.getLayoutParams();
			// addRule replaces the earlier anchor for LEFT_OF, so a recycled row switches cleanly
			// between sitting left of the delete icon and left of the upload icon.
			params.addRule(RelativeLayout.LEFT_OF, R.id.iv_item_online_delete);
			viewHolder.iv_select.setLayoutParams(params);
			// Worked case: with flag 1, a row that has an attachment still shows an unchecked box,
			// because this line runs after the checks above.
			viewHolder.submit_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ck_not_selected));
			// Once something is attached, the upload button is hidden and only delete is offered.
			viewHolder.iv_upload.setVisibility(View.GONE);
		}else {
			viewHolder.iv_item_online_delete.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params =
					(RelativeLayout.LayoutParams) viewHolder.iv_select.getLayoutParams();
			params.addRule(RelativeLayout.LEFT_OF, R.id.iv_item_online_upload);
			viewHolder.iv_select.setLayoutParams(params);
			viewHolder.iv_select.setImageDrawable(context.getResources().getDrawable(R.drawable.onlineupselect));
			viewHolder.iv_upload.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
	
	//照相获取图片
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			// menuWindow must be non-null here; it is set by the upload click that opened this
			// menu.
			menuWindow.dismiss();
			switch (v.getId()) {
				case R.id.btn_take_photo:
					/* 调用拍照 */
					photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// Without external storage there is nowhere to write the photo, so a toast is
					// shown and no camera is started.
					if (BitmapUtil.hasSdcard()) {
						// The name is the current time in milliseconds plus ".jpg", placed under
						// TEMP_IMG_PATH and kept in the public IMAGE_FILE_NAME field, where code
						// outside the adapter can read it.
						IMAGE_FILE_NAME = System.currentTimeMillis() + ".jpg";
						// EXTRA_OUTPUT makes the camera app save the full image to that file
						// rather than returning only a thumbnail.
						photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Constants.TEMP_IMG_PATH, IMAGE_FILE_NAME)));
						((Activity) context).startActivityForResult(photoIntent, CAMERA_REQUEST_CODE);
					} else {
						ToastUtil.showLongToast(context, "手机无存储器，无法存储图片");
					}
					break;
				case R.id.btn_pick_photo:
					/* 系统相册 */
					imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
					// Restricts the picker to images; the result goes to the activity under
					// GALLERY_REQUEST_CODE.
					imageIntent.setType("image/*");
					imageIntent.setAction(Intent.ACTION_GET_CONTENT);
					((Activity) context).startActivityForResult(imageIntent, GALLERY_REQUEST_CODE);
					break;
				default:
					break;
			}
			
		}
	};
	/**
	 * Caches the row's views so findViewById runs only when a row is first inflated.
	 */
	static class ViewHolder {
		ImageView iv_upload;
		ImageView iv_select;
		LinearLayout window_submit;
		ImageView submit_img;
		TextView tv_invalute_user_name;
		ImageView iv_item_online_delete;
		TextView tv_window;
		
		public ViewHolder(View view) {
			iv_upload = (ImageView) view.findViewById(R.id.iv_item_online_upload);
			iv_select = (ImageView) view.findViewById(R.id.iv_item_online_select);
			window_submit = (LinearLayout) view.findViewById(R.id.window_submit);
			submit_img = (ImageView) view.findViewById(R.id.submit_img);
			tv_invalute_user_name = (TextView) view.findViewById(R.id.tv_invalute_user_name);
			iv_item_online_delete = (ImageView) view.findViewById(R.id.iv_item_online_delete);
		}
	}
	/**
	 * Only acts when passed true.
	 */
	private void setImg(Boolean flag){
		// Acts on the viewHolder field, so it only affects the row getView is binding at the time
		// of the call.
		if(flag){
			viewHolder.submit_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ck_selected));
		}
	}
}
