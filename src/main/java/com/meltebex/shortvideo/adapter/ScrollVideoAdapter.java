/*
 * Shows video items in a RecyclerView with a single row type, one scroll video holder per item.
 * Each bind sets a play position on the holder, then binds the item and attaches the listener. The
 * only state carried across binds is savedOffset, which applies to position 0.
 */
package com.meltebex.shortvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltebex.shortvideo.activity.holder.ScrollVideoVH;
import com.meltebex.shortvideo.activity.holder.VideoScrollListener;
import com.meltebex.shortvideo.model.VideoItem;
import com.guyonantv.shortvideo.R;

import java.util.List;

public class ScrollVideoAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<VideoItem> items;
    private VideoScrollListener listener;
    private int savedOffset;
    public ScrollVideoAdapter(Context context) {
        this.context = context;
    }

    public ScrollVideoVH createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.scroll_list_item, parent, false);
        return new ScrollVideoVH(itemView);
    }

    public void setSavedOffset(int offset) {
        this.savedOffset = offset;
    }

    public void bindHolder(ScrollVideoVH holder, int position) {
        VideoItem item = items.get(position);
        // After setSavedOffset(5000), binding position 0 starts at 5000. Binding any other row
        // clears the offset, so if position 0 is bound again later it starts at 0.
        if (position == 0) {
            holder.setPlayPosition(savedOffset);
        } else {
            savedOffset = 0;
            holder.setPlayPosition(0);
        }
        holder.bind(position, item);
        holder.setCallback(listener);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the base type for every row, and createHolder ignores the type anyway.
        return super.getItemViewType(position);
    }

    public void setListener(VideoScrollListener listener) {
        this.listener = listener;
    }

    public void setItems(List<VideoItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list, before setItems is called, shows no rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ScrollVideoVH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
