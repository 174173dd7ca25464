package com.lge.internal.hardware.fmradio;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

/**
 * <code>FmRadioCommandCase</code> is a command case designed to execute a
 * command described as a <code>Message</code> and send back the result to
 * the <code>Messenger</code> stored in that <code>Message</code>.
 * <p>
 * Each response is denoted by an argument <code>what</code>, which is an
 * integer following the <code>FMRadioCommand</code>.
 * <p>
 * Any type of <code>Message</code>s can be processed by this case by
 * implementing {@link #runFmRadioCommand(Message)} and
 * {@link #runFmRadioResult(Object[])}. Every message returned by
 * {@link #runFmRadioResult(Object[])} is sent to the requester, and the case
 * keeps waiting while that message is the ongoing command.
 * <p>
 */
public abstract class FmRadioCommandCase extends CommandCase {

    private static final String T = "FMFRW_FmRadioCommandCase";

    final int id;
    final String cause;
    Messenger replyTo;
    public FMRadioCommand command;
    public FMRadioCommand command_requested;
    public FMRadioCommand command_started;
    public FMRadioCommand command_ongoing;
    public FMRadioCommand command_finished;
    public FMRadioCommand command_fail;
    public FMRadioCommand command_ignored;

    /**
     * The message is copied with Message.obtain because the caller's Message may be recycled once
     * it has been handled.
     */
    FmRadioCommandCase(FMRadioCommand command, FMRadioCommand requested,
            FMRadioCommand started, FMRadioCommand ongoing,
            FMRadioCommand finished, FMRadioCommand fail,
            FMRadioCommand ignored, Message msg, long timeout) {
        super(FmRadioCommandPolicy.getInstance(), new Object[] {
                Message.obtain(msg)
                , }, timeout);
        // replyTo, arg2 and the cause are captured now and stamped onto every reply.
        this.replyTo = msg.replyTo;
        this.id = msg.arg2;
        this.cause = msg.getData().getString("cause");
        this.command = command;
        this.command_requested = requested;
        this.command_started = started;
        this.command_ongoing = ongoing;
        this.command_finished = finished;
        this.command_fail = fail;
        this.command_ignored = ignored;
    }

    /**
     * Replaces the commands this case reports to the requester with the given
     * ones.
     *
     * @param command
     *            the representative command of this case
     * @param requested
     *            the command denoting that the alias is requested
     * @param started
     *            the command denoting that the alias is start acting
     * @param ongoing
     *            the progress command denoting that the alias is ongoing
     * @param finished
     *            the command denoting that the alias has successfully executed
     * @param fail
     *            the command denoting that the alias wasn't successful
     * @param ignored
     *            the command denoting that the alias wasn't even tried
     *
     */
    protected void aliasFmRadioCommandCase(FMRadioCommand command,
            FMRadioCommand requested,
            FMRadioCommand started, FMRadioCommand ongoing,
            FMRadioCommand finished, FMRadioCommand fail,
            FMRadioCommand ignored) {
        this.command = command;
        this.command_requested = requested;
        this.command_started = started;
        this.command_ongoing = ongoing;
        this.command_finished = finished;
        this.command_fail = fail;
        this.command_ignored = ignored;
    }

    protected final boolean prepCommand(Message originalMsg) {
        Object obj = originalMsg.obj;
        // A listener stored in obj can veto the command; the listener is passed command_requested,
        // not the base command.
        if (obj != null && obj instanceof FMRadioCommand.OnPreExecuteListener) {
            return ((FMRadioCommand.OnPreExecuteListener) obj)
                    .onPreExecute(command_requested, originalMsg);
        }
        else {
            return true;
        }
    }

    /**
     * Tell if the implementation of this case can run the command it has been
     * assigned.
     *
     * @param msg
     *            the message used to create this case.
     * @return true if the command can run positively. false if the command
     *         cannot run at all for some reason.
     */
    protected boolean runFmRadioPrecommand(Message msg) {
        // For those commands that must be done anyway
        return true;
    }

    /**
     * Executes a proprietary implementation of the command specified by msg,
     * and returns whether it was issued successfully.
     *
     * @param msg
     *            a message that this case is holding
     * @return true if the command was issued and its results are awaited via
     *         {@link #runFmRadioResult(Object[])}. false if the command
     *         failed; the fail command is then sent to the requester.
     */
    protected abstract boolean runFmRadioCommand(Message msg);

