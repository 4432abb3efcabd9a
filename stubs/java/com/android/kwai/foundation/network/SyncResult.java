// Stand-in for the Kwai foundation network library (com.android.kwai.foundation.network), which
// cannot be had here: a small working replacement over OkHttp and Gson.
package com.android.kwai.foundation.network;

/** The answer of a synchronous call: the parsed result, or the error that stopped it. */
public class SyncResult<T> {
    private final T result;
    private final int code;
    private final Exception exception;

    public SyncResult(T result, int code, Exception exception) {
        this.result = result;
        this.code = code;
        this.exception = exception;
    }

    public boolean isSuccess() {
        return exception == null && code >= 200 && code < 300 && result != null;
    }

    public T getResult() {
        return result;
    }

    public int getCode() {
        return code;
    }

    public Exception getException() {
        return exception;
    }
}
