/*
 * Wraps a native video-summary library behind one lazily created instance whose native methods
 * take encoding settings, accept YUV frames with a frame count, limit and battery status, and fill
 * an array with output timestamps.
 */
package com.lg.visualsearch;

public class JniVideoSummary {
    private JniVideoSummary() {
    }
    static {
        // Runs once at class initialization, so the native methods can be bound before getInstance
        // or any native call runs.
        System.loadLibrary("JniVideoSummary");
    }

    private static JniVideoSummary uniqueInstance;
    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static JniVideoSummary getInstance() {
        if (uniqueInstance==null) {
            uniqueInstance=new JniVideoSummary();
        }
        return uniqueInstance;
    }
    
    // filepath, width, height, framerate, encodercodec, framecount, keyframeinterval
    public native int Init(String filepath, int width, int height, int framerate, int encodercodec, int framecount, int keyframeinterval);
    public native int ProcessFrame(byte[] yuvbuffer, int framecount, int maxframes, int batteryStatus);
    public native int GetOutputVideoTimeStamp(int[] arr_timestamps);
    public native int Release();    
}
