// Stand-in for the Kwai foundation network library (com.android.kwai.foundation.network), which
// cannot be had here: a small working replacement over OkHttp and Gson.
package com.android.kwai.foundation.network;

/** Where a callback runs: the main thread or the network worker thread. */
public enum ThreadType {
    MainThread,
    WorkThread
}
