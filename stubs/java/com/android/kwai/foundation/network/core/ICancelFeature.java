// Stand-in for the Kwai foundation network library (com.android.kwai.foundation.network), which
// cannot be had here: a small working replacement over OkHttp and Gson.
package com.android.kwai.foundation.network.core;

/** A call in flight that can be cancelled. */
public interface ICancelFeature {
    void cancel();

    boolean isCanceled();
}
