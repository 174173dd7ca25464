/*
 * Raises the ring volume when the phone is ringing in a noisy place. For a phone-call context,
 * onNoiseEstimation records from the microphone on a background thread, filters the samples and
 * averages them into a noise level. That level is compared with configured thresholds to pick 0 to
 * 4 extra volume steps, and 3.5 seconds later a handler raises the stream volume by that many
 * steps if the player is still playing. restoreVolumeAfterStop puts back the saved volume and
 * resets the per-ring state so the next ring measures again. The thresholds and the last noise
 * average are static, so every instance shares them.
 */
package com.lge.media;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioSystem;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemProperties;
import android.provider.Settings;
import android.util.Log;

public class SmartRingtone {
    private static String TAG = "SmartRingtone";
    /**
     * Debug logging is on only when the ro.debuggable system property equals 1.
     */
    private static boolean LGE_DEBUG = (SystemProperties.getInt("ro.debuggable", 0) == 1);
    private AudioManager mAudioManager;
    private MediaPlayer mAudio;
    private Context mContext;
    /**
     * Set when a measurement starts and cleared by restoreVolumeAfterStop; while set,
     * onNoiseEstimation does nothing, and the restore only writes the volume back if it is set.
     */
    private boolean mMicTestDone;
    private boolean mIsFromPhoneApp;
    /**
     * Extra volume steps: 0 to 4 from calculateSmartRingtoneLevel, plus one more in the handler
     * when the current volume is 1.
     */
    private int mSmartRingtoneLevel;
    private int mStreamType;
    /**
     * Volume read just before the raise, written back by restoreVolumeAfterStop; -1 means nothing
     * is saved.
     */
    private int mPrevVolume;
    private int mAdjustVolume;
    /**
     * The recorder, the sample buffer and the buffer length are set in onNoiseEstimation and then
     * used and released by NoiseEstimationThread.
     */
    AudioRecord arec;
    short[] buffer;
    int buffersize;
    /**
     * Set by onExitRecordingLoop to end the sampling loop in checkNoiseAverage before all frames
     * are read.
     */
    private boolean mExitThread;
    private Handler mDelayedVolumeUpHandler;
    private Looper mInitializationLooper;
    /**
     * Static, so the last noise average outlives each instance; checkNoiseAverage falls back to it
     * when a new average comes out as 0.
     */
    private static int mNoiseAverage = 0;
    /**
     * Noise thresholds, rewritten from resources by every constructor; the vib_ set is used when
     * vibrate-when-ringing is on.
     */
    private static int smart_ringtone_level_1;
    private static int smart_ringtone_level_2;
    private static int smart_ringtone_level_3;
    private static int smart_ringtone_level_4;
    private static int smart_ringtone_level_vib_1;
    private static int smart_ringtone_level_vib_2;
    private static int smart_ringtone_level_vib_3;
    private static int smart_ringtone_level_vib_4;
    /**
     * The number of valid frames averaged per measurement; the first frame read is discarded and
     * not counted.
     */
    private static final int NUM_MAX_FRAMES = 15;

    private static final int SAMPLE_RATE = 44100; // MIC: 44.1KHz mono 16bit
    /**
     * The two numerator terms are equal and opposite, so a constant input gives zero output and
     * any DC offset in the mic signal is removed.
     */
    private static final short[] FILT_NUM = {28785, (short) -28785};  // numerator
    private static final short FILT_DEN = -24804; // denominator

