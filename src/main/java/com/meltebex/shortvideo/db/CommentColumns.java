/*
 * Builds a Column for each field of the comment table, numbered 0 to 8 in order from "_id" to
 * "recoment".
 */
package com.meltebex.shortvideo.db;

public class CommentColumns {
    public static final Column idColumn = new Column(0, "_id");
    public static final Column vidColumn = new Column(1, "vid");
    public static final Column uidColumn = new Column(2, "uid");
    public static final Column upColumn = new Column(3, "up");
    public static final Column unColumn = new Column(4,"un");
    public static final Column ufnColumn = new Column(5,"ufn");
    public static final Column textColumn = new Column(6, "text");
    public static final Column createdTimeColumn = new Column(7, "created_time");
    public static final Column recomentColumn = new Column(8, "recoment");
}
