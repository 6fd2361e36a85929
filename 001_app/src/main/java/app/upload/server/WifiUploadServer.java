/*
 * Runs a local HTTP upload server for user-built channel lists and keeps those channels in memory
 * and in a PrefsHelper store named "Sb_Cn". The constructor loads saved ids from "idsKey" in the
 * background and rebuilds channels through ChannelHelper. start records a MessageListener.
 * findFreePort then searches upward from port on an IO thread, reports the URL on the main thread
 * and calls startServer. In the server, an uploaded .txt file goes to readChannelFile and a
 * "refreshSelfBuild" broadcast follows. savedIds is guarded by synchronizing on itself.
 */
package app.upload.server;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import api.live.Channel;

import app.channel.ChannelHelper;
import app.core.ErrorCodes;
import app.core.NetworkUtils;
import app.core.PrefsHelper;
import app.core.TaskRunner2;
import app.core.ToastUtil;

import app.core.NetUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WifiUploadServer {

    /**
     * Built on the first getInstance call; later calls ignore their Context argument.
     */
    public static WifiUploadServer instance;

    public static WifiUploadServer getInstance(Context context) {
        if (null == instance) {
            synchronized (WifiUploadServer.class) {
                if (null == instance) {
                    instance = new WifiUploadServer(context);
                }
            }
        }
        return instance;
    }

    public PrefsHelper store;

    public Context context;

    /**
     * CopyOnWriteArrayList lets the background loader, addChannel and iteration in findPin overlap
     * without ConcurrentModificationException.
     */
    public List<Channel.PinDao> channels = null;
    /**
     * Channel ids in insertion order, written joined into the "idsKey" entry; after construction
     * every access synchronizes on this list.
     */
    public ArrayList<String> savedIds = null;
    /**
     * findPort increments this in place, so the found port is kept and a later search resumes from
     * it.
     */
    public int port = 8081;
    /**
     * Used only by nextChannelNumber.
     */
    public int alternatePort = 9000;

    public WifiUploadServer(Context context) {
        this.context = context;
        this.store = new PrefsHelper(context, "Sb_Cn");
        channels = new CopyOnWriteArrayList<>();
        savedIds = new ArrayList<>();

        TaskRunner2.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    String idskey = store.getString("idsKey");
                    if (TextUtils.isEmpty(idskey)) {
                        return;
                    }

                    // Ids are stored with a trailing separator, e.g. "a,_,b,_," splits into "a"
                    // and "b" because split drops trailing empty strings.
                    String[] ids = idskey.split(",_,");
                    if (null != ids && 0 < ids.length) {
                        for (String id : ids) {
                            if (TextUtils.isEmpty(id)) {
                                continue;
                            }
                            synchronized (savedIds) {
                                if (!savedIds.contains(id)) {
                                    savedIds.add(id);
                                }
                            }

                            // An id that yields no channel is still kept in savedIds and so stays
                            // in the next write of "idsKey".
                            Channel.PinDao pinDao = ChannelHelper.createChannel(id);
                            if (null == pinDao) {
                                continue;
                            }
                            channels.add(pinDao);
                        }
                    }
                } catch (Exception e) {}
            }
        });
    }

    public UploadHttpServer server;

    // A port counts as free when nothing on localhost accepts a connection on it
    public static boolean isPortFree(int port) {
        // Ports that ErrorCodes.isSpecialErrorCode flags count as taken, so findFreePort steps
        // past them.
        if (ErrorCodes.isSpecialErrorCode(port)) {
            return false;
        }
        try {
            // Any connect failure, not only a refusal, is read as free.
            Socket socket = new Socket("127.0.0.1", port);
            try {
                socket.close();
            } catch (Throwable ignored) {}
        } catch (Throwable e) {
            return true;
        }
        return false;
    }

    @SuppressLint({"CheckResult"})
    public void findFreePort() {

        if (null != messageListener) {
            // An empty message clears the shown URL before the search, the same signal startServer
            // sends on failure.
            messageListener.onMessage("");
        }
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final io.reactivex.ObservableEmitter<Integer> emitter) {
                // Runs on Schedulers.io via subscribeOn; if 8081 and 8082 accept connections, port
                // ends at 8083.
                while (!isPortFree(port)) {
                    port++;
                }
                emitter.onNext(port);
                emitter.onComplete();
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new io.reactivex.functions.Consumer<Integer>() {
            @Override
            public void accept(final Integer integer) {
                if (null != messageListener) {
                    messageListener.onMessage(String.format("http://%s:" + integer, NetworkUtils.getLocalIp()));
                }
                // startServer runs on the main thread with the port field the search just set.
                startServer();
            }
        });
    }

    public void clearSelfBuilt() {
        if (null == channels || channels.isEmpty()) {
            showMessage("您还没有自建频道哦");
            return;
        }
        // The store, the list and the ids are all cleared before the broadcast, so receivers
        // reload an empty state.
        store.clearAll();
        channels.clear();
        synchronized (savedIds) {
            savedIds.clear();
        }
        sendRefreshBroadcast();
        showMessage("已清空当前所有自建频道");
    }

    public List<Channel.PinDao> getChannelList() {
        // Returns the live list, not a copy.
        return channels;
    }

    public Channel.PinDao findPin(String pid) {
        if (TextUtils.isEmpty(pid) || null == channels || channels.isEmpty()) {
            return null;
        }
        for (Channel.PinDao _pin : channels) {
            if (null == _pin || TextUtils.isEmpty(_pin.getPid())) {
                continue;
            }
            if (TextUtils.equals(pid, _pin.getPid())) {
                return _pin;
            }
        }
        return null;
    }

    public interface MessageListener {

        void onMessage(String url);
    }

    public MessageListener messageListener;

    public void start(MessageListener listener) {
        this.messageListener = listener;
        findFreePort();
    }

    public int nextChannelNumber() {
        // Pre-increment: the first call returns 9001, the next 9002.
        return ++this.alternatePort;
    }

    public void addChannel(String cName, String url) {
        if (TextUtils.isEmpty(cName) || TextUtils.isEmpty(url)) {
            return;
        }
        // Any existing channel with the same name is removed first, so re-adding a name replaces
        // it; walking backwards keeps indices valid after a removal.
        for (int i = channels.size() - 1; i >= 0; i--) {
            Channel.PinDao pin = channels.get(i);
            if (null == pin) {
                continue;
            }
            if (TextUtils.equals(pin.getPName(), cName)) {
                channels.remove(pin);
            }
        }
        final Channel.PinDao channelDao = ChannelHelper.createChannel(cName);
        if (null == channelDao) {
            return;
        }
        synchronized (savedIds) {
            // The name itself is the saved id, which the constructor later passes back to
            // ChannelHelper.createChannel; ids "A" and "B" are written as "A,_,B,_,".
            if (!savedIds.contains(cName)) {
                savedIds.add(cName);
            }
            // ids
            if (!savedIds.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                Iterator<String> iterator = savedIds.iterator();
                while (iterator.hasNext()) {
                    String id = iterator.next();
                    if (TextUtils.isEmpty(id)) {
                        continue;
                    }
                    sb.append(id);
                    sb.append(",_,");
                }
                store.putString("idsKey", sb.toString());
            }
        }
        // 保存源
        store.putString(cName, url);
        // 保存链接
        String play_url = store.getStringOr(channelDao.getPid(), "");
        // Links for a pid accumulate comma-separated, e.g. url1 then url2 stores "url1,url2",
        // while the name's own entry keeps only the latest url.
        if (TextUtils.isEmpty(play_url)) {
            store.putString(channelDao.getPid(), url);
        } else {
            store.putString(channelDao.getPid(), play_url + "," + url);
        }
        channels.add(channelDao);
    }

    public final void sendRefreshBroadcast() {
        Intent intent = new Intent("refreshSelfBuild");
        context.sendBroadcast(intent);
    }

    public final void startServer() {
        server = new UploadHttpServer(port, "", "", context);
        server.setOnStatusUpdateListener(new UploadStatusListener() {
            @Override
            public void onUploading(File file, boolean uploading) {
                Log.i("wifi_upload", "onUploading: " + uploading);
                // Acts only when uploading is true and the file exists; a file not ending in
                // ".txt" gets a notice and is not parsed.
                if (uploading && null != file && file.exists()) {
                    if (!file.getAbsolutePath().endsWith(".txt")) {
                        showMessage("自建频道只支持txt文件哦~");
                        return;
                    }
                    showMessage("上传成功，开始解析");
                    try {
                        readChannelFile(file);
                        sendRefreshBroadcast();
                        // The message depends only on whether the channel list is empty
                        // afterwards, not on what this file contributed.
                        if (null == channels || channels.isEmpty()) {
                            showMessage("解析失败，未解析到有效数据！");
                        } else {
                            showMessage("解析成功，可以开始观看您的自建频道啦！");
                        }
                    } catch (Exception ignored) {}
                }
            }

            @Override
            public void onFileSaved(File file, boolean isFinished) { }

            @Override
            public void onProgress(int progress) { }

            @Override
            public void onError(Exception e) { }

        });
        try {
            server.startServer();
        } catch (Exception e) {
            Log.i("wifi_upload", "startServer: " + Log.getStackTraceString(e));
            // A failed start clears the shown URL with an empty message, as findFreePort does
            // before searching.
            if (null != messageListener) {
                messageListener.onMessage("");
            }
            showMessage("服务启动失败，请重试");
        }
    }

    public void stopServer() {
        if (null != server) {
            try {
                server.stop();
            } catch (Exception e) {}
        }
        // server is cleared even if stop throws, so repeated calls do nothing once it is null.
        server = null;
    }

    public static void readChannelFile(File file) {
        // Null, missing and directory paths return without a message.
        if (null == file || !file.exists() || !file.isFile()) {
            return;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // Decoded as UTF-8; fis is closed through NetUtils.closeQuietly in finally even when
            // loading throws.
            InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
            ChannelHelper.loadChannelsFrom(isr);
        } catch (Exception e) {
            Log.i("wifi_upload", "readTxtChannels: " + Log.getStackTraceString(e));
        } finally {
            NetUtils.closeQuietly(fis);
        }
    }

    public final void showMessage(final String msg) {
        // Null or empty messages are dropped; others post to the main thread, where the current
        // toast is cancelled before the new one shows.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        TaskRunner2.getInstance().postToMain(new Runnable() {

            @Override
            public void run() {
                ToastUtil.cancelToast();
                ToastUtil.showBottomToast(context, msg);
            }
        });
    }
}
