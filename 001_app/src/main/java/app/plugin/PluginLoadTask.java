package app.plugin;

import android.content.Context;

import app.plugin.update.PluginUpgradeChecker;

import java.util.concurrent.Callable;

public final class PluginLoadTask implements Callable {
    public final PluginUpgradeChecker checker;
    public final String moduleName;
    public final Context context;

    public PluginLoadTask(PluginUpgradeChecker checker, Context context, String moduleName) {
        this.checker = checker;
        this.context = context;
        this.moduleName = moduleName;
    }

    @Override
    public Object call() {
        return checker.checkUpgrade(context, moduleName);
    }
}
