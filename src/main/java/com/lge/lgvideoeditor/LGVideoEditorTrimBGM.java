/*
 * Wraps one nexAudioItem and forwards trim calls to it. setTrimBGM returns null instead of this
 * when given a null item.
 */
package com.lge.lgvideoeditor;

import com.lanlaza.nexeditorsdk.nexAudioItem;

public class LGVideoEditorTrimBGM {
    private nexAudioItem mTrimBGM = null;

    public nexAudioItem getNativeAudioItem(){
        return mTrimBGM;
    }
    public LGVideoEditorTrimBGM setTrimBGM(nexAudioItem native_item){

        mTrimBGM = native_item;

        return (mTrimBGM == null)?null:this;
    }
    public void setTrim(int Starttime, int Endtime){
        if ( mTrimBGM != null)
            mTrimBGM.setTrim(Starttime, Endtime);
    }

    /**
     * Unlike setTrim, removeTrim and getClip need a non-null item stored first.
     */
    public void removeTrim(){
        mTrimBGM.removeTrim();
    }

    public LGVideoEditorClip getClip(){
        return new LGVideoEditorClip(mTrimBGM.getClip());
    }

}
