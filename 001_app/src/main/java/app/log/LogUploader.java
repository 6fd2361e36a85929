/*
 * Sets up logging and shows upload toasts. initLogging must run first, because the registered XLog
 * writer needs the logger that LogSetup builds. uploadLog shows a different toast depending on
 * AppFlags.isOfflineMode.
 */
package app.log;

import android.content.Context;

import com.norrovex.base.util.SafeToast;

import app.core.AppFlags;
import app.core.TaskRunner2;
import app.main.GlobalContext;

public class LogUploader {

    /**
     * LogSetup.init runs before the writers are registered, so XLogLogger finds its logger from
     * the first message.
     */
    public static void initLogging(Context context) {
        LogSetup.init(context);
        LogManager.getInstance().registerDefaults();
    }


    public static void uploadLog() {
        if (AppFlags.isOfflineMode()) {
            // In offline mode, the toast is handed to TaskRunner2.runInBackground instead of being
            // shown directly.
            TaskRunner2.getInstance().runInBackground(new Runnable() {
                @Override
                public void run() {
                    SafeToast.showToast(GlobalContext.appContext, "上传成功02");
                }
            });
        } else {
            SafeToast.showToast(GlobalContext.appContext, "上传成功01");
        }
    }


}
