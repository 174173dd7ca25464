/*
 * Reads a thumbnail cache file off the main thread and publishes it to a result task as
 * result-available, success and complete. The file is big-endian ints followed by one encoded
 * image.
 */
package com.lanlaza.kminternal.kinemaster.mediainfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.lanlaza.app.common.task.ResultTask;
import com.lanlaza.app.common.task.Task;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

class ThumbnailLoadTask extends AsyncTask<File, Void, MediaInfo.ThumbnailData> {
        final MediaInfo mediaInfo;
        final ResultTask resultTask;

        ThumbnailLoadTask(MediaInfo mediaInfo, ResultTask resultTask) {
            this.mediaInfo = mediaInfo;
            this.resultTask = resultTask;
        }

        @Override
        protected MediaInfo.ThumbnailData doInBackground(File... params) {
            try {
                return readThumbnail(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

        }

        private MediaInfo.ThumbnailData readThumbnail(File file) throws IOException {
            DataInputStream is;
            is = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            try {
                int fileWidth = is.readInt();
                int fileHeight = is.readInt();
                int thumbCount = is.readInt();
                // Layout: width, height, count, then count timestamps; with count 3 the image
                // starts at byte 24.
                int[] timestamps = new int[thumbCount];
                for (int i = 0; i < thumbCount; i++) {
                    timestamps[i] = is.readInt();
                }
                // BitmapFactory returns null for undecodable bytes, so thumb can be null.
                Bitmap thumb = BitmapFactory.decodeStream(is);
                return new MediaInfo.ThumbnailData(fileWidth, fileHeight, timestamps, thumb);
            } finally {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }

        @Override
        protected void onPostExecute(MediaInfo.ThumbnailData data) {
            resultTask.setResult(data);
            resultTask.signalEvent(Task.Event.RESULT_AVAILABLE, Task.Event.SUCCESS, Task.Event.COMPLETE);
        }
    }
