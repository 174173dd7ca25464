/*
 * Tests a pushed ROAP trigger from start to end: an object session is fed the trigger, the engine
 * asks a rights issuer over HTTP for the rights, and a broadcast reports the result. A local
 * HttpServer acts as the rights issuer. It records each request body and answers with a rights
 * response for cid:clip@ri, using an HTTP status that each test can set. pushTrigger creates the
 * matching content, runs the session, waits for the request and the result broadcast, and returns
 * that broadcast so each test can check the outcome and the rights that were stored.
 */
package com.lge.lgdrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrmObjectSessionTest {
    private static final ComponentName DOWNLOADS = new ComponentName("com.android.providers.downloads", "com.android.providers.downloads.DrmReceiver");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private HttpServer server;
    /**
     * The queue hands each request from the server thread to the test thread, and poll waits on it
     * with a timeout.
     */
    private final BlockingQueue<String> requests = new ArrayBlockingQueue<>(4);
    /**
     * This status is read on each request, so the second test can set 404 before the trigger is
     * sent.
     */
    private int status = 200;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Drm.ACCESS_LGDRM_PERM);
        // Port 0 lets the system pick a free port on loopback. The trigger URL reads the chosen
        // port back later.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ro", exchange -> {
            // The recorded Content-Type header and body let the test check which message type the
            // engine sent and which content ID it asked for.
            requests.add(exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = ("<roap:roResponse xmlns:roap=\"urn:oma:bac:dldrm:roap-1.0\" status=\"Success\"><protectedRO><roap:ro>"
                    + DrmFiles.rights("cid:clip@ri", -1) + "</roap:ro></protectedRO></roap:roResponse>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", Drm.MIME_ORU);
            // The same rights body is sent even when the status is an error, so only the status
            // decides whether the engine accepts it.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** A pushed ROAP trigger: the download client asks the rights issuer and the engine keeps the answer. */
    private Intent pushTrigger() throws Exception {
        File clip = DrmFiles.content(tmp.getRoot(), "clip.dcf", "video/mp4", "cid:clip@ri", "frames");
        // The content file exists before the trigger arrives, and the result broadcast names it by
        // path.
        assertEquals(Drm.CONTENT_TYPE_SD, DrmManager.isDRM(clip.getPath()));
        byte[] trigger = ("<roap:roapTrigger xmlns:roap=\"urn:oma:bac:dldrm:roap-1.0\"><roRequest><riURL>http://127.0.0.1:"
                + server.getAddress().getPort() + "/ro</riURL><roID>ro-1</roID><contentID>cid:clip@ri</contentID></roRequest></roap:roapTrigger>")
                .getBytes(StandardCharsets.UTF_8);

        DrmObjectSession session = DrmManager.createObjectSession(Drm.APP_DLD_WAPPUSH, app);
        assertEquals(0, session.processInit(Drm.MIME_ORT, null, 0));
        assertEquals(0, session.processUpdate(trigger, trigger.length));
        // The trigger leaves the session waiting, because the rights come back only after the
        // network exchange.
        assertEquals(Drm.PROC_STATUS_WAIT, session.processStatus());
        assertEquals(Drm.PROC_RESULT_SUCCESS, session.processEnd(Drm.PROC_RESP_AGREE, DOWNLOADS));

        // The request is sent on another thread, so the test waits up to 10 seconds for it.
        String request = requests.poll(10, TimeUnit.SECONDS);
        assertTrue(request, request.startsWith(Drm.MIME_ORU + " <roap:roRequest") && request.contains("<contentID>cid:clip@ri</contentID>"));
        // The result broadcast also arrives asynchronously. The loop checks the sent broadcasts
        // every 20 ms for up to 10 seconds and returns the first update-result intent it finds.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            for (Intent intent : shadowOf(app).getBroadcastIntents()) {
                if (Drm.ACTION_DRM_UPDATE_WAIT_RESULT.equals(intent.getAction())) {
                    assertEquals(clip.getPath(), intent.getStringExtra(Drm.EXTRA_FILE_NAME));
                    assertEquals(Drm.WAIT_TYPE_ROAP, intent.getIntExtra(Drm.EXTRA_WAIT_TYPE, -1));
                    return intent;
                }
            }
        }
        throw new AssertionError("no result");
    }

    @Test
    public void roapTriggerFetchesRightsFromTheRightsIssuer() throws Exception {
        Intent result = pushTrigger();

        assertEquals(Drm.WAIT_RESULT_SUCCESS, result.getIntExtra(Drm.EXTRA_WAIT_RESULT, -1));
        // The first broadcast is a media-scanner request, sent before the update result.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app).getBroadcastIntents().get(0).getAction());
        DrmContentSession session = DrmManager.createContentSession(new File(tmp.getRoot(), "clip.dcf").getPath(), app);
        assertEquals(Drm.RIGHT_STATE_VALID, session.judgeRight(Drm.PERMISSION_PLAY, false));
    }

    @Test
    public void rightsIssuerErrorIsReportedAsConnectionError() throws Exception {
        status = 404;

        Intent result = pushTrigger();

        // An HTTP 404 from the rights issuer is reported as a connection error, and no rights are
        // stored.
        assertEquals(Drm.WAIT_RESULT_CONNERR, result.getIntExtra(Drm.EXTRA_WAIT_RESULT, -1));
        DrmContentSession session = DrmManager.createContentSession(new File(tmp.getRoot(), "clip.dcf").getPath(), app);
        assertEquals(Drm.RIGHT_STATE_INVALID, session.judgeRight(Drm.PERMISSION_PLAY, false));
    }
}
