/*
 * Keeps hotspot firewall rules as lines of iptables shell commands in one fixed file. initIptables
 * truncates the file to a flush line and a masquerade line, and the set methods append rule lines
 * after them. getTypeList reads the file back and turns each rule line into an iptable record by
 * the position of its tokens. Appends report failure through the static sAppendOk, which each
 * append resets, so callers must read it right after appendIptable returns. Calling initIptables
 * discards every rule appended earlier.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class iptables {
    private static final String TAG = "iptables";

    static final String IPTABLES_FILENAME = "/data/misc/wifi/iptables.conf";
    /**
     * Toggled by iptableTest to decide whether that run appends test rules.
     */
    public static boolean flag = false;
    private static boolean sAppendOk = true;

    public static void initIptables() {
        Log.v(TAG, "initIptables() START");
        RandomAccessFile file = null;
        try {
            // Mode "rws" makes each write reach storage synchronously; the file is created if it
            // does not exist and the pointer starts at offset 0.
            file = new RandomAccessFile(IPTABLES_FILENAME, "rws");
            if (file != null) {
                file.write(new String("iptables -F\n").getBytes());
                file.write(new String(
                        "iptables -t nat -A POSTROUTING -o rmnet0 -j MASQUERADE\n").getBytes());
                // Cutting the length at the pointer drops any bytes left from older, longer
                // content, so the file holds exactly these two lines.
                file.setLength(file.getFilePointer());
            }
        } catch (IOException ie) {
            ie.printStackTrace();
            Log.v(TAG, "initIptables() get exception.");
        } finally {
            try {
                if (file != null) {
                    file.close();
                }
            } catch (Exception e) {
            }
        }
        Log.v(TAG, "initIptables() END");
    }

    private static void appendIptable(String line) {
        Log.v(TAG, "appendIptable(line=" + line + ") START");
        // Reset on every call, so a failure from an earlier append does not leak into this one's
        // result.
        sAppendOk = true;
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(IPTABLES_FILENAME, "rws");
            if (file != null) {
                // Moves to the end first; otherwise the write would overwrite the file from offset
                // 0.
                file.seek(file.length());
                file.write(line.getBytes());
            }
        } catch (IOException er) {
            sAppendOk = false;
            er.printStackTrace();
            Log.v(TAG, "appendIptable() get exception.");
        } finally {
            try {
                if (file != null) {
                    file.close();
                }
            } catch (Exception ie) {
            }
        }
        Log.v(TAG, "appendIptable() END");
    }

    public static boolean setPortFiltering(int start, int end, int portType) {
        Log.v(TAG, "setPortFiltering(start=" + start + ",end=" + end + ",portType=" + portType
                + ") START");
        String prot;
        // A portType of 1 selects udp and any other value selects tcp; for example, (10, 20, 1)
        // writes "iptables -A INPUT -p udp -m udp --dport 10:20 -j DROP".
        if (1 == portType) {
            prot = "udp";
        } else {
            prot = "tcp";
        }
        // CnvItem relies on this exact layout: token 4 is the protocol and token 8 is "start:end".
        String line = "iptables -A INPUT -p " + prot + " -m " + prot + " --dport " + start + ":"
                + end + " -j DROP\n";
        appendIptable(line);
        Log.v(TAG, "setPortFiltering() END");
        return sAppendOk;
    }

    public static boolean setPortforwarding(int port, String ip) {
        Log.v(TAG, "setPortforwarding(port=" + port + ",addr=" + ip + ") START");
        // Two lines are written for the same port, one tcp and one udp; split on spaces, token 8
        // is the protocol, token 10 the port and token 14 "ip:port", matching what CnvItem reads.
        String line = "iptables -A PREROUTING -t nat -i rmnet0 -p tcp --dport " + port
                + " -j DNAT --to " + ip + ":" + port + "\n";
        appendIptable(line);
        // Captured now because the second append resets sAppendOk; the method returns true only if
        // both lines were written.
        boolean ok = sAppendOk;
        line = "iptables -A PREROUTING -t nat -i rmnet0 -p udp --dport " + port + " -j DNAT --to "
                + ip + ":" + port + "\n";
        appendIptable(line);
        Log.v(TAG, "setPortforwarding() END");
        return ok && sAppendOk;
    }

    private static iptable CnvItem(String line) {
        iptable ret = null;

        // Null or empty input yields null, which getTypeList skips.
        if (line == null || line.length() < 1) {
            Log.v(TAG, "CnvItem() line is not ok");
            return ret;
        }
        // Parsing is purely positional, by single spaces, so a line written in another spacing or
        // order would read the wrong tokens.
        String[] strTokens = line.split(" ");
        // /> iptables -A INPUT -p tcp -dport 1234
        // /strTokens[0]="iptables"
        // /strTokens[1]="-A"
        // /strTokens[2]="INPUT"
        if (strTokens.length < 2) {
            Log.v(TAG, "CnvItem() line token is not ok");
        } else if (strTokens[1].startsWith("-A")) {// is item
            if (strTokens[2].startsWith("INPUT")) {// is port filtering
                ret = new iptable();
                ret.itype = iptable.DType.FILTERING;
                // Any protocol token that does not start with "tcp" is treated as UDP.
                if (strTokens[4].startsWith("tcp"))
                    ret.protocol = iptable.PType.TCP;
                else
                    ret.protocol = iptable.PType.UDP;
                // For example, "10:20" gives port_start 10 and port_end 20.
                String[] strPort = strTokens[8].split(":");
                ret.port_start = Integer.parseInt(strPort[0]);
                ret.port_end = Integer.parseInt(strPort[1]);
            } else if (strTokens[2].startsWith("PREROUTING")) {// is port
            // forwarding
                ret = new iptable();
                ret.itype = iptable.DType.FORWARDING;
                if (strTokens[8].startsWith("tcp"))
                    ret.protocol = iptable.PType.TCP;
                else
                    ret.protocol = iptable.PType.UDP;
                // A forwarding rule covers a single port, so start and end are the same value.
                ret.port_start = Integer.parseInt(strTokens[10]);
                ret.port_end = Integer.parseInt(strTokens[10]);
                // From "ip:port" only the part before the colon is kept as the target IP.
                String[] sip_port = strTokens[14].split(":");
                ret.ip = sip_port[0];
            }
        } else {
            // Lines such as "iptables -F" or the masquerade line have "-F" or "-t" as token 1, so
            // they produce no record.
            Log.v(TAG, "CnvItem() is not item");
        }
        return ret;
    }

    public static ArrayList<iptable> getTypeList(iptable.DType type) {
        ArrayList<iptable> arrRet = new ArrayList<iptable>();

        iptable node = null;
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(IPTABLES_FILENAME, "r");
            try {
                String str = null;
                // RandomAccessFile.readLine reads single bytes as characters and strips the line
                // terminator, so the port tokens parse without a trailing newline.
                while ((str = file.readLine()) != null) {
                    if (str.length() > 0) {
                        node = CnvItem(str);
                        if (node == null)
                            continue;
                        // Only records of the requested kind are kept, in file order.
                        if (type == node.itype) {
                            arrRet.add(node);
                        }
                    }
                }
            } catch (IOException er) {
                // A read error keeps the records parsed so far; a failure to open the file yields
                // an empty list.
                er.printStackTrace();
            }
            file.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.v(TAG, "getTypeList() error");
        }

        return arrRet;
    }

    public static ArrayList<iptable> getPortFilteringList() {
        return getTypeList(iptable.DType.FILTERING);
    }

    public static ArrayList<iptable> getPortforwardingList() {
        return getTypeList(iptable.DType.FORWARDING);
    }

    public static void iptableTest() {
        // Resets the file on every run, so any rules written earlier are lost.
        initIptables();
        ArrayList<iptable> arr = null;
        // Because flag alternates, every other run appends rules: then the forwarding list holds 4
        // entries (tcp and udp for ports 50 and 60) and the filtering list 2; on the other runs
        // both lists are empty.
        flag = !flag;
        if (flag) {
            // test setPortFiltering
            setPortFiltering(10, 20, 1);
            setPortFiltering(30, 40, 2);
            // test setPortforwarding
            setPortforwarding(50, "192.168.0.100");
            setPortforwarding(60, "192.168.0.100");
        }

        // test getPortforwarding()
        arr = getPortforwardingList();
        Log.v("SAM", "Test getPortforwardingList() num=" + arr.size());

        // test getPortFiltering()
        arr = getPortFilteringList();
        Log.v("SAM", "Test getPortFilteringList() num=" + arr.size());

    }
}
