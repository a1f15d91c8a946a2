package com.caldanor.huhehaote.main.user;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.caldanor.huhehaote.R;

/**
 * 性别选择框：男（rbut_man）、女（rbut_woman）、确定（but_ok），点击交给 itemsOnClick
 */
public class SexPickWindows extends PopupWindow {

    public SexPickWindows(Activity context, View.OnClickListener itemsOnClick) {
        super(context.getLayoutInflater().inflate(R.layout.popupwindows_sexpick, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        view.findViewById(R.id.rbut_man).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.rbut_woman).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.but_ok).setOnClickListener(itemsOnClick);
    }
}
