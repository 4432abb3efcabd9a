/*
 * OkHttp client factory that keeps the default client settings but routes host lookups through
 * SystemDnsResolver.
 */
package app.dns.okhttp

import android.content.Context
import com.android.kwai.foundation.network.clientfactory.DefaultOkHttpClientFactoryImpl
import okhttp3.Dns

class DnsOkHttpClientFactory(context: Context) : DefaultOkHttpClientFactoryImpl(context) {
    override fun dns(): Dns {
        return SystemDnsResolver
    }
}
