package com.lanlaza.nexeditorsdk.exception;

/**
 * nexEditorSDK R/T exception.
 */
public class nexSDKException extends RuntimeException {
    /**
     * Unchecked, so every subclass can be thrown without being declared by callers.
     */
    private static final long serialVersionUID = 1L;

    /**
     * @see nexSDKException
     */
    public nexSDKException() {
    }


    /**
     * This constructor allows specifying error message.
     * @param msg Error message.
     */
    public nexSDKException(String msg) {
        super(msg);
    }
    
    
    /**
     * This constructor allows specifying cause.
     * @param throwable Cause.
     */
    public nexSDKException(Throwable throwable) {
        super(throwable);
    }

    
    /**
     * This constructor allows specifying cause and error message.
     * @param msg Error message.
     * @param throwable Exception.
     */
    public nexSDKException(String msg, Throwable throwable) {
        super(msg, throwable);
    }
}
