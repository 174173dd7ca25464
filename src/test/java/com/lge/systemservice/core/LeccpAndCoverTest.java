/*
 * Tests the LECCP manager's listener, card and action calls against a fake service, its transfer
 * history against a fake content provider, its service-info broadcast, and the smart cover
 * callback that is attached once the cover service appears. setUp clears the Services caches and
 * also LeccpManager's static listener table by reflection, since that static map keeps its entries
 * from one test to the next.
 */
package com.lge.systemservice.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import com.lge.host.FakeLeccpHistoryProvider;
import com.lge.host.FakeLeccpService;
import com.lge.host.FakeSmartCoverService;
import com.lge.systemservice.core.LeccpInfo.ActionRequest;
import com.lge.systemservice.core.LeccpInfo.Card;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LeccpAndCoverTest {
    @Before
    public void setUp() throws Exception {
        Services.reset();
        // The listener table is a private static field, so it is reached by reflection and emptied
        // in place.
        Field table = LeccpManager.class.getDeclaredField("sListenerTable");
        table.setAccessible(true);
        ((Map<?, ?>) table.get(null)).clear();
    }

    @Test
    public void leccpListenerHearsCardsOnItsOwnThread() throws Exception {
        // The LECCP feature is switched on before the manager is fetched.
        org.robolectric.Shadows.shadowOf(Services.app().getPackageManager())
                .setSystemFeature(LeccpManager.FEATURE_NAME, true);
        FakeLeccpService fake = new FakeLeccpService();
        Services.addRemote(LGContext.LECCP_SERVICE, fake);
        LeccpManager leccp = (LeccpManager) Services.manager(LGContext.LECCP_SERVICE);
        final CountDownLatch added = new CountDownLatch(1);
        // A one-element array lets the anonymous listener hand its result back to the test thread;
        // the latch makes the write visible once await returns.
        final String[] thread = new String[1];
        leccp.register(new LeccpManager.LeccpListener() {
            @Override
            public void onCardAdded(Card card) {
                thread[0] = Thread.currentThread().getName() + " " + card.name;
                added.countDown();
            }
        });
        // Registration reaches the fake keyed by this process id.
        assertTrue(fake.listeners.containsKey(Process.myPid()));

        Card card = new Card();
        card.id = "c1";
        card.name = "TV";
        fake.addCard(card);
        // Waits up to five seconds because the callback runs on a thread named LeccpManagerThread,
        // not on the main looper, so idling the looper would not deliver it.
        assertTrue(added.await(5, TimeUnit.SECONDS));
        assertEquals("LeccpManagerThread TV", thread[0]);

        assertEquals("TV", leccp.getCards().get(0).name);
        assertTrue(leccp.addMyCard("c1"));
        assertEquals("c1", leccp.getMyCard("c1").id);
        String id = leccp.requestAction("c1", new ActionRequest(new ActionRequest.OpenRequest()));
        // The first action request returns id request-1 and reaches the fake as an open action.
        assertEquals("request-1", id);
        assertEquals(LeccpInfo.Action.ACTION_TYPE_OPEN, fake.requests.get(0).actionType);
    }

    @Test
    public void transferHistoryIsQueriedAndRemoved() {
        // The fake provider is bound to authority com.lge.leccp, and rows go to its
        // default/history path.
        Robolectric.setupContentProvider(FakeLeccpHistoryProvider.class, "com.lge.leccp");
        Uri history = Uri.parse("content://com.lge.leccp/default/history");
        // Timestamps are 10 minus status, so statuses 1, 3 and 4 get 9, 7 and 6.
        for (int status : new int[] {1, 3, 4}) {
            ContentValues row = new ContentValues();
            row.put(LeccpManager.QueryTransfer.COLUMN_STATUS, status);
            row.put(LeccpManager.QueryTransfer.COLUMN_LAST_MODIFIED_TIMESTAMP, 10 - status);
            Services.app().getContentResolver().insert(history, row);
        }
        // The manager is built with a null service: query and remove here use only the content
        // resolver passed in.
        LeccpManager leccp = new LeccpManager((ILeccpManager) null);

        Cursor cursor = leccp.query(Services.app(), new LeccpManager.QueryTransfer()
                .setFilterByStatus(LeccpManager.QueryTransfer.STATUS_RUNNING, LeccpManager.QueryTransfer.STATUS_FAILED));
        // Two of the three rows match the running and failed filter, and the first returned is
        // status 1, the row with the largest timestamp, 9.
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(1, cursor.getInt(cursor.getColumnIndex(LeccpManager.QueryTransfer.COLUMN_STATUS)));
        cursor.close();

        // Removing ids 1 and 3 returns 2, the count removed; a null array and an empty id list
        // return the distinct negative codes -2 and -4.
        assertEquals(2, leccp.remove(Services.app(), 1, 3));
        assertEquals(-2, leccp.remove(Services.app(), (long[]) null));
        assertEquals(-4, leccp.remove(Services.app()));
    }

    @Test
    public void serviceInfoIsBroadcast() {
        // Sends type 2 for package p and id id, with the last argument true.
        LeccpManager.responseGetServiceInfo(Services.app(), "p", 2, "id", true);
        Intent sent = Shadows.shadowOf(Services.app()).getBroadcastIntents().get(0);
        assertEquals(LeccpManager.LECCP_SET_SERVICE_INFO_ACTION, sent.getAction());
        // The broadcast is limited to package com.lge.leccp.
        assertEquals("com.lge.leccp", sent.getPackage());
        assertEquals(2, sent.getIntExtra(LeccpManager.EXTRA_SERVICE_INFO_TYPE, 0));
    }

    @Test
    public void coverCallbackWaitsForTheService() throws Exception {
        // The cover manager is fetched while no cover service is registered.
        SmartCoverManager cover = (SmartCoverManager) Services.manager(LGContext.SMARTCOVER_SERVICE);
        final List<String> events = new ArrayList<>();
        SmartCoverManager.CoverCallback callback = new SmartCoverManager.CoverCallback() {
            public void onStateChanged(int state) { events.add("state " + state); }
            @Override
            public void onTypeChanged(int type) { events.add("type " + type); }
        };
        // With no service the manager answers opened and no cover type.
        assertEquals(SmartCoverManager.COVER_OPENED, cover.getCoverState());
        assertEquals(SmartCoverManager.COVER_TYPE_NONE, cover.getCoverType());
        // Registering a callback succeeds even before the service exists.
        assertTrue(cover.registerCallback(callback));

        FakeSmartCoverService fake = new FakeSmartCoverService();
        Services.addRemote(LGContext.SMARTCOVER_SERVICE, fake);
        // Advances the main looper by three seconds, after which the fake holds exactly one
        // callback for COVER_EVENT, the one registered earlier.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, fake.callbacks.get(SmartCoverManager.COVER_EVENT).size());

        fake.setCoverState(SmartCoverManager.COVER_CLOSED);
        fake.setCoverType(SmartCoverManager.COVER_TYPE_VIEW);
        // State and type changes reach the callback with no further idling of the looper.
        assertEquals(List.of("state 1", "type 1"), events);
        assertEquals(SmartCoverManager.COVER_CLOSED, cover.getCoverState());

        // Unregistering removes the callback from the fake's COVER_EVENT list.
        cover.unRegisterCallback(callback);
        assertTrue(fake.callbacks.get(SmartCoverManager.COVER_EVENT).isEmpty());
    }
}
