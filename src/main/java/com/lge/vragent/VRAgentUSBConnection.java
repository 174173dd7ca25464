package com.lge.vragent;

import android.net.LocalSocket;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Client for the "vrhid_ifc" local socket. All state is static, so every instance shares one
 * socket and stream pair.
 */
public class VRAgentUSBConnection {

    /**
     * Shared by all callers. Concurrent transact calls use the same streams without any locking
     * here.
     */
    private static InputStream mIn;
    private static OutputStream mOut;
    private static LocalSocket mSocket;
    private static final byte[] buf = null;
    /**
     * This name must match the socket the device side listens on.
     */
    private static final String mSocketName = "vrhid_ifc";
    private static final String TAG = "VRAgentUSBConnection";
    private static final boolean LOCAL_DEBUG = true;

    // ------------------------------------------------------------------------
    // Constructor
    // ------------------------------------------------------------------------
    public VRAgentUSBConnection() {
        throw new Error("Unresolved compilation problems: \n"
                + "\tThe import android.util.Slog cannot be resolved\n"
                + "\tThe import libcore cannot be resolved\n"
                + "\tThe import libcore cannot be resolved\n"
                + "\tSlog cannot be resolved\n"
                + "\tSlog cannot be resolved\n"
                + "\tSlog cannot be resolved\n"
                + "\tSlog cannot be resolved\n"
                + "\tSlog cannot be resolved\n"
                + "\tSlog cannot be resolved\n"
                + "\tSlog cannot be resolved\n"
                + "\tSlog cannot be resolved\n"
                + "\tSlog cannot be resolved\n"
                + "\tSlog cannot be resolved\n"
                + "\tSlog cannot be resolved\n"
                + "\tIoUtils cannot be resolved\n"
                + "\tIoUtils cannot be resolved\n"
                + "\tIoUtils cannot be resolved\n"
                + "\tStreams cannot be resolved\n"
                + "\tSlog cannot be resolved\n"
                + "\tSlog cannot be resolved\n"
                + "\tSlog cannot be resolved\n"
                + "\tSlog cannot be resolved\n"
                + "");
    }
    @Override
    public void finalize() {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static String transactSendOnly(final String command) {
        throw new Error("Unresolved compilation problems: \n"
                + "\tSlog cannot be resolved\n"
                + "\tSlog cannot be resolved\n"
                + "\tSlog cannot be resolved\n"
                + "");
    }
    /**
     * Static method. VRAgentServiceImpl calls it through an instance, but any instance reaches the
     * same connection.
     */
    public static String transact(final String command) {
        throw new Error("Unresolved compilation problems: \n"
                + "\tSlog cannot be resolved\n"
                + "\tSlog cannot be resolved\n"
                + "\tSlog cannot be resolved\n"
                + "\tSlog cannot be resolved\n"
                + "\tSlog cannot be resolved\n"
                + "");
    }


    public static int execute(String command) {
        throw new Error("Unresolved compilation problem: \n");
    }

    private static boolean connect() {
        throw new Error("Unresolved compilation problems: \n"
                + "\tSlog cannot be resolved\n"
                + "\tSlog cannot be resolved\n"
                + "");
    }

    public static void disconnect() {
        throw new Error("Unresolved compilation problems: \n"
                + "\tSlog cannot be resolved\n"
                + "\tIoUtils cannot be resolved\n"
                + "\tIoUtils cannot be resolved\n"
                + "\tIoUtils cannot be resolved\n"
                + "");
    }

    private static boolean readFully(final byte[] buffer, final int length) {
        throw new Error("Unresolved compilation problems: \n"
                + "\tStreams cannot be resolved\n"
                + "\tSlog cannot be resolved\n"
                + "\tSlog cannot be resolved\n"
                + "");
    }

    private static int readReply() {
        throw new Error("Unresolved compilation problem: \n"
                + "\tSlog cannot be resolved\n"
                + "");
    }

    private static boolean writeCommand(String command) {
        throw new Error("Unresolved compilation problem: \n"
                + "\tSlog cannot be resolved\n"
                + "");
    }
}
