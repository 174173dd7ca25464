/*
 * Takes editor frames and, for frame type 1 only, passes the pixels with derived bit depth and
 * index to ThumbnailUtil for the callback.
 */
package com.lanlaza.kminternal.kinemaster.mediainfo;

import android.util.Log;

import java.io.IOException;

class ThumbnailWriterListener implements MediaInfo.OnThumbDoneListener {
        final MediaInfo mediaInfo;
        final ThumbnailCallback callback;

        ThumbnailWriterListener(MediaInfo mediaInfo, ThumbnailCallback callback) {
            this.mediaInfo = mediaInfo;
            this.callback = callback;
        }

        @Override
        public void onThumbDone(int iFrameType, int time, int width, int height, int dataSize, byte[] rgb, int index, int secTStamp) {
            if (iFrameType != 1) {
                Log.d("KineMaster_MediaInfo", "getDetailThumbnails::onThumbDone() not video. mode=" + iFrameType);
            }
            else {
                try {
                    // Integer division runs first: width 4, height 2 and 32 bytes give 32/8*8 =
                    // 32. Width and height must be non-zero.
                    int bpp = dataSize / (width * height) * 8;
                    // Shifted down by one, so index 1 becomes 0.
                    int thumbIndex = index - 1;
                    ThumbnailUtil.processThumbnail(rgb, time, width, height, bpp, thumbIndex, secTStamp, callback);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }
