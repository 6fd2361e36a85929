/*
 * Stand-in for the app's backend server (the real one can't be had): a small HTTP/1.1 and
 * WebSocket server on 127.0.0.1, port chosen at start, answering the endpoints of
 * app.http.ApiEndpoint from the data file stubs/servers/backend-data.json (channel groups, channels,
 * stream sources and a live HLS text per stream, config documents, geo, offline list, ads, trial
 * rules, products, upgrade info and its package file, sports data). Protobuf answers are
 * api.Common.Respone{Any}; JSON answers follow the classes that parse them. POST /events is kept as a sink.
 * Sign-in (QR login) and billing are not rebuilt: a login QR URL and ticket are given, but nobody
 * is logged in until confirmLogin(ticket) pushes the login event; pay QR URLs are given and
 * nothing is ever paid (user info always answers equityTime 0).
 * API: start() -> base URL, stop(), pointAppAt(Context), push(text), confirmLogin(ticket), events().
 */
package stubs.backend;

import android.content.Context;
import android.content.SharedPreferences;

import api.Common;
import api.app.Upgrade;
import api.live.Advertisement;
import api.live.Channel;
import api.live.Offline;
import api.live.Special;
import api.live.Stream;
import api.market.Product;
import api.market.TryWatchOuterClass;

