/*
 * Checks HTTPS host names by handing each call to the default HttpsURLConnection verifier, so it
 * accepts exactly what that verifier accepts.
 */
package com.lge.wifi.impl.aggregation;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class VerizoneHostnameVerifier implements HostnameVerifier
{
        public boolean verify(String hostname, SSLSession session)
        {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
}
