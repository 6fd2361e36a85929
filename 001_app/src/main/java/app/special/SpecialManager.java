/*
 * Fetches a sports subject over HTTP, keeps its matches, highlights, schedules and rankings in one
 * lazily created shared instance, and turns them into a list of display entities. The constructor
 * enqueues the subject request; its callback stores the parsed subject and calls refreshSubject,
 * which validates it, copies icons and highlights into fields, rebuilds the ordered match list,
 * rewrites schedules with channel program times and prefetches EPG programs in the background.
 * buildEntities reruns that refresh on the cached subject and then reads the shared fields to
 * build head, schedule and recommend entities in a fixed order. Rankings and top players come from
 * two separate requests in loadRankings, and the track methods upload analytics events.
 */
package app.special;

import android.text.TextUtils;
import android.util.Log;

import api.live.Channel;
import api.live.Special;

import com.norrovex.base.data.DataUploader;
import com.norrovex.base.entity.SpecialEntity;

import app.main.GlobalContext;
import app.core.ChannelState;
import app.core.EpgCache;
import app.core.FeatureFlags;
import app.core.TaskRunner2;
import app.channel.ChannelManager;
import app.config.AppConfig;
import app.http.ApiManager;
import app.http.HttpHelper;
import app.http.ProtoUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Holds mutable public state that HTTP callbacks, a background task and the static builders all
 * read and replace; only the channel map is a concurrent collection.
 */
public class SpecialManager {

    /**
     * Filled by updateSchedules, either rebuilt in place from the subject's schedules or swapped
     * for the subject's own list when there are no match relations.
     */
    public List<Special.Schedule> schedules = new ArrayList<>();
    /**
     * Match relations from the subject, each merged with the schedule that has the same ID;
     * cleared and refilled by rebuildMatches, so it is only valid after that method runs.
     */
    public List<Special.SubjectMatchRel> matchRels = new ArrayList<>();
    /**
     * Stays null until validateSubject accepts a subject, so every reader checks for null first.
     */
    public List<Special.SubjectHighlightsRel> highlights;
    /**
     * Ordered result of rebuildMatches, capped at 20 entries; feeds the recommend entities.
     */
    public List<SpecialEntity.SubjectMatch> matches = new ArrayList<>();
    /**
     * Cache from pid to channel, filled lazily by scheduleReminders when ChannelManager resolves a
     * pid; pids it cannot resolve are never stored.
     */
    public Map<String, Channel.PinDao> channels = new ConcurrentHashMap<>();
    public SpecialEntity.SubjectMatch headMatch;
    public List<Special.GroupRank> groupRanks = new ArrayList<>();
    public List<Special.Kickoff> kickoffs = new ArrayList<>();
    public List<Special.Shooter> shooters = new ArrayList<>();
    public List<Special.Assistor> assistors = new ArrayList<>();

    /**
     * Volatile so the double-checked locking in getInstance never sees a partly built instance.
     */
    public static volatile SpecialManager instance;

    /**
     * Starting the subject request here means the first getInstance call triggers the network
     * fetch; all lists stay empty until the callback arrives.
     */
    public SpecialManager() {
        loadSubject();
    }

    /**
     * Checks once without the lock and once inside it, so only one instance is created even when
     * several threads race on first use.
     */
    public static SpecialManager getInstance() {
        if (instance == null) {
            synchronized (SpecialManager.class) {
                if (instance == null) {
                    instance = new SpecialManager();
                }
            }
        }
        return instance;
    }

    public List<SpecialEntity.SubjectMatch> getMatches() {
        return matches;
    }

    public List<Special.Kickoff> getKickoffs() {
        return kickoffs;
    }

    public List<Special.GroupRank> getGroupRanks() {
        return groupRanks;
    }

    public List<Special.Shooter> getShooters() {
        return shooters;
    }

    public List<Special.Assistor> getAssistors() {
        return assistors;
    }

    public List<Special.Schedule> getSchedules() {
        return schedules;
    }

