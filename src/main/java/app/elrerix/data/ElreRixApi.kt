package app.elrerix.data

import app.elrerix.data.model.MagicPart
import app.net.api.ApiClient
import app.net.model.CatalogMapper
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** The face-magic backend: the model files a face-magic template's effect loads. */
interface ElreRixApi {
    @GET("mv/magicFace/models")
    fun getModels(@Query("templateId") templateId: Long): Observable<CatalogMapper<MagicPart>>

    companion object {
        /** Built on the current base URL at each use, so it follows [ApiClient.setBaseUrl]. */
        val service: ElreRixApi get() = ApiClient.create(ElreRixApi::class.java)
    }
}
