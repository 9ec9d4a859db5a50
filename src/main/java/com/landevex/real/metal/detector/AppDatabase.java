/*
 * Declares the Room database whose single BlockModel table, at schema version 1, is reached
 * through blockModelDao.
 */
package com.landevex.real.metal.detector;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

@Database(entities = {BlockModel.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract BlockModelDao blockModelDao();

}
