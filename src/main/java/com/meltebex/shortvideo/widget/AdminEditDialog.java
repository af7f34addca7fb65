package com.meltebex.shortvideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltebex.shortvideo.adapter.MainListAdapter;
import com.meltebex.shortvideo.model.VideoItem;
import com.meltebex.shortvideo.util.AppUtils;

/**
 * Edit mode action on a feed row: shows the item's caption and removes the row from the feed.
 */
public class AdminEditDialog extends Dialog implements View.OnClickListener {
    private TextView captionText;
    private RecyclerView.Adapter adapter;
    private int position;

    public AdminEditDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = AppUtils.dpToPx(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        captionText = new TextView(context);
        captionText.setPadding(0, 0, 0, padding);
        root.addView(captionText);
        Button removeButton = new Button(context);
        removeButton.setText("Remove");
        removeButton.setOnClickListener(this);
        root.addView(removeButton);
        setContentView(root);
    }

    public void setItem(VideoItem item) {
        captionText.setText(item.author);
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
