/*
 * Round-trips data through the app's content provider by way of DbHelper and direct
 * ContentResolver calls. The first test stores videos with their comments, reads back fields and
 * defaults, flips the liked flag, reads comment history newest first, and replaces the category
 * list. The second covers URI handling on the download table: insert returns the row's id URI, an
 * id URI narrows queries, updates and deletes to that one row even when a selection is given, and
 * inserting on an id URI is refused.
 */
package com.meltebex.shortvideo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.meltebex.shortvideo.main.MainApplication;
import com.meltebex.shortvideo.model.Comment;
import com.meltebex.shortvideo.model.NamedUrl;
import com.meltebex.shortvideo.model.VideoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The provider under its manifest authority, as DbHelper reaches it through the app's ContentResolver. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoProviderTest {

    /**
     * Every video shares the same values, such as 37 likes, a height of 640 and a featured comment
     * by u2 reading "good text", so the assertions below can check them for any vid.
     */
    static VideoItem video(String vid, Comment... comments) {
        VideoItem v = new VideoItem(vid, "http://h/" + vid + ".png", 37, false, "2", "GraphVideo",
                "http://h/" + vid + ".mp4", null, 1700000000L, 1234L, "caption " + vid, "u1",
                "http://h/u1.png", "budi", "Budi Santoso", "Populer", 360, 640, true, "u2", "good text");
        v.comments = Arrays.asList(comments);
        return v;
    }

    @Test
    public void videosCommentsCategoriesAndFlagsRoundTrip() {
        Comment older = new Comment("v1", "u2", "http://h/u2.png", "sari", "Sari Dewi", "Nice", 100, true);
        Comment newer = new Comment("v1", "u3", "http://h/u3.png", "andi", "Andi Wijaya", "Lagi", 200, false);
        // Four rows: the two videos plus v1's two comments.
        assertEquals(4, DbHelper.insertVideos(Arrays.asList(video("v1", older, newer), video("v2")), "Hot"));
        DbHelper.insertVideo(video("v3"), "Music");

        List<VideoItem> hot = DbHelper.queryVideos("Hot");
        // Only the two videos inserted under "Hot"; v3 is stored under "Music".
        assertEquals(2, hot.size());
        VideoItem v1 = DbHelper.queryVideo("v1");
        assertEquals("caption v1", v1.caption);
        assertEquals("http://h/v1.mp4", v1.url);
        assertEquals("budi", v1.userName);
        assertEquals(37, v1.likeCount);
        assertEquals(640, v1.height);
        assertTrue(v1.hasFeaturedComment);
        assertEquals("u2", v1.featuredUser);
        assertEquals("good text", v1.featuredText);
        // An unknown category gives null, not an empty list.
        assertNull(DbHelper.queryVideos("Sports"));
        ContentValues bare = new ContentValues();
        // Only the vid is stored; the like count and height read back as 0.
        bare.put("vid", "bare"); // no like count and no height
        MainApplication.getInstance().getContentResolver().insert(VideoInfoTable.contentUri, bare);
        assertEquals(0, DbHelper.queryVideo("bare").likeCount);
        assertEquals(0, DbHelper.queryVideo("bare").height);
        assertNull(VideoInfoTable.fromCursor(null, 0));

        assertFalse(v1.likedByMe);
        // The update reports one changed row, and the new flag is visible to the next query.
        assertEquals(1, DbHelper.updateVideoFlag("v1", true));
        assertTrue(DbHelper.queryVideo("v1").likedByMe);

        // Times 300, 200 and 100 come back in that order, newest first, so the new entry leads and
        // the oldest comment is last.
        DbHelper.insertHistory(new Comment("v1", "u4", null, "maya", null, "Latest", 300, false));
        List<Comment> comments = DbHelper.queryHistory("v1");
        assertEquals(3, comments.size());
        assertEquals("Latest", comments.get(0).text);
        assertEquals(newer, comments.get(1));
        Comment c = comments.get(2);
        assertEquals("u2", c.userId);
        assertEquals("http://h/u2.png", c.avatar);
        assertEquals("sari", c.userName);
        assertEquals("Sari Dewi", c.fullName);
        assertTrue(c.recommended);

        NamedUrl hotCat = new NamedUrl();
        hotCat.setName("Hot");
        hotCat.setLocation("Populer");
        // Replacing deletes what was there: after the second call, which stores one row, only
        // "Music" remains.
        DbHelper.replaceCategories(Arrays.asList(hotCat, new NamedUrl()));
        NamedUrl music = new NamedUrl();
        music.setName("Music");
        assertEquals(1, DbHelper.replaceCategories(Arrays.asList(music)));
        List<NamedUrl> cats = DbHelper.queryCategories();
        assertEquals(1, cats.size());
        assertEquals("Music", cats.get(0).getName());
        ContentResolver resolver = MainApplication.getInstance().getContentResolver();
        try (Cursor all = resolver.query(ThemeTable.contentUri, new String[]{"_id"}, null, null, null)) {
            all.moveToFirst();
            // Appending a row's _id to the table URI selects just that row.
            try (Cursor one = resolver.query(ContentUris.withAppendedId(ThemeTable.contentUri, all.getLong(0)), null, null, null, null)) {
                one.moveToFirst();
                assertEquals("Music", one.getString(ThemeColumns.nameColumn.index));
            }
        }
    }

    @Test
    public void insertReturnsFullUriAndIdPathsSelectOneRow() {
        ContentResolver resolver = MainApplication.getInstance().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("uni", "t1");
        Uri first = resolver.insert(DownloadTable.contentUri, values);
        values.put("uni", "t2");
        Uri second = resolver.insert(DownloadTable.contentUri, values);
        // Insert returns the table URI with the new row id appended, and getType reports the item
        // type for such a URI.
        assertEquals(DownloadTable.contentUri.buildUpon().appendPath(second.getLastPathSegment()).build(), second);
        assertEquals("vnd.android.cursor.item/vdownload", resolver.getType(second));
        // Inserting on an id URI is refused with null.
        assertNull(resolver.insert(second, values));

        try (Cursor c = resolver.query(second, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("t2", DownloadTable.fromCursor(c, 0).vid);
            assertNull(DownloadTable.fromCursor(null, 0));
        }
        ContentValues status = new ContentValues();
        status.put("statue", 3);
        // The id URI restricts the update to the t1 row, so a selection matching only t0 and t2
        // changes nothing; with no selection exactly that row changes.
        assertEquals(0, resolver.update(first, status, "uni = ? or uni = ?", new String[]{"t0", "t2"}));
        assertEquals(1, resolver.update(first, status, null, null));
        // A download with status 3 counts as active.
        assertTrue(DbHelper.hasActiveDownloads());
        // Delete follows the same rule as update: the id URI limits it to t1, so only t1 goes and
        // t2 remains.
        assertEquals(0, resolver.delete(first, "uni = ? or uni = ?", new String[]{"t0", "t2"}));
        assertEquals(1, resolver.delete(first, null, null));
        assertNull(DbHelper.findTask("t1"));
        assertNotNull(DbHelper.findTask("t2"));
        // An empty vid finds no task.
        assertNull(DbHelper.findTask(""));
        assertEquals(1, DbHelper.deleteTask("t2"));
    }
}
