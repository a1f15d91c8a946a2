package com.caldanor.huhehaote.base.view;

import android.content.Context;

/**
 * 消息分类上的未读数角标
 */
public class MsgBadgeView extends BadgeView {

    public MsgBadgeView(Context context) {
        super(context);
    }
}
