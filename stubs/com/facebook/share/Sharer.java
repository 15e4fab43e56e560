/*
 * Stand-in for the Facebook SDK (not served by a public registry): only the members this project
 * calls. Login and share start the Facebook app's screen for a result and read its answer: OK with
 * the values in the extras is a success, OK without them an error, cancelled a cancel.
 */
package com.facebook.share;

public interface Sharer {
    /** A share the Facebook app has posted. */
    class Result {
    }
}
