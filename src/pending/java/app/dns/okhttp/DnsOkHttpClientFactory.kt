package app.dns.okhttp

import android.content.Context
import com.android.kwai.foundation.network.clientfactory.DefaultOkHttpClientFactoryImpl
import o0.o

class DnsOkHttpClientFactory(context: Context) : DefaultOkHttpClientFactoryImpl(context) {
    override fun dns(): o {
        return SystemDnsResolver
    }
}
