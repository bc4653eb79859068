/*
 * Runs the Mp3Dao operations on MyDataTypeMp3 through the shared RoomDatabase. The constructor
 * builds one reusable adapter or statement per write, and each write method wraps it in begin,
 * mark-successful and end transaction calls. getAll reads once and maps each cursor row into a new
 * Mp3Record. getAllLive returns LiveData whose query reruns on the query executor whenever the
 * invalidation tracker reports a change to the table.
 */
package com.daldelin.instavideodownloder.lite.TikTok.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.daldelin.instavideodownloder.lite.TikTok.database.table.Mp3Record;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class Mp3DaoImpl implements Mp3Dao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  private final EntityDeletionOrUpdateAdapter updateAdapter;

  private final SharedSQLiteStatement deleteStatement;

  public Mp3DaoImpl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<Mp3Record>(db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT value;
        // for example, a new record with id 0 gets id 1 in a table that never held rows. A nonzero
        // id is inserted as given, and a duplicate aborts with a constraint error. The generated
        // id is not copied back into the model.
        return "INSERT OR ABORT INTO `MyDataTypeMp3`(`id`,`post_id`,`sound_share_url`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Mp3Record value) {
        // Parameters are 1-based in column order. Null strings go through bindNull because
        // bindString rejects null.
        stmt.bindLong(1, value.id);
        if (value.postId == null) {
          stmt.bindNull( 2);
        } else {
          stmt.bindString( 2, value.postId);
        }
        if (value.soundShareUrl == null) {
          stmt.bindNull( 3);
        } else {
          stmt.bindString( 3, value.soundShareUrl);
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Mp3Record>(db) {
      @Override
      public String createQuery() {
        // Matches on the primary key only, so the other fields of the passed record are ignored. A
        // record whose id has no row deletes nothing.
        return "DELETE FROM `MyDataTypeMp3` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Mp3Record value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Mp3Record>(db) {
      @Override
      public String createQuery() {
        // id is both set and matched, so slot 4 repeats slot 1 and the update never moves a row to
        // a new id. An id with no row updates nothing.
        return "UPDATE OR ABORT `MyDataTypeMp3` SET `id` = ?,`post_id` = ?,`sound_share_url` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Mp3Record value) {
        stmt.bindLong(1, value.id);
        if (value.postId == null) {
          stmt.bindNull( 2);
        } else {
          stmt.bindString( 2, value.postId);
        }
        if (value.soundShareUrl == null) {
          stmt.bindNull( 3);
        } else {
          stmt.bindString( 3, value.soundShareUrl);
        }
        stmt.bindLong(4, value.id);
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // Same SQL as deleteById. SharedSQLiteStatement compiles it once and reuses it, so each
        // acquire must be matched by a release.
        final String query = "DELETE FROM MyDataTypeMp3 WHERE id = ?";
        return query;
      }
    };
  }

  @Override
  public void insert(Mp3Record model) {
    // setTransactionSuccessful() is reached only if the adapter call returns normally.
    // endTransaction() always runs from finally.
    db.beginTransaction();
    try {
      insertionAdapter.insert(model);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(Mp3Record model) {
    db.beginTransaction();
    try {
      // handle runs the UPDATE for this one record; the affected-row count it returns is
      // discarded.
      updateAdapter.handle(model);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(Mp3Record model) {
    db.beginTransaction();
    try {
      deletionAdapter.handle(model);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<Mp3Record> getAll() {
    final String _sql = "SELECT * FROM MyDataTypeMp3";
    // Zero bind arguments. The pooled query object goes back to the pool in finally, after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs on the calling thread. The SQL has no ORDER BY, so row order is not specified.
    final Cursor _cursor = db.query(_statement);
    try {
      // Column indexes are looked up by name once, before the loop, and getColumnIndexOrThrow
      // throws if a column is absent.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("post_id");
      final int _cursorIndexOfSoundShareUrl = _cursor.getColumnIndexOrThrow("sound_share_url");
      final List<Mp3Record> _result = new ArrayList<Mp3Record>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Mp3Record _item;
        _item = new Mp3Record();
        final int _tmpId;
        // getInt would read NULL as 0, but id is NOT NULL in the schema. getString returns null
        // for NULL text.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpPostId;
        _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
        _item.postId = _tmpPostId;
        final String _tmpSoundShareUrl;
        _tmpSoundShareUrl = _cursor.getString(_cursorIndexOfSoundShareUrl);
        _item.soundShareUrl = _tmpSoundShareUrl;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteById(int id) {
    // The statement is taken before the bracket and always handed back in finally, after endTransaction().
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Mp3Record>> getAllLive() {
    // Unlike getAll, this returns rows with the newest id first. Nothing runs until the LiveData
    // becomes active, and compute() then runs on the query executor.
    final String _sql = "SELECT * from MyDataTypeMp3 order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<Mp3Record>>(db.getQueryExecutor()) {
      // Kept in a field because the tracker holds observers only weakly, so the observer lives as
      // long as this object.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Mp3Record> compute() {
        // The observer is created and registered only on the first compute() call. Later changes to
        // MyDataTypeMp3 call invalidate() to rerun this query.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("MyDataTypeMp3") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("post_id");
          final int _cursorIndexOfSoundShareUrl = _cursor.getColumnIndexOrThrow("sound_share_url");
          final List<Mp3Record> _result = new ArrayList<Mp3Record>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Mp3Record _item;
            _item = new Mp3Record();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.id = _tmpId;
            final String _tmpPostId;
            _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
            _item.postId = _tmpPostId;
            final String _tmpSoundShareUrl;
            _tmpSoundShareUrl = _cursor.getString(_cursorIndexOfSoundShareUrl);
            _item.soundShareUrl = _tmpSoundShareUrl;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. Every recomputation reuses the statement, and
          // finalize() releases it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Runs when the garbage collector reclaims this object and returns the query object to the
        // pool.
        _statement.release();
      }
    }.getLiveData();
  }
}
