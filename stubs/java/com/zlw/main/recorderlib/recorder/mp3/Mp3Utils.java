// Stand-in for the recorder library com.zlw.main.recorderlib (not served): the length of an MP3
// file, summed over its MPEG-1 Layer III frame headers (1152 samples per frame).
package com.zlw.main.recorderlib.recorder.mp3;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Mp3Utils {

    private static final int[] BITRATES_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
    private static final int[] SAMPLE_RATES = {44100, 48000, 32000, 0};

    /**
     * Returns the duration in milliseconds, or 0 for a missing or unreadable file. An ID3v2 tag at
     * the start is skipped; bytes that are not a frame header are stepped over one by one.
     */
    public static long getDuration(String path) {
        if (path == null || !new File(path).isFile()) {
            return 0;
        }
        double seconds = 0;
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            byte[] h = new byte[10];
            readFully(in, h, 0, 4);
            if (h[0] == 'I' && h[1] == 'D' && h[2] == '3') {
                readFully(in, h, 4, 6);
                long tag = ((h[6] & 0x7f) << 21) | ((h[7] & 0x7f) << 14) | ((h[8] & 0x7f) << 7) | (h[9] & 0x7f);
                skipFully(in, tag + ((h[5] & 0x10) != 0 ? 10 : 0));
                readFully(in, h, 0, 4);
            }
            while (true) {
                int length = frameLength(h);
                if (length > 0) {
                    int rate = SAMPLE_RATES[(h[2] >> 2) & 3];
                    skipFully(in, length - 4);
                    seconds += 1152.0 / rate;
                    readFully(in, h, 0, 4);
                } else {
                    System.arraycopy(h, 1, h, 0, 3);
                    readFully(in, h, 3, 1);
                }
            }
        } catch (EOFException end) {
            // every whole frame has been counted; a cut-off last frame is not
        } catch (IOException e) {
            return 0;
        }
        return Math.round(seconds * 1000);
    }

    /** The byte length of an MPEG-1 Layer III frame starting with header h, or 0 if it is none. */
    private static int frameLength(byte[] h) {
        if ((h[0] & 0xff) != 0xff || (h[1] & 0xfe) != 0xfa) {
            return 0;
        }
        int bitrate = BITRATES_KBPS[(h[2] >> 4) & 0x0f];
        int rate = SAMPLE_RATES[(h[2] >> 2) & 3];
        if (bitrate == 0 || rate == 0) {
            return 0;
        }
        return 144 * bitrate * 1000 / rate + ((h[2] >> 1) & 1);
    }

    private static void readFully(InputStream in, byte[] b, int off, int len) throws IOException {
        while (len > 0) {
            int n = in.read(b, off, len);
            if (n < 0) {
                throw new EOFException();
            }
            off += n;
            len -= n;
        }
    }

    private static void skipFully(InputStream in, long n) throws IOException {
        while (n > 0) {
            long skipped = in.skip(n);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            n -= skipped;
        }
    }
}
