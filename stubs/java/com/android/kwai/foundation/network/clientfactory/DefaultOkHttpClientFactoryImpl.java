// Stand-in for the Kwai foundation network library (com.android.kwai.foundation.network), which
// cannot be had here: a small working replacement over OkHttp and Gson.
package com.android.kwai.foundation.network.clientfactory;

import android.content.Context;

/** The default client factory: system DNS, the global interceptors. */
public class DefaultOkHttpClientFactoryImpl extends AbsKwaiOkHttpClientFactory {
    protected final Context context;

    public DefaultOkHttpClientFactoryImpl(Context context) {
        this.context = context;
    }
}
