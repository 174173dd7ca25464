package com.lge.lgdrm;

/**
 * A request that the DRM engine asks to be sent next (a ROAP request to a rights issuer, for
 * example), as set by the native side through setNextRequest.
 */
public final class DrmDldRequest {
    public static final int HTTP_METHOD_GET = 1;
    public static final int HTTP_METHOD_POST = 2;

    /** Kind of request, as the engine names it */
    public int requestType;
    /** HTTP_METHOD_GET or HTTP_METHOD_POST */
    public int httpMethod;
    public String url;
    /** Body of a POST, a ROAP PDU */
    public byte[] data;

    public DrmDldRequest() {
    }
}
