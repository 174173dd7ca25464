/*
 * Forwards FM radio command messages to a chipset handler and tracks the radio's state from the
 * results that come back. Each command is copied and sent to the chipset with a reply Messenger
 * pointing at a MultiDispatcher. The dispatcher fans results out to every registered observer,
 * including this class's own statusMessenger, which updates the on, switching, paused, scanning,
 * RDS and frequency fields. The first radio on, off or resume command queues an INITIALIZE ahead
 * of itself, and that INITIALIZE carries rdsListener so RDS changes reach observers. Pre-execute
 * listeners can veto commands, and the chipset is told to TERMINATE once nothing is playing,
 * changing state, paused or served.
 */
package com.lge.hardware;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.lge.internal.hardware.fmradio.ChipsetHandlerFactory;
import com.lge.internal.hardware.fmradio.DefaultCommandHandler;
import com.lge.internal.hardware.fmradio.FMRadioCommand;
import com.lge.internal.hardware.fmradio.FMRadioCommand.OnPreExecuteListener;
import com.lge.internal.hardware.fmradio.MultiDispatcher;
import com.lge.internal.hardware.fmradio.RdsData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Interface of FM Radio for Application Layer.<br>
 * Forwards commands to the chipset handler and dispatches results to registered observers.
 *
 * @see Messenger
 */
public class FmRadioInterface extends Handler {
    //
    // ATTRIBUTES
    //

    private static final String T = "FMFRW_FmRadioInterface";
    /**
     * Holds only this class's simple name, the name the constructor registers statusMessenger
     * under for an instance of this class; isServing and getServingList subtract it so the
     * internal status observer is never counted as a client.
     */
    private static Collection<String> essentialObservers = new ArrayList<String>() {{
        add(FmRadioInterface.class.getSimpleName());
    }};
    Context mContext = null;
    Handler chipsetHandler = null;
    MultiDispatcher dispatchHandler = null;
    /**
     * Messenger for ChipsetHandler result return
     */
    Messenger dispatcher = null;
    /**
     * Set true as soon as an INITIALIZE is queued, and set false again only when
     * TERMINATE_FINISHED arrives at statusMessenger.
     */
    boolean initialized = false;
    boolean on = false;
    boolean switching = false;
    boolean paused = false;
    boolean isScanning = false;
    boolean isMockChipset = false;
    boolean isRDSOn = false;
    /**
     * Holds arg1 from the tune, seek and on/resume results, and is 0 while a scan or seek is
     * running.
     */
    int currentFrequency = 0;
    /**
     * Sent to the chipset as the obj of INITIALIZE; before each update it keeps a clone, so
     * dispatch can tell whether the stored RDS data really changed.
     */
    private RdsData rdsListener = new RdsData() {
        RdsData oldData;

        @Override
        public boolean onRdsProgramServiceReported(String programService) {
            // The snapshot must be taken before super modifies the data, otherwise dispatch would
            // compare the new state with itself.
            oldData = clone();
            boolean modified = super.onRdsProgramServiceReported(programService);

            if (modified) {
                dispatch(FMRadioCommand.RDS_PS);
                Log.d(T, "rdsListener.onRdsProgramServiceReported() : |" + programService + "|");
            }

            return modified;
        }

        @Override
        public boolean onRdsProgramTypeReported(int programType) {
            oldData = clone();
            // Program type changes are stored but never broadcast; callers read them through
            // currentProgramType.
            boolean modified = super.onRdsProgramTypeReported(programType);
            return modified;
        }

        @Override
        public boolean onRdsRadioTextReported(String radioText) {
            oldData = clone();
            boolean modified = super.onRdsRadioTextReported(radioText);

            if (modified) {
                dispatch(FMRadioCommand.RDS_RT);
                Log.d(T, "rdsListener.onRdsRadioTextReported() : |" + radioText + "|");
            }
            return modified;
        }

        private void dispatch(FMRadioCommand cmd) {
            // Sends nothing if the data still equals the snapshot, even when the reporting method
            // returned true.
            if (!(equals(oldData))) {
                // The message targets dispatchHandler with the command ordinal as what, and its
                // bundle carries the full RDS state from toBundle.
                Message msg = Message.obtain(dispatchHandler, cmd.ordinal());
                msg.setData(toBundle());
                sendToObservers(msg);
            }
        }
    };

