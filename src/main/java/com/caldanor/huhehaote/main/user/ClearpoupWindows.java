package com.caldanor.huhehaote.main.user;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldanor.huhehaote.R;

/**
 * 确认弹窗：提示文字、确定（tv_clear_ok）、取消（tv_clear_cancel），可带一个"不再提示"勾选框（cb_web）
 */
public class ClearpoupWindows extends PopupWindow {

    public ClearpoupWindows(Activity context, View.OnClickListener itemsOnClick, String msg) {
        this(context, itemsOnClick, msg, null);
    }

    public ClearpoupWindows(Activity context, View.OnClickListener itemsOnClick, String msg,
                            CompoundButton.OnCheckedChangeListener checkListener) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_clear, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View view = getContentView();
        ((TextView) view.findViewById(R.id.tv_clear_msg)).setText(msg);
        view.findViewById(R.id.tv_clear_ok).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.tv_clear_cancel).setOnClickListener(itemsOnClick);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_web);
        if (checkListener != null) {
            checkBox.setOnCheckedChangeListener(checkListener);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }
}
