/*
 * Sends HTTP and HTTPS requests and returns the outcome either as an HttpConnectionResult or as a
 * plain string. httpRequest URL-encodes parallel name/value arrays into one query. For a GET it
 * appends that query to the URL; for a POST it writes it as a form body. Each request carries the
 * leading name=value pair of every cookie and a 30-second connect and read timeout, and HTTPS
 * connections also get a hostname verifier. Connection failures become result codes, while a
 * response body goes to readResponsePage, which decodes it in the caller's charset and closes the
 * stream. httpRequestGet takes a separate route through the Apache HTTP client and returns body
 * text directly.
 */
package com.lge.wifi.impl.aggregation;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

class HttpConnectionHelper {
    public static final int HTTP_REQUEST_GET = 0;
    /**
     * One past the highest request type httpRequest acts on, since GET is 0 and POST is 1.
     */
    public static final int HTTP_REQUEST_MAX = 2;
    public static final int HTTP_REQUEST_POST = 1;
    /**
     * Applied to both the connect and the read timeout of every URLConnection; httpRequestGet
     * applies it only to connecting.
     */
    private static final int HTTP_REQUEST_TIMEOUT_MS = 30000;
    private static final String TAG = "WiFiAggregation";

    HttpConnectionHelper() {
    }

    /**
     * Sends a GET (type 0) or form POST (type 1) and returns the body decoded in encode. Any other
     * type opens no connection yet still reports RESULT_CODE_NORMAL with an empty page.
     */
    static HttpConnectionResult httpRequest(String targetURL, int httpRequestType, String encode,
                                            String[] paramName, String[] paramValue, List<String> cookie, HostnameVerifier hnv) {
        HttpConnectionResult response = new HttpConnectionResult();
        InputStream inputStream = null;
        boolean isHttps = false;
        StringBuilder requestQuery = new StringBuilder();
        // The same charset name is used for parameter encoding, Accept-Charset, the POST body
        // bytes and decoding the response.
        if (encode == null) {
            encode = "UTF-8";
        }
        // A null verifier is replaced here, so from this point every HTTPS request has one.
        if (hnv == null) {
            hnv = new VerizoneHostnameVerifier();
        }
        // Case-sensitive prefix test: a URL starting "HTTPS" or a null URL takes the
        // plain-connection branches.
        if (targetURL != null && targetURL.startsWith("https")) {
            isHttps = true;
        }
        if (paramName != null) {
            try {
                int i = 0;
                // Pairs whose name is null are skipped, and paramValue must be at least as long as
                // paramName. For example, names {"a","b"} with values {"1","x y"} give
                // "a=1&b=x+y", because URLEncoder turns a space into '+'.
                while (i < paramName.length) {
                    if (paramName[i] != null) {
                        requestQuery.append(String.format("%s=%s", new Object[]{URLEncoder.encode(paramName[i], encode), URLEncoder.encode(paramValue[i], encode)}));
                        if (i < paramName.length - 1) {
                            requestQuery.append('&');
                        }
                    }
                    i++;
                }
            } catch (UnsupportedEncodingException e) {
                // An unknown charset name is caught before any connection is opened.
                response.resultCode = HttpConnectionResult.RESULT_CODE_UNSUPPORTED_ENCODING;
                return response;
            }
        }
        if (isHttps) {
            if (hnv == null) {
                response.resultCode = HttpConnectionResult.RESULT_CODE_NEED_VERIFIER;
                return response;
            } else if (httpRequestType == HTTP_REQUEST_GET) {
                try {
                    URLConnection connection;
                    if (requestQuery.length() > 1) {
                        connection = (HttpsURLConnection) new URL(targetURL + "?" + requestQuery.toString()).openConnection();
                    } else {
                        connection = (HttpsURLConnection) new URL(targetURL).openConnection();
                    }
                    ((HttpsURLConnection) connection).setHostnameVerifier(hnv);
                    // encode is advertised here, and the response below is decoded in the same
                    // charset.
                    connection.setRequestProperty("Accept-Charset", encode);
                    if (cookie != null) {
                        for (String cookieStr : cookie) {
                            // Only the part before the first ';' is sent, so "sid=abc; Path=/;
                            // Secure" becomes "sid=abc", and each list entry adds its own Cookie
                            // header.
                            connection.addRequestProperty("Cookie", cookieStr.split(";", 2)[0]);
                        }
                    }
                    connection.setConnectTimeout(HTTP_REQUEST_TIMEOUT_MS);
                    connection.setReadTimeout(HTTP_REQUEST_TIMEOUT_MS);
                    // Opening the input stream performs the request; a failed connection or an
                    // error status throws IOException and maps to CANNOT_CONNECT_URL.
                    inputStream = connection.getInputStream();
                } catch (MalformedURLException e2) {
                    response.resultCode = HttpConnectionResult.RESULT_CODE_INVALID_URL;
                    return response;
                } catch (IOException e3) {
                    response.resultCode = HttpConnectionResult.RESULT_CODE_CANNOT_CONNECT_URL;
                    return response;
                }
            } else if (httpRequestType == HTTP_REQUEST_POST) {
                try {
                    HttpsURLConnection connection2 = (HttpsURLConnection) new URL(targetURL).openConnection();
                    connection2.setHostnameVerifier(hnv);
                    // Output must be enabled before getOutputStream, or the form body cannot be
                    // written.
                    connection2.setDoOutput(true);
                    connection2.setRequestMethod("POST");
                    connection2.setRequestProperty("Accept-Charset", encode);
                    if (cookie != null) {
                        for (String cookieStr2 : cookie) {
                            connection2.addRequestProperty("Cookie", cookieStr2.split(";", 2)[0]);
                        }
                    }
                    connection2.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + encode);
                    connection2.setConnectTimeout(HTTP_REQUEST_TIMEOUT_MS);
                    connection2.setReadTimeout(HTTP_REQUEST_TIMEOUT_MS);
                    OutputStream writer = connection2.getOutputStream();
                    // The query becomes the request body in the chosen charset; the following
                    // getInputStream sends it and reads the reply.
                    writer.write(requestQuery.toString().getBytes(encode));
                    inputStream = connection2.getInputStream();
                } catch (MalformedURLException e4) {
                    response.resultCode = HttpConnectionResult.RESULT_CODE_INVALID_URL;
                    return response;
                } catch (IOException e5) {
                    response.resultCode = HttpConnectionResult.RESULT_CODE_CANNOT_CONNECT_URL;
                    return response;
                }
            }
            // Set before reading so that readResponsePage can replace it with a read-failure code;
            // the page stays empty when no stream was obtained.
            response.resultCode = HttpConnectionResult.RESULT_CODE_NORMAL;
            if (inputStream != null) {
                readResponsePage(response, inputStream, encode);
            }
            return response;
        } else if (httpRequestType == HTTP_REQUEST_GET) {
            try {
                URLConnection connection2;
                if (requestQuery.length() > 1) {
                    connection2 = new URL(targetURL + "?" + requestQuery.toString()).openConnection();
                } else {
                    connection2 = new URL(targetURL).openConnection();
                }
                connection2.setConnectTimeout(HTTP_REQUEST_TIMEOUT_MS);
                connection2.setReadTimeout(HTTP_REQUEST_TIMEOUT_MS);
                connection2.setRequestProperty("Accept-Charset", encode);
                if (cookie != null) {
                    for (String cookieStr3 : cookie) {
                        connection2.addRequestProperty("Cookie", cookieStr3.split(";", 2)[0]);
                    }
                }
                inputStream = connection2.getInputStream();
            } catch (MalformedURLException e6) {
                response.resultCode = HttpConnectionResult.RESULT_CODE_INVALID_URL;
                return response;
            } catch (IOException e7) {
                response.resultCode = HttpConnectionResult.RESULT_CODE_CANNOT_CONNECT_URL;
                return response;
            }
        } else if (httpRequestType == HTTP_REQUEST_POST) {
            try {
                // No method is set explicitly; HttpURLConnection switches a request to POST once
                // output is enabled and the output stream is requested.
                URLConnection connection3 = new URL(targetURL).openConnection();
                connection3.setDoOutput(true);
                connection3.setRequestProperty("Accept-Charset", encode);
                if (cookie != null) {
                    for (String cookieStr4 : cookie) {
                        connection3.addRequestProperty("Cookie", cookieStr4.split(";", 2)[0]);
                    }
                }
                connection3.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + encode);
                connection3.setConnectTimeout(HTTP_REQUEST_TIMEOUT_MS);
                connection3.setReadTimeout(HTTP_REQUEST_TIMEOUT_MS);
                OutputStream writer2 = connection3.getOutputStream();
                writer2.write(requestQuery.toString().getBytes(encode));
                inputStream = connection3.getInputStream();
            } catch (MalformedURLException e8) {
                response.resultCode = HttpConnectionResult.RESULT_CODE_INVALID_URL;
                return response;
            } catch (IOException e9) {
                response.resultCode = HttpConnectionResult.RESULT_CODE_CANNOT_CONNECT_URL;
                return response;
            }
        }
        response.resultCode = HttpConnectionResult.RESULT_CODE_NORMAL;
        if (inputStream != null) {
            readResponsePage(response, inputStream, encode);
        }
        return response;
    }

    /**
     * Returns the response body as one string with line breaks removed. The result is "" after any
     * exception and "Did not work!" when the entity has no content stream.
     */
    static String httpRequestGet(String strURL) {
        String result = "";
        DefaultHttpClient httpClient = null;
        try {
            new DefaultHttpClient();
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, HTTP_REQUEST_TIMEOUT_MS);
            httpClient = new DefaultHttpClient(httpParameters);
            // A response without an entity makes this chain throw, which the catch below reduces
            // to an empty result.
            InputStream inputStream = httpClient.execute(new HttpGet(strURL)).getEntity().getContent();
            if (inputStream != null) {
                result = convertInputStreamToString(inputStream);
            } else {
                result = "Did not work!";
            }
        } catch (Exception e) {
            // Chooses a log message that is never null, since Log.d is given the exception text
            // directly.
            if (e == null) {
                Log.d(TAG, "e is null");
            } else if (e.getLocalizedMessage() == null) {
                Log.d(TAG, "e.getLocalizedMessage() is null");
            } else {
                Log.d(TAG, e.getLocalizedMessage());
            }
        } finally {
            if (httpClient != null) {
                // Runs whether or not the request succeeded, releasing the client's connections.
                httpClient.getConnectionManager().shutdown();
            }
        }
        return result;
    }

    /**
     * Reads in the platform default charset and drops line terminators, so "a\nb" becomes "ab".
     * The stream is closed both at end of input and on a read failure, and the failure is
     * rethrown.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String result = "";
        while (true) {
            String line;
            try {
                line = bufferedReader.readLine();
            } catch (IOException e) {
                inputStream.close();
                throw e;
            }
            if (line == null) {
                inputStream.close();
                return result;
            }
            result = new StringBuilder(String.valueOf(result)).append(line).toString();
        }
    }

    /**
     * Keeps line breaks by copying 1024-char chunks. It returns "" for a null stream or a read
     * failure, discarding any partial text.
     */
    public static String convertStreamToString(InputStream is, String encoding) {
        if (is == null) {
            return "";
        }
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(is, encoding));
            while (true) {
                int n = reader.read(buffer);
                if (n == -1) {
                    break;
                }
                writer.write(buffer, 0, n);
            }
            try {
                is.close();
            } catch (Exception e) {
            }
            return writer.toString();
        } catch (IOException e2) {
            try {
                is.close();
            } catch (Exception e3) {
            }
            return "";
        } catch (Throwable th) {
            try {
                is.close();
            } catch (Exception e4) {
            }
            throw th;
        }
    }

    /**
     * Sets the page decoded in encoding, or the result code of a failed read. The stream is closed
     * either way.
     */
    private static void readResponsePage(HttpConnectionResult response, InputStream is, String encoding) {
        try {
            Reader reader = new BufferedReader(new InputStreamReader(is, encoding));
            Writer writer = new StringWriter();
            char[] buffer = new char[1024];
            int n;
            // Copies in 1024-char chunks until read returns -1, keeping the body byte-for-byte as
            // decoded, line breaks included.
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            response.responsePage = writer.toString();
        } catch (UnsupportedEncodingException e) {
            // Caught ahead of IOException because it is a subclass of it; an unknown charset name
            // fails when the reader is built, and responsePage then stays "".
            response.resultCode = HttpConnectionResult.RESULT_CODE_UNSUPPORTED_ENCODING;
        } catch (IOException e) {
            response.resultCode = HttpConnectionResult.RESULT_CODE_CANNOT_CONNECT_URL;
        } finally {
            try {
                // Close failures are ignored so they cannot override the code or page already set.
                is.close();
            } catch (Exception e) {
            }
        }
    }
}
