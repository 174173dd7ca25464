package com.lge.internal.hardware.fmradio;

import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 
 * class SerialCommandExecutor
 * 
 * @hide
 */
public class SerialCommandExecutor extends ThreadPoolExecutor {
    static final String T = "FMFRW_SerialCommandExecutor";
    private volatile CommandCase currentCase;

    /**
     * Creates a SerialCommandExecutor queue with the following properties:
     * 
     * <ul>
     * <li>Core pool size is 0
     * <li>Maximum pool size is 1
     * <li>KeepAliveTime is long infinite
     * <li>Bounded queue with capacity of 20
     * </ul>
     *
     */
    public SerialCommandExecutor() {
        // At most one worker thread, so commands run strictly one at a time. Up to 20 commands
        // wait in the queue; DiscardPolicy silently drops any further ones.
        super(
            0, 1, 
            Long.MAX_VALUE, TimeUnit.NANOSECONDS,
            new ArrayBlockingQueue<Runnable>(20),
            new DiscardPolicy()
        );
    }

    @Override
    public void execute(Runnable command) {
        try {
            // Only CommandCase instances are accepted. A null or any other Runnable is turned into
            // a RejectedExecutionException.
            if (command == null) throw new RejectedExecutionException(new NullPointerException());
            execute((CommandCase) command);
        } catch (ClassCastException ccx) {
            throw new RejectedExecutionException(ccx);
        }
    }
    
    public void execute(CommandCase command) {
        if (command == null) throw new RejectedExecutionException(new NullPointerException());
        
        // Before queueing, the new command may revoke the running and queued commands. If any of
        // them defeats it, the new command is revoked and never queued.
        if (confrontWith(command)) {
            Log.d(T, "Command queued: " + command + " into " + queueContentsString());
            super.execute(command);
        } else {
            Log.d(T, "Command defeated and ignored: " + command);
            Log.d(T, "Current queue: " + queueContentsString());
            command.revoke();
        }
    }

    /*
     * @see java.util.concurrent.ThreadPoolExecutor#beforeExecute(java.lang.Thread, java.lang.Runnable)
     */
    @Override
    protected synchronized void beforeExecute(Thread t, Runnable r) {
        // Records the running case so that callbacks and revoke can reach it. afterExecute clears
        // it again.
        currentCase = (CommandCase) r;
        super.beforeExecute(t, r);
    }

    /*
     * @see java.util.concurrent.ThreadPoolExecutor#afterExecute(java.lang.Runnable, java.lang.Throwable)
     */
    @Override
    protected synchronized void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        currentCase = null;
    }

    boolean confrontWith(CommandCase newCase) {
        // Short-circuits: if the running case defeats the new one, queued cases are not checked or
        // revoked.
        return confrontCurrentCaseWith(newCase) && confrontQueuedCasesWith(newCase);
    }
    
    synchronized boolean confrontCurrentCaseWith(CommandCase newCase) {
        boolean result = true;
        
        if (isThereCurrentCase() && !currentCase.isRevoked()) {
            // If new command defeats current command, current command is to be revoked;
            if (newCase.defeats(currentCase)) currentCase.revoke();
            
            // If new command is defeated by current command, new command command is to be ignored;
            if (newCase.defeatedBy(currentCase)) result = false;
        }
        
        return result;
    }
    
    boolean confrontQueuedCasesWith(CommandCase newCase) {
        boolean result = true;
        
        // Walks the live queue without this lock, so entries may be taken or added during the
        // walk.
        for (Runnable r : getQueue()) {
            CommandCase cc = (CommandCase) r;
            if (cc.isRevoked()) continue;
            
            // If new command defeats queued command, queued command is to be revoked;
            if (newCase.defeats(cc)) cc.revoke();
            
            // If new command is defeated by queued command, new command command is to be ignored;
            if (newCase.defeatedBy(cc)) {
                // Stops at the first queued case that defeats the new one; later queued cases keep
                // their state.
                result = false;
                break;
            }
        }
        
        return result;
    }
    
    /**
     * Forwards a result only to the running case. If nothing is running, the result is dropped
     * without an exception.
     */
    public synchronized void notifyCallback(
            Class<? extends CommandCase> resultCommandCaseClass, 
            Object... results) throws CommandNotInProgressException {
        Log.d(T, "Command queue contents: " + queueContentsString());
        if (isThereCurrentCase()) currentCase.notifyCallback(resultCommandCaseClass, results);
    }
    
    /**
     * Throws unless the running case is an instance of the given class, and also when the class is
     * null.
     */
    public synchronized void revoke(Class<? extends CommandCase> revokeCommandCaseClass) throws CommandNotInProgressException {
        if (isThereCurrentCase() && revokeCommandCaseClass != null && revokeCommandCaseClass.isInstance(currentCase)) {
            currentCase.revoke();
        } else {
            throw new CommandNotInProgressException();
        }
    }
    
    /*
     * Utility
     */
    boolean isThereCurrentCase() { return currentCase != null; }
    
    String queueContentsString() {
        StringBuffer sb = new StringBuffer();
        // The running case is shown in double brackets ("[[null]]" when idle), followed by the
        // queued cases.
        sb.append("[[").append(currentCase).append("]]");
        for (Runnable c : getQueue()) sb.append(" ").append(c);
        return sb.toString();
    }
}
