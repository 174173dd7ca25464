/*
 * Keeps one process-wide binding to the agent service and forwards calls to it. getInstance
 * creates the manager once, and its constructor starts an asynchronous bind. The remote interface
 * lands in the static server field only when onServiceConnected runs, which then notifies the
 * optional OnVRAgentConnectedCb. All state is static, so every caller shares one context, one
 * server and one callback. onServiceDisconnected and releaseInstance clear that state, so the next
 * getInstance binds again. The instance methods call server directly, so they need the connected
 * callback to have run first, because server is null until then.
 */
package com.lge.vragent.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.List;

public class VRAgentManager
{
  private static final String LOG_TAG = "VRAgentManager";
  private static Context mContext = null;
  /**
   * Only one listener is kept, and a later getInstance with a callback replaces it.
   */
  private static OnVRAgentConnectedCb myCallBack = null;
  private static IVRAgentStub server = null;
  private static VRAgentManager singletonAdapter = null;

  private static ServiceConnection RemoteServiceConnection = new ServiceConnection()
  {
    @Override
    public void onServiceConnected(ComponentName className, IBinder boundService)
    {
      Log.v("VRAgentManager", "onServiceConnected() ");

      // asInterface returns the local object when the service runs in this process, and a Proxy
      // otherwise.
      VRAgentManager.server = IVRAgentStub.Stub.asInterface(boundService);
      if (VRAgentManager.myCallBack != null)
        VRAgentManager.myCallBack.OnVRAgentConnected();
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
      Log.v("VRAgentManager", "onServiceDisconnected() " + String.valueOf(VRAgentManager.myCallBack));

      if (VRAgentManager.myCallBack != null) {
        VRAgentManager.myCallBack.OnVRAgentDisconnected();
        // Cleared after notifying, so a disconnect is reported once; a caller must pass a callback
        // to getInstance again to hear of the next connect.
        VRAgentManager.myCallBack = null;
      }

      VRAgentManager.server = null;
      // Dropping the singleton makes the next getInstance construct a new manager and bind again.
      VRAgentManager.singletonAdapter = null;
    }
  };

  public static VRAgentManager getInstance(Context context)
    throws Exception
  {
    if (singletonAdapter == null)
    {
      singletonAdapter = new VRAgentManager(context);
    }

    return singletonAdapter;
  }

  /**
   * Stores the callback even when the instance already exists; if the service is already
   * connected, OnVRAgentConnected is not fired for this new callback.
   */
  public static VRAgentManager getInstance(Context context, OnVRAgentConnectedCb callback)
    throws Exception
  {
    if (singletonAdapter == null)
    {
      singletonAdapter = new VRAgentManager(context);
    }

    myCallBack = callback;
    return singletonAdapter;
  }

  private VRAgentManager(Context context) throws Exception
  {
    Log.v("VRAgentManager", "pairingServiceAdapter() ");
    mContext = context;
    // setPackage makes the intent explicit, as bindService requires for service intents.
    Intent serviceIntent = new Intent("com.lge.vragent.VRAgentService.SERVICE_BIND");
    serviceIntent.setPackage("com.lge.vragent");
    // The bind is asynchronous, so this returns before onServiceConnected runs. If no service
    // matches, bindService returns false and server stays null.
    mContext.bindService(serviceIntent, RemoteServiceConnection, 128);
  }

  /**
   * Unbinds whenever a binding was made, whether or not onServiceConnected has run yet.
   */
  public static void releaseInstance(Context context) throws Exception
  {
    Log.v("VRAgentManager", "releaseInstance() ");
    // mContext is set by the constructor and cleared only here, so a second call without a new
    // getInstance does nothing.
    if (mContext != null) {
      mContext.unbindService(RemoteServiceConnection);
      Log.v("VRAgentManager", "releaseInstance()server: " + server);
      Log.v("VRAgentManager", "releaseInstance()singletonAdapter: " + singletonAdapter);
      singletonAdapter = null;
      server = null;
      mContext = null;
    }
  }

  public boolean registerListener(IVRAgentCallBack mCallback)
    throws RemoteException
  {
    // This is the only method that checks the connection; it returns false instead of calling
    // while the bind has not completed.
    if (server == null) {
      Log.v("VRAgentManager", "registerListener, server null");
      return false;
    }
    Log.v("VRAgentManager", "registerListener start");
    server.registerCallback(mCallback);
    return true;
  }

  public boolean getStatus() throws RemoteException {
    Log.v("VRAgentManager", "getStatus server: " + server);
    // Like every method below, this calls server directly; a binder call throws RemoteException if
    // the service's process dies during the call.
    return server.getStatus();
  }

  public boolean setBrightness(int value) throws RemoteException {
    Log.v("VRAgentManager", "setBrightness value: " + value);
    return server.setBrightness(value);
  }

  public int getBrightness() throws RemoteException {
    Log.v("VRAgentManager", "getBrightness value: ");
    return server.getBrightness();
  }

  public boolean setDisplayMode(int value) throws RemoteException {
    Log.v("VRAgentManager", "getBrightness value: ");
    return server.setDisplayMode(value);
  }

  public int getDisplayMode() throws RemoteException {
    Log.v("VRAgentManager", "getDisplayMode value: ");
    return server.getDisplayMode();
  }

  public boolean setNotificationMode(int value) throws RemoteException {
    return server.setNotificationMode(value);
  }

  public int getNotificationMode() throws RemoteException {
    return server.getNotificationMode();
  }

  public String getModelName() throws RemoteException {
    Log.v("VRAgentManager", "getModelName ");
    return server.getModelName();
  }

  public String getSoftwareVersion() throws RemoteException {
    Log.v("VRAgentManager", "getModelName ");
    return server.getSoftwareVersion();
  }

  public String getSNInfo() throws RemoteException {
    Log.v("VRAgentManager", "getSNInfo");
    return server.getSNInfo();
  }

  public void GoToDload() throws RemoteException {
    server.GoToDload();
  }

  public List<String> getR1AppList() throws RemoteException
  {
    return server.getR1AppList();
  }

  /**
   * Called from RemoteServiceConnection, which Android runs on the app's main thread.
   */
  public static abstract interface OnVRAgentConnectedCb
  {
    public abstract void OnVRAgentConnected();

    public abstract void OnVRAgentDisconnected();
  }
}
