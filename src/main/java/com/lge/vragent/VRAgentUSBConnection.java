package com.lge.vragent;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.util.Slog;

import libcore.io.IoUtils;
import libcore.io.Streams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Client for the "vrhid_ifc" local socket. All state is static, so every instance shares one
 * socket and stream pair.
 */
public class VRAgentUSBConnection {

    /**
     * Shared by all callers; transact is synchronized, so one exchange runs at a time.
     */
    private static InputStream mIn;
    private static OutputStream mOut;
    private static LocalSocket mSocket;
    private static final byte[] buf = new byte[1024];
    /**
     * This name must match the socket the device side listens on.
     */
    private static final String mSocketName = "vrhid_ifc";
    private static final String TAG = "VRAgentUSBConnection";
    private static final boolean LOCAL_DEBUG = true;
    /**
     * What a command gets when the daemon cannot be reached: shaped like the daemon's replies
     * (status at index 4), so callers read it as failed.
     */
    private static final String FAIL_REPLY = "ERR:-1";

    // ------------------------------------------------------------------------
    // Constructor
    // ------------------------------------------------------------------------
    public VRAgentUSBConnection() {
        connect();
    }
    @Override
    public void finalize() {
        disconnect();
    }

    /**
     * Writes the command and returns at once, with "1", or FAIL_REPLY if the daemon cannot be
     * reached.
     */
    public static synchronized String transactSendOnly(final String command) {
        if (!connect()) {
            Slog.e(TAG, "connection failed");
            return FAIL_REPLY;
        }
        if (!writeCommand(command)) {
            Slog.e(TAG, "write command failed? reconnect!");
            if (!connect() || !writeCommand(command)) {
                Slog.e(TAG, "send-only command failed: " + command);
                return FAIL_REPLY;
            }
        }
        return "1";
    }
    /**
     * Static method. VRAgentServiceImpl calls it through an instance, but any instance reaches the
     * same connection.
     */
    public static synchronized String transact(final String command) {
        if (!connect()) {
            Slog.e(TAG, "connection failed");
            return FAIL_REPLY;
        }
        if (!writeCommand(command)) {
            // The daemon may have restarted since the last command: one new connection, one retry.
            Slog.e(TAG, "write command failed? reconnect!");
            if (!connect() || !writeCommand(command)) {
                return FAIL_REPLY;
            }
        }
        if (LOCAL_DEBUG) {
            Slog.i(TAG, "send: '" + command + "'");
        }
        final int length = readReply();
        if (length > 0) {
            String s = new String(buf, 0, length);
            if (LOCAL_DEBUG) {
                Slog.i(TAG, "recv: '" + s + "'");
            }
            return s;
        }
        if (LOCAL_DEBUG) {
            Slog.i(TAG, "fail");
        }
        return FAIL_REPLY;
    }


    public static int execute(String command) {
        String res = transact(command);
        try {
            return Integer.parseInt(res.substring(res.indexOf(':') + 1));
        } catch (NumberFormatException ex) {
            return -1;
        }
    }

    private static boolean connect() {
        if (mSocket != null) {
            return true;
        }
        Slog.i(TAG, "connecting...");
        try {
            mSocket = new LocalSocket();
            LocalSocketAddress address = new LocalSocketAddress(mSocketName,
                    LocalSocketAddress.Namespace.RESERVED);
            mSocket.connect(address);
            mIn = mSocket.getInputStream();
            mOut = mSocket.getOutputStream();
        } catch (IOException ex) {
            Slog.e(TAG, "connect failed: " + ex);
            disconnect();
            return false;
        }
        return true;
    }

    public static synchronized void disconnect() {
        Slog.i(TAG, "disconnecting...");
        IoUtils.closeQuietly(mSocket);
        IoUtils.closeQuietly(mIn);
        IoUtils.closeQuietly(mOut);
        mSocket = null;
        mIn = null;
        mOut = null;
    }

    private static boolean readFully(final byte[] buffer, final int length) {
        try {
            Streams.readFully(mIn, buffer, 0, length);
        } catch (IOException ioe) {
            Slog.e(TAG, "read exception");
            disconnect();
            return false;
        }
        if (LOCAL_DEBUG) {
            Slog.i(TAG, "read " + length + " bytes");
        }
        return true;
    }

    /**
     * A reply is a two-byte little-endian length followed by that many bytes (1 to 1024); returns
     * the length read into buf, or -1.
     */
    private static int readReply() {
        if (!readFully(buf, 2)) {
            return -1;
        }
        final int length = (buf[0] & 0xff) | ((buf[1] & 0xff) << 8);
        if (length < 1 || length > buf.length) {
            Slog.e(TAG, "invalid reply length (" + length + ")");
            disconnect();
            return -1;
        }
        if (!readFully(buf, length)) {
            return -1;
        }
        return length;
    }

    /**
     * A command goes out framed as a reply comes back: two length bytes, then the text.
     */
    private static boolean writeCommand(String command) {
        final byte[] cmd = command.getBytes();
        final int length = cmd.length;
        if (length < 1 || length > 1024) {
            return false;
        }
        try {
            mOut.write(new byte[] { (byte) (length & 0xff), (byte) ((length >> 8) & 0xff) }, 0, 2);
            mOut.write(cmd, 0, length);
        } catch (IOException ex) {
            Slog.e(TAG, "write error");
            disconnect();
            return false;
        }
        return true;
    }
}
