/*
 * Shows the WFDS connection dialogs on the main thread and checks their content and the answer
 * each button sends. Answers is a one-state StateMachine that records every message it handles as
 * "what obj", so a test can match the exact message a dialog sent. The machine handles messages on
 * its own thread, so tests poll with await instead of asserting right after the click.
 */
package com.lge.wfds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.wifi.WpsInfo;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.android.internal.util.State;
import com.android.internal.util.StateMachine;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WfdsDialogTest {
    /** Stands where the WFDS state machine takes the user's answer. */
    static class Answers extends StateMachine {
        /**
         * A thread-safe list, because messages are added on the state machine's thread while the
         * test thread reads them.
         */
        final List<String> answers = new CopyOnWriteArrayList<>();

        Answers() {
            super("answers");
            State only = new State() {
                @Override
                public boolean processMessage(Message msg) {
                    // Joins what and obj with a space; a null obj prints as "null", which is what
                    // the reject check expects.
                    answers.add(msg.what + " " + msg.obj);
                    return HANDLED;
                }
            };
            // The single state handles every message and is also the initial one, so nothing is
            // passed up to a parent.
            addState(only);
            setInitialState(only);
            start();
        }
    }

    /**
     * Polls every 20 ms, up to 100 times or about two seconds, and returns whether the line has
     * appeared.
     */
    static boolean await(List<String> list, String line) throws InterruptedException {
        for (int i = 0; i < 100 && !list.contains(line); i++) Thread.sleep(20);
        return list.contains(line);
    }

    @Test
    public void deferredRequestDialogAsksTheUserAndDeclineRejects() throws Exception {
        Answers sm = new Answers();
        WfdsDialog dialogs = new WfdsDialog(RuntimeEnvironment.getApplication(), sm);
        assertTrue(dialogs.showProvDeferUserInputDialog("02:aa:bb:cc:dd:ee"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Connection request", shadowOf(dialog).getTitle().toString());
        assertEquals("From:", ((TextView) dialog.findViewById(com.lge.internal.R.id.p2p_dialog_name)).getText().toString());
        assertEquals("02:aa:bb:cc:dd:ee",
                ((TextView) dialog.findViewById(com.lge.internal.R.id.p2p_dialog_value)).getText().toString());
        // The deferred request dialog hides the keypad help, unlike the keypad PIN dialog below.
        assertEquals(View.GONE, dialog.findViewById(com.lge.internal.R.id.keypad_help).getVisibility());
        // The negative button declines, which sends the reject code with no object.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(await(sm.answers, WfdsDialog.WFDS_PEER_CONNECT_USER_REJECT + " null"));
    }

    @Test
    public void keypadDialogPassesTheTypedPin() throws Exception {
        Answers sm = new Answers();
        WfdsDialog dialogs = new WfdsDialog(RuntimeEnvironment.getApplication(), sm);
        WpsInfo wps = new WpsInfo();
        wps.setup = WpsInfo.KEYPAD;
        assertTrue(dialogs.showProvDiscEnterPinDialog("02:aa:bb:cc:dd:ee", wps));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(com.lge.internal.R.id.keypad_help).getVisibility());
        ((EditText) dialog.findViewById(com.lge.internal.R.id.wifi_p2p_wps_pin)).setText("12345670");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(await(sm.answers, WfdsDialog.WFDS_PEER_CONNECT_USER_ACCEPT + " 12345670"));
    }

    @Test
    public void showPinDialogShowsThePinToType() {
        WfdsDialog dialogs = new WfdsDialog(RuntimeEnvironment.getApplication(), new Answers());
        assertTrue(dialogs.showProvDiscShowPinDialog("02:aa:bb:cc:dd:ee", "12345670"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Connection request sent", shadowOf(dialog).getTitle().toString());
        // The info container holds two rows, and the second row shows the PIN.
        ViewGroup rows = dialog.findViewById(com.lge.internal.R.id.info);
        assertEquals(2, rows.getChildCount());
        assertEquals("12345670", ((TextView) rows.getChildAt(1).findViewById(com.lge.internal.R.id.p2p_dialog_value))
                .getText().toString());
    }
}
