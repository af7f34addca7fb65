/*
 * Starts an activity whose presenter base is given GreetingDelegate, then checks that the activity
 * shows the delegate's own views. bindView builds a vertical LinearLayout holding a titled Toolbar
 * above the inflated empty_text_layout. onViewCreated reads root, so it depends on bindView having
 * run first. The test reaches the delegate through the activity's view field, and reaches the
 * title through the support action bar.
 */
package com.meltebex.shortvideo.themvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.guyonantv.shortvideo.R;
import com.meltebex.shortvideo.TestSupport;
import com.meltebex.shortvideo.themvp.base.AbstractDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A short example of the presenter base: an activity handed a delegate that binds its own view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityPresenterTest {

    /** The example's view: a toolbar over a text line, bound by the delegate. */
    public static class GreetingDelegate extends AbstractDelegate {
        LinearLayout root;
        Toolbar toolbar;
        TextView text;

        @Override
        public void bindView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
            root = new LinearLayout(inflater.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            toolbar = new Toolbar(inflater.getContext());
            toolbar.setTitle("Example");
            root.addView(toolbar);
            // attachToRoot is false, so inflate returns the layout itself with root's layout
            // params, and addView then places it once below the toolbar.
            root.addView(inflater.inflate(getLayoutId(), root, false));
        }

        @Override
        public void onViewCreated() {
            // The id must be inside empty_text_layout, or findViewById gives null and setText
            // throws.
            text = (TextView) root.findViewById(R.id.empty_text);
            text.setText("Bound by the delegate");
        }

        @Override
        public int getLayoutId() {
            return R.layout.empty_text_layout;
        }

        @Override
        public int getOptionsMenuId() {
            return 0; // no options menu
        }

        @Override
        public Toolbar getToolbar() {
            return toolbar;
        }

        @Override
        public View getRootView() {
            return root;
        }
    }

    public static class GreetingActivity extends ActivityPresenter<GreetingDelegate> {
        @Override
        protected Class<GreetingDelegate> getDelegateClass() {
            return GreetingDelegate.class;
        }
    }

    @Test
    public void presenterBindsDelegateViewAndToolbar() throws Exception {
        // setup() drives the activity through create, start and resume, so the delegate's views
        // exist before the lookups below.
        GreetingActivity activity = Robolectric.buildActivity(GreetingActivity.class).setup().get();
        TextView text = (TextView) activity.findViewById(R.id.empty_text);
        // Sameness, not just equal text, proves that the activity's hierarchy holds the delegate's
        // own views.
        assertSame(activity.view.text, text);
        assertEquals("Bound by the delegate", text.getText().toString());
        assertEquals("Example", activity.getSupportActionBar().getTitle().toString());
    }
}
