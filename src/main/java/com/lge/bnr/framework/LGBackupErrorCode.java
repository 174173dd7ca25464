/*
 * Defines the fixed set of backup and restore error codes, each pairing a numeric code with a
 * readable message. Every constant has its own body that overrides the abstract getMessage, and
 * value() returns the number passed to the constructor. getMessage is declared without an access
 * modifier, so it can only be called through this type from inside this package. LGBackupException
 * holds one of these codes and builds its message text from it.
 */
package com.lge.bnr.framework;

public enum LGBackupErrorCode {    
    /**
     * The message here is the empty string, so an exception carrying NO_ERROR with detail text "x"
     * reports " : x".
     */
    NO_ERROR(0) {
        public String getMessage() {
            return "";
        }
    },
    INVALID_PARAM(1) {
        public String getMessage() {
            return "Invalid Parameter. Some values are missing or not valid";
        }    
    },
    CRYPTO_ERROR(2) {
        public String getMessage() {
            return "Failed to encrypt / decrypt";
        }    
    },
    SYSTEMSERVICE_EXEC_ERR(3) {
        public String getMessage() {
            return "Failed to execute system command";
        }    
    },
    INVALID_BACKUP_NAME(10) {
        public String getMessage() {
            return "Invalid Backup Name";
        }    
    },
    LBFILEMGR_FAIL_TO_WRITE(11) {
        public String getMessage() {
            return "Failed to create a new LinkBackupFile";
        }    
    },
    LBFILEMGR_FAIL_TO_READ(12) {
        public String getMessage() {
            return "Failed to read a LinkBackupFile";
        }    
    },
    /**
     * Two distinct codes cover passwords: this one, 13, reads "Password does not match".
     * LBFILEMGR_INVALID_PASSWORD is 36 and sits among the 30s codes despite its LBFILEMGR prefix.
     */
    LBFILEMGR_ACCESS_DENIED(13) {
        public String getMessage() {
            return "Password does not match";
        }
    },
    LBFILEMGR_FILE_NOT_FOUND(14) { 
        public String getMessage() {
            return "File not found";
        }
    },
    LINKBACKUP_FAIL_TO_BACKUP(20) { 
        public String getMessage() {
            return "Failed to make a new Backup";
        }
    },
    LINKBACKUP_FAIL_TO_BACKUP_NO_DATA(21) {
        public String getMessage() {
            return "No data to backup";
        }
    },
    LINKBACKUP_FAIL_TO_BACKUP_GEN_HDR(22) {
        public String getMessage() {
            return "Failed to generate LBF header";
        }
    },
    /**
     * This band starts at 31; no constant uses 30.
     */
    LINKBACKUPMNGR_FAIL_TO_PARSE_HDR(31) {
        public String getMessage() {
            return "Failed to parse header in LinkBackupFile";
        }
    },
    LINKBACKUPMNGR_FAIL_TO_CREATE_DATAFILE(32) {
        public String getMessage() {
            return "Failed to create a data file from LinkBackupFile";
        }
    },
    LINKBACKUPMGR_FAIL_TO_RENAME(33) {
        public String getMessage() {
            return "Failed to rename backup file";
        }
    },
    LINKBACKUPMNGR_FAIL_TO_LOCK(34) {
        public String getMessage() {
            return "Failed to lock backup";
        }
    },
    LINKBACKUPMNGR_FAIL_TO_UNLOCK(35) {
        public String getMessage() {
            return "Failed to unlock backup";
        }
    },
    LBFILEMGR_INVALID_PASSWORD(36) {
        public String getMessage() {
            return "Invalid password";
        }
    },
    LINKBACKUPMNGR_VERSION_NOT_SUPPORT(40) {
        public String getMessage() {
            return "Invalid LBF Version";
        }
    },
	DB_ACCESS_ERR(50) {
        public String getMessage() {
            return "Failed to access db";
        }
    }, 
    DB_TRANSACTION_ERR(51) {
        public String getMessage() {
            return "Failed to DB transaction";
        }
    }, 
    /**
     * The SBF codes run from 60 to 68 with no gaps.
     */
    SBF_IO_ERR(60) {
        public String getMessage() {
            return "SBF I/O Error";
        }
    }, 
    SBF_IMAGEFILE_FORMAT_ERR(61) {
        public String getMessage() {
            return "SBF Image File Format Error";
        }
    }, 
    SBF_NO_ENTRY(62) {
        public String getMessage() {
            return "SBF image file does not contain such entry";
        }
    }, 
    SBF_NO_ELEMENT(63) {
        public String getMessage() {
            return "SBF image file does not contain such element";
        }
    }, 
    SBF_DB_TRANS_ERR(64) {
        public String getMessage() {
            return "SBF DB transaction err";
        }
    }, 
    SBF_NO_PKGINFO(65) {
        public String getMessage() {
            return "SBF package not exist";
        }
    }, 
    SBF_SECURITY_ERR(66) {
        public String getMessage() {
            return "SBF security exception";
        }
    }, 
    SBF_SETTING_ERR(67) {
        public String getMessage() {
            return "SBF setting not found";
        }
    }, 
    SBF_SERVICE_ERR(68) {
        public String getMessage() {
            return "SBF ExecuteService occur exception";
        }
    },
    APP_VERSION_PROBLEM(70) {
        public String getMessage() {
            return "Restore App version is not compatible";
        }
    },
    ETC_MEMORY_FULL(90) {
        public String getMessage() {
            return "memory full";
        }
    },
    ETC_CANCEL_ALL(91) {
        public String getMessage() {
            return "backup canceled";
        }
    },
    ETC_NO_SDCARD(92) {
        public String getMessage() {
            return "no sdcard";
        }
    },
    ETC_UNKNOWN(93) {
        public String getMessage() {
            return "unknown";
        }
    },
    ETC_NO_STORAGE_PERMISSION(94) {
        public String getMessage() {
            return "No permission to write to storage";
        }
    },
    INVALID_OPERATION(95) {
        public String getMessage() {
            return "Invalid operation.";
        }
    },
    /**
     * This is the code that LGBackupException keeps when it is built from a message alone.
     */
    UNDEFINED_ERROR(99) {
        public String getMessage() {
            return "Undefined Error";
        }
    },
	/**
	 * This is the last constant and the highest number, placed after UNDEFINED_ERROR (99).
	 */
	ETC_NO_SPACE(100) {
		 public String getMessage() {
			 return "No space to restore";
		 }
	}
    ;
    /**
     * The numeric code, set once per constant and unique across all of them.
     */
    private final int value;
    LGBackupErrorCode(int i) {
        this.value = i;
    }
    /**
     * Use this rather than ordinal() wherever the number matters, because the codes skip values.
     * For example, ETC_NO_SPACE returns 100 here but has ordinal 38, and inserting a constant
     * shifts ordinals but never these numbers.
     */
    public int value(){
        return value;
    }
    /* return readable error message */
    abstract String getMessage();
}
