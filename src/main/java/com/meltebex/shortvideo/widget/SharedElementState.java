/*
 * Package-visible collections with no logic besides the name lookup.
 */
package com.meltebex.shortvideo.widget;

import android.support.v4.view.ViewCompat;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shared element bookkeeping for the pre-5.0 fallback of SharedElementCompat: the shared names,
 * the names they were renamed from, and the object (such as the source bounds) kept per name.
 */
class SharedElementState {
    /**
     * A set, so adding a name twice keeps one entry.
     */
    final Set<String> sharedViews = new HashSet<>();
    final List<String> names = new ArrayList<>();
    final List<String> originalNames = new ArrayList<>();
    /**
     * Values are untyped, so readers check the type, as the pre-draw listener does with Rect.
     */
    final Map<String, Object> sharedObjects = new HashMap<>();

    /**
     * The shared element name of view, or null when it has none.
     */
    String findNameOf(View view) {
        // Reads the transition name through ViewCompat, so this can be called on any API level.
        return ViewCompat.getTransitionName(view);
    }
}
