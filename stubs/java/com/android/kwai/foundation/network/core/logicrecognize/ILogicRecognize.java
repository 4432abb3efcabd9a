// Stand-in for the Kwai foundation network library (com.android.kwai.foundation.network), which
// cannot be had here: a small working replacement over OkHttp and Gson.
package com.android.kwai.foundation.network.core.logicrecognize;

import android.net.Uri;

/** Decides from the URL, the parsed answer and the HTTP code whether a call succeeded. */
public interface ILogicRecognize<T> {
    boolean recognize(Uri uri, T response, int code);
}
