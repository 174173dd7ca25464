/*
 * Stand-in for the phone platform's android.net.wifi.p2p.WifiP2pProvDiscEventEx, which Android 15 lacks:
 * a provision-discovery event line "<EVENT> <mac> [<pin> | go | join]" with the peer, the PIN shown
 * and whether the peer becomes group owner or joins a group.
 */
package android.net.wifi.p2p;

public class WifiP2pProvDiscEventEx extends WifiP2pProvDiscEvent {
    public boolean go;
    public boolean join;

    public WifiP2pProvDiscEventEx(String string) {
        String[] tokens = string.split(" ");
        device = new WifiP2pDevice();
        if (tokens.length > 1) {
            device.deviceAddress = tokens[1];
        }
        if (tokens.length > 2) {
            go = tokens[2].equals("go");
            join = tokens[2].equals("join");
            if (tokens[0].endsWith("SHOW-PIN")) {
                pin = tokens[2];
            }
        }
    }
}
