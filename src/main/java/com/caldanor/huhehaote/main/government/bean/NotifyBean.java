package com.caldanor.huhehaote.main.government.bean;

/**
 * 首页通知
 */
public class NotifyBean {
}
