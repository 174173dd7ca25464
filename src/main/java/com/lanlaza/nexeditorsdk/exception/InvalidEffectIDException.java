package com.lanlaza.nexeditorsdk.exception;

/**
 * Thrown when an effect ID is not valid.
 */
public class InvalidEffectIDException extends nexSDKException {
    private static final long serialVersionUID = 1L;
	
	/**
	 * @param effect Kind of effect the ID belongs to.
	 * @param uid ID that is not valid.
	 */
    public InvalidEffectIDException(String effect, String uid){
        // Message puts the ID first and the effect kind after, e.g. "abc is not valid transition
        // ID.".
        super(uid+" is not valid "+effect+" ID.");
    }

}
