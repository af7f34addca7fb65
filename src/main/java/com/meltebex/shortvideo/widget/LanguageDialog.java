/*
 * Title-less dialog whose list view is built in code from R.array.languages. The tapped row's
 * position indexes the adapter's language list.
 */
package com.meltebex.shortvideo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meltebex.shortvideo.adapter.LanguageListAdapter;
import com.meltebex.shortvideo.cache.LocaleHelper;
import com.guyonantv.shortvideo.R;

/**
 * Lists the app's languages with a check on the saved one. A pick saves it and recreates the
 * activity, so its texts come back in the new language.
 */
public class LanguageDialog extends Dialog implements AdapterView.OnItemClickListener {
    private final Activity activity;
    private final LanguageListAdapter adapter;

    public LanguageDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        adapter = new LanguageListAdapter(activity, activity.getResources().getStringArray(R.array.languages));
        ListView listView = new ListView(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index, so the adapter's language list must be in row
        // order.
        LocaleHelper.setSavedLanguage(adapter.getLanguages().get(position));
        // Dismissed before recreate, so the dialog's window is not left attached to the activity
        // being destroyed.
        dismiss();
        activity.recreate();
    }
}
