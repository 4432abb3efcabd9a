package common.app.selector.zao

import app.net.api.ApiClient
import io.reactivex.Observable
import retrofit2.http.GET
import kotlin.reflect.KProperty

/**
 * The ZAO face-swap licence, asked of the backend through [ApiClient]. The service is made on
 * first use: [Holder.lazy] holds it and [Holder.properties] names the property it backs, the
 * forms SelectorActivity reads.
 */
class ZaoApi {

    interface Service {
        /** The licence for this device, if the licence server grants one. */
        @GET("mv/zao/license")
        fun load(): Observable<ZaoLicense>
    }

    class Holder {
        @JvmField
        val lazy: Lazy<Service> = lazy { ApiClient.create(Service::class.java) }

        val service: Service by lazy

        @JvmField
        val properties: Array<KProperty<*>> = arrayOf(this::service)
    }

    companion object {
        @JvmField
        val companion = Holder()
    }
}
