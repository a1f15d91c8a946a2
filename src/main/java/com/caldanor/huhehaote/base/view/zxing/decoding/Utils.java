package com.caldanor.huhehaote.base.view.zxing.decoding;

import com.caldanor.huhehaote.base.app.MyApplication;

/**
 * 尺寸换算
 */
public class Utils {

    public static int dip2px(int dip) {
        float density = MyApplication.get().getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
