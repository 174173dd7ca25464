/*
 * Stand-in (test only) for the native DRM engine behind com.lge.lgdrm (lgdrm_jni). It keeps plain state:
 * rights by content ID (permissions, counts, content key) as rights objects install them, open streams,
 * object-session processes, pending ROAP requests, certificates and file-lock sessions. Contents are OMA
 * DCF v1 files (version 1, content type, content URI, headers, data); data encrypted with
 * "Encryption-Method: AES128CBC" is IV + AES-128-CBC with the rights' key. Rights objects are OMA REL
 * rights (uid, KeyValue, play/display/execute/print with an optional count); a ROAP trigger (riURL,
 * roID, contentID) makes a next request, a ROAP RO response (status "Success") carries the rights.
 * The caller check is the ACCESS_LGDRM permission. The shadows below map each class's natives to it.
 */
package com.lge.lgdrm;

import android.content.pm.PackageManager;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class LgDrmEngine {
    private static final String AES = "AES128CBC";

    /** A rights object: count per permission bit, -1 for no count constraint. */
    static final class Rights {
        final Map<Integer, Integer> counts = new HashMap<>();
        byte[] key;
    }

    static final class Dcf {
        String mime;
        String cid;
        final Map<String, String> headers = new HashMap<>();
        byte[] data;
    }

    private static final class Process {
        int type;
        int session;
        String filename;
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    }

    private static final class FileJob {
        String src;
        String dst;
        String mime;
        int mediaType;
        boolean aborted;
    }

    private static final Map<String, Rights> sRights = new HashMap<>();
    private static final Map<String, String> sFiles = new HashMap<>();
    private static final Map<Long, ByteArrayInputStream> sStreams = new HashMap<>();
    private static final Map<Long, Process> sProcesses = new HashMap<>();
    private static final Map<Integer, String> sRoapReceivers = new HashMap<>();
    private static final Map<Integer, String> sRoapCids = new HashMap<>();
    private static final Set<String> sDecryptionInfo = new HashSet<>();
    private static final Set<String> sLockedCids = new HashSet<>();
    private static final Map<Long, FileJob> sFileJobs = new HashMap<>();
    private static final X509Certificate[] sCerts = new X509Certificate[4];
    private static byte[] sDevicePrivateKey;
    private static int sCertIndex;
    private static String sUserInfo;
    private static long sNextHandle = 1;
    private static long sDrmTimeOffset;

    private LgDrmEngine() {
    }

    public static synchronized void reset() {
        sRights.clear();
        sFiles.clear();
        sStreams.clear();
        sProcesses.clear();
        sRoapReceivers.clear();
        sRoapCids.clear();
        sDecryptionInfo.clear();
        sLockedCids.clear();
        sFileJobs.clear();
        java.util.Arrays.fill(sCerts, null);
        sDevicePrivateKey = null;
        sCertIndex = 0;
        sUserInfo = null;
        sDrmTimeOffset = 0;
    }

    static boolean authCaller() {
        return RuntimeEnvironment.getApplication().checkCallingOrSelfPermission(Drm.ACCESS_LGDRM_PERM)
                == PackageManager.PERMISSION_GRANTED;
    }

    // ---- DCF v1 ----

    /** Writes an OMA DCF v1 file's bytes. */
    public static byte[] writeDcf(String mime, String cid, String headers, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] m = mime.getBytes(StandardCharsets.US_ASCII);
        byte[] c = cid.getBytes(StandardCharsets.US_ASCII);
        byte[] h = headers.getBytes(StandardCharsets.US_ASCII);
        out.write(1);
        out.write(m.length);
        out.write(c.length);
        out.write(m, 0, m.length);
        out.write(c, 0, c.length);
        writeUintvar(out, h.length);
        writeUintvar(out, data.length);
        out.write(h, 0, h.length);
        out.write(data, 0, data.length);
        return out.toByteArray();
    }

    /** Encrypts content for a DCF: a random IV, then AES-128-CBC with PKCS#5 padding. */
    public static byte[] encrypt(byte[] key, byte[] plain) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(iv);
        out.write(cipher.doFinal(plain));
        return out.toByteArray();
    }

    private static void writeUintvar(ByteArrayOutputStream out, int value) {
        int shift = 28;
        while (shift > 0 && (value >>> shift) == 0) {
            shift -= 7;
        }
        for (; shift > 0; shift -= 7) {
            out.write(0x80 | ((value >>> shift) & 0x7f));
        }
        out.write(value & 0x7f);
    }

    static Dcf readDcf(byte[] b) {
        try {
            if (b.length < 3 || b[0] != 1) {
                return null;
            }
            Dcf dcf = new Dcf();
            int pos = 3;
            dcf.mime = new String(b, pos, b[1] & 0xff, StandardCharsets.US_ASCII);
            pos += b[1] & 0xff;
            dcf.cid = new String(b, pos, b[2] & 0xff, StandardCharsets.US_ASCII);
            pos += b[2] & 0xff;
            int[] at = {pos};
            int headersLength = readUintvar(b, at);
            int dataLength = readUintvar(b, at);
            if (at[0] + headersLength + dataLength != b.length || !dcf.mime.contains("/")) {
                return null;
            }
            for (String line : new String(b, at[0], headersLength, StandardCharsets.US_ASCII).split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    dcf.headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
            dcf.data = java.util.Arrays.copyOfRange(b, at[0] + headersLength, b.length);
            return dcf;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int readUintvar(byte[] b, int[] at) {
        int value = 0;
        int octet;
        do {
            octet = b[at[0]++] & 0xff;
            value = (value << 7) | (octet & 0x7f);
        } while ((octet & 0x80) != 0);
        return value;
    }

    static synchronized Dcf readDcf(String filename) {
        if (filename == null || !new File(filename).isFile()) {
            return null;
        }
        try {
            Dcf dcf = readDcf(Files.readAllBytes(new File(filename).toPath()));
            if (dcf != null) {
                sFiles.put(dcf.cid, filename);
            }
            return dcf;
        } catch (IOException e) {
            return null;
        }
    }

    static int isDRM(String filename) {
        return readDcf(filename) != null ? Drm.CONTENT_TYPE_SD : Drm.CONTENT_TYPE_NOTDRM;
    }

    static int mediaType(String mime) {
        if (mime.startsWith("image/")) {
            return Drm.MEDIA_TYPE_IMAGE;
        } else if (mime.startsWith("audio/")) {
            return Drm.MEDIA_TYPE_AUDIO;
        } else if (mime.startsWith("video/")) {
            return Drm.MEDIA_TYPE_VIDEO;
        }
        return Drm.MEDIA_TYPE_UNKNOWN;
    }

    static int basicInfo(DrmContent content, String filename, int index) {
        Dcf dcf = readDcf(filename);
        if (dcf == null || index != 0) {
            return -1;
        }
        ReflectionHelpers.callInstanceMethod(DrmContent.class, content, "setBasicInfo",
                ClassParameter.from(int.class, index), ClassParameter.from(int.class, Drm.CONTENT_TYPE_SD),
                ClassParameter.from(String.class, dcf.mime),
                ClassParameter.from(String.class, MimeTypeMap.getSingleton().getExtensionFromMimeType(dcf.mime)),
                ClassParameter.from(int.class, mediaType(dcf.mime)));
        return 0;
    }

    static String contentInfo(int type, String filename) {
        Dcf dcf = readDcf(filename);
        if (dcf == null) {
            return null;
        } else if (type == Drm.CONTENT_INFO_CID) {
            return dcf.cid;
        } else if (type == Drm.CONTENT_INFO_RI_URL) {
            return dcf.headers.get("Rights-Issuer");
        }
        return null;
    }

    // ---- rights ----

    private static Element parse(byte[] xml) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml)).getDocumentElement();
        } catch (Exception e) {
            return null;
        }
    }

    private static String localName(Element e) {
        String name = e.getTagName();
        return name.substring(name.indexOf(':') + 1);
    }

    private static String text(Element root, String name) {
        NodeList all = root.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) {
            if (localName((Element) all.item(i)).equals(name)) {
                return all.item(i).getTextContent().trim();
            }
        }
        return null;
    }

    private static final String[] PERMISSIONS = {"play", "display", "execute", "print"};

    /** Installs the rights that a rights object (or a ROAP response holding one) carries. */
    static synchronized boolean installRights(Element root) {
        String cid = text(root, "uid");
        if (cid == null) {
            return false;
        }
        Rights rights = new Rights();
        String key = text(root, "KeyValue");
        rights.key = key != null ? Base64.getDecoder().decode(key) : null;
        NodeList all = root.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) {
            Element e = (Element) all.item(i);
            int bit = java.util.Arrays.asList(PERMISSIONS).indexOf(localName(e));
            if (bit >= 0) {
                String count = text(e, "count");
                // OMA REL also defines datetime and interval constraints, but this stub reads only
                // count. A permission that carries just those other constraints is stored as -1,
                // meaning no count limit, so it never expires here.
                rights.counts.put(1 << bit, count != null ? Integer.parseInt(count) : -1);
            }
        }
        sRights.put(cid, rights);
        return true;
    }

    static synchronized int judge(String filename, int permission) {
        Dcf dcf = readDcf(filename);
        if (dcf == null) {
            return Drm.RIGHT_STATE_FAILURE;
        }
        Rights rights = sRights.get(dcf.cid);
        Integer count = rights != null ? rights.counts.get(permission) : null;
        if (count == null) {
            return Drm.RIGHT_STATE_INVALID;
        }
        return count == 0 ? Drm.RIGHT_STATE_EXPIRED : Drm.RIGHT_STATE_VALID;
    }

    static synchronized int consume(String filename, int permission) {
        if (judge(filename, permission) != Drm.RIGHT_STATE_VALID) {
            return -1;
        }
        Map<Integer, Integer> counts = sRights.get(readDcf(filename).cid).counts;
        if (counts.get(permission) > 0) {
            counts.put(permission, counts.get(permission) - 1);
        }
        return 0;
    }

    /** Ringtone (2), wallpaper (3) and TV-out (4) settings need rights without a count. */
    static synchronized int settingsAvailable(String filename, int action) {
        Dcf dcf = readDcf(filename);
        Rights rights = dcf != null ? sRights.get(dcf.cid) : null;
        Integer count = rights != null ? rights.counts.get(action == 3 ? Drm.PERMISSION_DISPLAY : Drm.PERMISSION_PLAY) : null;
        return (count != null && count == -1) ? 0 : -1;
    }

    static synchronized int rightInfo(DrmRight right, String filename, int permission) {
        Dcf dcf = readDcf(filename);
        Rights rights = dcf != null ? sRights.get(dcf.cid) : null;
        Integer count = rights != null ? rights.counts.get(permission) : null;
        if (count == null) {
            return -1;
        }
        String left = count == -1 ? null : String.valueOf(count);
        ReflectionHelpers.callInstanceMethod(DrmRight.class, right, "setRightInfo",
                ClassParameter.from(boolean.class, count == -1), ClassParameter.from(boolean.class, false),
                ClassParameter.from(String.class, left), ClassParameter.from(String.class, null),
                ClassParameter.from(String.class, left), ClassParameter.from(String.class, null),
                ClassParameter.from(String.class, null), ClassParameter.from(String.class, null),
                ClassParameter.from(String.class, null), ClassParameter.from(String.class, null),
                ClassParameter.from(String.class, null), ClassParameter.from(String.class, null));
        return 0;
    }

    /** Decrypts a content with its rights' key, or with none when the file is not encrypted. */
    static synchronized byte[] decrypt(Dcf dcf) {
        if (dcf == null) {
            return null;
        }
        String method = dcf.headers.get("Encryption-Method");
        if (method == null || !method.startsWith(AES)) {
            return dcf.data;
        }
        Rights rights = sRights.get(dcf.cid);
        if (rights == null || rights.key == null || !hasCountLeft(rights)) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(rights.key, "AES"),
                    new IvParameterSpec(dcf.data, 0, 16));
            return cipher.doFinal(dcf.data, 16, dcf.data.length - 16);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean hasCountLeft(Rights rights) {
        for (int count : rights.counts.values()) {
            if (count != 0) {
                return true;
            }
        }
        return false;
    }

    static synchronized long open(String filename, byte[] decInfo) {
        byte[] plain = decrypt(readDcf(filename));
        if (plain == null) {
            return 0;
        }
        long handle = sNextHandle++;
        sStreams.put(handle, new ByteArrayInputStream(plain));
        return handle;
    }

    // ---- object sessions ----

    static synchronized long[] processInit(int session, String mime, String filename) {
        int type;
        if (Drm.MIME_DR.equals(mime) || Drm.MIME_ORO.equals(mime)) {
            type = 1;
        } else if (Drm.MIME_ORU.equals(mime) && sRoapReceivers.containsKey(session)) {
            // a ROAP response is taken only on the session that sent its request
            type = 1;
        } else if (Drm.MIME_ORT.equals(mime)) {
            type = 2;
        } else if ((Drm.MIME_ODF.equals(mime) || Drm.MIME_DCF.equals(mime)) && filename != null) {
            type = 3;
        } else {
            return null;
        }
        Process process = new Process();
        process.type = type;
        process.session = session;
        process.filename = filename;
        long handle = sNextHandle++;
        sProcesses.put(handle, process);
        return new long[] {handle, type};
    }

    static synchronized int processUpdate(long handle, byte[] src, int offset, int length) {
        Process process = sProcesses.get(handle);
        if (process == null) {
            return -1;
        }
        process.buffer.write(src, offset, length);
        return 0;
    }

    static synchronized int processStatus(long handle) {
        Process process = sProcesses.get(handle);
        byte[] data = process != null ? process.buffer.toByteArray() : new byte[0];
        if (process == null) {
            return Drm.PROC_STATUS_ERROR;
        } else if (process.type == 3) {
            return readDcf(data) != null ? Drm.PROC_STATUS_SUCCESS : Drm.PROC_STATUS_ERROR;
        }
        Element root = parse(data);
        if (root == null) {
            return Drm.PROC_STATUS_ERROR;
        } else if (process.type == 2) {
            return text(root, "riURL") != null ? Drm.PROC_STATUS_WAIT : Drm.PROC_STATUS_ERROR;
        }
        return text(root, "uid") != null || root.hasAttribute("status") ? Drm.PROC_STATUS_SUCCESS : Drm.PROC_STATUS_ERROR;
    }

    static int processEnd(DrmObjectSession owner, long handle, int response, String receiver) {
        Process process;
        synchronized (LgDrmEngine.class) {
            process = sProcesses.remove(handle);
        }
        if (process == null) {
            return Drm.PROC_RESULT_ERROR;
        } else if (response == Drm.PROC_RESP_CANCEL) {
            return Drm.PROC_RESULT_SUCCESS;
        }
        byte[] data = process.buffer.toByteArray();
        Element root = process.type == 3 ? null : parse(data);
        if (process.type == 3) {
            try {
                Files.write(new File(process.filename).toPath(), data);
            } catch (IOException e) {
                callOn(owner, "setFailInfo", Drm.PROC_FAIL_OUT_OF_STORAGE, e.toString(), null);
                return Drm.PROC_RESULT_ERROR;
            }
            ReflectionHelpers.callInstanceMethod(DrmObjectSession.class, owner, "setStoredFilename",
                    ClassParameter.from(String.class, process.filename));
            return Drm.PROC_RESULT_SUCCESS;
        } else if (process.type == 2) {
            int session;
            synchronized (LgDrmEngine.class) {
                session = (int) sNextHandle++;
                sRoapReceivers.put(session, receiver == null ? "" : receiver);
                sRoapCids.put(session, text(root, "contentID"));
            }
            // An OMA ROAP roRequest also carries the device and RI IDs, a nonce, the time and a
            // signature. This stub sends only roID and contentID and does not check the trigger's
            // own signature.
            String request = "<roap:roRequest xmlns:roap=\"urn:oma:bac:dldrm:roap-1.0\"><roInfo><roID>"
                    + text(root, "roID") + "</roID><contentID>" + text(root, "contentID") + "</contentID></roInfo></roap:roRequest>";
            ReflectionHelpers.callInstanceMethod(DrmObjectSession.class, owner, "setNextRequest",
                    ClassParameter.from(int.class, session), ClassParameter.from(int.class, 1),
                    ClassParameter.from(int.class, DrmDldRequest.HTTP_METHOD_POST),
                    ClassParameter.from(String.class, text(root, "riURL")),
                    ClassParameter.from(byte[].class, request.getBytes(StandardCharsets.UTF_8)));
            return Drm.PROC_RESULT_WAIT_NEXT_REQ;
        }
        String status = root.getAttribute("status");
        String roapReceiver;
        String cid;
        synchronized (LgDrmEngine.class) {
            roapReceiver = sRoapReceivers.remove(process.session);
            cid = sRoapCids.remove(process.session);
        }
        // The ROAP response is read as plain REL. Unlike an OMA DRM 2 agent, this stub checks no
        // RI signature and unwraps no key: KeyValue is used directly as the base64 content key.
        if (roapReceiver != null && !status.equals("Success") || !installRights(root)) {
            callOn(owner, "setFailInfo", Drm.PROC_FAIL_ROAP, status, null);
            postResult(owner, roapReceiver, cid, Drm.WAIT_RESULT_ERROR);
            return Drm.PROC_RESULT_ERROR;
        }
        postResult(owner, roapReceiver, cid, Drm.WAIT_RESULT_SUCCESS);
        return Drm.PROC_RESULT_RECV_RO;
    }

    private static void callOn(DrmObjectSession owner, String method, int code, String message, String url) {
        ReflectionHelpers.callInstanceMethod(DrmObjectSession.class, owner, method,
                ClassParameter.from(int.class, code), ClassParameter.from(String.class, message),
                ClassParameter.from(String.class, url));
    }

    /** Tells the receiver named when the ROAP trigger was processed the result for the content's file. */
    private static void postResult(DrmObjectSession owner, String receiver, String cid, int result) {
        String filename;
        synchronized (LgDrmEngine.class) {
            filename = cid != null ? sFiles.get(cid) : null;
        }
        if (receiver != null && !receiver.isEmpty() && filename != null) {
            ReflectionHelpers.callInstanceMethod(DrmObjectSession.class, owner, "postWaitResult",
                    ClassParameter.from(String.class, receiver), ClassParameter.from(int.class, result),
                    ClassParameter.from(int.class, Drm.WAIT_TYPE_ROAP), ClassParameter.from(String.class, filename));
        }
    }

    static void destroySession(DrmObjectSession owner, int session) {
        String receiver;
        String cid;
        synchronized (LgDrmEngine.class) {
            receiver = sRoapReceivers.remove(session);
            cid = sRoapCids.remove(session);
        }
        postResult(owner, receiver, cid, Drm.WAIT_RESULT_CONNERR);
    }

    // ---- certificates ----

    static synchronized int writeCertificate(int type, byte[] buf) {
        if (type == Drm.CERT_WRITE_DEVPKEY) {
            sDevicePrivateKey = buf.clone();
            return Drm.ERR_SUCCESS;
        }
        try {
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(buf));
            if (cert.equals(sCerts[type - 1])) {
                return Drm.ERR_CERT_ALREADY_EXIST;
            }
            sCerts[type - 1] = cert;
            return Drm.ERR_SUCCESS;
        } catch (Exception e) {
            return Drm.ERR_FAILURE;
        }
    }

    /** Root signs itself and the device CA, the device CA signs the device certificate. */
    static synchronized int manageCertificate(int cmd, int what) {
        switch (cmd) {
            case Drm.CERT_MGR_VERIFY:
                if (sCerts[0] == null || sCerts[1] == null || sCerts[2] == null) {
                    return Drm.ERR_FAILURE;
                }
                try {
                    sCerts[0].verify(sCerts[0].getPublicKey());
                    sCerts[1].verify(sCerts[0].getPublicKey());
                    sCerts[2].verify(sCerts[1].getPublicKey());
                    return Drm.ERR_SUCCESS;
                } catch (Exception e) {
                    return Drm.ERR_CERT_VERIFY;
                }
            case Drm.CERT_MGR_RESET:
                java.util.Arrays.fill(sCerts, null);
                sDevicePrivateKey = null;
                return Drm.ERR_SUCCESS;
            case Drm.CERT_MGR_SET_INDEX:
                sCertIndex = what;
                return Drm.ERR_SUCCESS;
            case Drm.CERT_MGR_GET_INDEX:
                return sCertIndex;
            default:
                return Drm.ERR_FAILURE;
        }
    }

    /** Of the device certificate: its issuer's name, or its key type. */
    static synchronized String certificateInformation(int type) {
        X509Certificate dev = sCerts[Drm.CERT_WRITE_DEV - 1];
        if (dev == null) {
            return null;
        }
        return type == Drm.CERT_INFO_ISSUER_NAME ? dev.getIssuerX500Principal().getName() : dev.getPublicKey().getAlgorithm();
    }

    // ---- file lock ----

    static synchronized int fileLockAllowed(String src, int mediaType) {
        return new File(src).isFile() && readDcf(src) == null ? 0 : -1;
    }

    static synchronized int fileUnlockAllowed(String src) {
        Dcf dcf = readDcf(src);
        return dcf != null && sLockedCids.contains(dcf.cid) ? 0 : -1;
    }

    static synchronized long openFileJob(String src, String dst, String mime, int mediaType) {
        FileJob job = new FileJob();
        job.src = src;
        job.dst = dst;
        job.mime = mime;
        job.mediaType = mediaType;
        long id = sNextHandle++;
        sFileJobs.put(id, job);
        return id;
    }

    /** Locks the source to a DCF under a new key, kept with rights of no count for this device only. */
    static synchronized int fileLock(long id) {
        FileJob job = sFileJobs.get(id);
        if (job == null || job.aborted) {
            return -1;
        }
        try {
            byte[] key = new byte[16];
            new SecureRandom().nextBytes(key);
            String cid = "cid:lock-" + id + "-" + System.nanoTime() + "@localhost";
            byte[] data = encrypt(key, Files.readAllBytes(new File(job.src).toPath()));
            Files.write(new File(job.dst).toPath(), writeDcf(job.mime, cid, "Encryption-Method: " + AES + "\r\n", data));
            Rights rights = new Rights();
            rights.key = key;
            rights.counts.put(job.mediaType == Drm.MEDIA_TYPE_IMAGE ? Drm.PERMISSION_DISPLAY : Drm.PERMISSION_PLAY, -1);
            sRights.put(cid, rights);
            sLockedCids.add(cid);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    static synchronized int fileUnlock(long id) {
        FileJob job = sFileJobs.get(id);
        Dcf dcf = job != null && !job.aborted ? readDcf(job.src) : null;
        byte[] plain = dcf != null && sLockedCids.contains(dcf.cid) ? decrypt(dcf) : null;
        if (plain == null) {
            return -1;
        }
        try {
            Files.write(new File(job.dst).toPath(), plain);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    static synchronized int abortFileJob(long id) {
        FileJob job = sFileJobs.get(id);
        if (job == null) {
            return -1;
        }
        job.aborted = true;
        return 0;
    }

    static synchronized int closeFileJob(long id) {
        return sFileJobs.remove(id) != null ? 0 : -1;
    }

    // ---- the natives of each class ----

    @Implements(value = DrmManager.class, isInAndroidSdk = false)
    public static class ShadowDrmManager {
        @Implementation
        protected static boolean nativeAuthCaller() {
            return authCaller();
        }

        @Implementation
        protected static int nativeIsDRM(String filename) {
            return isDRM(filename);
        }

        @Implementation
        protected static int[] nativeGetSupportedAgent() {
            return new int[] {Drm.AGENT_OMA_V1};
        }

        @Implementation
        protected static int nativeGetObjectDrmType(byte[] data) {
            return readDcf(data) != null ? Drm.CONTENT_TYPE_SD : Drm.CONTENT_TYPE_NOTDRM;
        }

        @Implementation
        protected static String nativeGetObjectMediaMimeType(byte[] buf) {
            Dcf dcf = readDcf(buf);
            return dcf != null ? dcf.mime : null;
        }

        /** Of a DCF: its content's MIME type, or its Content-Name header. */
        @Implementation
        protected static String nativeGetObjectInfo(int type, byte[] buf) {
            Dcf dcf = readDcf(buf);
            return dcf == null ? null : type == Drm.OBJINOF_MIME ? dcf.mime : dcf.headers.get("Content-Name");
        }

        @Implementation
        protected static boolean nativeIsSupportedExtension(int agentType, String extension) {
            return agentType == Drm.AGENT_OMA_V1 || agentType == Drm.AGENT_OMA_V2
                    ? extension.equals(".dcf") || extension.equals(".dm") : false;
        }
    }

    @Implements(value = DrmContentSession.class, isInAndroidSdk = false)
    public static class ShadowDrmContentSession {
        @Implementation
        protected static boolean nativeAuthCaller() {
            return authCaller();
        }

        @Implementation
        protected static int nativeIsDRM(String filename) {
            return isDRM(filename);
        }

        @Implementation
        protected static int nativeGetContentBasicInfo(DrmContent content, String filename, int index) {
            return basicInfo(content, filename, index);
        }

        @Implementation
        protected int nativeJudgeRight(String filename, int index, int previewFlag, int permType) {
            return judge(filename, permType);
        }

        @Implementation
        protected int nativeConsumeRight(String filename, int index, int previewFlag, int permType, long start, long duration) {
            return consume(filename, permType);
        }

        @Implementation
        protected int nativeGetRightInfo(DrmRight right, String filename, int index, int previewFlag, int permType) {
            return rightInfo(right, filename, permType);
        }

        @Implementation
        protected int nativeIsSettingsAvailable(String filename, int index, int action) {
            return settingsAvailable(filename, action);
        }

        /** Decryption info set for a file lets the media framework play it; it needs a valid play right. */
        @Implementation
        protected int nativeSetDecryptionInfo(boolean reset, int agentType, String filename, int index, int previewFlag) {
            synchronized (LgDrmEngine.class) {
                if (reset) {
                    sDecryptionInfo.remove(filename);
                    return 0;
                } else if (judge(filename, Drm.PERMISSION_PLAY) != Drm.RIGHT_STATE_VALID
                        && judge(filename, Drm.PERMISSION_DISPLAY) != Drm.RIGHT_STATE_VALID) {
                    return -1;
                }
                sDecryptionInfo.add(filename);
                return 0;
            }
        }

        /** DRM time is this machine's clock moved by the offset that setDrmTime last gave. */
        @Implementation
        protected long nativeGetDrmTime() {
            synchronized (LgDrmEngine.class) {
                return System.currentTimeMillis() + sDrmTimeOffset;
            }
        }

        @Implementation
        protected static int nativeSetDrmTime(int agentType, long time) {
            synchronized (LgDrmEngine.class) {
                sDrmTimeOffset = time - System.currentTimeMillis();
                return 0;
            }
        }

        @Implementation
        protected static long nativeDrmOpen(String filename, int index, FileDescriptor fd, int option, byte[] decInfo) {
            return open(filename, decInfo);
        }
    }

    @Implements(value = DrmContent.class, isInAndroidSdk = false)
    public static class ShadowDrmContent {
        @Implementation
        protected static int nativeIsDRM(String filename) {
            return isDRM(filename);
        }

        @Implementation
        protected static String nativeGetContentInfo(int type, String filename, int index, int previewContent) {
            return contentInfo(type, filename);
        }

        @Implementation
        protected static int nativeGetContentType(String filename, int index, int previewContent) {
            Dcf dcf = readDcf(filename);
            return dcf != null ? mediaType(dcf.mime) : Drm.MEDIA_TYPE_UNKNOWN;
        }
    }

    @Implements(value = DrmContentManager.class, isInAndroidSdk = false)
    public static class ShadowDrmContentManager {
        @Implementation
        protected static boolean nativeAuthCaller() {
            return authCaller();
        }

        @Implementation
        protected static int nativeIsDRM(String filename) {
            return isDRM(filename);
        }

        @Implementation
        protected int nativeDeleteRights(String filename) {
            Dcf dcf = readDcf(filename);
            synchronized (LgDrmEngine.class) {
                return dcf != null && sRights.remove(dcf.cid) != null ? 0 : -1;
            }
        }
    }

    @Implements(value = DrmStream.class, isInAndroidSdk = false)
    public static class ShadowDrmStream {
        @Implementation
        protected int nativeRead(long stream, byte[] b, int offset, int length) {
            synchronized (LgDrmEngine.class) {
                int read = sStreams.get(stream).read(b, offset, length);
                return read < 0 ? 0 : read;
            }
        }

        @Implementation
        protected long nativeSkip(long stream, long value) {
            synchronized (LgDrmEngine.class) {
                return sStreams.get(stream).skip(value);
            }
        }

        @Implementation
        protected int nativeAvailable(long stream) {
            synchronized (LgDrmEngine.class) {
                return sStreams.get(stream).available();
            }
        }

        @Implementation
        protected void nativeClose(long stream) {
            synchronized (LgDrmEngine.class) {
                sStreams.remove(stream);
            }
        }
    }

    @Implements(value = DrmObjectSession.class, isInAndroidSdk = false)
    public static class ShadowDrmObjectSession {
        @RealObject
        private DrmObjectSession realObject;

        @Implementation
        protected long[] nativeProcessInit(int nsession, String mimeID, String filename, int oflag, int app) {
            return processInit(nsession, mimeID, filename);
        }

        @Implementation
        protected int nativeProcessUpdate(long phandle, byte[] src, int offset, int nsize) {
            return processUpdate(phandle, src, offset, nsize);
        }

        @Implementation
        protected int nativeProcessStatus(long phandle) {
            return processStatus(phandle);
        }

        @Implementation
        protected int nativeProcessEnd(long phandle, int result, String receiver) {
            return processEnd(realObject, phandle, result, receiver);
        }

        @Implementation
        protected int nativeGetContentBasicInfo(DrmContent content, String filename, int flags) {
            return basicInfo(content, filename, flags);
        }

        @Implementation
        protected void nativeDestroySession(int nsession, int level) {
            destroySession(realObject, nsession);
        }
    }

    @Implements(value = DrmRight.class, isInAndroidSdk = false)
    public static class ShadowDrmRight {
        @RealObject
        private DrmRight realObject;

        @Implementation
        protected static boolean nativeAuthCaller() {
            return authCaller();
        }

        @Implementation
        protected int nativeGetRightInfo(String filename, int index, int pcontent, int permisson) {
            return rightInfo(realObject, filename, permisson);
        }
    }

    @Implements(value = DrmCertManager.class, isInAndroidSdk = false)
    public static class ShadowDrmCertManager {
        @Implementation
        protected static boolean nativeAuthCaller() {
            return authCaller();
        }

        @Implementation
        protected static int nativeWriteCertificate(int type, byte[] buf) {
            return writeCertificate(type, buf);
        }

        @Implementation
        protected static int nativeManageCertificate(int cmd, int what, String path) {
            return manageCertificate(cmd, what);
        }

        @Implementation
        protected static String nativeGetCertificateInformation(int type) {
            return certificateInformation(type);
        }
    }

    @Implements(value = DrmFileLockClient.class, isInAndroidSdk = false)
    public static class ShadowDrmFileLockClient {
        @Implementation
        protected static boolean nativeAuthCaller() {
            return authCaller();
        }

        @Implementation
        protected static int nativeIsFileLockAllowed(String srcFilePath, String srcMimeType, int srcMediaType) {
            return fileLockAllowed(srcFilePath, srcMediaType);
        }

        @Implementation
        protected static long nativeOpenFileLockSession(String src, String dst, String mime, int mediaType, int ioUnitSize, int sleepUSec) {
            return openFileJob(src, dst, mime, mediaType);
        }

        @Implementation
        protected static int nativeFileLock(long sessionID) {
            return fileLock(sessionID);
        }

        @Implementation
        protected static int nativeAbortFileLockSession(long sessionID) {
            return abortFileJob(sessionID);
        }

        @Implementation
        protected static int nativeCloseFileLockSession(long sessionID) {
            return closeFileJob(sessionID);
        }

        @Implementation
        protected static int nativeIsFileUnlockAllowed(String srcFilePath) {
            return fileUnlockAllowed(srcFilePath);
        }

        @Implementation
        protected static long nativeOpenFileUnlockSession(String src, String dst, int ioUnitSize, int sleepUSec) {
            return openFileJob(src, dst, null, 0);
        }

        @Implementation
        protected static int nativeFileUnlock(long sessionID) {
            return fileUnlock(sessionID);
        }

        @Implementation
        protected static int nativeAbortFileUnlockSession(long sessionID) {
            return abortFileJob(sessionID);
        }

        @Implementation
        protected static int nativeCloseFileUnlockSession(long sessionID) {
            return closeFileJob(sessionID);
        }

        @Implementation
        protected static String nativeGetUserInfo() {
            synchronized (LgDrmEngine.class) {
                return sUserInfo;
            }
        }

        @Implementation
        protected static int nativeSetUserInfo(String userInfo) {
            synchronized (LgDrmEngine.class) {
                sUserInfo = userInfo;
                return 0;
            }
        }
    }
}
