package c.y.v;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/**
 * Stand-in for Room's column lookup under the name that DraftDaoImpl calls; no registry serves
 * it under this name, so it hands on to Room's own CursorUtil.
 */
public final class b_2 {
    /** Returns the index of the named column, throwing if the cursor has no such column. */
    public static int g(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
