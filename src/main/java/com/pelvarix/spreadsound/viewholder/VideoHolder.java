package com.pelvarix.spreadsound.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * A banner page that holds a video player; the player is the page's whole view.
 */
public class VideoHolder extends RecyclerView.ViewHolder {

    public StandardGSYVideoPlayer player;

    public VideoHolder(StandardGSYVideoPlayer player) {
        super(player);
        this.player = player;
    }
}
