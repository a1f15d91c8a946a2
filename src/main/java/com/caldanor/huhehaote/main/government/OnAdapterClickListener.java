package com.caldanor.huhehaote.main.government;

import android.view.View;

/**
 * adapter的点击回调接口
 *
 */
public interface OnAdapterClickListener<T> {

    /**
     *@param view  点击的view
     *@param o     点击的数据
     */
    void onAdapterClick(View view, T o);
}
