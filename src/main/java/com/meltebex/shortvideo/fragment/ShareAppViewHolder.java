/*
 * Holds one share row's icon and label views. They are looked up once from the share_app_item
 * layout so binding can fill them without searching again. It also keeps the dialog fragment.
 */
package com.meltebex.shortvideo.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.guyonantv.shortvideo.R;

public class ShareAppViewHolder extends RecyclerView.ViewHolder {

    final ShareDialogFragment fragment;

    public ImageView icon;
    public TextView label;

    public ShareAppViewHolder(ShareDialogFragment fragment, View v) {
        super(v);
        this.fragment = fragment;
        icon = (ImageView) v.findViewById(R.id.share_iv);
        label = (TextView) v.findViewById(R.id.share_tv);
    }
}
