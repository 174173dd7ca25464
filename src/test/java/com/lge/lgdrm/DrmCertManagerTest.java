/*
 * Tests how DrmCertManager stores a three-level certificate chain and checks it. Certificates are
 * written slot by slot, with root, device CA and device in that order, and a certificate index is
 * selected. verify() then checks the whole chain and getInformation reads fields back from it. The
 * second test shows which result code each broken chain or bad argument gives, and shows that a
 * caller without the DRM permission gets a SecurityException.
 */
package com.lge.lgdrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrmCertManagerTest {
    // EC certificates: "Test Root" signs itself and "Test DevCA", which signs "Test Device"
    private static final byte[] ROOT = Base64.getDecoder().decode(
            "MIIBfzCCASWgAwIBAgIUTZWvgDjuHGG45zMV0Asdk7b145cwCgYIKoZIzj0EAwIwFDESMBAGA1UEAwwJVGVzdCBSb290MCAXDTI2MTIxODIzMTQxNVoYDzIxMjYxMTI0MjMxNDE1WjAUMRIwEAYDVQQDDAlUZXN0IFJvb3QwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAAQtyZsZiLVpcpBX6Fse9xQLiCnTu3FXLedcCq52zJIsRGAi4xlWbKoXCz7J53kadnKjeV4egDVHHM1OZHFHjrnyo1MwUTAdBgNVHQ4EFgQUxTs4vO2wZjogtwm9gGlPcSCLhZMwHwYDVR0jBBgwFoAUxTs4vO2wZjogtwm9gGlPcSCLhZMwDwYDVR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNIADBFAiEAl9qd7IPxy6iaOj9dQCFOcMHG6MjA0BsKob40srj0Q3UCIAfhpg4DrtlRcVRWV/SxIq3ZlaYaq+ou5Re+ex9PLpQs");
    private static final byte[] DEVCA = Base64.getDecoder().decode(
            "MIIBJDCBzAIULrXmPCZZ4Dog49UI2yI2JWHC6CkwCgYIKoZIzj0EAwIwFDESMBAGA1UEAwwJVGVzdCBSb290MCAXDTI2MTIxODIzMTQxNVoYDzIxMjYxMTI0MjMxNDE1WjAVMRMwEQYDVQQDDApUZXN0IERldkNBMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEvRYr2hNnN1G3hmcVNIAcQpqFQ6GPlTofgHI5wnXvUabYI3zbPnKMO3KUrTTWFOuQiAxPVNP+UQKww3M1qVnqIzAKBggqhkjOPQQDAgNHADBEAiBv374IZvGW5KMTPpFV4ilDK5QK+JMI/91h/ClNZ1QmrgIgRUvulpJDskbAdVNY58Nl6zo/wheTLjTYjK2zdnBqSVE=");
    private static final byte[] DEV = Base64.getDecoder().decode(
            "MIIBJjCBzgIUGQ+O7e5x0LTUYRT5v+o8Xe1kCXwwCgYIKoZIzj0EAwIwFTETMBEGA1UEAwwKVGVzdCBEZXZDQTAgFw0yNjEyMTgyMzE0MTVaGA8yMTI2MTEyNDIzMTQxNVowFjEUMBIGA1UEAwwLVGVzdCBEZXZpY2UwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAATXM8mxYJDK6NPZUWKwzzwZAJ6NI53WtIxhxiTQVvhbq+yCarg84CfoH59ik0q4uE+mjx5VytE7rx00RDT01bz6MAoGCCqGSM49BAMCA0cAMEQCIDvMWNcKinDkCUfyow37eakZYTaFr/8p4ZS45PqCtynZAiB/uw+iKQc+YtbEmKJ2di/j6wZjw/tyal0FQD+IkJaKdg==");

    @Before
    public void setUp() {
        // Every DrmCertManager call checks this permission, and the last test depends on taking it
        // away again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Drm.ACCESS_LGDRM_PERM);
    }

    @Test
    public void writtenChainVerifiesAndNamesItsIssuer() {
        assertEquals(Drm.ERR_SUCCESS, DrmCertManager.write(Drm.CERT_WRITE_ROOT, ROOT));
        assertEquals(Drm.ERR_SUCCESS, DrmCertManager.write(Drm.CERT_WRITE_DEVCA, DEVCA));
        assertEquals(Drm.ERR_SUCCESS, DrmCertManager.write(Drm.CERT_WRITE_DEV, DEV));
        assertEquals(Drm.ERR_SUCCESS, DrmCertManager.setIndex(2));

        assertEquals(Drm.ERR_SUCCESS, DrmCertManager.verify());
        // The issuer read back is the device CA, which is the certificate that signs the device
        // certificate.
        assertEquals("CN=Test DevCA", DrmCertManager.getInformation(Drm.CERT_INFO_ISSUER_NAME));
        assertEquals(2, DrmCertManager.getIndex());
        // A slot that already holds a certificate refuses a second write with its own error code
        // instead of replacing the certificate.
        assertEquals(Drm.ERR_CERT_ALREADY_EXIST, DrmCertManager.write(Drm.CERT_WRITE_DEV, DEV));
    }

    @Test
    public void brokenChainFailsAndBadCallsAreRefused() {
        DrmCertManager.write(Drm.CERT_WRITE_ROOT, ROOT);
        DrmCertManager.write(Drm.CERT_WRITE_DEVCA, DEVCA);
        // With no device certificate written, verify returns the general failure code rather than
        // a verification error.
        assertEquals(Drm.ERR_FAILURE, DrmCertManager.verify());
        DrmCertManager.write(Drm.CERT_WRITE_DEV, ROOT);
        // The root certificate in the device slot is not signed by the device CA, so the chain is
        // complete but fails signature checking.
        assertEquals(Drm.ERR_CERT_VERIFY, DrmCertManager.verify());
        // Three bytes do not parse as a certificate, which gives ERR_FAILURE. A slot number
        // outside the known ones throws instead of returning a code.
        assertEquals(Drm.ERR_FAILURE, DrmCertManager.write(Drm.CERT_WRITE_DEV, new byte[] {1, 2, 3}));
        assertThrows(IllegalArgumentException.class, () -> DrmCertManager.write(5, DEV));

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Drm.ACCESS_LGDRM_PERM);
        assertThrows(SecurityException.class, DrmCertManager::verify);
    }
}
