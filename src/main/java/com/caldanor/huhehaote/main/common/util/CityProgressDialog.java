package com.caldanor.huhehaote.main.common.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 请稍候弹框
 */
public class CityProgressDialog extends ProgressDialog {

    public CityProgressDialog(Context context) {
        super(context);
    }
}
