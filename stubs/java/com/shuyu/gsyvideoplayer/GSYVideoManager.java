// Stand-in for the video player library com.shuyu.gsyvideoplayer (not served): the one "media
// player" the players share. Nothing is decoded; it keeps which StandardGSYVideoPlayer plays and a
// playing flag.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    private static GSYVideoManager instance;

    private StandardGSYVideoPlayer current;
    private boolean playing;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    public static void releaseAllVideos() {
        instance().releaseMediaPlayer();
    }

    /**
     * Called by StandardGSYVideoPlayer when it starts (true) or pauses or resets (false). A player
     * that starts takes the media player from the one that had it, which is reset.
     */
    public void setPlaying(StandardGSYVideoPlayer player, boolean playing) {
        StandardGSYVideoPlayer previous = current;
        if (playing) {
            current = player;
        } else if (player != current) {
            return;
        }
        this.playing = playing;
        if (previous != null && previous != current) {
            previous.onVideoReset();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        if (current != null) {
            current.onVideoPause();
        }
    }

    public void stop() {
        if (current != null) {
            current.onVideoReset();
        }
    }

    public void releaseMediaPlayer() {
        StandardGSYVideoPlayer player = current;
        current = null;
        playing = false;
        if (player != null) {
            player.onVideoReset();
        }
    }
}
