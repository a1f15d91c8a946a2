package com.caldanor.huhehaote.base.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 贴在目标控件右上角的数字角标；文字为空或 "0" 时隐藏
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = dip(4);
        setPadding(pad, 0, pad, 0);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        setLayoutParams(lp);
    }

    /**
     * 目标的父布局不是 FrameLayout 时，用一个 FrameLayout 在原位置包住目标
     */
    public void setTargetView(View target) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout wrapper = new FrameLayout(getContext());
            parent.addView(wrapper, index, params);
            wrapper.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            wrapper.addView(this);
        }
    }

    /**
     * 圆角（dip）背景色
     */
    public void setBackground(int radiusDip, int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dip(radiusDip));
        bg.setColor(color);
        setBackground(bg);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        setVisibility(text == null || text.length() == 0 || "0".equals(text.toString()) ? GONE : VISIBLE);
    }

    private int dip(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}
