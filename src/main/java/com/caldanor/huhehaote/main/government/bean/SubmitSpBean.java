package com.caldanor.huhehaote.main.government.bean;

/**
 * Answer to submitSP (an online declaration): state 1 when it was accepted, 0 when not.
 */
public class SubmitSpBean {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
