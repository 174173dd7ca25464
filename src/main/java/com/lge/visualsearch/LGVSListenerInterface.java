/*
 * Callbacks an implementer receives for progress updates, for completion with a success flag and
 * an index, and for cancellation.
 */
package com.lge.visualsearch;

public interface LGVSListenerInterface {
    public abstract void progressUpdate(int progress);
    public abstract void processDone(boolean success, int rel_dataset_index);
    public abstract void processCancel();
}
