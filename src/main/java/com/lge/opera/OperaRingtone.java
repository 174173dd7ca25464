package com.lge.opera;

import android.content.Context;
import android.media.JetPlayer;
import android.util.Log;

public class OperaRingtone implements JetPlayer.OnJetEventListener {

    private static final byte UserID = -0x80; //fixed value("10000000")
    private static final String DEFAULT_PHONENUM = ""; //used for the level 0 patterns
    private static final int PHONENUMBER_LENGTH = 8; //length a phone number is fitted to

    public static final int OPERA_CALL_L0    = 0;  //LG OPERA Level 0 for call ringtone
    public static final int OPERA_CONTACT_L0 = 1;  //LG OPERA Level 0 for contact ringtone
    public static final int OPERA_CALL_L1    = 2;  //LG OPERA Level 1 for call ringtone
    public static final int OPERA_CONTACT_L1 = 3;  //LG OPERA Level 1 for contact ringtone
    public static final int OPERA_JET_CREATE_L0 = 100;
    public static final int OPERA_JET_CREATE_L1 = 101;

    private String   mPhoneNumber;           //phone number for who you call to
    private int      mPatternType;           //type of Opera ringtone playing
    private boolean  mRingtoneState;         //true: playing Opera ringtone now, false: not
    private JetPlayer  mLocalPlayer;         //JET player
    private boolean  mLocalPayerState;
    private String   JetFilePath;            //path of Opera ringtone file
    private boolean  mMuteState;             //true: playing but muting state, false: not

    private OnPauseUpdateListener mOnPauseUpdateListener; // listener for
                                                          // pause state
                                                          // updates
    private static final String TAG = "OperaRingtone";

    //The listener interface for receiving OnPauseUpdate events from Jet.
    public interface OnPauseUpdateListener {
        /**
         * Called when the latest play of the JET file is paused or resumed.
         * @return true if you consumed the event, false if you had no use for
         * this event and therefore let other listeners handle it if necessary
         */
        boolean onPauseUpdate(OperaRingtone fm, int pauseResumeState);
    }

    /**
     * Constructor of OperaRingtone class
     * @param context context for OperaRingtone object
     * @param phoneNum telephone number for pattern
     * @param type type of a ringtone
     */
    public OperaRingtone(Context context, String phoneNum, int type) {

        /* mPatternType == 0(OPERA_CALL_L0) or 1(OPERA_CONTACT_L0) => mPhoneNumber = ""
         * any other mPatternType => mPhoneNumber = phone number fitted to PHONENUMBER_LENGTH
         */

        mPatternType = type;
        if (mPatternType == OPERA_CALL_L0 || mPatternType == OPERA_CONTACT_L0){
            mPhoneNumber =  DEFAULT_PHONENUM;
        }
        else {
            mPhoneNumber = checkPhoneNumber(phoneNum);
        }

        mRingtoneState = false;
        mLocalPlayer   = null;
        mLocalPayerState = false;
        JetFilePath = null;
        mMuteState  = false;
    }

    private String checkPhoneNumber(String phoneNumber) {

        int i;
        char[] temp = new char[PHONENUMBER_LENGTH];
        int previous_number =0;
        /* "incoming number" is less than defined number length ==> fill the buffer from its end by repeating the digits */
        if (phoneNumber.length() < PHONENUMBER_LENGTH) {

            previous_number= phoneNumber.length()-1;

            for (i = PHONENUMBER_LENGTH-1; i >= 0; i--) {

                temp[i] = phoneNumber.charAt(previous_number);

                //round through the phone number
                if (previous_number-1 >= 0) {
                    previous_number--;
                } else {
                    previous_number = phoneNumber.length()-1;
                }
            }
            phoneNumber = new String(temp);
        }

        /* "incoming number" is larger than defined number length ==> keep only its last digits */
        else if (phoneNumber.length() > PHONENUMBER_LENGTH) {
            phoneNumber = phoneNumber.substring(phoneNumber.length()-PHONENUMBER_LENGTH,phoneNumber.length());
        }

        return phoneNumber;
    }


    public boolean isPlaying(){
        if (mRingtoneState == true) {
            Log.d(TAG,"isPlaying returns true");
            return true;
        } else {
            Log.d(TAG,"isPlaying returns false");
            return false;
        }
    }

    public void setMute(boolean muting) {
        if (mLocalPlayer != null) {
            int trackCount = mLocalPlayer.getMaxTracks();
            for (int i = 0; i < trackCount; i+=1) {
                mLocalPlayer.setMuteFlag(i, muting, false);
            }
        }
        mMuteState = muting;
    }

    public void setVolume(float vol) {
        if (mLocalPlayer != null) {
            // Android's JetPlayer has no volume control.
            Log.w(TAG,"setVolume(" + vol + ") is not supported by JetPlayer");
        } else {
            Log.w(TAG,"no local player is available");
        }
    }

