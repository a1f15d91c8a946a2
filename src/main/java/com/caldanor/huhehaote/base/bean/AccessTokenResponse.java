/*
 * Carries a token grant: the access token, its scope, an expiry count, a device token and a
 * loosely typed state, each with a plain getter and setter.
 */
package com.caldanor.huhehaote.base.bean;

public class AccessTokenResponse{

	/**
	 * 获取令牌
	 */
    private String access_token;
    private String scope;
    /**
     * Typed as Object, so it keeps whatever value is set, and callers must check its runtime type
     * before casting.
     */
    private Object state;
    /**
     * Stays 0 after the empty constructor until setExpires_in runs, and this class fixes no unit
     * for it.
     */
    private long expires_in;
    private String device_token;

    public AccessTokenResponse() {

    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public Object getState() {
        return state;
    }

    public void setState(Object state) {
        this.state = state;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    public String getDevice_token() {
        return device_token;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }
}
