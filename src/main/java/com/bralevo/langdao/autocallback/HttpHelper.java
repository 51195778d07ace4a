/*
 * Builds the parameter string that callers hash into a request signature, and posts form
 * parameters over HTTP. calculateSign sorts the pairs by key and joins them without encoding.
 * httpPost URL-encodes the pairs in the map's own order, sends them as a UTF-8 form body and reads
 * the whole reply. It turns any failure into the string "erro".
 */
package com.bralevo.langdao.autocallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

public class HttpHelper {

    /** key=value 按 key 排序, 以 "&" 连接 */
    public static String calculateSign(final Map<String, String> params) {
        final StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap orders the keys by String natural order, so {timeline=5, appid=1}
        // becomes appid=1&timeline=5 whatever the order of the input map; an empty map gives an
        // empty string.
        for (final Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    /** 以 UTF-8 表单 POST, 返回回复正文; 失败时返回 "erro" */
    public static String httpPost(final String url, final Map<String, String> params) {
        try {
            final StringBuilder body = new StringBuilder();
            for (final Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            final HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            final OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // getInputStream throws on an HTTP error status, so a 4xx or 5xx reply also ends in
            // "erro".
            final InputStream in = conn.getInputStream();
            final ByteArrayOutputStream reply = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } catch (final Exception e) {
            return "erro";
        }
    }
}
