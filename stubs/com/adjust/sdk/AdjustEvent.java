/*
 * Stand-in for the Adjust SDK (an attribution service, not rebuilt here): only the members this
 * project calls. It keeps the app token it was started with and writes each event to the log.
 */
package com.adjust.sdk;

public class AdjustEvent {
    private final String mEventToken;

    public AdjustEvent(String eventToken) {
        mEventToken = eventToken;
    }

    public String getEventToken() {
        return mEventToken;
    }
}
