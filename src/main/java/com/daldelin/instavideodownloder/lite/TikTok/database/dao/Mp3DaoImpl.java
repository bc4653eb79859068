package com.daldelin.instavideodownloder.lite.TikTok.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.daldelin.instavideodownloder.lite.TikTok.database.table.Mp3Record;

import f.v.a0;
import f.v.h_2;
import f.v.i_2;
import f.v.n_2;
import f.v.v;
import f.v.y;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class Mp3DaoImpl implements Mp3Dao {
  private final v db;

  private final i_2 insertionAdapter;

  private final h_2 deletionAdapter;

  private final h_2 updateAdapter;

  private final a0 deleteStatement;

  public Mp3DaoImpl(v db) {
    this.db = db;
    this.insertionAdapter = new i_2<Mp3Record>(db) {
      @Override
      public String c() {
        // nullif(?, 0) turns id 0 into NULL, so the column assigns the next id. For example, after
        // ids 1 to 4 the new row gets 5. A nonzero id is inserted as given, and a duplicate aborts
        // the insert.
        return "INSERT OR ABORT INTO `MyDataTypeMp3`(`id`,`post_id`,`sound_share_url`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void a(f.x.a.h_2 stmt, Mp3Record value) {
        // Placeholder 1 is id. Placeholders 2 and 3 follow the column order in the SQL above.
        stmt.a(1, value.id);
        if (value.postId == null) {
          stmt.g( 2);
        } else {
          stmt.a( 2, value.postId);
        }
        if (value.soundShareUrl == null) {
          stmt.g( 3);
        } else {
          stmt.a( 3, value.soundShareUrl);
        }
      }
    };
    this.deletionAdapter = new h_2<Mp3Record>(db) {
      @Override
      public String c() {
        // Matches on id only, so the other fields of the passed record are ignored.
        return "DELETE FROM `MyDataTypeMp3` WHERE `id` = ?";
      }

      @Override
      public void a(f.x.a.h_2 stmt, Mp3Record value) {
        stmt.a(1, value.id);
      }
    };
    this.updateAdapter = new h_2<Mp3Record>(db) {
      @Override
      public String c() {
        // Sets id to its own value and matches on it. A record whose id has no row changes
        // nothing.
        return "UPDATE OR ABORT `MyDataTypeMp3` SET `id` = ?,`post_id` = ?,`sound_share_url` = ? WHERE `id` = ?";
      }

      @Override
      public void a(f.x.a.h_2 stmt, Mp3Record value) {
        stmt.a(1, value.id);
        if (value.postId == null) {
          stmt.g( 2);
        } else {
          stmt.a( 2, value.postId);
        }
        if (value.soundShareUrl == null) {
          stmt.g( 3);
        } else {
          stmt.a( 3, value.soundShareUrl);
        }
        // Placeholder 4 is the WHERE id, bound from the same field as placeholder 1.
        stmt.a(4, value.id);
      }
    };
    this.deleteStatement = new a0(db) {
      @Override
      public String c() {
        final String query = "DELETE FROM MyDataTypeMp3 WHERE id = ?";
        return query;
      }
    };
  }

  @Override
  public void insert(Mp3Record model) {
    // m() is reached only if the adapter call returns normally. f() always runs from finally.
    db.b();
    try {
      insertionAdapter.a(model);
      db.m();
    } finally {
      db.f();
    }
  }

  @Override
  public void update(Mp3Record model) {
    db.b();
    try {
      updateAdapter.a(model);
      db.m();
    } finally {
      db.f();
    }
  }

  @Override
  public void delete(Mp3Record model) {
    db.b();
    try {
      deletionAdapter.a(model);
      db.m();
    } finally {
      db.f();
    }
  }

  @Override
  public List<Mp3Record> getAll() {
    final String _sql = "SELECT * FROM MyDataTypeMp3";
    final y _statement = y.b(_sql, 0);
    final Cursor _cursor = db.a(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("post_id");
      final int _cursorIndexOfSoundShareUrl = _cursor.getColumnIndexOrThrow("sound_share_url");
      // Sized to the row count. An empty table yields an empty list, never null.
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
      // Both the cursor and the statement are released even when reading a column throws.
      _cursor.close();
      _statement.d();
    }
  }

  @Override
  public void deleteById(int id) {
    // The statement is taken before the bracket and always handed back in finally, after f().
    final f.x.a.h_2 _stmt = deleteStatement.a();
    db.b();
    try {
      int _argIndex = 1;
      _stmt.a(_argIndex, id);
      _stmt.M();
      db.m();
    } finally {
      db.f();
      deleteStatement.a(_stmt);
    }
  }

  @Override
  public LiveData<List<Mp3Record>> getAllLive() {
    final String _sql = "SELECT * from MyDataTypeMp3 order by id desc";
    final y _statement = y.b(_sql, 0);
    return new androidx.lifecycle.c_2<List<Mp3Record>>(db.j()) {
      private n_2.c_2 _observer;

      @Override
      protected List<Mp3Record> a() {
        // The observer is created and registered only on the first a() call. Later changes to
        // MyDataTypeMp3 call c() to rerun this query.
        if (_observer == null) {
          _observer = new n_2.c_2("MyDataTypeMp3") {
            @Override
            public void a(@NonNull Set<String> tables) {
              c();
            }
          };
          db.h().b(_observer);
        }
        final Cursor _cursor = db.a(_statement);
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
          // Only the cursor closes on each run. _statement is reused by reruns and released in
          // finalize.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.d();
      }
    }.b();
  }
}
