package com.daldelin.instavideodownloder.lite.TikTok.database;

import android.content.Context;

import com.daldelin.instavideodownloder.lite.TikTok.database.dao.Mp3Dao;
import com.daldelin.instavideodownloder.lite.TikTok.database.dao.VideoDao;
import com.daldelin.instavideodownloder.lite.TikTok.database.table.Mp3Record;
import com.daldelin.instavideodownloder.lite.TikTok.database.table.VideoRecord;

import f.v.u;
import f.v.v;

@f.v.c_2(entities = {
        Mp3Record.class,
        VideoRecord.class
}, version = 1, exportSchema = false)
public abstract class AppDatabase extends v {

    private static final String DATABASE_NAME = "Tiktok.db";
    // volatile lets the unlocked read in getInstance see a fully built instance, never a half-set
    // reference.
    private static volatile AppDatabase INSTANCE;

    public abstract VideoDao videoDao();
    public abstract Mp3Dao mp3Dao();

    private static AppDatabase buildDatabase(final Context context) {
        return u.a(context, AppDatabase.class, DATABASE_NAME)
                .a()
                .b();
    }

    // One shared instance per process. The second null check inside the lock stops two threads
    // that both saw null from each building a database.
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
