package com.pellatro.sdk.entity.net;

import com.pellatro.sdk.config.HttpConfig;

import org.json.JSONObject;

/**
 * One answer of the SDK's server: its code, its message and its data.
 */
public class BaseBean {

    private final String code;
    private final String msg;
    private final JSONObject data;

    public BaseBean(String code, String msg, JSONObject data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Never null; an answer without data gives an empty object.
     */
    public JSONObject getData() {
        return data;
    }

    public boolean isNormal() {
        return HttpConfig.NORMAL_STATUS_CODE.equals(code);
    }
}
