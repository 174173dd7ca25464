/*
 * Wraps a service binding so that a service lacking permissions triggers a permission request
 * before the real connection is handed to the subclass. On connect, a binder whose descriptor is
 * not IService is passed straight to onServiceConnectedWithAllPermissions. An IService binder is
 * asked for the request activity, the missing permissions and whether to show disclosure UI, and
 * RequestPermissionsActivity is started. On grant, the connection binds again with the stored
 * intent and flags; on deny, it unbinds and reports failure. setContext must run before binding,
 * otherwise every connection is passed through unchecked.
 */
package com.lge.app.permission;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.List;

public abstract class PermissionSafeServiceConnection implements ServiceConnection {
    private final static String TAG = RequestPermissionsHelper.class.getSimpleName();
    private final static boolean DEBUG = true;

    private Context mContext = null;
    private Intent mIntent = null;
    private int mFlags;

    public abstract void onServiceConnectedWithAllPermissions(ComponentName name, IBinder service);

    public void onServiceConnectionFailed(ComponentName name) {}

    @Override
    public final void onServiceConnected(final ComponentName name, final IBinder service) {
        // Without setContext there is no intent to rebind with, so no permission flow is possible.
        if ((mContext == null) || (mIntent == null)) {
            onServiceConnectedWithAllPermissions(name, service);
            return;
        }

        try {
            // getInterfaceDescriptor is a remote call; if it fails, the catch below reports a
            // connection failure.
            if (!service.getInterfaceDescriptor().equals(IService.class.getName())) {
                if (DEBUG) Log.d(TAG, "Connected to the real service with all permissions granted");
                onServiceConnectedWithAllPermissions(name, service);
                return;
            }

            if (DEBUG) Log.d(TAG, "Remote service lacks some permissions, thus connected to " + name.toString());
            IService s = IService.Stub.asInterface(service);
            ComponentName activityName = s.getRequestPermissionActivityName();
            List<String> permList = s.getPermissions();
            // The list is copied into an array because the activity start call takes a String
            // array.
            String[] permissions = new String[permList.size()];
            permList.toArray(permissions);

            if (DEBUG) Log.d(TAG, "Starting permission request activity");
            RequestPermissionsActivity.startForBindService(mContext,
                    activityName, permissions, new IClient.Stub() {
                @Override
                public void onPermissionGranted() throws RemoteException {
                    if (DEBUG) Log.d(TAG, "All permission granted by user. Now binding to real service");

                    // A copy keeps mIntent unchanged, so a further rebind starts from the original
                    // intent plus one added category.
                    Intent newIntent = new Intent(mIntent);
                    newIntent.addCategory(PermissionSafeServiceConnection.class.getName());
                    // Rebinding with this same object runs onServiceConnected again, so the
                    // descriptor check decides afresh what kind of service answered.
                    mContext.bindService(newIntent, PermissionSafeServiceConnection.this, mFlags);
                }

                @Override
                public void onPermissionDenied() throws RemoteException {
                    if (DEBUG) Log.d(TAG, "Some permissions are NOT granted. Giving up.");
                    // unbindService throws IllegalArgumentException for a connection that is no
                    // longer registered, which is tolerated here.
                    try {
                        mContext.unbindService(PermissionSafeServiceConnection.this);
                    }
                    catch(IllegalArgumentException e) {
                        Log.w(TAG, "Error while unbinding, but ignoring.", e);
                    }
                    // Reports the component name from the connection that started the request.
                    onServiceConnectionFailed(name);
                }
            }, service, s.isNeedToShowDisclosureUIForBindService());
        } catch (RemoteException e) {
           // A remote failure is reported as a connection failure.
           Log.w(TAG, "Remote service failed while connecting", e);
           onServiceConnectionFailed(name);
        }
    }

    /**
     * Stores what onPermissionGranted needs to repeat the binding with the same intent and flags.
     */
    void setContext(Context context, Intent intent, int flags) {
        mContext = context;
        mIntent = intent;
        mFlags = flags;
    }
}
