package app.template.cache

import androidx.room.Room
import app.MvCore
import app.web.util.YodaUtils
import com.kwai.mv.template.database.KTemplateDatabase

/**
 * Delegation enabling lazy initialization of [KTemplateDatabase] when necessary.
 */
val KTemplateDb: KTemplateDatabase by YodaUtils.lazyValue {
  // The file name is the on-disk database; renaming it leaves previously cached templates in the
  // old file.
  Room.databaseBuilder(
      MvCore.appContext,
      KTemplateDatabase::class.java,
      "k_templates.db"
  ).build()
}
