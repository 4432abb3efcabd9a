package app.net

import android.content.Context
import app.GsonHolder
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Converter

/**
 * The network settings the start-up gives before the first backend call (CoreInitModule.onAttach):
 * the app context, where the OkHttp client comes from, the JSON converter for Retrofit and the Gson
 * it parses with. ApiClient builds its Retrofit from them; until [init] runs the defaults below hold.
 */
object NetworkConfig {

    /** Gives the OkHttp client of the backend calls. */
    interface ClientFactory {
        fun create(): OkHttpClient
    }

    @JvmStatic
    var context: Context? = null
        private set

    @JvmStatic
    var clientFactory: ClientFactory = ApiClientFactory
        private set

    @JvmStatic
    var converterFactory: Converter.Factory = app.net.json.JsonConverterFactory
        private set

    @JvmStatic
    var gson: Gson = GsonHolder.gson
        private set

    @JvmStatic
    fun init(context: Context, clientFactory: ClientFactory, converterFactory: Converter.Factory, gson: Gson) {
        this.context = context.applicationContext ?: context
        this.clientFactory = clientFactory
        this.converterFactory = converterFactory
        this.gson = gson
    }
}