    /**
     * Returns null for an empty pid or a pid not yet cached; entries only appear after
     * scheduleReminders has resolved them.
     */
    public Channel.PinDao getChannel(String pid) {
        if (!TextUtils.isEmpty(pid) && !channels.isEmpty() && channels.containsKey(pid)) {
            return channels.get(pid);
        }
        return null;
    }

    /**
     * The head match is built once and cached. A primaryRel chosen later does not reach it, and
     * while no primary exists, the head is rebuilt on each call.
     */
    public SpecialEntity.SubjectMatch getHeadMatch() {
        if (headMatch == null || headMatch.match == null) {
            headMatch = new SpecialEntity.SubjectMatch();
            if (primaryRel != null) {
                headMatch.match = primaryRel;
            }
        }
        return headMatch;
    }

    /**
     * Entries are added in a fixed order: head if present, image 0 followed by the schedule block
     * if there is one, the schedule-more entry, image 1 followed by recommend groups if any, then
     * an empty recommend entry. The last two always appear, so with no data the result is just
     * those two entries.
     */
    public static List<SpecialEntity> buildEntities() {
        // build matches and schedules
        getInstance().refreshSubject();

        List<SpecialEntity> entities = new ArrayList<>();
        // head
        SpecialEntity head = buildHeadEntity();
        if (head != null) {
            entities.add(head);
        }

        // schedule
        SpecialEntity schedules = buildScheduleEntity();
        if (schedules != null) {
            entities.add(buildImgEntity(0));
            entities.add(schedules);
        }

        // moreSchedule
        entities.add(buildScheduleMoreEntity());

        // recommend
        List<SpecialEntity> recommendEntityList = buildRecommendEntities();
        if (recommendEntityList != null && !recommendEntityList.isEmpty()) {
            entities.add(buildImgEntity(1));
            entities.addAll(recommendEntityList);
        }

        // moreRecommend
        entities.add(buildRecommendEntity());

        return entities;
    }

    /**
     * Returns null when getHeadMatch has no relation, which happens while no sortf-0 relation has
     * been chosen as primary.
     */
    public static SpecialEntity buildHeadEntity() {
        SpecialManager instance = getInstance();
        SpecialEntity.SubjectMatch head = instance.getHeadMatch();
        if (head == null || head.match == null) {
            return null;
        }

        SpecialEntity entity = new SpecialEntity();
        entity.name = "头部";
        entity.type = "type_head";
        entity.match = head;
        return entity;
    }

    /**
     * The index tells the view which image to show; buildEntities passes 0 before schedules and 1
     * before recommends.
     */
    public static SpecialEntity buildImgEntity(int index) {
        SpecialEntity entity = new SpecialEntity();
        entity.name = "图片";
        entity.type = "type_img";
        entity.imgIndex = index;
        return entity;
    }

    /**
     * Starts with an empty list so callers can append to it directly; buildEntities also uses one
     * as the trailing entry.
     */
    public static SpecialEntity buildRecommendEntity() {
        SpecialEntity recommend = new SpecialEntity();
        recommend.name = "推荐";
        recommend.type = "type_recommend";
        recommend.recommonds = new ArrayList<>();
        return recommend;
    }

    /**
     * Splits matches into groups of three, keeping their order; a new group starts only once the
     * current one already holds three. With 7 matches the result is groups of 3, 3 and 1; an empty
     * or null match list gives null, not an empty list.
     */
    public static List<SpecialEntity> buildRecommendEntities() {
        SpecialManager instance = getInstance();
        List<SpecialEntity.SubjectMatch> matches = instance.getMatches();

        if (matches == null || matches.isEmpty()) {
            return null;
        }

        List<SpecialEntity> entities = new ArrayList<>();
        SpecialEntity recommend = buildRecommendEntity();
        for (SpecialEntity.SubjectMatch match : matches) {
            if (recommend.recommonds != null && recommend.recommonds.size() >= 3) {
                entities.add(recommend);
                recommend = buildRecommendEntity();
            }
            recommend.recommonds.add(match);
        }

        if (recommend.recommonds != null && !recommend.recommonds.isEmpty()) {
            entities.add(recommend);
        }

        return entities;
    }

