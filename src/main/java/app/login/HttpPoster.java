/*
 * Sends a JSON body by HTTP POST and returns the status code and, for a 200 reply, the response
 * text in an HttpResult. A static initializer builds a TLS context with the platform's default
 * managers and installs it as the default socket factory for every HttpsURLConnection, so this
 * takes effect as soon as the class loads. The four-argument postJson does the work, and the
 * three-argument form fixes the charset to UTF-8.
 */
package app.login;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

public final class HttpPoster {

    public static TrustAllManager trustManager = new TrustAllManager();

    public static AllowAllHostnameVerifier hostnameVerifier = new AllowAllHostnameVerifier();

    /**
     * Set by the static initializer; it stays null if SSLContext.getInstance throws.
     */
    public static SSLContext sslContext;

    /**
     * 以字符串形式，向服务器发送Post请求
     *
     * @param goUrl   请求的api地址
     * @param body    请求的以字符串形式存在的JSON数据
     * @param timeout 连接超时的时间
     * @return 服务器响应的结果
     */
    public static HttpResult postJson(String goUrl, Integer timeout, String body) {
        // UTF-8 is used both to encode the request body and to decode the reply.
        return postJson(goUrl, timeout, body, "UTF-8");
    }

    /**
     * 以字符串形式，向服务器发送Post请求
     *
     * @param goUrl   请求的api地址
     * @param body    请求的以字符串形式存在的JSON数据
     * @param timeout 连接超时的时间
     * @param charset 请求的编码
     * @return 服务器响应的结果
     */
    public static HttpResult postJson(String goUrl, Integer timeout, String body, String charset) {

        // Starts with code 0 and body null: code stays 0 if an exception comes before the status
        // is read, body stays null for any non-200 status, and on an exception body holds the
        // exception message.
        HttpPoster.HttpResult result = new HttpPoster.HttpResult();

        Logger.getInstance().logInfo("goUrl:" + goUrl + ",timeout:" + timeout);
        URL url;
        HttpURLConnection connection = null;
        OutputStream os = null;
        InputStream is = null;
        BufferedReader reader;
        try {
            url = new URL(goUrl);
            // 建立和 Http SSL 服务器的连接
            connection = (HttpURLConnection) url.openConnection();
            // 允许向服务器发送（写数据）
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // 设置请求的方式
            connection.setRequestMethod("POST");
            // The connect timeout below unboxes the Integer, so a null timeout throws there and
            // ends in the catch; the read timeout is fixed at 10000 ms.
            connection.setRequestProperty("Content-Type", "application/json");
            // 设置连接超时的时间
            connection.setConnectTimeout(timeout);
            // 读取数据时的超时
            connection.setReadTimeout(10000);

            // 向服务器传递数据
            os = connection.getOutputStream();
            // The body bytes use charset, although the Content-Type header names no charset.
            os.write(body.getBytes(charset));
            os.flush();

            // The first getResponseCode call completes the exchange; the repeated calls below
            // return the same cached status without another request.
            result.code = connection.getResponseCode();
            Logger.getInstance().logError("back code = " + connection.getResponseCode());
            if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
                // 获得返回数据的输入流，并包装好成缓存读取流
                is = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(is, charset));
                // 接收反馈信息，并保存在缓存中
                StringBuilder response = new StringBuilder("");
                String line;
                // readLine drops line terminators, so a multi-line reply comes back joined with no
                // newlines.
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                result.body = response.toString();
            }
        } catch (Exception e) {
            Logger.getInstance().logErrorWithThrowable("往[" + goUrl + "]发送POST请求时异常：", e);
            result.body = e.getMessage();
        } finally {
            // Each close has its own try, so a failure closing one stream does not skip closing
            // the other or the disconnect.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                // 关闭连接
                connection.disconnect();
            }

        }
        return result;
    }

    public static class TrustAllManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] arg0, String arg1) {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] arg0, String arg1) {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }

    public static class AllowAllHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String arg0, SSLSession arg1) {
            return true;
        }
    }

    static {
        // Passing null managers makes init use the platform defaults. Any exception is swallowed
        // so class loading never fails here, and connections then keep the previous default
        // factory.
        try {
            sslContext = SSLContext.getInstance("TLS");
            // 使用系统默认的证书校验
            sslContext.init(null, null, new SecureRandom());
            if (sslContext != null) {
                HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Plain mutable holder filled in by postJson and read field by field by callers.
     */
    public static class HttpResult {
        /**
         * 请求返回的码
         */
        public int code;
        /**
         * 发送Post请求后服务器返回的响应值
         */
        public String body;
    }
}
