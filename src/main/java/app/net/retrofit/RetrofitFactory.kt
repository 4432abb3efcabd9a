/*
 * Builds Retrofit instances whose base URL and HTTP client follow the ApiConfig's server type, and
 * wraps each Observable-returning call so the config can build a new Call and post-process the
 * Observable. The config-aware adapter factory handles those calls first and delegates the actual
 * Rx adaptation to the RxJava2 factory registered after it.
 */
package app.net.retrofit

import app.net.ApiConfig
import app.net.HttpClients
import app.server.ServerType
import com.network.retrofit.Config
import com.network.retrofit.converter.ExtraConverterFactory
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

object RetrofitFactory {
  val instance: RetrofitFactory = this

  fun createRetrofit(): Retrofit {
    return createBuilder(ApiConfig(ServerType.API)).build()
  }

  fun createBuilder(config: Config): Retrofit.Builder {
    // Any Config other than an ApiConfig throws ClassCastException.
    val apiConfig = config as ApiConfig
    val builder = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create(apiConfig.gson))
        .addConverterFactory(ExtraConverterFactory())
        .addCallAdapterFactory(ConfiguredRxCallAdapterFactory(config))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(apiConfig.scheduler))
    val serverType = apiConfig.serverType
    val host = "${serverType.impl.hostPrefix}.service.example"
    builder.baseUrl((if (serverType.impl.useHttps) "https://" else "http://") + host + "/rest/")
    // Upload and log requests use their own HTTP clients
    builder.client(
        when (apiConfig.serverType) {
          ServerType.UPLOAD -> HttpClients.uploadClient()
          ServerType.ULOG -> HttpClients.logClient()
          else -> HttpClients.defaultClient()
        }
    )
    return builder
  }

  abstract class RxCallAdapterFactory : CallAdapter.Factory() {
    override fun get(
            returnType: Type,
            annotations: Array<Annotation>,
            retrofit: Retrofit
    ): CallAdapter<*, *>? {
      // Null tells Retrofit to try the next factory for non-Observable returns.
      if (getRawType(returnType) != Observable::class.java) return null
      @Suppress("UNCHECKED_CAST")
      val delegate = retrofit.nextCallAdapter(this, returnType, annotations) as CallAdapter<Any, Observable<*>>
      return object : CallAdapter<Any, Any> {
        override fun adapt(call: Call<Any>): Any {
          // Casts throw at call time unless this is a ConfiguredRxCallAdapterFactory holding an
          // ApiConfig.
          val config = (this@RxCallAdapterFactory as ConfiguredRxCallAdapterFactory).config as ApiConfig
          val newCall = config.buildCall(call)
          val observable = delegate.adapt(newCall)
          return config.buildObservable(observable, newCall, annotations)
        }

        override fun responseType(): Type {
          return delegate.responseType()
        }
      }
    }
  }

  class ConfiguredRxCallAdapterFactory(val config: Config) : RxCallAdapterFactory()
}
