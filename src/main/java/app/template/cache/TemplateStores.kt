package app.template.cache

import app.template.cache.store.TemplateStore
import app.template.cache.store.TemplateStoreImpl
import com.kwai.mv.template.database.KTemplateDatabase

/** The cached template rows of this database, read and written through its dao. */
fun KTemplateDatabase.templateStore(): TemplateStore = TemplateStoreImpl(templateDao())
