/*
 * Performs one blocking HTTPS GET: the constructor fixes the URL and query parameters, addHeader
 * collects request headers, and execute builds the full URL, opens the connection with timeouts,
 * sends the headers, reads the whole body as UTF-8 text and returns it with the status code. The
 * stream and connection are closed in a finally block, so this also happens when an exception
 * propagates.
 */
package app.anchor.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import logging.Logger;

/**
 * A single HTTPS GET. params are added to the query, URL-encoded as UTF-8, and headers are sent as given.
 */
public class HttpGetRequest {
    /**
     * Used for both the connect and the read timeout, in milliseconds.
     */
    private static final int DEFAULT_TIMEOUT = 10000;

    private final String url;
    private final Map<String, String> params;
    private final Map<String, String> headers;

    /**
     * Joins entries as key=value pairs separated by '&', in the map's iteration order. A null
     * value becomes an empty value, so {a=1, b=null} gives "a=1&b=". An empty map gives an empty
     * string.
     */
    private String buildQuery(Map<String, String> params) throws IOException {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = URLEncoder.encode(entry.getValue() != null ? entry.getValue() : "", "UTF-8");
            String key = URLEncoder.encode(entry.getKey(), "UTF-8");
            if (first) {
                first = false;
                result.append(key).append("=").append(value);
            } else {
                result.append("&").append(key).append("=").append(value);
            }
        }

        return result.toString();
    }

    private String appendQuery(String url, Map<String, String> params) throws IOException {
        // Build query text
        String query = buildQuery(params);
        if (query.isEmpty()) return url;

        // URL already has a query part
        if(url.contains("?")) {
            // An existing trailing '&' is reused, so "x?a=1&" plus "b=2" gives "x?a=1&b=2" without
            // a doubled separator.
            if(url.endsWith("&")) return url+query;
            else return url+"&"+query;
        }

        return url+"?"+query;
    }

    /**
     * Reads to end of stream in 8 KB chunks. The reader is not closed here; the caller's finally
     * block closes the underlying stream.
     */
    private String readStream(InputStream stream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        char[] buffer = new char[8192];
        StringBuilder response = new StringBuilder();
        int read;
        while ((read = reader.read(buffer)) != -1) {
            response.append(buffer, 0, read);
        }

        return response.toString();
    }

    public HttpGetRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        headers = new HashMap<>();
    }

    public HttpGetRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public HttpResponse execute() throws IOException {
        InputStream stream = null;
        HttpsURLConnection connection = null;

        try {
            // URL from params and url
            final String fullUrl = appendQuery(url, params);
            Logger.getLogger().i("GET Request URL: " + fullUrl);

            // Connection
            URL serverUrl = new URL(fullUrl);
            // The cast requires an https URL, because an http URL yields a plain HttpURLConnection
            // and the cast throws ClassCastException.
            connection = (HttpsURLConnection) serverUrl.openConnection();
            connection.setReadTimeout(DEFAULT_TIMEOUT);
            connection.setConnectTimeout(DEFAULT_TIMEOUT);
            connection.setRequestMethod("GET");
            for(Map.Entry<String, String> header : headers.entrySet()) {
                connection.addRequestProperty(header.getKey(), header.getValue());
            }
            connection.connect();

            final int responseCode = connection.getResponseCode();

            String response = null;
            // HttpURLConnection throws an IOException here for error status codes, so those
            // propagate to the caller and no HttpResponse is returned.
            stream = connection.getInputStream();
            if (stream != null) {
                response = readStream(stream);
            }

            return new HttpResponse(responseCode, response);
        } finally {
            if(stream != null) stream.close();
            if (connection != null) connection.disconnect();
        }
    }
}
