/*
 * Stand-in for Google Sign-In and Tasks (Play services, not served by a public registry): only the
 * members this project calls. Sign-in starts the Google account screen for a result; OK with the
 * account's "id" in the extras signs in, anything else fails with an ApiException.
 */
package com.google.android.gms.tasks;

/** A task that has already completed, with its result or its exception. */
public class Task<TResult> {
    private final TResult mResult;
    private final Exception mException;

    public Task(TResult result, Exception exception) {
        mResult = result;
        mException = exception;
    }

    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (mException == null) {
            return mResult;
        }
        if (exceptionType.isInstance(mException)) {
            throw exceptionType.cast(mException);
        }
        throw new IllegalStateException(mException);
    }
}
