/*
 * Fake (test only) of AirDrive's transfer service (ITransferService of com.lge.remote.lgairdrive, another
 * process): keeps the registered callback and the devices it is given, and reports through the callback
 * what a transfer service reports: initialisation, transfer start and completion, termination.
 */
package com.lge.host;

import android.net.Uri;
import android.os.RemoteException;
import com.lge.remote.transfer.iface.ITransferCallback;
import com.lge.remote.transfer.iface.ITransferService;
import com.lge.remote.transfer.iface.RemoteDeviceInfo;
import java.util.ArrayList;
import java.util.List;

public class FakeTransferService extends ITransferService.Stub {
    public final List<RemoteDeviceInfo> devices = new ArrayList<>();
    private final int storageSize;
    private ITransferCallback callback;
    private int state;

    public FakeTransferService(int storageSize) {
        this.storageSize = storageSize;
    }

    @Override
    public void register(ITransferCallback cb) throws RemoteException {
        callback = cb;
        cb.onInitialized(0, storageSize);
    }

    @Override
    public void unregister(ITransferCallback cb) {
        callback = null;
    }

    @Override
    public boolean scan() throws RemoteException {
        callback.onDeviceAdded(0, devices);
        return true;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public List<RemoteDeviceInfo> getDevices() {
        return devices;
    }

    @Override
    public boolean startTransfer(String transferID, String deviceID, List<Uri> uriList) throws RemoteException {
        callback.onStart(transferID, 0);
        callback.onCompleted(transferID, 0);
        return true;
    }

    @Override
    public boolean startUpload(String transferID, String deviceID, List<Uri> uriList) throws RemoteException {
        return startTransfer(transferID, deviceID, uriList);
    }

    @Override
    public boolean stopTransfer(String transferID, String deviceID) {
        return true;
    }

    @Override
    public boolean cancel(String transferID, String deviceID, List<Uri> uriList) {
        return true;
    }

    @Override
    public boolean stopAll() {
        return true;
    }

    @Override
    public boolean terminate() throws RemoteException {
        callback.onTerminated(0);
        return true;
    }
}
