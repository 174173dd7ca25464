/*
 * Provides a Java front for a native MTP server. The constructor sets up the native side with the
 * database and PTP flag, then links the database back to this server. Storage and object changes
 * are passed straight to native methods. start runs the server on a new thread, where run calls
 * native_run, native_cleanup and the database's callFinalize in that order.
 */
package android.mtp;

import android.util.Log;

public class LGMtpServer
  implements Runnable
{
  private final String TAG = "LGMtpServer";
  private LGMtpDatabase mDatabase;
  private long mNativeContext;

  public LGMtpServer(LGMtpDatabase database, boolean usePtp)
  {
	Log.d(TAG, "LGMtpServer");
    // native_setup runs before setServer, so the database is linked to this server only after
    // native setup returns.
    native_setup(database, usePtp);
    database.setServer(this);
    this.mDatabase = database;
  }

  private final native void native_add_storage(MtpStorage storage);

  private final native void native_cleanup();

  private final native void native_object_info_changed(int handle);

  private final native void native_remove_storage(int storageId);

  private final native void native_run();

  private final native void native_send_device_property_changed(int property);

  private final native void native_send_object_added(int handle);

  private final native void native_send_object_removed(int handle);

  private final native void native_setup(LGMtpDatabase database, boolean usePtp);

  public void addStorage(MtpStorage storage)
  {
    native_add_storage(storage);
  }

  public void objectInfoChanged(int handle)
  {
    native_object_info_changed(handle);
  }

  /**
   * Only the storage ID reaches native code, unlike addStorage, which passes the whole object.
   */
  public void removeStorage(MtpStorage storage)
  {
    native_remove_storage(storage.getStorageId());
  }

  public void run()
  {
    native_run();
    native_cleanup();
    this.mDatabase.callFinalize();
  }

  public void sendDevicePropertyChanged(int property)
  {
    native_send_device_property_changed(property);
  }

  public void sendObjectAdded(int handle)
  {
    native_send_object_added(handle);
  }

  public void sendObjectRemoved(int handle)
  {
    native_send_object_removed(handle);
  }

  public void start()
  {
    // Each call creates and starts a separate thread running run.
    Thread thread = new Thread(this, "LGMtpServer");
    thread.start();
  }
}
