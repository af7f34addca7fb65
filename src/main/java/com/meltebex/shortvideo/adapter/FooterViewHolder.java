/*
 * Wraps the list's loading footer row, with a root view that can be hidden or shown. showLoading
 * makes the root visible if needed, then shows the load-more layout and hides the no-data text.
 * bind has nothing to fill, because the footer carries no item.
 */
package com.meltebex.shortvideo.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltebex.shortvideo.activity.holder.BaseViewHolder;
import com.meltebex.shortvideo.model.VideoItem;
import com.guyonantv.shortvideo.R;

class FooterViewHolder extends BaseViewHolder<VideoItem> {
    final MainListAdapter owner;

    private View rootView;
    private LinearLayout loadMoreLayout;
    private TextView noDataText;
    public FooterViewHolder(MainListAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;

        // Guards only the lookups; with a null view the fields stay null, and hide, show and
        // showLoading need them set.
        if (itemView != null) {
            rootView = itemView.findViewById(R.id.root_view);
            loadMoreLayout = (LinearLayout) rootView.findViewById(R.id.ll_load_more);
            noDataText = (TextView) rootView.findViewById(R.id.tv_no_data);
        }
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        if (rootView.getVisibility() != View.VISIBLE) {
            show();
        }
        loadMoreLayout.setVisibility(View.VISIBLE);
        noDataText.setVisibility(View.GONE);
    }
    @Override
    public void bind(int pos, VideoItem item) {

    }
}
