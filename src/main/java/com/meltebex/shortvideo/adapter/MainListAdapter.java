/*
 * Binds a feed of video items to a RecyclerView, with one footer row after the items.
 * getItemViewType maps each item's media kind to a row type, 0 to video, 1 to picture and 2 to
 * GIF, with the last position as footer type 1234; createHolder inflates a matching holder, and
 * any other kind falls back to the picture holder. The footer holder is created once and kept, so
 * showLoadingFooter and hideLoadingFooter reach the same instance and do nothing before the footer
 * is first created. Only video holders get the scroll listener.
 */
package com.meltebex.shortvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltebex.shortvideo.activity.holder.BaseViewHolder;
import com.meltebex.shortvideo.activity.holder.MainGifVH;
import com.meltebex.shortvideo.activity.holder.MainPicVH;
import com.meltebex.shortvideo.activity.holder.MainVideoVH;
import com.meltebex.shortvideo.activity.holder.VideoScrollListener;
import com.meltebex.shortvideo.model.VideoItem;
import com.guyonantv.shortvideo.R;

import java.util.List;

public class MainListAdapter extends RecyclerView.Adapter {
    private List<VideoItem> items;
    private VideoScrollListener listener;
    private FooterViewHolder footer;
    private Context context;

    public MainListAdapter(Context context) {
        this.context = context;
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case 0: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_list_item_video, parent, false);
                holder = new MainVideoVH(itemView).init(context, this);
                break;
            }
            case 1: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_list_item_pic, parent, false);
                holder = new MainPicVH(itemView);
                break;
            }
            case 2: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_list_item_pic, parent, false);
                holder = new MainGifVH(itemView);
                break;
            }
            // The same footer holder is returned each time this type is requested, rather than a
            // new one.
            case 1234: {
                if (footer == null) {
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_footer, parent, false);
                    footer = new FooterViewHolder(this, itemView);
                }
                holder = footer;
                break;
            }
            default: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_list_item_pic, parent, false);
                holder = new MainPicVH(itemView);
                break;
            }
        }
        return holder;
    }

    public void showLoadingFooter() {
        if (footer != null) {
            footer.showLoading();
        }
    }

    public void removeItem(int position) {
        // Out-of-range positions are ignored; the list is changed in place and no notify call is
        // made here.
        if (position >= 0 && position < items.size()) {
            items.remove(position);
        }
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        // the last position is the footer, which has nothing to bind
        if (position != getItemCount() - 1) {
            holder.bind(position, items.get(position));
            // The listener is set after bind and only on video rows, and it is whichever listener
            // was set most recently.
            if (holder instanceof MainVideoVH) {
                holder.setCallback(listener);
            }
        }
    }

    public void setListener(VideoScrollListener listener) {
        this.listener = listener;
    }

    public void setItems(List<VideoItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void hideLoadingFooter() {
        if (footer != null) {
            footer.hide();
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, not a lone footer; with 3 items the count is 4, and the footer
        // is at position 3.
        return items != null ? items.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? 1234 : items.get(position).getMediaKind();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
