/*
 * Base delegate holding an optional Fragment and an int-keyed view cache for subclasses to fill.
 */
package com.meltebex.shortvideo.themvp.base;

import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;

public abstract class AbstractDelegate implements Delegate {
    private Fragment fragment;
    protected final SparseArray<View> views = new SparseArray<>();

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
