/*
 * Builds the option lists for a playback settings menu, each entry a PlaybackParams. Every method
 * reads the current state from PluginManager, AppConfig, TipManager or RegionManager2 and marks
 * the entry that matches it as selected. Each call builds a fresh list and keeps no state between
 * calls. The stream list is the involved one: it reorders sources by priority and falls back to a
 * single default entry. The region list returns null rather than an empty list when there is no
 * region data.
 */
package app.menu.panel;

import android.text.TextUtils;

import com.norrovex.base.entity.ProRegionEntity;
import com.quatetec.tvsdk.plugin.DecoderMode;
import com.quatetec.tvsdk.plugin.PluginManager;

import app.config.AppConfig;
import app.core.RegionManager2;
import app.main.GlobalContext;
import app.menu.model.MenuType;
import app.menu.model.PlaybackParams;
import app.reminder.TipManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 生成菜单数据
 */
public class MenuItemFactory {

    /**
     * 获取 播放源集合 [源1, 源2, 源3]
     */
    public static List<PlaybackParams> getStreamItems() {
        List<PlaybackParams> items = new ArrayList<>();
        // Any failure while reading the plugin's stream map is swallowed, which leaves the list
        // empty so the fallback entry below is used.
        try {
            Map<String, List<String>> streams = PluginManager.getCurrentStreams();
            int streamIndex = PluginManager.getCurrentStreamIndex();
            if (streams != null && !streams.isEmpty()) {
                // 标题
                List<String> titles = null;
                if (streams.containsKey("definitions")) {
                    titles = streams.get("definitions");
                }
                // 没有definitions时使用title作为标题来源
                if (titles == null || titles.isEmpty()) {
                    titles = streams.get("title");
                }
                List<String> levels = streams.get("levels");
                // 播放参数 ids
                List<String> ids = streams.get("ids");

                List<String> dLevel = streams.get("dLevel");
                // 优先级，d3 > d2 > d1
                String[] dArray = new String[]{"3", "2", "1"};
                if (ids != null && !ids.isEmpty()) {
                    int idsSize = ids.size();
                    // Three passes over the ids, one per priority in dArray; the pass number is i
                    // / idsSize, which is what (i - idx) / idsSize works out to.
                    int totalLen = dArray.length * idsSize;
                    for (int i = 0; i < totalLen; i++) {
                        int idx = i % idsSize;
                        // 判断dLevel非空或者idx在dLevel范围内
                        String level = dLevel != null && !dLevel.isEmpty() && idx < dLevel.size() ? dLevel.get(idx) : "1";
                        // 每一轮只取dLevel与当前优先级相同的源
                        if (!TextUtils.equals(dArray[(i - idx) / idsSize], level)) {
                            continue;
                        }

                        // 视频列表标题
                        String name = titles != null && !titles.isEmpty() && idx < titles.size()
                                ? titles.get(idx) : "源" + (idx + 1);
                        // Despite the name, this is the stream id for this source, passed on as
                        // the playback parameter.
                        String title = ids.get(idx);
                        // 解析播放器数值
                        String playerLevel = levels != null && !levels.isEmpty() && idx < levels.size()
                                ? levels.get(idx) : "1";
                        int l;
                        try {
                            l = Integer.parseInt(playerLevel);
                        } catch (Exception e) {
                            // A missing or non-numeric player level falls back to 1.
                            l = 1;
                        }
                        // Selection compares with idx, the position in the plugin's lists, not the
                        // position in the reordered output.
                        PlaybackParams params = new PlaybackParams(name, title, streamIndex == idx, idx, l);
                        items.add(params);
                    }
                }
            }
        } catch (Throwable e) {
        }
        // Ensures at least one entry, selected, with an empty id, whether the map was empty, every
        // id was skipped or reading failed.
        if (items.isEmpty()) {
            PlaybackParams params = new PlaybackParams("源1", "", true, 0, 1);
            items.add(params);
        }

        return items;
    }

    /**
     * 解码
     */
    public static List<PlaybackParams> getDecoderItems() {
        List<PlaybackParams> options = new ArrayList<>();
        // The entry equal to the plugin's default decoder type is marked selected.
        DecoderMode decoderMode = PluginManager.getDefaultDecoderType();
        options.add(new PlaybackParams("系统解码", decoderMode.equals(DecoderMode.DECODER_SYSTEM), DecoderMode.DECODER_SYSTEM, MenuType.TYPE_decode));
        options.add(new PlaybackParams("IJK硬解", decoderMode.equals(DecoderMode.DECODER_HARDWARE), DecoderMode.DECODER_HARDWARE, MenuType.TYPE_decode));
        options.add(new PlaybackParams("IJK软解", decoderMode.equals(DecoderMode.DECODER_SOFTWARE), DecoderMode.DECODER_SOFTWARE, MenuType.TYPE_decode));
        return options;
    }

