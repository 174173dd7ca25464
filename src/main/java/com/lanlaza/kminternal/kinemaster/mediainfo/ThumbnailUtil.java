/*
 * convertRawThumbnails reads the raw frame file in one pass into a horizontal strip bitmap and a
 * timestamp array. It then writes the cache header followed by the compressed strip, returning
 * null on success or an engine ErrorCode. processThumbnail routes one engine frame to whichever
 * callback interface the receiver implements. It builds a Bitmap through toBitmap only for the two
 * callbacks that take one.
 */
package com.lanlaza.kminternal.kinemaster.mediainfo;

import android.graphics.Bitmap;
import com.lanlaza.app.common.task.Task;
import com.lanlaza.kminternal.nexvideoeditor.NexEditor;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Turns the engine's thumbnail frames into what the callbacks take, and the engine's raw thumbnail
 * file into a cache file.
 * Raw file: big-endian width, height and count ints, then per frame its time and width*height ARGB
 * ints. Cache file: width, height, count, the times, then the frames side by side as one image.
 */
class ThumbnailUtil {

    /**
     * A truncated raw file makes readInt throw EOFException, which becomes FILE_INVALID_SYNTAX.
     * Any other I/O error becomes FILE_IO_FAILED.
     */
    static Task.TaskError convertRawThumbnails(File raw, File out, Bitmap.CompressFormat format) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(raw)));
            Bitmap strip;
            int width;
            int height;
            int[] timestamps;
            try {
                width = in.readInt();
                height = in.readInt();
                int count = in.readInt();
                // Rejects a bad header before anything is allocated, because a non-positive field
                // could not size the arrays or the bitmap.
                if (width <= 0 || height <= 0 || count <= 0) {
                    return NexEditor.ErrorCode.FILE_INVALID_SYNTAX;
                }
                timestamps = new int[count];
                // All frames share one row, and frame i fills columns i*width to (i+1)*width-1.
                // For example, width 160 and count 10 give a strip 1600 wide.
                strip = Bitmap.createBitmap(width * count, height, Bitmap.Config.ARGB_8888);
                // One frame buffer is reused for every frame. setPixels copies it into the strip,
                // so overwriting it on the next pass does not disturb earlier frames.
                int[] pixels = new int[width * height];
                for (int i = 0; i < count; i++) {
                    timestamps[i] = in.readInt();
                    for (int p = 0; p < pixels.length; p++) {
                        pixels[p] = in.readInt();
                    }
                    strip.setPixels(pixels, 0, width, i * width, 0, width, height);
                }
            } finally {
                // Closes the input on every path out of the read, including the early
                // FILE_INVALID_SYNTAX return, and before the output file is opened.
                in.close();
            }
            DataOutputStream os = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(out)));
            try {
                os.writeInt(width);
                os.writeInt(height);
                os.writeInt(timestamps.length);
                for (int t : timestamps) {
                    os.writeInt(t);
                }
                // Quality 90 matters only for lossy formats such as JPEG. The encoded image
                // follows the header directly in the same stream.
                if (!strip.compress(format, 90, os)) {
                    return NexEditor.ErrorCode.FILE_IO_FAILED;
                }
            } finally {
                os.close();
            }
            return null;
        } catch (EOFException e) {
            return NexEditor.ErrorCode.FILE_INVALID_SYNTAX;
        } catch (IOException e) {
            return NexEditor.ErrorCode.FILE_IO_FAILED;
        }
    }

    /**
     * For detail and Y-only requests the engine reports the total frame count in secTStamp.
     */
    static void processThumbnail(byte[] data, int time, int width, int height, int bpp, int index, int secTStamp, ThumbnailCallback callback) throws IOException {
        // Checks run in this order, so a callback implementing several interfaces gets only the
        // first match. A callback matching none receives nothing.
        if (callback instanceof YOnlyThumbnailCallback) {
            ((YOnlyThumbnailCallback) callback).processThumbnail(data, index, secTStamp, time);
        } else if (callback instanceof ByteThumbnailCallback) {
            ((ByteThumbnailCallback) callback).onByteThumbnail(data, width, height, index);
        } else if (callback instanceof DetailThumbnailCallback) {
            ((DetailThumbnailCallback) callback).processThumbnail(toBitmap(data, width, height, bpp), index, secTStamp, time);
        } else if (callback instanceof BitmapThumbnailCallback) {
            ((BitmapThumbnailCallback) callback).onBitmapThumbnail(toBitmap(data, width, height, bpp), time, secTStamp, index);
        }
    }

    private static Bitmap toBitmap(byte[] data, int width, int height, int bpp) throws IOException {
        Bitmap.Config config;
        // Only 32 and 16 bits per pixel are accepted. Any other depth throws, which
        // processThumbnail passes on to its caller.
        if (bpp == 32) {
            config = Bitmap.Config.ARGB_8888;
        } else if (bpp == 16) {
            config = Bitmap.Config.RGB_565;
        } else {
            throw new IOException("unsupported thumbnail depth " + bpp);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        // Copies only the first width*height*bpp/8 bytes. For example, 320 x 180 at 16 bpp uses
        // 115200 bytes, and any extra bytes in data are ignored.
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(data, 0, width * height * bpp / 8));
        return bitmap;
    }
}
