// Stands in for xUtils 2 RequestParams: the fields of a request, sent form-encoded or as multipart/form-data.
package com.lidroid.xutils.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final String charset;
    private final List<String[]> fields = new ArrayList<String[]>();
    private String streamName;
    private InputStream stream;
    private String fileName;

    public RequestParams() {
        this("UTF-8");
    }

    public RequestParams(String charset) {
        this.charset = charset;
    }

    public void addBodyParameter(String name, String value) {
        fields.add(new String[] { name, value == null ? "" : value });
    }

    /** A file part: the request is then sent as multipart/form-data and the stream is read to its end. */
    public void addBodyParameter(String name, InputStream in, long length, String fileName) {
        // This stub keeps a single stream and ignores length, so a second call replaces the first.
        // xUtils 2 keeps every file part under its own name.
        this.streamName = name;
        this.stream = in;
        this.fileName = fileName;
    }

    /** The fields as name=value&... in this set's charset (a GET query or a POST body). */
    public String toQueryString() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String[] field : fields) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(field[0], charset)).append('=')
                    .append(URLEncoder.encode(field[1], charset));
        }
        return sb.toString();
    }

    /** Sets the content type on conn and writes the body. */
    public void writeTo(HttpURLConnection conn) throws IOException {
        conn.setDoOutput(true);
        if (stream == null) {
            byte[] body = toQueryString().getBytes("US-ASCII");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded; charset=" + charset);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            return;
        }
        String boundary = "----form" + Long.toHexString(System.nanoTime());
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        for (String[] field : fields) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field[0]
                    + "\"\r\nContent-Type: text/plain; charset=" + charset + "\r\n\r\n" + field[1]
                    + "\r\n").getBytes(charset));
        }
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + streamName
                + "\"; filename=\"" + fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                .getBytes(charset));
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
            }
        } finally {
            stream.close();
        }
        out.write(("\r\n--" + boundary + "--\r\n").getBytes(charset));
        out.close();
    }
}
