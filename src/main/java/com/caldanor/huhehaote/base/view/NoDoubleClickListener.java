package com.caldanor.huhehaote.base.view;

import android.view.View;

import com.caldanor.huhehaote.base.constants.Constants;

/**
 * 防止重复点击：两次点击间隔不足 MIN_CLICK_DELAY_TIME 时忽略
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > Constants.MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
