/*
 * Stores, updates, deletes and reads rows of the MyDataTypeVideo table, mapping each row to a
 * VideoRecord with the columns id, post_id, video_share_url and video_thumb_url. The constructor
 * builds one statement object per kind of write, each pairing an SQL string with a bind method,
 * and the public write methods pass records through them inside a transaction. Reads come in two
 * forms: getAll runs its query at once on the calling thread, while getAllLive returns a LiveData
 * that reruns its query whenever the table changes. The only state kept between calls is the
 * database handle and these statement objects, all set once in the constructor.
 */
package com.daldelin.instavideodownloder.lite.TikTok.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.daldelin.instavideodownloder.lite.TikTok.database.table.VideoRecord;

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

/**
 * Each write method runs its statement between __db.beginTransaction() and __db.endTransaction();
 * __db.setTransactionSuccessful() is reached only if the statement call returns without throwing,
 * and endTransaction() runs either way.
 */
public final class VideoDaoImpl implements VideoDao {
  /**
   * Database handle that every method goes through; it supplies transactions, queries, the query
   * executor and the invalidation tracker.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VideoRecord> __insertionAdapterOfVideoRecord;

  private final EntityDeletionOrUpdateAdapter<VideoRecord> __deletionAdapterOfVideoRecord;

  private final EntityDeletionOrUpdateAdapter<VideoRecord> __updateAdapterOfVideoRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRow;

  public VideoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoRecord = new EntityInsertionAdapter<VideoRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a record with id 0 is inserted without an
        // explicit id, while any other id is written as given; OR ABORT makes a constraint
        // conflict throw rather than replace the stored row.
        return "INSERT OR ABORT INTO `MyDataTypeVideo`(`id`,`post_id`,`video_share_url`,`video_thumb_url`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoRecord value) {
        stmt.bindLong(1, value.id);
        // Null fields are bound with bindNull(n) instead of bindString(n, value). Positions 1 to 4 must follow the
        // column order in the SQL above.
        if (value.postId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.postId);
        }
        if (value.videoShareUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.videoShareUrl);
        }
        if (value.videoThumbUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.videoThumbUrl);
        }
      }
    };
    this.__deletionAdapterOfVideoRecord = new EntityDeletionOrUpdateAdapter<VideoRecord>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so the other fields of the record passed in make no difference; an
        // id found in no row deletes nothing.
        return "DELETE FROM `MyDataTypeVideo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoRecord value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfVideoRecord = new EntityDeletionOrUpdateAdapter<VideoRecord>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten from the record, id included, and the row is picked by the
        // same id bound again at position 5, so an update never moves a row to another id.
        return "UPDATE OR ABORT `MyDataTypeVideo` SET `id` = ?,`post_id` = ?,`video_share_url` = ?,`video_thumb_url` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoRecord value) {
        stmt.bindLong(1, value.id);
        if (value.postId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.postId);
        }
        if (value.videoShareUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.videoShareUrl);
        }
        if (value.videoThumbUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.videoThumbUrl);
        }
        // Fifth placeholder is the WHERE id and gets the same value as position 1.
        stmt.bindLong(5, value.id);
      }
    };
    this.__preparedStmtOfDeleteRow = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same deletion as the delete adapter, but keyed by a bare int, so a caller needs no
        // VideoRecord to remove a row.
        final String _query = "DELETE FROM MyDataTypeVideo WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final VideoRecord accountObj) {
    __db.beginTransaction();
    try {
      // If the insert throws, the transaction is left unmarked, so endTransaction rolls it back
      // and the exception reaches the caller.
      __insertionAdapterOfVideoRecord.insert(accountObj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final VideoRecord accountObj) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is dropped here, so a missing row is not
      // reported to the caller.
      __deletionAdapterOfVideoRecord.handle(accountObj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<VideoRecord>> getAllLive() {
    // Newest first by id: ids 1, 2 and 3 come back as 3, 2, 1.
    final String _sql = "SELECT * from MyDataTypeVideo order by id desc";
    // Acquired once for the lifetime of the LiveData and reused by every recomputation; it is
    // released only in finalize below, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute() runs on the database's query executor rather than the caller's thread, and its
    // result is delivered through the returned LiveData.
    return new ComputableLiveData<List<VideoRecord>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<VideoRecord> compute() {
        // The observer is created and registered only on the first computation. After that, any
        // change to MyDataTypeVideo calls invalidate() on this object.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("MyDataTypeVideo") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // A weak registration lets the tracker drop this observer once nothing else holds it, so
          // the tracker alone does not keep the LiveData alive.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // A missing column fails here, before any row is read.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("post_id");
          final int _cursorIndexOfVideoShareUrl = _cursor.getColumnIndexOrThrow("video_share_url");
          final int _cursorIndexOfVideoThumbUrl = _cursor.getColumnIndexOrThrow("video_thumb_url");
          // An empty table gives an empty list, never null.
          final List<VideoRecord> _result = new ArrayList<VideoRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VideoRecord _item;
            _item = new VideoRecord();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            // A NULL text column gives a null field.
            _item.postId = _cursor.getString(_cursorIndexOfPostId);
            _item.videoShareUrl = _cursor.getString(_cursorIndexOfVideoShareUrl);
            _item.videoThumbUrl = _cursor.getString(_cursorIndexOfVideoThumbUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Runs only when the garbage collector finalizes this object, returning the query
        // statement held since getAllLive was called.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public void update(final VideoRecord record) {
    __db.beginTransaction();
    try {
      // Rows are matched by record.id; with no match the update changes nothing and raises no
      // error.
      __updateAdapterOfVideoRecord.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<VideoRecord> getAll() {
    // No ORDER BY here, so rows come in whatever order SQLite returns, unlike getAllLive.
    final String _sql = "SELECT * FROM MyDataTypeVideo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs synchronously and blocks the calling thread until every row is read.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("post_id");
      final int _cursorIndexOfVideoShareUrl = _cursor.getColumnIndexOrThrow("video_share_url");
      final int _cursorIndexOfVideoThumbUrl = _cursor.getColumnIndexOrThrow("video_thumb_url");
      final List<VideoRecord> _result = new ArrayList<VideoRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoRecord _item;
        _item = new VideoRecord();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.postId = _cursor.getString(_cursorIndexOfPostId);
        _item.videoShareUrl = _cursor.getString(_cursorIndexOfVideoShareUrl);
        _item.videoThumbUrl = _cursor.getString(_cursorIndexOfVideoThumbUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike getAllLive, the statement serves this one call and is released together with the
      // cursor.
      _statement.release();
    }
  }

  @Override
  public void deleteById(final int id) {
    // The statement is taken before beginTransaction() and handed back in finally after
    // endTransaction(), so it is returned even if executeUpdateDelete() throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRow.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Position 1 is the only placeholder in the shared DELETE statement.
      _stmt.bindLong(_argIndex, (long) id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRow.release(_stmt);
    }
  }
}
