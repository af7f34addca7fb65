package com.meltebex.shortvideo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database "shortvideo" at version 3. A fresh install creates all four tables, while an upgrade
 * from version 1 adds only the history and theme tables, and one from version 2 builds the theme
 * table again with its "_id" column.
 */
public class ShortVideoDbHelper extends SQLiteOpenHelper {
    public ShortVideoDbHelper(Context context) {
        super(context, "shortvideo", null, 3);
    }

    private void createTables(SQLiteDatabase db) {
        VideoInfoTable.createTable(db, true);
        HistoryTable.createTable(db, true);
        DownloadTable.createTable(db, true);
        ThemeTable.createTable(db, true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        // oldVersion is advanced after each step, so a case for the next version can follow on.
        switch (oldVersion) {
            case 1:
                HistoryTable.createTable(db, true);
                ThemeTable.createTable(db, true);
                oldVersion = 2;
            case 2:
                db.execSQL("DROP TABLE IF EXISTS \"theme\"");
                ThemeTable.createTable(db, true);
                oldVersion = 3;
        }
    }
}
