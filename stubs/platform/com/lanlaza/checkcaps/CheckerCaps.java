/*
 * Stand-in for the editor SDK's device capability checker (a separate jar of the bundled SDK, not in
 * the tree). It answers the UHD check from the device's codec list: 1 when an AVC encoder and decoder
 * both take 3840x2160, else 0.
 */
package com.lanlaza.checkcaps;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

public class CheckerCaps {
    public interface CapsResultCallback {
        void onStatus(CheckerCaps checkerCaps, String status);

        void onResult(CheckerCaps checkerCaps, int result);
    }

    public void checkUHD(CapsResultCallback callback) {
        callback.onStatus(this, "checking " + MediaFormat.MIMETYPE_VIDEO_AVC + " 3840x2160");
        boolean encoder = false;
        boolean decoder = false;
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            for (String type : info.getSupportedTypes()) {
                if (!type.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_AVC)) {
                    continue;
                }
                MediaCodecInfo.VideoCapabilities caps = info.getCapabilitiesForType(type).getVideoCapabilities();
                if (caps != null && caps.isSizeSupported(3840, 2160)) {
                    if (info.isEncoder()) {
                        encoder = true;
                    } else {
                        decoder = true;
                    }
                }
            }
        }
        callback.onResult(this, encoder && decoder ? 1 : 0);
    }
}
