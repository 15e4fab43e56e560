/*
 * Appends timestamped lines to pellatro_debug.log in the app's private files directory;
 * QdJvLog.error writes its error lines here.
 */
package com.pellatro.sdk.utils.log;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends lines, each with its time, to the app's file pellatro_debug.log.
 */
public class DebugLog {

    public static final String FILE_NAME = "pellatro_debug.log";

    /**
     * synchronized keeps lines written from different threads from interleaving, Locale.US keeps
     * the time digits ASCII, and an IOException is printed rather than thrown.
     */
    public static synchronized void writelog(Context context, String msg) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        try (FileOutputStream out = context.openFileOutput(FILE_NAME, Context.MODE_APPEND)) {
            out.write((time + " " + msg + "\n").getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
