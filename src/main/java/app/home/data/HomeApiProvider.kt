/*
 * Builds the HomeApiService Retrofit proxy once, on first access to homeApi.
 */
package app.home.data

import app.net.retrofit.RetrofitFactory

val homeApi: HomeApiService by lazy {
    RetrofitFactory.instance.createRetrofit()
            .create(HomeApiService::class.java)
}
