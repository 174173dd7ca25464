/*
 * Exercises AspSession in three ways: its Parcel round trip with and without ports, port binding
 * across an AspSessionList, and the request frame UdpDataSender builds from it.
 */
package com.lge.wfds.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AspSessionTest {
    /**
     * Writes the session, then a marker string, and reads both back in order. The marker only
     * comes out intact if createFromParcel consumes exactly the bytes writeToParcel wrote.
     */
    static AspSession roundTrip(AspSession session) {
        Parcel p = Parcel.obtain();
        session.writeToParcel(p, 0);
        p.writeString("next");
        // Rewinds to the start so the reads begin where the writes began.
        p.setDataPosition(0);
        AspSession read = AspSession.CREATOR.createFromParcel(p);
        assertEquals("next", p.readString());
        p.recycle();
        return read;
    }

    @Test
    public void sessionCrossesAParcelWithAndWithoutPorts() {
        AspSession request = roundTrip(new AspSession("02:aa:bb:cc:dd:ee", 5));
        assertEquals("02:aa:bb:cc:dd:ee", request.session_mac);
        // The two-argument constructor leaves ports null, and the round trip keeps it null rather
        // than turning it into an empty list.
        assertNull(request.ports);

        AspSession bound = new AspSession("02:aa:bb:cc:dd:ee", "02:11:22:33:44:55", 5, 0x42, "info");
        bound.addPort(8080, 6);
        AspSession read = roundTrip(bound);
        assertEquals(0x42, read.advertise_id);
        assertEquals(8080, read.ports.get(0).port);
    }

    @Test
    public void aPortBoundInAnySessionIsNotGivenTwice() {
        AspSessionList list = new AspSessionList();
        // Six sessions share one pair of MACs and differ only in session id, 1 to 6.
        for (int id = 1; id <= 6; id++) {
            list.addSession(new AspSession("02:aa:bb:cc:dd:ee", "02:11:22:33:44:55", id, 0x42, null));
        }
        assertTrue(list.addSessionPort("02:11:22:33:44:55", 6, new AspServicePort(8080, 6)));
        // Port 8080 with protocol 6 is already bound in session 6, so the list refuses it for each
        // other session with the same peer MAC.
        for (int id = 1; id <= 5; id++) {
            assertFalse("session " + id, list.addSessionPort("02:11:22:33:44:55", id, new AspServicePort(8080, 6)));
        }
    }

    @Test
    public void requestCarriesTheByteLengthOfItsInformation() {
        // "café" is four characters but five UTF-8 bytes, because é encodes as two bytes.
        AspSession session = new AspSession("02:aa:bb:cc:dd:ee", "02:11:22:33:44:55", 5, 0x42, "caf\u00e9");
        byte[] wire = UdpDataSender.requestBuilder(0, 1, session);
        // The length byte at offset 16 counts bytes, not characters. The asserts imply 17 bytes up
        // to and including it, so 17 + 5 = 22 bytes in all.
        assertEquals(5, wire[16]);
        assertEquals(22, wire.length);
    }
}
