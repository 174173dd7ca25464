package com.lge.internal.hardware.fmradio;

import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A unit of work run once on an executor thread: it issues a command, then blocks on resultsQueue
 * for callback results until runResult reports it is finished, a poll times out, or a revocation
 * is accepted.
 */
public abstract class CommandCase implements Runnable {

    private static final String T = "FMFRW_CommandCase";

    /**
     * Results are queued, so a notification that arrives before run starts waiting is not lost.
     */
    BlockingQueue<List> resultsQueue =
        new LinkedBlockingQueue<List>();
    Thread thread;
    final CommandCasePolicy policy;
    /**
     * Measured in milliseconds; each poll gets the full timeout, so a case reporting progress can
     * run longer than the timeout overall.
     */
    private long timeout = Long.MAX_VALUE;
    private boolean revoked = false;
    final Object[] parameters;

    public CommandCase(CommandCasePolicy policy, Object[] parameters, long timeout) {
        this.policy = policy;
        this.parameters = parameters;
        this.timeout = timeout;
    }

    final boolean defeats(CommandCase againstCase) {
        // Positive from the policy means this case cancels the other; no policy means it never
        // wins or loses.
        return (policy != null) && (policy.fights(this, againstCase) > 0);
    }

    final boolean defeatedBy(CommandCase withCase) {
        return (policy != null) && (policy.fights(this, withCase) < 0);
    }

    /**
     * Takes this case's lock so the revoked flag and the thread check agree with run(): either run
     * has not yet recorded its thread and will see revoked and return, or it has and gets
     * interrupted.
     */
    final void revoke() {
        synchronized(this) {
            Log.d(T, "Revoked: " + this);
            synchronized(this) {
                this.revoked = true;
                if(thread != null) {
                    thread.interrupt();
                } else {
                    Log.d(T, this + " is revoked before running.");
                    // With no thread recorded the case never ran, so the premature hook reports it
                    // instead of an interrupt.
                    runRevokePrematurely();
                }
            }
        }
    }

    final synchronized boolean isRevoked() {
        return revoked;
    }

    /**
     * Invoked when this case is revoked while waiting for completion command
     * @return true if this case has successfully revoked. false if it cannot be
     *         revoked
     */
    protected boolean runRevoke() {
        return false;
    }

    /**
     * Invoked when this case is revoked before it executes a command at all.
     */
    protected void runRevokePrematurely() {
        return;
    }

    /**
     * Invoked when this case waits for a result notification, but timeout
     * occurs before it's properly notified.
     */
    protected void runTimeout() {

    }

    /**
     * Runs on SerialCommandExecutor thread. It currently executes
     * runCommand(Object[]) and runResult(Object...) implemented from subclasses,
     * and passes the result to the request issuer.
     */
    @Override
    public final void run() {
        // Recording the thread under the same lock as revoke() decides which path a revocation
        // takes.
        synchronized(this) {
            if(revoked) {
                return;
            } else {
                thread = Thread.currentThread();
            }
        }

        Log.d(T, this + " is started.");
        if (runCommand(parameters)) {
            boolean finished = false;
            while (!finished) {
                try {
                    // Null here means the timeout elapsed with no result.
                    List<Object> callbackResults = resultsQueue.poll(timeout, TimeUnit.MILLISECONDS);
                    if (callbackResults != null) {
                        Log.d(T, this + " is notified.");
                        boolean result_decided = runResult(callbackResults.toArray());
                        finished = result_decided;
                        Log.d(T, this + " result decided: " + (finished ? "finish" : "continue"));
                    } else {
                        Log.e(T, this + " has timed out.");
                        runTimeout();
                        finished = true;
                    }
                } catch (InterruptedException e) {
                    // If the revocation is refused the loop keeps waiting for results; the
                    // interrupt flag has been cleared, so later polls are not interrupted again.
                    boolean rev = runRevoke();

                    if(rev) {
                        Log.d(T, this + " is revoked and terminated.");
                        finished = true;
                    }
                    else
                        Log.d(T, this + " cannot be terminated and be waited until done.");
                }
            }
            return;
        } else {
            // False from runCommand means there is nothing to wait for, so the case ends at once.
            Log.d(T, this + " has refused to wait for result.");
        }
    }

    public final void notifyCallback(Class<? extends CommandCase> resultCommandCaseClass, Object... results)
        throws CommandNotInProgressException {
        // Rejects results meant for a different kind of case so they are not queued here.
        if (resultCommandCaseClass == null || !resultCommandCaseClass.isInstance(this)) {
            throw new CommandNotInProgressException();
        }

        notifyCallback(results);
    }

    protected final void notifyCallback(Object... results) {
        Log.d(T, this + " gets notified of a result.");
        if (results == null) {
            // Null results become an empty list so runResult always receives an array.
            results = new Object[0];
        }
        resultsQueue.offer(Arrays.asList(results));
    }

    @Override
    public String toString() {
        String prefix = "";

        if(revoked) {
            prefix = "(R)";
        }

        return prefix + getClass().getSimpleName();
    }

    /**
     * Executes a command, and returns if another command response after this
     * one is required to continue the processing.
     *
     * @param parameters
     *            the parameters passed to this command case
     * @return true if subsequent result is needed. false if no result is
     *         expected, meaning the final state of the command has been
     *         received.
     */
    protected abstract boolean runCommand(Object[] parameters);

    /**
     * Executes the result of the runCommand(Object[]), and returns whether
     * processing is finished or not.
     *
     * @param results
     *            the values holding the result
     * @return true if no more result is required. false if another result is
     *         expected.
     */
    protected abstract boolean runResult(Object... results);

}
