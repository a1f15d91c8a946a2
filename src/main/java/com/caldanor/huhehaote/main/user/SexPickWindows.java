package com.caldanor.huhehaote.main.user;

import android.widget.PopupWindow;

/**
 * 性别选择框
 */
public class SexPickWindows extends PopupWindow {
}
