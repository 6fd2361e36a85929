/*
 * Relaunches the app and turns incoming channel-change intents into launch intents for
 * SSSplashActivity. restartApp resolves an Activity from any Context. restartAppWithDelay clears
 * caches, pauses, sets an alarm that starts the launch intent three seconds later, and ends the
 * process. buildActionIntent folds two families of action names into the ChannelActions ones. The
 * static globalCount is shared by the debug tap methods.
 */
package app.reminder;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import com.norrovex.base.util.SafeToast;
import com.quatetec.starryskylive.console.IntentService;
import com.quatetec.starryskylive.ui.act.SSSplashActivity;

import app.channel2.ChannelActions;
import app.core.AppFlags;
import app.core.CacheCleaner;
import app.core.ToastUtil;
import base.task.AsyncTask;

public class AppRestarter {
    public static long globalCount = 0; // 调试模式解锁的点击计数

    /**
     * Activity is itself a ContextWrapper, so the check sits inside the loop; a null context or a
     * chain ending in a plain Context gives null.
     */
    public static Activity findActivity(Context context) {
        if (context != null) {
            Context currentContext = context;
            while (currentContext instanceof ContextWrapper) {
                if (currentContext instanceof Activity) {
                    return (Activity) currentContext;
                }
                currentContext = ((ContextWrapper) currentContext).getBaseContext();
            }
        }
        return null;
    }

    /**
     * setFlags replaces whatever flags the launcher intent carried with FLAG_ACTIVITY_NEW_TASK,
     * which a start from a PendingIntent or a non-Activity context needs.
     */
    public static Intent getLaunchIntent(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage("com.itv.live");
        if (intent == null) {
            intent = new Intent();
            intent.setClass(context, SSSplashActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * The incoming intent must carry an action, since equals is called on it. Each branch accepts
     * both names for one lookup kind, copies its extra and sets the ChannelActions action; any
     * other action is kept, with no extra copied. The number extra becomes an int, and -1 when it
     * is unreadable.
     */
    public static Intent buildActionIntent(Context context, Intent intent) {
        Intent launchIntent = new Intent(context, SSSplashActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String action = intent.getAction();
        launchIntent.setAction(action);

        if (action.equals(ChannelActions.actionChangeById) || action.equals(IntentService.ACTION_PLAY_CHANNEL_ID)) {
            String channelId = intent.getStringExtra(ChannelActions.channelIdKey);
            launchIntent.putExtra(ChannelActions.channelIdKey, channelId);
            launchIntent.setAction(ChannelActions.actionChangeById);
        } else if (action.equals(ChannelActions.actionChangeByNum) || action.equals(IntentService.ACTION_PLAY_CHANGE_CHANNEL)) {
            launchIntent.putExtra(ChannelActions.channelNumKey, readChannelNum(intent, -1));
            launchIntent.setAction(ChannelActions.actionChangeByNum);
        } else if (action.equals(ChannelActions.actionChangeByName) || action.equals(IntentService.ACTION_PLAY_CHANNEL_NAME)) {
            String channelName = intent.getStringExtra(ChannelActions.channelNameKey);
            launchIntent.putExtra(ChannelActions.channelNameKey, channelName);
            launchIntent.setAction(ChannelActions.actionChangeByName);
        }

        return launchIntent;
    }

    /** The "channel_num" extra, which its senders write as text; fallback when it is missing or no number. */
    public static int readChannelNum(Intent intent, int fallback) {
        String text = intent.getStringExtra(ChannelActions.channelNumKey);
        // The text is trimmed and only 1 to 9 digits are accepted, so parseInt cannot overflow: "
        // 12 " gives 12, while "-3", "12a" and the 10-digit "1234567890" give the fallback.
        return text != null && text.trim().matches("\\d{1,9}") ? Integer.parseInt(text.trim()) : fallback;
    }

    public static void resetDebugTapCount() {
        globalCount = 0;
    }

    /**
     * Only a FragmentActivity is restarted; null or any other Activity is ignored.
     */
    public static void restartActivity(Activity activity) {
        if (activity instanceof FragmentActivity) {
            restartAppWithDelay((FragmentActivity) activity);
        }
    }

    public static void restartApp(Context context) {
        Activity activity = findActivity(context);
        restartActivity(activity);
    }

    public static void restartAppWithDelay(final FragmentActivity fragmentActivity) {
        AsyncTask asyncTask = new AsyncTask<Void>() {
            @Override
            public Void doInBackground() {
                // Errors in clearing, the toast or the 2 s pause are swallowed, so this step
                // returns null either way.
                try {
                    CacheCleaner.clearAll();
                    SafeToast.showToast(fragmentActivity, "应用重置完成，开始重启");
                    Thread.sleep(2000);
                } catch (Throwable th) {
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                if (fragmentActivity != null) {
                    Intent intent = AppRestarter.getLaunchIntent(fragmentActivity);
                    // The alarm relaunches the app after System.exit ends this process; RTC uses
                    // wall-clock time and does not wake a sleeping device.
                    PendingIntent pendingIntent = PendingIntent.getActivity(fragmentActivity, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager alarmManager = (AlarmManager) fragmentActivity.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 3000, pendingIntent);
                    fragmentActivity.finish();
                }
                System.exit(0);
                super.onPostExecute(result);

            }
        };
        asyncTask.execute(new Void[0]);
    }

    /**
     * Taps one to ten only raise globalCount to 10. The eleventh tap and every later one turn on
     * offline mode and show the toast again, until resetDebugTapCount sets the count back to 0.
     */
    public static void countDebugTap(Context context) {
        if (globalCount < 10) {
            globalCount++;
        } else {
            AppFlags.setOfflineMode(true);
            ToastUtil.showToast(context, "已解锁调试模式~");
        }
    }


}
