/*
 * Stand-in for the programme-guide (EPG) sites that the EPG module's spiders read
 * (002_com com.quatetec.epg.spider.*). Not the product's code: a small loopback HTTP server that
 * serves the programmes of a data file (epg-data.json beside this file) for the channel and day
 * asked, in the three formats the spiders parse. pointEpgAt(context) writes the EPG module's
 * settings (SharedPreferences "epg_config") so that its spiders read this server.
 */
package stubs.epg;

import android.content.Context;

import api.live.ProgramOuterClass;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class EpgSitesServer extends NanoHTTPD {
    private final JsonObject channels;
    private final TimeZone zone;

    /** Port 0 takes any free port. */
    public EpgSitesServer(int port, File dataFile) throws IOException {
        super("127.0.0.1", port);
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        channels = data.getAsJsonObject("channels");
        zone = data.has("zone") ? TimeZone.getTimeZone(data.get("zone").getAsString()) : TimeZone.getDefault();
    }

    public void startServer() throws IOException {
        start(SOCKET_READ_TIMEOUT, true);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    /** Points the EPG module's addresses (its settings, keyed as the module names them) at this server. */
    public void pointEpgAt(Context context) {
        context.getSharedPreferences("epg_config", Context.MODE_PRIVATE).edit()
                .putString("program", baseUrl())
                .putString("L3Byb2dyYW1zLyVzLyVz", "/epg/%s/%s")
                .putString("aHR0cDovL2FwaS5jbnR2LmNuL2VwZy9lcGdpbmZvP3NlcnZpY2VJZD1jYm94JmM9JXMmZD0lcw==", baseUrl() + "/cbox?c=%s&d=%s")
                .putString("aHR0cDovL3dlYmFwaS5taWd1dmlkZW8uY29tL2dhdGV3YXkvbGl2ZS92Mi90di1wcm9ncmFtcy1kYXRhLyVzLyVzCiA=", baseUrl() + "/migu/%s/%s")
                .commit();
    }

    /** One programme of the data file: times in epoch milliseconds. */
    public static class Item {
        public String time;
        public String name;
        public long start;
        public long end;
    }

    /** The programmes of the channel on the day (yyyyMMdd): that day's list, else the daily one. */
    public List<Item> programmes(String channel, String day) throws ParseException {
        List<Item> items = new ArrayList<>();
        JsonObject ch = channel == null ? null : channels.getAsJsonObject(channel);
        if (ch == null) return items;
        JsonElement list = ch.has(day) ? ch.get(day) : ch.get("daily");
        if (list == null) return items;
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHH:mm", Locale.US);
        f.setTimeZone(zone);
        f.setLenient(false);
        long dayEnd = f.parse(day + "00:00").getTime() + 24L * 3600 * 1000;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            Item item = new Item();
            item.time = a.get(0).getAsString();
            item.name = a.get(1).getAsString();
            item.start = f.parse(day + item.time).getTime();
            if (!items.isEmpty()) items.get(items.size() - 1).end = item.start;
            items.add(item);
        }
        if (!items.isEmpty()) items.get(items.size() - 1).end = dayEnd;
        return items;
    }

    @Override
    public Response serve(IHTTPSession session) {
        String[] path = session.getUri().replaceAll("^/+", "").split("/");
        try {
            if (path.length == 3 && path[0].equals("epg")) {
                return protobuf(path[2], path[1]);
            } else if (path[0].equals("cbox")) {
                String c = param(session, "c");
                return cbox(c, param(session, "d"));
            } else if (path.length == 3 && path[0].equals("migu")) {
                return migu(path[1], path[2]);
            }
        } catch (ParseException | RuntimeException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, String.valueOf(e));
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
    }

    private static String param(IHTTPSession session, String name) {
        List<String> values = session.getParameters().get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** Protobuf api.live.Programs, start/end in seconds; an unknown channel or day gets 404. */
    private Response protobuf(String channel, String day) throws ParseException {
        List<Item> items = programmes(channel, day);
        if (items.isEmpty()) return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "");
        ProgramOuterClass.Programs.Builder programs = ProgramOuterClass.Programs.newBuilder().setDate(day).setPid(channel);
        for (Item item : items) {
            programs.addPrograms(ProgramOuterClass.Program.newBuilder()
                    .setProgramId(channel + "_" + item.start / 1000)
                    .setName(item.name)
                    .setStart(item.start / 1000)
                    .setEnd(item.end / 1000));
        }
        byte[] bytes = programs.build().toByteArray();
        return newFixedLengthResponse(Response.Status.OK, "application/x-protobuf", new ByteArrayInputStream(bytes), bytes.length);
    }

    /** JSON keyed by the channel's link: {"cntv://<c>": {"program": [{t, st, et, showTime}]}}, times in seconds. */
    private Response cbox(String c, String day) throws ParseException {
        JsonArray list = new JsonArray();
        for (Item item : programmes(c, day)) {
            JsonObject o = new JsonObject();
            o.addProperty("t", item.name);
            o.addProperty("st", item.start / 1000);
            o.addProperty("et", item.end / 1000);
            o.addProperty("showTime", item.time);
            list.add(o);
        }
        JsonObject channel = new JsonObject();
        channel.add("program", list);
        JsonObject root = new JsonObject();
        root.add("cntv://" + c, channel);
        return json(root);
    }

    /** JSON {"link": "mgweb://<id>", "body": {"program": [{"content": [{contName, startHours, startTime, endTime}]}]}}, times in milliseconds. */
    private Response migu(String id, String day) throws ParseException {
        JsonArray content = new JsonArray();
        for (Item item : programmes(id, day)) {
            JsonObject o = new JsonObject();
            o.addProperty("contName", item.name);
            o.addProperty("startHours", item.time);
            o.addProperty("startTime", item.start);
            o.addProperty("endTime", item.end);
            content.add(o);
        }
        JsonObject program = new JsonObject();
        program.add("content", content);
        JsonArray programs = new JsonArray();
        programs.add(program);
        JsonObject body = new JsonObject();
        body.add("program", programs);
        JsonObject root = new JsonObject();
        root.addProperty("link", "mgweb://" + id);
        root.add("body", body);
        return json(root);
    }

    private static Response json(JsonObject o) {
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", o.toString());
    }
}
