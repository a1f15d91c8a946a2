package com.caldanor.huhehaote.main.common.bean;

/**
 * 天气：温度范围与天气类型（图片名）
 */
public class WeatherBean {
    private String tempRange;
    private String weatherType;

    public String getTempRange() {
        return tempRange;
    }

    public void setTempRange(String tempRange) {
        this.tempRange = tempRange;
    }

    public String getWeatherType() {
        return weatherType;
    }

    public void setWeatherType(String weatherType) {
        this.weatherType = weatherType;
    }
}
