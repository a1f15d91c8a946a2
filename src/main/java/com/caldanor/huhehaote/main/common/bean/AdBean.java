package com.caldanor.huhehaote.main.common.bean;

import java.io.Serializable;

/**
 * 启动广告
 */
public class AdBean implements Serializable {
}
