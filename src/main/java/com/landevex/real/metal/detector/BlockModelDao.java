/*
 * Room data-access contract for BlockModel rows. Inserts replace any row whose key clashes, update
 * returns a row count, and the queries return every row, one row by name, or the total count.
 */
package com.landevex.real.metal.detector;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface BlockModelDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<BlockModel> blockModels);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BlockModel blockModel);

    @Delete
    void delete(BlockModel blockModel);

    @Update
    int update(BlockModel blockModel);

    @Query("SELECT * FROM BlockModel")
    List<BlockModel> findAll();

    /**
     * Returns null when no row has this name. When several rows match, only the first row read is
     * returned.
     */
    @Query("SELECT * FROM BlockModel WHERE name = :name")
    BlockModel find(String name);

    @Query("SELECT COUNT(*) FROM BlockModel")
    int count();

}
