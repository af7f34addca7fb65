/*
 * Shows a comment list with one trailing row in a RecyclerView. Rows before the end bind a comment
 * with its avatar, name, text and date, and the last row is either an empty-state message or
 * nothing. initHighlight runs once in the constructor and fixes highlightedIndex, the row whose
 * divider label is shown to close the recommended block. The view type (1 for a comment, 2 for the
 * trailing row) picks both the layout and the views CommentViewHolder looks up.
 */
package com.meltebex.shortvideo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.meltebex.shortvideo.cache.ImageLoader;
import com.meltebex.shortvideo.model.Comment;
import com.meltebex.shortvideo.util.AppUtils;
import com.meltebex.shortvideo.util.Logger;
import com.guyonantv.shortvideo.R;

import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter {

    private List<Comment> comments;
    private Context context;
    /**
     * Stays -1 when the list is empty or starts with a comment that is not recommended, so no
     * divider is shown.
     */
    private int highlightedIndex = -1;
    private boolean hasPinned = false;


    public CommentListAdapter(Context context, List<Comment> comments) {
        this.context = context;
        this.comments = comments;
        initHighlight();
        Logger.logInfo("comment", "index >>> " + highlightedIndex);
    }


    public CommentViewHolder createCommentHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = View.inflate(context, R.layout.item_comment, null);
        } else {
            view = View.inflate(context, R.layout.empty_text_layout, null);
        }
        return new CommentViewHolder(this, view, viewType);
    }

    // Finds the last comment of the leading recommended block; the divider is shown after it.
    public void initHighlight() {
        if (comments != null) {
            int N = comments.size();
            for (int i = 0; i < N; i++) {
                Comment comment = comments.get(i);
                if (comment.recommended) {
                    hasPinned = true;
                }

                if (!comment.recommended) {
                    // Trace for recommended, recommended, plain: i=0 sets the index to size-1=2,
                    // i=1 leaves it, and i=2 sets it to 1. If every comment is recommended, the
                    // index stays at the last one.
                    highlightedIndex = i - 1;
                    break;
                } else {
                    if (hasPinned && highlightedIndex == -1) {
                        highlightedIndex = comments.size() - 1;
                    }
                }
            }
        }
    }



    public void bindCommentHolder(CommentViewHolder holder, int index) {
        // Also covers a null or empty list, where the only row (position 0, type 2) shows the "no
        // comment" drawable and text.
        if (index < 0 || comments == null || comments.size() <= 0) {
            holder.emptyText.setVisibility(View.VISIBLE);
            Drawable drawable= holder.emptyText.getResources().getDrawable(R.drawable.no_comment_yet);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            holder.emptyText.setCompoundDrawables(null, drawable, null, null);
            holder.emptyText.setText(R.string.comment_empty);
        } else if ( index >= comments.size()) {
            holder.emptyText.setVisibility(View.GONE);
        } else {
            Comment comment = comments.get(index);
            ImageLoader.getInstance().loadImage(context, comment.avatar, holder.avatar);
            holder.nameText.setText(comment.userName);
            holder.contentText.setText(comment.text);
            // createdAt is in seconds; it is cast to long before the multiply so that values such
            // as 1,600,000,000 × 1000 do not overflow int.
            holder.dateText.setText(AppUtils.formatDate((long) comment.createdAt * 1000, true));
            if (index == highlightedIndex) {
                holder.dividerText.setVisibility(View.VISIBLE);
            } else {
                holder.dividerText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // There is always one extra row at the end, so even a null list gives a count of 1.
        return comments != null ? comments.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return comments != null && position < comments.size()? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCommentHolder((CommentViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommentHolder(parent, viewType) ;
    }
}
