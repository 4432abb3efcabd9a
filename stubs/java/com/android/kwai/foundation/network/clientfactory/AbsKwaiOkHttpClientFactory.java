// Stand-in for the Kwai foundation network library (com.android.kwai.foundation.network), which
// cannot be had here: a small working replacement over OkHttp and Gson.
package com.android.kwai.foundation.network.clientfactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/** Builds the OkHttp client of an IRpcService; global interceptors go into every client built after. */
public abstract class AbsKwaiOkHttpClientFactory {
    private static final List<Interceptor> GLOBAL_INTERCEPTORS = new CopyOnWriteArrayList<>();

    public static void addGlobalInterceptor(Interceptor interceptor) {
        GLOBAL_INTERCEPTORS.add(interceptor);
    }

    public Dns dns() {
        return Dns.SYSTEM;
    }

    public OkHttpClient create() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .dns(dns())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        for (Interceptor interceptor : GLOBAL_INTERCEPTORS) {
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }
}
