/*
 * Declares the RPC endpoint that fetches ad configuration through a synchronous GET, sending the
 * given map as query parameters and returning the response parsed as AdConfigResult.
 */
package ad.config.network

import com.android.kwai.foundation.network.IRpcService
import com.android.kwai.foundation.network.SyncResult
import com.android.kwai.foundation.network.core.annotation.Path
import com.android.kwai.foundation.network.core.annotation.QueryParameter
import com.android.kwai.foundation.network.core.annotation.Sync
import com.android.kwai.foundation.network.core.annotation.method.Get
import xyz.fenverio.ad.internal.network.AdConfigResult

interface AdConfigApi : IRpcService {

    @Sync(AdConfigResult::class)
    @Path("/rest/o/ad/config/adConfig")
    @Get
    fun fetchAdConfig(@QueryParameter queryParams: Map<String, String>): SyncResult<AdConfigResult>
}
