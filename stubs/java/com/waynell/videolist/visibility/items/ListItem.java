/*
 * Stand-in for the VideoListPlayer library's list item, which no registry here serves: a row that
 * SingleListViewItemActiveCalculator activates when it is the most visible one.
 */
package com.waynell.videolist.visibility.items;

import android.view.View;

public interface ListItem {

    void setActive(View view, int position);

    void deactivate(View view, int position);
}