    public SmartRingtone(AudioManager audioManager, Context context) {
        mMicTestDone = false;
        mIsFromPhoneApp = false;
        mSmartRingtoneLevel = 0;
        mStreamType = AudioManager.STREAM_RING;
        mDelayedVolumeUpHandler = null;
        mInitializationLooper = null;

        mAudioManager = audioManager;
        mContext = context;

        // Get string of context
        if(LGE_DEBUG) Log.i(TAG, "mContext.toString() = " + mContext.toString());
        // Only contexts whose string form contains one of these names are treated as call apps;
        // every other caller gets no measurement and no volume restore.
        if((mContext.toString().contains("PhoneApp")) || (mContext.toString().contains("com.android.phone")) || (mContext.toString().contains("LTECallApp")) || (mContext.toString().contains("VideoTelephony"))){
            mIsFromPhoneApp = true;
        }

        mPrevVolume = -1;
        smart_ringtone_level_1 = mContext.getResources().getInteger(
                    com.lge.internal.R.integer.config_smart_ringtone_level_1);
        smart_ringtone_level_2 = mContext.getResources().getInteger(
                    com.lge.internal.R.integer.config_smart_ringtone_level_2);
        smart_ringtone_level_3 = mContext.getResources().getInteger(
                    com.lge.internal.R.integer.config_smart_ringtone_level_3);
        smart_ringtone_level_4 = mContext.getResources().getInteger(
                    com.lge.internal.R.integer.config_smart_ringtone_level_4);
        smart_ringtone_level_vib_1 = mContext.getResources().getInteger(
                    com.lge.internal.R.integer.config_smart_ringtone_level_vib_1);
        smart_ringtone_level_vib_2 = mContext.getResources().getInteger(
                    com.lge.internal.R.integer.config_smart_ringtone_level_vib_2);
        smart_ringtone_level_vib_3 = mContext.getResources().getInteger(
                    com.lge.internal.R.integer.config_smart_ringtone_level_vib_3);
        smart_ringtone_level_vib_4 = mContext.getResources().getInteger(
                    com.lge.internal.R.integer.config_smart_ringtone_level_vib_4);
        if(LGE_DEBUG) {
            Log.i(TAG, "vib_4 = "+smart_ringtone_level_vib_4);
            Log.i(TAG, "vib_3 = "+smart_ringtone_level_vib_3);
            Log.i(TAG, "vib_2 = "+smart_ringtone_level_vib_2);
            Log.i(TAG, "vib_1 = "+smart_ringtone_level_vib_1);
            Log.i(TAG, "level_4 = "+smart_ringtone_level_4);
            Log.i(TAG, "level_3 = "+smart_ringtone_level_3);
            Log.i(TAG, "level_2 = "+smart_ringtone_level_2);
            Log.i(TAG, "level_1 = "+smart_ringtone_level_1);
        }
    }

    public void setStreamType(int streamType) {
        mStreamType = streamType;
    }

