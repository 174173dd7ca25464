package com.lge.lgdrm;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends the engine's next request over HTTP and feeds the response to the object session:
 * processInit with the response's MIME type, processUpdate for each chunk, processStatus and
 * processEnd. While processEnd answers PROC_RESULT_WAIT_NEXT_REQ, the engine has set a further
 * request on the same session, and it is sent in turn. A failed request destroys the session with
 * the request error (Drm.PROC_REQERR_xxx).
 */
final class DrmDldClient extends Thread {
    private static final String TAG = "DrmDldClient";

    private final DrmObjectSession session;
    private DrmDldRequest request;

    DrmDldClient(DrmObjectSession session, DrmDldRequest request, Context context) {
        super(TAG);
        this.session = session;
        this.request = request;
    }

    @Override
    public void run() {
        while (request != null) {
            int result = send(request);
            request = (result == Drm.PROC_RESULT_WAIT_NEXT_REQ) ? session.getNextRequest() : null;
        }
    }

    private int send(DrmDldRequest request) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.url).openConnection();
            if (request.httpMethod == DrmDldRequest.HTTP_METHOD_POST) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", Drm.MIME_ORU);
                OutputStream out = conn.getOutputStream();
                if (request.data != null) {
                    out.write(request.data);
                }
                out.close();
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "send() : HTTP " + conn.getResponseCode() + " from " + request.url);
                session.destroySession(Drm.PROC_REQERR_HTTP_404);
                return Drm.PROC_RESULT_ERROR;
            }
            String mime = conn.getContentType();
            if (mime != null && mime.indexOf(';') >= 0) {
                mime = mime.substring(0, mime.indexOf(';')).trim();
            }
            if (session.processInit(mime, null, 0) != 0) {
                session.destroySession(Drm.PROC_REQERR_INTERNAL);
                return Drm.PROC_RESULT_ERROR;
            }
            InputStream in = conn.getInputStream();
            byte[] buffer = new byte[4096];
            int read;
            int result = 0;
            while (result == 0 && (read = in.read(buffer)) > 0) {
                result = session.processUpdate(buffer, 0, read);
            }
            in.close();
            int status = (result == 0) ? session.processStatus() : Drm.PROC_STATUS_ERROR;
            return session.processEnd(status == Drm.PROC_STATUS_ERROR ? Drm.PROC_RESP_CANCEL : Drm.PROC_RESP_AGREE, null);
        } catch (IOException e) {
            Log.e(TAG, "send() : " + request.url + " : " + e);
            session.destroySession(Drm.PROC_REQERR_CONNECT);
            return Drm.PROC_RESULT_ERROR;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
