package com.kwai.yoda.db;

import androidx.room.RoomDatabase;

import app.precache.store.PreCacheStore;

/**
 * Stands in for the Yoda SDK's pre-cache database ("yoda_h5_precache.db"): a Room database whose
 * one DAO keeps the pre-cached API responses. n() is the DAO; preCacheDao() and apiPrecacheDao() are the same.
 */
public abstract class H5PreCacheDB extends RoomDatabase {
    public abstract PreCacheStore n();

    public PreCacheStore preCacheDao() {
        return n();
    }

    public PreCacheStore apiPrecacheDao() {
        return n();
    }
}
