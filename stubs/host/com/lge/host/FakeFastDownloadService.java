/*
 * Fake (test only) of the system server's "fast_download" service: keeps the link addresses, the
 * sessions started and stopped, the registered callbacks, usage and failed URLs it is told, and answers
 * the bandwidth and connection figures that a test sets in place of the network's measures.
 */
package com.lge.host;

import android.net.LinkAddress;
import com.lge.net.IFDCallback;
import com.lge.net.IFastDownloadManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FakeFastDownloadService extends IFastDownloadManager.Stub {
    public double wifiBandwidth;
    public double mobileBandwidth;
    public boolean wifiConnected;
    public boolean mobileConnected;
    public final List<String> failedUrls = new ArrayList<>();
    public final List<IFDCallback> callbacks = new ArrayList<>();
    private final Map<Integer, LinkAddress> addresses = new HashMap<>();
    private final Set<Integer> sessions = new HashSet<>();
    private final Map<String, Integer> usage = new HashMap<>();
    private double accumulatedWifi;
    private double accumulatedMobile;

    @Override
    public int getFDSEnabled(long contentlength, String mimetype) {
        return sessions.isEmpty() ? 0 : 1;
    }

    @Override
    public boolean getMobileConnectionStatus() {
        return mobileConnected;
    }

    @Override
    public boolean getWifiConnectionStatus() {
        return wifiConnected;
    }

    @Override
    public double getWifiBandwidth() {
        accumulatedWifi += wifiBandwidth;
        return wifiBandwidth;
    }

    @Override
    public double getMobileBandwidth() {
        accumulatedMobile += mobileBandwidth;
        return mobileBandwidth;
    }

    @Override
    public double getAccumulatedWifiBandwidth() {
        return accumulatedWifi;
    }

    @Override
    public double getAccumulatedMobileBandwidth() {
        return accumulatedMobile;
    }

    private byte[] address(int type) {
        LinkAddress link = addresses.get(type);
        return link == null ? null : link.getAddress().getAddress();
    }

    @Override
    public byte[] getWifiLocalAddress() {
        return address(1);
    }

    @Override
    public byte[] getMobileLocalAddress() {
        return address(0);
    }

    @Override
    public long getFDSUsageList(int pdpRidMask, int startIndex, int endIndex) {
        return usage.size();
    }

    @Override
    public boolean getFDSLogEnabled() {
        return false;
    }

    @Override
    public double[] getAverageBandwidthCache() {
        return new double[] {wifiBandwidth, mobileBandwidth};
    }

    @Override
    public double[] getPeakBandwidthCache() {
        return new double[] {wifiBandwidth, mobileBandwidth};
    }

    @Override
    public void updateFDSUsage(int rid, String packageName, boolean includeMobileTraffic) {
        usage.merge(packageName, 1, Integer::sum);
    }

    @Override
    public void setLocalAddress(int networkType, LinkAddress addr) {
        addresses.put(networkType, addr);
    }

    @Override
    public boolean startFDS(int pid) {
        return sessions.add(pid);
    }

    @Override
    public boolean stopFDS(int pid) {
        return sessions.remove(pid);
    }

    @Override
    public boolean registerFDCallback(IFDCallback cb) {
        return callbacks.add(cb);
    }

    @Override
    public boolean unregisterFDCallback(IFDCallback cb) {
        return callbacks.remove(cb);
    }

    @Override
    public boolean isMaxBandwidthForOneSession() {
        return sessions.size() == 1;
    }

    @Override
    public void addFailedUrlHistory(String url) {
        failedUrls.add(url);
    }
}