    /**
     * 上传日志
     */
    public static List<PlaybackParams> getUploadLogItems() {
        List<PlaybackParams> options = new ArrayList<>();
        // A single action entry with code 1017 and never selected.
        options.add(new PlaybackParams("上传日志", false, 1017, MenuType.TYPE_aboutus,""));
        return options;
    }
    /**
     * 开关设置
     */
    public static List<PlaybackParams> getSwitchItems() {
        List<PlaybackParams> options = new ArrayList<>();
        // Codes 1013–1016 and 1018 identify each toggle; time display defaults to on and
        // channel-key reversal to off when nothing is stored.
        boolean b = AppConfig.getInstance().getBoolean("KEY_Turn_Key", false);
        options.add(new PlaybackParams("换台反转", b, 1013, MenuType.TYPE_other,""));
        b = AppConfig.getInstance().getBoolean("KEY_Time_Screen", true);
        options.add(new PlaybackParams("屏显时间", b, 1014, MenuType.TYPE_other,""));
        b = AppConfig.getInstance().isAutoStart(GlobalContext.appContext);
        options.add(new PlaybackParams("开机自启", b, 1015, MenuType.TYPE_other,""));
        b = AppConfig.getInstance().isOpenConfig();
        options.add(new PlaybackParams("播放记忆", b, 1016, MenuType.TYPE_other,""));
        b = TipManager.getInstance(GlobalContext.appContext).loadTipSwitch();
        options.add(new PlaybackParams("教学提示", b, 1018, MenuType.TYPE_other,""));

        return options;
    }

    /**
     * 地区，没有地区数据时返回null
     */
    public static List<PlaybackParams> getRegionItems() {
        List<PlaybackParams> options = new ArrayList<>();
        // Callers must handle null here, not just an empty list.
        if (RegionManager2.regions == null || RegionManager2.regions.isEmpty()) {
            return null;
        }
        for (ProRegionEntity region : RegionManager2.regions) {
            // Null regions are skipped, so the list can be shorter than RegionManager2.regions.
            if (region == null) {
                continue;
            }
            // A region is selected only when cityCode is non-empty and equals the region's code,
            // so nothing is selected while cityCode is unset.
            PlaybackParams params = new PlaybackParams(!TextUtils.isEmpty(RegionManager2.cityCode) && TextUtils.equals(region.getCode(), RegionManager2.cityCode),
                    region, MenuType.TYPE_region);
            options.add(params);
        }
        return options;
    }

    /**
     * 长宽比
     */
    public static List<PlaybackParams> getAspectRatioItems() {
        List<PlaybackParams> options = new ArrayList<>();
        int displayMode = AppConfig.getInstance().getDisplayMode();
        // Listed in the order 0, 1, 3, 2, so 16:9 (mode 3) appears before 4:3 (mode 2). Each entry
        // is selected when it equals the stored display mode.
        options.add(new PlaybackParams(0, "适应屏幕", displayMode == 0, MenuType.TYPE_proportion));
        options.add(new PlaybackParams(1, "原始比例", displayMode == 1, MenuType.TYPE_proportion));
        options.add(new PlaybackParams(3, "16：9", displayMode == 3, MenuType.TYPE_proportion));
        options.add(new PlaybackParams(2, "4：3", displayMode == 2, MenuType.TYPE_proportion));
        return options;
    }

    /**
     * 版本检测
     */
    public static List<PlaybackParams> getUpdateCheckItems() {
        List<PlaybackParams> options = new ArrayList<>();
        // Each code from 1005 to 1009 is both the item's value and the stored frequency. A stored
        // value outside that range leaves no entry selected.
        int update = AppConfig.getInstance().getUpdateFreq();
        options.add(new PlaybackParams("每次检查", update == 1005, 1005, MenuType.TYPE_update));
        options.add(new PlaybackParams("每天检查", update == 1006, 1006, MenuType.TYPE_update));
        options.add(new PlaybackParams("每周检查", update == 1007, 1007, MenuType.TYPE_update));
        options.add(new PlaybackParams("每月检查", update == 1008, 1008, MenuType.TYPE_update));
        options.add(new PlaybackParams("手动检查", update == 1009, 1009, MenuType.TYPE_update));
        return options;
    }
}
