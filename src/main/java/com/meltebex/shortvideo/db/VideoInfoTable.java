/*
 * Maps the vin video-info table. createTable issues its CREATE statement, and fromCursor builds a
 * VideoItem from a cursor row by position, starting one past offset to skip _id. Each value is
 * read with the getter that matches its declared type, so the TEXT comment_count arrives as a
 * String while counts stored as INTEGER arrive as numbers.
 */
package com.meltebex.shortvideo.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.meltebex.shortvideo.model.VideoItem;

public final class VideoInfoTable {
    public static final Uri contentUri = Uri.parse("content://com.meltebex.shortvideo.db.ShortVideoProvider/vin");
    public static VideoItem fromCursor(Cursor cursor, int offset) {
        // Reads positions offset+1 through offset+20 in VideoItem constructor order. Null strings
        // stay null, a null like_count, vw or vh becomes 0, and a null created_time or views
        // becomes -1L. A liked value of 2 gives false, since only exactly 1 means true. The flag
        // passed before f_user is true whenever f_user is non-null.
        return cursor == null ? null : new VideoItem(
        (cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)),
        (cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)),
        (cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3)),
        (cursor.isNull(offset + 4) ? false : cursor.getInt(offset + 4) == 1),
        (cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)),
        (cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)),
        (cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7)),
        (cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8)),
        (cursor.isNull(offset + 9) ? -1L : cursor.getLong(offset + 9)),
        (cursor.isNull(offset + 10) ? -1L : cursor.getLong(offset + 10)),
        (cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11)),
        (cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12)),
        (cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13)),
        (cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14)),
        (cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15)),
        (cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16)),
        (cursor.isNull(offset + 17) ? 0 : cursor.getInt(offset + 17)),
        (cursor.isNull(offset + 18) ? 0 : cursor.getInt(offset + 18)),
        (!cursor.isNull(offset + 19)),
        (cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19)),
        (cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20)));
    }
    public static void createTable(SQLiteDatabase db, boolean createOnlyNotExists) {
        StringBuilder create = new StringBuilder("CREATE TABLE ");
        // True adds IF NOT EXISTS, so repeated calls are harmless; false makes execSQL fail when
        // vin already exists.
        create.append(createOnlyNotExists ? "IF NOT EXISTS " : "");
        create.append("\"vin\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,");
        create.append("\"vid\" TEXT,");
        create.append("\"thumb\" TEXT,");
        create.append("\"like_count\" INTEGER,");
        create.append("\"liked\" INTEGER,");
        create.append("\"comment_count\" TEXT,");
        create.append("\"type\" TEXT,");
        create.append("\"video_url\" TEXT,");
        create.append("\"local_url\" TEXT,");
        // created_time and views are INTEGER and are read with getLong, so values beyond the int
        // range survive.
        create.append("\"created_time\" INTEGER ,");
        create.append("\"views\" INTEGER,");
        create.append("\"caption\" TEXT,");
        create.append("\"uid\" TEXT,");
        create.append("\"up\" TEXT,");
        create.append("\"un\" TEXT,");
        create.append("\"ufn\" TEXT,");
        create.append("\"ul\" TEXT,");
        create.append("\"vw\" INTEGER,");
        create.append("\"vh\" INTEGER,");
        create.append("\"f_user\" TEXT,");
        create.append("\"f_content\" TEXT,");
        create.append("\"the\" TEXT);");
        db.execSQL(create.toString());
    }
}
