package com.pelvarix.spreadsound.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the FFT bytes handed to setWaveData as a spectrum around the horizontal centre line: the
 * upper half upwards in the up style, the lower half downwards in the down style.
 * The bytes are read in the android.media.audiofx.Visualizer layout: fft[0] and fft[1] are the
 * real parts of the lowest and highest bins, then (real, imaginary) pairs follow; the magnitudes
 * are grouped into at most BAR_COUNT bars.
 */
public class AudioView extends View {

    public enum ShowStyle {
        // Outlined bars.
        STYLE_HOLLOW_LUMP,
        // A line joining the tops of the bars.
        STYLE_WAVE,
        // Draws nothing on that side.
        STYLE_NOTHING,
        // Bars and line together.
        STYLE_ALL;

        /**
         * The style with this exact name, e.g. "STYLE_WAVE"; STYLE_NOTHING for any other text.
         */
        public static ShowStyle getStyle(String name) {
            for (ShowStyle style : values()) {
                if (style.name().equals(name)) {
                    return style;
                }
            }
            return STYLE_NOTHING;
        }
    }

    private static final int BAR_COUNT = 32;
    // The largest magnitude a (real, imaginary) pair of signed bytes can have: hypot(128, 128).
    private static final float MAX_MAGNITUDE = 181f;

    private byte[] waveData;
    private ShowStyle upStyle = ShowStyle.STYLE_HOLLOW_LUMP;
    private ShowStyle downStyle = ShowStyle.STYLE_WAVE;
    private final Paint lumpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final float[] magnitudes = new float[BAR_COUNT];

    public AudioView(Context context) {
        this(context, null);
    }

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        lumpPaint.setStyle(Paint.Style.STROKE);
        lumpPaint.setStrokeWidth(density);
        lumpPaint.setColor(0xFFF25B5B);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(density * 1.5f);
        wavePaint.setColor(0xFFFFFFFF);
    }

    /**
     * Keeps the bytes and redraws. Safe to call from any thread.
     */
    public void setWaveData(byte[] fft) {
        this.waveData = fft;
        postInvalidate();
    }

    public void setStyle(ShowStyle up, ShowStyle down) {
        this.upStyle = up;
        this.downStyle = down;
        postInvalidate();
    }

    public ShowStyle getUpStyle() {
        return upStyle;
    }

    public ShowStyle getDownStyle() {
        return downStyle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        byte[] data = waveData;
        int width = getWidth();
        int height = getHeight();
        if (data == null || data.length < 4 || width == 0 || height == 0) {
            return;
        }
        int bars = fillMagnitudes(data);
        float centerY = height / 2f;
        float slot = (float) width / bars;
        drawSide(canvas, upStyle, bars, slot, centerY, -1);
        drawSide(canvas, downStyle, bars, slot, centerY, 1);
    }

    /**
     * Averages the bin magnitudes into bars, each 0..1. Returns the number of bars filled.
     */
    private int fillMagnitudes(byte[] data) {
        int bins = data.length / 2;
        int bars = Math.min(BAR_COUNT, bins);
        int perBar = bins / bars;
        for (int b = 0; b < bars; b++) {
            float sum = 0;
            for (int k = b * perBar; k < (b + 1) * perBar; k++) {
                // Bin 0 holds only the real part of the lowest frequency in data[0].
                float re = k == 0 ? data[0] : data[2 * k];
                float im = k == 0 ? 0 : data[2 * k + 1];
                sum += (float) Math.hypot(re, im);
            }
            magnitudes[b] = Math.min(1f, sum / perBar / MAX_MAGNITUDE);
        }
        return bars;
    }

    /**
     * direction -1 draws above the centre line, 1 below it.
     */
    private void drawSide(Canvas canvas, ShowStyle style, int bars, float slot, float centerY, int direction) {
        if (style == null || style == ShowStyle.STYLE_NOTHING) {
            return;
        }
        boolean lumps = style == ShowStyle.STYLE_HOLLOW_LUMP || style == ShowStyle.STYLE_ALL;
        boolean wave = style == ShowStyle.STYLE_WAVE || style == ShowStyle.STYLE_ALL;
        wavePath.reset();
        for (int b = 0; b < bars; b++) {
            float top = centerY + direction * magnitudes[b] * centerY;
            float left = b * slot + slot * 0.2f;
            float right = (b + 1) * slot - slot * 0.2f;
            if (lumps) {
                canvas.drawRect(left, Math.min(top, centerY), right, Math.max(top, centerY), lumpPaint);
            }
            float x = b * slot + slot / 2f;
            if (b == 0) {
                wavePath.moveTo(x, top);
            } else {
                wavePath.lineTo(x, top);
            }
        }
        if (wave) {
            canvas.drawPath(wavePath, wavePaint);
        }
    }
}
