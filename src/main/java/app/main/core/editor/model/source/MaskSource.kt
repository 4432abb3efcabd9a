package app.main.core.editor.model.source

import app.cache.mask.api.MaskApi
import app.cache.mask.model.MaskItemBase
import app.net.model.ApiResponse
import io.reactivex.Observable

/**
 * Where the editor's mask tab gets its list: the mask catalog from the server, for the given ad
 * unit (null when the mask reward ad is off), as a response carrying the list.
 */
class MaskSource {

    fun fetchMasks(adId: String?): Observable<ApiResponse<List<MaskItemBase>>> {
        return MaskApi.getMask(adId).map { catalog ->
            val response = ApiResponse<List<MaskItemBase>>()
            response.result = catalog.result
            response.data = catalog.data
            response
        }
    }

    companion object {
        private val source = MaskSource()

        @JvmStatic
        fun source(): MaskSource = source
    }
}
