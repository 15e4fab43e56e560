package com.pellatro.sdk.feature.base.handler;

import java.util.Map;

/**
 * A handler that sends a request with obtainData and receives its answer, an EventBus event of
 * type T, in resolveData.
 */
public interface IDataHandler<T> {

    void obtainData(Map<String, String> params);

    /**
     * A request whose answer is read as the given class; handlers that need no such answer leave
     * it empty.
     */
    default void obtainData(Map<String, String> params, Class clazz) {
    }

    void resolveData(T eventWrap);
}
