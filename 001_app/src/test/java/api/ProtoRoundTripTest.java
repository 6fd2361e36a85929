package api;

import static org.junit.Assert.assertEquals;

import api.live.Channel;
import api.live.ProgramOuterClass;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;

import stubs.backend.BackendStub;

public class ProtoRoundTripTest {

    @After
    public void tearDown() {
        BackendStub.stop();
    }

    /** The channel list of the data file arrives as Respone{Any} and unpacks to the same groups. */
    @Test
    public void channelListRoundTripsThroughBackend() throws Exception {
        String base = BackendStub.start();
        OkHttpClient client = new OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build();
        byte[] body;
        try (Response response = client.newCall(new Request.Builder().url(base + "/api/live/v1/pindaos").build()).execute()) {
            body = response.body().bytes();
        }
        Channel.Plist plist = Common.Respone.parseFrom(body).getData().unpack(Channel.Plist.class);

        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend-data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("pindaos");
        JsonArray groups = data.getAsJsonArray("List");
        assertEquals(data.get("Tid").getAsString(), plist.getTid());
        assertEquals(groups.size(), plist.getListCount());
        for (int i = 0; i < groups.size(); i++) {
            JsonObject group = groups.get(i).getAsJsonObject();
            Channel.PGroup got = plist.getList(i);
            assertEquals(group.get("GId").getAsString(), got.getGId());
            assertEquals(group.get("GName").getAsString(), got.getGName());
            assertEquals(group.get("Tp").getAsString(), got.getTp().name());
            JsonArray pins = group.getAsJsonArray("Ps");
            assertEquals(pins.size(), got.getPsCount());
            JsonObject last = pins.get(pins.size() - 1).getAsJsonObject();
            assertEquals(last.get("PName").getAsString(), got.getPs(pins.size() - 1).getPName());
            assertEquals(last.get("PType").getAsString(), got.getPs(pins.size() - 1).getPType().name());
        }
    }

    /** A reservation is stored as ProgramChannel bytes; start and end are epoch values past int range. */
    @Test
    public void programChannelKeepsProgramAndChannel() throws Exception {
        ProgramOuterClass.Program program = ProgramOuterClass.Program.newBuilder()
                .setName("News").setStart(1_900_000_000_000L).setEnd(1_900_000_001_800L).build();
        ProgramOuterClass.ProgramChannel reserved = ProgramOuterClass.ProgramChannel.newBuilder()
                .setProgram(program).setChannelID("cctv13").setChannelBId("ws_1_3").build();

        ProgramOuterClass.ProgramChannel read = ProgramOuterClass.ProgramChannel.parseFrom(reserved.toByteArray());
        assertEquals(reserved, read);
        assertEquals(reserved.hashCode(), read.hashCode());
        assertEquals(1_900_000_000_000L, read.getProgram().getStart());
        assertEquals("ws_1_3", read.getChannelBId());
    }
}
