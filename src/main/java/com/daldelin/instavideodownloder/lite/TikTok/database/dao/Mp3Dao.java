/*
 * Declares the reads and writes on the MP3 record table. Each method's annotation gives its
 * statement, and Mp3DaoImpl supplies the bodies.
 */
package com.daldelin.instavideodownloder.lite.TikTok.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.daldelin.instavideodownloder.lite.TikTok.database.table.Mp3Record;

import java.util.List;

@Dao
public interface Mp3Dao {

    @Insert
    void insert(Mp3Record model);

    @Update
    void update(Mp3Record model);

    @Delete
    void delete(Mp3Record model);

    @Query("SELECT * FROM MyDataTypeMp3")
    List<Mp3Record> getAll();

    /**
     * An id with no matching row changes nothing and raises no error.
     */
    @Query("DELETE FROM MyDataTypeMp3 WHERE id = :id")
    void deleteById(int id);

    @Query("SELECT * from MyDataTypeMp3 order by id desc")
    LiveData<List<Mp3Record>> getAllLive();

}
