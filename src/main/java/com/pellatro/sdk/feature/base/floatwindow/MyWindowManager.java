/*
 * Keeps one float window button at a time, attached to the game activity's decor view at the left
 * edge and vertically centred. createfloatWindow must run first, from FloatWindowService. Show and
 * dismiss only toggle visibility and keep FloatWindowService.isshowflat in step. Reset detaches
 * the button, so the next create builds a new one.
 */
package com.pellatro.sdk.feature.base.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the float window: created hidden over the game activity, then shown or hidden.
 */
public class MyWindowManager {

    public static FloatWindowView floatWindow;

    /**
     * The context must be the game activity; a second call keeps the window already made.
     */
    public static void createfloatWindow(Context context) {
        if (floatWindow != null) {
            return;
        }
        floatWindow = new FloatWindowView(context);
        // Starts hidden, so nothing shows until showFloatWindow is called.
        floatWindow.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL);
        ((ViewGroup) ((Activity) context).getWindow().getDecorView()).addView(floatWindow, params);
    }

    public static void showFloatWindow() {
        if (floatWindow != null) {
            floatWindow.setVisibility(View.VISIBLE);
            FloatWindowService.isshowflat = true;
        }
    }

    public static void dismissFloatWindow() {
        if (floatWindow != null) {
            floatWindow.setVisibility(View.GONE);
        }
        // Cleared even when no window exists, so the flag never reads as showing after a dismiss.
        FloatWindowService.isshowflat = false;
    }

    public static void reset() {
        if (floatWindow != null && floatWindow.getParent() != null) {
            ((ViewGroup) floatWindow.getParent()).removeView(floatWindow);
        }
        // Clearing the field lets createfloatWindow build a fresh button, for instance over a new
        // activity.
        floatWindow = null;
        FloatWindowService.isshowflat = false;
    }
}
