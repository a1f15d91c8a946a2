package com.caldanor.huhehaote.main.common.view.polites;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可手势缩放、拖动的图片控件；动画（{@link Animation}）以它为对象
 */
public class GestureImageView extends ImageView {

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
