/*
 * Watches a directory for file modifications, tells a state machine when the named DHCP leases
 * file changes, and looks up a peer's IP address by MAC in the dnsmasq leases file. onEvent
 * filters MODIFY events by file name and posts WFDS_DHCP_FILE_MODIFIED. The receiver can then call
 * getPeerIpAddress, which reads the whole leases file, takes the first line containing the MAC and
 * parses its third field. Events arrive only between startObserving and stopObserving.
 */
package com.lge.wfds;

import android.os.FileObserver;
import android.util.Log;

import com.android.internal.util.StateMachine;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.Normalizer;
import java.util.ArrayList;

public class DhcpFileObserver extends FileObserver {
    private final static String TAG = "DhcpFileObserver";
    private StateMachine mWfdsStateMachine;
    private String mDhcpFilePath;
    private String mDhcpFileName;

    public DhcpFileObserver(StateMachine smTarget, String path, String name) {
        // Only MODIFY events are requested, so creating, deleting or moving the file never reaches
        // onEvent.
        super(path, FileObserver.MODIFY);

        Log.d(TAG, "DhcpFileObserver Created - path : " + path + ", name : " + name);

        mWfdsStateMachine = smTarget;
        mDhcpFilePath = path;
        mDhcpFileName = name;
    }

    public void onEvent(int event, String path) {
        if (path == null) {
            Log.e(TAG, "Received the event, but path is null");
            return;
        }
        Log.d(TAG, "onEvent - Event : " + event);

        if ((event & FileObserver.MODIFY) != 0) {
            Log.d(TAG, "Received the event [" + mDhcpFilePath + path + " is modified]");

            // FileObserver gives path relative to the watched directory, so it is compared with
            // the bare file name, and changes to other files in that directory are ignored.
            if (path.equals(mDhcpFileName)) {
                // Notify the state machine that the DHCP leases file changed
                mWfdsStateMachine.sendMessage(WfdsService.WFDS_DHCP_FILE_MODIFIED);
            }
        }
    }

    public void startObserving() {
        startWatching();
        Log.d(TAG, "DhcpFileObserver startObserving");
    }

    public void stopObserving() {
        stopWatching();
        Log.d(TAG, "DhcpFileObserver stopObserving");
    }

    public InetAddress getPeerIpAddress(String macAddress) {        
        InetAddress inetAddress = null;
        String peerDhcpInfo = getPeerDhcpInfo(macAddress);

        if (peerDhcpInfo == null) {
            Log.e(TAG, "DhcpFileObserver peerDhcpInfo is null");
        } else {
            Log.d(TAG, "peerDhcpInfo : " + peerDhcpInfo);
            String[] element = peerDhcpInfo.split(" ");

            if (element.length >= 4) {
                Log.d(TAG, "Peer device Address: MAC (" + macAddress + "), IP (" + element[2] + ")");
                try {
                    // For a literal address getByName only parses it; a malformed value raises
                    // UnknownHostException and null is returned.
                    inetAddress = InetAddress.getByName(element[2]);
                } catch (UnknownHostException e) {
                    Log.d(TAG, "Exception: " + e);
                }
            } else {
                Log.d(TAG, "getPeerIpAddress : END element.length = " + element.length);
            }
        }

        return inetAddress;
    }

    private String getPeerDhcpInfo(String macAddress) {
        FileReader fr = null;
        BufferedReader br = null;
        ArrayList<String> fileReadLines = new ArrayList<String>();

        try {
            Log.d(TAG, "Peer device Address: MAC (" + macAddress + ")");
            // The file is read from this fixed path, not from the directory and name given to the
            // constructor.
            fr = new FileReader("/data/misc/dhcp/dnsmasq.leases");
            br = new BufferedReader(fr);

            String readLine;
            while ((readLine = br.readLine()) != null) {                
                Log.d(TAG, "readLine : " + Normalizer.normalize(readLine, Normalizer.Form.NFKC));
                fileReadLines.add(readLine);
            }            
            closeFileBufferReader(fr, br);

            for (int index = 0; index < fileReadLines.size(); index++) {
                // Only the MAC is lower-cased, so a match needs the file to hold lower-case MACs;
                // it is a substring test and the first match wins. A null macAddress throws here
                // and ends up returning null.
                if (fileReadLines.get(index).indexOf(macAddress.toLowerCase()) > -1) {
                    return fileReadLines.get(index);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "IOException: " + e);
        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException: " + e);
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e);
        } finally {
            // This also runs after the close above; closing an already closed reader has no
            // effect, and it covers exceptions thrown mid-read.
            closeFileBufferReader(fr, br);
        }
        return null;
    }

    private void closeFileBufferReader(FileReader fr, BufferedReader br) {
        try {
            if (br != null) {
                br.close();
            }
            if (fr != null) {
                fr.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "getPeerDhcpInfo close: " + e);
        }
    }
}
