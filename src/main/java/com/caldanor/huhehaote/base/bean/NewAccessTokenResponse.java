/*
 * Wraps a list of token grants on top of BaseBean, and result stays null until setResult is
 * called.
 */
package com.caldanor.huhehaote.base.bean;

import java.util.List;

public class NewAccessTokenResponse extends BaseBean{
    List<AccessTokenResponse> result;

    public List<AccessTokenResponse> getResult() {
        return result;
    }

    public void setResult(List<AccessTokenResponse> result) {
        this.result = result;
    }
}
