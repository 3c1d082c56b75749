/*
 * Sends one HTTP request with form-encoded parameters and parses the whole response body as a
 * single JSON object. The parameters are encoded into one query string. For GET it goes on the URL
 * and for POST into the request body. Any I/O or JSON error is logged and gives a null result, and
 * the finally block disconnects the connection whatever the outcome.
 */
package com.talvator.telegramstickers.Adapters;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Makes one HTTP request and reads its answer as a JSON object.
 */
public class JSONParser {

    public static final String TAG = "JSONParser";

    /**
     * GET sends the params as the query string, POST as a form body. Returns null when the request
     * or the parse fails.
     */
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder query = new StringBuilder();
            for (NameValuePair param : params) {
                if (query.length() > 0) query.append('&');
                // Both name and value are URL-encoded as UTF-8, so the pair ("q", "a b") becomes
                // q=a+b.
                query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            // Only a non-empty query is appended, so an empty params list leaves the URL as given.
            // Because url is reassigned here, the error log below shows the full URL with its
            // query.
            if (method.equals("GET") && query.length() > 0) url += "?" + query;

            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            // setDoOutput has to come before getOutputStream. The body is written before
            // getInputStream, which is what sends the request and reads the answer.
            if (method.equals("POST")) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) body.append(line).append('\n');
            reader.close();
            return new JSONObject(body.toString());
        } catch (IOException | JSONException e) {
            Log.e(TAG, "Request to " + url + " failed", e);
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
