/*
 * Stand-in (test only) for the highlight analysers behind the summarisers' native methods: the libraries
 * JniVideoSum (com.lge.visualsearch) and JniVideoSummary (com.lg.visualsearch). Both are called alike:
 * Init(classifier dir, mode 0 fast | 1 with the classifier, clip ms, target ms, frames, height, width),
 * ProcessFrame(luma, index, start ms, end ms), GetOutputVideoTimeStamp(count, then start/end pairs).
 * A frame scores by its luma contrast (standard deviation); the highest scoring frames' time ranges are
 * taken until they fill the target, then given in time order with touching ranges joined.
 */
package com.lge.host;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Scores each frame with a positive duration by the standard deviation of its first width×height
 * luma bytes. It then takes frames from the highest score down (earliest start on ties) until
 * their durations reach the target or the output array fills. These are written in start order as
 * a count followed by start/end pairs, and a range starting at most 1 ms after the previous end is
 * merged into it. Lge and Lg each own a separate analyser and forward every call to it.
 */
public class ShadowVideoSummary {
    private final List<int[]> frames = new ArrayList<int[]>(); // {start, end, score}
    private int targetMs;
    private int pixels;

    int Init(String dir, int mode, int clipMs, int targetMs, int frameCount, int height, int width) {
        if (mode == 1 && (dir == null || !new File(dir, "MultiFD.cls").isFile())) {
            return -1;
        }
        frames.clear();
        this.targetMs = targetMs;
        pixels = width * height;
        return 0;
    }

    int ProcessFrame(byte[] y, int index, int startMs, int endMs) {
        if (y == null || y.length < pixels || pixels == 0) {
            return -1;
        }
        if (endMs > startMs) {
            long sum = 0;
            long squares = 0;
            for (int i = 0; i < pixels; i++) {
                int v = y[i] & 255;
                sum += v;
                squares += v * v;
            }
            double mean = (double) sum / pixels;
            frames.add(new int[] {startMs, endMs, (int) Math.sqrt(squares / (double) pixels - mean * mean)});
        }
        return 0;
    }

    int GetOutputVideoTimeStamp(int[] out) {
        if (frames.isEmpty()) {
            return -1;
        }
        List<int[]> byScore = new ArrayList<int[]>(frames);
        Collections.sort(byScore, (a, b) -> a[2] != b[2] ? b[2] - a[2] : a[0] - b[0]);
        List<int[]> chosen = new ArrayList<int[]>();
        int total = 0;
        for (int[] f : byScore) {
            if (total >= targetMs || chosen.size() * 2 + 2 >= out.length) {
                break;
            }
            chosen.add(new int[] {f[0], f[1]});
            total += f[1] - f[0];
        }
        Collections.sort(chosen, (a, b) -> a[0] - b[0]);
        int n = 0;
        for (int[] c : chosen) {
            if (n > 0 && out[2 * n] + 1 >= c[0]) {
                out[2 * n] = c[1];
            } else {
                out[2 * n + 1] = c[0];
                out[2 * n + 2] = c[1];
                n++;
            }
        }
        out[0] = n;
        return 0;
    }

    int Release() {
        frames.clear();
        return 0;
    }

    @Implements(className = "com.lge.visualsearch.JniVideoSum", isInAndroidSdk = false)
    public static class Lge {
        private final ShadowVideoSummary analyser = new ShadowVideoSummary();

        @Implementation
        protected int Init(String dir, int mode, int clipMs, int targetMs, int frameCount, int height, int width) {
            return analyser.Init(dir, mode, clipMs, targetMs, frameCount, height, width);
        }

        @Implementation
        protected int ProcessFrame(byte[] y, int index, int startMs, int endMs) {
            return analyser.ProcessFrame(y, index, startMs, endMs);
        }

        @Implementation
        protected int GetOutputVideoTimeStamp(int[] out) {
            return analyser.GetOutputVideoTimeStamp(out);
        }

        @Implementation
        protected int Release() {
            return analyser.Release();
        }
    }

    @Implements(className = "com.lg.visualsearch.JniVideoSummary", isInAndroidSdk = false)
    public static class Lg {
        private final ShadowVideoSummary analyser = new ShadowVideoSummary();

        @Implementation
        protected int Init(String dir, int mode, int clipMs, int targetMs, int frameCount, int height, int width) {
            return analyser.Init(dir, mode, clipMs, targetMs, frameCount, height, width);
        }

        @Implementation
        protected int ProcessFrame(byte[] y, int index, int startMs, int endMs) {
            return analyser.ProcessFrame(y, index, startMs, endMs);
        }

        @Implementation
        protected int GetOutputVideoTimeStamp(int[] out) {
            return analyser.GetOutputVideoTimeStamp(out);
        }

        @Implementation
        protected int Release() {
            return analyser.Release();
        }
    }
}
