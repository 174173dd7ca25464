/*
 * setUp builds a real activity, records its DecorView through the constructor advice, and
 * registers a fake window manager. The tests then inspect that fake for split-focus requests and
 * stored navigation bar colours. A colour travels from the window manager through a window binder
 * to a handler message on the view root, whose advice writes it into the PhoneWindow field read
 * here by reflection. A colour chosen by the theme or by the app stops that path.
 */
package android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.os.Message;
import android.os.ServiceManager;

import com.android.internal.policy.DecorView;
import com.android.internal.policy.PhoneWindow;
import com.lge.host.FakeWindowManagerEx;
import com.lge.view.IWindowEx;

import java.lang.reflect.Field;

import org.aspectj.runtime.internal.AroundClosure;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Navigation bar colour and split-window focus: the advice as the woven PhoneWindow, DecorView and
 * ViewRootImpl run it, against the vendor window manager.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneWindowAOTest {
    /**
     * Name prefix of the methods the aspect adds to PhoneWindow; the colour test builds a dispatch
     * method name from it.
     */
    private static final String PRE = "android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$";

    private final FakeWindowManagerEx mWm = new FakeWindowManagerEx();
    private final PhoneWindowAO mAspect = PhoneWindowAO.aspectOf();
    private PhoneWindow mWindow;
    private DecorView mDecor;
    private IBinder mToken;

    /** A closure that does nothing and answers the given value, as the platform method would. */
    private static AroundClosure returning(final Object value) {
        return new AroundClosure() {
            @Override
            public Object run(Object[] args) {
                return value;
            }
        };
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mWindow = (PhoneWindow) activity.getWindow();
        mDecor = (DecorView) mWindow.getDecorView();
        mToken = mDecor.getWindowToken();
        assertNotNull(mToken);
        // the DecorView has been made: the woven constructor records its window
        mAspect.ajc$after$android_view_PhoneWindowAO$1$84b37b12(mWindow, mDecor, activity, 0);
        // Registered under the window service name so the advice's window manager calls reach the
        // fake.
        ServiceManager.addService(Context.WINDOW_SERVICE, mWm);
    }

    private static int navigationBarColor(PhoneWindow window) throws Exception {
        // Read by reflection so the test sees the raw field the advice writes.
        Field field = PhoneWindow.class.getDeclaredField("mNavigationBarColor");
        field.setAccessible(true);
        return field.getInt(window);
    }

    private MotionEvent touch(int action) {
        // An event at (1, 1) with zero times; only the action differs between calls.
        return MotionEvent.obtain(0, 0, action, 1, 1, 0);
    }

    @Test
    public void aTouchAsksTheSplitWindowFocusUntilTheWindowHasIt() {
        // A down touch on a window not yet focused sends one request carrying the window token and
        // true, and the platform's answer passes through.
        assertTrue(mAspect.ajc$around$android_view_PhoneWindowAO$4$99ce526b(mWindow, touch(MotionEvent.ACTION_DOWN), returning(true)));
        assertEquals(1, mWm.splitFocusRequests.size());
        assertSame(mToken, mWm.splitFocusRequests.get(0)[0]);
        assertEquals(true, mWm.splitFocusRequests.get(0)[1]);

        // Once focus gained (true) is reported, a further down touch asks nothing, so the count
        // stays at 1.
        mAspect.ajc$around$android_view_PhoneWindowAO$5$3f9764a4(mDecor, true, returning(null));
        mAspect.ajc$around$android_view_PhoneWindowAO$4$99ce526b(mWindow, touch(MotionEvent.ACTION_DOWN), returning(true));
        assertEquals(1, mWm.splitFocusRequests.size());
        // An outside touch asks again, this time with false.
        mAspect.ajc$around$android_view_PhoneWindowAO$4$99ce526b(mWindow, touch(MotionEvent.ACTION_OUTSIDE), returning(false));
        assertEquals(false, mWm.splitFocusRequests.get(1)[1]);

        // a window that takes no focus asks nothing
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        mAspect.ajc$around$android_view_PhoneWindowAO$5$3f9764a4(mDecor, false, returning(null));
        mAspect.ajc$around$android_view_PhoneWindowAO$4$99ce526b(mWindow, touch(MotionEvent.ACTION_DOWN), returning(true));
        // With FLAG_NOT_FOCUSABLE set, focus loss plus a down touch adds no request, so the count
        // stays at 2.
        assertEquals(2, mWm.splitFocusRequests.size());
    }

    @Test
    public void aThemeThatChoseItsOwnColourKeepsIt() throws Exception {
        // Robolectric's themes give the navigation bar grey, not the normal black
        int themed = mWindow.getWindowStyle().getColor(com.android.internal.R.styleable.Window_navigationBarColor, 0);
        // Guards the premise: the test means something only if the theme's colour differs from the
        // vendor black colour resource.
        assertFalse(themed == mWindow.getContext().getColor(com.lge.internal.R.color.lgblack));
        int before = navigationBarColor(mWindow);
        // A default colour the advice could apply; the assertion below shows this themed window
        // ignores it.
        mWm.defaultNavigationBarColor = 0xff102030;
        ViewGroup content = new android.widget.FrameLayout(mWindow.getContext());
        // The content-parent advice returns the platform's result untouched.
        assertSame(content, mAspect.ajc$around$android_view_PhoneWindowAO$3$73b7c3d1(mWindow, mDecor, returning(content)));
        assertEquals(before, navigationBarColor(mWindow));

        // nor do the window manager's later changes apply to it
        ViewRootImpl root = mDecor.getViewRootImpl();
        // The same after advice on the view root as in the colour test below, so message handling
        // here runs in the same state.
        ViewRootImplAO.aspectOf().ajc$after$android_view_ViewRootImplAO$2$148bc02e(root);
        // Message 1001 carries the colour in arg1.
        ViewRootImplAO.aspectOf().ajc$around$android_view_ViewRootImplAO$3$dffddde(root.mHandler,
                Message.obtain(root.mHandler, 1001, 0xff0000ff, 0), returning(null));
        assertEquals(before, navigationBarColor(mWindow));
    }

    @Test
    public void theWindowManagersColourReachesTheDecorThroughTheWindowBinder() throws Exception {
        // The colour setter the aspect adds to PhoneWindow is reached through its static dispatch
        // method, with the window as the first argument.
        PhoneWindowAO.class.getMethod("ajc$interMethodDispatch1$" + PRE + "setLGNavigationBarColor", PhoneWindow.class, int.class)
                .invoke(null, mWindow, 0xff00ff00);
        assertEquals(0xff00ff00, navigationBarColor(mWindow));

        // the window manager tells the window's binder, which hands the colour to the root's handler
        ViewRootImpl root = mDecor.getViewRootImpl();
        ViewRootImplAO.aspectOf().ajc$after$android_view_ViewRootImplAO$2$148bc02e(root);
        ViewRootImplAO.WEx binder = new ViewRootImplAO.WEx(root);
        // The binder call does not apply the colour; it only queues message 1001 on the root's
        // handler.
        IWindowEx.Stub.asInterface(binder).onChangedNavigationBarColor(0xff0000ff);
        assertTrue(root.mHandler.hasMessages(1001));

        Message msg = Message.obtain(root.mHandler, 1001, 0xff0000ff, 0);
        // Handling the message sets the window's field and stores the colour in the window manager
        // under the window's token.
        ViewRootImplAO.aspectOf().ajc$around$android_view_ViewRootImplAO$3$dffddde(root.mHandler, msg, returning(null));
        assertEquals(0xff0000ff, navigationBarColor(mWindow));
        assertEquals(Integer.valueOf(0xff0000ff), mWm.navigationBarColors.get(mToken));

        // once the app sets its own colour, the window manager's changes no longer apply
        mAspect.ajc$after$android_view_PhoneWindowAO$2$2ca24d3b(mWindow, 0xffffffff);
        // After the advice on the app's own colour setter, message 1001 no longer reaches the
        // window manager's stored colour.
        ViewRootImplAO.aspectOf().ajc$around$android_view_ViewRootImplAO$3$dffddde(root.mHandler,
                Message.obtain(root.mHandler, 1001, 0xff0000ff, 0), returning(null));
        assertFalse(Integer.valueOf(0xff0000ff).equals(mWm.navigationBarColors.get(mToken)));
    }

    @Test
    public void vendorKeyCodes() {
        // The vendor memo key keeps code 171.
        assertEquals(171, new KeyEventEx(KeyEvent.ACTION_DOWN, KeyEventEx.KEYCODE_QMEMO).getKeyCode());
    }
}
