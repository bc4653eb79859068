package com.daldelin.instavideodownloder.lite.TikTok.database.dao;

import androidx.lifecycle.LiveData;

import com.daldelin.instavideodownloder.lite.TikTok.database.table.Mp3Record;

import f.v.e_2;
import f.v.f0;
import f.v.m_2;
import f.v.q_2;

import java.util.List;

@f.v.b_2
public interface Mp3Dao {

    @m_2
    void insert(Mp3Record model);

    @f0
    void update(Mp3Record model);

    @e_2
    void delete(Mp3Record model);

    /**
     * No ORDER BY here, so row order is up to SQLite. getAllLive returns rows newest id first.
     */
    @q_2("SELECT * FROM MyDataTypeMp3")
    List<Mp3Record> getAll();

    /**
     * An id with no matching row deletes nothing and raises no error.
     */
    @q_2("DELETE FROM MyDataTypeMp3 WHERE id = :id")
    void deleteById(int id);

    @q_2("SELECT * from MyDataTypeMp3 order by id desc")
    LiveData<List<Mp3Record>> getAllLive();

}
