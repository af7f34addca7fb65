/*
 * Activity that acts as presenter for a Delegate: it creates the delegate by reflection from
 * getDelegateClass, lets it build the content view in onCreate and inflates its options menu. The
 * delegate is cleared in onDestroy and recreated in onRestoreInstanceState when missing.
 */
package com.meltebex.shortvideo.themvp.presenter;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.meltebex.shortvideo.activity.BaseActivity;
import com.meltebex.shortvideo.themvp.base.Delegate;

public abstract class ActivityPresenter<T extends Delegate> extends BaseActivity {
    public T view;

    /**
     * Called from the constructor, before subclass fields are set, so it must return a constant;
     * the class needs an accessible no-argument constructor.
     */
    protected abstract Class<T> getDelegateClass();

    /**
     * Returning true skips all of the view setup in onCreate, leaving the delegate unbound.
     */
    public boolean isDelegateSkipped(){
        return false;
    }

    protected void setupToolbar(){
        Toolbar toolbar = view.getToolbar();
        if (toolbar != null){
            setSupportActionBar(toolbar);
        }
    }

    /**
     * 当view被创建出来以便初始化的时候会调用此方法
     * @param savedInstanceState  保存的状态Bundle
     */
    public void onViewReady(Bundle savedInstanceState){

    }

    public ActivityPresenter(){
        try {
            view= getDelegateClass().newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("create IDelegate error");
        } catch (IllegalAccessException e) {
            throw new RuntimeException("create IDelegate error");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: the root view must exist before setContentView, and the toolbar becomes
        // the action bar only after the content is in place.
        if (!isDelegateSkipped()) {
            view.bindView(getLayoutInflater(), null, savedInstanceState);
            setContentView(view.getRootView());
            setupToolbar();
            view.onViewCreated();
            onViewReady(savedInstanceState);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 0 means no options menu.
        if (view.getOptionsMenuId() != 0){
            getMenuInflater().inflate(view.getOptionsMenuId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        view=null;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        try {
            // Only a cleared delegate is rebuilt, and the new instance is not bound to any view
            // here.
            if (view == null) view = getDelegateClass().newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("create IDelegate error");
        } catch (IllegalAccessException e) {
            throw new RuntimeException("create IDelegate error");
        }
    }
}
