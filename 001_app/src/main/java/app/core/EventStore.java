/*
 * Keeps event strings in a PrefsHelper store named "event_db_new", together with a running count
 * under "key_count". getInstance returns a singleton that is created on first use. init must run
 * first: getEventCount returns 0 before it, while the other methods use eventDb without a null
 * check. Each event is Base64-encoded into a key with an empty value. exportEvents decodes those
 * keys back into a bracketed, comma-separated list.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.util.Iterator;
import java.util.Map;

public class EventStore {
    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile EventStore instance;
    public PrefsHelper eventDb;
    private static final String EVENT_KEY_COUNT = "key_count";

    public static EventStore getInstance() {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
        return instance;
    }

    public void clearEvents() {
        eventDb.clearAll();
    }

    public long getEventCount() {
        long ret = 0;
        if (eventDb != null) {
            ret = eventDb.getInt(EVENT_KEY_COUNT, 0);
        }
        return ret;
    }

    public void init(Context context) {
        eventDb = new PrefsHelper(context, "event_db_new");
    }

    public void addEvent(String event) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        try {
            // The encoded text itself is the key. Adding the same event again reuses that key,
            // while the count still rises by one.
            String base64String = Base64.encodeToString(event.getBytes(), Base64.DEFAULT);
            eventDb.putString(base64String, "");
            int currentCount = eventDb.getInt(EVENT_KEY_COUNT, 0);
            currentCount += 1;
            eventDb.putInt(EVENT_KEY_COUNT, currentCount);
        } catch (Throwable e) {
        }
    }

    public String exportEvents() {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            Map<String, ?> allEvents = eventDb.getAll();
            if (allEvents != null && !allEvents.isEmpty()) {
                Iterator<String> iterator = allEvents.keySet().iterator();
                // Example: stored events {"a":1} and {"b":2} export as [{"a":1},{"b":2}], in
                // whatever order the getAll map iterates. The count key is skipped.
                stringBuilder.append("[");
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    if (TextUtils.equals(next, EVENT_KEY_COUNT)) {
                        continue;
                    }
                    byte[] originalBytes = Base64.decode(next, Base64.DEFAULT);
                    stringBuilder.append(new String(originalBytes));
                    stringBuilder.append(",");
                }
                // Drops the trailing comma left by the loop before the closing bracket is added.
                stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
                stringBuilder.append("]");
            }
        } catch (Exception e) {
        }
        // An empty store gives an empty string rather than "[]". An exception returns whatever was
        // appended up to that point.
        return stringBuilder.toString();
    }
}
