package app.template.cache

import android.support.v4.media.session.MediaSessionCompat
import app.MvCore
import app.web.util.YodaUtils
import com.kwai.mv.template.database.KTemplateDatabase

/**
 * Delegation enabling lazy initialization of [KTemplateDatabase] when necessary.
 */
val KTemplateDb: KTemplateDatabase by YodaUtils.lazyValue {
  // The file name is the on-disk database; renaming it leaves previously cached templates in the
  // old file.
  MediaSessionCompat.a(
      MvCore.appContext,
      KTemplateDatabase::class.java,
      "k_templates.db"
  ).a()
}
