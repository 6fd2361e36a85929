/*
 * Stand-in for the third-party stream sites that the stream plugin's spiders read
 * (003_plugin com.quatetec.plugin.spider.*); the real sites are never asked. Not the product's
 * code: a small loopback HTTP server serving the data file stream-sites.json beside this file:
 *   GET /live/{scheme}?id={channel}  -> {"url": ...} of a station's channel (StationSpider);
 *                                       an id "channel#suffix" falls back to "channel"
 *   ANY /site/{host}/{path}          -> a page or API answer of a named site, for the spiders
 *                                       that read sites themselves (HttpRequest's rewrite);
 *                                       a key "{host}/{path}?name=value" answers the requests
 *                                       whose query has that parameter
 *   GET /media/{name}.m3u8           -> a short live HLS playlist of a stream named in "media"
 * "{base}" in the data stands for this server's address.
 * pointPluginAt(context) writes the plugin's setting "stream_sites" (prefs "api.prefs").
 */
package stubs.streams;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

public class StreamSitesServer extends NanoHTTPD {
    private final JsonObject data;

    /** Port 0 takes any free port. */
    public StreamSitesServer(int port, File dataFile) throws IOException {
        super("127.0.0.1", port);
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts on a free port with the data file beside this source. */
    public static StreamSitesServer startDefault() throws IOException {
        StreamSitesServer server = new StreamSitesServer(0, new File("stubs/servers/stubs/streams/stream-sites.json"));
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    public void pointPluginAt(Context context) {
        context.getSharedPreferences("api.prefs", Context.MODE_PRIVATE).edit().putString("stream_sites", baseUrl()).commit();
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        if (uri.startsWith("/live/")) {
            JsonObject station = data.getAsJsonObject("live").getAsJsonObject(uri.substring("/live/".length()));
            List<String> ids = session.getParameters().get("id");
            String id = ids == null || ids.isEmpty() ? "" : ids.get(0);
            JsonElement url = station == null ? null : station.get(id);
            if (url == null && station != null && id.contains("#")) url = station.get(id.substring(0, id.indexOf('#')));
            if (url == null) return notFound();
            JsonObject answer = new JsonObject();
            answer.addProperty("url", url.getAsString().replace("{base}", baseUrl()));
            return newFixedLengthResponse(Response.Status.OK, "application/json", answer.toString());
        }
        if (uri.startsWith("/site/")) {
            String path = uri.substring("/site/".length());
            JsonElement page = data.getAsJsonObject("pages").get(path);
            for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("pages").entrySet()) {
                if (entry.getKey().startsWith(path + "?") && ("&" + session.getQueryParameterString() + "&").contains("&" + entry.getKey().substring(path.length() + 1) + "&")) page = entry.getValue();
            }
            if (page == null) return notFound();
            drainBody(session);
            return newFixedLengthResponse(Response.Status.OK, "text/plain", page.getAsString().replace("{base}", baseUrl()));
        }
        if (uri.startsWith("/media/") && uri.endsWith(".m3u8")) {
            String name = uri.substring("/media/".length(), uri.length() - ".m3u8".length());
            for (JsonElement known : data.getAsJsonArray("media")) {
                if (known.getAsString().equals(name)) {
                    String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:10.0,\n" + name + "-0.ts\n";
                    return newFixedLengthResponse(Response.Status.OK, "application/vnd.apple.mpegurl", playlist);
                }
            }
        }
        return notFound();
    }

    private static void drainBody(IHTTPSession session) {
        try {
            session.parseBody(new java.util.HashMap<String, String>());
        } catch (Exception ignored) {
        }
    }

    private static Response notFound() {
        return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found");
    }
}
