/*
 * A lazily created Room database stored in k_download.db and built from the application context on
 * first access.
 */
package app.download.db

import androidx.room.Room
import app.AppContext
import com.kwai.mv.download.model.database.KDownloadDatabase

val KDownloadDb: KDownloadDatabase by lazy {
    Room.databaseBuilder(
            AppContext.app, KDownloadDatabase::class.java, "k_download.db")
            .build()
}
