/*
 * Keeps one shared Room database holding the MP3 and video record tables and hands out their DAOs.
 * Callers go through getInstance, then videoDao() or mp3Dao(). The first call builds the database,
 * and later calls return the same object.
 */
package com.daldelin.instavideodownloder.lite.TikTok.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.daldelin.instavideodownloder.lite.TikTok.database.dao.Mp3Dao;
import com.daldelin.instavideodownloder.lite.TikTok.database.dao.VideoDao;
import com.daldelin.instavideodownloder.lite.TikTok.database.table.Mp3Record;
import com.daldelin.instavideodownloder.lite.TikTok.database.table.VideoRecord;

@Database(entities = {
        Mp3Record.class,
        VideoRecord.class
}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "Tiktok.db";
    private static volatile AppDatabase INSTANCE;

    public abstract VideoDao videoDao();
    public abstract Mp3Dao mp3Dao();

    private static AppDatabase buildDatabase(final Context context) {
        // If the stored schema version differs and no migration is supplied, Room drops and
        // recreates the tables, so saved records are lost.
        return Room.databaseBuilder(context, AppDatabase.class, DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .build();
    }

    // Double-checked locking: INSTANCE is read first without the lock, then checked again inside
    // it, so only one thread runs buildDatabase.
    public static AppDatabase getInstance(final Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = buildDatabase(context);
                }
                return INSTANCE;
            }
        }
        return INSTANCE;
    }
}
