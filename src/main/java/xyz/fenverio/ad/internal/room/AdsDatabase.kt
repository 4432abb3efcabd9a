/*
 * Abstract Room database whose single accessor returns the AdShowCountDao.
 */
package xyz.fenverio.ad.internal.room

import app.ad.showcount.AdShowCountDao
import androidx.room.RoomDatabase

internal abstract class AdsDatabase : RoomDatabase() {
    abstract fun getAdDao() : AdShowCountDao
}
