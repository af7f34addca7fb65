/*
 * Holds the views for one comment row or for the trailing empty row, chosen by the view type
 * passed in. For type 1 it looks up the avatar, name, content, date, divider label and divider
 * line; for any other type it looks up only emptyText. The fields of the other kind stay null, so
 * binding must branch the same way the adapter's view types do.
 */
package com.meltebex.shortvideo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meltebex.shortvideo.widget.CircleImageView;
import com.guyonantv.shortvideo.R;

public class CommentViewHolder extends RecyclerView.ViewHolder {
    final CommentListAdapter adapter;
    public TextView dateText;
    public TextView nameText;
    public CircleImageView avatar;
    public TextView contentText;
    public TextView dividerText;
    public View dividerLine;

    public TextView emptyText;

    public CommentViewHolder(final CommentListAdapter adapter, View itemView, int type) {
        super(itemView);
        this.adapter = adapter;
        if (type == 1) {
            avatar = (CircleImageView )itemView.findViewById(R.id.comment_icon);
            nameText = (TextView) itemView.findViewById(R.id.comment_name);
            contentText = (TextView) itemView.findViewById(R.id.comment_text);
            dateText = (TextView) itemView.findViewById(R.id.comment_date);
            dividerText = (TextView) itemView.findViewById(R.id.recoment_divider);
            dividerLine = itemView.findViewById(R.id.divier_line);
        } else {
            emptyText = (TextView) itemView.findViewById(R.id.empty_text);
        }
    }
}
