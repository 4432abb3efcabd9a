package common.app.selector.material

import app.net.api.ApiClient
import app.net.model.ActionResponse
import com.braderia.gifshow.bean.MaterialItem
import com.braderia.gifshow.mv.tabhost.MultiTabHost
import com.google.gson.annotations.SerializedName
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The material bank's backend (made with [ApiClient.create]): its categories and the pictures of one.
 * The paths are this project's choice (the code names the calls, not their paths).
 */
interface MaterialApi {

    @GET("mv/material/categories")
    fun categories(): Observable<CategoriesResponse>

    @GET("mv/material/list")
    fun materials(@Query("categoryId") categoryId: Long): Observable<MaterialsResponse>

    class CategoriesResponse : ActionResponse() {
        @SerializedName("categories")
        var categories: List<MultiTabHost.Category>? = null
    }

    class MaterialsResponse : ActionResponse() {
        @SerializedName("materials")
        var materials: List<MaterialItem>? = null
    }
}
