/*
 * Positions and SQL names of the theme table's columns, in the order ThemeTable.createTable
 * declares them.
 */
package com.meltebex.shortvideo.db;

public class ThemeColumns {
    public static final Column idColumn = new Column(0, "_id");
    public static final Column nameColumn = new Column(1, "name");
    public static final Column urlColumn = new Column(2, "url");
    public static final Column lanInColumn = new Column(3, "lan_in");
}
