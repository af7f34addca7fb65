/*
 * Feed row holder for picture items, laid out like the GIF row: the cover area is full screen
 * width at 16:9 height, and cover, avatar, user name, like count and caption are set on bind. A
 * non-empty url is loaded as a still image into the cover after coverUrl, and each bind attaches a
 * new click listener to the cover.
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

public class MainPicVH extends BaseViewHolder<VideoItem> {

    public ImageView coverImg, playImg;
    public TextView userNameTv, likeTv, summaryTv;
    public CircleImageView userImg;

    public MainPicVH(View itemView) {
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
        // The cast truncates: a 720 px wide screen gives 405 px.
        lp.height = (int) (9.0f / 16.0f * lp.width);
    }

    @Override
    public void bind(int position, VideoItem item) {


        ImageLoader.getInstance().loadImage(itemView.getContext(), item.coverUrl, coverImg);
        ImageLoader.getInstance().loadImage(itemView.getContext(), item.avatar, userImg);
        userNameTv.setText(item.userName);
        likeTv.setText(String.valueOf(item.likeCount));
        summaryTv.setText(item.caption);

        if (!TextUtils.isEmpty(item.url)) {

            ImageLoader.getInstance().loadImage(itemView.getContext(), item.url, coverImg);
        }

        // Replaced on every bind, so the listener always refers to this holder as last bound.
        coverImg.setOnClickListener(new MainPicClickListener(this));
    }
}
