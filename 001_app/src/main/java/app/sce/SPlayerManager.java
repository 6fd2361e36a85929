/*
 * Starts a native player service and reports when it is ready. start5 stores the arguments and
 * agent, then prepares parameters, sends a network-type control request and starts the upgrade
 * check. When the check completes on the upgrade thread, the listener loads the native library
 * (extracted copy first, bundled copy as fallback), starts the agent, stores its port in
 * preferences and hands the start result to the progress listener once. Control requests are HTTP
 * GETs to the agent's localhost port, each on a new thread.
 */
package app.sce;

import android.content.Context;
import android.util.Log;

import com.norrovex.scloud.SPlayerAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.relinker.LibRelinker;
import app.prefs.PrefsManager;
import app.sce.util.CommonUtils;

public class SPlayerManager {

    private Context context;
    private String args;
    private SPlayerAgent agent;
    private ProgressListener callback;

    private long cachedPort = 0;
    private long startTime = 0;

    private boolean loaded = false;

    private String reportHost = "";

    private Map<String, String> params;

    private String version;

    public SPlayerManager(Context context) {
        this.context = context;
        this.args = "";
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCallback(ProgressListener callback) {
        this.callback = callback;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isRunning() {
        return null != agent && getPort() > 0;
    }

    /**
     * Returns agent.b's result, or 0 if the library could not be loaded or the agent call threw.
     * If loading the extracted file fails, it deletes that file, resets the saved version to the
     * bundled one and relinks the bundled library; loaded stays false only if relinking throws
     * UnsatisfiedLinkError.
     */
    private long loadLibrary() {

        File destFile = SceUpgradeManager.getInstance().getLibFile(context, "player");
        SPlayerLog.log("SPlayerTag", "SPlayer loadLibrary destFile:" + destFile.exists());
        if (destFile.exists()) {

            try {
                System.load(destFile.getAbsolutePath());
                loaded = true;
            } catch (UnsatisfiedLinkError exp) {
                SPlayerLog.log("SPlayerTag", "LoadLib exp:" + Log.getStackTraceString(exp));
            }
        }
        SPlayerLog.log("SPlayerTag", "loadLibrary mIsLoadSoSuccess:" + loaded);

        if (!loaded) {

            try {
                destFile.delete();
                SceUpgradeManager sceUpgradeManager = SceUpgradeManager.getInstance();
                sceUpgradeManager.saveVersion(sceUpgradeManager.getBuiltinVerCode(context));
                LibRelinker.relink(context, "player");
                loaded = true;
            } catch (UnsatisfiedLinkError exp) {
                SPlayerLog.log("SPlayerTag", "ReLinker loadLib exp:" + Log.getStackTraceString(exp));
            }
        }

        long result = 0;
        if (loaded) {

            try {
                // args here already carries data_dir from prepareParams; the port is read after
                // b(), and the library's own version is saved so the next check compares against
                // what actually runs.
                result = agent.b(args);
                version = agent.e();
                cachedPort = agent.a();
                long sceIntVerCode = agent.d();
                SPlayerLog.log("SPlayerTag", "loadLibrary sceIntVerCode:" + sceIntVerCode);
                SceUpgradeManager.getInstance().saveVersion(sceIntVerCode);

            } catch (Throwable t) {
                SPlayerLog.log("SPlayerTag", Log.getStackTraceString(t));
            }

        } else {
            version = "0.0.1";
        }
        return result;
    }

    public void start5(String param, SPlayerAgent agent, String reportHost) {
        SPlayerLog.log("SPlayerTag", "SPlayer Service service start...");
        this.args = param;
        this.reportHost = reportHost;

        // A live port keeps the existing agent; only args and reportHost are replaced.
        if (isRunning()) {
            SPlayerLog.log("SPlayerTag", "SPlayer Service service has open...");
            return;
        }
        SPlayerLog.log("SPlayerTag", "SPlayer Service service init...");
        this.agent = agent;
        startTime = System.currentTimeMillis();
        initPlayer();
    }

    /**
     * Caches the first positive port from the agent; with no agent the cache drops to 0, so
     * isRunning is false.
     */
    public long getPort() {

        if (null == agent) {
            cachedPort = 0;
        } else if (cachedPort <= 0) {
            cachedPort = agent.a();
        }

        return cachedPort;
    }

    private void initPlayer() {
        prepareParams();

        // On a first start loaded is still false, so this request is dropped; the completion
        // listener sends it again after loading.
        sendControl("params?set_net_type=4");

        startUpgrade();
    }

    private void startUpgrade() {
        SceUpgradeManager sceUpgradeManager = SceUpgradeManager.getInstance();

        sceUpgradeManager.setListener(new SceUpgradeManager.UpgradeListener() {

            @Override
            public void onComplete() {

                long startSSTime = 0;

                try {

                    startSSTime = loadNativeLibrary(SPlayerManager.this);

                } catch (Throwable t) {
                    SPlayerLog.log("SPlayerTag", "SPlayer checkSplayerUpgrade onComplete : " + Log.getStackTraceString(t));
                }

                long port = getPort();

                SPlayerLog.log("SPlayerTag", "SPlayer port: " + port);

                sendControl("params?set_net_type=4");

                PrefsManager.putString(getContext(SPlayerManager.this), "sPlayer_service_cur_port", "" + port);

                if (getCallback(SPlayerManager.this) != null) {
                    getCallback(SPlayerManager.this).onProgress(startSSTime);
                    // Clearing the callback makes the progress report fire once per setCallback.
                    attachCallback(SPlayerManager.this, null);
                }
            }
        });

        // 启动sce升级服务
        sceUpgradeManager.init(context, 7, reportHost, "", params, true);
    }

    /**
     * Static accessors used by the anonymous listener and thread classes.
     */
    private static Context getContext(SPlayerManager sPlayerManager) {
        return sPlayerManager.context;
    }

    private static ProgressListener getCallback(SPlayerManager sPlayerManager) {
        return sPlayerManager.callback;
    }

    private static long loadNativeLibrary(SPlayerManager sPlayerManager) {
        return sPlayerManager.loadLibrary();
    }

    private static SPlayerAgent getAgent(SPlayerManager sPlayerManager) {
        return sPlayerManager.agent;
    }

    private static ProgressListener attachCallback(SPlayerManager sPlayerManager, ProgressListener callback) {
        sPlayerManager.callback = callback;
        return callback;
    }

    /**
     * Drops the request until the library is loaded; the port is read from the agent at send time,
     * not from the cache, and failures are only logged.
     */
    private void sendControl(final String control) {

        if (!loaded) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CommonUtils.doHttpGet("http://127.0.0.1:" + getAgent(SPlayerManager.this).a() + "/control/" + control);
                } catch (Exception e) {
                    Log.i("Splayer", Log.getStackTraceString(e));
                }
            }
        }).start();
    }

    private void prepareParams() {
        params = CommonUtils.parseQuery(args);

        if (null == params) {
            params = new HashMap<>();
        }

        // data_dir is appended after parsing, so params never contains it while the agent's args
        // do; e.g. "uid=1" becomes "uid=1&data_dir=<data dir path>".
        args += String.format("&%s=%s", "data_dir", SceUpgradeManager.getInstance().getDataDir(context).getAbsolutePath());
    }

}
