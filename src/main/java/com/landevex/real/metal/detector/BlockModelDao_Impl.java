/*
 * Implements BlockModelDao against SQLite through Room. The constructor builds three statement
 * adapters that bind a BlockModel's id, name and date into prepared INSERT, DELETE and UPDATE
 * statements. Each write method wraps its adapter call in a transaction. The read methods acquire
 * a pooled query, walk the cursor, copy the columns into new BlockModel objects, and close the
 * cursor and release the query in a finally block.
 */
package com.landevex.real.metal.detector;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class BlockModelDao_Impl implements BlockModelDao {
  /**
   * Every adapter and query runs against this database; it is also what opens and closes the
   * transactions.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfBlockModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBlockModel;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfBlockModel;

  public BlockModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBlockModel = new EntityInsertionAdapter<BlockModel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL instead of storing 0. Under OR REPLACE, a row whose id
        // already exists overwrites that row rather than failing.
        return "INSERT OR REPLACE INTO `BlockModel`(`id`,`name`,`date`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlockModel value) {
        // The binding order follows the placeholder order in the INSERT: 1 is id, 2 is name, 3 is
        // date. A null name or date is stored as SQL NULL.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDate());
        }
      }
    };
    this.__deletionAdapterOfBlockModel = new EntityDeletionOrUpdateAdapter<BlockModel>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone, so name and date are ignored when deleting.
        return "DELETE FROM `BlockModel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlockModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfBlockModel = new EntityDeletionOrUpdateAdapter<BlockModel>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice: parameter 1 rewrites the id and parameter 4 selects the row in
        // WHERE. OR ABORT cancels just this statement if it breaks a constraint.
        return "UPDATE OR ABORT `BlockModel` SET `id` = ?,`name` = ?,`date` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlockModel value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDate());
        }
        // This binding must use the same id as parameter 1, or the update would target a different
        // row.
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public void insertAll(List<BlockModel> blockModels) {
    // setTransactionSuccessful must run before endTransaction for the writes to commit. If insert
    // throws, the finally block ends the transaction without that flag and every row in the list
    // is rolled back, so the batch lands whole or not at all.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBlockModel.insert(blockModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(BlockModel blockModel) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfBlockModel.insert(blockModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(BlockModel blockModel) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfBlockModel.handle(blockModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(BlockModel blockModel) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed. That is 0 when no row has this id, and update
      // returns that 0 rather than throwing.
      _total +=__updateAdapterOfBlockModel.handle(blockModel);
      __db.setTransactionSuccessful();
      // The value is returned before the finally block runs, so endTransaction commits only after
      // the count has been computed.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BlockModel> findAll() {
    final String _sql = "SELECT * FROM BlockModel";
    // The 0 is the number of bind arguments. The query object is released back to Room's pool in
    // the finally block, even if reading throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws if a column is missing, so a schema mismatch fails here
      // before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      // The list is pre-sized to the row count. An empty table yields an empty list, never null.
      final List<BlockModel> _result = new ArrayList<BlockModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BlockModel _item;
        _item = new BlockModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BlockModel find(String name) {
    final String _sql = "SELECT * FROM BlockModel WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name is bound as SQL NULL. Because name = NULL is never true in SQL, find(null)
    // matches nothing and returns null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final BlockModel _result;
      // Only the first row is read. Any further rows with the same name are left unread.
      if(_cursor.moveToFirst()) {
        _result = new BlockModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _result.setDate(_tmpDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM BlockModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) always produces one row, even for an empty table, so the 0 fallback only covers a
      // cursor that has no row.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
