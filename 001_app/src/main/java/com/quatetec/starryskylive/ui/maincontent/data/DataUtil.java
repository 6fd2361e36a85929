/*
 * Builds the item lists behind the main content screen's menus: channel groups, placeholder
 * channels, aspect-ratio choices, settings categories with their option rows, decoder choices and
 * stream sources. Every method is static and keeps no state of its own. Each call reads current
 * values from shared singletons such as ChannelManager, AppConfig, AppConfig3, PluginManager and
 * RegionManager2, so a result reflects what those hold at call time. getSetTypes yields the
 * categories, and getDetails turns one chosen category into its option rows. getTypes is not
 * read-only: it asks ChannelManager to insert the favourite and custom groups, and adds each to
 * the result only when that call returns true.
 */
package com.quatetec.starryskylive.ui.maincontent.data;

import android.text.TextUtils;
import android.util.Log;

import api.live.Channel;

import com.norrovex.base.entity.ProRegionEntity;
import com.quatetec.tvsdk.plugin.DecoderMode;
import com.quatetec.tvsdk.plugin.PluginManager;

import app.main.GlobalContext;
import app.channel.ChannelGroups;
import app.channel.ChannelManager;
import app.channel.GroupItem;
import app.config.AppConfig;
import app.config.PermanentConfig;
import app.special.SpecialManager;
import app.upload.server.WifiUploadServer;
import app.core.AppConfig2;
import app.core.AppConfig3;
import app.core.FeatureFlags;
import app.core.RegionManager2;
import app.reminder.TipManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DataUtil {

    /**
     * 获取频道分组
     */
    public static List<GroupItem> getTypes(){
        // Starts from ChannelManager's groups in their order, skipping null entries, then inserts
        // the extra groups step by step. Each insert index below is taken from the list as it
        // stands after the earlier steps, so reordering the steps changes the final positions.
        List<GroupItem> types = new ArrayList<>();
        ChannelManager manager = ChannelManager.getInstance();
        List<Channel.PGroup> groups = manager.getGroups();
        for (int i = 0; i < groups.size(); i++) {
            Channel.PGroup group = groups.get(i);
            if (group == null) {
                continue;
            }
            types.add(new GroupItem(group, ""));
        }

        // 添加收藏
        GroupItem favGroup = ChannelGroups.createFavGroup();
        // The favourite group goes to position 0 in both ChannelManager and the result, but only
        // when insertGroup reports success.
        if (manager.insertGroup(favGroup.getGroup(), 0)) {
            types.add(0, favGroup);
        }

        // 获取用户本地收藏添加
        List<Channel.PinDao> pins = WifiUploadServer.getInstance(GlobalContext.appContext).getChannelList();

        // By operator precedence this reads (pins non-empty) || isLoginAllowed ||
        // isFeatureDisabled. So the custom group is attempted even with no local pins when either
        // flag is set, and pins may then be null or empty when passed on.
        if (pins != null && !pins.isEmpty() || FeatureFlags.isLoginAllowed() || FeatureFlags.isFeatureDisabled()) {
            // Without either flag the custom group goes to the end. With one it goes to index 1,
            // right after whatever is first, which is the favourite group when that was inserted.
            int index = types.size();
            if (FeatureFlags.isLoginAllowed() || FeatureFlags.isFeatureDisabled()) {
                index = 1;
            }

            GroupItem customGroup = ChannelGroups.createCustomGroup();
            if (manager.addGroupWithPins(customGroup.getGroup(), pins)) {
                types.add(index, customGroup);
            }

        }

        //获取卫视成功后，在央视组第一个没有的话放在第一个位置 保证会员组位置一直很上前
        if (AppConfig3.getInstance().vipOpen) {
            // Places the member group right after the first CCTV group; for example [fav, cctv,
            // ws] gives idx 2 and the result [fav, cctv, member, ws].
            int idx = -1;
            for (GroupItem type : types) {
                if (type != null) {
                    if (ChannelGroups.isCctvGroup(type.getGroup())) {
                        idx = types.indexOf(type) + 1;
                        break;
                    }
                }
            }

            // With no CCTV group it goes in at 1 behind the first entry, or at 0 for an empty
            // list.
            if (idx < 0) {
                idx = types.size() > 0 ? 1 : 0;
            }

            // idx never exceeds size here, so in practice this appends only when the list is
            // empty.
            if (types.isEmpty() || types.size() < idx) {
                types.add(ChannelGroups.createMemberGroup());
            } else {
                types.add(idx, ChannelGroups.createMemberGroup());
            }
        }
        // A non-negative groupSortf places the special group at that index, clamped to size - 1.
        // For example, with 5 groups and groupSortf 8 it lands at 4, just before the last group
        // rather than after it. The vipOpen check also means the member group was added above, so
        // size - 1 is at least 0.
        int groupSortf = SpecialManager.getInstance().groupSortf;
        if (groupSortf >= 0 && AppConfig3.getInstance().vipOpen) {
            int index = groupSortf >= types.size() ?  types.size() - 1 : groupSortf;
            GroupItem specialGroup = ChannelGroups.createSpecialGroup();
            types.add(index, specialGroup);
        }
        return types;
    }

    /**
     * 获取频道数据
     * @param groupItem 频道分组
     */
    public static List<MainContentChannel> getChannels(GroupItem groupItem){
        // Produces placeholder channels rather than real ones; a null group yields a single
        // no-data row with number 0.
        List<MainContentChannel> channels = new ArrayList<>();
        if(groupItem == null){
            channels.add(new MainContentChannel(0,"","暂无数据",false));
            return channels;
        }
        Random random = new Random();
        // Each of the 20 rows gets number 2000 plus a random 0 to 999, so numbers fall in 2000 to
        // 2999 and may repeat between rows or calls. Names are typeName followed by 1 to 20, and
        // only the fourth row (j == 3) gets true as the last argument.
        for (int j =0; j<20;j++){//生成20个频道
            int v = random.nextInt(1000);//随机生成数值
            channels.add(new MainContentChannel(2000 + v, groupItem.typeName, groupItem.typeName+(j+1),j == 3));
        }
        return channels;
    }

    /**
     * 获取画面比例数据
     */
    public static List<MenuScreenData> getScreenData(){
        // The first argument is the display-mode id compared with AppConfig's stored mode. The
        // list order (0, 1, 3, 2) is the on-screen order, not id order, and a stored mode outside
        // these four leaves every row unselected.
        List<MenuScreenData> screens = new ArrayList<>();
        int mode = AppConfig.getInstance().getDisplayMode();
        screens.add(new MenuScreenData(0,"适应屏幕",mode == 0));
        screens.add(new MenuScreenData(1,"原始比例",mode == 1));
        screens.add(new MenuScreenData(3,"16：9",mode == 3));
        screens.add(new MenuScreenData(2,"4：3",mode == 2));
        return screens;
    }

    /**
     * 获取内容详情
     */
    public static List<MainContentDetailData> getDetails(MainContentSetData setData){
        // Builds the option rows for one settings category. setData and its type must be non-null,
        // because switching on a null enum throws NullPointerException. Personal, SelfBuild,
        // AboutUs and AppReset add no rows and return an empty list.
        List<MainContentDetailData> details = new ArrayList<>();
        switch (setData.getType()){
            case Type_Personal:
                break;
            case Type_Location:
                List<ProRegionEntity> regions = RegionManager2.regions;
                if(regions != null && !regions.isEmpty()){
                    for (ProRegionEntity region : regions) {
                        if(region == null)continue;
                        // A region is selected only when a non-empty saved city code equals its
                        // code, so with no saved city no row is selected.
                        boolean select = (!TextUtils.isEmpty(RegionManager2.cityCode)
                                && TextUtils.equals(region.getCode(),RegionManager2.cityCode));
                        MainContentDetailData detail = new MainContentDetailData(select,region,setData.getType());
                        details.add(detail);
                    }
                }
                break;
            case Type_DeCode:
                DecoderMode mCurDecoderType = PluginManager.getDefaultDecoderType();
                // Marks whichever of the three decoders equals PluginManager's default;
                // getMenuDecodes builds the same rows from a caller-supplied mode.
                details.add(new MainContentDetailData("系统解码", mCurDecoderType.equals(DecoderMode.DECODER_SYSTEM), DecoderMode.DECODER_SYSTEM, setData.getType()));
                details.add(new MainContentDetailData("IJK硬解", mCurDecoderType.equals(DecoderMode.DECODER_HARDWARE), DecoderMode.DECODER_HARDWARE, setData.getType()));
                details.add(new MainContentDetailData("IJK软解", mCurDecoderType.equals(DecoderMode.DECODER_SOFTWARE), DecoderMode.DECODER_SOFTWARE, setData.getType()));
                break;
            case Type_Upgrade:
                // Selection compares the stored frequency directly with the MainContentDetailData
                // upgrade codes. At most one row is selected, and a stored value outside 1005 to
                // 1009 selects none.
                int freq = AppConfig.getInstance().getUpdateFreq();
                details.add(new MainContentDetailData("每次检查",freq == MainContentDetailData.Type_Detail_Upgrade_Once,MainContentDetailData.Type_Detail_Upgrade_Once,setData.getType()));
                details.add(new MainContentDetailData("每天检查",freq == MainContentDetailData.Type_Detail_Upgrade_Day,MainContentDetailData.Type_Detail_Upgrade_Day,setData.getType()));
                details.add(new MainContentDetailData("每周检查",freq == MainContentDetailData.Type_Detail_Upgrade_Week,MainContentDetailData.Type_Detail_Upgrade_Week,setData.getType()));
                details.add(new MainContentDetailData("每月检查",freq == MainContentDetailData.Type_Detail_Upgrade_Month,MainContentDetailData.Type_Detail_Upgrade_Month,setData.getType()));
                details.add(new MainContentDetailData("手动检查",freq == MainContentDetailData.Type_Detail_Upgrade_Adj,MainContentDetailData.Type_Detail_Upgrade_Adj,setData.getType()));
                break;
            case Type_SelfBuild:
                break;
            case Type_StartCn:
                // The two start-up rows always hold opposite values, so exactly one is selected.
                boolean recommend = AppConfig.getInstance().isStartCn();
                details.add(new MainContentDetailData("推荐频道",recommend,MainContentDetailData.Type_Detail_StartCn_Recommond,setData.getType()));
                details.add(new MainContentDetailData("上次观看",!recommend,MainContentDetailData.Type_Detail_StartCn_Last,setData.getType()));
                break;
            case Type_Other:
                // Each toggle reads its own stored switch; the two getBoolean keys default to
                // false and true respectively when unset.
                details.add(new MainContentDetailData("换台反转",AppConfig.getInstance().getBoolean("KEY_Turn_Key", false),MainContentDetailData.Type_Detail_Orther_SwitchCtrl,setData.getType()));
                details.add(new MainContentDetailData("屏显时间",AppConfig.getInstance().getBoolean("KEY_Time_Screen", true),MainContentDetailData.Type_Detail_Orther_Time,setData.getType()));
                details.add(new MainContentDetailData("开机自启",AppConfig.getInstance().isAutoStart(GlobalContext.appContext),MainContentDetailData.Type_Detail_Orther_Boot,setData.getType()));
                details.add(new MainContentDetailData("播放记忆", AppConfig.getInstance().isOpenConfig(),MainContentDetailData.Type_Detail_Orther_PLAYRECORD,setData.getType()));
                details.add(new MainContentDetailData("教学提示", TipManager.getInstance(GlobalContext.appContext).loadTipSwitch(), MainContentDetailData.Type_Detail_Teaching, setData.getType()));
                break;
            case Type_AboutUs:
                break;
            case Type_AppReset:
                break;
        }
        return details;
    }

    /**
     * 解码配置类型的详情
     */
    public static List<MainContentDetailData> getMenuDecodes(DecoderMode decoderMode){
        // Gives the same three decoder rows as the DeCode case of getDetails, but selection
        // follows the given mode. A null mode, or one matching none of the three, leaves all rows
        // unselected.
        List<MainContentDetailData> decodes = new ArrayList<>();

        MainContentSetData.SetType type = MainContentSetData.SetType.Type_DeCode;
        decodes.add(new MainContentDetailData("系统解码",decoderMode != null && decoderMode.equals(DecoderMode.DECODER_SYSTEM),DecoderMode.DECODER_SYSTEM, type));
        decodes.add(new MainContentDetailData("IJK硬解",decoderMode != null && decoderMode.equals(DecoderMode.DECODER_HARDWARE),DecoderMode.DECODER_HARDWARE, type));
        decodes.add(new MainContentDetailData("IJK软解",decoderMode != null && decoderMode.equals(DecoderMode.DECODER_SOFTWARE),DecoderMode.DECODER_SOFTWARE, type));
        return decodes;
    }
    /**
     * 主界面 设置类型
     */
    public static List<MainContentSetData> getSetTypes(){
        // Returns an empty list, hiding every category, when isSetSailApp is true,
        // isSpecialChannel is false and getShowFsXkSetting returns 0.
        List<MainContentSetData> setTypes = new ArrayList<>();
        if (AppConfig2.isSetSailApp() && !AppConfig2.isSpecialChannel() && PermanentConfig.getInstance().getShowFsXkSetting() == 0) {
            return setTypes;
        }
        // Otherwise the personal category comes first and only when loginOpen is set; the rest
        // always follow in this fixed order.
        if(AppConfig3.getInstance().loginOpen)
            setTypes.add(new MainContentSetData(MainContentSetData.SetType.Type_Personal,"个人中心"));
        setTypes.add(new MainContentSetData(MainContentSetData.SetType.Type_Location,"省份设置"));
        setTypes.add(new MainContentSetData(MainContentSetData.SetType.Type_DeCode,"播放解码"));
        setTypes.add(new MainContentSetData(MainContentSetData.SetType.Type_Upgrade,"升级检查"));
        setTypes.add(new MainContentSetData(MainContentSetData.SetType.Type_SelfBuild,"添加自建"));
        setTypes.add(new MainContentSetData(MainContentSetData.SetType.Type_Other,"偏好设置"));
        setTypes.add(new MainContentSetData(MainContentSetData.SetType.Type_AboutUs,"关于我们"));
        setTypes.add(new MainContentSetData(MainContentSetData.SetType.Type_AppReset,"应用重置"));
        return setTypes;
    }

    /**
     * 获取多源数据
     */
    public static List<MenuStreamData> getStreams(){
        // Turns PluginManager's parallel per-source lists into menu rows ordered by quality level.
        // 'ids' decides how many sources exist, and the other lists are read at the same position,
        // with fallbacks when they are shorter or missing.
        List<MenuStreamData> streamList = new ArrayList<>();
        try {
            //获取多源
            Map<String, List<String>> streams = PluginManager.getCurrentStreams();
            //获取当前多源index
            int currentIndex = PluginManager.getCurrentStreamIndex();
            int size = streams == null ? 0 : streams.size();
            if (size > 0) {
                List<String> definitions = null;
                if (streams.containsKey("definitions")) {
                    definitions = streams.get("definitions");
                }

                // Titles come from 'definitions' and fall back to 'title' when that key is absent
                // or empty; if both fail, a numbered name is built below.
                if (definitions == null || definitions.isEmpty()) {
                    definitions = streams.get("title");
                }

                List<String> levels = streams.get("levels");
                List<String> ids = streams.get("ids");
                List<String> dLevels = streams.get("dLevel");

                // 按等级 3、2、1 的顺序排列各源
                String[] usdLevel = {"3", "2", "1"};
                // With no ids nothing is built, and the single default row at the end is used.
                if (ids != null && !ids.isEmpty()) {
                    size = ids.size();
                    // Makes three passes over the sources, one per level string in usdLevel; cidx
                    // is i / size, the pass number, and curWitchIndex is the source position. A
                    // source is added only in the pass matching its dLevel, so each appears at
                    // most once, and sources whose dLevel is missing or not 3, 2 or 1 are left
                    // out. For example, ids [a, b, c] with dLevel [1, 3, 2] give b, c, a, keeping
                    // original indexes 1, 2, 0.
                    for (int i = 0; i < size * usdLevel.length; i++) {
                        String title;
                        String id;
                        int level;
                        int curWitchIndex = i % size;
                        String dLevel = "";
                        if (dLevels != null) {
                            if (!dLevels.isEmpty()) {
                                if (curWitchIndex < dLevels.size()) {
                                    dLevel = dLevels.get(curWitchIndex);
                                }
                            }
                        }
                        int cidx = (i - curWitchIndex) / size;
                        String s = usdLevel[cidx];
                        if (TextUtils.equals(s, dLevel)) {
                            if (definitions != null && !definitions.isEmpty() && curWitchIndex < definitions.size()) {
                                title = definitions.get(curWitchIndex);
                            } else {
                                // The fallback title numbers sources from 1, so the source at
                                // index 0 becomes 源1.
                                title = "源" + (curWitchIndex + 1);
                            }
                            id = ids.get(curWitchIndex);
                            // A missing or short levels list, or a non-numeric entry, gives level
                            // 1.
                            if (levels != null && !levels.isEmpty() && curWitchIndex < levels.size()) {
                                String slevel = levels.get(curWitchIndex);
                                try {
                                    level = Integer.parseInt(slevel);
                                } catch (Exception ex) {
                                    level = 1;
                                }
                            } else {
                                level = 1;
                            }
                            // Selection compares PluginManager's current index with the source's
                            // original position, not its place in the sorted list.
                            boolean isSelector = currentIndex == curWitchIndex;
                            MenuStreamData data = new MenuStreamData(id, title, curWitchIndex, level, isSelector);
                            streamList.add(data);
                        }
                    }
                }
            }
        }catch (Throwable th){
            Log.i("n_v_tag","host getStreams exp:" + Log.getStackTraceString(th));
        }
        // The result is never empty: with no usable sources it holds one selected row titled 源1
        // with an empty id, index 0 and level 1.
        if(streamList.isEmpty()){
            streamList.add(new MenuStreamData("","源1",0,1,true));
        }
        return streamList;
    }

    /**
     * Maps 0 to CCTV, 1 to WS and every other value to Local.
     */
    private static Channel.PType newPType(int pType) {
        switch (pType) {
            case 0:
                return Channel.PType.PTypeCCTV;
            case 1:
                return Channel.PType.PTypeWS;
        }
        return Channel.PType.PTypeLocal;
    }

    private static Channel.PinDao newPindao(String pid, String pnameStr,
                                             Channel.PType pType, String area,
                                             String tagCode) {
        // Builds a PinDao from the pid, name, type and tag code, with a random channel number from
        // 0 to 999 that may repeat across calls.
        Channel.PinDao.Builder pindao = Channel.PinDao.newBuilder();
        pindao.setPid(pid);
        pindao.setPName(pnameStr);
        pindao.setPNumber(new Random().nextInt(1000));
        pindao.setPType(pType);
        pindao.setArea("510000");
        pindao.setTagCode(tagCode);
        return pindao.build();
    }
}
