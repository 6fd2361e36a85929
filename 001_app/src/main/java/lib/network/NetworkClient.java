package lib.network;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one shared OkHttp client of the app: HttpHelper.initClient sets it, every request goes
 * through it.
 */
public class NetworkClient {
    private static final NetworkClient instance = new NetworkClient();
    private OkHttpClient client;

    public static NetworkClient getInstance() {
        return instance;
    }

    public static NetworkClient getClient() {
        return instance;
    }

    public synchronized void setClient(OkHttpClient client) {
        this.client = client;
    }

    /**
     * A plain client stands in until initClient has run.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public void enqueue(Request request, Callback callback) {
        getOkHttpClient().newCall(request).enqueue(callback);
    }

    public Response execute(Request request) throws IOException {
        return getOkHttpClient().newCall(request).execute();
    }
}
