/*
 * Stores download records for VideoCacheManager. insertCacheInfo adds a row with the url, the file
 * path and a completion flag. markComplete sets the flag to 1 and replaces the path on every row
 * with the same url. Both methods ignore a null item.
 */
package com.meltebex.shortvideo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meltebex.shortvideo.model.DownloadItem;

/**
 * Writes download records into the CacheInfo table of "KSYHTTPCache.db", which onCreate creates
 * unless the cache proxy already did.
 */
public class CacheInfoDbHelper extends SQLiteOpenHelper {

    /**
     * Opened on the first write and reused after that.
     */
    private SQLiteDatabase database;

    public CacheInfoDbHelper(Context context) {
        super(context, "KSYHTTPCache.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS CacheInfo(url TEXT, filePath TEXT, isComplete INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void insertCacheInfo(DownloadItem item) {
        if (item == null)
            return;
        if (database == null)
            database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("url", item.getUrl());
        values.put("filePath", item.getFile());
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        values.put("isComplete", item.isCompleted() ? 1 : 0);
        database.insert("CacheInfo", null, values);
    }

    public void markComplete(DownloadItem item) {
        if (item == null)
            return;
        if (database == null)
            database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("isComplete", 1);
        values.put("filePath", item.getFile());
        // Every row with this url is updated, so repeated starts of one url are all marked. A url
        // with no row changes nothing, because update never inserts.
        database.update("CacheInfo", values, "url=?", new String[]{item.getUrl()});
    }
}
