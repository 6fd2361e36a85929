/*
 * Decides when to show four tutorial tips (OK, TS, menu and collect) and records each showing.
 * Each tip has a persisted count, a last-shown server time and a per-session flag. The first three
 * showings need no further check; after that the tip switch must be on and isTipDue must pass. The
 * try methods send a broadcast or ask TipScheduler to schedule one. The menu, collect and TS show
 * methods display a TutorialDialog through DialogStack and update counts, while showOkTip only
 * records and broadcasts.
 */
package app.reminder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import api.live.Channel;

import com.quatetec.tvsdk.plugin.PluginManager;

import app.callback2.PlaybackListener;
import app.config.AppConfig;
import app.core.PrefsHelper;
import app.dialog.TutorialDialog;
import app.lifecycle.LivePlayer;
import app.main.GlobalContext;
import app.ui.dialog.DialogStack;

import java.util.Objects;

public class TipManager {
    public static TipManager instance;
    public final PrefsHelper prefs;
    /**
     * 3 days in ms (259,200,000): a tip is due once the previous launch is more than this long
     * ago.
     */
    public final long tipIntervalMs;
    /**
     * 15 days in ms (1,296,000,000): a tip is also due once its own last showing is more than this
     * long ago.
     */
    public final long tipCooldownMs;
    public PlaybackListener dialogFactory;
    public String lastPidValue;
    public boolean tipEnabled;
    /**
     * okShowCount guards the OK tip per session: 0 means not yet handled, 1 means tryOkTip has
     * broadcast it, and 2 means it is recorded or blocked.
     */
    public int okTipCount, okShowCount;
    public long okTipTime, launchTime, sessionStart;
    public int collectTipCount;
    public long collectTipTime;
    public boolean collectShown, okTipAllowed;
    public int menuTipCount;
    public long menuTipTime;
    public boolean menuShown;
    /**
     * shownCount counts menu dialogs this session; lastStreamIndex and lastStreamTime hold the
     * previous checkStreamChange values, starting at -1.
     */
    public int shownCount, lastStreamIndex;
    public long lastStreamTime;
    public int tsTipCount;
    public long tsTipTime;
    public boolean tsShown;

    public TipManager(Context context) {
        tipEnabled = true;
        okTipAllowed = true;
        okTipCount = okShowCount = 0;
        okTipTime = launchTime = sessionStart = 0L;
        collectTipCount = 0;
        collectTipTime = 0L;
        collectShown = false;
        menuTipCount = 0;
        menuTipTime = 0L;
        menuShown = false;
        shownCount = 0;
        lastStreamIndex = -1;
        lastStreamTime = -1L;
        tsTipCount = 0;
        tsTipTime = 0L;
        tsShown = false;
        tipIntervalMs = 3 * 24 * 60 * 60 * 1000L;
        tipCooldownMs = 15 * 24 * 60 * 60 * 1000L;
        prefs = AppConfig.getInstance().getLiveConfig(context);
        tipEnabled = loadTipSwitch();
        sessionStart = AppConfig.getInstance().getServerTime();
        // The previous launch time must be read before the current one is stored. Swapped,
        // launchTime would equal sessionStart, and the 3-day test in isTipDue would never pass
        // within a session.
        launchTime = prefs.getLong("key_tiptime_Launch", 0L);
        prefs.putLong("key_tiptime_Launch", sessionStart);
        okTipCount = prefs.getInt("key_tipcount_OK", 0);
        okTipTime = prefs.getLong("key_tiptime_OK", 0L);
        tsTipCount = prefs.getInt("key_tipcount_TS", 0);
        tsTipTime = prefs.getLong("key_tiptime_TS", 0L);
        menuTipCount = prefs.getInt("key_tipcount_MENU", 0);
        menuTipTime = prefs.getLong("key_tiptime_MENU", 0L);
        collectTipCount = prefs.getInt("key_tipcount_Collect", 0);
        collectTipTime = prefs.getLong("key_tiptime_Collect", 0L);
    }

    /**
     * The instance keeps its preferences from the first caller's context.
     */
    public static TipManager getInstance(Context context) {
        if (instance == null)
            synchronized (TipManager.class) {
                if (instance == null)
                    instance = new TipManager(context);
            }
        return instance;
    }

    /**
     * Records the last played channel's pid, the plugin's stream index and the given time. When
     * all three equal the previous call's values, the pid is non-empty and fewer than three menu
     * dialogs have shown, the TipScheduler timer restarts. Example: two calls with pid p, index 0
     * and time 5000 restart it on the second; the first call never does, since lastPidValue is
     * null.
     */
    public void checkStreamChange(long streamTime) {
        Channel.PinDao next = LivePlayer.lastPlayedChannel;
        if (Objects.nonNull(next)) {
            int streamIndex = PluginManager.getCurrentStreamIndex();
            String pid = next.getPid();
            boolean sameStream =
                    !TextUtils.isEmpty(pid)
                            && TextUtils.equals(pid, lastPidValue)
                            && lastStreamIndex == streamIndex
                            && lastStreamTime == streamTime;
            lastPidValue = next.getPid();
            lastStreamIndex = streamIndex;
            lastStreamTime = streamTime;
            if (sameStream)
                if (shownCount < 3) TipScheduler.getInstance().restartTimer();
        }
    }

