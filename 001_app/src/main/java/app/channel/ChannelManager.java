/*
 * Keeps the channel catalogue in one process-wide object and answers lookups on it. load() takes a
 * Channel.Plist, clears the static group and pin lists, gives each pin a build id, gathers
 * local-type pins into areaPins and appends an all-local group. updateRegionFilter then fills
 * regionPins from areaPins, using the region ids stored in AppConfig. pruneHiddenPins strips pins
 * that ChannelHelper flags as ad channels and rebuilds each group; it runs after load or through
 * refresh() when the member flag is set. The other lookups walk allPins or groups, and getPinsOf
 * gives favourite, history, local and self-built groups their own pin sources.
 */
package app.channel;

import android.text.TextUtils;

import api.live.Channel;

import com.norrovex.base.entity.ProRegionEntity;

import app.ad.PopupAdManager;
import app.config.AppConfig;
import app.core.AppConfig2;
import app.core.ChannelHistory;
import app.core.ChannelState;
import app.core.FavoriteManager;
import app.core.RegionManager2;
import app.core.TextCodec;
import app.main.GlobalContext;
import app.reminder.PlatformCheck;
import app.upload.server.WifiUploadServer;
import app.user.UserManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

/**
 * The group and pin lists are static, so every reference sees the same data; regionPins, areaPins
 * and the flags belong to the single instance.
 */
public class ChannelManager {
    /**
     * getInstance returns this object and nothing else creates one, so the instance fields act as
     * shared state too.
     */
    public static ChannelManager instance = new ChannelManager();
    /**
     * CopyOnWriteArrayList iterates over a snapshot, so addGroupWithPins and pruneHiddenPins can
     * remove or add entries during a for-each without a ConcurrentModificationException.
     */
    public static List<Channel.PGroup> groups = new CopyOnWriteArrayList<>();
    /**
     * Group ids that load, insertGroup, addGroupWithPins and pruneHiddenPins add alongside groups,
     * used to reject duplicates; insertGroup and addGroupWithPins refuse to work while it is
     * empty, which means before the first load.
     */
    public static Set<String> groupIds = new HashSet<>();
    /**
     * Every non-null pin of every loaded group, in group order; a pid listed in several groups
     * appears once per group, each copy with its own build id.
     */
    public static List<Channel.PinDao> allPins = new CopyOnWriteArrayList<>();
    /**
     * Filled together with allPins by load and addGroupWithPins, but pruneHiddenPins does not
     * remove entries from it.
     */
    public static List<Channel.PinDao> pinHistory = new CopyOnWriteArrayList<>();

    /**
     * The entries of areaPins whose area code is in the configured region ids; only
     * updateRegionFilter refills it.
     */
    public List<Channel.PinDao> regionPins = new CopyOnWriteArrayList<>();
    /**
     * 所有本地类型(PTypeLocal)的频道
     */
    public List<Channel.PinDao> areaPins = new CopyOnWriteArrayList<>();
    /**
     * True while load rebuilds the lists; a second load sees it and skips the rebuild, and
     * refresh() skips pruning.
     */
    public AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Stays null until refreshSyncFlag or refresh() runs, which is why load checks for null before
     * reading it.
     */
    public AtomicBoolean syncEnabled = null;
    /**
     * 上次生效的区域筛选条件 也就是lc_rg_Ids
     */
    public String lastRegionIds = "";

    public final AtomicBoolean ready = new AtomicBoolean(false);

    public static ChannelManager getInstance() {
        return instance;
    }

    /**
     * Replaces the flag object with one built from the current membership state instead of setting
     * the old one.
     */
    public void refreshSyncFlag() {
        syncEnabled = new AtomicBoolean(UserManager.getInstance().isMember());
    }

    /**
     * indexOf compares with equals and returns the first hit, so an equal group listed earlier
     * makes this false even when g is also last.
     */
    public boolean isLastGroup(Channel.PGroup g) {
        if (g == null) {
            return false;
        }
        return !groups.isEmpty() && groups.indexOf(g) == groups.size() - 1;
    }

