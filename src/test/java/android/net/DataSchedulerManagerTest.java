/*
 * Tests the DataSchedulerManager singleton, first with a fake scheduler service registered in
 * ServiceManager and then with no service behind it. App info and the enabled flag are sent first,
 * and then policies and alarm states are queried. The second test clears the cached instance by
 * reflection so that getInstance builds a new manager.
 */
package android.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.ServiceManager;
import android.os.SystemProperties;
import com.lge.host.FakeDataScheduler;
import com.lge.host.RemoteBinder;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataSchedulerManagerTest {
    @Test
    public void delaysAlarmOfAKnownAppOverBinder() {
        ServiceManager.addService(DataSchedulerManager.LG_DATASCHEDULER_SERVICE,
                new RemoteBinder(new FakeDataScheduler()));
        DataSchedulerManager manager = DataSchedulerManager.getInstance();

        manager.updateAppInfo(new DataSchedulerAppInfo[] {
                new DataSchedulerAppInfo(10001, "sync", 30000, 60000, 600000)});
        manager.setDataSchedulerEnabled(true);
        // Asking for tag sync at 60000 gives a delay policy whose value is 600000, the last of the
        // three registered values.
        DataSchedulerPolicy policy = manager.getPolicy(10001, "sync", 60000, 0);

        assertEquals(DataSchedulerPolicy.POLICY_DELAY, policy.policy);
        assertEquals(600000, policy.value);
        assertEquals(DataSchedulerPolicy.LEARNING_STATUS_CONTROL,
                manager.getAlarmControlState(10001, "sync", 60000));
        // uid 10002 was never registered, so it gets POLICY_NONE.
        assertEquals(DataSchedulerPolicy.POLICY_NONE, manager.getPolicy(10002, "sync", 60000, 0).policy);
        // The static enabled check follows this property, independently of the instance's
        // setDataSchedulerEnabled call.
        SystemProperties.set("persist.lg.data.llkklk", "true");
        assertTrue(DataSchedulerManager.getDataSchedulerEnabled());
    }

    @Test
    public void absentServiceAnswersNullAndZero() throws Exception {
        Field instance = DataSchedulerManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // Nulls the static sInstance, so the next getInstance cannot reuse a manager bound
        // earlier.
        instance.set(null, null);
        DataSchedulerManager manager = DataSchedulerManager.getInstance();

        manager.setDataSchedulerEnabled(true);
        // With no service, setDataSchedulerEnabled does not throw, getPolicy gives null and
        // getAlarmControlState gives 0.
        assertNull(manager.getPolicy(10001, "sync", 60000, 0));
        assertEquals(0, manager.getAlarmControlState(10001, "sync", 60000));
    }
}
