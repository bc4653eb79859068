package com.daldelin.instavideodownloder.lite.TikTok.database.dao;

import androidx.lifecycle.LiveData;

import com.daldelin.instavideodownloder.lite.TikTok.database.table.VideoRecord;

import f.v.e_2;
import f.v.f0;
import f.v.m_2;
import f.v.q_2;

import java.util.List;

@f.v.b_2
public interface VideoDao {

    @m_2
    void insert(VideoRecord model);

    @f0
    void update(VideoRecord model);

    @e_2
    void delete(VideoRecord model);

    /**
     * Unordered, as in Mp3Dao. getAllLive lists the highest id first.
     */
    @q_2("SELECT * FROM MyDataTypeVideo")
    List<VideoRecord> getAll();

    /**
     * Removes at most one row, since id is the primary key. A missing id changes nothing.
     */
    @q_2("DELETE FROM MyDataTypeVideo WHERE id = :id")
    void deleteById(int id);

    @q_2("SELECT * from MyDataTypeVideo order by id desc")
    LiveData<List<VideoRecord>> getAllLive();
}
