/*
 * Maps the server's JSON into VideoItem and Comment models. parseVideoList and parseVideoInfo
 * unwrap the "result" array or the "info" object and pass each video object to parseVideo.
 * parseVideo fills the item field by field and builds its comments through parseComments and
 * parseComment. Keys read with the org.json opt methods fall back to empty strings, false or 0
 * when they are missing. Every parsed video flagged "super" bumps the shared SuperVideoCounter, so
 * parsing the same video twice counts it twice. Image, media and avatar paths all pass through
 * UrlUtils.resolve.
 */
package com.meltebex.shortvideo.parser;

import android.text.TextUtils;

import com.meltebex.shortvideo.cache.SuperVideoCounter;
import com.meltebex.shortvideo.model.Comment;
import com.meltebex.shortvideo.model.VideoItem;
import com.meltebex.shortvideo.url.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoParser extends BaseParser {

    /**
     * data must be non-null. A nested caption, image, media or user object that is absent leaves
     * its fields at the VideoItem defaults.
     */
    public VideoItem parseVideo(JSONObject data) {
        VideoItem videoItem = new VideoItem();
        videoItem.vid = data.optString("_id");
        videoItem.tag = data.optString("tag");
        JSONObject jsCaption = data.optJSONObject("caption");
        // 点赞情况
        videoItem.liked = data.optBoolean("good");
        // 分类
        videoItem.category = data.optString("cate");
        // 爆表统计
        videoItem.superVideo = false;
        videoItem.superVideo = data.optBoolean("super");
        if (videoItem.superVideo) {
            // The count goes up as a side effect of parsing, before the rest of the item is read.
            SuperVideoCounter.increment();
        }

        if (jsCaption != null) {
            String created = jsCaption.optString("created_time");
            if (!TextUtils.isEmpty(created)) {
                try {
                    // A non-numeric "created_time" is only logged, and createdTime keeps its default.
                    videoItem.createdTime = Long.valueOf(created);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            videoItem.caption = jsCaption.optString("text");
        }

        JSONArray jsComments = data.optJSONArray("comments");
        List<Comment> comments = null;
        if (jsComments != null) {
            // The comment count as text, e.g. "3" for a three-entry array. It is set only when
            // "comments" is an array.
            videoItem.commentCount = String.valueOf(jsComments.length());
            // parseComments skips entries that are not objects, but they were still counted above.
            // For example, an array of one string and one object gives a count of "2" and a single
            // comment.
            comments = parseComments(jsComments, videoItem.vid);
        }

        videoItem.comments = comments;
        // 封面图片
        JSONObject jsImage = data.optJSONObject("image");
        if (jsImage != null) {
            videoItem.coverUrl = UrlUtils.resolve(jsImage.optString("src"));
        }
        // Missing counts read as 0.
        videoItem.likeCount = data.optInt("likes");
        videoItem.viewCount = data.optLong("video_views");

        JSONObject jsMedia = data.optJSONObject("media");
        if (jsMedia != null) {
            // Missing dimensions read as 0.
            videoItem.height = jsMedia.optInt("config_height");
            videoItem.width = jsMedia.optInt("config_width");
            videoItem.url = UrlUtils.resolve(jsMedia.optString("src"));
        }

        videoItem.mediaType = data.optString("type");
        // 作者主页等信息
        JSONObject jsUser = data.optJSONObject("user");
        if (jsUser != null) {
            videoItem.userFullName = jsUser.optString("full_name");
            videoItem.userId = jsUser.optString("id");
            videoItem.avatar = UrlUtils.resolve(jsUser.optString("profile_pic_url"));
            videoItem.userName = jsUser.optString("username");
        }
        // Only whether "good_comments" has at least one entry is kept.
        JSONArray jsGoodComments = data.optJSONArray("good_comments");
        if (jsGoodComments == null || jsGoodComments.length() == 0) {
            videoItem.hasFeaturedComment = false;
        } else {
            videoItem.hasFeaturedComment = true;
        }
        // The local like flag always starts false here.
        videoItem.likedByMe = false;

        return videoItem;
    }

    /**
     * Returns null rather than an empty list for a null or empty array, so callers must check for
     * null. An entry that is not an object is skipped.
     */
    public List<Comment> parseComments(JSONArray data, String vid) {
        List<Comment> comments = null;
        if (data != null && data != null && data.length() > 0) {
            int count = data.length();
            comments = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                JSONObject jsComment = data.optJSONObject(i);
                if (jsComment == null) {
                    continue;
                }
                Comment comment = parseComment(jsComment, vid);
                comments.add(comment);
            }
        }

        return comments;
    }

    /**
     * data must be non-null. A present but non-numeric "created_at" gives 0.
     */
    public Comment parseComment(JSONObject data, String vid) {
        Comment comment = new Comment();
        comment.vid = vid;

        if (data.has("created_at")) {
            String created = data.optString("created_at");
            if (!TextUtils.isEmpty(created)) {
                comment.createdAt = data.optLong("created_at");
            }
        }

        // The "good" flag marks a recommended comment; MainPageFragment.addComment keeps
        // recommended comments at the top of the list.
        comment.recommended = data.optBoolean("good");
        comment.text = data.optString("text");

        // A missing "owner" leaves every user field of the comment unset.
        JSONObject jsUser = data.optJSONObject("owner");
        if (jsUser != null) {
            comment.avatar = UrlUtils.resolve(jsUser.optString("profile_pic_url"));
            comment.fullName = jsUser.optString("full_name");
            comment.userName = jsUser.optString("username");
            comment.userId = jsUser.optString("id");
        }

        return comment;
    }

    /**
     * Parses the "result" array; returns null when it holds no videos.
     */
    public VideoListResult parseVideoList(JSONObject data) {
        List<VideoItem> videos = new ArrayList<>();
        if (data != null) {
            JSONArray jsVideos = data.optJSONArray("result");
            if (jsVideos != null && jsVideos.length() > 0) {
                int count = jsVideos.length();
                // Entries that are not objects are skipped, so the list can hold fewer videos than
                // the array has entries.
                for (int i = 0; i < count; i++) {
                    JSONObject record = jsVideos.optJSONObject(i);
                    if (record != null) {
                        VideoItem video = parseVideo(record);
                        videos.add(video);
                    }
                }
            }
        }

        VideoListResult result = null;
        // An empty list becomes null, so any result returned holds at least one video.
        if (videos.size() > 0) {
            result = new VideoListResult();
            result.videos = videos;
        }

        return result;
    }

    /**
     * Parses the single video held in the "info" object.
     */
    public VideoItem parseVideoInfo(JSONObject data) {
        // Null for null data or for a missing "info" object.
        VideoItem video = null;
        if (data != null) {
            JSONObject jsInfo = data.optJSONObject("info");
            if (jsInfo != null) {
                video = parseVideo(jsInfo);
            }
        }

        return video;
    }
}
