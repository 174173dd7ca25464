package com.lge.internal.hardware.fmradio;

/**
 * <code>CommandNotInProgressException</code> is thrown to issue a warning that
 * notified result is not for the command being currently in progress.
 */
public class CommandNotInProgressException extends Exception {
}
