package com.pellatro.sdk.net;

import com.pellatro.sdk.entity.net.BaseBean;

/**
 * The server's answer to one request, posted on EventBus for the handler that asked.
 */
public class ResponseEvent {

    private final Object handler;
    private final String path;
    private final BaseBean baseBean;

    public ResponseEvent(Object handler, String path, BaseBean baseBean) {
        this.handler = handler;
        this.path = path;
        this.baseBean = baseBean;
    }

    public Object getHandler() {
        return handler;
    }

    public String getPath() {
        return path;
    }

    public BaseBean getBaseBean() {
        return baseBean;
    }
}
