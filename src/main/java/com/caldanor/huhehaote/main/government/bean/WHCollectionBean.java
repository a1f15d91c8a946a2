package com.caldanor.huhehaote.main.government.bean;

/**
 * Answer to addFavorite: state and message ("未登录" when the user is not known).
 */
public class WHCollectionBean {
    private int state;
    private String message;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
