// Stand-in for the video player library com.shuyu.gsyvideoplayer (not served): the player view. It
// decodes nothing: a black frame with the thumbnail, a start button and a back button. The start
// button (or the thumbnail) plays, pauses and resumes by a flag, reported to VideoAllCallBack and
// to GSYVideoManager.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {

    private static final int NORMAL = 0;
    private static final int PLAYING = 1;
    private static final int PAUSED = 2;

    private final FrameLayout thumbContainer;
    private final ImageView startButton;
    private final ImageView backButton;
    private VideoAllCallBack videoAllCallBack;
    private String url;
    private int state = NORMAL;
    private boolean pausedByHost;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbContainer = new FrameLayout(context);
        thumbContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoAllCallBack != null) {
                    videoAllCallBack.onClickStartThumb(url);
                }
                startPlay();
            }
        });
        addView(thumbContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        startButton = new ImageView(context);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        });
        addView(startButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(backButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        setState(NORMAL);
    }

    /** Keeps the url; the cache flag and title have nothing to act on here. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        return true;
    }

    public View getBackButton() {
        return backButton;
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        thumbContainer.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    public void onVideoPause() {
        if (state == PLAYING) {
            pausedByHost = true;
            setState(PAUSED);
        }
    }

    public void onVideoResume() {
        if (state == PAUSED && pausedByHost) {
            setState(PLAYING);
        }
    }

    public void onVideoReset() {
        setState(NORMAL);
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    private void clickStartIcon() {
        if (state == PLAYING) {
            if (videoAllCallBack != null) {
                videoAllCallBack.onClickStop(url);
            }
            setState(PAUSED);
        } else if (state == PAUSED) {
            if (videoAllCallBack != null) {
                videoAllCallBack.onClickResume(url);
            }
            setState(PLAYING);
        } else if (TextUtils.isEmpty(url)) {
            if (videoAllCallBack != null) {
                videoAllCallBack.onClickStartError(url);
            }
        } else {
            if (videoAllCallBack != null) {
                videoAllCallBack.onClickStartIcon(url);
            }
            startPlay();
        }
    }

    private void startPlay() {
        if (state != NORMAL || TextUtils.isEmpty(url)) {
            return;
        }
        // Here the stub reports preparing and prepared at once and switches straight to PLAYING,
        // unlike GSYVideoPlayer, which starts a real media player on the url and calls onPrepared
        // only after that player is ready.
        if (videoAllCallBack != null) {
            videoAllCallBack.onStartPrepared(url);
            videoAllCallBack.onPrepared(url);
        }
        setState(PLAYING);
    }

    private void setState(int newState) {
        state = newState;
        pausedByHost = pausedByHost && newState == PAUSED;
        thumbContainer.setVisibility(newState == NORMAL ? VISIBLE : GONE);
        startButton.setImageResource(newState == PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        GSYVideoManager.instance().setPlaying(this, newState == PLAYING);
    }
}