    /**
     * For the ring stream, the listener restores the volume when playback completes, so
     * setStreamType must come first for this to take effect.
     */
    public void setMediaPlayer(MediaPlayer mp) {
        mAudio = mp;
        if(mStreamType == AudioManager.STREAM_RING) {
            mAudio.setOnCompletionListener(
                new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        Log.i(TAG, "onCompletion");
                        restoreVolumeAfterStop();
                    }
                }
            );
        }
    }

    /**
     * Runs only once per ring, for call apps with the feature enabled. The delayed-volume handler
     * is built on the first call and reused after that, on the caller's looper or the main looper.
     */
    public void onNoiseEstimation() {
        if (mIsFromPhoneApp && (!mMicTestDone) && getSmartRingtoneMode()) {
            if (mDelayedVolumeUpHandler == null) {
                Looper looper;
                if ((looper = Looper.myLooper()) != null) {
                    mInitializationLooper = looper;
                } else {
                    mInitializationLooper = Looper.getMainLooper();
                }
                if (mInitializationLooper != null) {
                    mDelayedVolumeUpHandler = new Handler(mInitializationLooper) {
                        // Runs 3500 ms after the measurement. It saves the current volume into
                        // mPrevVolume, then sets the raised volume; a volume of 0 is never raised.
                        public synchronized void handleMessage(Message msg) {
                            try {
                                if(mAudio.isPlaying()) {
                                     if(mSmartRingtoneLevel > 0) {
                                         mPrevVolume = mAudioManager.getStreamVolume(mStreamType);
                                         // An extra step is added at volume 1. Example: with level
                                         // 2 and volume 1, the level becomes 3 and the target
                                         // volume becomes 4.
                                         if(mPrevVolume == 1) mSmartRingtoneLevel++;
                                         setSmartRingtoneLevel();
                                         if(mPrevVolume > 0) {
                                             mAudioManager.setStreamVolume(mStreamType, mAdjustVolume, 24576);
                                             if(LGE_DEBUG) Log.i(TAG, "setStreamVolume:: prev="+mPrevVolume+", adjust="+mAdjustVolume);
                                         }
                                     }
                                }
                            } catch (Exception ex) {
                                Log.w(TAG, "smart ringtone exception: "+ ex);
                            }
                        }
                    };
                }
            }
            // The flag is set before the permission and recorder checks, so a failed attempt is
            // not retried until restoreVolumeAfterStop clears it.
            mMicTestDone = true;
            mExitThread = false;
            buffersize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
            if (mContext.checkCallingOrSelfPermission(android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
                Log.e(TAG, "Process doesn't have RECORD_AUDIO permission");
            } else {
                try {
                    arec = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                                        AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, buffersize);
                } catch (IllegalArgumentException ex) {
                    Log.e(TAG, "smart ringtone caught ", ex);
                    if (arec != null) arec.release();
                    return;
                }
                // A recorder that failed to initialize is released and dropped, and no thread is
                // started, so the level stays 0 and the volume is left alone.
                if (arec.getState() == AudioRecord.STATE_UNINITIALIZED) {
                    Log.w(TAG, "arec AudioRecord.STATE_UNINITIALIZED");
                    arec.release();
                    arec = null;
                } else {
                    buffer = new short[buffersize];
                    arec.startRecording();
                    // The cap comes after the buffer is allocated at full size, so each read and
                    // each filter pass uses at most 320 samples of the larger array.
                    if (buffersize > 80 * 4) buffersize = 80 * 4;
                    new Thread(new NoiseEstimationThread()).start();
                }
            }
        }
    }

    /**
     * Picks the highest threshold that the average reaches. If the average is below level 1, the
     * level is left as it was: 0 after construction or after a restore.
     */
    private void calculateSmartRingtoneLevel(int val) {
        Log.i(TAG, "VIBRATE_WHEN_RINGING = "+Settings.System.getInt(mContext.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 0));
        if (Settings.System.getInt(mContext.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 0) != 0) {
            if (val >= smart_ringtone_level_vib_4) {
                mSmartRingtoneLevel = 4;
            } else if (val >= smart_ringtone_level_vib_3) {
                mSmartRingtoneLevel = 3;
            } else if (val >= smart_ringtone_level_vib_2) {
                mSmartRingtoneLevel = 2;
            } else if (val >= smart_ringtone_level_vib_1) {
                mSmartRingtoneLevel = 1;
            }
        } else {
            if (val >= smart_ringtone_level_4) {
                mSmartRingtoneLevel = 4;
            } else if (val >= smart_ringtone_level_3) {
                mSmartRingtoneLevel = 3;
            } else if (val >= smart_ringtone_level_2) {
                mSmartRingtoneLevel = 2;
            } else if (val >= smart_ringtone_level_1) {
                mSmartRingtoneLevel = 1;
            }
        }
    }

    /**
     * The target is the saved volume plus the level, capped at 7. Example: level 2 and volume 4
     * give 6; level 3 and volume 6 give 9, capped to 7. If the ringer mode, the output device or a
     * zero volume rules the raise out, the target is the saved volume.
     */
    private void setSmartRingtoneLevel() {
        if(mSmartRingtoneLevel > 0 &&
            mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL &&
            mAudioManager.getDevicesForStream(mStreamType) == AudioSystem.DEVICE_OUT_SPEAKER &&
            mAudioManager.getStreamVolume(mStreamType) != 0) {
                if ((mSmartRingtoneLevel + mPrevVolume) <= 7) {
                    mAdjustVolume = mSmartRingtoneLevel + mPrevVolume;
                } else {
                    mAdjustVolume = 7;
                }
        } else {
                    mAdjustVolume = mPrevVolume;
        }
    }

    public void onExitRecordingLoop() {
        mExitThread = true;
    }

    /**
     * Restores the volume only if a measurement ran and a positive volume was saved, then clears
     * the level and the flag so the next ring starts fresh.
     */
    public synchronized void restoreVolumeAfterStop() {
        if (mIsFromPhoneApp) {
            if(LGE_DEBUG) Log.i(TAG, "prev "+mPrevVolume+" getStreamVolume "+mAudioManager.getStreamVolume(mStreamType));
            if (mPrevVolume > 0 && mMicTestDone) {
                mAudioManager.setStreamVolume(mStreamType, mPrevVolume, 24576);
            }
            mMicTestDone = false;
            mSmartRingtoneLevel = 0;
            mPrevVolume = -1;
        }
    }

    /**
     * Enabled only when the resource flag is true and the smart_ringtone setting is 1, which is
     * also the default when the setting is missing. The value read is written back so the setting
     * exists; if the write is refused with SecurityException, it is logged and the check goes on.
     */
    private boolean getSmartRingtoneMode() {
        boolean isSmartRingtoneEnabled = false;
        int smartRingtoneMode = 0;
        boolean config_use_smart_ringtone = mContext.getResources().getBoolean(com.lge.internal.R.bool.config_use_smart_ringtone);
        if (config_use_smart_ringtone) {
            smartRingtoneMode = Settings.System.getInt(mContext.getContentResolver(), "smart_ringtone", 1);
            try {
                Settings.System.putInt(mContext.getContentResolver(), "smart_ringtone", smartRingtoneMode);
            } catch (SecurityException ex) {
                Log.e(TAG, "[smart ringtone] AudioManager:getSmartRingtoneMode: ", ex);
            }
            if (smartRingtoneMode == 1) {
                isSmartRingtoneEnabled = true;
            }
        }
        return isSmartRingtoneEnabled;
    }

    /**
     * Measures noise off the caller's thread. It schedules the volume raise only for the ring
     * stream in normal ringer mode routed to the speaker, and otherwise sets the level to 0.
     */
    class NoiseEstimationThread implements Runnable {
        public void run() {
            // If recording never started, the recorder is stopped and released here, because
            // checkNoiseAverage and its release are skipped.
            if (arec.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                Log.w(TAG, "arec startRecording cannot started");
                arec.stop();
                Log.e(TAG,"arec.stop() getRecordingState = " + arec.getRecordingState());
                arec.release();
                arec = null;
            } else {
                checkNoiseAverage();
                if(mStreamType == AudioManager.STREAM_RING &&
                    mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL &&
                    mAudioManager.getDevicesForStream(mStreamType) == AudioSystem.DEVICE_OUT_SPEAKER) {
                    calculateSmartRingtoneLevel(mNoiseAverage);
                    Log.i(TAG, "calculateSmartRingtoneLevel: mSmartRingtoneLevel = "+mSmartRingtoneLevel);
                    if (mDelayedVolumeUpHandler != null) {
                        Log.i(TAG, "mDelayedVolumeUpHandler.sendEmptyMessageDelayed");
                        mDelayedVolumeUpHandler.sendEmptyMessageDelayed(0, 3500);
                    }
                } else {
                    mSmartRingtoneLevel = 0;
                }
            }
        }

        /**
         * Reads frames until 15 valid ones have been collected or mExitThread is set. Each valid
         * frame becomes the mean absolute filtered sample, and the frame means are then averaged
         * into mNoiseAverage.
         */
        private void checkNoiseAverage() {
            int frameCount = 0;
            int validFrameCount = 0;
            int[] tempAverage = new int[NUM_MAX_FRAMES];
            try {
                short filtInBuf = 0;
                short filtOutBuf = 0;
                while (!mExitThread && validFrameCount < NUM_MAX_FRAMES) {
                    tempAverage[validFrameCount] = 0;
                    arec.read(buffer, 0, buffersize);
                    // the first frame is skipped
                    if (frameCount < 1) {
                        frameCount++;
                    } else {
                        int y;
                        // first-order IIR filter, average of the absolute output
                        for (int i = 0; i < buffersize; i++) {
                            // y = 28785·(x − previous x) + 24804·previous y, in Q15 fixed point.
                            // The shift right by 15 scales y back to sample range before it is
                            // stored as the next feedback value.
                            y = buffer[i] * FILT_NUM[0] + FILT_NUM[1] * filtInBuf - (filtOutBuf * FILT_DEN);
                            filtInBuf = buffer[i];
                            filtOutBuf= (short) (y>>15);
                            if (filtOutBuf >= 0) tempAverage[validFrameCount] += filtOutBuf;
                            else tempAverage[validFrameCount] += -filtOutBuf;
                        }

                        // At most 320 absolute shorts are summed per frame, which stays well
                        // within int range before this division.
                        tempAverage[validFrameCount] = tempAverage[validFrameCount] / buffersize;
                        validFrameCount++;
                        frameCount++;
                    }
                }
                if (validFrameCount != 0) {
                    int prevNoiseAverage = mNoiseAverage;
                    mNoiseAverage = 0;
                    for (int i = 0; i < validFrameCount; i++) {
                        mNoiseAverage += tempAverage[i];
                    }
                    mNoiseAverage = mNoiseAverage / validFrameCount;
                    // A zero average keeps the previous value, so a silent or failed read does not
                    // wipe out the last estimate.
                    if (mNoiseAverage == 0) {
                        mNoiseAverage = prevNoiseAverage;
                    }
                }

                if (LGE_DEBUG) Log.i(TAG, " mNoiseAverage = " + mNoiseAverage
                            + " frameCount = " + validFrameCount);

            } catch (Exception ex) {
                Log.e(TAG, "smart ringtone caught ", ex);
            } finally {
                // This runs whether or not sampling threw, so the recorder is always stopped,
                // released and cleared once the measurement ends.
                arec.stop();
                if (LGE_DEBUG) Log.i(TAG,"arec.stop() getRecordingState = " + arec.getRecordingState());
                arec.release();
                if (LGE_DEBUG) Log.i(TAG,"arec.release() getState = " + arec.getState());
                arec = null;
            }
        }
    }
}
