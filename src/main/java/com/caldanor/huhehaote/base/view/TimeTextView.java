package com.caldanor.huhehaote.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.caldanor.huhehaote.base.utils.CommomUtils;

/**
 * 显示相对时间（刚刚、几分钟前、昨天……）的 TextView
 */
public class TimeTextView extends TextView {

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param time 毫秒时间
     */
    public void setTime(double time) {
        setText(CommomUtils.DoubleToDate(time));
    }
}
