/*
 * Loads three short raw sound clips into a SoundPool at construction and plays them on request.
 * release frees the pool, after which the play methods do nothing because the pool is not rebuilt.
 */
package com.lge.settings.vr;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

public class SoundEffectManager {
    private SoundPool mSoundPool;
    private Context mContext;
    private int mOkSoundId;
    private int mBackSoundId;
    private int mGestureSoundId;

    public SoundEffectManager(Context context) {
        mContext = context;
        prepareSoundFile();
    }

    private void prepareSoundFile() {
        if (mSoundPool == null) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setAudioAttributes(new AudioAttributes.Builder().setUsage(
                    AudioAttributes.USAGE_MEDIA).setContentType(
                    AudioAttributes.CONTENT_TYPE_MUSIC).build());
            // At most five clips sound at once.
            builder.setMaxStreams(5);

            mSoundPool = builder.build();
            // load is asynchronous, so a play issued before loading finishes may stay silent.
            mOkSoundId = mSoundPool.load(mContext, R.raw.vr_remote_ok, 1);
            mBackSoundId = mSoundPool.load(mContext, R.raw.vr_remote_back, 1);
            mGestureSoundId = mSoundPool.load(mContext, R.raw.vr_gesture, 1);
        }
    }

    public void playSoundOk() {
        if (mSoundPool != null) {
            // Full volume on both channels, priority 0, no loop, normal rate.
            mSoundPool.play(mOkSoundId, 1, 1, 0, 0, 1);
        }
    }

    public void playSoundBack() {
        if (mSoundPool != null) {
            mSoundPool.play(mBackSoundId, 1, 1, 0, 0, 1);
        }
    }

    public void playSoundGesture() {
        if (mSoundPool != null) {
            mSoundPool.play(mGestureSoundId, 1, 1, 0, 0, 1);
        }
    }

    public void release() {
        if (mSoundPool != null) {
            mSoundPool.release();
            // Cleared so the play methods and a repeated release skip the freed pool.
            mSoundPool = null;
        }
    }
}
