package app.elrerix.data.db

import androidx.room.Database
import androidx.room.Room
import app.AppContext
import com.kwai.mv.facemagic.data.model.dao.ModelDao
import com.kwai.mv.facemagic.data.model.dao.ModelRecord
import com.kwai.mv.facemagic.resource.db.ElreRixModelRecordDatabase

/**
 * The face-magic database file: the model records of ElreRixModelRecordDatabase, built once on
 * first use.
 */
@Database(entities = [ModelRecord::class], version = 1, exportSchema = false)
abstract class FmMVDatabase : ElreRixModelRecordDatabase() {

    /** The records of the downloaded models, which ModelDownloader keeps beside the files. */
    fun elreRixDao(): ModelDao = modelDao()

    companion object {
        private val database: FmMVDatabase by lazy {
            Room.databaseBuilder(AppContext.app, FmMVDatabase::class.java, "fm_mv.db").build()
        }

        @JvmStatic
        fun getInstance(): FmMVDatabase = database
    }
}
