/*
 * Binds the update operations to the fotajni native library, which is loaded once when the class
 * initializes. It also holds the single progress callback shared by every caller. SetCallback and
 * RemoveCallback set or clear that callback, and Progress relays each value to it.
 */
package com.lge.fota;

/**
 * Interface for native library using JNI.
 */
class Native {
    /** Log Tag */
    private static final String LOG_TAG = "Native.java";
    
    private static DmcFotaNativeInterface m_FotaInterface;
    
    /**
     * Load the fotajni native library.
     */
    static {
        // Runs before any native method can be called; if the library cannot be loaded, class
        // initialization fails.
        System.loadLibrary("fotajni");
    }
    
    static void SetCallback(DmcFotaNativeInterface FotaInterface)
    {
        m_FotaInterface = FotaInterface;
    }
    
    static void RemoveCallback()
    {
        m_FotaInterface = null;
    }
    
    static int Progress(int iProgress)
    {
        // Values that arrive while no callback is set are dropped; the result is 0 either way.
        if(m_FotaInterface != null)
        {
            m_FotaInterface.Progress(iProgress);
        }
        
        return 0;
    }
    
    static native int ValidatePackage();
    static native int PrepareUpdate(String FullFilename);
    static native int DoUpdate(int iLanguage, int iOption);
    
    static native int ClearUsd();
    static native int GetResult(int dmode);
    static native int GetUsd(int dmode, int ddecode);
    
    static native int DumpImage(int option, int mode);
    
    static native int DoAutotest(int option, int mode);
    
    static native String UpdateAgentV();
    
    static native int ToDoBeforeResume();
    
   
}
