/*
 * Posts a comment and expects no reply. postComment percent-encodes the comment's fields plus the
 * device id into a query string, wraps it in a CommentRequest and sends it with an EmptyCallback,
 * so success and errors are both dropped.
 */
package com.meltebex.shortvideo.url;

import android.net.Uri;

import com.meltebex.shortvideo.model.Comment;
import com.meltebex.shortvideo.util.DeviceInfo;

public class  CommentPoster {

    static public Comment currentComment;

    static public void postComment(Comment comment) {
        StringBuilder builder = new StringBuilder();
        builder.append("vid=").append(encode(comment.vid));
        builder.append("&created_time=").append(encode(comment.createdAt));
        builder.append("&username=").append(encode(comment.userName));
        builder.append("&profile_picture=").append(encode(comment.avatar));
        builder.append("&text=").append(encode(comment.text));
        builder.append("&imei=").append(encode(DeviceInfo.getDeviceId()));
        String body = builder.toString();
        CommentRequest request = new CommentRequest(body);
        request.listener = new EmptyCallback();
        ApiClient.getInstance().send(request);
    }

    private static String encode(Object value) {
        // String.valueOf turns a null field into the text "null", which is then encoded and sent.
        return Uri.encode(String.valueOf(value));
    }
}
