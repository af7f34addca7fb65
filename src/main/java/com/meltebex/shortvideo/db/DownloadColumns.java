/*
 * Lists the vdl table's columns with their positions, counting from _id at 0.
 * DownloadTable.fromCursor reads the same positions relative to its offset, so the two must change
 * together.
 */
package com.meltebex.shortvideo.db;

public class DownloadColumns {
    public static final Column idColumn = new Column(0, "_id");
    public static final Column uniColumn = new Column(1, "uni");
    public static final Column urlColumn = new Column(2, "url");
    public static final Column localColumn = new Column(3, "local");
    public static final Column statueColumn = new Column(4, "statue");
    public static final Column t1sColumn = new Column(5, "t1s");
    public static final Column t1eColumn = new Column(6, "t1e");
    public static final Column t2sColumn = new Column(7, "t2s");
    public static final Column t2eColumn = new Column(8, "t2e");
}
