package android.net.wifi;

/**
 * Settings of a PPPoE session over Wi-Fi (PPPOEServiceExtension): the interface, the account and
 * the link parameters handed to the PPPoE daemon.
 */
public class PPPOEConfig {
    public String interf;
    public String username;
    public String password;
    public int lcp_echo_interval;
    public int lcp_echo_failure;
    public int mtu;
    public int mru;
    public int timeout;
    public int MSS;

    /**
     * Takes the account and puts the link parameters back to their defaults; the interface stays.
     */
    public void setDefaultPPPOEConfig(String username, String password) {
        this.username = username;
        this.password = password;
        lcp_echo_interval = 30;
        lcp_echo_failure = 4;
        mtu = 1492;
        mru = 1492;
        timeout = 30;
        MSS = 1452;
    }
}
