// Stand-in for the network library's Retrofit call configuration (com.network.retrofit.Config),
// which cannot be had here: how each call and its Observable are wrapped.
package com.network.retrofit;

import io.reactivex.Observable;
import java.lang.annotation.Annotation;
import retrofit2.Call;

public interface Config {
    /** The call the Observable will execute; may wrap the given one. */
    Call<Object> buildCall(Call<Object> call);

    /** The Observable handed to the caller, built on the adapted one. */
    Observable<?> buildObservable(Observable<?> observable, Call<Object> call, Annotation[] annotations);
}
