/*
 * Sets up the Room database behind AppDatabase: a single BlockModel table with an auto-increment
 * id and text name and date columns. createOpenHelper passes a RoomOpenHelper delegate to the
 * configured factory. That delegate creates or drops the table, and on open it records the
 * database and starts invalidation tracking before the registered callbacks run. blockModelDao
 * builds its DAO lazily, once per database instance.
 */
package com.landevex.real.metal.detector;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

public class AppDatabase_Impl extends AppDatabase {
  private volatile BlockModelDao _blockModelDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version, and the string is the identity hash that RoomOpenHelper writes
    // when it creates the database and compares when it opens it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BlockModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `date` TEXT)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `BlockModel`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Version 1 is the only schema, so no migration ever runs.
      }
    }, "ebeec7e298562b2b1b0ce717465186fc");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only BlockModel is tracked, so observers are told only about writes to that table.
    return new InvalidationTracker(this, "BlockModel");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // endTransaction in the finally block rolls the DELETE back if setTransactionSuccessful was
    // never reached.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `BlockModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public BlockModelDao blockModelDao() {
    if (_blockModelDao != null) {
      return _blockModelDao;
    }
    // Together with the volatile field, this double check means that several threads calling at
    // the same moment still build only one BlockModelDao_Impl.
    synchronized (this) {
      if (_blockModelDao == null) {
        _blockModelDao = new BlockModelDao_Impl(this);
      }
      return _blockModelDao;
    }
  }
}
