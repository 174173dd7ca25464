/*
 * Callback contract that reports a finished run with a success flag and error code, a
 * cancellation, and progress values.
 */
package com.lg.visualsearch;

public interface LGVSListenerInterface {
	void processDone (boolean IsSuccessful, int ErrorCode );
	void processCancel ( );
	void progressUpdate ( int ProgressValue );
}
