/*
 * Chooses which build of the native player library to use and records its version in
 * SharedPreferences. init stores request settings, starts a handler thread that runs checkUpgrade
 * once and, when a report server is given, a second thread for result reports. checkUpgrade weighs
 * the bundled version, the version of the extracted file and the version from the fetcher's
 * response, then resets to the bundled build, keeps the current one or downloads a replacement,
 * and finally notifies the listener. All state sits in one shared instance, and prefs is set only
 * by init.
 */
package app.sce;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.PrefsManager;
import app.sce.util.CommonUtils;
import app.sce.util.Logger;

public class SceUpgradeManager {

    private final static SceUpgradeManager INSTANCE = new SceUpgradeManager();

    private static final int FLAG_CHECK = 1;
    private static final int FLAG_REPORT = 17;

    private SharedPreferences prefs;

    private Context mContext;

    private String upgradeUrl;

    /**
     * Version sent in the request, the larger of bundled and in-use; reported as lver.
     */
    private long lastVerCode = 0;
    /**
     * verCode from the last response; reported as sver.
     */
    private long remoteVerCode = 0;

    /**
     * Network type passed to init; reported as net.
     */
    private int mFlag = 0;

    private String reportUrl;
    private Handler reportHandler;

    private UpgradeListener listener;

    private UpgradeFetcher fetcher;

    private boolean allowDownload = false;

    private String uuid;
    private String uid;
    private String appId;
    private String channel;

    private SceUpgradeManager() {

    }

    public static SceUpgradeManager getInstance() {
        return INSTANCE;
    }

    public long getBuiltinVerCode(Context context) {
        return CommonUtils.getAssetsSoVersionCode(context);
    }

    public File getLibFile(Context context, String soName) {
        return new File(getDataDir(context), "lib" + soName + ".so");
    }

    /**
     * Handles one check and then quits its looper, so each init's upgrade thread serves a single
     * message; the manager is held weakly.
     */
    private static class UpgradeHandler extends Handler {

        private final WeakReference<SceUpgradeManager> manager;

        UpgradeHandler(SceUpgradeManager manager, Looper looper) {
            super(looper);
            this.manager = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {

            if (null == manager) {
                return;
            }

            final SceUpgradeManager manager = this.manager.get();
            if (null == manager) {
                return;
            }

            try {

                switch (msg.what) {

                    case FLAG_CHECK:
                        manager.checkUpgrade();
                        break;
                }

            } catch (Throwable throwable) {
                Logger.logError(String.format("[%s.%s] %s", "SceUpgradeManager", "UpgradeHandler.handleMessage", throwable.toString()));
            }

            getLooper().quit();
        }
    }

    /**
     * Sends reports built from manager state; its looper stays alive for later reports.
     */
    private static class ReportHandler extends Handler {

        private final WeakReference<SceUpgradeManager> manager;

        ReportHandler(SceUpgradeManager manager, Looper looper) {
            super(looper);
            this.manager = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {

            if (null == manager) {
                return;
            }

            final SceUpgradeManager manager = this.manager.get();
            if (null == manager) {
                return;
            }

            try {
                if (msg.what == FLAG_REPORT) {
                    CommonUtils.dataReport(manager.reportUrl, manager.buildReportJson(msg.arg1, msg.arg2));
                }

            } catch (Throwable throwable) {
                Logger.logError(String.format("[%s.%s] %s", "SceUpgradeManager", "ReportHandler.handleMessage", throwable.toString()));
            }
        }
    }

