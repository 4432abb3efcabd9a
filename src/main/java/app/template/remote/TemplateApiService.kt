/*
 * Declares the favorite endpoints as form-encoded POSTs sending a templateId field; each returns
 * an Observable of the server's ActionResponse.
 */
package app.template.remote

import app.net.model.ActionResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TemplateApiService {

  @FormUrlEncoded
  @POST("mv/template/user/delete/favorite")
  fun deleteFavorite(@Field("templateId") templateId: Long): Observable<ActionResponse>

  @FormUrlEncoded
  @POST("mv/template/user/add/favorite")
  fun addFavorite(@Field("templateId") templateId: Long): Observable<ActionResponse>
}
