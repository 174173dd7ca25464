/*
 * Stand-in (test only) for the editor SDK's native video engine behind NexEditor's native methods.
 * It keeps the clip list, music, volumes, play state and time it is given; reads clip facts from the
 * media file (BitmapFactory for pictures, MediaMetadataRetriever for audio and video); makes
 * thumbnails from the file's frames (black where none is known); writes an export file listing the
 * project; and answers through NexEditorEventListener as the engine does. Its work runs on the main
 * looper, after the call that asked for it. Sync frames are taken to be one a second.
 */
package com.lge.host;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import com.lanlaza.kminternal.nexvideoeditor.NexEditor;
import com.lanlaza.kminternal.nexvideoeditor.NexEditorEventListener;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NexEditor.class)
public class ShadowNexEditor {
    private static final int GOP_MS = 1000;

    private final Handler engine = new Handler(Looper.getMainLooper());
    private NexEditorEventListener events;
    private String[] paths = new String[0];
    private int[] startTrims = new int[0];
    private int[] endTrims = new int[0];
    private int[] durations = new int[0];
    private String music;
    private int state = NexEditor.STATE_IDLE;
    private boolean thumbnailBusy;
    private boolean thumbnailCancelled;
    private boolean exporting;
    private boolean exportCancelled;
    private int volumeMaster = 100;
    private int volumeSlave = 100;

    @Implementation
    protected int createEditor(NexEditorEventListener listener) {
        events = listener;
        events.notifyEvent(NexEditorEventListener.EVENT_READY, 0, 0, 0);
        return 0;
    }

    @Implementation
    protected int destroyEditor() {
        events = null;
        return 0;
    }

