/*
 * Exposes a native stream, identified by a long handle, as a java.io.InputStream. The handle is
 * the only shared state: 0 means the stream was never opened or has been released, and reads,
 * skip, available and close all check it first and throw IOException when it is 0. Close, reset
 * and a failed native read release the handle and set it to 0. Single-byte and whole-array reads
 * go through the three-argument read. Mark and reset are not supported.
 */
package com.lge.lgdrm;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public final class DrmStream extends InputStream {
    /**
     * Handle passed to every native call; 0 means not opened or already released.
     */
    private long nativeHandle;
    private static final String TAG = "DrmStream";

    private byte[] oneByte = new byte[1];
    protected String filename;

    private DrmStream() {

    }

    protected DrmStream(String path, long handle)
    {
        // A zero handle leaves nativeHandle at 0 and filename null, so later reads, skip,
        // available and close throw IOException.
        if (handle == 0L) {
            Log.e(TAG, "DrmStream() : Invalid native handle");
        } else {
            this.filename = path;
            nativeHandle = handle;
        }
    }

    /* Following methods are override methods of InputStream */
    @Override
    public int available() throws IOException {
        if (nativeHandle == 0L) {
            throw new IOException("File was not opened properly");
        }

        return nativeAvailable(nativeHandle);
    }

    @Override
    public void close() throws IOException {
        if (nativeHandle == 0L) {
            throw new IOException("File was not opened properly");
        }

        nativeClose(nativeHandle);

        // Zeroing after the native close makes a second close throw instead of passing a released
        // handle to native code.
        nativeHandle = 0L;
    }

    @Override
    public synchronized void mark(int readlimit) {
        // Not implemented
    }

    @Override
    public boolean markSupported() {
       return false;
    }

    @Override
    public int read() throws IOException {
        if (nativeHandle == 0L) {
            throw new IOException("File was not opened properly");
        }

        int read = read(oneByte, 0, 1);
        // cast it to byte and interpret as a 0-255 int
        return read != -1 ? oneByte[0] & 0xFF : -1;
    }

    @Override
    public int read(byte[] userBuf) throws IOException {
        if (nativeHandle == 0L) {
            throw new IOException("File was not opened properly");
        }
        return read(userBuf, 0, userBuf.length);
    }

    @Override
    public int read(byte[] userBuf, int offset, int length) throws IOException {
        if (nativeHandle == 0L) {
            throw new IOException("File was not opened properly");
        }

        if (userBuf == null) {
            throw new NullPointerException("parameter b is NULL");
        }

        // The OR is negative when either value is negative; writing the bound as a subtraction
        // avoids int overflow of offset plus length, e.g. offset 2 and length 9 on a 10-byte
        // buffer fails because 9 > 8.
        if ((offset | length) < 0 || length > userBuf.length - offset) {
            throw new ArrayIndexOutOfBoundsException();
        }

        int count = nativeRead(nativeHandle, userBuf, offset, length);
        if (count == 0) {
            // if native returned 0 bytes, call it EOF
            count = -1;
        } else if (count < 0) {
            // native had a fatal error; release the handle
            nativeClose(nativeHandle);
            nativeHandle = 0L;
            throw new IOException();
        }
        return count;
    }

    @Override
    public synchronized void reset() throws IOException {
        // This exception will be always thrown.
        if (nativeHandle != 0L) {
            nativeClose(nativeHandle);
            nativeHandle =  0L;
        }
        throw new IOException();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        if (nativeHandle == 0L) {
            throw new IOException("File was not opened properly");
        }
        // Zero or negative counts return 0 without a native call; otherwise the native skip result
        // is returned unchanged.
        return byteCount > 0 ? nativeSkip(nativeHandle, byteCount) : 0;
    }

    public String getPath() {
        return filename;
    }

    /* native methods */
    private native void nativeClose(long stream);
    private native int nativeRead(long stream, byte[] b, int offset, int length);
    private native long nativeSkip(long stream, long value);
    private native int nativeAvailable(long stream);
}