    /**
     * Generates the Opera ringtone file for the pattern type and plays it.
     */
    public void play(){
        RingtoneFile ringtoneFile;
        if (mPatternType == OPERA_CALL_L0)
        {
            ringtoneFile = new RingtoneFile("ACOUSTIC_GRAND_PIANO",190, OPERA_CALL_L0);
            JetFilePath = ringtoneFile.fileGenerate(mPhoneNumber);
        }
        else if (mPatternType == OPERA_CALL_L1)
        {
            ringtoneFile = new RingtoneFile("ACOUSTIC_GRAND_PIANO", 126, OPERA_CALL_L1);
            JetFilePath = ringtoneFile.fileGenerate(mPhoneNumber);
        }
        else if (mPatternType == OPERA_CONTACT_L0)
        {
            ringtoneFile = new RingtoneFile("ACOUSTIC_GRAND_PIANO", 190, OPERA_CONTACT_L0);
            JetFilePath = ringtoneFile.fileGenerate(mPhoneNumber);
        }
        else if (mPatternType == OPERA_CONTACT_L1)
        {
            ringtoneFile = new RingtoneFile("ACOUSTIC_GRAND_PIANO", 126, OPERA_CONTACT_L1);
            JetFilePath = ringtoneFile.fileGenerate(mPhoneNumber);
        }
        if (mPatternType == OPERA_JET_CREATE_L0) {
            ringtoneFile = new RingtoneFile("ACOUSTIC_GRAND_PIANO",190, OPERA_JET_CREATE_L0);
            JetFilePath = ringtoneFile.createNewJetFile(mPhoneNumber);
        }
        else if (mPatternType == OPERA_JET_CREATE_L1) {
            ringtoneFile = new RingtoneFile("ACOUSTIC_GRAND_PIANO", 126, OPERA_JET_CREATE_L1);
            JetFilePath = ringtoneFile.createNewJetFile(mPhoneNumber);
        }

        if (JetFilePath != null) {
            Log.d(TAG,"fileGenerate ok");
            mRingtoneState = true;
            playJetFile(JetFilePath);
        }
    }

    public void stop() {
        if (mLocalPayerState == true){
            if (mLocalPlayer != null){
                mLocalPlayer.pause();
            }
            mLocalPayerState = false;
            mRingtoneState = false;
        }
        if (mLocalPlayer != null) {
            mLocalPlayer.release();
            mLocalPlayer = null;
        }
    }

    public void release() {
        if (mLocalPayerState == true){
            mLocalPlayer.pause();
            mLocalPayerState = false;
            mRingtoneState = false;
        }
        if (mLocalPlayer != null) {
            mLocalPlayer.release();
            mLocalPlayer = null;
        }
    }


    public int hashCode() {
        return mPhoneNumber.hashCode() * 31 + mPatternType;
    }

    public boolean equals(Object obj) {

        if (obj == this) return true;

        if (!(obj instanceof OperaRingtone)) return false;

        OperaRingtone otherOr = (OperaRingtone) obj;

        if (hashCode() != otherOr.hashCode()) return false;

        //if the phone number is different,
        if (!this.mPhoneNumber.equals(otherOr.mPhoneNumber)) return false;
        //if the mPatternType is different,
        if (this.mPatternType != otherOr.mPatternType) return false;

        return true;
    }

    private boolean  playJetFile(String JetFilePath) {
        boolean result;
        if (mLocalPlayer !=null){
            mLocalPlayer.release();
            mLocalPlayer = null;
        }
        mLocalPlayer = JetPlayer.getJetPlayer();
        mLocalPlayer.setEventListener(this);

        result = mLocalPlayer.loadJetFile(JetFilePath);

        if (result == true) {

            int trackCount = mLocalPlayer.getMaxTracks();
            boolean [] muteArray = new boolean[trackCount];
            for (int i = 0; i < trackCount; i+=1) {
                muteArray[i] = mMuteState;
            }

            if (mPatternType == OPERA_CONTACT_L0 || mPatternType == OPERA_CONTACT_L1)
                result = mLocalPlayer.queueJetSegmentMuteArray(0, 0, 1, 0, muteArray, UserID);
            else
                result = mLocalPlayer.queueJetSegmentMuteArray(0, 0, -1, 0, muteArray, UserID);

            if (result == false) {
                mLocalPlayer.release();
                mLocalPlayer = null;
            }
            else {
                Log.d(TAG,"play Jet file");
                result = mLocalPlayer.play();
                if (result == false) {
                    if (mLocalPlayer !=null){
                        mLocalPlayer.release();
                        mLocalPlayer = null;
                    }
                }
            }
        }
        else {
            if (mLocalPlayer !=null){
                mLocalPlayer.release();
                mLocalPlayer = null;
            }
        }
        return result;
    }

    /**
     * Sets the listener to be called to inform of "Jet Pause state update".
     */
    public void setOnPauseUpdateListener(OnPauseUpdateListener l) {
        mOnPauseUpdateListener = l;
    }

    @Override
    public void onJetEvent(JetPlayer player, short segment,
            byte track, byte channel, byte controller, byte value) {
        Log.d(TAG,"jet got event "+value);
    }

    @Override
    public void onJetNumQueuedSegmentUpdate(JetPlayer player, int nbSegments)
    {

    }

    @Override
    public void onJetPauseUpdate(JetPlayer player, int pauseResumeState) {
        Log.i(TAG,"onJetPauseUpdate(): paused ="+pauseResumeState);

        if (pauseResumeState != 1){
            mRingtoneState = true;
            mLocalPayerState = true;
        }
        else{
            mRingtoneState = false;
            mLocalPayerState = false;
        }

        Log.d(TAG,"onJetPauseUpdate mPlayState is "+ mRingtoneState);
        if (mOnPauseUpdateListener != null) {
            mOnPauseUpdateListener.onPauseUpdate(this, pauseResumeState);
        }

        if ((mRingtoneState == false) && (mLocalPlayer != null)) {
            mLocalPlayer.release();
            mLocalPlayer=null;
        }
    }

    @Override
    public void onJetUserIdUpdate(JetPlayer player, int userID, int repeatCount) {
        Log.i(TAG,"onJetUserIdUpdate(): userId ="+userID+" repeatCount="+repeatCount);
    }
}
