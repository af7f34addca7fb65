/*
 * Content provider over the shortvideo database. The uri paths vin, comment, vdownload and theme
 * map to the tables vin, comment, vdl and theme, and each path has a whole-table code and a "/#"
 * single-row code. Each operation matches the uri to a code and opens the database through the
 * shared ShortVideoDbHelper set up in onCreate. For single-row codes it limits the work to the row
 * whose key column equals the last path segment. Writes notify observers of a uri, query cursors
 * watch the queried uri, and when onCreate had no context every operation returns -1 or null.
 */
package com.meltebex.shortvideo.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

public class ShortVideoProvider extends ContentProvider {

    /**
     * Static, so every provider instance shares it and the latest onCreate sets it.
     */
    private static ShortVideoDbHelper dbHelper = null;
    /**
     * Names of each table's id column, used to build the single-row WHERE clauses.
     */
    private static final String vinKeyColumn = VideoInfoColumns.idColumn.name;
    private static final String commentKeyColumn = CommentColumns.idColumn.name;
    private static final String downloadKeyColumn = DownloadColumns.idColumn.name;
    private static final String themeKeyColumn = ThemeColumns.idColumn.name;
    /**
     * Unknown uris match as NO_MATCH (-1) and fall through every switch. Delete and update then
     * change nothing but still notify observers, insert returns null, and getType returns an empty
     * string.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final String AUTHORITY = "com.meltebex.shortvideo.db.ShortVideoProvider";

    static {
        // Even codes are whole tables and the next odd code is the same table's single row. "#"
        // matches only a numeric segment, so vin/12 gives 1 while vin/abc gives no match.
        uriMatcher.addURI(AUTHORITY, "vin", 0);
        uriMatcher.addURI(AUTHORITY, "vin/#", 1);

        uriMatcher.addURI(AUTHORITY, "comment", 2);
        uriMatcher.addURI(AUTHORITY, "comment/#", 3);

        // The uri path is vdownload, but the table is "vdl".
        uriMatcher.addURI(AUTHORITY, "vdownload", 4);
        uriMatcher.addURI(AUTHORITY, "vdownload/#", 5);

        uriMatcher.addURI(AUTHORITY, "theme", 6);
        uriMatcher.addURI(AUTHORITY, "theme/#", 7);
    }

    /**
     * The operations run inside one transaction on the writable database. super.applyBatch calls
     * this provider's insert, update and delete, which get the same database from the helper, so
     * their writes commit together only if every operation succeeds. Any exception is printed and
     * the transaction ends without success, so all the writes roll back and null is returned. Null
     * is also returned when there is no helper.
     */
    @Override
    public ContentProviderResult[] applyBatch(
            ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {

        // 在事务中执行批量操作
        ContentProviderResult[] results = null;
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                results = super.applyBatch(operations);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
        return results;
    }

    /**
     * Returns the number of rows removed, 0 for an unmatched uri, or -1 when there is no helper.
     * Whole-table codes pass the caller's selection straight to SQLite, where a null selection
     * deletes every row.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (dbHelper == null) {
            return -1;
        }
        int rtnRows = 0;
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        switch (uriType) {
            case 0:
                rtnRows = db.delete("vin",
                        selection, selectionArgs);
                break;

            // The id from the path is ANDed with the caller selection, kept in parentheses so an OR
            // in it cannot reach other rows; with no selection the args are dropped. Update uses the
            // same rule.
            case 1:
                String idVin = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rtnRows = db.delete("vin",
                            vinKeyColumn + "=" + idVin, null);
                } else {
                    rtnRows = db.delete("vin",
                            vinKeyColumn + "=" + idVin + " and (" + selection + ")",
                            selectionArgs);
                }
                break;

            case 2:
                rtnRows = db.delete("comment",
                        selection, selectionArgs);
                break;

            case 3:
                String idComment = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rtnRows = db.delete("comment",
                            commentKeyColumn + "=" + idComment, null);
                } else {
                    // Example: .../comment/7 with selection "uid=?" deletes WHERE _id=7 and
                    // (uid=?), using the caller's args.
                    rtnRows = db.delete("comment",
                            commentKeyColumn + "=" + idComment + " and (" + selection + ")",
                            selectionArgs);
                }
                break;

            case 4:
                rtnRows = db.delete("vdl",
                        selection, selectionArgs);
                break;

            case 5:
                String idDownload = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rtnRows = db.delete("vdl",
                            downloadKeyColumn + "=" + idDownload, null);
                } else {
                    rtnRows = db.delete("vdl",
                            downloadKeyColumn + "=" + idDownload + " and (" + selection + ")",
                            selectionArgs);
                }
                break;

            case 6:
                rtnRows = db.delete("theme",
                        selection, selectionArgs);
                break;

            case 7:
                String id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rtnRows = db.delete("theme",
                            themeKeyColumn + "=" + id, null);
                } else {
                    rtnRows = db.delete("theme",
                            themeKeyColumn + "=" + id + " and (" + selection + ")",
                            selectionArgs);
                }
                break;
        }

        // Observers of the given uri are notified even when no rows were removed.
        getContext().getContentResolver().notifyChange(uri, null);
        return rtnRows;
    }

    @Override
    public String getType(Uri uri) {
        int uriType = uriMatcher.match(uri);
        String res = "";

        switch (uriType) {
            case 0:
                res = "vnd.android.cursor.dir/vin";
                break;

            case 1:
                res = "vnd.android.cursor.item/vin";
                break;

            case 2:
                res = "vnd.android.cursor.dir/comment";
                break;

            case 3:
                res = "vnd.android.cursor.item/comment";
                break;

            case 4:
                res = "vnd.android.cursor.dir/vdownload";
                break;

            case 5:
                res = "vnd.android.cursor.item/vdownload";
                break;

            case 6:
                res = "vnd.android.cursor.dir/theme";
                break;

            case 7:
                res = "vnd.android.cursor.item/theme";
                break;
        }
        return res;
    }

    /**
     * Only whole-table uris insert; single-row and unmatched uris return null. The result is the
     * full content uri of the new row, such as ".../vin/12". A failed insert gives id -1, as in
     * ".../vin/-1".
     */
    @Override
    public Uri insert(Uri uri, ContentValues cv) {
        if (dbHelper == null) {
            return null;
        }
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        long id = -1L;
        String insertPath = null;
        switch (uriType) {
            case 0:
                id = db.insert("vin", null, cv);
                insertPath = "vin/" + id;
                break;

            case 2:
                id = db.insert("comment", null, cv);
                insertPath = "comment/" + id;
                break;
            case 4:
                id = db.insert("vdl", null, cv);
                insertPath = "vdownload/" + id;
                break;
            case 6:
                id = db.insert("theme", null, cv);
                insertPath = "theme/" + id;
                break;
            default:
                return null;
        }

        // The id is added to the incoming uri: .../comment plus 5 gives .../comment/5, which
        // matches single-row code 3.
        Uri insertUri = Uri.withAppendedPath(uri, String.valueOf(id));
        // The change is sent for the same uri that is returned.
        getContext().getContentResolver().notifyChange(insertUri, null);

        return insertUri;
    }

    @Override
    public boolean onCreate() {
        boolean created = false;
        Context ctx = getContext();
        if (ctx != null) {
            created = true;
            dbHelper = new ShortVideoDbHelper(ctx.getApplicationContext());
        }
        return created;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        if (dbHelper == null) {
            return cursor;
        }
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        int uriType = uriMatcher.match(uri);
        switch (uriType) {
            case 0:
                queryBuilder.setTables("vin");
                break;

            case 1:
                queryBuilder.setTables("vin");
                queryBuilder.appendWhere(vinKeyColumn + " = "
                        + uri.getLastPathSegment());
                break;

            case 2:
                queryBuilder.setTables("comment");
                break;

            case 3:
                queryBuilder.setTables("comment");
                queryBuilder.appendWhere(commentKeyColumn + "=" + uri.getLastPathSegment());
                break;

            case 4:
                queryBuilder.setTables("vdl");
                break;

            case 5:
                queryBuilder.setTables("vdl");
                queryBuilder.appendWhere(downloadKeyColumn + "=" + uri.getLastPathSegment());
                break;

            case 6:
                queryBuilder.setTables("theme");
                break;
            case 7:
                queryBuilder.setTables("theme");
                queryBuilder.appendWhere(themeKeyColumn + "=" + uri.getLastPathSegment());
                break;

        }

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // 排序参数中 "GROUP BY" 之前为排序，之后为分组
        if (sortOrder != null && sortOrder.contains("GROUP BY")) {
            // Example: "name ASC GROUP BY vid" gives orderBy "name ASC " and groupBy " vid". The 8
            // skips the length of "GROUP BY", and the leftover spaces pass through into the SQL.
            int endIndex = sortOrder.indexOf("GROUP BY");
            String orderBy = sortOrder.substring(0, endIndex);
            String groupBy = sortOrder.substring(
                    endIndex + 8, sortOrder.length());
            cursor = queryBuilder.query(db, projection, selection, selectionArgs,
                    groupBy, null, orderBy);
        } else {
            cursor = queryBuilder.query(db, projection, selection, selectionArgs,
                    null, null, sortOrder);
        }
        if (cursor != null) {
            // Lets observers of this cursor hear the notifyChange calls the write methods make for
            // this uri.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues cv, String selection, String[] selectionArgs) {
        if (dbHelper == null) {
            return -1;
        }
        int rtnRows = 0;
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        switch (uriType) {
            case 0:
                rtnRows = db.update("vin", cv, selection,
                        selectionArgs);
                break;
            case 1:
                String idVin = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rtnRows = db.update("vin", cv,
                            vinKeyColumn + "=" + idVin, null);
                } else {
                    rtnRows = db.update("vin", cv,
                            vinKeyColumn + "=" + idVin + " and (" + selection + ")",
                            selectionArgs);
                }
                break;
            case 2:
                rtnRows = db.update("comment", cv, selection, selectionArgs);
                break;

            case 3:
                String idComment = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rtnRows = db.update("comment", cv,
                            commentKeyColumn + "=" + idComment, null);
                } else {
                    rtnRows = db.update("comment", cv,
                            commentKeyColumn + "=" + idComment + " and (" + selection + ")",
                            selectionArgs);
                }

                break;

            case 4:
                rtnRows = db.update("vdl", cv, selection, selectionArgs);
                break;

            case 5:
                String idDownload = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rtnRows = db.update("vdl", cv,
                            downloadKeyColumn + "=" + idDownload, null);
                } else {
                    rtnRows = db.update("vdl", cv,
                            downloadKeyColumn + "=" + idDownload + " and (" + selection + ")",
                            selectionArgs);
                }
                break;

            case 6:
                rtnRows = db.update("theme", cv, selection, selectionArgs);
                break;
            case 7:
                String idTheme = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rtnRows = db.update("theme", cv,
                            themeKeyColumn + "=" + idTheme, null);
                } else {
                    rtnRows = db.update("theme", cv,
                            themeKeyColumn + "=" + idTheme + " and (" + selection + ")",
                            selectionArgs);
                }
                break;
        }

        Uri updateUri = uri;
        // The first selection arg, if there is one, is added to the notified uri: updating .../vin
        // with args ["12"] notifies .../vin/12, while with no args the original uri is notified.
        if (selectionArgs != null && selectionArgs.length > 0) {
            StringBuilder builder = new StringBuilder(uri.toString());
            String allpath = builder.append("/" + selectionArgs[0]).toString();
            updateUri = Uri.parse(allpath);
        }
        getContext().getContentResolver().notifyChange(updateUri, null);

        return rtnRows;
    }

}
