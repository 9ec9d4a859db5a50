/*
 * Single app-wide access point to the BlockModel table. It builds the Room database in init and
 * passes each call straight to the DAO on the caller's thread. init must run before any other
 * method, or roomDB is still null.
 */
package com.landevex.real.metal.detector;

import android.arch.persistence.room.Room;
import android.content.Context;

import java.util.List;

public enum Repository {

    INSTANCE;

    private static final String TAG = Repository.class.getName();
    private static final String DATABASE_NAME = "DATABASE_NAME";
    private AppDatabase roomDB;

    public void init(Context context) {
        // allowMainThreadQueries lets these calls run on the UI thread.
        // fallbackToDestructiveMigration drops and recreates the table, losing its rows, when the
        // schema version changes without a migration.
        roomDB = Room.databaseBuilder(context, AppDatabase.class, DATABASE_NAME)
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    public void saveTrack(BlockModel blockModel) {
        roomDB.blockModelDao().insert(blockModel);
    }

    public void saveTrack(List<BlockModel> blockModels) {
        roomDB.blockModelDao().insertAll(blockModels);
    }

    public List<BlockModel> findAll() {
        return roomDB.blockModelDao().findAll();
    }

    public int countTrackInfos() {
        return roomDB.blockModelDao().count();
    }

    /**
     * The DAO's count of changed rows is discarded, so callers cannot tell whether any row had
     * this id.
     */
    public void updateTrack(BlockModel blockModel) {
        roomDB.blockModelDao().update(blockModel);
    }

    public void deleteTrack(BlockModel blockModel) {
        roomDB.blockModelDao().delete(blockModel);
    }

    public BlockModel find(String name) {
        return roomDB.blockModelDao().find(name);
    }
}
