/*
 * Static entry points that send comment-related API requests through ApiClient and attach
 * listeners that write the results into views. Each call returns at once, and the views change
 * later, when the responses arrive.
 */
package com.meltebex.shortvideo.cache;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltebex.shortvideo.url.ApiClient;
import com.meltebex.shortvideo.url.CommentCountRequest;
import com.meltebex.shortvideo.url.FeaturedCommentRequest;

/**
 * Loads a video's comment count into a TextView and its featured comment into a layout.
 */
public class CountLoader {

    public static void loadTextCount(TextView view, String vid) {
        CommentCountRequest request = new CommentCountRequest(vid, true);
        // The listener is attached before send, so even a fast response finds it.
        request.listener = new CommentCountListener(view);
        ApiClient.getInstance().send(request);
    }

    public static void loadLayoutData(LinearLayout layout, String vid) {
        FeaturedCommentRequest request = new FeaturedCommentRequest(vid, true);
        request.listener = new FeaturedCommentListener(layout);
        ApiClient.getInstance().send(request);
    }

    /**
     * Hides the view on its own thread.
     */
    static void postHideView(View view) {
        // Used by FeaturedCommentListener when a response has nothing to show.
        view.post(new HideViewTask(view));
    }
}
