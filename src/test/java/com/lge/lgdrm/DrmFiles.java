package com.lge.lgdrm;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

/** Contents and rights objects as a rights issuer serves them. */
final class DrmFiles {
    static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);

    private DrmFiles() {
    }

    /** An encrypted OMA DCF of the given plain data. */
    static File content(File dir, String name, String mime, String cid, String plain) throws Exception {
        File file = new File(dir, name);
        byte[] data = LgDrmEngine.encrypt(KEY, plain.getBytes(StandardCharsets.UTF_8));
        Files.write(file.toPath(), LgDrmEngine.writeDcf(mime, cid,
                "Encryption-Method: AES128CBC;padding=RFC2630\r\nRights-Issuer: http://127.0.0.1/ri\r\n", data));
        return file;
    }

    /** A rights object giving the content's key and a play permission, with a count when count >= 0. */
    static String rights(String cid, int count) {
        String constraint = count < 0 ? "" : "<o-ex:constraint><o-dd:count>" + count + "</o-dd:count></o-ex:constraint>";
        return "<o-ex:rights xmlns:o-ex=\"http://odrl.net/1.1/ODRL-EX\" xmlns:o-dd=\"http://odrl.net/1.1/ODRL-DD\""
                + " xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#/\"><o-ex:agreement><o-ex:asset><o-ex:context><o-dd:uid>"
                + cid + "</o-dd:uid></o-ex:context><ds:KeyInfo><ds:KeyValue>" + Base64.getEncoder().encodeToString(KEY)
                + "</ds:KeyValue></ds:KeyInfo></o-ex:asset><o-ex:permission><o-dd:play>" + constraint
                + "</o-dd:play></o-ex:permission></o-ex:agreement></o-ex:rights>";
    }

    /** Hands a rights object to the engine as the browser does after downloading it. */
    static void install(Context context, String rights) {
        DrmObjectSession session = DrmManager.createObjectSession(Drm.APP_DLD_BROWSER, context);
        byte[] bytes = rights.getBytes(StandardCharsets.UTF_8);
        assertEquals(0, session.processInit(Drm.MIME_DR, null, 0));
        assertEquals(0, session.processUpdate(bytes, bytes.length));
        assertEquals(Drm.PROC_STATUS_SUCCESS, session.processStatus());
        assertEquals(Drm.PROC_RESULT_RECV_RO, session.processEnd(Drm.PROC_RESP_AGREE, null));
    }
}
