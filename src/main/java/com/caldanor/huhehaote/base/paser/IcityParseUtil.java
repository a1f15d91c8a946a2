package com.caldanor.huhehaote.base.paser;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.utils.ToastUtil;

/**
 * 把接口返回的内容换算成 Constants.ResponStatus 中的结果码
 */
public class IcityParseUtil {
    /** 账号已在其他设备登录：{"error":{"code":"704"}}，换算成 RESPONSE_ACCOUNT_ERROR */
    private static final String ERROR_ACCOUNT = "704";

    private final Context context;
    private final boolean isToast;

    public IcityParseUtil(Context context) {
        this(context, true);
    }

    public IcityParseUtil(Context context, boolean isToast) {
        this.context = context;
        this.isToast = isToast;
    }

    /**
     * 旧接口：空内容为无数据（列表为空时照常成功，由调用方显示"无结果"）；{"error":{"code":..,"error":..}} 中 token 错误需刷新 token，
     * 704 为账号在其他设备登录，其余错误与数据一样交给调用方（调用方自己读取 error）
     */
    public int parseData(String response) {
        if (TextUtils.isEmpty(response) || TextUtils.isEmpty(response.trim())) {
            return Constants.ResponStatus.RESPONSE_NULL;
        }
        Object json;
        try {
            json = JSON.parse(response);
        } catch (Exception e) {
            toast(context.getString(R.string.common_error_server));
            return Constants.ResponStatus.RESPONSE_SERVER_ERROR;
        }
        if (json instanceof JSONObject && ((JSONObject) json).containsKey("error")) {
            return parseError((JSONObject) json);
        }
        return Constants.ResponStatus.RESPONSE_SUCCESS;
    }

    /**
     * 新接口：{"state":"1","result":[..]}，state 为 "1" 时成功
     */
    public int parseNewData(String response) {
        int code = parseData(response);
        if (code != Constants.ResponStatus.RESPONSE_SUCCESS || response.trim().startsWith("[")) {
            return code;
        }
        JSONObject json = JSON.parseObject(response);
        if (json.containsKey("error")) {
            toast(json.getJSONObject("error").getString("error"));
            return Constants.ResponStatus.RESPONSE_FAILURE;
        }
        if ("1".equals(json.getString("state"))) {
            return Constants.ResponStatus.RESPONSE_SUCCESS;
        }
        toast(json.getString("message"));
        return Constants.ResponStatus.RESPONSE_FAILURE;
    }

    private int parseError(JSONObject json) {
        Object error = json.get("error");
        String code = error instanceof JSONObject ? ((JSONObject) error).getString("code") : null;
        if (Constants.ResponCode.ERROR_TOKEN.equals(code) || Constants.ResponCode.ERROR_TOKEN_1.equals(code)
                || Constants.ResponCode.ERROR_TOKEN_2.equals(code)) {
            return Constants.ResponStatus.RESPONSE_TOKEN_ERROR;
        }
        if (ERROR_ACCOUNT.equals(code)) {
            return Constants.ResponStatus.RESPONSE_ACCOUNT_ERROR;
        }
        if (Constants.ResponCode.ERROR_BLANK.equals(code)) {
            return Constants.ResponStatus.RESPONSE_NULL;
        }
        return Constants.ResponStatus.RESPONSE_SUCCESS;
    }

    private void toast(String msg) {
        if (isToast && !TextUtils.isEmpty(msg)) {
            ToastUtil.showShortToast(context, msg);
        }
    }
}
