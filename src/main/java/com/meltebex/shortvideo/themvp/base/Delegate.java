/*
 * View-side contract: ActivityPresenter calls bindView, then uses getRootView and getToolbar, then
 * onViewCreated; a getOptionsMenuId of 0 means no menu.
 */
package com.meltebex.shortvideo.themvp.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface Delegate {
    int getLayoutId();
    int getOptionsMenuId();
    Toolbar getToolbar();
    void onViewCreated();
    View getRootView();
    void bindView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedState);
}