    public void setTipEnabled(boolean enabled) {
        prefs.putBoolean("key_tipswitch", enabled);
        tipEnabled = enabled;
    }

    public void tryCollectTip(boolean auto) {
        if (auto && !collectShown) {
            long elapsed = TipScheduler.getInstance().getElapsedMillis();
            // 1,800,000 ms is 30 minutes on the TipScheduler clock; showDefault is true only
            // during the first three showings.
            if (elapsed >= 1800000L) {
                if (collectTipCount < 3 || tipEnabled && isTipDue(collectTipTime))
                    sendTipBroadcast("ACTION_SHOWCOLLECT", collectTipCount < 3);
            }
        }
    }

    /**
     * With count 0 in a new session, the first call sets okShowCount to 1, broadcasts with
     * tip_default true and returns true. With count at 3 or more and the switch off or the tip not
     * due, okShowCount becomes 2, so showOkTip also stops. When the tip is due, okTipAllowed
     * becomes false, which showTip passes to its dialog.
     */
    public boolean tryOkTip() {
        if (okShowCount > 0) {
            return false;
        }
        if (okTipCount >= 3) {
            if (!tipEnabled) {
                okShowCount = 2;
                return false;
            }

            if (!isTipDue(okTipTime)) {
                okShowCount = 2;
                return false;
            }

            okTipAllowed = false;
        }

        okShowCount++;
        sendTipBroadcast("ACTION_TIP_SHOWOK", true);
        return true;
    }

    public boolean loadTipSwitch() {
        return prefs.getBooleanOr("key_tipswitch", true);
    }

    public void tryTsTip() {
        if (!tsShown) {
            // Ten minutes (600,000 ms) of server time since this instance was built must pass
            // first.
            long elapsed = AppConfig.getInstance().getServerTime() - sessionStart;
            long TS_DELAY = 600000L;
            if (elapsed >= TS_DELAY) {
                int tsCount = tsTipCount;
                if (tsCount < 3) {
                    TipScheduler.getInstance().scheduleTip(30, "ACTION_SHOWTSTIP");
                } else {
                    boolean enabled = tipEnabled;
                    if (enabled) {
                        boolean isDue = isTipDue(tsTipTime);
                        if (isDue)
                            TipScheduler.getInstance().scheduleTip(30, "ACTION_SHOWTSTIP");
                    }
                }
            }
        }
    }

    /**
     * Unlike the TS and collect tips, no elapsed time is required before scheduling.
     */
    public void tryMenuTip() {
        if (!menuShown) {
            if (menuTipCount >= 3) {
                if (!tipEnabled)
                    return;
                if (!isTipDue(menuTipTime))
                    return;
            }
            TipScheduler.getInstance().scheduleTip(120, "ACTION_SHOWTMENU");
        }
    }

    /**
     * launchTime is the previous launch, so a first run with launchTime 0 is always due. Example:
     * a previous launch 1 day ago and a last tip 20 days ago give 20 > 15 days, so the tip is due;
     * 1 day and 10 days pass neither test.
     */
    public final boolean isTipDue(long lastTipTime) {
        long now = AppConfig.getInstance().getServerTime();
        return now - launchTime > tipIntervalMs
                || now - lastTipTime > tipCooldownMs;
    }

    /**
     * Does nothing until GlobalContext.appContext is set; showDefault travels as the tip_default
     * extra.
     */
    public final void sendTipBroadcast(String action, boolean showDefault) {
        if (GlobalContext.appContext == null)
            return;
        Intent intent = new Intent(action);
        intent.putExtra("tip_default", showDefault);
        GlobalContext.appContext.sendBroadcast(intent);
    }

    public void setDialogFactory(PlaybackListener factory) {
        dialogFactory = factory;
    }

    /**
     * The dialog shows on every call and shownCount always grows, but the count, time and
     * reschedule are recorded only on the first call per session. The value flag uses the count
     * before the increment, so it is true for the first three showings.
     */
    public void showMenuTip(FragmentActivity activity) {
        if (activity == null) {
            return;
        } else {
            TutorialDialog dialog = new TutorialDialog(dialogFactory);
            Bundle args = new Bundle();
            args.putInt("KEY_TYPE_COMMONDIALOG", 4);
            args.putBoolean("KEY_VALUE_COMMONDIALOG", menuTipCount < 3);
            dialog.setArguments(args);
            DialogStack.show(dialog, activity.getSupportFragmentManager(), TutorialDialog.TAG);
            shownCount++;
            if (!menuShown) {
                menuShown = true;
                menuTipCount++;
                prefs.putInt("key_tipcount_MENU", menuTipCount);
                menuTipTime = AppConfig.getInstance().getServerTime();
                prefs.putLong("key_tiptime_MENU", menuTipTime);
                TipScheduler.getInstance().rescheduleTip(120, "ACTION_SHOWTMENU");
            }
        }
    }

