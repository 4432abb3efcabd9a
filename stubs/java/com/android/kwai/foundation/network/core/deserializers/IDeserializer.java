// Stand-in for the Kwai foundation network library (com.android.kwai.foundation.network), which
// cannot be had here: a small working replacement over OkHttp and Gson.
package com.android.kwai.foundation.network.core.deserializers;

import okhttp3.Response;

/** Turns an HTTP response into the answer object. */
public interface IDeserializer<T> {
    T deserialize(Response response, Class type) throws Exception;
}
