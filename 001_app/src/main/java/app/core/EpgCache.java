package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.TextView;

import api.live.Channel;
import api.live.ProgramOuterClass;

import com.google.protobuf.InvalidProtocolBufferException;
import com.norrovex.base.R;
import com.quatetec.tvsdk.epg.EpgLoaderCallback;
import com.quatetec.tvsdk.epg.EpgManager;

import app.config.AppConfig;
import app.channel.ChannelHelper;
import app.channel.ChannelManager;
import app.callback2.StringListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads and caches EPG program lists per channel and day, and binds the
 * current program title to TextViews with a delayed, cancellable fetch.
 */

public class EpgCache {

    /**
     * Separator token between key parts.
     */
    private static final String KEY_SEPARATOR = "[SEPARATOR]";

    /**
     * Callback for program list loading.
     */
    public interface ProgramCallback {
        void onResult(ProgramOuterClass.Programs p);
    }

    /**
     * The same callback under the names the playbill and the kklive channel list use.
     */
    public interface ProgramListener extends ProgramCallback {
        void onPrograms(ProgramOuterClass.Programs p);

        @Override
        default void onResult(ProgramOuterClass.Programs p) {
            onPrograms(p);
        }
    }

    public interface ProgramsCallback extends ProgramCallback {
        void onLoaded(ProgramOuterClass.Programs p);

        @Override
        default void onResult(ProgramOuterClass.Programs p) {
            onLoaded(p);
        }
    }

    /**
     * In-memory cache keyed by "pid[SEPARATOR]yyyyMMdd".
     */
    public Map<String, ProgramOuterClass.Programs> programsByKey = new HashMap<>();

    /**
     * Main-thread handler for UI callbacks.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Optional disk cache wrapper.
     */
    public PrefsHelper diskCache = null;

    /**
     * Day string of the construction time. It is set once in the constructor and is not updated
     * anywhere in this class.
     */
    public String dayKey = "";
    public static volatile EpgCache instance;

    /**
     * Day-start timestamps in milliseconds, built on the first call to checkProgramStatus and
     * reused afterwards.
     */
    public List<Long> dayStarts = null;

    public EpgCache() {
        // AppConfig.getInstance().getServerTime() serves as the current time in milliseconds
        // throughout this class, both for day keys and, divided by 1000, for program bounds.
        long currentTime = AppConfig.getInstance().getServerTime();
        dayKey = formatDay(currentTime);
    }

    public static EpgCache getInstance() {
        if (instance == null) {
            synchronized (EpgCache.class) {
                if (instance == null) instance = new EpgCache();
            }
        }
        return instance;
    }

    /**
     * Initializes the optional disk cache helper. If already initialized, this method does nothing.
     */
    public void initDiskCache(Context context) {
        if (diskCache != null) return;
        diskCache = new PrefsHelper(context, "PG_CD");
    }

