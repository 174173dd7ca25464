package android.net.wifi;

/**
 * State of the PPPoE session over Wi-Fi (PPPOEServiceExtension.getPPPOEInfo).
 */
public class PPPOEInfo {
    public enum Status {
        OFFLINE,
        CONNECTING,
        ONLINE
    }

    public Status status = Status.OFFLINE;

    /** Seconds since the session came online; 0 while not online. */
    public long online_time;
}
