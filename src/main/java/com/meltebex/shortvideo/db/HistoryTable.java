/*
 * Schema and row mapping for the "comment" table. createTable builds the CREATE statement,
 * fromCursor turns one row into a Comment, and contentUri names the table's content path.
 */
package com.meltebex.shortvideo.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.meltebex.shortvideo.model.Comment;

public final class HistoryTable {
    public static final Uri contentUri = Uri.parse("content://com.meltebex.shortvideo.db.ShortVideoProvider/comment");
    /**
     * offset is the index of the _id column, and the fields are read from offset + 1 to offset + 8
     * in schema order. For example, offset 0 reads vid at 1 and recoment at 8.
     */
    public static Comment fromCursor(Cursor cursor, int offset) {
        // Null columns become null strings, 0 for created_time and false for recoment. recoment is
        // true only when stored as 1, so 2 reads as false.
        return cursor == null && offset > 0 ? null : new Comment(
        (cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)),
        (cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)),
        (cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)),
        (cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)),
        (cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)),
        (cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)),
        (cursor.isNull(offset + 7) ? 0L : cursor.getLong(offset + 7)),
        (cursor.isNull(offset + 8) ? false : cursor.getInt(offset + 8) == 1));
    }
    public static void createTable(SQLiteDatabase db, boolean createOnlyNotExists) {
        StringBuilder create = new StringBuilder("CREATE TABLE ");
        // With createOnlyNotExists true, the statement does nothing on an existing table. With
        // false, execSQL throws if the table already exists.
        create.append(createOnlyNotExists ? "IF NOT EXISTS " : "");
        create.append("\"comment\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,");
        create.append("\"vid\" TEXT,");
        create.append("\"uid\" TEXT,");
        create.append("\"up\" TEXT,");
        create.append("\"un\" TEXT,");
        create.append("\"ufn\" TEXT,");
        create.append("\"text\" TEXT,");
        create.append("\"created_time\" INTEGER,");
        create.append("\"recoment\" INTEGER );");
        db.execSQL(create.toString());
    }
}