    /**
     * Unlike the menu and TS tips, every call shows the dialog and raises the persisted count,
     * even when collectShown is already set.
     */
    public void showCollectTip(FragmentActivity activity) {
        if (activity == null) {
            return;
        } else {
            TutorialDialog dialog = new TutorialDialog(dialogFactory);
            Bundle args = new Bundle();
            args.putInt("KEY_TYPE_COMMONDIALOG", 5);
            args.putBoolean("KEY_VALUE_COMMONDIALOG", collectTipCount < 3);

            dialog.setArguments(args);
            DialogStack.show(dialog, activity.getSupportFragmentManager(), TutorialDialog.TAG);
            collectShown = true;
            collectTipCount++;
            prefs.putInt("key_tipcount_Collect", collectTipCount);
            collectTipTime = AppConfig.getInstance().getServerTime();
            prefs.putLong("key_tiptime_Collect", collectTipTime);
        }
    }

    /**
     * Continuing tryOkTip's case: the second call finds okShowCount 1, raises the count, stores
     * the server time, sets okShowCount to 2 and broadcasts with tip_default false. A third call
     * returns at once.
     */
    public void showOkTip() {
        if (!tryOkTip()) {
            if (okShowCount > 1) {
                return;
            }
            okTipCount++;
            okShowCount++;
            prefs.putInt("key_tipcount_OK", okTipCount);
            okTipTime = AppConfig.getInstance().getServerTime();
            prefs.putLong("key_tiptime_OK", okTipTime);
            sendTipBroadcast("ACTION_TIP_SHOWOK", false);
        }
    }

    /**
     * Shows at most once per session; the value flag is set before the count rises, so it is true
     * for the first three showings.
     */
    public void showTsTip(FragmentActivity activity) {
        if (activity == null)
            return;
        if (tsShown)
            return;
        TutorialDialog dialog = new TutorialDialog(dialogFactory);
        Bundle args = new Bundle();
        args.putInt("KEY_TYPE_COMMONDIALOG", 3);
        args.putBoolean("KEY_VALUE_COMMONDIALOG", tsTipCount < 3);

        dialog.setArguments(args);
        DialogStack.show(dialog, activity.getSupportFragmentManager(), TutorialDialog.TAG);
        tsShown = true;
        tsTipCount++;
        prefs.putInt("key_tipcount_TS", tsTipCount);
        tsTipTime = AppConfig.getInstance().getServerTime();
        prefs.putLong("key_tiptime_TS", tsTipTime);
        TipScheduler.getInstance().rescheduleTip(30, "ACTION_SHOWTSTIP");
    }

    /**
     * Records the same way as the first showMenuTip call, but is skipped entirely once the menu
     * tip has shown this session.
     */
    public void forceShowMenuTip(FragmentActivity activity) {
        if (activity == null)
            return;
        if (menuShown)
            return;
        TutorialDialog dialog = new TutorialDialog(dialogFactory);
        Bundle args = new Bundle();
        args.putInt("KEY_TYPE_COMMONDIALOG", 4);
        args.putBoolean("KEY_VALUE_COMMONDIALOG", menuTipCount < 3);

        dialog.setArguments(args);
        DialogStack.show(dialog, activity.getSupportFragmentManager(), TutorialDialog.TAG);
        menuShown = true;
        menuTipCount++;
        shownCount++;
        prefs.putInt("key_tipcount_MENU", menuTipCount);
        menuTipTime = AppConfig.getInstance().getServerTime();
        prefs.putLong("key_tiptime_MENU", menuTipTime);
        TipScheduler.getInstance().rescheduleTip(120, "ACTION_SHOWTMENU");
    }

    /**
     * Uses type 1 for auto and 2 otherwise; it is skipped while DialogStack reports main content,
     * and no count is recorded.
     */
    public void showTip(FragmentActivity activity, boolean auto) {
        if (activity == null)
            return;
        if (DialogStack.isMainContentShowing())
            return;
        TutorialDialog dialog = new TutorialDialog(dialogFactory);
        Bundle args = new Bundle();
        args.putInt("KEY_TYPE_COMMONDIALOG", auto ? 1 : 2);
        args.putBoolean("KEY_VALUE_COMMONDIALOG", okTipAllowed);

        dialog.setArguments(args);
        DialogStack.show(dialog, activity.getSupportFragmentManager(), TutorialDialog.TAG);
    }

}
