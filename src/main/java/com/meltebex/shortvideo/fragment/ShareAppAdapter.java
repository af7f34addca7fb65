/*
 * Feeds the share dialog's horizontal list. Each row shows one ResolveInfo's icon and label,
 * loaded through the owning fragment's PackageManager, and gets a click listener that keeps the
 * row's position. The list passed to setResolveInfos is the fragment's shareApps, so the listener
 * finds the same entry again by that index.
 */
package com.meltebex.shortvideo.fragment;

import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.guyonantv.shortvideo.R;

import java.util.ArrayList;

public class ShareAppAdapter extends RecyclerView.Adapter<ShareAppViewHolder> {

    final ShareDialogFragment fragment;
    private ArrayList<ResolveInfo> resolveInfos;

    public ShareAppAdapter(ShareDialogFragment fragment) {

        super();
        this.fragment = fragment;
    }

    @Override
    public ShareAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShareAppViewHolder(fragment,
            LayoutInflater.from(parent.getContext())
            .inflate(R.layout.share_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ShareAppViewHolder holder, int position) {

        ResolveInfo info = resolveInfos.get(position);
        // packageManager is set by the fragment in show or onAttach, both of which run before any
        // row is bound.
        holder.icon.setImageDrawable(info.loadIcon(fragment.packageManager));
        holder.label.setText(info.loadLabel(fragment.packageManager));
        holder.itemView.setOnClickListener(new ShareItemClickListener(this, position));
    }

    public void setResolveInfos(ArrayList<ResolveInfo> resolveInfos) {
        this.resolveInfos = resolveInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Until setResolveInfos runs, the list is null and the adapter reports zero rows.
        return resolveInfos != null ? resolveInfos.size() : 0;
    }
}
