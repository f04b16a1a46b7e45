// Stand-in for the recorder library com.zlw.main.recorderlib (not served): the recording settings.
// The stand-in always writes MP3; the sample rate picks the MPEG-1 rate of the frames.
package com.zlw.main.recorderlib.recorder;

public class RecordConfig {

    public enum RecordFormat {
        MP3, PCM, WAV
    }

    private int sampleRate = 44100;

    public RecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    /** An android.media.AudioFormat encoding (2 = PCM 16 bit); silent frames need none. */
    public RecordConfig setEncodingConfig(int encodingConfig) {
        return this;
    }

    public int getSampleRate() {
        return sampleRate;
    }
}
