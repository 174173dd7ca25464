/*
 * Checks how two plugin registries hold their instances: WfdsSendReceiverFactory keeps the
 * receiver set most recently, while WfdsSendIfaceManager keeps the first main instance and ignores
 * a later one.
 */
package com.lge.wfds.send;

import static org.junit.Assert.assertSame;

import com.lge.wfds.send.main.WfdsSendMainIface;
import com.lge.wfds.send.receiver.WfdsSendReceiverIface;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WfdsSendRegistryTest {
    /**
     * Builds a dynamic proxy of the interface whose handler returns null for every call; each call
     * yields a distinct object, so assertSame can tell registrations apart.
     */
    @SuppressWarnings("unchecked")
    static <T> T plugin(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> null);
    }

    @Test
    public void pluginsRegisterThemselves() {
        WfdsSendReceiverIface receiver = plugin(WfdsSendReceiverIface.class);
        WfdsSendReceiverFactory.setInstance(plugin(WfdsSendReceiverIface.class));
        WfdsSendReceiverFactory.setInstance(receiver);
        assertSame(receiver, WfdsSendReceiverFactory.getInstance());

        WfdsSendMainIface first = plugin(WfdsSendMainIface.class);
        // Here the first registration wins, the opposite of the receiver factory above, so the
        // second, different proxy must not replace it.
        WfdsSendIfaceManager.setWfdsSendMainInstance(first);
        WfdsSendIfaceManager.setWfdsSendMainInstance(plugin(WfdsSendMainIface.class));
        assertSame(first, WfdsSendIfaceManager.getWfdsSendMainInstance());
    }
}
