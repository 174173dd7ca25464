/*
 * Client-side link between one dock window and the dock service. The constructor binds the
 * service; once connected, requests such as init, touch, undock, icon update and position queries
 * are sent through IDockWindowService, tagged with the package name and the owning window's
 * binder. Requests made while unconnected are dropped with a log, except initDock, whose x, y and
 * visibility are stored and replayed when the connection arrives. Dock-area geometry is computed
 * locally from the screen size and a berth width. A static, once-only check tells whether the
 * service is declared in the manifest.
 */
package com.lge.dockservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;

import com.lge.app.floating.FloatingFunction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DockWindowManager {

    private static final String TAG = "DockWindowManager";
    /**
     * Overwritten by each getDefault call and not read anywhere, so it doesn't share a manager
     * between windows.
     */
    private static DockWindowManager sDefault = null;

    /**
     * Static cache shared by all instances; once isServiceAvailableConfirmed is set, the manifest
     * is never checked again.
     */
    private static boolean isServiceAvailable = false;
    private static boolean isServiceAvailableConfirmed = false;

    private final Context mContext;
    /**
     * Width in pixels of the strips at the left and right screen edges that count as dock area.
     */
    private final int mDockAreaBerth;
    private final List<DockableWindow> mDockWindows = new ArrayList<DockableWindow>();

    /**
     * initDock arguments held while unconnected; onServiceConnected replays them once and then
     * resets them to 0, 0, false.
     */
    private int pendingDockX = 0;
    private int pendingDockY = 0;
    private boolean pendingDockVisible = false;

    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG, "onServiceConnected: service=" + service);
            // The service is connected from this point on.
            mService = IDockWindowService.Stub.asInterface(service);

            // Replays initDock without force-dock; the dock icon is fetched from the window at
            // this moment.
            initDock(mContext.getPackageName(), pendingDockX, pendingDockY, pendingDockVisible,
                    false);
            pendingDockX = 0;
            pendingDockY = 0;
            pendingDockVisible = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected");
            // From now on every service call is skipped; a later reconnect replays whatever values
            // are pending, which is 0, 0, false unless initDock ran while disconnected.
            mService = null;
        }
    };

    private IDockWindowService mService = null;
    private BaseDockWindow mBaseDockWindow = null;

    private DockWindowManager(Context c, BaseDockWindow dockWindow) {
        Log.i(TAG, "create DockWindowManager " + c);
        mContext = c;
        mBaseDockWindow = dockWindow;
        mDockAreaBerth = Res.getResources(c).getDimensionPixelOffset(com.lge.app.floating.res.R.dimen.floating_dockarea_berth);
        Intent i = new Intent();
        i.setComponent(new ComponentName("com.lge.app.floating.res", DockWindowService.class
                .getName()));
        // Binding is asynchronous, so mService is still null when the log below runs and stays
        // null until onServiceConnected.
        mContext.bindService(i, mServiceConnection, Context.BIND_AUTO_CREATE);
        FloatingFunction.Log.d(TAG, "Request bind dock service : " + mServiceConnection + ", service = " + mService);
    }

    public static DockWindowManager getDefault(Context c, BaseDockWindow dockWindow) {
        sDefault = new DockWindowManager(c, dockWindow);
        return sDefault;
    }

    void addDockableWindow(DockableWindow w) {
        // A window added twice is kept only once.
        if (!mDockWindows.contains(w)) {
            mDockWindows.add(w);
        }
    }

    void removeDockableWindow(DockableWindow w) {
        if (mDockWindows.contains(w)) {
            mDockWindows.remove(w);
        }
    }

    void handleDockTouchEvent(MotionEvent event, Bitmap dockIconBtm) {

        FloatingFunction.Log.d(TAG, "sendDockTouchEvent : " + event);

        // Touches arriving before the connection or after terminateDock are dropped silently.
        if (mService != null) {
            try {
                mService.handleDockTouchEvent(mContext.getPackageName(),
                        mBaseDockWindow.asBinder(), dockIconBtm, event);
            } catch (RemoteException e) {
                FloatingFunction.Log.e(TAG, "RemoteException occured in sendDockTouchEvent : "
                        + e.getMessage());
            }
        }
    }

    static final int POSITION_CURRENT = -1;
    static final int POSITION_CENTER = -2;

    void requestUndock(String app, boolean withAnimation) {
        FloatingFunction.Log.i(TAG, "requestUnDock");
        if (mService != null) {
            // With animation the service undocks at the center; without it the same call as
            // terminateDock removes any existing dock.
            if (withAnimation) {
                try {
                    mService.undockAtCenter(app);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    mService.killdockIfExists(app);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            FloatingFunction.Log.d(TAG, "no service available");
        }
    }

    void initDock(String className, int x, int y, boolean initToShow,
            boolean forceDock) {

        Log.i(TAG, "init DockWindow");

        // The className parameter isn't used; the service always receives this context's package
        // name.
        if (mService != null) {
            try {
                mService.initDockWindow(mContext.getPackageName(), mBaseDockWindow.asBinder(),
                        mBaseDockWindow.getDockIconBitmap(), x, y, initToShow,
                        forceDock);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            FloatingFunction.Log.d(TAG, "no service available");
            FloatingFunction.Log.d(TAG, "set pending dock x,y,visible to ( " + x + " , "
                    + y + " , " + initToShow + " ) ");
            pendingDockX = x;
            pendingDockY = y;
            pendingDockVisible = initToShow;
        }
    }

    /**
     * Unbinding happens whether or not the service has connected, and also when killdockIfExists
     * throws; mService is cleared afterwards.
     */
    void terminateDock(String app) {
        Log.i(TAG, "terminateDock");
        if (mService != null) {
            try {
                mService.killdockIfExists(app);
            } catch (RemoteException e) {
                FloatingFunction.Log.e(TAG, "RemoteException occured in terminateDock");
                e.printStackTrace();
            }
        } else {
            FloatingFunction.Log.d(TAG, "no service available");
        }
        try {
            FloatingFunction.Log.d(TAG, "unbindService " + mServiceConnection + " for " + app);
            // Throws IllegalArgumentException if the connection isn't bound, for example on a
            // second terminateDock, which is caught and logged.
            mContext.unbindService(mServiceConnection);
        } catch (IllegalArgumentException e) {
            FloatingFunction.Log
                    .e(TAG, "IllegalArgumentException occured in terminateDock");
            e.printStackTrace();
        }
        mService = null;
    }

    void updateDockIconImage(String callerPkg, Bitmap bitmap) {
        Log.i(TAG, "updateDockIconImage");
        if (mService != null) {
            try {
                mService.updateIconImage(callerPkg, bitmap);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            FloatingFunction.Log.d(TAG, "no service available");
        }

    }

    /**
     * Returns null when unconnected or when the remote call fails, so callers must handle null.
     */
    int[] getDockWindowPosition(String callerPkg) {
        FloatingFunction.Log.d(TAG, "getDockWindowPosition");

        int[] pnt = null;

        if (mService != null) {
            try {
                pnt = mService.getDockPosition(callerPkg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            FloatingFunction.Log.d(TAG, "no service available");
        }

        return pnt;
    }

    /**
     * Screen minus a berth on each side; for example width 1080, height 1920 and berth 40 give
     * Rect(40, 0, 1040, 1920).
     */
    private Rect getUndockArea() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return new Rect(mDockAreaBerth, 0, dm.widthPixels - mDockAreaBerth, dm.heightPixels);
    }

    boolean isInDockArea(DockableWindow w) {
        Rect r = w.getClientRect();
        return isInDockArea(r) != DockableWindow.DIRECTION_INVALID;
    }

    /**
     * Strict comparisons with the area from getUndockArea: with left edge 40, right 39 means LEFT
     * but right 40 means undocked. The left side is checked first and vertical position is
     * ignored.
     */
    int isInDockArea(Rect r) {
        Rect undockArea = getUndockArea();
        if (r.right < undockArea.left) {
            FloatingFunction.Log.d(TAG, "isInDockArea : true (DIRECTION_LEFT)");
            return DockableWindow.DIRECTION_LEFT;
        } else if (r.left > undockArea.right) {
            FloatingFunction.Log.d(TAG, "isInDockArea : true (DIRECTION_RIGHT)");
            return DockableWindow.DIRECTION_RIGHT;
        } else {
            FloatingFunction.Log
                    .d(TAG, "isInDockArea : false (DIRECTION_INVALID - means undock)");
            return DockableWindow.DIRECTION_INVALID;
        }
    }

    /**
     * Keeps the current width and height but moves the top-left to newX, newY; for example a
     * 100×50 rect moved to (-70, 300) has right 30 and lands left of the undock area.
     */
    boolean isInDockArea(DockableWindow w, int newX, int newY) {
        Rect r = w.getClientRect();
        int width = r.right - r.left;
        int height = r.bottom - r.top;
        r = new Rect(newX, newY, newX + width, newY + height);
        return isInDockArea(r) != DockableWindow.DIRECTION_INVALID;
    }

    /**
     * Same test as isInDockArea(Rect) without the logging, applied to the window's current rect.
     */
    int getDockDirection(DockableWindow w) {
        Rect undockArea = getUndockArea();
        Rect r = w.getClientRect();
        if (r.right < undockArea.left) {
            return DockableWindow.DIRECTION_LEFT;
        } else if (r.left > undockArea.right) {
            return DockableWindow.DIRECTION_RIGHT;
        } else {
            return DockableWindow.DIRECTION_INVALID;
        }
    }

    /**
     * Case-insensitive package match; if several windows match, the last one in the list wins, and
     * null is returned when none do.
     */
    Rect getClientRect(String callerPkg) {

        Iterator<DockableWindow> iterator = mDockWindows.iterator();
        DockableWindow dockableWindow = null;
        Rect clientRect = null;

        while (iterator.hasNext()) {
            dockableWindow = iterator.next();
            if (dockableWindow.getClientPackageName().equalsIgnoreCase(callerPkg)) {
                clientRect = dockableWindow.getClientRect();
            }
        }
        return clientRect;
    }

    boolean isDockServiceReady() {
        // Reflects the live binding, unlike the static manifest check in isServiceAvailable.
        return (mService != null);
    }

    static boolean isServiceAvailable(Context context) {
        if (isServiceAvailableConfirmed)
            return isServiceAvailable;
        PackageManager pm = context.getPackageManager();
        try {
            // This checks the service class inside the caller's own package, while the constructor
            // binds the class in the res package.
            ComponentName cn = new ComponentName(context, DockWindowService.class);
            if (pm.getServiceInfo(cn, 0) == null) {
                isServiceAvailable = false;
            } else {
                isServiceAvailable = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            FloatingFunction.Log.d(TAG, "DockWindowService is not added in the AndroidManifest.xml file.");
            FloatingFunction.Log.d(TAG, "Add <service android:name=\"com.lge.dockservice.DockWindowService\"></service> under <application/> tag");
            isServiceAvailable = false;
        }
        isServiceAvailableConfirmed = true;
        return isServiceAvailable;
    }

}
