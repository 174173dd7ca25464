/*
 * Host piece (test only): stands in for the VR headset's USB-HID daemon behind the reserved local socket
 * "vrhid_ifc". Commands and replies are framed as two little-endian length bytes and then the text. The
 * headset keeps its brightness, display mode and facts and answers "Set Brightness n" and "Set Mode n" with
 * "1", "Get ModelName|Swversion|SerialNumber" with "RET:1=<value>", "GoToDload" with "1" (unknown: "0",
 * "RET:0"). While no headset is attached, connecting (or writing on an old connection) fails.
 */
package com.lge.host;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LocalSocket.class)
public class ShadowVrHidSocket {
    public static final String SOCKET_NAME = "vrhid_ifc";

    /** The headset's state as its daemon keeps it. */
    public static class Headset {
        public int brightness;
        public int mode;
        public boolean download;
        public String modelName = "R100";
        public String swVersion = "R10010a";
        public String serialNumber = "000000000001";
    }

    /** The attached headset; null while none is attached (tests attach and detach it). */
    public static Headset headset;

    private final ArrayDeque<Byte> replies = new ArrayDeque<>();
    private final ByteArrayOutputStream request = new ByteArrayOutputStream();

    @Implementation
    protected void connect(LocalSocketAddress endpoint) throws IOException {
        if (!SOCKET_NAME.equals(endpoint.getName()) || headset == null) {
            throw new IOException("Connection refused");
        }
    }

    @Implementation
    protected OutputStream getOutputStream() {
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                if (headset == null) {
                    throw new IOException("Broken pipe");
                }
                request.write(b);
                byte[] bytes = request.toByteArray();
                if (bytes.length >= 2) {
                    int length = (bytes[0] & 0xff) | ((bytes[1] & 0xff) << 8);
                    if (bytes.length == 2 + length) {
                        request.reset();
                        reply(answer(new String(bytes, 2, length)));
                    }
                }
            }
        };
    }

    @Implementation
    protected InputStream getInputStream() {
        return new InputStream() {
            @Override
            public int read() {
                Byte b = replies.poll();
                return b == null ? -1 : (b & 0xff);
            }
        };
    }

    @Implementation
    protected void close() {
    }

    private static String answer(String command) {
        String[] words = command.split(" ");
        if (command.startsWith("Set Brightness ")) {
            headset.brightness = Integer.parseInt(words[2]);
            return "1";
        } else if (command.startsWith("Set Mode ")) {
            headset.mode = Integer.parseInt(words[2]);
            return "1";
        } else if (command.equals("GoToDload")) {
            headset.download = true;
            return "1";
        } else if (command.equals("Get ModelName")) {
            return "RET:1=" + headset.modelName;
        } else if (command.equals("Get Swversion")) {
            return "RET:1=" + headset.swVersion;
        } else if (command.equals("Get SerialNumber")) {
            return "RET:1=" + headset.serialNumber;
        }
        return command.startsWith("Get ") ? "RET:0" : "0";
    }

    private void reply(String text) {
        byte[] bytes = text.getBytes();
        replies.add((byte) (bytes.length & 0xff));
        replies.add((byte) ((bytes.length >> 8) & 0xff));
        for (byte b : bytes) {
            replies.add(b);
        }
    }
}
