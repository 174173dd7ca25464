/*
 * Carries an LGBackupErrorCode alongside the usual exception message and cause. Its getMessage
 * joins the code's own text with any detail message.
 */
package com.lge.bnr.framework;

public class LGBackupException extends Exception {

    private static final long serialVersionUID = 1L;

    public LGBackupErrorCode error                  = LGBackupErrorCode.UNDEFINED_ERROR;
    
    public LGBackupException(LGBackupErrorCode error) {
        this.error = error;
    }


    /**
     * For a non-null cause, Throwable's cause-only constructor sets the detail message to
     * cause.toString(), so getMessage appends the cause's class name and message.
     */
    public LGBackupException(LGBackupErrorCode error, Exception t) {
        super(t);
        this.error = error;
    }

    public LGBackupException(LGBackupErrorCode error, Exception cause, String message) {
        super(message, cause);
        this.error = error;
    }
        

    public LGBackupException (LGBackupErrorCode error, String msg) {
        super(msg);
        this.error = error;
    }
    
    public LGBackupException(String message) {
        super(message);
    }
        
    public LGBackupErrorCode getErrorCode() {
        return this.error;
    }

    /**
     * For example, ETC_NO_SDCARD with message "x" gives "no sdcard : x", and with no detail
     * message it gives just "no sdcard".
     */
    @Override
    public String getMessage() 
    {
        StringBuffer sb = new StringBuffer();
        sb.append(error.getMessage());
        if(super.getMessage() != null)
        {
            sb.append(" : ");
            sb.append(super.getMessage());
        }
        return sb.toString();
    }
}