    /**
     * Picks up to three schedules whose programTime is closest to the current server time in
     * seconds, either before or after, and orders them nearest first.
     */
    public static SpecialEntity buildScheduleEntity() {
        SpecialManager instance = getInstance();
        List<Special.Schedule> schedules = instance.getSchedules();

        if (schedules == null || schedules.isEmpty()) {
            return null;
        }

        int step = 1;
        Map<Long, Special.Schedule> scheduleMap = new LinkedHashMap<>();
        // Server time is divided by 1000 so it is in the same seconds unit as programTime.
        long curTime = AppConfig.getInstance().getServerTime() / 1000L;
        for (Special.Schedule schedule : schedules) {
            if (schedule == null) continue;
            // When two schedules are equally far from now, the later one's key is bumped by a
            // growing step: two schedules both 100 s away get keys 100 and 101, and the next
            // collision adds 2.
            long diff = Math.abs(curTime - schedule.getProgramTime());
            if (scheduleMap.containsKey(diff)) {
                diff += step++;
            }
            scheduleMap.put(diff, schedule);
        }

        if (scheduleMap.isEmpty()) {
            return null;
        }

        SpecialEntity entity = new SpecialEntity();
        entity.name = "赛程";
        entity.type = "type_schedule";
        List<Special.Schedule> dstDatas = new ArrayList<>();
        List<Long> keys = new ArrayList<>(scheduleMap.keySet());
        // The keys are sorted, so the map's insertion order does not affect the result; only the
        // distance from now does.
        Collections.sort(keys);
        for (Long key : keys) {
            Special.Schedule schedule = scheduleMap.get(key);
            if (schedule == null) continue;
            dstDatas.add(schedule);
            if (dstDatas.size() >= 3) {
                break;
            }
        }
        // When the flag holds, an extra marker schedule with lxMore set is appended after the
        // nearest three, so the list can hold four items.
        if (FeatureFlags.isLoginOrRegion()) {
            Special.Schedule.Builder builder = Special.Schedule.newBuilder();
            builder.setLxMore(true);
            dstDatas.add(builder.build());
        }
        entity.schedules = dstDatas;
        return entity;
    }

    public static SpecialEntity buildScheduleMoreEntity() {
        SpecialEntity entity = new SpecialEntity();
        entity.name = "赛程更多";
        entity.type = "type_schedule_more";
        return entity;
    }

