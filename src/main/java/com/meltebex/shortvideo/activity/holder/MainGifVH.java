/*
 * Feed row holder for animated-image items. The constructor sizes the cover area to the screen
 * width at a 16:9 ratio. bind fills in the cover, avatar, user name, like count and caption. When
 * the item has a url, its GIF is then requested into the same cover image after the static cover
 * request.
 */
package com.meltebex.shortvideo.activity.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltebex.shortvideo.cache.ImageLoader;
import com.meltebex.shortvideo.model.VideoItem;
import com.meltebex.shortvideo.util.DeviceInfo;
import com.meltebex.shortvideo.widget.CircleImageView;
import com.guyonantv.shortvideo.R;

public class MainGifVH extends BaseViewHolder<VideoItem> {

    public ImageView coverImg, playImg;
    public TextView userNameTv, likeTv, summaryTv;
    public CircleImageView userImg;

    public MainGifVH(View itemView) {
        super(itemView);
        coverImg = (ImageView) itemView.findViewById(R.id.cover_img);
        playImg = (ImageView) itemView.findViewById(R.id.play_img);
        userImg = (CircleImageView) itemView.findViewById(R.id.user_img);
        userNameTv = (TextView) itemView.findViewById(R.id.user_name_tv);
        likeTv = (TextView) itemView.findViewById(R.id.like_tv);
        summaryTv = (TextView) itemView.findViewById(R.id.summary_tv);

        View coverView = itemView.findViewById(R.id.cover_layout);
        ViewGroup.LayoutParams lp = coverView.getLayoutParams();
        lp.width = DeviceInfo.getInstance().getScreenWidth();
        // Height is 9/16 of the width, truncated: a 1080 px wide screen gives 607 px.
        lp.height = (int) (9.0f / 16.0f * lp.width);
    }

    @Override
    public void bind(int position, VideoItem item) {


        ImageLoader.getInstance().loadImage(itemView.getContext(), item.coverUrl, coverImg);
        ImageLoader.getInstance().loadImage(itemView.getContext(), item.avatar, userImg);
        userNameTv.setText(item.userName);
        likeTv.setText(String.valueOf(item.likeCount));
        summaryTv.setText(item.caption);

        // A null or empty url leaves only the static cover request.
        if (!TextUtils.isEmpty(item.url)) {
            ImageLoader.getInstance().loadGif(itemView.getContext(), item.url, coverImg);
        }

    }
}
