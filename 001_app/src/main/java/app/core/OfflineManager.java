/*
 * Holds a server-supplied list of offline windows and answers whether a channel pin is blocked at
 * the current server time. fetchOfflineList asynchronously replaces offlineList with the parsed
 * response. Until a fetch succeeds, isPinBlocked reports false for every pin. The manager is a
 * lazily created process-wide singleton using double-checked locking on the volatile instance.
 */
package app.core;

import android.text.TextUtils;

import api.live.Channel;
import api.live.Offline;

import app.config.AppConfig;
import app.http.ApiManager;
import app.http.HttpHelper;
import app.http.ProtoUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OfflineManager {
    public Offline.OfflineList offlineList = null;
    public static volatile OfflineManager instance;

    public OfflineManager() {
    }

    public static OfflineManager getInstance() {
        if (instance == null) {
            synchronized (OfflineManager.class) {
                if (instance == null) {
                    instance = new OfflineManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true when any entry lists the pin's pid and the server time falls inside that
     * entry's window. A null pin, a missing list, an empty pid or no matching entry gives false.
     * Entries are checked in list order, and the first hit wins.
     */
    public boolean isPinBlocked(Channel.PinDao pinDao) {
        if (pinDao == null) return false;
        if (offlineList == null) return false;
        String pId = pinDao.getPid();
        if (TextUtils.isEmpty(pId)) return false;
        List<Offline.OfflineInfo> infos = offlineList.getListList();
        if (infos == null || infos.isEmpty()) return false;
        for (Offline.OfflineInfo info : infos) {
            if (info == null) continue;
            List<String> pids = info.getPIdsList();
            if (pids == null || pids.isEmpty()) continue;
            if (!pids.contains(pId)) continue;
            // Start and end are scaled by 1000 and compared with getServerTime(). The window
            // includes start and excludes end, so start 10 and end 20 block values 10000 up to
            // 19999.
            long start = info.getStart() * 1000L;
            long end = info.getEnd() * 1000L;
            long now = AppConfig.getInstance().getServerTime();
            if (now >= start && now < end) {
                return true;
            }
        }
        return false;
    }

    public void fetchOfflineList() {
        // A failed request, or a body that cannot be read or parsed, leaves the earlier
        // offlineList in place. Only a successful parse replaces it.
        HttpHelper.enqueue(ApiManager.getInstance().buildOfflineRequest(), new HttpHelper.BaseCallback() {
            @Override
            public void onSuccess(Call call, Response response) {
                try {
                    byte[] bytes = response.body().bytes();
                    offlineList = ProtoUtil.parseResponse(Offline.OfflineList.class, bytes);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }
}