    /**
     * Prefetches EPG programs around each match and highlight start time, without blocking the
     * caller. matchRels is copied first because rebuildMatches clears and refills it; highlights
     * is read directly from the field when the task runs.
     */
    public final void scheduleReminders() {
        final List<Special.SubjectMatchRel> rels = new ArrayList<>(matchRels);
        TaskRunner2.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                if (!rels.isEmpty()) {
                    for (Special.SubjectMatchRel match : rels) {
                        if (match == null) continue;
                        if (TextUtils.isEmpty(match.getPid())) continue;
                        String pid = match.getPid();
                        Channel.PinDao channel = null;
                        // Looks in the local cache first and only falls back to ChannelManager on
                        // a miss; a pid neither source knows is skipped.
                        if (channels.containsKey(pid)) {
                            channel = channels.get(pid);
                        }
                        if (channel == null) {
                            channel = ChannelManager.getInstance().findPinByPid(pid);
                            if (channel == null) continue;
                            channels.put(pid, channel);
                        }
                        // The seconds offset is added only to a positive start time, so a missing
                        // start time stays 0 and is not shifted. Start times are in seconds and
                        // are multiplied by 1000 for EpgCache; the empty callback means only the
                        // cache-warming side effect is wanted.
                        long startTime = match.getProgram().getStartTime();
                        if (startTime > 0) {
                            startTime += match.getSeconds();
                        }
                        EpgCache.getInstance().loadPrograms(channel, startTime * 1000L, programs -> {});
                    }
                }

                if (highlights != null && !highlights.isEmpty()) {
                    for (Special.SubjectHighlightsRel highlight : highlights) {
                        if (highlight == null) continue;
                        if (TextUtils.isEmpty(highlight.getPid())) continue;
                        String pid = highlight.getPid();
                        Channel.PinDao channel = null;
                        if (channels.containsKey(pid)) {
                            channel = channels.get(pid);
                        }
                        if (channel == null) {
                            channel = ChannelManager.getInstance().findPinByPid(pid);
                            if (channel == null) continue;
                            channels.put(pid, channel);
                        }
                        // Unlike match relations, highlights always add their seconds offset, even
                        // when the program start time is 0.
                        long startTime = highlight.getProgram().getStartTime();
                        startTime += highlight.getSeconds();

                        EpgCache.getInstance().loadPrograms(channel, startTime * 1000L, programs -> {});
                    }
                }
            }
        });
    }

    /**
     * Depends on rebuildMatches having filled matchRels, which refreshSubject ensures by calling
     * it first. If either the subject's schedules or matchRels is empty, the subject's list is
     * used as-is, without pids or program times.
     */
    public final void updateSchedules(Special.SpecialSubject subject) {
        List<Special.Schedule> srcList = subject.getSchedulesList();
        if (!srcList.isEmpty() && !matchRels.isEmpty()) {
            schedules.clear();
            for (Special.Schedule schedule : srcList) {
                // Schedules with ID 0 are dropped because they cannot be linked to a match
                // relation.
                if (schedule == null || schedule.getID() == 0) continue;
                Special.SubjectMatchRel matchRel = null;
                // Takes the first relation whose matchId equals the schedule ID; later duplicates
                // are ignored.
                for (Special.SubjectMatchRel match : matchRels) {
                    if (match == null) continue;
                    if (schedule.getID() == match.getMatchId()) {
                        matchRel = match;
                        break;
                    }
                }
                Special.Schedule.Builder builder = schedule.toBuilder();
                long sortTime = schedule.getStartTime();
                if (matchRel != null) {
                    builder.setPid(matchRel.getPid());
                    // A program with a pid gives the sort time: program start plus seconds, e.g.
                    // 1000 + 30 = 1030; without one, the schedule's own start time is kept.
                    if (!TextUtils.isEmpty(matchRel.getProgram().getPid())) {
                        sortTime = matchRel.getProgram().getStartTime();
                        if (sortTime > 0) {
                            sortTime += matchRel.getSeconds();
                        }
                        EpgCache.getInstance().loadProgramsByPid(matchRel.getPid(), sortTime * 1000L, programs -> {});
                    }
                    builder.setProgramTime(matchRel.getProgram().getStartTime() + matchRel.getSeconds());
                }
                // The programTime stored is sortTime, which is the value buildScheduleEntity later
                // measures against now.
                builder.setProgramTime(sortTime);
                schedules.add(builder.build());
            }
        } else {
            schedules = srcList;
        }
    }

    /**
     * Used as the sort key in rebuildMatches. A highlight counts only if its program has a pid and
     * a positive start; otherwise, or for null input, the time is 0, so such entries sort first.
     */
    public final long getMatchTime(SpecialEntity.SubjectMatch match) {
        long matchTime = 0;
        if (match == null) return matchTime;
        if (match.match != null) {
            matchTime = relTime(match.match);
        } else if (match.highlight != null) {
            Special.SubjectProgram program = match.highlight.getProgram();
            if (program != null && !TextUtils.isEmpty(program.getPid())
                    && program.getStartTime() > 0) {
                matchTime = program.getStartTime() + match.highlight.getSeconds();
            }
        }
        return matchTime;
    }

    /**
     * Prefers the linked program's start plus the seconds offset, e.g. start 1000 with seconds 30
     * gives 1030. It falls back to the relation's own start time, which mergeSchedule may have
     * copied from the schedule.
     */
    public final long relTime(Special.SubjectMatchRel match) {
        if (match == null) return 0;
        long matchTime;
        Special.SubjectProgram program = match.getProgram();
        if (program != null && !TextUtils.isEmpty(program.getPid())
                && program.getStartTime() > 0) {
            matchTime = match.getProgram().getStartTime() + match.getSeconds();
        } else {
            matchTime = match.getStartTime();
        }
        return matchTime;
    }

    /**
     * Among relations with sortf 0, the one closest to now; refreshSubject resets it to null
     * before each rebuild so the choice starts fresh.
     */
    public Special.SubjectMatchRel primaryRel = null;

    /**
     * Builds matches from two structures: sparse maps a slot number (sortf) to the single entry
     * that wins that slot, and sorts collects every other entry to be ordered by time. Highlights
     * are placed before relations, so a highlight that holds a slot keeps it against any relation.
     */
    public final void rebuildMatches(Special.SpecialSubject subject) {
        matches.clear();
        matchRels.clear();
        Map<Long, SpecialEntity.SubjectMatch> sparse = new LinkedHashMap<>();
        List<SpecialEntity.SubjectMatch> sorts = new ArrayList<>();

        // highlights
        long maxSortfHighlight = 0;
        long curTime = AppConfig.getInstance().getServerTime() / 1000L;
        if (highlights != null && !highlights.isEmpty()) {
            for (Special.SubjectHighlightsRel highlight : highlights) {
                if (highlight == null) continue;
                maxSortfHighlight = Math.max(maxSortfHighlight, highlight.getSortf());
                // Highlights with sortf of 999 or more, or below 0, never compete for a slot and
                // go straight to the time-sorted list.
                if (highlight.getSortf() >= 999) {
                    SpecialEntity.SubjectMatch match = new SpecialEntity.SubjectMatch();
                    match.highlight = highlight;
                    sorts.add(match);
                } else if (highlight.getSortf() < 0) {
                    SpecialEntity.SubjectMatch match = new SpecialEntity.SubjectMatch();
                    match.highlight = highlight;
                    sorts.add(match);
                } else {
                    SpecialEntity.SubjectMatch find = null;
                    long matchTime = -1;
                    if (sparse.containsKey(highlight.getSortf())) {
                        find = sparse.get(highlight.getSortf());
                        if (find != null) {
                            if (find.match != null) {
                                matchTime = find.match.getProgram().getStartTime() + find.match.getSeconds();
                            } else if (find.highlight != null) {
                                matchTime = find.highlight.getProgram().getStartTime() + find.highlight.getSeconds();
                            }
                        }
                    }

                    // When the slot is empty, matchTime stays -1, and the matchTime < 0 test lets
                    // the new highlight take the slot regardless of curDiff.
                    long curDiff = Math.abs(curTime - matchTime);
                    long newDiff = Math.abs(curTime - highlight.getProgram().getStartTime() - highlight.getSeconds());
                    // The entry nearer to now wins the slot and the loser moves to sorts. With now
                    // 10000, a holder at 9000 (diff 1000) loses to a newcomer at 10200 (diff 200).
                    if (matchTime < 0 || newDiff < curDiff) {
                        SpecialEntity.SubjectMatch curMatch = new SpecialEntity.SubjectMatch();
                        curMatch.highlight = highlight;
                        sparse.put(highlight.getSortf(), curMatch);
                        if (find != null) {
                            sorts.add(find);
                        }
                    } else {
                        SpecialEntity.SubjectMatch match = new SpecialEntity.SubjectMatch();
                        match.highlight = highlight;
                        sorts.add(match);
                    }
                }
            }
        }

        List<Special.SubjectMatchRel> rels = subject.getMatchRelsList();
        List<Special.Schedule> scheduleList = subject.getSchedulesList();
        // Relations are merged and kept only when the subject has both relations and schedules. A
        // relation with no schedule of the same ID is kept unmerged.
        if (!rels.isEmpty() && !scheduleList.isEmpty()) {
            for (Special.SubjectMatchRel rel : rels) {
                if (rel == null) continue;
                Special.Schedule schedule = null;
                for (Special.Schedule item : scheduleList) {
                    if (item == null) continue;
                    if (item.getID() == rel.getMatchId()) {
                        schedule = item;
                        break;
                    }
                }
                Special.SubjectMatchRel merge = mergeSchedule(rel, schedule);
                matchRels.add(merge);
            }
        }

        // match
        long maxSortfMatchRel = 0;
        if (!matchRels.isEmpty()) {
            for (Special.SubjectMatchRel rel : matchRels) {
                if (rel == null) continue;
                long sort = rel.getSortf();
                maxSortfMatchRel = Math.max(maxSortfMatchRel, sort);
                if (sort < 0) {
                    SpecialEntity.SubjectMatch match = new SpecialEntity.SubjectMatch();
                    match.match = rel;
                    sorts.add(match);
                } else {
                    // The first sortf-0 relation becomes primary and is left out of the list. A
                    // later one closer to now replaces it, and the displaced primary then carries
                    // on through the slot logic below in its place.
                    if (sort == 0) {
                        if (primaryRel == null) {
                            primaryRel = rel;
                            continue;
                        }

                        // select primary match
                        long oldDiff = Math.abs(curTime - relTime(primaryRel));
                        long newDiff = Math.abs(curTime - relTime(rel));
                        if (newDiff < oldDiff) {
                            Special.SubjectMatchRel tmp = primaryRel;
                            primaryRel = rel;
                            rel = tmp;
                        }
                    }

                    if (rel.getSortf() >= 999) {
                        SpecialEntity.SubjectMatch match = new SpecialEntity.SubjectMatch();
                        match.match = rel;
                        sorts.add(match);
                    } else {
                        SpecialEntity.SubjectMatch find = null;
                        long matchTime = -1;
                        if (sparse.containsKey(sort)) {
                            find = sparse.get(sort);
                            // A slot already held by a highlight is never taken by a relation; the
                            // relation goes to the time-sorted list instead.
                            if (find != null && find.highlight != null) {
                                SpecialEntity.SubjectMatch match = new SpecialEntity.SubjectMatch();
                                match.match = rel;
                                sorts.add(match);
                                continue;
                            }
                            if (find != null) {
                                if (find.match != null) {
                                    matchTime = relTime(find.match);
                                } else if (find.highlight != null) {
                                    matchTime = find.highlight.getProgram().getStartTime() + find.highlight.getSeconds();
                                }
                            }
                        }

                        long curDiff = Math.abs(curTime - matchTime);
                        long cmpDiff = Math.abs(curTime - relTime(rel));
                        // Same nearest-to-now rule as for highlights, using relTime, so
                        // program-based times are preferred when available.
                        if (matchTime < 0 || cmpDiff < curDiff) {
                            SpecialEntity.SubjectMatch match = new SpecialEntity.SubjectMatch();
                            match.match = rel;
                            sparse.put(sort, match);
                            if (find != null) {
                                sorts.add(find);
                            }
                        } else {
                            SpecialEntity.SubjectMatch match = new SpecialEntity.SubjectMatch();
                            match.match = rel;
                            sorts.add(match);
                        }
                    }
                }
            }
        }

        // Sorts ascending by getMatchTime, so overflow entries fill free slots from earliest to
        // latest.
        Collections.sort(sorts, new Comparator<SpecialEntity.SubjectMatch>() {
            @Override
            public int compare(SpecialEntity.SubjectMatch o1, SpecialEntity.SubjectMatch o2) {
                long h1 = getMatchTime(o1);
                long h2 = getMatchTime(o2);
                return h1 > h2 ? 1 : (h1 < h2 ? -1 : 0);
            }
        });

        // Warms the EPG cache for the primary match's channel at its start time in milliseconds.
        if (primaryRel != null && !scheduleList.isEmpty()) {
            EpgCache.getInstance().loadProgramsByPid(primaryRel.getPid(), relTime(primaryRel) * 1000L, programs -> {});
        }

        // fill slots by sortf, falling back to the time-sorted rest, at most 20 entries
        int id = 0;
        long maxSortf = Math.max(maxSortfMatchRel, maxSortfHighlight);
        // Runs the loop past the highest sortf and past the total entry count, so every slotted
        // and every overflow entry can be reached.
        long max = Math.max(maxSortf, sorts.size() + sparse.size()) + 1;
        int index = 0;
        long count = 0;
        // Each slot number takes its sparse entry if one exists, or else the next time-sorted
        // entry. With sparse {1: A, 3: B} and sorts [C, D], max is 5 and the result is C, A, D, B.
        while (id < max) {
            SpecialEntity.SubjectMatch find = null;
            // The int id is cast to long because the map is keyed by Long; an Integer key would
            // never equal a stored Long key.
            if (sparse.containsKey((long) id)) {
                find = sparse.get((long) id);
            }
            if (find == null && sorts.size() > index) {
                find = sorts.get(index++);
            }
            if (find != null) {
                if (find.match != null || find.highlight != null) {
                    matches.add(find);
                    count++;
                }
            }
            id++;
            // Stops once 20 entries are collected, even when slots or sorted entries remain.
            if (count >= 20) {
                break;
            }
        }
    }

    /**
     * Returns a new relation carrying the schedule's name, teams and start time over the
     * relation's other fields. A null schedule returns the input unchanged.
     */
    public final Special.SubjectMatchRel mergeSchedule(Special.SubjectMatchRel matchRel, Special.Schedule schedule) {
        if (schedule == null) return matchRel;
        Special.SubjectMatchRel.Builder matchBuilder = matchRel.toBuilder();
        matchBuilder.setName(schedule.getMatch());
        matchBuilder.setLeft(schedule.getLeft());
        matchBuilder.setRight(schedule.getRight());
        matchBuilder.setStartTime(schedule.getStartTime());
        return matchBuilder.build();
    }

    /**
     * These three icon fields are set only by validateSubject, which rejects a subject if any of
     * them is empty.
     */
    public String icon;
    public String focusIcon;
    public String squareIcon;

    /**
     * Any status other than 200 leaves resp null before parsing. The parsed subject replaces the
     * cached one and is refreshed at once; exceptions are caught and passed to log.
     */
    public void loadSubject() {
        log("load data start");
        HttpHelper.enqueue(ApiManager.getInstance().buildSpecialRequest(), new HttpHelper.BaseCallback() {
            @Override
            public void onSuccess(Call call, Response response) {
                try {
                    byte[] resp = null;
                    if (response != null && response.code() == 200) {
                        resp = response.body().bytes();
                    }
                    Special.SpecialSubject body = ProtoUtil.parseResponse(Special.SpecialSubject.class, resp);

                    subject = body;

                    refreshSubject();

                } catch (Exception e) {
                    log(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                log(Log.getStackTraceString(e));
            }
        });
    }

    public long subjectId = 0;
    public int groupSortf = -1;
    public Special.SpecialSubject subject = null;

    /**
     * Sends two independent requests. Each list is replaced only when the response has entries for
     * it, so an empty or failed response keeps the previous data; errors are ignored.
     */
    public void loadRankings() {
        HttpHelper.enqueue(ApiManager.getInstance().buildRankRequest(), new HttpHelper.BaseCallback() {
            @Override
            public void onSuccess(Call call, Response response) {
                try {
                    byte[] resp = null;
                    if (response != null && response.code() == 200) {
                        resp = response.body().bytes();
                    }
                    Special.Ranks body = ProtoUtil.parseResponse(Special.Ranks.class, resp);
                    if (body == null) return;
                    List<Special.GroupRank> groupRanks = body.getRanksList();
                    if (!groupRanks.isEmpty()) {
                        SpecialManager.this.groupRanks = groupRanks;
                    }
                    List<Special.Kickoff> kickoffs = body.getKickoffList();
                    if (!kickoffs.isEmpty()) {
                        SpecialManager.this.kickoffs = kickoffs;
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });

        HttpHelper.enqueue(ApiManager.getInstance().buildBPlayerRequest(), new HttpHelper.BaseCallback() {
            @Override
            public void onSuccess(Call call, Response response) {
                try {
                    byte[] resp = null;
                    if (response != null && response.code() == 200) {
                        resp = response.body().bytes();
                    }
                    Special.PlayerTop body = ProtoUtil.parseResponse(Special.PlayerTop.class, resp);
                    if (body == null) return;
                    List<Special.Shooter> shooters = body.getShootersList();
                    if (!shooters.isEmpty()) {
                        SpecialManager.this.shooters = shooters;
                    }
                    List<Special.Assistor> assistors = body.getAssistorsList();
                    if (!assistors.isEmpty()) {
                        SpecialManager.this.assistors = assistors;
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * Each track method builds a property map and uploads it under a fixed event name through
     * DataUploader.
     */
    public void trackRecommendClick(long matchId, long recommendId, boolean isOpen) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("courseId", matchId);
        properties.put("recommendId", recommendId);
        properties.put("isPlayable", isOpen);

        DataUploader.uploadUm(GlobalContext.appContext, "subject_recommend_click", properties, false);
    }

    public void trackAllDataClick() {
        Map<String, Object> properties = new HashMap<>();
        DataUploader.uploadUm(GlobalContext.appContext, "subject_alldata_click", properties, false);
    }

    /**
     * The stream key is read before markSpecial runs, so the event carries the key as it was at
     * click time.
     */
    public void trackMemberClick() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("sessionId", ChannelState.getStreamKey());
        DataUploader.uploadUm(GlobalContext.appContext, "subject_member_click", properties, false);
        ChannelState.getInstance().markSpecial();
    }

    public void trackCourseClick(long matchId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("subjectId", subjectId);
        properties.put("courseId", matchId);
        DataUploader.uploadUm(GlobalContext.appContext, "subject_course_click", properties, false);
    }

    public void trackAllCourseClick() {
        Map<String, Object> properties = new HashMap<>();
        DataUploader.uploadUm(GlobalContext.appContext, "subject_allcourse_click", properties, false);
    }

    /**
     * switchSource runs before the stream key is read, so the uploaded sessionId reflects the
     * switched source.
     */
    public void trackPageShow() {
        ChannelState.getInstance().switchSource("id_special", "special");
        Map<String, Object> properties = new HashMap<>();
        properties.put("subjectId", subjectId);
        properties.put("sessionId", ChannelState.getStreamKey());
        DataUploader.uploadUm(GlobalContext.appContext, "subject_page_show", properties, false);
    }

    /**
     * The order matters: rebuildMatches fills matchRels and primaryRel, which updateSchedules and
     * scheduleReminders then read. A subject that fails validation returns early and leaves all
     * prior lists as they were.
     */
    public final void refreshSubject() {
        if (!validateSubject(subject)) {
            return;
        }
        primaryRel = null;
        rebuildMatches(subject);
        updateSchedules(subject);
        scheduleReminders();
    }

    /**
     * Besides checking, this copies the ID, icons, group sortf and highlights into fields, but
     * only after every check passes. A subject needs all three icons and at least one relation,
     * highlight or schedule.
     */
    public final boolean validateSubject(Special.SpecialSubject subject) {
        if (subject == null) return false;
        if (TextUtils.isEmpty(subject.getIcon())) return false;
        if (TextUtils.isEmpty(subject.getFIcon())) return false;
        if (TextUtils.isEmpty(subject.getSIcon())) return false;
        int total = subject.getMatchRelsList().size() + subject.getHighlightsRelList().size()
                + subject.getSchedulesList().size();
        if (total <= 0) return false;

        subjectId = subject.getID();
        icon = subject.getIcon();
        focusIcon = subject.getFIcon();
        squareIcon = subject.getSIcon();
        groupSortf = (int) subject.getPgroupSortf();
        highlights = subject.getHighlightsRelList();

        return true;
    }

    public static void log(String msg) {
    }
}
