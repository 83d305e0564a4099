/*
 * Sends a form-encoded POST with a UTF-8 body and reads the whole answer as UTF-8 text. Any
 * failure gives "", including a non-200 status, a timeout or a bad url, so callers cannot tell an
 * empty answer from a failed post.
 */
package app.report;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts LogReporter's records to the log server and gives back the answer's body, or "" when
 * the post fails.
 */
public class ReportClient {
    public static String post(Context context, String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Six-second limits, one for connecting and one for each read.
            connection.setConnectTimeout(6000);
            connection.setReadTimeout(6000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Reading the status completes the request; any other status returns "" without
            // reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Reads until read reports end of stream. The finally block disconnects in every
                // case.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
            }
            return answer.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
