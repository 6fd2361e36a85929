/*
 * Loads a plugin module file, extracting a built-in copy first when the file is missing. It wraps
 * the file in a PluginInvoker and forwards calls to it by method name. The invoker sits in a
 * static volatile field, so every instance in the process shares it. startUp must finish loading
 * first: until then each other method logs a warning and returns, and crawl returns an empty
 * string. Failures inside the plugin are logged, not rethrown.
 */
package app.p2p;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import app.plugin.support.PluginInvoker;
import app.plugin.support.StringDecoder;
import app.plugin.update.PluginUpgradeChecker;

import java.io.File;

public class P2PServiceManager {

    public static final String pluginClassName = StringDecoder.decode("Y29tLnZhY2kucDJwLnNwaWRlci5TcGlkZXJJbXBs");
    public static volatile PluginInvoker invoker;
    public final Context context;

    public P2PServiceManager(
            Context context
    ) {
        this.context = context;
    }

    public void startUp() {
        // Loading is kept off the main thread. A call from the main looper starts a new thread,
        // while a call from any other thread loads inline and blocks until loading is done.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread() {
                @Override
                public void run() {
                    realLoadLib();
                }
            }.start();
        } else {
            realLoadLib();
        }
    }

    // 已加载过则退出进程；否则加载插件并调用startUp
    public final void realLoadLib() {
        if (invoker != null) {
            System.exit(0);
        }
        try {
            PluginUpgradeChecker upgradeChecker = PluginUpgradeChecker.getInstance();
            // The same module key names both the file location and the built-in copy to extract.
            File moduleFile = upgradeChecker.getModuleFile(context, "vaci_pp");
            if (!moduleFile.exists()) {
                upgradeChecker.extractBuiltIn(context, moduleFile, "vaci_pp");
            }
            invoker = new PluginInvoker(
                    context,
                    pluginClassName,
                    moduleFile
            );
        } catch (Throwable t) {
            Log.e("Plugin", "P2PServiceManager realLoadLib", t);
        }
        // Also reached when getModuleFile, extraction or the PluginInvoker constructor threw,
        // because invoker is then still null.
        if (invoker == null) {
            Log.w("Plugin", "P2PServiceManager startUp: invoker is null");
            return;
        }
        try {
            invoker.invoke("startUp", context);
        } catch (Throwable t) {
            Log.e("Plugin", "P2PServiceManager startUp", t);
        }
    }

    public void setTimeout(long mSecond) {
        if (invoker == null) {
            Log.w("Plugin", "P2PServiceManager setTimeout: invoker is null");
            return;
        }
        try {
            invoker.invoke("setTimeout", mSecond);
        } catch (Throwable t) {
            Log.w("Plugin", "P2PServiceManager setTimeout", t);
        }
    }

    public void stopPlay(String url) {
        if (invoker == null) {
            Log.w("Plugin", "P2PServiceManager stopPlay: invoker is null");
            return;
        }
        try {
            // A url that StringDecoder.isEmpty flags is replaced with an empty string before it is
            // forwarded.
            invoker.invoke("stopPlay", StringDecoder.isEmpty(url) ? "" : url);
        } catch (Throwable t) {
            Log.w("Plugin", "P2PServiceManager stopPlay", t);
        }
    }

    public void shutDown() {
        if (invoker == null) {
            Log.w("Plugin", "P2PServiceManager shutDown: invoker is null");
            return;
        }
        try {
            invoker.invoke("shutDown");
        } catch (Throwable t) {
            Log.w("Plugin", "P2PServiceManager shutDown", t);
        }
    }

    public String crawl(String url) {
        if (invoker == null) {
            Log.w("Plugin", "P2PServiceManager crawl: invoker is null");
            return "";
        }
        // Empty links are rejected here, so the plugin is never asked to crawl them.
        if (StringDecoder.isEmpty(url)) {
            Log.w("Plugin", "P2PServiceManager crawl: link is empty");
            return "";
        }
        Object object;
        try {
            object = invoker.invoke("crawl", context, url);
        } catch (Throwable t) {
            Log.w("Plugin", "P2PServiceManager crawl", t);
            return "";
        }
        // The plugin's result is cast outside the try block. A non-String result throws
        // ClassCastException to the caller, and null passes through as null.
        return (String) object;
    }

}
