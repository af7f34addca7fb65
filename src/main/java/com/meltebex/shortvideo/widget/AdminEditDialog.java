/*
 * Dialog built on the shared common_dialog layout with its title and cancel button hidden, leaving
 * the caption and one Remove button. setItem, setAdapter and setPosition must all be called before
 * the button is pressed. The click removes that position through the adapter and closes the
 * dialog.
 */
package com.meltebex.shortvideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.guyonantv.shortvideo.R;
import com.meltebex.shortvideo.adapter.MainListAdapter;
import com.meltebex.shortvideo.model.VideoItem;

/**
 * Edit mode action on a feed row: shows the item's caption and removes the row from the feed.
 */
public class AdminEditDialog extends Dialog implements View.OnClickListener {
    private TextView captionText;
    /**
     * Must be a MainListAdapter, because the click casts it before removing.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Adapter index of the row to remove; it stays 0 if setPosition was never called.
     */
    private int position;

    public AdminEditDialog(Context context) {
        super(context, R.style.common_dialog);
        setContentView(R.layout.common_dialog);
        findViewById(R.id.title).setVisibility(View.GONE);
        captionText = (TextView) findViewById(R.id.message);
        findViewById(R.id.cancel).setVisibility(View.GONE);
        TextView removeButton = (TextView) findViewById(R.id.ok);
        removeButton.setText("Remove");
        removeButton.setOnClickListener(this);
    }

    public void setItem(VideoItem item) {
        // item must be non-null; only its caption is shown.
        captionText.setText(item.caption);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((MainListAdapter) adapter).removeItem(position);
        // Every row is bound again, so the positions kept by the rows' listeners stay right.
        adapter.notifyDataSetChanged();
        dismiss();
    }
}
