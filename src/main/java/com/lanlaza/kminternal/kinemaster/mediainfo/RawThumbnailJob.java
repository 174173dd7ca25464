package com.lanlaza.kminternal.kinemaster.mediainfo;

import android.graphics.Bitmap;
import java.io.File;

/**
 * A conversion of the engine's raw thumbnail file into a thumbnail cache file.
 */
class RawThumbnailJob {
    final File rawFile;
    final File outputFile;
    final Bitmap.CompressFormat options;

    RawThumbnailJob(File rawFile, File outputFile, Bitmap.CompressFormat options) {
        this.rawFile = rawFile;
        this.outputFile = outputFile;
        this.options = options;
    }
}
