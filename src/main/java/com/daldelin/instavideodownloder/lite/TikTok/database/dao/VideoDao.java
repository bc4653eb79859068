/*
 * Declares the reads and writes on the video record table. The queries must keep the table and
 * column names that AppDatabase_Impl creates.
 */
package com.daldelin.instavideodownloder.lite.TikTok.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.daldelin.instavideodownloder.lite.TikTok.database.table.VideoRecord;

import java.util.List;

@Dao
public interface VideoDao {

    @Insert
    void insert(VideoRecord model);

    @Update
    void update(VideoRecord model);

    @Delete
    void delete(VideoRecord model);

    @Query("SELECT * FROM MyDataTypeVideo")
    List<VideoRecord> getAll();

    @Query("DELETE FROM MyDataTypeVideo WHERE id = :id")
    void deleteById(int id);

    /**
     * Returns rows with the newest id first, unlike getAll, whose SQL has no ORDER BY.
     */
    @Query("SELECT * from MyDataTypeVideo order by id desc")
    LiveData<List<VideoRecord>> getAllLive();
}