    /**
     * Uses the device's default time zone and locale, so the same instant can fall on a different
     * day key on devices in other zones. A new formatter is made per call, so nothing is shared
     * between threads.
     */
    public static String formatDay(long currentTime) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(currentTime));
    }

    /**
     * Creates a composite key that includes the day of the given millisecond timestamp.
     * If {@code time} is 0 the current time is used.
     *
     * @param pd   pin channel descriptor (may be null)
     * @param time target time in milliseconds (0 = now)
     * @return key, or only the day string when the channel has no pid
     */
    public String buildTimeKey(final Channel.PinDao pd, long time) {
        if (time == 0) {
            time = AppConfig.getInstance().getServerTime();
        }
        String day = formatDay(time);
        // Every channel without a pid maps to the same bare day key, so such channels would share
        // one cache entry.
        if (pd == null || TextUtils.isEmpty(pd.getPid())) return day;
        return pd.getPid() + KEY_SEPARATOR + day;
    }

    /**
     * Creates a composite key using a caller-provided YYYYMMDD string.
     *
     * @param pd  pin channel descriptor (may be null)
     * @param day formatted day string (YYYYMMDD)
     * @return key, or only the day string when the channel has no pid
     */
    public String buildDayKey(final Channel.PinDao pd, final String day) {
        if (pd == null || TextUtils.isEmpty(pd.getPid())) return day;
        return pd.getPid() + KEY_SEPARATOR + day;
    }

    /**
     * Creates a key by joining the provided channel id and the day of {@code time} (0 = now).
     */
    public String buildChannelKey(String channelId, long time) {
        if (time == 0) {
            time = AppConfig.getInstance().getServerTime();
        }
        return channelId + KEY_SEPARATOR + formatDay(time);
    }

    /**
     * Returns the program record that contains {@code timeMillis} for the given channel.
     * A cached entry must exist for the computed key.
     *
     * @param pd         pin channel descriptor
     * @param timeMillis target time in milliseconds (0 = now)
     * @return matching Program or null if none found
     */
    public synchronized ProgramOuterClass.Program getCurrentProgram(final Channel.PinDao pd, final long timeMillis) {
        // A timeMillis of 0 resolves to "now" twice, once here for the day key and once in
        // findProgramAt for the lookup.
        String key = buildTimeKey(pd, timeMillis);
        if (TextUtils.isEmpty(key)) return null;
        if (programsByKey == null) return null;
        if (programsByKey.isEmpty()) return null;
        if (!programsByKey.containsKey(key)) return null;
        ProgramOuterClass.Programs programs = programsByKey.get(key);
        return findProgramAt(programs, timeMillis);
    }

    /**
     * Program start and end are in seconds and form a half-open range [start, end). A program
     * ending exactly at the current second does not match.
     */
    public synchronized ProgramOuterClass.Program findProgramAt(ProgramOuterClass.Programs programs, long timeMillis) {
        if (programs == null) return null;
        if (programs.getProgramsList() == null) return null;
        if (programs.getProgramsList().isEmpty()) return null;
        long current = timeMillis == 0 ? AppConfig.getInstance().getServerTime() : timeMillis;
        // Convert to seconds to match stored start/end times
        long currentSeconds = current / 1000L;
        // Returns the first match in list order. For example, 90,500 ms becomes 90 s, so a program
        // spanning 60 to 90 is skipped and one spanning 90 to 120 is returned.
        for (ProgramOuterClass.Program p : programs.getProgramsList()) {
            long start = p.getStart();
            long end = p.getEnd();
            if (start <= currentSeconds && end > currentSeconds) {
                return p;
            }
        }
        return null;
    }

    /**
     * Hard cap on pending delayed fetches. removeEldestEntry compares against this constant, not
     * the maxEntries passed to the constructor, which only sets the initial capacity.
     */
    private static final int CacheNum = 12;

    /**
     * Small LRU map specialized for String -> Runnable pending task storage.
     * When accessing (get/put) the entry becomes most-recently-used due to accessOrder = true.
     */
    public static class LruTaskMap<String, Runnable> extends LinkedHashMap<java.lang.String, java.lang.Runnable> {
        /**
         * The type parameters named String and Runnable shadow the java.lang types inside this
         * class. That is why the superclass and removeEldestEntry spell out java.lang.String and
         * java.lang.Runnable.
         */
        private final StringListener callBack;

        public LruTaskMap(int maxEntries, StringListener callBack) {
            // capacity based on maxEntries and resize policy
            super(maxEntries, 0.75f, true);
            this.callBack = callBack;
        }

        /**
         * Runs after each put. When a 13th entry arrives, the eldest key is reported to the
         * callback before eviction, which lets the owner remove its posted task from the UI
         * handler as well.
         */
        @Override
        public boolean removeEldestEntry(Map.Entry<java.lang.String, java.lang.Runnable> eldest) {
            boolean isMax = size() > CacheNum;
            if (isMax) {
                if (callBack != null) {
                    callBack.onResult(eldest.getKey());
                }
            }
            // Evicts the eldest entry once more than CacheNum entries are stored
            return isMax;
        }
    }

    /**
     * In-memory pending task map for delayed fetch operations. Keys are normalized via buildTimeKey.
     */
    public LruTaskMap<String, Runnable> pendingTasks = null;


    /**
     * Uses the same half-open seconds range as findProgramAt, so both agree on which program is
     * airing.
     */
    public static boolean isAiring(ProgramOuterClass.Program p) {
        if (p == null) return false;
        long now = AppConfig.getInstance().getServerTime() / 1000L;
        long start = p.getStart();
        long end = p.getEnd();
        return now >= start && now < end;
    }

    /**
     * Programs match only when name, start and end are all equal. A null on either side gives
     * false, even when both are null.
     */
    public static boolean isSameProgram(ProgramOuterClass.Program left, ProgramOuterClass.Program right) {
        if (left == null || right == null) return false;
        return TextUtils.equals(left.getName(), right.getName()) && left.getStart() == right.getStart() && left.getEnd() == right.getEnd();
    }

    /**
     * Builds 48 placeholder slots covering one day, used when no cached list exists for that day.
     */
    public final List<ProgramOuterClass.Program> buildFillerPrograms(long dayStartTime) {
        final int SLOT_MS = 30 * 60 * 1000;
        List<ProgramOuterClass.Program> list = new ArrayList<>(48);
        for (int i = 0; i < 48; i++) {
            ProgramOuterClass.Program.Builder builder = ProgramOuterClass.Program.newBuilder();
            // The product is computed in int. The largest value is 48 * 1,800,000 = 86,400,000,
            // well within range, so the last slot ends 86,400 seconds after dayStartTime.
            builder.setStart((dayStartTime + i * SLOT_MS) / 1000L);
            builder.setEnd((dayStartTime + (i + 1) * SLOT_MS) / 1000L);
            builder.setName("fill Data");
            list.add(builder.build());
        }
        return list;
    }

    /**
     * Classifies a program relative to the one airing on the channel: 0 when it is airing or
     * cannot be placed, 2 when it has not started, -1 when it is one or two programs before the
     * one airing, and 1 otherwise.
     */
    public int checkProgramStatus(final ProgramOuterClass.Program p, final String channelId) {
        if (p == null) return 0;
        try {
            if (TextUtils.isEmpty(channelId)) return 0;
            if (programsByKey == null) return 0;
            if (programsByKey.isEmpty()) return 0;

            long start = p.getStart();
            long end = p.getEnd();

            long now = AppConfig.getInstance().getServerTime() / 1000L;
            if (now >= start && now < end) return 0;
            if (start > now) return 2;

            List<ProgramOuterClass.Program> programList = new ArrayList<>();
            // The seven day starts are computed once from the clock at first use and then kept.
            if (dayStarts == null) {
                dayStarts = new ArrayList<>();
                long curTime = TimeUtils.truncateToDay(AppConfig.getInstance().getServerTime());
                for (int i = 0; i < 7; i++) { // four days before today through two days after
                    // This product is computed in int. At -4 days it is -345,600,000, which fits.
                    // Widening the range beyond 24 days (24 * 86,400,000 = 2,073,600,000) would
                    // pass Integer.MAX_VALUE.
                    long offset = (i - 4) * 24 * 60 * 60 * 1000;
                    dayStarts.add(curTime + offset);
                }
            }
            for (final long dayStart : dayStarts) {
                // Keys here are channelId + separator + day, so channelId must be the pid for
                // these lookups to hit entries stored through buildTimeKey.
                String key = buildChannelKey(channelId, dayStart);
                // Starts from filler and keeps it unless a non-empty cached list exists for that
                // day, so each of the seven days contributes entries.
                List<ProgramOuterClass.Program> pGroup = buildFillerPrograms(dayStart);
                if (!TextUtils.isEmpty(key)) {
                    ProgramOuterClass.Programs group = programsByKey.get(key);
                    if (group != null) {
                        List<ProgramOuterClass.Program> groupList = group.getProgramsList();
                        if (groupList != null && !groupList.isEmpty()) pGroup = groupList;
                    }
                }
                programList.addAll(pGroup);
            }

            // Finds the current program index
            if (programList.isEmpty()) return 0;
            List<Long> times = new ArrayList<>();
            int currentIndex = -1;
            for (int i = 0; i < programList.size(); i++) {
                ProgramOuterClass.Program cur = programList.get(i);
                if (cur == null) continue;
                times.add(cur.getStart());
                long s = cur.getStart();
                long e = cur.getEnd();
                if (s <= now && e > now) {
                    currentIndex = i;
                }
            }
            // The target is located by start time only, so the first program sharing that start is
            // used.
            int targetIndex = times.indexOf(start);
            if (currentIndex < 0) {
                // Uses targetIndex if is found
                return (targetIndex >= 0) ? 1 : 0;
            }

            if (targetIndex > currentIndex) {
                return 1;
            } else if (targetIndex == currentIndex) {
                return 0;
            } else if (targetIndex >= 0 && (currentIndex - targetIndex) <= 2) {
                return -1;
            }
            return 1;
        } catch (Exception e) {
            // Any failure while classifying is reported as 1.
            return 1;
        }
    }

    /**
     * Fetches the programs through EpgManager, caches non-empty results and posts the callback on the main thread.
     */
    public void fetchPrograms(final String serverId, final String key, String day, final ProgramCallback callback) {
        // With no server id, the callback runs synchronously on the caller's thread rather than
        // being posted.
        if (TextUtils.isEmpty(serverId)) {
            if (callback != null) callback.onResult(null);
            cancelPendingLoad(key);
            return;
        }

        EpgManager.getInstance().getEpg(serverId, day, new EpgLoaderCallback() {
            @Override
            public void onSuccess(final String base64) {
                try {
                    // A payload that fails to parse leaves pw null, which is still delivered to
                    // the callback as a null result.
                    byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                    ProgramOuterClass.Programs pw = null;
                    try {
                        pw = ProgramOuterClass.Programs.parseFrom(bytes);
                    } catch (InvalidProtocolBufferException ignored) {
                    }
                    // Only non-empty results are cached, so an empty day is fetched again on the
                    // next request.
                    if (pw != null && pw.getProgramsList().size() > 0) {
                        getPrograms(EpgCache.this).put(key, pw);
                    }
                    // The pending entry is cleared once a response arrives, so a later bind for
                    // this key can schedule again.
                    cancelPendingLoad(key);

                    final ProgramOuterClass.Programs p = pw;
                    // Results are delivered on the main thread regardless of which thread
                    // EpgManager calls back on. Exceptions thrown by the callback are swallowed.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (callback != null) callback.onResult(p);
                            } catch (Throwable ignored) {
                            }
                        }
                    });
                } catch (Throwable e) {
                    cancelPendingLoad(key);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (callback != null) callback.onResult(null);
                            } catch (Throwable ignored) {
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(Throwable t) {
                cancelPendingLoad(key);
                // Posts a null result on the main thread
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (callback != null) callback.onResult(null);
                        } catch (Throwable ignored) {
                        }
                    }
                });
            }
        });
    }

    /**
     * Cancels any scheduled pending load task for the provided normalized key
     * and removes it from the UI handler.
     */
    public void cancelPendingLoad(String key) {
        // Does nothing until a bind method has created pendingTasks, and does nothing for an empty
        // key.
        if (pendingTasks == null) return;
        if (TextUtils.isEmpty(key)) return;
        try {
            // Removes the task stored under the key
            if (pendingTasks.containsKey(key)) {
                // The task is removed from the map and from the UiHandlerHolder handler, which is
                // separate from mainHandler.
                Runnable r = pendingTasks.remove(key);
                // Removes the pending callback from the UI handler
                UiHandlerHolder.getInstance().getHandler().removeCallbacks(r);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Binds the current program title to a TextView based on the channel and current time.
     * The key is built from the channel and the current day.
     * If an entry exists, the current program is resolved immediately; otherwise the method
     * schedules a delayed fetch and returns.
     */
    public void bindCurrentProgram(final Channel.PinDao pd, final TextView tv) {
        if (pd == null || tv == null) return;
        final ProgramCallback callback = new ProgramCallback() {
            @Override
            public void onResult(ProgramOuterClass.Programs p) {
                // The view is updated only while its tag_program tag still reads "TAG_ProgramTv".
                // A view whose tag was changed or cleared is left untouched.
                Object tag = tv.getTag(R.id.tag_program);
                if (tag == null || !TextUtils.equals(tag.toString(), "TAG_ProgramTv")) return;
                // Passing 0L resolves "now" when the result arrives, not the time at which the
                // bind started.
                ProgramOuterClass.Program cur = findProgramAt(p, 0L);
                if (cur == null) {
                    tv.setText("");
                } else {
                    tv.setText(cur.getName());
                }
            }
        };
        // Ad channels skip loading and clear the text, subject to the tag check.
        if (ChannelHelper.isAdChannel(pd)) {
            callback.onResult(null);
            return;
        }

        String serverId = pd.getPid();
        final long now = AppConfig.getInstance().getServerTime();
        final String key = buildTimeKey(pd, now);
        if (TextUtils.isEmpty(serverId)) {
            callback.onResult(null);
            return;
        }

        // On a cache hit, the callback runs synchronously on the caller's thread.
        if (programsByKey != null && programsByKey.containsKey(key)) {
            callback.onResult(programsByKey.get(key));
            return;
        }
        // Created lazily. Its eviction listener cancels the evicted key's posted task, so at most
        // CacheNum delayed fetches stay queued.
        if (pendingTasks == null) pendingTasks = new LruTaskMap<>(CacheNum, new StringListener() {
            @Override
            public void onResult(String s) {
                cancelPendingLoad(s);
            }
        });

        Runnable task = new Runnable() {
            @Override
            public void run() {
                // The tag is checked again when the delay ends, so a view that was rebound to
                // something else in the meantime triggers no fetch.
                Object tag = tv.getTag(R.id.tag_program);
                if (tag == null || !TextUtils.equals(tag.toString(), "TAG_ProgramTv")) return;
                String d = formatDay(now);
                fetchPrograms(serverId, key, d, callback);
            }
        };

        pendingTasks.put(key, task);
        // The fetch starts 600 ms later on the UiHandlerHolder handler. The captured now fixes the
        // day that gets requested.
        UiHandlerHolder.getInstance().getHandler().postDelayed(task, 600);
    }

    /**
     * Loads the Programs for the channel and the day of {@code time} (0 = now).
     */
    public void loadPrograms(Channel.PinDao pd, long time, final ProgramCallback callback) {
        // A null channel or null callback returns without any callback.
        if (pd == null) return;
        if (callback == null) return;
        if (ChannelHelper.isAdChannel(pd)) {
            callback.onResult(null);
            return;
        }

        String serverId = pd.getPid();
        // Time is resolved once, so the cache key and the fetched day always refer to the same
        // day.
        if (time == 0) time = AppConfig.getInstance().getServerTime();
        String key = buildTimeKey(pd, time);
        if (TextUtils.isEmpty(serverId)) {
            callback.onResult(null);
            return;
        }

        if (programsByKey != null && programsByKey.containsKey(key)) {
            callback.onResult(programsByKey.get(key));
            return;
        }
        String d = formatDay(time);
        fetchPrograms(serverId, key, d, callback);
    }

    public void loadProgramsByDay(Channel.PinDao pd, final String day, final ProgramCallback callback) {
        if (pd == null) return;
        if (callback == null) return;
        if (ChannelHelper.isAdChannel(pd)) {
            callback.onResult(null);
            return;
        }
        // An empty day falls back to today's programs.
        if (TextUtils.isEmpty(day)) {
            loadPrograms(pd, 0L, callback);
            return;
        }

        String serverId = pd.getPid();
        if (TextUtils.isEmpty(serverId)) {
            callback.onResult(null);
            return;
        }

        // The day is used verbatim in both the key and the request, so it must be yyyyMMdd to
        // share entries with keys built from timestamps.
        final String key = buildDayKey(pd, day);
        if (programsByKey != null && programsByKey.containsKey(key)) {
            callback.onResult(programsByKey.get(key));
            return;
        }
        fetchPrograms(serverId, key, day, callback);
    }

    /**
     * Loads and returns the Programs for the channel whose pid matches {@code channelId}.
     * Delegates the actual loading to {@link #loadPrograms(Channel.PinDao, long, ProgramCallback)}.
     */
    public void loadProgramsById(String channelId, long time, ProgramCallback callback) {
        // An unknown pid is reported as null. If the channel is found, a null callback is dropped
        // silently by loadPrograms.
        Channel.PinDao pd = ChannelManager.getInstance().findPinByPid(channelId);
        if (pd == null) {
            if (callback != null) callback.onResult(null);
            return;
        }
        loadPrograms(pd, time, callback);
    }

    /**
     * The callback is invoked without a null check on every early return, so it must be non-null.
     */
    public void bindProgramsById(String channelId, final long time, final TextView tv, final ProgramCallback callback) {
        final Channel.PinDao pd = ChannelManager.getInstance().findPinByPid(channelId);
        if (pd == null) {
            callback.onResult(null);
            return;
        }

        if (ChannelHelper.isAdChannel(pd)) {
            callback.onResult(null);
            return;
        }

        String serverId = pd.getPid();
        final long dayTime = time == 0 ? AppConfig.getInstance().getServerTime() : time;
        final String key = buildTimeKey(pd, dayTime);
        if (TextUtils.isEmpty(serverId)) {
            callback.onResult(null);
            return;
        }

        if (programsByKey != null && programsByKey.containsKey(key)) {
            callback.onResult(programsByKey.get(key));
            return;
        }
        if (pendingTasks == null) pendingTasks = new LruTaskMap<>(CacheNum, new StringListener() {
            @Override
            public void onResult(String s) {
                cancelPendingLoad(s);
            }
        });

        Runnable task = new Runnable() {
            @Override
            public void run() {
                // This is the same tag gate as in bindCurrentProgram. The fetched day comes from
                // the time argument, with 0 resolved to now before the key was built.
                Object tag = tv.getTag(R.id.tag_program);
                if (tag == null || !TextUtils.equals(tag.toString(), "TAG_ProgramTv")) return;
                String d = formatDay(dayTime);
                fetchPrograms(serverId, key, d, callback);
            }
        };

        pendingTasks.put(key, task);
        UiHandlerHolder.getInstance().getHandler().postDelayed(task, 600);
    }

    /**
     * Returns the live cache map itself, so changes made through it affect every lookup.
     */
    public static Map<String, ProgramOuterClass.Programs> getPrograms(final EpgCache bm) {
        return bm.programsByKey;
    }

    public static Handler getMainHandler(final EpgCache bm) {
        return bm.mainHandler;
    }

    // The names other callers use for the loads above.

    public void fetchPrograms(Channel.PinDao pd, long time, ProgramCallback callback) {
        loadPrograms(pd, time, callback);
    }

    public void getPrograms(Channel.PinDao pd, String day, ProgramCallback callback) {
        loadProgramsByDay(pd, day, callback);
    }

    public void loadPrograms(String channelId, long time, ProgramCallback callback) {
        loadProgramsById(channelId, time, callback);
    }

    public void loadProgramsByPid(String channelId, long time, ProgramCallback callback) {
        loadProgramsById(channelId, time, callback);
    }

    public void getProgramsAt(String channelId, long time, ProgramCallback callback) {
        loadProgramsById(channelId, time, callback);
    }

    public void loadProgram(String channelId, long time, TextView tv, ProgramCallback callback) {
        bindProgramsById(channelId, time, tv, callback);
    }

    public int getPayType(ProgramOuterClass.Program p, String channelId) {
        return checkProgramStatus(p, channelId);
    }
}
