/*
 * Backs AppDatabase with SQL that creates, drops, checks and empties the two record tables, and
 * lazily creates one DAO of each kind. RoomDatabase calls createOpenHelper during setup. Its
 * delegate creates the tables on first open and compares them with the expected layout after
 * migrations. On every open it stores the connection and starts invalidation tracking. The
 * invalidation tracker watches both tables, so LiveData queries rerun after writes to them.
 */
package com.daldelin.instavideodownloder.lite.TikTok.database;

import com.daldelin.instavideodownloder.lite.TikTok.database.dao.Mp3Dao;
import com.daldelin.instavideodownloder.lite.TikTok.database.dao.Mp3DaoImpl;
import com.daldelin.instavideodownloder.lite.TikTok.database.dao.VideoDao;
import com.daldelin.instavideodownloder.lite.TikTok.database.dao.VideoDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO created on first request; volatile so the unlocked read in videoDao() sees a fully
   * built object.
   */
  private volatile VideoDao _videoDao;

  /**
   * Cached the same way as _videoDao and read by mp3Dao().
   */
  private volatile Mp3Dao _mp3Dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate version 1 must equal the @Database version. RoomOpenHelper compares the first
    // string with the hash stored in room_master_table to detect a schema that changed without a
    // version bump.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These column definitions must match the expected columns checked in validateMigration()
        // below. Any difference makes it throw IllegalStateException. The table names must also match the
        // record classes and every DAO query.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MyDataTypeMp3` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `post_id` TEXT, `sound_share_url` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MyDataTypeVideo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `post_id` TEXT, `video_share_url` TEXT, `video_thumb_url` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // room_master_table keeps a single row with id 42; INSERT OR REPLACE overwrites that row
        // on every create instead of adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"38bcb95f432cecf9e5cc469cca29e837\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two record tables are dropped. room_master_table stays, and createAllTables
        // rewrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `MyDataTypeMp3`");
        _db.execSQL("DROP TABLE IF EXISTS `MyDataTypeVideo`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null, and then no listener runs. The list size is read once before looping.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before internalInitInvalidationTracker(_db) and the mCallbacks listeners
        // run, so anything reading it during those calls sees this connection.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected layout of MyDataTypeMp3: id is INTEGER, not null, and primary key position 1;
        // the two TEXT columns are nullable and outside the key. No foreign keys or indices are
        // expected, so adding either would also fail the equals check.
        final HashMap<String, TableInfo.Column> _columnsMyDataTypeMp3 = new HashMap<String, TableInfo.Column>(3);
        _columnsMyDataTypeMp3.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMyDataTypeMp3.put("post_id", new TableInfo.Column("post_id", "TEXT", false, 0));
        _columnsMyDataTypeMp3.put("sound_share_url", new TableInfo.Column("sound_share_url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyDataTypeMp3 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyDataTypeMp3 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyDataTypeMp3 = new TableInfo("MyDataTypeMp3", _columnsMyDataTypeMp3, _foreignKeysMyDataTypeMp3, _indicesMyDataTypeMp3);
        // TableInfo.read loads the live columns, keys and indices, and equals compares them with
        // the expected layout. A table that is absent reads as empty and also fails.
        final TableInfo _existingMyDataTypeMp3 = TableInfo.read(_db, "MyDataTypeMp3");
        if (! _infoMyDataTypeMp3.equals(_existingMyDataTypeMp3)) {
          throw new IllegalStateException("Migration didn't properly handle MyDataTypeMp3(com.daldelin.instavideodownloder.lite.TikTok.database.table.MyDataTypeMp3).\n"
                  + " Expected:\n" + _infoMyDataTypeMp3 + "\n"
                  + " Found:\n" + _existingMyDataTypeMp3);
        }
        // Same check for MyDataTypeVideo: four columns, where only id is non-null and part of the
        // key.
        final HashMap<String, TableInfo.Column> _columnsMyDataTypeVideo = new HashMap<String, TableInfo.Column>(4);
        _columnsMyDataTypeVideo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMyDataTypeVideo.put("post_id", new TableInfo.Column("post_id", "TEXT", false, 0));
        _columnsMyDataTypeVideo.put("video_share_url", new TableInfo.Column("video_share_url", "TEXT", false, 0));
        _columnsMyDataTypeVideo.put("video_thumb_url", new TableInfo.Column("video_thumb_url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyDataTypeVideo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyDataTypeVideo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyDataTypeVideo = new TableInfo("MyDataTypeVideo", _columnsMyDataTypeVideo, _foreignKeysMyDataTypeVideo, _indicesMyDataTypeVideo);
        final TableInfo _existingMyDataTypeVideo = TableInfo.read(_db, "MyDataTypeVideo");
        if (! _infoMyDataTypeVideo.equals(_existingMyDataTypeVideo)) {
          throw new IllegalStateException("Migration didn't properly handle MyDataTypeVideo(com.daldelin.instavideodownloder.lite.TikTok.database.table.MyDataTypeVideo).\n"
                  + " Expected:\n" + _infoMyDataTypeVideo + "\n"
                  + " Found:\n" + _existingMyDataTypeVideo);
        }
      }
    }, "38bcb95f432cecf9e5cc469cca29e837", "b2f8eac8df431ec531d746c422f30b6f");
    // The helper opens the file named in config, which is the name given to Room.databaseBuilder,
    // and sends open and create events to the RoomOpenHelper above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Names the tables whose writes are tracked. The getAllLive observer in Mp3DaoImpl watches
    // MyDataTypeMp3 from this list.
    return new InvalidationTracker(this, "MyDataTypeMp3","MyDataTypeVideo");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed on the
    // builder, because the deletes and VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // setTransactionSuccessful() is reached only when both deletes succeed. If either fails, the
      // other is not committed with it.
      _db.execSQL("DELETE FROM `MyDataTypeMp3`");
      _db.execSQL("DELETE FROM `MyDataTypeVideo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint copies logged pages into the main file before VACUUM compacts it.
      // The cursor is closed at once, since only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM runs only when inTransaction() is false.
      if (!_db.inTransaction()) {
        // SQLite refuses VACUUM inside a transaction, so a caller's outer transaction that is
        // still open skips the compaction.
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public VideoDao videoDao() {
    // The unlocked read handles the common case. The locked recheck stops two threads from each
    // creating a VideoDaoImpl.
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
    // Same pattern as videoDao(); both lock on this database object.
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