    @Implementation
    protected int getClipInfoSync(String path, NexEditor.ClipInfo info, int tag) {
        if (path == null || !new File(path).isFile()) {
            return NexEditor.ErrorCode.FILEREADER_CREATE_FAIL.getValue();
        }
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            info.hasVideo = "yes".equals(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO));
            info.hasAudio = "yes".equals(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
            if (!info.hasVideo && !info.hasAudio) {
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, o);
                if (o.outWidth <= 0 || o.outHeight <= 0) {
                    return NexEditor.ErrorCode.UNSUPPORT_FORMAT.getValue();
                }
                info.clipType = 1;
                info.width = o.outWidth;
                info.height = o.outHeight;
                info.hasVideo = true;
                return 0;
            }
            info.clipType = info.hasVideo ? 4 : 3;
            info.width = number(r, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            info.height = number(r, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            info.totalTime = number(r, MediaMetadataRetriever.METADATA_KEY_DURATION);
            info.videoDuration = info.hasVideo ? info.totalTime : 0;
            info.audioDuration = info.hasAudio ? info.totalTime : 0;
            info.rotateInMeta = number(r, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            info.framesPerSecond = number(r, MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
            info.videoBitrate = number(r, MediaMetadataRetriever.METADATA_KEY_BITRATE);
            return 0;
        } catch (RuntimeException e) {
            return NexEditor.ErrorCode.UNSUPPORT_FORMAT.getValue();
        } finally {
            try {
                r.release();
            } catch (IOException ignored) {
            }
        }
    }

    private static int number(MediaMetadataRetriever r, int key) {
        String v = r.extractMetadata(key);
        try {
            return v == null ? 0 : (int) Float.parseFloat(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int duration(String path) {
        NexEditor.ClipInfo info = new NexEditor.ClipInfo();
        return getClipInfoSync(path, info, 0) == 0 ? info.totalTime : -1;
    }

    @Implementation
    protected int[] getSeekPoints(String path) {
        int d = duration(path);
        if (d < 0) {
            return null;
        }
        int[] points = new int[d / GOP_MS + 1];
        for (int i = 0; i < points.length; i++) {
            points[i] = i * GOP_MS;
        }
        return points;
    }

    @Implementation
    protected int getThumbnails(final String path, final String outPath, final int width, final int height,
            final int startTime, final int endTime, final int maxCount, int angle, final int flags, final int tag) {
        if (thumbnailBusy) {
            return NexEditor.ErrorCode.THUMBNAIL_BUSY.getValue();
        }
        final int d = duration(path);
        if (d < 0) {
            return NexEditor.ErrorCode.FILEREADER_CREATE_FAIL.getValue();
        }
        thumbnailBusy = true;
        thumbnailCancelled = false;
        engine.post(new Runnable() {
            @Override
            public void run() {
                thumbnailBusy = false;
                if (thumbnailCancelled) {
                    events.notifyEvent(NexEditorEventListener.EVENT_GETCLIPINFO_STOP_DONE, 0, tag, 0);
                    return;
                }
                // An end of 0 means the clip's end; Y-only thumbnails are of the sync frames alone.
                int end = endTime > 0 ? Math.min(endTime, d) : d;
                boolean sync = (flags & NexEditor.THUMB_Y_ONLY) != 0;
                int first = sync ? (startTime + GOP_MS - 1) / GOP_MS * GOP_MS : startTime;
                int count = Math.max(1, Math.min(maxCount, (end - first) / (sync ? GOP_MS : 100) + 1));
                int result = 0;
                try {
                    DataOutputStream raw = null;
                    if ((flags & NexEditor.THUMB_TO_FILE) != 0) {
                        raw = new DataOutputStream(new FileOutputStream(outPath));
                        raw.writeInt(width);
                        raw.writeInt(height);
                        raw.writeInt(count);
                    }
                    for (int i = 0; i < count; i++) {
                        int time = sync ? first + i * GOP_MS
                                : count == 1 ? startTime : startTime + (end - startTime) * i / (count - 1);
                        int[] argb = frame(path, time, width, height);
                        if (raw != null) {
                            raw.writeInt(time);
                            for (int p : argb) {
                                raw.writeInt(p);
                            }
                        } else if ((flags & NexEditor.THUMB_Y_ONLY) != 0) {
                            byte[] y = new byte[argb.length];
                            for (int p = 0; p < argb.length; p++) {
                                y[p] = (byte) ((((argb[p] >> 16) & 255) * 77 + ((argb[p] >> 8) & 255) * 150 + (argb[p] & 255) * 29) >> 8);
                            }
                            events.notifyFrame(1, time, width, height, y.length, y, i + 1, count, tag);
                        } else {
                            ByteBuffer rgba = ByteBuffer.allocate(argb.length * 4);
                            Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(rgba);
                            events.notifyFrame(1, time, width, height, rgba.capacity(), rgba.array(), i + 1, count, tag);
                        }
                    }
                    if (raw != null) {
                        raw.close();
                    }
                } catch (IOException e) {
                    result = NexEditor.ErrorCode.FILEWRITER_CREATE_FAIL.getValue();
                }
                events.notifyEvent(NexEditorEventListener.EVENT_GETCLIPINFO_DONE, result, tag, 0);
            }
        });
        return 0;
    }

    private static int[] frame(String path, int time, int width, int height) {
        int[] argb = new int[width * height];
        java.util.Arrays.fill(argb, 0xFF000000);
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            Bitmap bm = r.getFrameAtTime(time * 1000L);
            if (bm != null) {
                Bitmap.createScaledBitmap(bm, width, height, true).getPixels(argb, 0, width, 0, 0, width, height);
            }
        } catch (RuntimeException ignored) {
        } finally {
            try {
                r.release();
            } catch (IOException ignored) {
            }
        }
        return argb;
    }

    @Implementation
    protected int stopGetThumbnails() {
        if (!thumbnailBusy) {
            return NexEditor.ErrorCode.INVALID_STATE.getValue();
        }
        thumbnailCancelled = true;
        return 0;
    }

    @Implementation
    protected int loadClipList(String[] paths, int[] startTrims, int[] endTrims, int[] imageDurations, int[] speeds, int[] volumes) {
        this.paths = paths;
        this.startTrims = startTrims;
        this.endTrims = endTrims;
        this.durations = imageDurations;
        return 0;
    }

    @Implementation
    protected int setBackgroundMusic(String path, int volume) {
        music = path;
        return 0;
    }

    @Implementation
    protected int getDuration() {
        int total = 0;
        for (int d : durations) {
            total += d;
        }
        return total;
    }

    private void changeState(int newState) {
        int old = state;
        state = newState;
        events.notifyEvent(NexEditorEventListener.EVENT_STATE_CHANGE, newState, old, 0);
    }

    @Implementation
    protected int startPlay(int time) {
        if (paths.length == 0) {
            return NexEditor.ErrorCode.PLAYSTART_FAILED.getValue();
        }
        changeState(NexEditor.STATE_RUN);
        events.notifyEvent(NexEditorEventListener.EVENT_TIME_CHANGE, time, 0, 0);
        return 0;
    }

    @Implementation
    protected int pausePlay() {
        if (state != NexEditor.STATE_RUN) {
            return NexEditor.ErrorCode.INVALID_STATE.getValue();
        }
        changeState(NexEditor.STATE_IDLE);
        return 0;
    }

    @Implementation
    protected int resumePlay() {
        return startPlay(0);
    }

    @Implementation
    protected int stopPlay() {
        if (state == NexEditor.STATE_RUN) {
            changeState(NexEditor.STATE_IDLE);
            events.notifyEvent(NexEditorEventListener.EVENT_PLAY_END, 0, 0, 0);
        }
        events.notifyEvent(NexEditorEventListener.EVENT_OPERATION_DONE, 0, 0, 0);
        return 0;
    }

    @Implementation
    protected int setTime(int time, int mode) {
        if (time < 0 || time > getDuration()) {
            events.notifyEvent(NexEditorEventListener.EVENT_SET_TIME_FAIL, NexEditor.ErrorCode.ARGUMENT_FAILED.getValue(), 0, 0);
            return 0;
        }
        int actual = mode == 0 ? time : time / GOP_MS * GOP_MS;
        events.notifyEvent(NexEditorEventListener.EVENT_SET_TIME_DONE, time, actual, 0);
        return 0;
    }

    @Implementation
    protected int export(String path, int width, int height, int bitrate, long maxFileSize, int rotation, int flags) {
        return startExport(path, width + "x" + height + " " + bitrate + "bps rotation " + rotation + " flags " + flags);
    }

    @Implementation
    protected int directExport(String path, long maxFileSize, long maxDuration) {
        return startExport(path, "direct");
    }

    private int startExport(final String path, final String how) {
        if (paths.length == 0) {
            return NexEditor.ErrorCode.PROJECT_NOT_OPEN.getValue();
        }
        if (exporting) {
            return NexEditor.ErrorCode.INVALID_STATE.getValue();
        }
        exporting = true;
        exportCancelled = false;
        engine.post(new Runnable() {
            @Override
            public void run() {
                exporting = false;
                if (exportCancelled) {
                    events.notifyEvent(NexEditorEventListener.EVENT_OPERATION_DONE, NexEditor.ErrorCode.EXPORT_USER_CANCEL.getValue(), 0, 0);
                    return;
                }
                int result = 0;
                try (PrintStream out = new PrintStream(new FileOutputStream(path))) {
                    out.println(how);
                    for (int i = 0; i < paths.length; i++) {
                        out.println(paths[i] + " " + startTrims[i] + "-" + endTrims[i] + " " + durations[i] + "ms");
                    }
                    out.println("music " + music + " volume " + volumeMaster + "/" + volumeSlave);
                } catch (IOException e) {
                    result = NexEditor.ErrorCode.FILEWRITER_CREATE_FAIL.getValue();
                }
                if (result == 0) {
                    events.notifyEvent(NexEditorEventListener.EVENT_ENCODING_PROGRESS, 0, 100, 0);
                }
                events.notifyEvent(NexEditorEventListener.EVENT_OPERATION_DONE, result, 0, 0);
            }
        });
        return 0;
    }

    /** Direct export (no new encoding) works when every clip is a video of the first clip's size. */
    @Implementation
    protected int checkDirectExport() {
        int result = paths.length == 0 ? NexEditor.ErrorCode.DIRECTEXPORT_CLIPLIST_ERROR.getValue() : 0;
        NexEditor.ClipInfo first = null;
        for (String p : paths) {
            NexEditor.ClipInfo info = new NexEditor.ClipInfo();
            if (getClipInfoSync(p, info, 0) != 0 || info.clipType != 4
                    || (first != null && (info.width != first.width || info.height != first.height))) {
                result = NexEditor.ErrorCode.DIRECTEXPORT_CHECK_ERROR.getValue();
            }
            first = first == null ? info : first;
        }
        events.notifyEvent(NexEditorEventListener.EVENT_CHECK_DIRECT_EXPORT, result, 0, 0);
        return 0;
    }

    @Implementation
    protected int stopExport() {
        if (!exporting) {
            return NexEditor.ErrorCode.INVALID_STATE.getValue();
        }
        exportCancelled = true;
        return 0;
    }

    @Implementation
    protected int setVolumeWhilePlay(int master, int slave) {
        volumeMaster = master;
        volumeSlave = slave;
        return 0;
    }

    @Implementation
    protected int setProjectVolume(int master, int slave) {
        volumeMaster = master;
        volumeSlave = slave;
        return 0;
    }
}
