/*
 * Positions and SQL names of the vin table's columns, counted from _id at 0 in the order
 * VideoInfoTable.createTable declares them. VideoInfoTable.fromCursor reads by offset plus these
 * positions, so adding, removing or reordering a column means changing both files and the CREATE
 * statement together.
 */
package com.meltebex.shortvideo.db;

public class VideoInfoColumns {
    public static final Column idColumn = new Column(0, "_id");
    public static final Column vidColumn = new Column(1, "vid");
    public static final Column thumbColumn = new Column(2, "thumb");
    public static final Column likeCountColumn = new Column(3, "like_count");
    /**
     * liked is stored as INTEGER and read back as true only when the value is exactly 1.
     */
    public static final Column likedColumn = new Column(4, "liked");
    public static final Column commentCountColumn = new Column(5, "comment_count");
    public static final Column typeColumn = new Column(6, "type");
    public static final Column videoUrlColumn = new Column(7, "video_url");
    public static final Column localUrlColumn = new Column(8, "local_url");
    public static final Column createdTimeColumn = new Column(9, "created_time");
    public static final Column viewsColumn = new Column(10, "views");
    public static final Column captionColumn = new Column(11, "caption");
    public static final Column uidColumn = new Column(12, "uid");
    public static final Column upColumn = new Column(13, "up");
    public static final Column unColumn = new Column(14, "un");
    public static final Column ufnColumn = new Column(15, "ufn");
    public static final Column ulColumn = new Column(16, "ul");
    public static final Column vwColumn = new Column(17, "vw");
    public static final Column vhColumn = new Column(18, "vh");
    /**
     * f_user at position 19 also drives a boolean flag: fromCursor passes true whenever this
     * column is non-null.
     */
    public static final Column fUserColumn = new Column(19, "f_user");
    public static final Column fContentColumn = new Column(20, "f_content");
    public static final Column theColumn = new Column(19, "the");
}
