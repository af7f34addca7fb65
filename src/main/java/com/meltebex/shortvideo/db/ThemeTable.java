/*
 * Holds the theme table's content URI and its CREATE statement, which ThemeColumns mirrors.
 */
package com.meltebex.shortvideo.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class ThemeTable {
    public static final Uri contentUri = Uri.parse("content://com.meltebex.shortvideo.db.ShortVideoProvider/theme");
    public static void createTable(SQLiteDatabase db, boolean createOnlyNotExists) {
        StringBuilder create = new StringBuilder("CREATE TABLE ");
        // True adds IF NOT EXISTS, so repeated calls are harmless.
        create.append(createOnlyNotExists ? "IF NOT EXISTS " : "");
        create.append("\"theme\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,");
        // UNIQUE means SQLite rejects a second row with the same name.
        create.append("\"name\" TEXT UNIQUE,");
        create.append("\"url\" TEXT,");
        create.append("\"lan_in\" TEXT);");
        db.execSQL(create.toString());
    }
}
