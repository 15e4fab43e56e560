/*
 * Stand-in for the Facebook SDK (not served by a public registry): only the members this project
 * calls. Login and share start the Facebook app's screen for a result and read its answer: OK with
 * the values in the extras is a success, OK without them an error, cancelled a cancel.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {

    /** Reads the answer of the Facebook app's screen: null when it holds no account. */
    public interface ResultReader<RESULT> {
        RESULT read(Intent data);
    }

    private final Map<Integer, Object[]> mCallbacks = new HashMap<>();

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** Starts the Facebook app's screen of this action; its answer goes to the callback. */
    public <RESULT> void startForResult(Activity activity, String action, int requestCode,
                                        FacebookCallback<RESULT> callback, ResultReader<RESULT> reader) {
        mCallbacks.put(requestCode, new Object[]{callback, reader});
        Log.i("Facebook", "open " + action);
        activity.startActivityForResult(new Intent(action), requestCode);
    }

    @SuppressWarnings("unchecked")
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] pending = mCallbacks.remove(requestCode);
        if (pending == null) {
            return false;
        }
        FacebookCallback<Object> callback = (FacebookCallback<Object>) pending[0];
        Object result = resultCode == Activity.RESULT_OK && data != null ? ((ResultReader<Object>) pending[1]).read(data) : null;
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
        } else if (result == null) {
            callback.onError(new FacebookException("no account"));
        } else {
            callback.onSuccess(result);
        }
        return true;
    }
}