    /**
     * 第一次设置和设置发生变化的时候这里触发。
     */
    public void updateRegionFilter() {
        // The setting is expected to be a JSON array of region id strings.
        String lc_rg_Ids = AppConfig.getInstance().getOtherString("lc_rg_Ids", "");
        // load resets lastRegionIds to "", so after a reload a non-empty setting is always applied
        // again even when its text has not changed.
        if (TextUtils.equals(lastRegionIds, lc_rg_Ids)) {
            return;
        }
        if (TextUtils.isEmpty(lc_rg_Ids)) {
            lastRegionIds = lc_rg_Ids;
            regionPins.clear();
            return;
        }
        List<String> ids = new ArrayList<>();
        // A parse error stops reading, and ids keeps only the entries read before it, often none.
        try {
            JSONArray array = new JSONArray(lc_rg_Ids);
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.getString(i));
            }
        } catch (Exception ignore) {
        }
        if (ids.isEmpty()) {
            regionPins.clear();
            return;
        }
        // lastRegionIds is recorded when the setting is empty or parses to at least one id. An
        // unparsable value clears regionPins but keeps the previous lastRegionIds.
        lastRegionIds = lc_rg_Ids;
        regionPins.clear();
        // With no local pins regionPins stays empty, yet lastRegionIds is already recorded, so
        // later calls with the same setting return early until load resets it.
        if (areaPins.isEmpty()) {
            return;
        }
        List<Channel.PinDao> list = new ArrayList<>();
        // Areas must match exactly. For a setting of ["11","12"], pins whose getArea() is "11" or
        // "12" are kept, in areaPins order.
        for (Channel.PinDao item : areaPins) {
            if (item != null && ids.contains(item.getArea())) {
                list.add(item);
            }
        }
        if (!list.isEmpty()) {
            regionPins.addAll(list);
        }
    }

    /**
     * Returns new group objects in which each pin carries the build id pid_gid_count. count runs
     * across all groups, so a pid in two groups gets distinct ids: groups A(p1,p2) and B(p1) give
     * p1_A_0, p2_A_1, p1_B_2. Null groups and null pins are dropped, groups without pins pass
     * through unchanged, and any exception returns the input list untouched.
     */
    public final List<Channel.PGroup> assignBuildIds(List<Channel.PGroup> plist) {
        if (plist == null || plist.isEmpty()) return plist;
        try {
            List<Channel.PGroup> list = new ArrayList<>();
            int count = 0;
            for (Channel.PGroup g : plist) {
                if (g == null) continue;
                List<Channel.PinDao> pins = g.getPsList();
                if (pins == null || pins.isEmpty()) {
                    list.add(g);
                    continue;
                }
                Channel.PGroup.Builder bb = g.toBuilder();
                // toBuilder copies the existing pins, so without clearPs every pin would appear
                // twice in the rebuilt group.
                bb.clearPs();
                for (int i = 0; i < pins.size(); i++) {
                    Channel.PinDao item = pins.get(i);
                    if (item == null) continue;
                    Channel.PinDao.Builder b = item.toBuilder();
                    b.setBuildId(item.getPid() + "_" + g.getGId() + "_" + count);
                    bb.addPs(b.build());
                    // Only pins that are kept advance count, so skipped nulls leave no gaps in the
                    // numbering.
                    count++;
                }
                list.add(bb.build());
            }
            return list;
        } catch (Exception e) {
            return plist;
        }
    }

    public void setReady(boolean b) {
        ready.set(b);
    }

    /**
     * Reads membership again and prunes ad pins only for members, and only when no load is
     * rebuilding the lists.
     */
    public void refresh() {
        refreshSyncFlag();
        if (syncEnabled.get() && loading != null && !loading.get()) {
            //通过下面的方法过滤广告频道
            pruneHiddenPins();
        }
    }

    /**
     * Inserts a group at a clamped position: a negative index puts it first and an index at or
     * past the end appends it. With 3 groups, atPosition 5 lands at index 3. Returns false for a
     * null group, a duplicate id, or before any load.
     */
    public boolean insertGroup(Channel.PGroup g, int atPosition) {
        if (groups == null
                || g == null
                || groupIds == null
                || groupIds.isEmpty()) {
            return false;
        }
        if (groupIds.contains(g.getGId())) {
            return false;
        }
        if (atPosition < 0) {
            groups.add(0, g);
        } else if (atPosition >= groups.size()) {
            groups.add(g);
        } else {
            groups.add(atPosition, g);
        }
        groupIds.add(g.getGId());
        return true;
    }

    /**
     * 群主添加的频道
     */
    public boolean addGroupWithPins(Channel.PGroup g, List<Channel.PinDao> pins) {
        // Replaces the first self-built group found (only one, because of the break) with g and
        // adds the pins that allPins does not already hold, comparing with equals, to both allPins
        // and pinHistory.
        if (groupIds == null
                || groupIds.isEmpty()
                || g == null
                || groupIds.contains(g.getGId())) {
            return false;
        }
        // Even if groups is null, the pins and the group id are still recorded below.
        if (groups != null) {
            for (Channel.PGroup x : groups) {
                if (ChannelGroups.isSelfBuildGroup(x)) {
                    groups.remove(x);
                    break;
                }
            }
            // 视听 群主频道设置在第二条
            if (AppConfig2.isAudiovisualApp() && groups.size() > 0) {
                // groups.size() > 0 keeps index 1 within 0..size, so add(1, g) cannot go out of
                // range.
                groups.add(1, g);
            } else {
                groups.add(g);
            }
        }
        if (pins != null && !pins.isEmpty()) {
            for (Channel.PinDao item : pins) {
                if (item != null && !allPins.contains(item)) {
                    allPins.add(item);
                    pinHistory.add(item);
                }
            }
        }
        groupIds.add(g.getGId());
        return true;
    }

    /**
     * Works in two passes: it removes ad pins from allPins, then rebuilds every group without
     * them; areaPins, regionPins and pinHistory are left as they are.
     */
    public final void pruneHiddenPins() {
        if (!allPins.isEmpty()) {
            for (int i = 0; i < allPins.size(); i++) {
                Channel.PinDao pin = allPins.get(i);
                if (ChannelHelper.isAdChannel(pin)) {
                    allPins.remove(pin);
                    // Stepping back after a removal makes the next pass check the pin that shifted
                    // into slot i. In [ad, ad, x], both ads are removed and x is kept.
                    i--;
                }
            }
        }

        if (groups.isEmpty()) {
            return;
        }

        try {
            // The groups are copied before both collections are cleared, because the loop below
            // rebuilds them from the copy.
            List<Channel.PGroup> old = new ArrayList<>();
            old.addAll(groups);
            groupIds.clear();
            groups.clear();

            for (Channel.PGroup item : old) {
                if (item == null) {
                    continue;
                }
                // Only gid, name, tag code, type, icons and the filtered pins are carried over;
                // other group fields are not copied. A group left with no pins is still added
                // back.
                Channel.PGroup.Builder b = Channel.PGroup.newBuilder();
                b.setGId(item.getGId());
                b.setGName(item.getGName());
                b.setTagCode(item.getTagCode());
                b.setTp(item.getTp());
                List<Channel.PinDao> pins = item.getPsList();
                List<Channel.PinDao> news = new ArrayList<>();
                if (pins != null && !pins.isEmpty()) {
                    for (Channel.PinDao d : pins) {
                        if (!ChannelHelper.isAdChannel(d)) {
                            news.add(d);
                        }
                    }
                }
                b.addAllPs(news);
                b.setIcon(item.getIcon());
                b.setFIcon(item.getFIcon());
                b.setSIcon(item.getSIcon());
                Channel.PGroup pg = b.build();
                groups.add(pg);
                groupIds.add(pg.getGId());

            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the live static list, so callers see and make changes in place.
     */
    public List<Channel.PGroup> getGroups() {
        return groups;
    }

    /**
     * Returns the first pin in allPins order with this exact pid; build id is ignored.
     */
    public Channel.PinDao findPinById(String pid) {
        if (allPins == null || TextCodec.isBlank(pid)) {
            return null;
        }
        for (Channel.PinDao pin : allPins) {
            if (pin != null && pid.equals(pin.getPid())) {
                return pin;
            }
        }
        return null;
    }

    /**
     * Prefers the copy whose build id matches, as a pid may sit in several groups. pid "p1" with
     * "p1_B_2" picks group B's copy; an empty or unknown build id falls back to the first "p1".
     */
    public Channel.PinDao findPinByIdAndBuildId(String pid, String buildId) {
        if (allPins == null || TextCodec.isBlank(pid)) {
            return null;
        }
        if (TextUtils.isEmpty(buildId)) {
            return findPinById(pid);
        }
        for (Channel.PinDao pin : allPins) {
            if (pin != null && pid.equals(pin.getPid()) && TextUtils.equals(buildId, pin.getBuildId())) {
                return pin;
            }
        }
        return findPinById(pid);
    }

    /**
     * First exact pid match, with an empty pid rejected before the scan.
     */
    public Channel.PinDao findPinByPid(String pid) {
        if (TextUtils.isEmpty(pid)) {
            return null;
        }
        if (allPins == null || allPins.size() == 0) {
            return null;
        }
        for (Channel.PinDao pin : allPins) {
            if (!TextUtils.isEmpty(pid) && !TextUtils.isEmpty(pin.getPid()) && pin.getPid().equals(pid)) {
                return pin;
            }
        }
        return null;
    }

    /**
     * Substring match on the pin name; the first pin whose name contains name wins, and an empty
     * name matches nothing.
     */
    public Channel.PinDao findPinByName(String name) {
        if (allPins == null || allPins.size() == 0) {
            return null;
        }
        for (Channel.PinDao pin : allPins) {
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pin.getPName()) && pin.getPName().contains(name)) {
                return pin;
            }
        }
        return null;
    }

    /**
     * Matches the channel number exactly; a negative number is rejected before the scan.
     */
    public Channel.PinDao findPinByNumber(int number) {
        if (allPins == null || allPins.isEmpty() || number < 0) {
            return null;
        }
        for (Channel.PinDao pin : allPins) {
            if (pin != null && number == pin.getPNumber()) {
                return pin;
            }
        }
        return null;
    }

    /**
     * Like findPinByName, but a blank name is rejected up front; the first pin whose name contains
     * the text wins.
     */
    public Channel.PinDao findPinByNameContains(String name) {
        if (allPins == null || TextCodec.isBlank(name)) {
            return null;
        }
        for (Channel.PinDao pin : allPins) {
            if (pin != null && pin.getPName().contains(name)) {
                return pin;
            }
        }
        return null;
    }

    /**
     * Scans all groups and keeps the last one holding a pin that ChannelHelper.isSameChannelNumber
     * matches; the break only ends the inner loop. A pin present in groups 2 and 5 gives group 5.
     * Local groups are searched through regionPins and local-area groups through areaPins.
     */
    public Channel.PGroup findGroupOfPin(Channel.PinDao pin) {
        if (pin == null || TextUtils.isEmpty(pin.getPid())) {
            return null;
        }
        if (groups == null || groups.isEmpty()) {
            return null;
        }
        // 遍历所有分组 取最后一个包含该频道的分组
        Channel.PGroup result = null;
        for (Channel.PGroup group : groups) {
            if (group == null) {
                continue;
            }
            List<Channel.PinDao> pins;
            if (ChannelGroups.isLocalGroup(group)) {
                pins = getRegionPins();
            } else if (ChannelGroups.isLocalAreaGroup(group)) {
                pins = areaPins;
            } else {
                pins = group.getPsList();
            }
            if (pins == null || pins.isEmpty()) {
                continue;
            }
            try {
                for (Channel.PinDao p : pins) {
                    if (p == null) {
                        continue;
                    }
                    if (TextUtils.isEmpty(p.getPid()) || TextUtils.isEmpty(p.getPName())) {
                        continue;
                    }

                    if (ChannelHelper.isSameChannelNumber(p, pin)) {
                        result = group;
                        break;
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * When a group is given, it is looked up again by gid in groups and returned if it holds a pin
     * with the same number, pid and name; otherwise the search falls back to findGroupOfPin.
     */
    public Channel.PGroup findGroupForPin(Channel.PinDao pin, Channel.PGroup gorup) {
        //同一个频道可能在不同的分组 优先在指定分组中按number+pid+pname查找
        if (pin == null || TextUtils.isEmpty(pin.getPid())) {
            return null;
        }
        if (groups == null || groups.isEmpty()) {
            return null;
        }
        if (gorup != null) {
            Channel.PGroup dest = null;
            for (Channel.PGroup x : groups) {
                if (x != null && TextUtils.equals(x.getGId(), gorup.getGId())) {
                    dest = x;
                    break;
                }
            }
            if (dest != null) {
                // getPinsOf gives the pins that the group actually lists, such as favourites or
                // history, rather than only getPsList.
                List<Channel.PinDao> pins = getPinsOf(dest);
                if (pins != null && !pins.isEmpty()) {
                    boolean contains = false;
                    for (Channel.PinDao x : pins) {
                        if (x != null) {
                            if (x.getPNumber() == pin.getPNumber() && TextUtils.equals(x.getPid(), pin.getPid()) && TextUtils.equals(x.getPName(), pin.getPName())) {
                                contains = true;
                                break;
                            }
                        }
                    }
                    if (contains) {
                        return dest;
                    }
                }
            }
        }
        return findGroupOfPin(pin);
    }

    /**
     * First group whose gid equals the given one.
     */
    public Channel.PGroup findGroupById(String gid) {
        if (TextUtils.isEmpty(gid)) {
            return null;
        }
        if (groups == null || groups.isEmpty()) {
            return null;
        }
        for (Channel.PGroup item : groups) {
            if (item != null && TextUtils.equals(gid, item.getGId())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Unlike findGroupOfPin, returns the first matching group. mode 1 skips local groups; mode -1
     * matches local groups by channel number against regionPins; every other case uses
     * ChannelHelper.isSameChannel.
     */
    public Channel.PGroup findGroupContainingPin(Channel.PinDao pin, int mode) {

        if (pin == null || TextUtils.isEmpty(pin.getPid())) {
            return null;
        }
        if (groups == null || groups.isEmpty()) {
            return null;
        }
        for (Channel.PGroup group : groups) {
            if (group == null) {
                continue;
            }

            List<Channel.PinDao> pins = null;
            if (ChannelGroups.isLocalGroup(group)) {
                pins = getRegionPins();
            } else if (ChannelGroups.isLocalAreaGroup(group)) {
                pins = areaPins;
            } else {
                pins = group.getPsList();
            }
            // This check comes after the pin source is chosen, so a skipped local group costs
            // nothing beyond that choice.
            if (mode == 1 && ChannelGroups.isLocalGroup(group)) {
                continue;
            }
            // mode为-1时 本地分组按频道号匹配
            boolean byNumber = mode == -1 && ChannelGroups.isLocalGroup(group);
            if (byNumber) {
                if (this.regionPins != null && !this.regionPins.isEmpty()) {
                    pins = this.regionPins;
                }
            }

            if (pins == null || pins.isEmpty()) {
                continue;
            }

            Channel.PinDao dest = null;
            try {
                for (Channel.PinDao p : pins) {
                    if (p == null) {
                        continue;
                    }
                    if (TextUtils.isEmpty(p.getPid()) || TextUtils.isEmpty(p.getPName())) {
                        continue;
                    }
                    if (!byNumber) {
                        if (ChannelHelper.isSameChannel(p, pin)) {
                            dest = p;
                            break;
                        }
                    } else {
                        if (ChannelHelper.isSameChannelNumber(p, pin)) {
                            dest = p;
                            break;
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            // A group with no matching pin is passed over, so the scan goes on to the next group.
            if (dest == null) {
                continue;
            }

            return group;
        }
        return null;
    }

    /**
     * The group-type checks run in this order and the first match decides the source. All but the
     * self-built case return lists held here or by the named managers, not copies.
     */
    public List<Channel.PinDao> getPinsOf(Channel.PGroup g) {
        if (g == null) {
            return null;
        }

        if (ChannelGroups.isFavGroup(g)) {
            return FavoriteManager.getInstance().getFavorites();
        }
        if (ChannelGroups.isHistoryGroup(g)) {
            return ChannelHistory.getInstance().getPinDaos();
        }
        if (ChannelGroups.isLocalGroup(g)) {
            return getRegionPins();
        }
        if (ChannelGroups.isSelfBuildGroup(g)) {
            return WifiUploadServer.getInstance(GlobalContext.appContext).getChannelList();
        }
        if (ChannelGroups.isAllLocalGroup(g)) {
            return areaPins;
        }
        return g.getPsList();
    }

    public List<Channel.PinDao> getRegionPins() {
        return regionPins;
    }

    /**
     * Walks forward from g, skipping groups that getPinsOf reports as empty. For [A, B(empty), C],
     * A gives C and C gives null. If g is not in the list, indexOf returns -1 and the walk starts
     * at index 0.
     */
    public Channel.PGroup nextGroupWithPins(Channel.PGroup g) {
        if (g == null) {
            return null;
        }
        if (groups == null || groups.isEmpty()) {
            return null;
        }
        int idx = groups.indexOf(g);
        while (++idx < groups.size()) {
            Channel.PGroup group = groups.get(idx);
            if (group == null) {
                continue;
            }
            List<Channel.PinDao> pins = getPinsOf(group);
            if (pins == null || pins.isEmpty()) {
                continue;
            }
            break;
        }
        // The loop leaves idx equal to the size when no later group has pins.
        if (idx >= groups.size()) {
            return null;
        }
        return groups.get(idx);
    }

    /**
     * Finds a group by name. A null group or blank name falls back to the first CCTV-type group,
     * and any other miss falls back to the first group. For example, a group named X that is not
     * present yields groups.get(0). With no groups, the argument comes back unchanged.
     */
    public Channel.PGroup findGroupOrDefault(Channel.PGroup group) {
        if (groups.isEmpty()) {
            return group;
        }
        Channel.PGroup dest = null;
        Channel.PgType type = Channel.PgType.PgTypeCctv;
        String name = "";
        if (group != null) {
            name = group.getGName();
        }
        try {
            for (Channel.PGroup item : groups) {
                if (item != null && item.getGName().equals(name)) {
                    dest = item;
                    break;
                }
            }
            if (dest == null && TextCodec.isBlank(name)) {
                //没有名称时默认选择央视分组
                for (Channel.PGroup item : groups) {
                    if (item != null && item.getTp() == type) {
                        dest = item;
                        break;
                    }
                }
            }
            if (dest == null) {
                dest = groups.get(0);
            }
        } catch (Exception ignored) {
        }
        return dest;
    }

    /**
     * Mirror of nextGroupWithPins, walking backwards. If g is not in the list, idx starts at -1
     * and drops to -2, so the result is null.
     */
    public Channel.PGroup previousGroupWithPins(Channel.PGroup g) {
        if (g == null) {
            return null;
        }
        if (groups == null || groups.isEmpty()) {
            return null;
        }
        int idx = groups.indexOf(g);
        while (--idx >= 0) {
            Channel.PGroup group = groups.get(idx);
            if (group == null) {
                continue;
            }
            List<Channel.PinDao> pins = getPinsOf(group);
            if (pins == null || pins.isEmpty()) {
                continue;
            }
            break;
        }
        if (idx < 0) {
            return null;
        }
        return groups.get(idx);
    }

    /**
     * List同一个区域
     */
    public List<Channel.PinDao> getPinsInSameArea(Channel.PinDao pin) {
        List<String> codes;
        if (pin == null || TextUtils.isEmpty(pin.getArea())) {
            return new ArrayList<>();
        }
        List<Channel.PinDao> list = new ArrayList<>();
        codes = RegionManager2.getPeerCodes(pin.getArea());
        if (codes == null || codes.isEmpty()) {
            return list;
        }

        for (Channel.PinDao item : areaPins) {
            if (item != null && codes.contains(item.getArea())) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * 按区域查找频道
     */
    public List<Channel.PinDao> getPinsForRegion(ProRegionEntity region) {
        List<String> codes;
        if (region == null || TextUtils.isEmpty(region.getCode())) {
            return new ArrayList<>();
        }
        List<Channel.PinDao> list = new ArrayList<>();
        codes = RegionManager2.getChildCodes(region);
        if (codes == null || codes.isEmpty()) {
            return list;
        }

        for (Channel.PinDao item : areaPins) {
            if (item != null && codes.contains(item.getArea())) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Same as getPinsInSameArea, but starts from a bare area code.
     */
    public List<Channel.PinDao> getPinsForArea(String code) {
        List<String> codes;
        if (TextUtils.isEmpty(code)) {
            return new ArrayList<>();
        }
        List<Channel.PinDao> list = new ArrayList<>();
        codes = RegionManager2.getPeerCodes(code);
        if (codes == null || codes.isEmpty()) {
            return list;
        }

        for (Channel.PinDao item : areaPins) {
            if (item != null && codes.contains(item.getArea())) {
                list.add(item);
            }
        }
        return list;
    }

    public boolean isReady() {
        return ready.get();
    }

    /**
     * Uses PopupAdManager.startData as a pid and returns the first pin in allPins with it.
     */
    public Channel.PinDao findCurrentPin() {

        String id = PopupAdManager.startData;
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        for (Channel.PinDao item : allPins) {
            if (item != null && TextUtils.equals(id, item.getPid())) {
                return item;
            }
        }

        return null;
    }

    public boolean load(Channel.Plist plist) {
        // Reset first, so the updateRegionFilter calls below rebuild regionPins against the new
        // areaPins even when the setting text has not changed.
        lastRegionIds = "";
        if (plist == null) {
            return false;
        }
        try {
            if (plist.getListList().isEmpty()) {
                return false;
            }

            // Set before the loading guard, so it is updated even when the rebuild is skipped.
            ChannelState.currentPid = plist.getTid();

            // When another load is in progress, the rebuild is skipped but the region filter still
            // runs below.
            if (loading == null || !loading.get()) {
                if (loading == null) {
                    loading = new AtomicBoolean(true);
                } else {
                    loading.set(true);
                }

                // regionPins is not cleared here; updateRegionFilter at the end rebuilds it from
                // the new areaPins.
                groups.clear();
                groupIds.clear();
                allPins.clear();
                pinHistory.clear();
                areaPins.clear();
                List<Channel.PGroup> src = plist.getListList();
                List<Channel.PGroup> dst = assignBuildIds(src);
                List<Channel.PinDao> local = new ArrayList<>();
                for (Channel.PGroup g : dst) {
                    if (g == null) {
                        continue;
                    }

                    // Groups without pins are dropped, so load never puts an empty server group
                    // into groups.
                    if (g.getPsList() == null || g.getPsList().isEmpty()) {
                        continue;
                    }

                    groups.add(g);
                    groupIds.add(g.getGId());

                    for (Channel.PinDao item : g.getPsList()) {
                        if (item == null) {
                            continue;
                        }
                        allPins.add(item);
                        pinHistory.add(item);
                        // Only PTypeLocal pins feed areaPins, and through it regionPins and the
                        // all-local group.
                        if (item.getPType() == Channel.PType.PTypeLocal) {
                            local.add(item);
                        }
                    }
                }
                if (!local.isEmpty()) {
                    areaPins.addAll(local);
                }
                // The all-local group is appended last; getPinsOf serves its pins from areaPins.
                Channel.PGroup all = ChannelGroups.createAllLocalGroup();
                groups.add(all);
                groupIds.add(all.getGId());
                // loading is cleared before the pruning passes. Each of the two conditions below
                // starts a pass on its own, so when both hold the pruning runs twice.
                loading.set(false);
                if (syncEnabled != null && syncEnabled.get()) {
                    this.pruneHiddenPins();
                }
                if (AppConfig2.isKkliveApp() && PlatformCheck.isValid()) {
                    this.pruneHiddenPins();
                }
            }
            updateRegionFilter();
            // After a rebuild, groups always holds at least the all-local group, so the result
            // depends on allPins still holding a pin after pruning.
            return !groups.isEmpty() && !allPins.isEmpty();
        } catch (Throwable e) {
            // Any failure still refreshes the region filter, and the method then returns false.
            updateRegionFilter();
        }
        return false;
    }
}
