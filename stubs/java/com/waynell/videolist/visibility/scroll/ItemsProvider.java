/*
 * Stand-in for the VideoListPlayer library's items provider, which no registry here serves: hands
 * the calculator the rows of a list and their count.
 */
package com.waynell.videolist.visibility.scroll;

import com.waynell.videolist.visibility.items.ListItem;

public interface ItemsProvider {

    /** The row at this adapter position, or null when it is not a ListItem (a footer) or not bound. */
    ListItem getListItem(int position);

    int listItemSize();
}
