/*
 * Static helpers for device identification strings, MD5 hex digests, HTTP GET, POST and file
 * download through the system proxy, stream copying, query-string parsing and reading a version
 * number from an asset JSON file. getHttpURLConnection builds the configured GET connection that
 * doHttpGetWithHeaders sends and reads, while dataReport repeats the same proxy choice for its
 * POST. Failures are logged through Logger and turned into 0, "", null or false instead of being
 * thrown, so callers must check those values.
 */
package app.sce.util;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

/**
 * 公共功能类
 *
 */
public class CommonUtils {

    /**
     * Reads the whole asset Splayer.json into memory, parses it as a JSON object and returns its
     * version_code; a missing asset, bad JSON or an absent key all give 0.
     */
    public static int getAssetsSoVersionCode(Context mContext) {
        InputStream in = null;
        int versionCode = 0;
        try {
            in = mContext.getAssets().open("Splayer.json");
            // 内存流，写磁盘过程省略
            byte[] buff = new byte[32];
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            while (true) {
                int rc = in.read(buff);
                // read returns -1 at end of stream; a zero-length read also ends the loop.
                if (rc <= 0)
                    break;
                outStream.write(buff, 0, rc);
            }
            // The bytes are decoded with the platform default charset.
            JSONObject jsonObject = new JSONObject(outStream.toString());
            Log.e("jsonObject", String.valueOf(jsonObject));
            versionCode = jsonObject.optInt("version_code");
        } catch (Exception e) {
            Logger.logError("[Func.getAssetsSoVersionCode] " + e.toString());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.logError("[Func.getAssetsSoVersionCode] " + e.toString());
                }
            }
        }
        return versionCode;
    }

    /**
     * Returns Build.BRAND with all spaces removed and upper-cased, e.g. "ab c" becomes "ABC", or
     * "UNKNOWN" when empty.
     */
    public static String getBrand() {
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand)) {
            brand = "unknown";
        }
        return brand.replace(" ", "").toUpperCase();
    }

    /**
     * Returns "" for a null or missing file and on any read or digest error; otherwise the file is
     * digested in 8192-byte chunks.
     */
    public static String getFileMD5(File file) {
        if (null == file || !file.exists()) {
            return "";
        }
        FileInputStream in = null;
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] bytes = new byte[8192];
            int byteCount;
            while ((byteCount = in.read(bytes)) != -1) {
                digester.update(bytes, 0, byteCount);
            }
            // MD5 yields 16 bytes, so the result is 32 lowercase hex characters.
            return bytesToHex(digester.digest());
        } catch (NoSuchAlgorithmException | IOException e) {
            Logger.logError(String.format("[Func.%s] %s", "getFileMD5", e.toString()));
        } finally {
            closeSafely(in);
        }
        return "";
    }

    /**
     * Same as doHttpGetWithHeaders with no extra headers.
     */
    public static String doHttpGet(String url) {
        return doHttpGetWithHeaders(url, null);
    }

    /**
     * Returns the body of a 200 response as text, or null for an empty URL, any other status, or
     * an exception.
     */
    public static String doHttpGetWithHeaders(String url, Map<String, String> headerMap) {
        InputStream in = null;
        BufferedReader reader = null;
        HttpURLConnection connection = null;
        try {
            connection = getHttpURLConnection(url, headerMap);
            if (null == connection) {
                return null;
            }
            StringBuffer buffer;
            in = null;
            reader = null;
            // getResponseCode sends the request and waits for the response.
            int responseCode = connection.getResponseCode();
            Logger.logDebug("[Func.doHttpGet] responseCode: " + responseCode + ", url: " + url);
            // Only 200 counts as success; other 2xx codes such as 204 also return null.
            if (HttpURLConnection.HTTP_OK == responseCode) {
                buffer = new StringBuffer();
                in = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line terminators, so "a\r\nb" comes back as "a\nb\n", always
                    // ending in a newline. Bytes are decoded with the default charset.
                    buffer.append(line + "\n");
                }
                return buffer.toString();
            } else {
                return null;
            }
        } catch (Exception e) {
            Logger.logError("[Func.doHttpGet] " + e.toString() + ", url: " + url);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    Logger.logError("[Func.doHttpGet] " + e.toString() + ", url: " + url);
                }
            }
            try {
                if (in != null) {
                    in.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Logger.logError("[Func.doHttpGet] " + e.toString() + ", url: " + url);
            }
        }
        return null;
    }

    /**
     * Masking with 0xFF maps the signed byte to 0..255, e.g. -1 becomes 255 and gives "ff"; byte
     * 10 gives "a", which is padded to "0a" so every byte takes two characters.
     */
    public static String bytesToHex(byte[] byteArr) {
        StringBuilder sb = new StringBuilder();
        for (byte b : byteArr) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Null is ignored and a close failure is only logged, so this can be called from finally
     * blocks.
     */
    public static void closeSafely(Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger.logError(String.format("[Func.%s] %s", "closeSafely", e.toString()));
            }
        }
    }

    /**
     * Neither stream is closed or flushed here; the caller owns both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        copyStreamWithBuffer(input, output, 8192);
    }

    /**
     * bufferLen must be at least 1: with an empty buffer, read returns 0 rather than -1 and the
     * loop does not end.
     */
    public static void copyStreamWithBuffer(InputStream input, OutputStream output, int bufferLen) throws IOException {
        byte[] buffer = new byte[bufferLen];
        int len;
        while ((len = input.read(buffer)) != -1) {
            output.write(buffer, 0, len);
        }
    }

    /**
     * POSTs data to urlPath and reads only the status code, discarding the body; errors are logged
     * and not reported to the caller.
     */
    public static void dataReport(String urlPath, String data) {
        HttpURLConnection connection = null;
        try {
            URL url = null;
            // With no system proxy set, the connection goes direct.
            if (TextUtils.isEmpty(Proxy.getDefaultHost())) {
                url = new URL(urlPath);
                connection = (HttpURLConnection) url.openConnection();
            } else {
                // Loopback URLs skip the system proxy; all other URLs are sent through it as an
                // HTTP proxy.
                if (urlPath.startsWith("http://127.0.0.1")) {
                    url = new URL(urlPath);
                    connection = (HttpURLConnection) url.openConnection(java.net.Proxy.NO_PROXY);
                } else {
                    url = new URL(urlPath);
                    String proxyHost = Proxy.getDefaultHost();
                    int proxyPort = Proxy.getDefaultPort();
                    InetSocketAddress socketAddress = new InetSocketAddress(proxyHost, proxyPort);
                    java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, socketAddress);
                    connection = (HttpURLConnection) url.openConnection(proxy);
                }
            }
            connection.addRequestProperty("Connection", "close");
            connection.setRequestProperty("User-Agent", "Kkl/Log1.0(Android)");
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);

            DataOutputStream localDataOutputStream = new DataOutputStream(connection.getOutputStream());
            // writeBytes writes only the low 8 bits of each char, so characters above 0xFF do not
            // reach the server unchanged.
            localDataOutputStream.writeBytes(data);
            connection.connect();
            // 读取响应码以完成请求，结果不做处理
            connection.getResponseCode();
            return;
        } catch (Exception e) {
            Logger.logError("[Func.dataReport] " + e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Streams urlPath into targetFile, optionally gunzipping it, and returns true once the copy
     * finishes or false on an IOException. HTTP error statuses of 400 and above make
     * getInputStream throw, so they give false.
     */
    public static boolean downLoadFile(String urlPath, boolean isGZip, File targetFile) {
        InputStream istream = null;
        BufferedOutputStream bos = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urlPath).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(5000);
            if (isGZip) {
                // GZIPInputStream reads the gzip header at once, so a body that is not gzip fails
                // here with an IOException.
                istream = new GZIPInputStream(connection.getInputStream());
            } else {
                istream = connection.getInputStream();
            }

            bos = new BufferedOutputStream(new FileOutputStream(targetFile));
            copyStream(istream, bos);
            return true;
        } catch (IOException e) {
            Logger.logError(String.format("[Func.%s] %s", "downLoadFile", e.toString()));
        } finally {
            // Closing bos first flushes its buffered bytes to the file.
            closeSafely(bos);
            closeSafely(istream);
        }
        return false;
    }

    public static String getModel() {
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            model = "unknown";
        }
        return model.replace(" ", "").toUpperCase();
    }

    /**
     * Wraps the array in a stream and digests it in 8192-byte chunks, so it gives the same hex
     * string as getFileMD5 for the same content; null input gives "".
     */
    public static String getBytesMD5(byte[] byteArray) {
        if (null == byteArray) {
            return "";
        }
        InputStream is = null;
        try {
            is = new ByteArrayInputStream(byteArray);
            MessageDigest digester = MessageDigest.getInstance("MD5");
            byte[] bytes = new byte[8192];
            int byteCount;
            while ((byteCount = is.read(bytes)) != -1) {
                digester.update(bytes, 0, byteCount);
            }
            return bytesToHex(digester.digest());
        } catch (NoSuchAlgorithmException | IOException e) {
            Logger.logError(String.format("[Func.%s] %s", "getBytesMD5", e.toString()));
        }
        return "";
    }

    /**
     * Returns an unconnected GET connection with headers and timeouts set, or null for an empty
     * URL or when opening fails. If an exception occurs after the connection is opened, the partly
     * configured connection is still returned.
     */
    public static HttpURLConnection getHttpURLConnection(String urlPath, Map<String, String> headerMap) {
        HttpURLConnection connection = null;
        if (TextUtils.isEmpty(urlPath)) {
            return connection;
        }
        try {
            if (TextUtils.isEmpty(Proxy.getDefaultHost())) {
                URL url = new URL(urlPath);
                connection = (HttpURLConnection) url.openConnection();
            } else {
                if (urlPath.startsWith("http://127.0.0.1")) {
                    URL url = new URL(urlPath);
                    connection = (HttpURLConnection) url.openConnection(java.net.Proxy.NO_PROXY);
                } else {
                    URL url = new URL(urlPath);
                    String proxyHost = Proxy.getDefaultHost();
                    int proxyPort = Proxy.getDefaultPort();
                    InetSocketAddress socketAddress = new InetSocketAddress(proxyHost, proxyPort);
                    java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, socketAddress);
                    connection = (HttpURLConnection) url.openConnection(proxy);
                }
            }
            if (headerMap != null) {
                for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                    // Headers whose value is null or empty are skipped.
                    if (TextUtils.isEmpty(entry.getValue())) {
                        continue;
                    }
                    // setRequestProperty replaces any earlier value for the same key.
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // Connect timeout is 5 s and read timeout is 10 s.
            connection.setUseCaches(true);
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
        } catch (Exception e) {
            Logger.logError("[Func.getHttpURLConnection] " + e.toString() + ", url: " + urlPath);
        }
        return connection;
    }

    /**
     * Returns null for an empty query. Pairs are split on '&' and then '=' with no URL decoding. A
     * pair is kept only if it splits into exactly two parts: "a=1&b&c=2=3&d=&=x" yields {a=1,
     * ""=x}, because "d=" splits to one part once the trailing empty string is dropped. A later
     * duplicate key overwrites an earlier one.
     */
    public static HashMap<String, String> parseQuery(String query) {
        if (TextUtils.isEmpty(query)) {
            return null;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        String[] keyValues = query.split("&");
        for (String kv : keyValues) {
            String[] keyValue = kv.split("=");
            if (null != keyValue && keyValue.length == 2) {
                map.put(keyValue[0], keyValue[1]);
            }
        }
        return map;
    }

    /**
     * Returned as is, with no "unknown" fallback.
     */
    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Same normalization as getBrand: spaces removed, upper-cased, "UNKNOWN" when empty.
     */
    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = "unknown";
        }
        return manufacturer.replace(" ", "").toUpperCase();
    }
}
