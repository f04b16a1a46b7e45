package com.pelvarix.spreadsound.util;

import android.media.MediaPlayer;

public class VoiceUtils {

    private static VoiceUtils voiceUtils;

    public static synchronized VoiceUtils getInstance() {
        if (voiceUtils == null) {
            voiceUtils = new VoiceUtils();
        }
        return voiceUtils;
    }

    /**
     * Stops the player if it is playing and releases it. A player in a state where stop is not
     * allowed (or already released) is released anyway; null is ignored. The caller must not use
     * the player afterwards.
     */
    public void closeMedia(MediaPlayer mediaPlayer) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        try {
            mediaPlayer.release();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
