/*
 * Stores Draft rows in a Room database table named drafts and reads them back newest first by id.
 * The constructor builds the insert, delete-by-id and delete-all statements once, and each write
 * method runs one of them inside its own transaction. The two read methods bind their LIMIT and
 * optional id bound into a pooled query, then map each cursor row back into a Draft column by
 * column. Booleans are stored as 1 or 0, and nullable text, double and song id fields travel as
 * SQL NULL in both directions, so a null never turns into an empty string or zero.
 */
package app.drafts.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.devyazh.meoww.data.entities.Draft;

import java.util.ArrayList;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DraftDaoImpl implements DraftDao {
  // Database that every statement and transaction in this class runs on.
  public final RoomDatabase __db;

  // Insert statement built once and reused for every draft passed to insert.
  public final EntityInsertionAdapter<Draft> __insertionAdapterOfDraft;

  // Delete statement that matches rows by id only; every other field of the passed draft is
  // ignored.
  public final EntityDeletionOrUpdateAdapter<Draft> __deletionAdapterOfDraft;

  // Statement shared across deleteAll calls; it must be acquired before use and released
  // afterwards.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DraftDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDraft = new EntityInsertionAdapter<Draft>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a draft whose id is still 0 goes in without
        // an explicit id, while any other id is written as given. INSERT OR ABORT makes a clashing
        // row fail the statement instead of replacing it.
        return "INSERT OR ABORT INTO `drafts` (`id`,`video`,`screenshot`,`preview`,`description`,`language`,`is_private`,`has_comments`,`allow_duet`,`cta_label`,`cta_link`,`location`,`latitude`,`longitude`,`song_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Draft value) {
        stmt.bindLong(1, value.id);
        if (value.video == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.video);
        }
        if (value.screenshot == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.screenshot);
        }
        if (value.preview == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.preview);
        }
        if (value.description == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.description);
        }
        if (value.language == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.language);
        }
        final int _tmp;
        // Booleans are written as 1 or 0, which the read methods turn back with a nonzero test.
        _tmp = value.isPrivate ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.hasComments ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.allowDuet ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        if (value.ctaLabel == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.ctaLabel);
        }
        if (value.ctaLink == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.ctaLink);
        }
        if (value.location == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.location);
        }
        // latitude is checked for null, so a missing value is stored as NULL and stays distinct
        // from a real 0.0.
        if (value.latitude == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.latitude);
        }
        if (value.longitude == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.longitude);
        }
        // songId is null-checked like the other optional fields, so a draft with no song keeps
        // NULL in song_id rather than 0.
        if (value.songId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.songId);
        }
      }
    };
    this.__deletionAdapterOfDraft = new EntityDeletionOrUpdateAdapter<Draft>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `drafts` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Draft value) {
        // Only the id is bound, so deleting a draft whose id is not in the table changes no rows
        // and does not throw.
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this empties the whole drafts table.
        return "DELETE FROM drafts";
      }
    };
  }

  @Override
  public void insert(Draft... draft) {
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls
    // everything back, so a varargs batch is all or nothing. For example, if the second of three
    // drafts clashes on id, none of the three is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDraft.insert(draft);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Draft draft) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete-by-id statement for this one draft inside the transaction opened above.
      __deletionAdapterOfDraft.handle(draft);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released in finally after it
    // ends, so it goes back to the shared pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Draft> loadLatestDrafts(int count) {
    // LIMIT takes count directly: 0 yields an empty list, and in SQLite a negative limit means no
    // upper bound, so every draft is returned.
    final String _sql = "SELECT * FROM drafts ORDER BY id DESC LIMIT ?";
    // The pooled query is sized for one argument and is released in finally once the cursor is
    // done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws here
      // instead of letting values be read from the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
      final int _cursorIndexOfScreenshot = CursorUtil.getColumnIndexOrThrow(_cursor, "screenshot");
      final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
      final int _cursorIndexOfHasComments = CursorUtil.getColumnIndexOrThrow(_cursor, "has_comments");
      final int _cursorIndexOfAllowDuet = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_duet");
      final int _cursorIndexOfCtaLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_label");
      final int _cursorIndexOfCtaLink = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_link");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
      // The list is presized to the row count the cursor reports.
      final List<Draft> _result = new ArrayList<Draft>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Draft _item = new Draft();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfVideo)) {
          _item.video = null;
        } else {
          _item.video = _cursor.getString(_cursorIndexOfVideo);
        }
        if (_cursor.isNull(_cursorIndexOfScreenshot)) {
          _item.screenshot = null;
        } else {
          _item.screenshot = _cursor.getString(_cursorIndexOfScreenshot);
        }
        if (_cursor.isNull(_cursorIndexOfPreview)) {
          _item.preview = null;
        } else {
          _item.preview = _cursor.getString(_cursorIndexOfPreview);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.description = null;
        } else {
          _item.description = _cursor.getString(_cursorIndexOfDescription);
        }
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _item.language = null;
        } else {
          _item.language = _cursor.getString(_cursorIndexOfLanguage);
        }
        final int _tmp;
        // Any nonzero stored value reads as true, which matches the 1 or 0 written by the insert
        // binding.
        _tmp = _cursor.getInt(_cursorIndexOfIsPrivate);
        _item.isPrivate = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasComments);
        _item.hasComments = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAllowDuet);
        _item.allowDuet = _tmp_2 != 0;
        if (_cursor.isNull(_cursorIndexOfCtaLabel)) {
          _item.ctaLabel = null;
        } else {
          _item.ctaLabel = _cursor.getString(_cursorIndexOfCtaLabel);
        }
        if (_cursor.isNull(_cursorIndexOfCtaLink)) {
          _item.ctaLink = null;
        } else {
          _item.ctaLink = _cursor.getString(_cursorIndexOfCtaLink);
        }
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _item.location = null;
        } else {
          _item.location = _cursor.getString(_cursorIndexOfLocation);
        }
        // Without the isNull check, getDouble would return 0.0 for NULL and the draft would come
        // back with a real-looking coordinate.
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item.latitude = null;
        } else {
          _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _item.longitude = null;
        } else {
          _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfSongId)) {
          _item.songId = null;
        } else {
          _item.songId = _cursor.getInt(_cursorIndexOfSongId);
        }
        _result.add(_item);
      }
      // With no rows the loop never runs and an empty list is returned, never null.
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Draft> loadDraftsBefore(int beforeId, int count) {
    // The bound is strict, so passing the smallest id from the previous page gives the next older
    // page with no overlap. For example, if loadLatestDrafts(3) returned ids 10, 9 and 7, then
    // loadDraftsBefore(7, 3) returns up to three ids below 7, such as 6, 5 and 3.
    final String _sql = "SELECT * FROM drafts WHERE id < ? ORDER BY id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // beforeId fills the first placeholder and count the second, matching their order in the query
    // text.
    _statement.bindLong(1, beforeId);
    _statement.bindLong(2, count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Rows are mapped exactly as in loadLatestDrafts, so a change to one mapping has to be made
      // in both methods.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
      final int _cursorIndexOfScreenshot = CursorUtil.getColumnIndexOrThrow(_cursor, "screenshot");
      final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
      final int _cursorIndexOfHasComments = CursorUtil.getColumnIndexOrThrow(_cursor, "has_comments");
      final int _cursorIndexOfAllowDuet = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_duet");
      final int _cursorIndexOfCtaLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_label");
      final int _cursorIndexOfCtaLink = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_link");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
      final List<Draft> _result = new ArrayList<Draft>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Draft _item = new Draft();
        // Reading id with getInt keeps ids within int range, the same type that beforeId is
        // compared against.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfVideo)) {
          _item.video = null;
        } else {
          _item.video = _cursor.getString(_cursorIndexOfVideo);
        }
        if (_cursor.isNull(_cursorIndexOfScreenshot)) {
          _item.screenshot = null;
        } else {
          _item.screenshot = _cursor.getString(_cursorIndexOfScreenshot);
        }
        if (_cursor.isNull(_cursorIndexOfPreview)) {
          _item.preview = null;
        } else {
          _item.preview = _cursor.getString(_cursorIndexOfPreview);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.description = null;
        } else {
          _item.description = _cursor.getString(_cursorIndexOfDescription);
        }
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _item.language = null;
        } else {
          _item.language = _cursor.getString(_cursorIndexOfLanguage);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPrivate);
        _item.isPrivate = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasComments);
        _item.hasComments = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAllowDuet);
        _item.allowDuet = _tmp_2 != 0;
        if (_cursor.isNull(_cursorIndexOfCtaLabel)) {
          _item.ctaLabel = null;
        } else {
          _item.ctaLabel = _cursor.getString(_cursorIndexOfCtaLabel);
        }
        if (_cursor.isNull(_cursorIndexOfCtaLink)) {
          _item.ctaLink = null;
        } else {
          _item.ctaLink = _cursor.getString(_cursorIndexOfCtaLink);
        }
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _item.location = null;
        } else {
          _item.location = _cursor.getString(_cursorIndexOfLocation);
        }
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item.latitude = null;
        } else {
          _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _item.longitude = null;
        } else {
          _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfSongId)) {
          _item.songId = null;
        } else {
          _item.songId = _cursor.getInt(_cursorIndexOfSongId);
        }
        _result.add(_item);
      }
      // An empty list means no draft has an id below beforeId, which marks the end of paging.
      return _result;
    } finally {
      // Cleanup runs in finally so the cursor and the pooled query are freed on every exit path.
      _cursor.close();
      _statement.release();
    }
  }
}
