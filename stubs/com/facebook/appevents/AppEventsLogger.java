/*
 * Stand-in for the Facebook SDK (not served by a public registry): only the members this project
 * calls. Login and share start the Facebook app's screen for a result and read its answer: OK with
 * the values in the extras is a success, OK without them an error, cancelled a cancel.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Writes each event to the log. */
public class AppEventsLogger {

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        Log.i("Facebook", "logEvent " + eventName);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Log.i("Facebook", "logEvent " + eventName + " " + valueToSum + " " + parameters);
    }
}
