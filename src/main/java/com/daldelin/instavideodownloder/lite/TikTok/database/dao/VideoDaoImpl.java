package com.daldelin.instavideodownloder.lite.TikTok.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.daldelin.instavideodownloder.lite.TikTok.database.table.VideoRecord;

import f.v.a0;
import f.v.h_2;
import f.v.i_2;
import f.v.n_2;
import f.v.v;
import f.v.y;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Each write method runs its statement between __db.b() and __db.f(); __db.m() is reached only if
 * the statement call returns without throwing, and f() runs either way.
 */
public final class VideoDaoImpl implements VideoDao {
  private final v __db;

  private final i_2<VideoRecord> __insertionAdapterOfVideoRecord;

  private final h_2<VideoRecord> __deletionAdapterOfVideoRecord;

  private final h_2<VideoRecord> __updateAdapterOfVideoRecord;

  private final a0 __preparedStmtOfDeleteRow;

  public VideoDaoImpl(v __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoRecord = new i_2<VideoRecord>(__db) {
      @Override
      public String c() {
        // nullif(?, 0) makes an id of 0 reach the table as NULL rather than 0. Any other id is
        // inserted as given, and OR ABORT fails the insert on a conflict.
        return "INSERT OR ABORT INTO `MyDataTypeVideo`(`id`,`post_id`,`video_share_url`,`video_thumb_url`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void a(f.x.a.h_2 stmt, VideoRecord value) {
        stmt.a(1, value.id);
        // Null fields are bound with g(n) instead of a(n, value). Positions 1 to 4 must follow the
        // column order in the SQL above.
        if (value.postId == null) {
          stmt.g(2);
        } else {
          stmt.a(2, value.postId);
        }
        if (value.videoShareUrl == null) {
          stmt.g(3);
        } else {
          stmt.a(3, value.videoShareUrl);
        }
        if (value.videoThumbUrl == null) {
          stmt.g(4);
        } else {
          stmt.a(4, value.videoThumbUrl);
        }
      }
    };
    this.__deletionAdapterOfVideoRecord = new h_2<VideoRecord>(__db) {
      @Override
      public String c() {
        // Only value.id is read, so the other fields of the record are ignored. An id with no row
        // deletes nothing.
        return "DELETE FROM `MyDataTypeVideo` WHERE `id` = ?";
      }

      @Override
      public void a(f.x.a.h_2 stmt, VideoRecord value) {
        stmt.a(1, value.id);
      }
    };
    this.__updateAdapterOfVideoRecord = new h_2<VideoRecord>(__db) {
      @Override
      public String c() {
        // The id is bound twice, at position 1 as the new value and at position 5 in WHERE. Both
        // come from value.id, so this statement never changes a row's key.
        return "UPDATE OR ABORT `MyDataTypeVideo` SET `id` = ?,`post_id` = ?,`video_share_url` = ?,`video_thumb_url` = ? WHERE `id` = ?";
      }

      @Override
      public void a(f.x.a.h_2 stmt, VideoRecord value) {
        stmt.a(1, value.id);
        if (value.postId == null) {
          stmt.g(2);
        } else {
          stmt.a(2, value.postId);
        }
        if (value.videoShareUrl == null) {
          stmt.g(3);
        } else {
          stmt.a(3, value.videoShareUrl);
        }
        if (value.videoThumbUrl == null) {
          stmt.g(4);
        } else {
          stmt.a(4, value.videoThumbUrl);
        }
        stmt.a(5, value.id);
      }
    };
    this.__preparedStmtOfDeleteRow = new a0(__db) {
      @Override
      public String c() {
        // This is the same delete as the deletion adapter, but keyed by a plain int so callers
        // need no VideoRecord.
        final String _query = "DELETE FROM MyDataTypeVideo WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final VideoRecord accountObj) {
    __db.b();
    try {
      __insertionAdapterOfVideoRecord.a(accountObj);
      __db.m();
    } finally {
      __db.f();
    }
  }

  @Override
  public void delete(final VideoRecord accountObj) {
    __db.b();
    try {
      __deletionAdapterOfVideoRecord.a(accountObj);
      __db.m();
    } finally {
      __db.f();
    }
  }

  @Override
  public LiveData<List<VideoRecord>> getAllLive() {
    // Rows come newest id first.
    final String _sql = "SELECT * from MyDataTypeVideo order by id desc";
    final y _statement = y.b(_sql, 0);
    return new androidx.lifecycle.c_2<List<VideoRecord>>(__db.j()) {
      private n_2.c_2 _observer;

      @Override
      protected List<VideoRecord> a() {
        // The observer is created and registered only on the first computation. After that, any
        // change to MyDataTypeVideo calls c() on this object.
        if (_observer == null) {
          _observer = new n_2.c_2("MyDataTypeVideo") {
            @Override
            public void a(@NonNull Set<String> tables) {
              c();
            }
          };
          __db.h().b(_observer);
        }
        final Cursor _cursor = __db.a(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("post_id");
          final int _cursorIndexOfVideoShareUrl = _cursor.getColumnIndexOrThrow("video_share_url");
          final int _cursorIndexOfVideoThumbUrl = _cursor.getColumnIndexOrThrow("video_thumb_url");
          // An empty table yields an empty list, never null.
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
          // The cursor is closed on every run, but _statement is kept for later runs and released
          // only in finalize().
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.d();
      }
    }.b();
  }

  @Override
  public void update(final VideoRecord record) {
    __db.b();
    try {
      __updateAdapterOfVideoRecord.a(record);
      __db.m();
    } finally {
      __db.f();
    }
  }

  @Override
  public List<VideoRecord> getAll() {
    // There is no ORDER BY, so row order is whatever SQLite returns, unlike getAllLive().
    final String _sql = "SELECT * FROM MyDataTypeVideo";
    final y _statement = y.b(_sql, 0);
    final Cursor _cursor = __db.a(_statement);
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
      // The statement is used only once here, so it is released along with the cursor.
      _statement.d();
    }
  }

  @Override
  public void deleteById(final int id) {
    // The statement is taken before b() and handed back in finally after f(), so it is returned
    // even if M() throws.
    final f.x.a.h_2 _stmt = __preparedStmtOfDeleteRow.a();
    __db.b();
    try {
      int _argIndex = 1;
      // The int id is widened to long for binding.
      _stmt.a(_argIndex, (long) id);
      _stmt.M();
      __db.m();
    } finally {
      __db.f();
      __preparedStmtOfDeleteRow.a(_stmt);
    }
  }
}