    protected final boolean runCommand(Object[] parameters) {
        Log.d(T, "Chipset command prepared: " + this);
        Message msg = (Message) parameters[0];
        // A refused precommand or a vetoed preparation both report the ignored command, and
        // started is never sent.
        if (!runFmRadioPrecommand(msg)) {
            Log.d(T, "Chipset command doesn't have to run: " + this);
            sendMessageToReplyTo(command_ignored);
            return false;
        }

        boolean ret = prepCommand(msg);
        if (!ret) {
            Log.d(T,
                    "Chipset command has been prepared and prematurely ended: "
                            + this);
            sendMessageToReplyTo(command_ignored);
            return false;
        }
        Log.d(T, "Chipset command started: " + this);
        // Started is sent before the chipset call, so a requester can get started followed by
        // fail.
        sendMessageToReplyTo(command_started);
        if (runFmRadioCommand(msg)) {
            return true;
        }
        else {
            sendMessageToReplyTo(command_fail);
            return false;
        }
    }

    /**
     * Executes a response actually sent from proprietary implementation, and
     * returns the message to report to the requester.
     *
     * @param args
     *            The argument(s) specified at
     *            {@link CommandCase#notifyCallback(Object...)}
     *            invocation.
     * @return An actual {@link Message} that has to be sent back to the
     *         requester. null if no such message should be sent due to some
     *         internal error.
     */
    protected abstract Message runFmRadioResult(Object... args);

    /**
     * Processes a result queued by {@link CommandCase#notifyCallback(Object...)}
     * and sends the resulting message to the requester.
     *
     * @param args
     *            The arguments specified in the notify*() method call, that
     *            needs to be properly parsed to know what the response actually
     *            is.
     * @return true if this case has completed its processing. false if this
     *         case is still waiting for another result response from a
     *         proprietary implementation.
     */
    protected final boolean runResult(Object... args) {
        Log.d(T, "Chipset result started: " + this);
        Message msg = runFmRadioResult(args);
        // A null message ends the case without any reply to the requester.
        if (msg == null) {
            Log.e(T, "FM Serial Command implementation error: " + this
                    + ".runFmRadioResult()");
            Log.e(T, this + " is forcibly removed from SerialCommandExecutor.");
            return true;
        }
        else {
            FMRadioCommand command = FMRadioCommand.getFMRadioCommand(msg.what);
            Log.d(T, "Chipset result identified: " + command);
            sendMessageToReplyTo(msg);
            // Only the ongoing command keeps the case waiting; any other reply, including an
            // unrelated one, ends it.
            if (command != command_ongoing) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    /**
     * Tells if your chipset handler implementation supports revocation during subsequent processing.
     *
     * @return a message that will be sent back to the requester. null if the
     *         command cannot be finalized for some reason.
     */
    protected Message runFmRadioRevoke() {
        return null;
    }

    /**
     * A null message from the subclass refuses the revocation, and the case keeps waiting.
     */
    protected final boolean runRevoke() {
        Log.d(T, "Chipset revocation started: " + this);
        Message msg = runFmRadioRevoke();
        if (msg == null) {
            return false;
        }
        else {
            sendMessageToReplyTo(msg);
            return true;
        }
    }

    @Override
    protected final void runRevokePrematurely() {
        sendMessageToReplyTo(command_ignored);
    }

    @Override
    protected final void runTimeout() {
        sendMessageToReplyTo(command_fail);
    }

    protected final void sendMessageToReplyTo(FMRadioCommand command) {
        // Replies carry only the ordinal; the id and cause are added below.
        Message msg = Message.obtain(null, command.ordinal());
        sendMessageToReplyTo(msg);
    }

    protected final void sendMessageToReplyTo(Message msg) {
        try {
            // Overwrites any arg2 the subclass set, so every reply carries the request id.
            msg.arg2 = id;
            if (cause != null) {
                msg.getData().putString("cause", cause);
            }
            // With no replyTo the reply is silently dropped; a RemoteException from a dead
            // requester is swallowed the same way.
            if (replyTo != null) {
                replyTo.send(msg);
            }
        } catch (RemoteException e) {
        }
    }

    @Override
    public String toString() {
        return super.toString() + "/" + id;
    }
}
