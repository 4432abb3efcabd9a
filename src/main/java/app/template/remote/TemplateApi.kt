/*
 * Exposes a TemplateApiService built through Retrofit lazily, on first access.
 */
package app.template.remote

import app.net.retrofit.RetrofitFactory
import app.web.util.YodaUtils

val TemplateApi: TemplateApiService by YodaUtils.lazyValue {
  RetrofitFactory.instance.createRetrofit()
      .create(TemplateApiService::class.java)
}
