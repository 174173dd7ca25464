/*
 * Stand-in for the phone platform's android.net.wifi.p2p.WifiP2pConfigEx, which Android 15 lacks: a P2P
 * connect config that also reads a deferred provision-discovery event,
 * "WFDS-PROV-DISC-DEFER <mac> config_method=<n> [pin=<digits>]", and keeps the PIN it carries.
 */
package android.net.wifi.p2p;

public class WifiP2pConfigEx extends WifiP2pConfig {
    public String pin;

    public WifiP2pConfigEx() {
    }

    public WifiP2pConfigEx(String supplicantEvent) {
        String[] tokens = supplicantEvent.split(" ");
        if (tokens.length > 1) {
            deviceAddress = tokens[1];
        }
        for (int i = 2; i < tokens.length; i++) {
            String[] nameValue = tokens[i].split("=", 2);
            if (nameValue.length != 2) continue;
            if (nameValue[0].equals("config_method")) {
                wps.setup = Integer.parseInt(nameValue[1]);
            } else if (nameValue[0].equals("pin")) {
                pin = nameValue[1];
                wps.pin = pin;
            }
        }
    }

    @Override
    public String toString() {
        return super.toString() + "\n pin: " + pin;
    }
}
