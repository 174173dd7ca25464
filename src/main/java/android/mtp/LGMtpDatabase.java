package android.mtp;

/**
 * The database side of an LGMtpServer session: it holds the server it answers for, and lets go of
 * it once the server's thread has finished.
 */
public class LGMtpDatabase {
    private LGMtpServer mServer;

    public void setServer(LGMtpServer server) {
        mServer = server;
    }

    /**
     * Called by the server's thread after the session and the native side are done.
     */
    public void callFinalize() {
        mServer = null;
    }
}
