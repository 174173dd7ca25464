/*
 * Runs a Verizon Wi-Fi login end to end on loopback. The HTTP portal answers every path with a
 * WISPr redirect whose LoginURL points at the HTTPS login server. That server records each posted
 * form and replies with response code 50. The test points the aggregation service's lastUrl at the
 * portal, broadcasts a connected Wi-Fi state, and waits for the toast. It then checks that exactly
 * one form arrived, carrying the device type, calling-station id, user name and SHA-1 password.
 * Both servers and the swapped default TLS socket factory are set up and torn down around each
 * test.
 */
package com.lge.wifi.impl.aggregation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.ServiceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

// The hotspot's captive portal (HTTP) and its login server (HTTPS, certificate for 127.0.0.1) run on loopback.
@RunWith(RobolectricTestRunner.class)
public class VZWAggregationTest {
    /**
     * Server threads append to this list while the test thread reads it, so it needs a thread-safe
     * list.
     */
    private final List<String> logins = new CopyOnWriteArrayList<>();
    private HttpServer portal;
    private HttpsServer login;
    private SSLSocketFactory platformSockets;

    /**
     * Sends status 200 with the exact byte length, then closes the exchange so the client sees the
     * end of the body.
     */
    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    @Before
    public void startServers() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        // The wispr.p12 store serves both as the server's key and as the trust anchors, so clients
        // built from this context trust the login server's certificate.
        try (InputStream in = getClass().getResourceAsStream("wispr.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

        // Port 0 takes a free ephemeral port; the real port is read back through getAddress.
        login = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        login.setHttpsConfigurator(new HttpsConfigurator(tls));
        login.createContext("/login", exchange -> {
            // Stores the raw URL-encoded form body so the test can check its fields afterwards.
            logins.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer(exchange, "<AuthenticationReply><ResponseCode>50</ResponseCode></AuthenticationReply>");
        });
        login.start();
        portal = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The login server must already be started so its port can be put into the redirect.
        portal.createContext("/", exchange -> answer(exchange, "<WISPAccessGatewayParam><Redirect><LoginURL>https://127.0.0.1:"
                + login.getAddress().getPort() + "/login</LoginURL></Redirect></WISPAccessGatewayParam>"));
        portal.start();
        // Saves the platform default so stopServers can restore it and later tests are not left
        // with this context.
        platformSockets = HttpsURLConnection.getDefaultSSLSocketFactory();
        // HttpsURLConnection instances created by the code under test after this point use this
        // context and so accept the loopback certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    @After
    public void stopServers() {
        HttpsURLConnection.setDefaultSSLSocketFactory(platformSockets);
        portal.stop(0);
        login.stop(0);
    }

    @Test
    public void logsInWhenVerizonWifiConnects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The line number and MEID are the inputs the expected user name and password are built
        // from below.
        shadowOf(phone).setLine1Number("5551234567");
        shadowOf(phone).setMeid("A0000012345678");
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connection = ShadowWifiInfo.newInstance();
        shadowOf(connection).setSSID("VerizonWiFi");
        // This MAC, with its colons removed, is expected as the calling-station-id 001122334455.
        shadowOf(connection).setMacAddress("00:11:22:33:44:55");
        shadowOf(wifi).setConnectionInfo(connection);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Settings.Global.putInt(app.getContentResolver(), "wi_fi_notifications", 1);

        // Clearing both statics makes startService register a fresh service rather than reuse one
        // from an earlier test.
        ReflectionHelpers.setStaticField(WiFiAggregationManager.class, "mWiFiAggregationManager", null);
        ReflectionHelpers.setStaticField(WiFiAggregationManager.class, "mWiFiAggregationService", null);
        WifiAggregation aggregation = new WifiAggregation();
        aggregation.startService(app);
        aggregation.processingAggregation();
        Object service = ServiceManager.getService("wifiAggregationService");
        // Sets lastUrl on the service's mVZWAggregation so the login flow starts at the loopback
        // portal.
        ReflectionHelpers.setField(ReflectionHelpers.getField(service, "mVZWAggregation"), "lastUrl",
                "http://127.0.0.1:" + portal.getAddress().getPort() + "/");

        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, connected)
                .putExtra(WifiManager.EXTRA_WIFI_INFO, connection));
        // Polls for up to 20 s, idling the main looper every 10 ms so work posted back from other
        // threads can run.
        long end = System.currentTimeMillis() + 20000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("VerizonWiFi connected", ShadowToast.getTextOfLatestToast());
        // Keeps idling for 2 s after the toast, so a second login attempt would land in logins and
        // fail the size check.
        for (long settle = System.currentTimeMillis() + 2000; System.currentTimeMillis() < settle; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, logins.size());
        String form = logins.get(0);
        assertTrue(form, form.startsWith("device-type=3&"));
        // The user name is URL-encoded: %3C and %3E are the angle brackets and %40 is the @ sign.
        assertTrue(form, form.contains("&calling-station-id=001122334455&UserName=%3CUSERNAME_PREFIX%3E5551234567%40auth.carrier.example&"));
        // The expected password is the SHA-1 of the current date in MMddyyyy form, followed by the
        // line number and the lowercased MEID.
        byte[] hash = MessageDigest.getInstance("SHA1").digest((new SimpleDateFormat("MMddyyyy").format(new Date())
                + "5551234567a0000012345678").getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            // Each byte becomes two lowercase hex digits, giving 40 characters that must end the
            // form.
            hex.append(String.format("%02x", b));
        }
        assertTrue(form, form.endsWith("&Password=" + hex));
    }
}
