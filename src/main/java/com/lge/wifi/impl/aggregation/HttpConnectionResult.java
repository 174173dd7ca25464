/*
 * Carries one request's outcome from HttpConnectionHelper.httpRequest: a result code, the decoded
 * page and a cookie list. The constructor starts at RESULT_CODE_NONE with an empty page, and the
 * helper overwrites both.
 */
package com.lge.wifi.impl.aggregation;

import java.util.List;

class HttpConnectionResult {
    public static int RESULT_CODE_CANNOT_CONNECT_URL = 0;
    public static int RESULT_CODE_INVALID_URL = 0;
    public static int RESULT_CODE_NEED_VERIFIER = 0;
    public static int RESULT_CODE_NONE = 0;
    public static int RESULT_CODE_NORMAL = 0;
    public static int RESULT_CODE_SOME_ERROR = 0;
    public static int RESULT_CODE_UNSUPPORTED_ENCODING = 0;
    public List<String> cookies;
    public String responsePage;
    public int resultCode;

    HttpConnectionResult() {
        this.resultCode = RESULT_CODE_NONE;
        this.responsePage = "";
        this.cookies = null;
    }

    static {
        // The codes are not final, so these assignments, run during class initialization, give
        // them their working values.
        RESULT_CODE_NONE = 0;
        RESULT_CODE_NORMAL = 1;
        RESULT_CODE_UNSUPPORTED_ENCODING = 2;
        RESULT_CODE_INVALID_URL = 3;
        RESULT_CODE_CANNOT_CONNECT_URL = 4;
        RESULT_CODE_NEED_VERIFIER = 5;
        RESULT_CODE_SOME_ERROR = 102;
    }
}
