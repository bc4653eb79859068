package com.daldelin.instavideodownloder.lite.TikTok.database;

import com.daldelin.instavideodownloder.lite.TikTok.database.dao.Mp3Dao;
import com.daldelin.instavideodownloder.lite.TikTok.database.dao.Mp3DaoImpl;
import com.daldelin.instavideodownloder.lite.TikTok.database.dao.VideoDao;
import com.daldelin.instavideodownloder.lite.TikTok.database.dao.VideoDaoImpl;

import f.v.n_2;
import f.v.v;
import f.v.x;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile for the same double-checked creation as in videoDao() and mp3Dao(); the same applies
   * to _mp3Dao.
   */
  private volatile VideoDao _videoDao;

  private volatile Mp3Dao _mp3Dao;

  @Override
  protected f.x.a.d_2 a(f.v.d_2 config) {
    final x _openCallback = new x(config, new x.a_2(1) {
      @Override
      public void a(f.x.a.c_2 _db) {
        // These column definitions must match the expected columns checked in e() below. Any
        // difference makes e() throw IllegalStateException. The table names must also match the
        // record classes and every DAO query.
        _db.b("CREATE TABLE IF NOT EXISTS `MyDataTypeMp3` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `post_id` TEXT, `sound_share_url` TEXT)");
        _db.b("CREATE TABLE IF NOT EXISTS `MyDataTypeVideo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `post_id` TEXT, `video_share_url` TEXT, `video_thumb_url` TEXT)");
        _db.b("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash string is also passed as the first of the two trailing strings below. Keep
        // both identical.
        _db.b("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"38bcb95f432cecf9e5cc469cca29e837\")");
      }

      @Override
      public void b(f.x.a.c_2 _db) {
        // Drops only the two data tables, so all stored rows are lost.
        _db.b("DROP TABLE IF EXISTS `MyDataTypeMp3`");
        _db.b("DROP TABLE IF EXISTS `MyDataTypeVideo`");
      }

      @Override
      protected void c(f.x.a.c_2 _db) {
        // g may be null, and then no listener runs. The list size is read once before looping.
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            ((v.b_2) AppDatabase_Impl.this.g.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void d(f.x.a.c_2 _db) {
        // Field a is set before a(_db) and the g listeners run, so anything reading it during
        // those calls sees this connection.
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.a(_db);
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            ((v.b_2) AppDatabase_Impl.this.g.get(_i)).b(_db);
          }
        }
      }

      @Override
      protected void e(f.x.a.c_2 _db) {
        // Expected layout of MyDataTypeMp3: id is a non-null INTEGER at primary-key position 1.
        // post_id and sound_share_url are nullable TEXT. There are no foreign keys and no indices.
        final HashMap<String, f.v.i0.b_2.a_2> _columnsMyDataTypeMp3 = new HashMap<String, f.v.i0.b_2.a_2>(3);
        _columnsMyDataTypeMp3.put("id", new f.v.i0.b_2.a_2("id", "INTEGER", true, 1));
        _columnsMyDataTypeMp3.put("post_id", new f.v.i0.b_2.a_2("post_id", "TEXT", false, 0));
        _columnsMyDataTypeMp3.put("sound_share_url", new f.v.i0.b_2.a_2("sound_share_url", "TEXT", false, 0));
        final HashSet<f.v.i0.b_2.b_3> _foreignKeysMyDataTypeMp3 = new HashSet<f.v.i0.b_2.b_3>(0);
        final HashSet<f.v.i0.b_2.d_2> _indicesMyDataTypeMp3 = new HashSet<f.v.i0.b_2.d_2>(0);
        final f.v.i0.b_2 _infoMyDataTypeMp3 = new f.v.i0.b_2("MyDataTypeMp3", _columnsMyDataTypeMp3, _foreignKeysMyDataTypeMp3, _indicesMyDataTypeMp3);
        final f.v.i0.b_2 _existingMyDataTypeMp3 = f.v.i0.b_2.a(_db, "MyDataTypeMp3");
        // Any difference from the table found on disk fails the open, and the message prints both
        // layouts.
        if (! _infoMyDataTypeMp3.equals(_existingMyDataTypeMp3)) {
          throw new IllegalStateException("Migration didn't properly handle MyDataTypeMp3(com.daldelin.instavideodownloder.lite.TikTok.database.table.MyDataTypeMp3).\n"
                  + " Expected:\n" + _infoMyDataTypeMp3 + "\n"
                  + " Found:\n" + _existingMyDataTypeMp3);
        }
        // Same check for MyDataTypeVideo, which has one more nullable TEXT column,
        // video_thumb_url.
        final HashMap<String, f.v.i0.b_2.a_2> _columnsMyDataTypeVideo = new HashMap<String, f.v.i0.b_2.a_2>(4);
        _columnsMyDataTypeVideo.put("id", new f.v.i0.b_2.a_2("id", "INTEGER", true, 1));
        _columnsMyDataTypeVideo.put("post_id", new f.v.i0.b_2.a_2("post_id", "TEXT", false, 0));
        _columnsMyDataTypeVideo.put("video_share_url", new f.v.i0.b_2.a_2("video_share_url", "TEXT", false, 0));
        _columnsMyDataTypeVideo.put("video_thumb_url", new f.v.i0.b_2.a_2("video_thumb_url", "TEXT", false, 0));
        final HashSet<f.v.i0.b_2.b_3> _foreignKeysMyDataTypeVideo = new HashSet<f.v.i0.b_2.b_3>(0);
        final HashSet<f.v.i0.b_2.d_2> _indicesMyDataTypeVideo = new HashSet<f.v.i0.b_2.d_2>(0);
        final f.v.i0.b_2 _infoMyDataTypeVideo = new f.v.i0.b_2("MyDataTypeVideo", _columnsMyDataTypeVideo, _foreignKeysMyDataTypeVideo, _indicesMyDataTypeVideo);
        final f.v.i0.b_2 _existingMyDataTypeVideo = f.v.i0.b_2.a(_db, "MyDataTypeVideo");
        if (! _infoMyDataTypeVideo.equals(_existingMyDataTypeVideo)) {
          throw new IllegalStateException("Migration didn't properly handle MyDataTypeVideo(com.daldelin.instavideodownloder.lite.TikTok.database.table.MyDataTypeVideo).\n"
                  + " Expected:\n" + _infoMyDataTypeVideo + "\n"
                  + " Found:\n" + _existingMyDataTypeVideo);
        }
      }
    }, "38bcb95f432cecf9e5cc469cca29e837", "b2f8eac8df431ec531d746c422f30b6f");
    final f.x.a.d_2.b_2 _sqliteConfig = f.x.a.d_2.b_2.a(config.b)
        .a(config.c)
        .a(_openCallback)
        .a();
    final f.x.a.d_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected n_2 e() {
    // The names must match the CREATE statements exactly, including case.
    return new n_2(this, "MyDataTypeMp3","MyDataTypeVideo");
  }

  /**
   * Empties both tables but keeps their definitions. The finally block runs even if a DELETE
   * throws.
   */
  @Override
  public void c() {
    super.a();
    final f.x.a.c_2 _db = super.i().b();
    try {
      super.b();
      // m() is reached only when both deletes succeed. If either fails, the other is not committed
      // with it.
      _db.b("DELETE FROM `MyDataTypeMp3`");
      _db.b("DELETE FROM `MyDataTypeVideo`");
      super.m();
    } finally {
      super.f();
      // Copies the write-ahead log fully into the main file. The returned cursor is closed at once
      // so it is not leaked.
      _db.d("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM runs only when h0() is false.
      if (!_db.h0()) {
        _db.b("VACUUM");
      }
    }
  }

  /**
   * Created at most once per database object. The synchronized block repeats the null check so two
   * racing callers share one instance.
   */
  @Override
  public VideoDao videoDao() {
    if (_videoDao != null) {
      return _videoDao;
    } else {
      synchronized(this) {
        if(_videoDao == null) {
          _videoDao = new VideoDaoImpl(this);
        }
        return _videoDao;
      }
    }
  }

  @Override
  public Mp3Dao mp3Dao() {
    if (_mp3Dao != null) {
      return _mp3Dao;
    } else {
      synchronized(this) {
        if(_mp3Dao == null) {
          _mp3Dao = new Mp3DaoImpl(this);
        }
        return _mp3Dao;
      }
    }
  }
}
