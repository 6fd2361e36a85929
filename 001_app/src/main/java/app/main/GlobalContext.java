package app.main;

import android.content.Context;

/**
 * 全局 Context 持有
 */
public class GlobalContext {
    /**
     * Null until set elsewhere. Every sender here checks it and skips sending when it is null.
     */
    public static Context appContext;
}