    /**
     * Each call starts a new upgrade thread, and a report thread when reportServer is non-empty;
     * the check is queued last so all settings are in place before it runs.
     */
    public void init(Context context, int netType, String versionServer, String reportServer, Map<String, String> params, boolean allowDownload) {

        mContext = context;

        mFlag = netType;

        prefs = context.getSharedPreferences("Splayer_config", Context.MODE_PRIVATE);

        upgradeUrl = String.format("http://%s/api/app/v1/player_upgrade?module=splayer", versionServer);

        this.allowDownload = allowDownload;

        HandlerThread upgradeThread = new HandlerThread("SceUpgradeThread");
        upgradeThread.start();
        UpgradeHandler upgradeHandler = new UpgradeHandler(this, upgradeThread.getLooper());

        if (!TextUtils.isEmpty(reportServer)) {
            reportUrl = String.format("http://%s/act?tag=plugin&ver=1", reportServer);
            HandlerThread reportThread = new HandlerThread("SceReportThread");
            reportThread.start();
            reportHandler = new ReportHandler(this, reportThread.getLooper());
        }

        // With null or empty params the identity fields keep whatever an earlier init set; missing
        // keys become null.
        if (null != params && !params.isEmpty()) {
            uid = params.get("uid");
            uuid = params.get("uuid");
            appId = params.get("app_id");
            channel = params.get("app_channel");
        }

        upgradeHandler.sendEmptyMessage(FLAG_CHECK);

    }

    public void setFetcher(UpgradeFetcher fetcher) {
        this.fetcher = fetcher;
    }

    public void setListener(UpgradeListener listener) {
        this.listener = listener;
    }

    private void checkUpgrade() {

        long builtinVerCode = getBuiltinVerCode(mContext);

        // 0 when no extracted file exists, so the bundled version wins the max.
        long nowUsingVerCode = getCurrentVerCode();

        lastVerCode = Math.max(builtinVerCode, nowUsingVerCode);

        SPlayerLog.log("SPlayerTag", String.format("[%s.%s] %s", "SceUpgradeManager", "checkUpgrade", "builtinVerCode: " + builtinVerCode + ", nowUsingVerCode: " + nowUsingVerCode + ", requestVerCode: " + lastVerCode));

        String url = buildRequestUrl(lastVerCode);

        SPlayerLog.log("SPlayerTag", String.format("[%s.%s] %s", "SceUpgradeManager", "checkUpgrade", "requestUrl: " + url));

        Map<String, String> headers = new HashMap<>(3);
        headers.put("appid", appId);
        headers.put("marketChannelName", channel);
        headers.put("uuid", uuid);

        SPlayerLog.log("SPlayerTag", "b: " + builtinVerCode + ", u: " + nowUsingVerCode + ", n: " + allowDownload);

        JSONObject ret = null;

        // Without a fetcher the response stays null, which is handled like no response.
        if (null != fetcher) {
            ret = fetcher.fetchUpgrade(url, headers);
        }

        if (null == ret) {

            // No response: if the bundled build is newer than the extracted one, the extracted
            // file is deleted and the bundled version saved, e.g. bundled 5 and in use 3 saves 5.
            if (builtinVerCode > nowUsingVerCode) {
                SPlayerLog.log("SPlayerTag", String.format("[%s.%s] %s", "SceUpgradeManager", "checkUpgrade", "no need to download upgrade, but need extract builtin"));
                File dstFile = getLibFile(mContext, "player");
                if (dstFile.exists()) {
                    dstFile.delete();
                }
                saveVersion(builtinVerCode);
            } else {
                SPlayerLog.log("SPlayerTag", String.format("[%s.%s] %s", "SceUpgradeManager", "checkUpgrade", "no need to download upgrade and extract builtin"));
            }

        } else {

            try {
                remoteVerCode = ret.getLong("verCode");

                // Fall back to the bundled build when it is newer than the one in use and the
                // server offers nothing newer or downloads are off. Trace: bundled 5, in use 3,
                // remote 5 takes this branch; remote 8 with downloads allowed fails it, is not
                // equal to 3, and downloads.
                if (builtinVerCode > nowUsingVerCode && (remoteVerCode <= builtinVerCode || !allowDownload)) {

                    SPlayerLog.log("SPlayerTag", String.format("[%s.%s] %s", "SceUpgradeManager", "checkUpgrade", "need extract builtin"));
                    File dstFile = getLibFile(mContext, "player");
                    if (dstFile.exists()) {
                        dstFile.delete();
                    }
                    saveVersion(builtinVerCode);

                } else if (remoteVerCode == nowUsingVerCode) {

                    SPlayerLog.log("SPlayerTag", String.format("[%s.%s] %s", "SceUpgradeManager", "checkUpgrade", "upgrade none..."));

                } else if (allowDownload){

                    SPlayerLog.log("SPlayerTag", String.format("[%s.%s] %s", "SceUpgradeManager", "checkUpgrade", "need to download upgrade"));

                    downloadUpgrade(ret);

                } else {

                    // Reached when the server offers a different version but downloads are off;
                    // nothing changes.
                    SPlayerLog.log("SPlayerTag", String.format("[%s.%s] %s", "SceUpgradeManager", "checkUpgrade", "no need to download upgrade trigger safe mode"));
                }

            } catch (JSONException e) {

                SPlayerLog.log("SPlayerTag", String.format("[%s.%s] %s", "SceUpgradeManager", "checkUpgrade", e.toString()));

                // getLong throws when verCode is missing or not numeric; that is reported as act
                // 1, ret -2.
                sendReport(1, -2);

            }
        }

        // Reached on every path that does not throw, so the listener runs even when nothing
        // changed.
        notifyListener();
    }

