/*
 * Reads and adds to item counts per category. The "Hot" category goes through SuperVideoCounter,
 * and every other category uses an int pref keyed by the category name. A null or empty category
 * reads as 0.
 */
package com.meltebex.shortvideo.cache;

import android.text.TextUtils;

import com.meltebex.shortvideo.util.Prefs;

public class TabCounter {
    public static int getItemCount(String category) {
        int count = 0;
        if (TextUtils.isEmpty(category))
            return count;

        switch (category) {
            case "Hot":
                count = SuperVideoCounter.getStartPosition();
                break;
            default:
                count = Prefs.getInt(category, 0);
                break;
        }
        return count;
    }

    /**
     * The count is added to the category's running total. An empty category does nothing.
     */
    public static void updateItemCount(String category, int count) {
        if (TextUtils.isEmpty(category))
            return;
        switch (category) {
            case "Hot":
                SuperVideoCounter.addCount(count);
                break;
            default:
                // This is a read then a write: with 5 stored and a count of 3 the pref becomes 8,
                // and a missing key starts from 0.
                Prefs.putInt(category, Prefs.getInt(category, 0) + count);
                break;
        }
    }
}