import app.http.ApiEndpoint;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.Any;
import com.google.protobuf.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class BackendStub {

    private static ServerSocket server;
    private static ExecutorService pool;
    private static String base;
    private static JsonObject data;
    private static final List<OutputStream> sockets = new CopyOnWriteArrayList<>();
    private static final List<String> events = new CopyOnWriteArrayList<>();
    private static final Set<String> confirmed = ConcurrentHashMap.newKeySet();
    private static final Map<String, String> sessions = new ConcurrentHashMap<>();
    private static final AtomicInteger ticketSeq = new AtomicInteger();

    private BackendStub() {
    }

    /** Starts the server once; the data file is -Dbackend.data or stubs/servers/backend-data.json. */
    public static synchronized String start() throws IOException {
        if (server != null) {
            return base;
        }
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        base = "http://127.0.0.1:" + server.getLocalPort();
        String text = new String(Files.readAllBytes(dataFile().toPath()), StandardCharsets.UTF_8);
        long now = System.currentTimeMillis() / 1000L;
        Matcher at = Pattern.compile("\\{now([+-]\\d+)?\\}").matcher(text.replace("{base}", base));
        StringBuffer timed = new StringBuffer();
        while (at.find()) {
            at.appendReplacement(timed, String.valueOf(now + (at.group(1) == null ? 0 : Long.parseLong(at.group(1)))));
        }
        data = JsonParser.parseString(at.appendTail(timed).toString()).getAsJsonObject();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        final ServerSocket ss = server;
        pool.execute(() -> {
            while (!ss.isClosed()) {
                try {
                    Socket s = ss.accept();
                    pool.execute(() -> serve(s));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return base;
    }

    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (OutputStream out : sockets) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
        sockets.clear();
        pool.shutdownNow();
        server = null;
        base = null;
    }

    public static String baseUrl() {
        return base;
    }

    /**
     * Points every endpoint tag of the "api.prefs" domain table (read by ApiManager.getUrl) and the
     * plugin's "streams" host at this server.
     * api_config_path is written with ApiManager's value, so ApiManager.attach keeps the table.
     */
    public static void pointAppAt(Context context) {
        String hostPort = base.substring("http://".length());
        SharedPreferences.Editor editor = context.getSharedPreferences("api.prefs", Context.MODE_PRIVATE).edit();
        editor.putString("api_config_path", "/api/v24/apiConfig");
        for (ApiEndpoint endpoint : ApiEndpoint.values()) {
            editor.putString(endpoint.getTag(), endpoint == ApiEndpoint.API_WEBSOCKET ? "ws://" + hostPort : base);
        }
        editor.putString("streams", base);
        editor.commit();
    }

    /** Sends a text frame to every open websocket; returns how many got it. */
    public static int push(String text) {
        byte[] payload = text.getBytes(StandardCharsets.UTF_8);
        int sent = 0;
        for (OutputStream out : sockets) {
            try {
                writeFrame(out, 0x1, payload);
                sent++;
            } catch (IOException e) {
                sockets.remove(out);
            }
        }
        return sent;
    }

    /** The user scanned the login QR of this ticket: its login now succeeds, and the push says so. */
    public static int confirmLogin(String ticket) {
        confirmed.add(ticket);
        JsonObject value = new JsonObject();
        value.addProperty("ticket", ticket);
        JsonObject event = new JsonObject();
        event.addProperty("data_type", 1);
        event.addProperty("value", value.toString());
        return push(event.toString());
    }

    /** Bodies received on POST /events, oldest first. */
    public static List<String> events() {
        return new ArrayList<>(events);
    }

    private static File dataFile() {
        String name = System.getProperty("backend.data", "stubs/servers/backend-data.json");
        File dir = new File("").getAbsoluteFile();
        for (File d = dir; d != null; d = d.getParentFile()) {
            if (new File(d, name).isFile()) {
                return new File(d, name);
            }
        }
        return new File(name);
    }

    private static void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String[] line = readLine(in).split(" ");
            if (line.length < 2) {
                return;
            }
            Map<String, String> headers = new HashMap<>();
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int i = h.indexOf(':');
                if (i > 0) {
                    headers.put(h.substring(0, i).trim().toLowerCase(Locale.ROOT), h.substring(i + 1).trim());
                }
            }
            int length = Integer.parseInt(headers.getOrDefault("content-length", "0"));
            byte[] body = new byte[length];
            for (int n = 0; n < length; ) {
                int r = in.read(body, n, length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            String target = line[1];
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            Map<String, String> query = parseQuery(q < 0 ? "" : target.substring(q + 1));
            OutputStream out = s.getOutputStream();
            if ("websocket".equalsIgnoreCase(headers.get("upgrade")) && path.equals(ApiEndpoint.API_WEBSOCKET.getPath())) {
                webSocket(s, in, out, headers.get("sec-websocket-key"));
                return;
            }
            Object[] reply;
            try {
                reply = answer(line[0], path, query, headers, new String(body, StandardCharsets.UTF_8), s.getInetAddress().getHostAddress());
            } catch (RuntimeException e) {
                reply = new Object[]{500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)};
            }
            if (reply == null) {
                reply = new Object[]{404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)};
            }
            byte[] bytes = (byte[]) reply[2];
            String head = "HTTP/1.1 " + reply[0] + (((int) reply[0]) == 200 ? " OK" : " Error") + "\r\nContent-Type: " + reply[1]
                    + "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.UTF_8));
            out.write(bytes);
            out.flush();
        } catch (IOException | RuntimeException ignored) {
        }
    }

    /** {status, content type, body}, or null for 404. */
    private static Object[] answer(String method, String path, Map<String, String> query, Map<String, String> headers,
                                   String body, String remote) {
        String auth = headers.getOrDefault("authorization", "");
        if (path.startsWith("/media/")) {
            return media(path.substring("/media/".length()));
        }
        if (path.startsWith("/files/")) {
            // Downloads (the app upgrade's package file).
            JsonElement file = data.getAsJsonObject("files").get(decode(path.substring("/files/".length())));
            return file == null ? null : new Object[]{200, "application/octet-stream", file.getAsString().getBytes(StandardCharsets.UTF_8)};
        }
        if (path.startsWith("/streams/")) {
            // The plugin's stream list of one channel (api.prefs "streams" + /streams/{channelId}).
            JsonElement sources = data.getAsJsonObject("streams").get(decode(path.substring("/streams/".length())));
            return sources == null ? null : proto(Stream.SourceList.newBuilder(), sources.getAsJsonObject());
        }
        switch (path) {
            case "/api/live/v1/pindaos":
                return proto(Channel.Plist.newBuilder(), data.getAsJsonObject("pindaos"));
            case "/api/live/v1/xiaxian":
                return proto(Offline.OfflineList.newBuilder(), data.getAsJsonObject("xiaxian"));
            case "/api/market/v1/ads":
                return proto(Advertisement.Ads.newBuilder(), pick(data.getAsJsonObject("ads"), query.get("types"),
                        "start", "Start", "pop", "Pop", "screen", "Screen", "right", "Right"));
            case "/api/market/v1/renmelix":
                return proto(TryWatchOuterClass.RenmeLix.newBuilder(), pick(data.getAsJsonObject("renmelix"), query.get("types"),
                        "pindao", "PindaoRenmeLix", "source", "SourceList", "huikan", "HuikanRenmeLix"));
            case "/api/market/v1/members/products":
                return proto(Product.MemberProductList.newBuilder(), data.getAsJsonObject("products"));
            case "/api/market/v1/members/page":
                return proto(Product.MemberPage.newBuilder(), data.getAsJsonObject("memberPage"));
            case "/api/app/v1/app_upgrade":
                return proto(Upgrade.AppUpgrade.newBuilder(), data.getAsJsonObject("upgrade").getAsJsonObject("app"));
            case "/api/app/v1/player_upgrade":
                return proto(Upgrade.PlayerUpgrade.newBuilder(), data.getAsJsonObject("upgrade").getAsJsonObject("player"));
            case "/api/match/v1/subject":
                return proto(Special.SpecialSubject.newBuilder(), data.getAsJsonObject("subject"));
            case "/api/match/v1/europe/ranks":
                return proto(Special.Ranks.newBuilder(), data.getAsJsonObject("ranks"));
            case "/api/match/v1/europe/top":
                return proto(Special.PlayerTop.newBuilder(), data.getAsJsonObject("top"));
            case "/api/app/v1/config": {
                JsonObject docs = new JsonObject();
                for (String code : query.getOrDefault("codes", "").split(",")) {
                    if (data.getAsJsonObject("documents").has(code)) {
                        docs.add(code, data.getAsJsonObject("documents").get(code));
                    }
                }
                JsonObject reply = result(0);
                reply.addProperty("data", docs.toString());
                return json(reply);
            }
            case "/api/app/v1/startad":
                return json(data.get("startad"));
            case "/api/app/v1/utils/geo":
                return json(data.get("geo"));
            case "/api/m/ip":
                return new Object[]{200, "text/plain", remote.getBytes(StandardCharsets.UTF_8)};
            case "/events":
                if (!"POST".equals(method)) {
                    return null;
                }
                events.add(body);
                return json(result(0));
            case "/api/wechat/v1/loginUrl": {
                String ticket = "tk" + ticketSeq.incrementAndGet();
                JsonObject qr = new JsonObject();
                qr.addProperty("url", base + "/qr/login?ticket=" + ticket);
                qr.addProperty("ticket", ticket);
                qr.addProperty("expire", 180);
                qr.addProperty("pollingTime", 3);
                JsonObject reply = result(0);
                reply.add("data", qr);
                return json(reply);
            }
            case "/api/wechat/v1/login": {
                String ticket = query.getOrDefault("ticket", "");
                if (!confirmed.contains(ticket)) {
                    return json(result(1));
                }
                JsonObject login = new JsonObject();
                login.addProperty("userId", "u-" + ticket);
                login.addProperty("authorization", "auth-" + ticket);
                sessions.put("auth-" + ticket, "u-" + ticket);
                JsonObject reply = result(0);
                reply.add("data", login);
                return json(reply);
            }
            case "/api/user/v1/info": {
                String userId = sessions.get(auth);
                if (userId == null) {
                    return json(result(8));
                }
                JsonObject user = new JsonObject();
                user.addProperty("userId", userId);
                user.addProperty("nickName", userId);
                user.addProperty("equityTime", 0);
                JsonObject reply = result(0);
                reply.add("data", user);
                return json(reply);
            }
            case "/api/user/v1/logout":
                sessions.remove(auth);
                return json(result(0));
            case "/api/wechat/v1/payUrl": {
                JsonObject pay = new JsonObject();
                pay.addProperty("url", base + "/qr/pay?pCode=" + query.getOrDefault("pCode", ""));
                JsonObject reply = result(0);
                reply.add("data", pay);
                return json(reply);
            }
            case "/api/order/v1/genCode": {
                JsonObject reply = result(0);
                reply.addProperty("url", base + "/qr/pay?pCode=" + query.getOrDefault("pCode", ""));
                return json(reply);
            }
            case "/qr/login":
            case "/qr/pay":
                return new Object[]{200, "text/plain; charset=utf-8",
                        "Stand-in: scanning and paying are not rebuilt.".getBytes(StandardCharsets.UTF_8)};
            default:
                return null;
        }
    }

    /** Keeps only the fields named by the comma-separated types (pairs of type, field name). */
    private static JsonObject pick(JsonObject all, String types, String... pairs) {
        JsonObject out = new JsonObject();
        for (String type : (types == null ? "" : types).split(",")) {
            for (int i = 0; i < pairs.length; i += 2) {
                if (pairs[i].equals(type) && all.has(pairs[i + 1])) {
                    out.add(pairs[i + 1], all.get(pairs[i + 1]));
                }
            }
        }
        return out;
    }

    private static JsonObject result(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }

    private static Object[] proto(Message.Builder builder, JsonObject json) {
        Message message = JsonProto.build(builder, json);
        byte[] bytes = Common.Respone.newBuilder().setData(Any.pack(message)).build().toByteArray();
        return new Object[]{200, "application/x-protobuf", bytes};
    }

    private static Object[] json(JsonElement json) {
        return new Object[]{200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8)};
    }

    /** A live HLS playlist per stream named in "media", its TS segments, and solid PNG images. */
    private static Object[] media(String name) {
        if (name.endsWith(".png")) {
            return new Object[]{200, "image/png", png(name.hashCode())};
        }
        String stream = name.replaceAll("(-\\d+\\.ts|\\.m3u8)$", "");
        boolean known = false;
        for (JsonElement e : data.getAsJsonArray("media")) {
            known |= e.getAsString().equals(stream);
        }
        if (!known) {
            return null;
        }
        if (name.endsWith(".m3u8")) {
            long seq = System.currentTimeMillis() / 10000L;
            StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:" + seq + "\n");
            for (long i = seq; i < seq + 3; i++) {
                sb.append("#EXTINF:10.0,\n").append(stream).append('-').append(i).append(".ts\n");
            }
            return new Object[]{200, "application/vnd.apple.mpegurl", sb.toString().getBytes(StandardCharsets.UTF_8)};
        }
        byte[] ts = new byte[188 * 8];
        for (int i = 0; i < ts.length; i += 188) {
            ts[i] = 0x47;
            ts[i + 1] = 0x1F;
            ts[i + 2] = (byte) 0xFF;
            ts[i + 3] = 0x10;
        }
        return new Object[]{200, "video/mp2t", ts};
    }

    private static byte[] png(int seed) {
        int w = 64, h = 36;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(64 + (seed & 0x7F));
                raw.write(64 + ((seed >> 8) & 0x7F));
                raw.write(64 + ((seed >> 16) & 0x7F));
            }
        }
        try {
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                d.write(raw.toByteArray());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = body.length;
        out.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    /** Handshake, then answers ping and close frames until the client leaves. */
    private static void webSocket(Socket s, InputStream in, OutputStream out, String key) throws IOException {
        String accept;
        try {
            byte[] sha = MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.US_ASCII));
            accept = Base64.getEncoder().encodeToString(sha);
        } catch (Exception e) {
            throw new IOException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
        sockets.add(out);
        try {
            while (true) {
                int b0 = in.read();
                int b1 = in.read();
                if (b0 < 0 || b1 < 0) {
                    return;
                }
                long len = b1 & 0x7F;
                if (len >= 126) {
                    int bytes = len == 126 ? 2 : 8;
                    len = 0;
                    for (int i = 0; i < bytes; i++) {
                        len = (len << 8) | in.read();
                    }
                }
                byte[] mask = new byte[4];
                if ((b1 & 0x80) != 0) {
                    readFully(in, mask);
                }
                byte[] payload = new byte[(int) len];
                readFully(in, payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                int opcode = b0 & 0x0F;
                if (opcode == 0x9) {
                    writeFrame(out, 0xA, payload);
                } else if (opcode == 0x8) {
                    writeFrame(out, 0x8, payload);
                    return;
                }
            }
        } finally {
            sockets.remove(out);
        }
    }

    private static void writeFrame(OutputStream out, int opcode, byte[] payload) throws IOException {
        synchronized (out) {
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >>> 8);
                out.write(payload.length & 0xFF);
            } else {
                out.write(127);
                for (int i = 7; i >= 0; i--) {
                    out.write(i > 3 ? 0 : (payload.length >>> (8 * i)) & 0xFF);
                }
            }
            out.write(payload);
            out.flush();
        }
    }

    private static void readFully(InputStream in, byte[] buf) throws IOException {
        for (int n = 0; n < buf.length; ) {
            int r = in.read(buf, n, buf.length - n);
            if (r < 0) {
                throw new IOException("closed");
            }
            n += r;
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<>();
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(pair.substring(0, i), decode(pair.substring(i + 1)));
            }
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