    /**
     * Signs the request with the MD5 of the Unix seconds plus a fixed suffix, e.g. ts 1000 hashes
     * "1000player1.0"; the base URL may have its host remapped first.
     */
    public String buildRequestUrl(long verCode) {

        long ts = System.currentTimeMillis() / 1000;

        String tm = ts + "player1.0";

        return String.format("%s&verCode=%s&sdk=%s&aver=%s&tm=%s&sign=%s",
                resolveUpgradeUrl(),
                verCode,
                SdkConstants.VERSION,
                "1.0",
                ts,
                CommonUtils.getBytesMD5(tm.getBytes()));
    }

    /**
     * Context.getDir creates the private directory if needed; mkdirs is an extra guard.
     */
    public File getDataDir(Context context) {
        File dataDir = context.getDir("datas", Context.MODE_PRIVATE);
        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }
        return dataDir;
    }

    /**
     * The saved version counts only while the extracted file exists; otherwise, or before init,
     * this returns 0.
     */
    public long getCurrentVerCode() {
        File dstFile = getLibFile(mContext, "player");
        if (dstFile.exists() && null != prefs) {
            return prefs.getLong("so_version_new", 0L);
        }
        return 0;
    }

    /**
     * Returns null if building fails; JSONObject.put drops a key whose value is null, so missing
     * identity fields are left out.
     */
    private String buildReportJson(int act, int ret) {
        try {
            JSONObject json = new JSONObject();
            json.put("uid", uid);
            json.put("uuid", uuid);
            json.put("appid", appId);
            json.put("appver", "");

            JSONObject report = new JSONObject();
            report.put("id", "upgrade");
            report.put("module", "splayer");
            report.put("act", act);
            report.put("ret", ret);
            report.put("net", mFlag);
            report.put("osver", URLEncoder.encode(Build.VERSION.RELEASE));
            report.put("vendor", URLEncoder.encode(Build.MANUFACTURER));
            report.put("model", URLEncoder.encode(Build.MODEL));
            report.put("lver", lastVerCode);
            report.put("sver", remoteVerCode);

            JSONArray array = new JSONArray();
            array.put(report);

            json.put("el", array);

            return json.toString();

        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Downloads into player.tmp in the cache dir, checks its MD5 case-insensitively against
     * fileMd5 and moves it into place as the library file. Report codes for act 1: 0 success, -1
     * download or rename failed, -3 MD5 mismatch, -2 missing JSON field.
     */
    private void downloadUpgrade(JSONObject jsonObject) {

        File cacheFile = new File(mContext.getCacheDir(), "player.tmp");

        // 首先删除下载缓存
        if (cacheFile.exists()) {
            cacheFile.delete();
        }

        try {

            boolean ret = CommonUtils.downLoadFile(jsonObject.getString("fileUrl"), TextUtils.equals(jsonObject.getString("fileType"), "gz"), cacheFile);
            Log.i("Splayer", "downloadRet: " + ret);
            if (ret) {

                String chkMd5 = jsonObject.getString("fileMd5");
                String calculateMd5 = CommonUtils.getFileMD5(cacheFile);

                Log.i("Splayer", "fileMd5: " + chkMd5 + ", " + calculateMd5);
                if (chkMd5.equalsIgnoreCase(calculateMd5)) {

                    // renameTo returns false rather than throwing, and the version is saved only
                    // after a successful rename.
                    boolean renameRet = cacheFile.renameTo(getLibFile(mContext, "player"));
                    Log.i("Splayer", "renameRet: " + renameRet);
                    if (renameRet) {
                        Logger.logInfo(String.format("[%s.%s] %s", "SceUpgradeManager", "downloadUpgrade", "download file success"));

                        sendReport(1, 0);

                        // optLong yields 0 if verCode is absent, though checkUpgrade already read
                        // it.
                        long verCode = jsonObject.optLong("verCode");

                        saveVersion(verCode);

                    } else {
                        Logger.logInfo(String.format("[%s.%s] %s", "SceUpgradeManager", "downloadUpgrade", "download file rename failed"));

                        sendReport(1, -1);
                    }

                } else {
                    Logger.logInfo(String.format("[%s.%s] %s", "SceUpgradeManager", "downloadUpgrade", "download file with invalid md5"));

                    sendReport(1, -3);
                }

            } else {
                Logger.logInfo(String.format("[%s.%s] %s", "SceUpgradeManager", "downloadUpgrade", "download file with failed result"));

                sendReport(1, -1);
            }

        } catch (JSONException e) {
            Logger.logError(String.format("[%s.%s] %s", "SceUpgradeManager", "downloadUpgrade", "download with json exception: " + e.toString()));

            sendReport(1, -2);
        }
    }

    private void notifyListener() {
        if (null != listener) {
            listener.onComplete();
        }
    }

    /**
     * Does nothing without a report thread; the report thread reads lver and sver from the manager
     * when it builds the JSON, not when this is called.
     */
    private void sendReport(int act, int ret) {
        if (null != reportHandler && null != reportUrl) {
            Message message = reportHandler.obtainMessage(FLAG_REPORT);
            message.arg1 = act;
            message.arg2 = ret;
            message.sendToTarget();
        }
    }

    /**
     * apply writes to disk in the background while the new value is readable at once; prefs must
     * have been set by init.
     */
    public void saveVersion(long verCode) {
        prefs.edit().putLong("so_version_new", verCode).apply();
    }

    private String resolveUpgradeUrl() {
        String host = upgradeUrl;
        if (!TextUtils.isEmpty(host)) {
            String ipSet = PrefsManager.getString(mContext, "xxx_domain_mapping_splayer", "");
            if (!TextUtils.isEmpty(ipSet)) {
                Uri uri = Uri.parse(host);
                String oldHost = uri.getHost();
                try {
                    if (oldHost != null) {
                        host = host.replaceFirst(oldHost, ipSet);
                    }
                } catch (Throwable th) {
                }
            }
            SPlayerLog.log("SPlayerUpgradeTag", "getSPlayerUpgradeUrl host2:" + ipSet);
        }
        return host;
    }

    /**
     * Returns the parsed response, read for verCode, fileUrl, fileType and fileMd5, or null for no
     * response; it runs on the upgrade thread.
     */
    public interface UpgradeFetcher {
        JSONObject fetchUpgrade(String url, Map<String, String> headers);
    }

    /**
     * Called on the upgrade thread when a check finishes.
     */
    public interface UpgradeListener {
        void onComplete();
    }

}
