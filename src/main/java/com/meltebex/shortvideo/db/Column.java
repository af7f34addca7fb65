/*
 * Pairs a column's position in a row with its SQL name for the table helpers.
 */
package com.meltebex.shortvideo.db;

public class Column {
    public int index;
    public String name;
    public final String columnName;

    public Column(int index, String name) {
        this.index = index;
        this.name = name;
        this.columnName = name;
    }
}
