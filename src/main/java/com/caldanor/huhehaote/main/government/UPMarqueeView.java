package com.caldanor.huhehaote.main.government;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 向上滚动的跑马灯：每隔 FLIP_INTERVAL 毫秒换下一条
 */
public class UPMarqueeView extends ViewFlipper {
    private static final int FLIP_INTERVAL = 3000;

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(500);
        return a;
    }

    /**
     * 换成新的条目并重新开始滚动；只有一条时不滚动
     */
    public void setViews(List<View> views) {
        stopFlipping();
        removeAllViews();
        for (View v : views) {
            addView(v);
        }
        if (views.size() > 1) {
            startFlipping();
        }
    }
}
