// Stand-in for the recorder library com.zlw.main.recorderlib (not served): the recorder. There is
// no microphone here, so a recording is silence: valid silent MPEG-1 Layer III frames (128 kbps,
// mono) written to record_yyyyMMdd_HHmmss.mp3 (record_yyyyMMdd_HHmmss_1.mp3... when taken) in the
// record dir, as many as the recorded wall time needs (paused spans excluded). Listeners are
// called on the main looper.
package com.zlw.main.recorderlib;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper.RecordState;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordManager {

    private static final long TICK_MS = 100;
    private static final int BITRATE = 128000;
    private static final int SAMPLES_PER_FRAME = 1152;
    private static final int FFT_SIZE = 128;

    private static RecordManager instance;

    private RecordConfig recordConfig = new RecordConfig();
    private String recordDir;

    private volatile RecordStateListener recordStateListener;
    private volatile RecordSoundSizeListener recordSoundSizeListener;
    private volatile RecordResultListener recordResultListener;
    private volatile RecordFftDataListener recordFftDataListener;
    private volatile RecordDataListener recordDataListener;

    // The recording in progress; guarded by this.
    private RecordState state = RecordState.IDLE;
    private File file;
    private OutputStream out;
    private Thread ticker;
    private int sampleRate;
    private long segmentStartNanos;
    private long recordedNanos;
    private long framesWritten;
    private int paddingRest;

    public static synchronized RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    /** Nothing to open without a device; kept for the callers' order of calls. */
    public void init(Application application, boolean showLog) {
    }

    /** Only MP3 is written, whatever the format. */
    public void changeFormat(RecordConfig.RecordFormat format) {
    }

    public RecordConfig getRecordConfig() {
        return recordConfig;
    }

    public void changeRecordConfig(RecordConfig recordConfig) {
        this.recordConfig = recordConfig;
    }

    public void changeRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        recordStateListener = listener;
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        recordSoundSizeListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        recordResultListener = listener;
    }

    public void setRecordFftDataListener(RecordFftDataListener listener) {
        recordFftDataListener = listener;
    }

    public void setRecordDataListener(RecordDataListener listener) {
        recordDataListener = listener;
    }

    public synchronized void start() {
        if (state == RecordState.RECORDING || state == RecordState.PAUSE) {
            return;
        }
        File dir = new File(recordDir == null ? "." : recordDir);
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            file = new File(dir, name + ".mp3");
            for (int i = 1; file.exists(); i++) {
                file = new File(dir, name + "_" + i + ".mp3");
            }
            out = new FileOutputStream(file);
        } catch (IOException e) {
            postError("录音文件创建失败: " + e.getMessage());
            return;
        }
        int rate = recordConfig.getSampleRate();
        // The stub keeps RecordConfig's sample rate only when it is 48000 or 32000 and writes any
        // other rate as 44100, unlike the recorder library, which records at the configured rate.
        sampleRate = rate == 48000 || rate == 32000 ? rate : 44100;
        recordedNanos = 0;
        framesWritten = 0;
        paddingRest = 0;
        segmentStartNanos = System.nanoTime();
        setState(RecordState.RECORDING);
        final Thread thread = new Thread("RecordManager") {
            @Override
            public void run() {
                tick(this);
            }
        };
        thread.setDaemon(true);
        ticker = thread;
        thread.start();
    }

    public synchronized void pause() {
        if (state != RecordState.RECORDING) {
            return;
        }
        long now = System.nanoTime();
        writeFrames(now);
        recordedNanos += now - segmentStartNanos;
        setState(RecordState.PAUSE);
    }

    public synchronized void resume() {
        if (state != RecordState.PAUSE) {
            return;
        }
        segmentStartNanos = System.nanoTime();
        setState(RecordState.RECORDING);
    }

    public synchronized void stop() {
        if (state != RecordState.RECORDING && state != RecordState.PAUSE) {
            return;
        }
        writeFrames(System.nanoTime());
        ticker = null;
        try {
            out.close();
        } catch (IOException e) {
            postError(e.getMessage());
        }
        out = null;
        setState(RecordState.STOP);
        setState(RecordState.FINISH);
        final File result = file;
        post(new Runnable() {
            @Override
            public void run() {
                RecordResultListener listener = recordResultListener;
                if (listener != null) {
                    listener.onResult(result);
                }
            }
        });
        state = RecordState.IDLE;
    }

    /** Writes the frames of the time recorded so far every TICK_MS and hands them to onData. */
    private void tick(Thread self) {
        while (true) {
            final byte[] data;
            synchronized (this) {
                if (ticker != self) {
                    return;
                }
                data = state == RecordState.RECORDING ? writeFrames(System.nanoTime()) : null;
            }
            if (data != null && data.length > 0) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        RecordDataListener dataListener = recordDataListener;
                        if (dataListener != null) {
                            // In this stub the listener gets the silent MP3 frames just written,
                            // unlike the recorder library, which passes the audio bytes read from
                            // the microphone.
                            dataListener.onData(data);
                        }
                        RecordFftDataListener fftListener = recordFftDataListener;
                        if (fftListener != null) {
                            // This stub always passes an all-zero spectrum, unlike the recorder
                            // library, which computes the FFT data from the captured audio.
                            fftListener.onFftData(new byte[FFT_SIZE]);
                        }
                        RecordSoundSizeListener sizeListener = recordSoundSizeListener;
                        if (sizeListener != null) {
                            // This stub always reports 0, unlike the recorder library, which
                            // reports the loudness of the captured audio.
                            sizeListener.onSoundSize(0);
                        }
                    }
                });
            }
            try {
                Thread.sleep(TICK_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Appends the silent frames still missing at time now and returns their bytes. */
    private byte[] writeFrames(long now) {
        long nanos = recordedNanos + (state == RecordState.RECORDING ? now - segmentStartNanos : 0);
        long target = nanos * sampleRate / SAMPLES_PER_FRAME / 1000000000L;
        int count = (int) Math.max(0, target - framesWritten);
        int base = 144 * BITRATE / sampleRate;
        int rest = 144 * BITRATE % sampleRate;
        byte[] data = new byte[count * (base + 1)];
        int length = 0;
        for (int i = 0; i < count; i++) {
            paddingRest += rest;
            int padding = 0;
            if (paddingRest >= sampleRate) {
                paddingRest -= sampleRate;
                padding = 1;
            }
            // Header: sync, MPEG-1, Layer III, no CRC; 128 kbps; rate; padding; mono. Side info and
            // main data stay zero, which decodes as silence.
            data[length] = (byte) 0xff;
            data[length + 1] = (byte) 0xfb;
            data[length + 2] = (byte) (0x90 | rateIndex() << 2 | padding << 1);
            data[length + 3] = (byte) 0xc0;
            length += base + padding;
        }
        byte[] frames = new byte[length];
        System.arraycopy(data, 0, frames, 0, length);
        try {
            out.write(frames);
            out.flush();
            framesWritten += count;
        } catch (IOException e) {
            postError(e.getMessage());
        }
        return frames;
    }

    private int rateIndex() {
        return sampleRate == 48000 ? 1 : sampleRate == 32000 ? 2 : 0;
    }

    private void setState(final RecordState newState) {
        state = newState;
        post(new Runnable() {
            @Override
            public void run() {
                RecordStateListener listener = recordStateListener;
                if (listener != null) {
                    listener.onStateChange(newState);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private void postError(final String error) {
        post(new Runnable() {
            @Override
            public void run() {
                RecordStateListener listener = recordStateListener;
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }
}