    /**
     * Registered as an observer in the constructor, so it receives every chipset result relayed by
     * dispatchHandler and mirrors it into this object's state fields.
     */
    Messenger statusMessenger = new Messenger(new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Log.d(T, "FmRadioInterface.statusHandler received :" + FMRadioCommand.toStringFromMessage(msg));

            FMRadioCommand cmd = FMRadioCommand.getFMRadioCommand(msg.what);

            switch (cmd) {
                case TERMINATE_FINISHED:
                    initialized = false;
                    break;
                case RADIO_ON_STARTED:
                case RADIO_OFF_STARTED:
                case RADIO_PAUSE_STARTED:
                case RADIO_RESUME_STARTED:
                    switching = true;
                    break;
                case RADIO_ON_FINISHED:
                case RADIO_RESUME_FINISHED:
                    // For on and resume, arg1 carries the tuned frequency, and RDS is marked on;
                    // the fall-through also clears isScanning.
                    on = true;
                    switching = false;
                    currentFrequency = msg.arg1;
                    paused = false;
                    isRDSOn = true;
                    //intentional fall-through
                case SCAN_FINISHED:
                case SCAN_FAIL:
                    isScanning = false;
                    break;
                case RADIO_ON_FAIL:
                case RADIO_OFF_FINISHED:
                case RADIO_RESUME_FAIL:
                    on = false;
                    switching = false;
                    paused = false;
                    isScanning = false;
                    isRDSOn = false;
                    // A failed start or a finished power-off may leave the chipset unused, so
                    // termination is checked here.
                    terminateIfConditionMet();
                    break;
                case RADIO_OFF_FAIL:
                case RADIO_PAUSE_FAIL:
                    switching = false;
                    break;
                case RADIO_PAUSE_FINISHED:
                    on = false;
                    switching = false;
                    paused = true;
                    break;
                case TUNE_FINISHED:
                case TUNE_AFTER_SCAN_FINISHED:
                case SEEK_FINISHED:
                    // Tuning to a new station clears the previous station's RDS data, so stale PS
                    // or RT text is not reported.
                    rdsListener.onRdsInitialize();
                    currentFrequency = msg.arg1;
                    break;

                case SCAN_STARTED:
                case SEEK_STARTED:
                    rdsListener.onRdsInitialize();
                    // While scanning or seeking there is no settled station, so 0 is reported
                    // until a result supplies arg1.
                    currentFrequency = 0;
                    break;
                case RDS_ON_FINISHED:
                    isRDSOn = true;
                    break;
                case RDS_OFF_FINISHED:
                    isRDSOn = false;
                    break;
                default:
                    break;
            }
        }
    });

    /**
     * LinkedHashSet keeps registration order, so listeners are consulted in the order they were
     * added, and adding one twice has no effect.
     */
    private Set<OnPreExecuteListener> mPreOperationListeners = new LinkedHashSet<OnPreExecuteListener>();
    /**
     * Attached to every forwarded command except INITIALIZE. It returns false at the first veto
     * and skips the remaining listeners, and it returns true when the set is empty.
     */
    private OnPreExecuteListener mPreOperationListener = new OnPreExecuteListener(){
        @Override
        public boolean onPreExecute(FMRadioCommand command, Message msg) {
            synchronized (FmRadioInterface.class) {
                for (OnPreExecuteListener l : mPreOperationListeners) {
                    // Each listener gets its own copy of the message, so it cannot alter or
                    // recycle the one the chipset will execute.
                    if (!l.onPreExecute(command, Message.obtain(msg))) {
                        return false;
                    }
                }
                return true;
            }
        }
    };

    //
    // CONSTRUCTION
    //

    /**
     * Creates the interface and its chipset handler for the given context.
     *
     * @param con (Context)
     */
    public FmRadioInterface(Context con) {
        mContext = con;
        chipsetHandler = ChipsetHandlerFactory.createChipsetHandler(mContext);
        dispatchHandler = new MultiDispatcher("FmRadioInterfaceResult");
        dispatcher = new Messenger(dispatchHandler);
        // The cast requires the factory to return a DefaultCommandHandler, otherwise construction
        // throws ClassCastException.
        isMockChipset = ((DefaultCommandHandler) chipsetHandler).isMock();
        // Registering the status observer first means state tracking works before any client
        // registers.
        dispatchHandler.addObserver(getClass().getSimpleName(), statusMessenger);
    }

    /**
     * Method for checking FM Radio is on
     *
     * @return (boolean) true if FM Radio is on
     */
    public boolean isOn() {
        return on;
    }

    /**
     * Method for checking FM Radio is switching state
     *
     * @return (boolean) true if FM Radio is switching state
     */
    public boolean isSwitching() {
        return switching;
    }

    /**
     * Method for checking FM Radio is scanning
     *
     * @return (boolean) true if FM Radio is scanning
     */
    public boolean isScanning() {
        return isScanning;
    }

    /**
     * Method for checking FM Radio is initialized
     *
     * @return (boolean) true if FM Radio is initialized
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Sets the flag at once. statusMessenger clears it on SCAN_FINISHED, SCAN_FAIL, on/resume
     * finished, RADIO_ON_FAIL, RADIO_OFF_FINISHED or RADIO_RESUME_FAIL.
     */
    public void setScanning() {
        this.isScanning = true;
    }

    /**
     * update current frequency
     *
     * @param freq (int)
     */
    public void setCurrentFrequency(int freq) {
        currentFrequency = freq;
    }

    /**
     * Get current frequency
     *
     * @return (int) current frequency
     */
    public int currentFrequency() {
        return currentFrequency;
    }

    /**
     * Get current RDS Radio Text
     *
     * @return (String) current RadioText
     */
    public String currentRadioText() {
        return rdsListener.getRadioText();
    }

    /**
     * Get current RDS Program Service
     *
     * @return (String) current ProgramService
     */
    public String currentProgramService() {
        return rdsListener.getProgramService();
    }

    /**
     * Get current RDS PTY Code
     *
     * @return (String) current PTY Code
     */
    public String currentProgramType() {
        return rdsListener.getProgramType();
    }

    /**
     * for checking flag that consisted Mock Chipset(Test Chipset).
     * If consisted Mock Chipset, FmRadioInterface is true
     *
     * @return (boolean)
     */
    public boolean isMock() {
        return isMockChipset;
    }

    /**
     * @return (boolean) true if paused
     */
    public boolean isPause() {
        return paused;
    }

    public boolean isRDSOn() {
        return isRDSOn;
    }

    /**
     * Handles a command message and forwards it to the chipset handler
     *
     * @param msg (Message)
     */
    @Override
    public void handleMessage(Message msg) {
        Log.d(T, "FmRadio received " + FMRadioCommand.toStringFromMessage(msg));
        FMRadioCommand cmd = FMRadioCommand.getFMRadioCommand(msg.what);
        switch (cmd) {
            case RADIO_ON:
            case RADIO_OFF:
                // The cause may be absent, in which case it is null and both checks below treat it
                // as an ordinary request.
                String cause = msg.getData().getString("cause");
                // An off caused by the sleep timer clears paused, so a later
                // terminateIfConditionMet is not blocked by a stale pause.
                if (cmd == FMRadioCommand.RADIO_OFF && "sleep_timer".equals(cause)) {
                    paused = false;
                    Log.d(T, "Sleep timer exception " + cause + " change pause = " + paused);

                }
                // initialize the chipset once, or again when the service is restored
                if (initialized && (cause == null || !cause.equals("restore_service"))) {
                    break;
                }
                // INITIALIZE is queued before the copy sent at the end of this method, so the
                // chipset handles it first. For example, the first RADIO_ON sends INITIALIZE then
                // RADIO_ON, a second RADIO_ON sends only RADIO_ON, and RADIO_OFF with cause
                // restore_service initializes again.
                initialized = true;
                sendToChipset(Message.obtain(chipsetHandler, FMRadioCommand.INITIALIZE.ordinal()));
                break;
            case RADIO_PAUSE_ANNOUNCE:
                paused = true;
                // Observers hear of the pause immediately, and the command itself is still
                // forwarded to the chipset below.
                sendToObservers(Message.obtain(dispatchHandler, FMRadioCommand.RADIO_PAUSE_ANNOUNCED.ordinal()));
                break;
            case RADIO_RESUME:
                if (!initialized) {
                    initialized = true;
                    sendToChipset(Message.obtain(chipsetHandler, FMRadioCommand.INITIALIZE.ordinal()));
                }
                paused = false;
                sendToObservers(Message.obtain(dispatchHandler, FMRadioCommand.RADIO_RESUME_ANNOUNCED.ordinal()));
                break;
            default:
                break;
        }
        // Every command, including the cases above, is forwarded as a copy, because the Looper
        // recycles msg after handleMessage returns.
        sendToChipset(Message.obtain(msg));
    }

    /**
     * Send Message to chipsetHandler
     *
     * @param msg (Message)
     */
    private void sendToChipset(Message msg) {
        // INITIALIZE carries the RDS receiver, and every other command, TERMINATE included,
        // carries the veto aggregator.
        msg.obj = (FMRadioCommand.INITIALIZE == FMRadioCommand.getFMRadioCommand(msg.what)) ? rdsListener : mPreOperationListener;
        // Results go back through dispatchHandler, which is how statusMessenger and clients learn
        // of them.
        msg.replyTo = dispatcher;
        chipsetHandler.sendMessage(msg);
    }

    /**
     * Send Message to dispatchHandler
     *
     * @param msg (Message)
     */
    public void sendToObservers(Message msg) {
        dispatchHandler.sendMessage(msg);
    }

    /**
     * Method for checking whether any client besides the essential observers is registered
     *
     * @return (boolean) true if any non-essential observer is registered
     */
    private boolean isServing() {
        boolean result = false;
        if (dispatchHandler != null) {
            // Copying first keeps removeAll from touching the dispatcher's own collection.
            Set<String> set = new HashSet<String>(dispatchHandler.getObserverNames());
            set.removeAll(essentialObservers);
            if (set.size() > 0) result = true;
        }
        return result;
    }

    /**
     * Returns null when there is no dispatcher; otherwise it returns a new set of the client names
     * with the essential observer removed.
     */
    public Set getServingList() {
        Set set = null;
        if (dispatchHandler == null) set = null;
        else {
            set = new HashSet<String>(dispatchHandler.getObserverNames());
            set.removeAll(essentialObservers);
        }
        return set;
    }

    public void terminateIfConditionMet() {
        // All five conditions must hold. For example, a paused radio with no clients left keeps
        // the chipset initialized, because paused is true.
        if (initialized && !on && !isSwitching() && !isServing() && !paused) {
            sendToChipset(Message.obtain(chipsetHandler, FMRadioCommand.TERMINATE.ordinal()));
        }
    }

    public void addObserver(String name, Messenger observer) {
        dispatchHandler.addObserver(name, observer);
    }

    public void removeObserver(Messenger observer) {
        dispatchHandler.removeObserver(observer);
        // Removing the last client can trigger termination if the radio is already off and idle.
        terminateIfConditionMet();
    }

    /**
     * The argument must implement OnPreExecuteListener, or the cast throws. The class-wide lock is
     * the one the veto loop holds, so the set never changes during iteration, across all
     * instances.
     */
    public void addPreExecuteListener(Object listener) {
        synchronized (FmRadioInterface.class) {
            mPreOperationListeners.add((OnPreExecuteListener) listener);
        }
    }

    public void removePreExecuteListener(Object listener) {
        synchronized (FmRadioInterface.class) {
            mPreOperationListeners.remove((OnPreExecuteListener) listener);
        }
    }
}
