/*
 * Base for fragments that inflate their layout once, keep reusing that view, and run the
 * subclass's loadData at most once. Subclasses supply getLayoutId, initViews and loadData.
 * onCreateView inflates only on its first call but runs initViews on every call. tryLoadData waits
 * until onActivityCreated has run. setUserVisibleHint posts delayedLoader when the page becomes
 * visible and calls onInvisible when it is hidden, and subclasses override onVisible and
 * onInvisible as their visibility hooks.
 */
package com.meltebex.shortvideo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    /**
     * Set to the hosting activity in onCreate and null before then.
     */
    public Context context;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void loadData();

    /**
     * Inflated once and kept when the view is recreated; onDestroyView detaches it so that the
     * next onCreateView can return it again.
     */
    protected View rootView;
    // stays true until loadData() has run once
    private boolean loadPending = true;
    private Runnable delayedLoader = new FragmentCallRunnable(this);
    /**
     * Follows the last visibility hint: true after a visible hint, false after a hidden one.
     */
    protected boolean userVisible;
    /**
     * Becomes true in onActivityCreated; until then tryLoadData does nothing.
     */
    private boolean activityCreated;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
        tryLoadData();
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
    }

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A kept view is returned as it is, without inflating again, so its widgets keep their
        // state; initViews still runs each time and must cope with seeing the same views twice.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        initViews();
        return rootView;
    }

    protected View findView(int resId) {
        return rootView.findViewById(resId);
    }

    public void onDestroyView() {
        super.onDestroyView();
        // The fragment manager adds the returned view to a container, and a view can have only one
        // parent, so the kept view must leave its old parent before it is returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.removeView(rootView);
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible = true;
            if (rootView != null) {
                // delayedLoader is posted 200 ms after becoming visible, and only when the view
                // already exists. onVisible removes it.
                rootView.postDelayed(delayedLoader, 200);
            }
        } else {
            userVisible = false;
            // Called on every hidden hint, even one that arrives before the view exists, so
            // overrides must handle widgets that are not set yet.
            onInvisible();
        }
    }

    protected void tryLoadData() {
        if (activityCreated && loadPending) {
            loadData();
            // Cleared only after loadData returns, so any later call of tryLoadData skips loading.
            loadPending = false;
        }
    }

    protected void onInvisible() {

    }

    protected void onVisible() {
        if (rootView != null) {
            rootView.removeCallbacks(delayedLoader);
        }
    }
}
