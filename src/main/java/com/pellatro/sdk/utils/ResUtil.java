/*
 * Resolves resource ids at run time from a name and a type ("layout", "id", "anim" or "style") in
 * the calling context's package. This lets the SDK reach resources by name without a compiled R
 * reference.
 */
package com.pellatro.sdk.utils;

import android.content.Context;

/**
 * Looks resource ids up by name in the host app's resources.
 */
public class ResUtil {

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getAnimId(Context context, String name) {
        return getIdentifier(context, name, "anim");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // Resources.getIdentifier returns 0 when nothing matches, so callers receive 0 for a
        // missing name.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
