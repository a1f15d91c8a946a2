package com.caldanor.huhehaote.main.user;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.caldanor.huhehaote.R;

/**
 * 头像的选择框：拍照、从相册选择、查看大图（交给 itemsOnClick 处理），取消
 */
public class PhotoPopupWindow extends PopupWindow {

    public PhotoPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = context.getLayoutInflater().inflate(R.layout.popupwindows_photo, null);
        view.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.btn_view_photo).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.btn_photo_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupAnimation);
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
    }
}
