/*
 * Chooses once, at class load, between native shared element transitions on Android 5.0 and later
 * and a compat path on older versions. SharedElementFragment does the compat work: after its view
 * is created it collects named visible views and registers a pre-draw listener, handleMessage
 * animates bounds changes, and on detach its names leave the shared SharedElementState registries.
 * In native mode it defers to the support Fragment and only detaches its helper when the view is
 * destroyed.
 */
package com.meltebex.shortvideo.widget;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.meltebex.shortvideo.util.Logger;

import java.util.Map;
import java.util.Set;

public class SharedElementCompat {

    /**
     * 用于跨Fragment共享元素的数据传递
     * 在传递数据的时候，需要将Key设置成这个Tag
     */
    public static String transitType = "transit_type";

    /**
     * 是否使用原生共享元素，在5.0及以上的版本上，使用原生方案
     */
    static boolean useNativeTransition;

    /**
     * 使用兼容类来兼容5.0以前的过渡方案
     */
    static SharedElementState compat;

    static {
        // compat is created only below Lollipop, so on newer versions it stays null and each
        // compat use must sit behind a useNativeTransition check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            useNativeTransition = true;
        }else{
            compat = new SharedElementState();
        }
    }

    /**
     * 共享元素实现的Fragment
     */
    public static class SharedElementFragment extends Fragment {

        private TransitionHolder helper;
        int transitionState;
        ArrayMap<String, View> sharedElements;
        SharedElementCallback enterCallback = null;

        public SharedElementFragment(){

        }

        /**
         * 过渡动画的分发处理
         */
        final void handleMessage(int what, Object args, View view){
            // Only message 100 is handled, as a bounds change with a Rect source; other codes do
            // nothing.
            switch (what){
                case 100:
                    animateBounds((Rect) args, view);
                    break;
            }
        }

        /**
         * 如果是View Bounds的变化，就采用这种方式来实现过渡动画，兼容5.0以前的版本
         */
        private void animateBounds(Rect srcBounds, View view){
            Logger.logInfo("xx", " transitionChangeBounds srcBounds " + srcBounds.height() + " targetView getHeight " + view.getHeight());
            // The view's current height is the end value and the layout height is set to the
            // source height first, so with a source of 200 and a view of 600 it starts at 200 and
            // grows to 600 over 500 ms.
            final int maxHeight = view.getHeight();
            view.getLayoutParams().height = srcBounds.height();
            final ValueAnimator anim = ValueAnimator.ofObject(new HeightEvaluator(view), srcBounds.height(), maxHeight);
            anim.setDuration(500);
            anim.addListener(new SharedElementAnimatorListener(this));
            anim.start();
        }

        /**
         * 将带有共享元素名称的可见View收集起来，通过Map来封装，仅5.0以下的版本才会用到这个方法
         */
        private static void collectSharedViews(Map<String, View> namedViews, View view){
            // A view that is not VISIBLE is skipped along with its subtree; the walk is depth
            // first, so when names repeat the later view replaces the earlier one.
            if (view.getVisibility() == View.VISIBLE) {
                String name = SharedElementCompat.compat.findNameOf(view);
                if (name != null){
                    namedViews.put(name, view);
                }
                if (view instanceof ViewGroup){
                    ViewGroup viewGroup = (ViewGroup) view;
                    int count = viewGroup.getChildCount();
                    for (int i = 0; i < count; i++) {
                        collectSharedViews(namedViews, viewGroup.getChildAt(i));
                    }
                }
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();

            // 原生模式下解除监听，兼容模式下隐藏共享元素View
            if (SharedElementCompat.useNativeTransition){
                if (helper != null){
                    helper.detachListener();
                }
            }else{
                for (View view: sharedElements.values()){
                    view.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onDetach() {
            super.onDetach();

            // 兼容模式下清除该Fragment的共享元素缓存
            if (!SharedElementCompat.useNativeTransition){
                final Set<String> names = sharedElements.keySet();
                // names and originalNames are parallel lists, so both lose the same index;
                // lastIndexOf removes only the newest entry for a name.
                SharedElementCompat.compat.sharedViews.removeAll(names);
                for (String name : names) {
                    int pos = SharedElementCompat.compat.names.lastIndexOf(name);
                    if (pos >= 0) {
                        SharedElementCompat.compat.names.remove(pos);
                        SharedElementCompat.compat.originalNames.remove(pos);
                    }
                    SharedElementCompat.compat.sharedObjects.remove(name);
                }
            }
        }


        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // 兼容模式下收集共享元素，有共享元素时注册预绘制监听
            if (!SharedElementCompat.useNativeTransition){
                sharedElements = new ArrayMap<>();
                collectSharedViews(sharedElements, getView());
                // No named views means no pre-draw listener, so nothing animates for this
                // fragment.
                if (sharedElements.size() == 0){
                    return;
                }
                final ViewTreeObserver vto =  view.getViewTreeObserver();
                vto.addOnPreDrawListener(new SharedElementPreDrawListener(this, view));
            }
        }

        @Override
        public void setEnterSharedElementCallback(SharedElementCallback callback) {
            // In compat mode the callback is only stored for the compat path and never reaches the
            // support Fragment.
            if (SharedElementCompat.useNativeTransition) {
                super.setEnterSharedElementCallback(callback);
            } else {
                enterCallback = callback;
            }
        }

    }

}
