package common;

import android.os.Handler;
import android.os.Looper;

import api.live.ProgramOuterClass;
import app.core.EpgCache;

import com.tv.core.entity.ContentEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Programme guide of the live screen, read through the program's guide cache (EpgCache). */
public class ProgramRepository {
    public static final ProgramRepository instance = new ProgramRepository();
    public static final ProgramRepository INSTANCE = instance;
    private final Map<String, List<ContentEntity>> cache = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    /** The programmes of the channel loaded before, or null. */
    public List<ContentEntity> getCachedPrograms(String channelId, boolean refresh) {
        return refresh ? null : cache.get(channelId);
    }

    /** Loads the channel's programmes for day (yyyyMMdd, today) and hands them on the main thread. */
    public void loadPrograms(final String channelId, String day, final PlayBillLoadCallback callback) {
        EpgCache.getInstance().loadProgramsById(channelId, System.currentTimeMillis(), new EpgCache.ProgramCallback() {
            @Override
            public void onResult(ProgramOuterClass.Programs p) {
                final List<ContentEntity> list = new ArrayList<>();
                if (p != null) {
                    for (ProgramOuterClass.Program program : p.getProgramsList()) {
                        list.add(new ContentEntity(program.getName(), program.getStart(), program.getEnd()));
                    }
                    cache.put(channelId, list);
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(list.isEmpty() ? null : list);
                    }
                });
            }
        });
    }

    /** The names of the programme on air and the one after it. */
    public List<String> toProgramTitles(List<ContentEntity> programs) {
        long now = System.currentTimeMillis() / 1000L;
        List<String> titles = new ArrayList<>();
        for (ContentEntity program : programs) {
            if (program.end > now && titles.size() < 2) {
                titles.add(program.name);
            }
        }
        return titles;
    }
}
