/*
 * Drives a MediaRecorderEx through a capture session. TarsSetOutputFile opens the target file and
 * hands its descriptor to the recorder, and TarsCommand later sends stop or reset commands to it
 * as parameter strings. The stored path is shared state: stopping uses it to delete an output file
 * left at zero bytes, so TarsSetOutputFile must run before a stop command.
 */
package com.lge.music.collector;

import android.util.Log;

import com.lge.media.MediaRecorderEx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FMMusicCollectorControlParam {
   private static final String TAG = "TARS_ControlParam";
   private final int CMD_STOP_TARS_WRITING = 11;
   private final int CMD_RESET_TARS = 12;
   private MediaRecorderEx mMediaRecorder;
   private String mPath;

   public FMMusicCollectorControlParam(MediaRecorderEx mr) {
      this.mMediaRecorder = mr;
   }

   public void TarsSetOutputFile(String path, long max_filesize_bytes) throws IllegalStateException, IOException {
      Log.v("TARS_ControlParam", "TarsSetOutputFile() " + path + ", " + max_filesize_bytes);
      if (path == null) {
         Log.e("TARS_ControlParam", "path is null");
         throw new IOException("No valid output file");
      } else {
         this.mPath = path;
         // The size limit is applied before the file is opened, so it is already set even if
         // opening then fails.
         this.mMediaRecorder.setMaxFileSize(max_filesize_bytes);

         try {
            // Opening creates the file or truncates an existing one; the stream is closed right
            // after its descriptor is passed to the recorder.
            FileOutputStream fos = new FileOutputStream(path);

            try {
               this.mMediaRecorder.setOutputFileFD(fos.getFD());
            } finally {
               fos.close();
            }

         } catch (IOException e) {
            // Any IOException from opening, getFD or close is replaced by one carrying only this
            // message.
            Log.e("TARS_ControlParam", "File creation error");
            throw new IOException("File creation error");
         }
      }
   }

   public void TarsCommand(int cmd) {
      Log.v("TARS_ControlParam", "TarsCommand() cmd=" + cmd);
      // 11 and 12 match CMD_STOP_TARS_WRITING and CMD_RESET_TARS; any other value is only logged.
      if (cmd == 11) {
         this.stopTarsWriting();
      } else if (cmd == 12) {
         this.resetTars();
      } else {
         Log.e("TARS_ControlParam", " Unknown Command : cmd=" + cmd);
      }

   }

   private void stopTarsWriting() {
      Log.v("TARS_ControlParam", "stopTarsWriting");
      this.mMediaRecorder.setParameter("lg-param-cmd=TARS-STOP-WRITING");
      Log.v("TARS_ControlParam", "Delete zero byte or uncompleted file");
      File sampleFile = new File(this.mPath);
      // length() is 0 both for an empty file and for a missing one; if mPath was never set, new
      // File(null) throws NullPointerException.
      if (sampleFile.length() == 0L) {
         sampleFile.delete();
         Log.v("TARS_ControlParam", " delete " + this.mPath);
      }

   }

   private void resetTars() {
      Log.v("TARS_ControlParam", "resetTars");
      this.mMediaRecorder.setParameter("lg-param-cmd=TARS-RESET");
   }
}
