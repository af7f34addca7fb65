/*
 * Maps the vdl download table. createTable issues its CREATE statement, fromCursor turns one
 * cursor row into a DownloadTask by column position, and contentUri names the table for
 * content-provider access.
 */
package com.meltebex.shortvideo.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class DownloadTable {
    public static final Uri contentUri = Uri.parse("content://com.meltebex.shortvideo.db.ShortVideoProvider/vdownload");
    public static DownloadTask fromCursor(Cursor cursor, int offset) {
        // Skips _id at offset and reads offset+1 through offset+8 in DownloadColumns order. A null
        // string stays null, a null statue becomes 0, and a null t1s, t1e, t2s or t2e becomes -1.
        return cursor == null ? null : new DownloadTask(
        (cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)),
        (cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)),
        (cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)),
        (cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4)),
        (cursor.isNull(offset + 5) ? -1 : cursor.getInt(offset + 5)),
        (cursor.isNull(offset + 6) ? -1 : cursor.getInt(offset + 6)),
        (cursor.isNull(offset + 7) ? -1 : cursor.getInt(offset + 7)),
        (cursor.isNull(offset + 8) ? -1 : cursor.getInt(offset + 8)));
    }
    public static void createTable(SQLiteDatabase db, boolean createOnlyNotExists) {
        StringBuilder create = new StringBuilder("CREATE TABLE ");
        // With true, rerunning on an existing table does nothing; with false, execSQL fails if vdl
        // already exists.
        create.append(createOnlyNotExists ? "IF NOT EXISTS " : "");
        create.append("\"vdl\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,");
        create.append("\"uni\" TEXT,");
        create.append("\"url\" TEXT,");
        create.append("\"local\" TEXT,");
        create.append("\"statue\" INTEGER,");
        create.append("\"t1s\" INTEGER,");
        create.append("\"t1e\" INTEGER,");
        create.append("\"t2s\" INTEGER,");
        create.append("\"t2e\" INTEGER );");
        db.execSQL(create.toString());
    }
}
