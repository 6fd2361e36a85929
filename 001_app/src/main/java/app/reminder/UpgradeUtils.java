package app.reminder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import api.app.Upgrade;

import app.core.TaskRunner2;
import app.download.ApkDownloader;
import app.download.DownloadListener;
import app.http.ApiEndpoint;
import app.http.ApiManager;
import app.http.HttpHelper;
import app.http.ProtoUtil;
import lib.network.NetworkClient;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class UpgradeUtils {
    private static final String TAG = "app_up";
    private static final String TAG2 = "Splayer";

    public static JSONObject fetchPluginInfo(String url, Map<String, String> headers) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Request.Builder builder = new Request.Builder();
        try {
            if (!headers.isEmpty()) {
                for (String key : headers.keySet()) {
                    String value = headers.get(key);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        builder.addHeader(key, value);
                    }
                }
            }
        } catch (Exception unused) {
        }
        Request build = builder.url(url).tag(ApiEndpoint.API_UPGEADE_PLAYER.getTag()).get().build();
        try {
            Response response = NetworkClient.getClient().execute(build);
            Upgrade.UpgradeInfo info = ProtoUtil.parseResponse(Upgrade.PlayerUpgrade.class, response.body().bytes()).getInfo();
            if (isUpgradeValid(info)) {
                JSONObject obj = new JSONObject();
                obj.put("verCode", info.getVersionCode());
                obj.put("fileMd5", info.getMd5());
                if (!TextUtils.isEmpty(info.getDownloadUrl())) {
                    int index = info.getDownloadUrl().lastIndexOf("/");
                    obj.put("fileType", info.getDownloadUrl().substring(index + 1));
                }
                obj.put("fileUrl", info.getDownloadUrl());
                Log.i(TAG2, obj.toString());
                return obj;
            }
        } catch (Throwable e) {
            Log.i(TAG2, e.getMessage());
        }
        return null;
    }

    public static void checkAppUpgrade(UpgradeCallback callback) {
        if (callback == null) {
            return;
        }
        HttpHelper.enqueue(ApiManager.getInstance().buildUpgradeRequest(), new HttpHelper.BaseCallback() {
            @Override
            public void onSuccess(Call call, Response response) {
                Upgrade.UpgradeInfo upgradeInfo = null;
                try {
                    upgradeInfo = ProtoUtil.parseResponse(Upgrade.AppUpgrade.class, response.body().bytes()).getInfo();
                    Log.i(TAG, upgradeInfo.toString());
                } catch (Exception e) {
                    Log.i(TAG, e.getMessage());
                }
                final Upgrade.UpgradeInfo info = upgradeInfo;
                TaskRunner2.getInstance().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.onUpgrade(info);
                        } catch (Throwable unused) {
                        }
                    }
                });
            }

            // Triggers when load data failed.
            @Override
            public void onFailure(Call call, IOException e) {
                TaskRunner2.getInstance().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.onUpgrade(null);
                        } catch (Throwable unused) {
                        }
                    }
                });
            }
        });
    }

    public static boolean isUpgradeValid(Upgrade.UpgradeInfo upgradeInfo) {
        if (upgradeInfo == null) {
            return false;
        }
        int versionCode = upgradeInfo.getVersionCode();
        String md5 = upgradeInfo.getMd5();
        String downloadUrl = upgradeInfo.getDownloadUrl();
        if (TextUtils.isEmpty(md5)) {
            return false;
        }
        if (TextUtils.isEmpty(downloadUrl)) {
            return false;
        }
        return versionCode > 0;
    }

    public static void downloadPlugin(Upgrade.UpgradeInfo info, final Context context) {
        DownloadListener listener = createDownloadListener(context);
        if (info == null) {
            listener.onComplete("");
            return;
        }
        String apkPath = ApkDownloader.getApkPath(context, info.getVersionName());
        ApkDownloader.download(info.getDownloadUrl(), info.getMd5(), apkPath, listener);
    }

    public static DownloadListener createDownloadListener(final Context context) {
        DownloadListener listener = new DownloadListener() {
            @Override
            public void start() {
                Log.i(TAG2, "download: start");
            }

            @Override
            public void onProgress(float progress) {
                Log.i(TAG2, "progress: " + progress);
            }

            @Override
            public void onComplete(String path) {
                InstallHelper.install(context, path);
            }
        };
        return listener;
    }

    public interface UpgradeCallback {
        void onUpgrade(Upgrade.UpgradeInfo upgradeInfo);
    }
}
