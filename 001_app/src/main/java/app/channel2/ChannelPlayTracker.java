/*
 * Collects per-session playback details for one channel in static shared state and uploads them as
 * a "tv_playdetail_new" event. startTracking(from) first flushes the previous session, then
 * records the source, its numeric code and the start times. setChannelInfo fills the channel
 * fields, and addStream appends one record per stream attempt. markPlaySuccess stamps the first
 * success. The next startTracking or flushAndReset builds the parameter map, sends it through
 * DataUploader.uploadUm and clears the state for the next channel.
 */
package app.channel2;

import android.os.SystemClock;
import android.text.TextUtils;

import api.live.Channel;

import com.norrovex.base.data.DataUploader;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.main.GlobalContext;
import app.config.AppConfig;

/**
 * 播放详情数据统计
 **/
public class ChannelPlayTracker {

    /**
     * Snapshots of the previous session: reset() copies playStatus into lastPlayStatus and
     * lastChannelId into lastSourceTag, and startTracking sets lastChannelFrom.
     */
    public static String lastSourceTag = "";
    public static String lastPlayStatus = "没有起播";
    public static String lastChannelFrom = "";

    //页面来源
    public static String channelFrom = "未知";
    /**
     * Numeric form of channelFrom from resolveActionCode; 0 for an empty or unrecognised source.
     */
    public static int channelCode = 0;
    public static String channelName = "";
    public static String channelId = "";
    public static boolean pendingUpload = false;

    public static String channelTag = "";              //频道标签
    public static String channelGroupName = "";        //频道分组名
    public static boolean channelHidden = false;       //是否隐藏
    public static String channelGroupId = "";          //频道分组ID

    public static String lastChannelId = "";
    public static String playStatus = "没有起播";
    public static String channelExtra = "";            //channel 透传字段
    public static String channelType = "";             //频道类型
    public static boolean channelPlayable = false;     //频道是否可播放

    //纪录内存的变化
    public static long startMemory = -1;                   //起播内存
    public static long startTime = -1;                     //起播时间
    public static long playSuccessTime = -1;               //起播成功时间
    public static boolean playSucceeded = false; // 播放成功标志
    public static long playSuccessMemory = -1;             //起播成功存储

    /**
     * When true, resolveActionCode turns the "频道列表" source into "启动频道列表" (code 52 instead of 11).
     */
    public static boolean channelListEnabled = false;

    //流叠加纪录
    public static final List<StreamRecord> streamRecords = new LinkedList<>();

    /**
     * The most recently added record; markPlaySuccess flags only this one, so earlier failed
     * streams keep "失败".
     */
    public static StreamRecord currentStream = null;

    public static String extraInfo = "";
    public static long extraTime = -1;
    public static String extraTag = "";

    /**
     * A null type gives an empty string, and any type not listed gives "其他".
     */
    public static String channelTypeLabel(Channel.PType pType) {
        if (pType == null) {
            return "";
        }
        if (pType == Channel.PType.PTypeCCTV) {
            return "央视";
        } else if (pType == Channel.PType.PTypeWS) {
            return "卫视";
        } else if (pType == Channel.PType.PTypeLocal) {
            return "地方台";
        } else if (pType == Channel.PType.PTypeAD) {
            return "购物台";
        } else if (pType == Channel.PType.PTypeLoop) {
            return "轮播";
        } else {
            return "其他";
        }
    }

    public static String getChannelFrom() {
        return channelFrom;
    }

    public static int getChannelCode() {
        return channelCode;
    }

    public static class StreamRecord {
        public boolean playSucceeded = false;
        public String streamId;
        public int decodeType;

        public StreamRecord(String streamId, int decodeType) {
            this.streamId = streamId;
            this.decodeType = decodeType;
        }

        /**
         * A decodeType of 1 maps to the IJK hardware label, 2 to the IJK software label, and any
         * other value, including 0, to the system decoder. For example, new StreamRecord("s1", 2)
         * that never succeeded yields {streamId:"s1", decode:"IJK软解", play:"失败"}. JSON errors are
         * swallowed, so a partly filled object can come back.
         */
        public JSONObject toJson() {
            JSONObject obj = new JSONObject();
            try {
                obj.put("streamId", streamId);
                switch (decodeType) {
                    case 2:
                        obj.put("decode", "IJK软解");
                        break;
                    case 1:
                        obj.put("decode", "IJK硬解");
                        break;
                    default:
                        obj.put("decode", "系统解码");
                        break;
                }
                obj.put("play", playSucceeded ? "成功" : "失败");
            } catch (Exception ignored) {
            }
            return obj;
        }
    }

    public static int resolveActionCode(String action) {
        if (TextUtils.isEmpty(action)) {
            return 0;
        }
        // This has a side effect on shared state: channelFrom itself is rewritten, so the uploaded
        // channel_from also shows the renamed source.
        if ("频道列表".equals(action) && channelListEnabled) {
            action = "启动频道列表";
            channelFrom = action;
        }
        // 动态action：前缀匹配，先于switch处理
        if (!TextUtils.isEmpty(action) && action.startsWith("广告推荐频道")) {
            return 24; // 广告推荐频道
        }
        if (!TextUtils.isEmpty(action) && action.startsWith("惊喜模式分类:")) {
            return 51; // 惊喜模式分类
        }
        // A switch on a String needs a non-null value; the isEmpty check above ensures this. Any
        // label not listed falls through to 0.
        switch (action) {
            case "开机进入":
                return 1;
            case "上下键":
                return 2;
            case "数字键":
                return 3;
            case "下线推荐频道":
                return 4;
            case "下线下一个":
                return 5;
            case "下线指定频道":
                return 6;
            case "语音上下键":
                return 7;
            case "语音数字":
                return 8;
            case "语音id":
                return 9;
            case "语音名称":
                return 10;
            case "频道列表":
                return 11;
            case "自建清理":
                return 12;
            case "自建刷新":
                return 13;
            case "流量提示":
                return 14;
            case "网络断开":
                return 15;
            case "频道刷新":
                return 16;
            case "退出推荐":
                return 17;
            case "时移":
                return 18;
            case "回看":
                return 19;
            case "节目单-抢先看":
                return 20;
            case "频道播放失败换台":
                return 21;
            case "投屏下一个":
                return 22;
            case "专享解锁下一个":
                return 23;
            case "广告推荐频道":
                return 24;
            case "投屏解锁成功":
                return 25;
            case "取消收藏":
                return 26;
            case "购物任务":
                return 27;
            case "回看返回直播":
                return 28;
            case "回看失败返回直播":
                return 29;
            case "轮播推荐播放":
                return 30;
            case "源失效推荐播放":
                return 31;
            case "频道推荐播放":
                return 32;
            case "搜索结果":
                return 34;
            case "搜索推荐":
                return 35;
            case "专题页":
                return 36;
            case "退出页":
                return 37;
            case "简单模式":
                return 38;
            case "广告":
                return 39;
            case "高能片段":
                return 40;
            case "收藏":
                return 41;
            case "新个人中心-历史":
                return 65;
            case "新个人中心-收藏":
                return 66;
            case "新个人中心-预约":
                return 64;
            case "个人中心-内容推荐":
                return 43;
            case "个人中心-历史记录":
                return 42;
            case "搜索历史":
                return 45;
            case "搜索无结果推荐":
                return 45;
            case "续看提醒":
                return 44;
            case "个人中心大数据推荐":
                return 63;
            case "惊喜模式大数据推荐":
                return 50;
            case "惊喜模式运营位":
                return 49;
            case "惊喜模式banner":
                return 48;
            case "惊喜模式固定频道列表":
                return 47;
            case "我的-付费内容":
                return 46;
            case "启动频道列表":
                return 52;
            case "提示框架":
                return 53;
            case "网页跳转":
                return 54;
            case "新右键运营位推荐":
                return 56;
            case "右下角广告":
                return 60;
            case "信息流广告":
                return 61;
            case "开机广告":
                return 62;
            case "新惊喜模式运营位":
                return 57;
            case "新惊喜模式直播位":
                return 58;
            case "支付跳转":
                return 55;
            case "屏显":
                return 59;
            case "节目单-直播":
                return 101;
            case "节目单-回看":
                return 102;
            case "手势上下键":
                return 102;
            case "弹窗广告":
                return 103;
            case "屏显广告":
                return 104;
        }
        return 0;
    }

    /**
     * Each record's toJson is added in list order. An exception during iteration stops the loop
     * but keeps the entries already added. An empty list gives an empty array.
     */
    public static JSONArray buildStreamInfo() {
        JSONArray streamInfo = new JSONArray();
        if (!streamRecords.isEmpty()) {
            try {
                for (int i = 0; i < streamRecords.size(); i++) {
                    streamInfo.put(streamRecords.get(i).toJson());
                }
            } catch (Exception e) {
                // ignore
            }
        }
        return streamInfo;
    }

    /**
     * The flush must come first because it uploads and resets the previous channel's static
     * fields. Setting the new source before the flush would mislabel the old session.
     */
    public static void startTracking(String from) {
        flushAndReset();

        channelFrom = from;
        //频道刷新和切换失败替换成新的源播放时 不记录 lastChannelFrom
        if (!TextUtils.equals(from, "频道刷新") && !TextUtils.equals(from, "回看失败返回直播")) {
            lastChannelFrom = from;
        }

        // 来源解析为数字代码
        channelCode = resolveActionCode(from);
        // startTime is uptime-based, but startMemory is server time; both are cleared to -1 by
        // reset.
        startMemory = AppConfig.getInstance().getServerTime();
        startTime = SystemClock.uptimeMillis();
        pendingUpload = false;
    }

    public static void setPlayStatus(String status) {
        playStatus = status;
    }

    /**
     * The current stream is marked on every call, but the times are captured only on the
     * first success after reset().
     */
    public static void markPlaySuccess() {
        if (currentStream != null) {
            currentStream.playSucceeded = true;
        }
        // The default of -1 fails this test, so only the first call after reset records the times.
        // Later calls only flag the current stream.
        if (playSuccessTime > 0) {
            return;
        }

        playSucceeded = true;
        setPlayStatus("播放成功");
        playSuccessTime = SystemClock.uptimeMillis();
        playSuccessMemory = AppConfig.getInstance().getServerTime();
    }

    /**
     * Call this before markPlaySuccess for a new stream; otherwise the success is credited to the
     * previous record.
     */
    public static void addStream(String streamId, int decodeType) {
        currentStream = new StreamRecord(streamId, decodeType);
        streamRecords.add(currentStream);
    }

    /**
     * The type is stored as its display label, not the enum. channelId is what later lets
     * flushAndReset upload this session.
     */
    public static void setChannelInfo(String name, String id, String tag, String groupName, String groupId, String extra, Channel.PType type, boolean playable, boolean hidden) {
        channelName = name;
        channelId = id;
        channelTag = tag;
        channelGroupName = groupName;
        channelGroupId = groupId;
        channelExtra = extra;
        channelType = channelTypeLabel(type);
        channelPlayable = playable;
        channelHidden = hidden;
    }

    public static void flushAndReset() {
        // 无频道号, 则不记录
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        if (pendingUpload) {
            AppConfig.getInstance().getServerTime();
        }
        try {
            // 收尾工作
            upload();
        } catch (Exception e) {
            e.printStackTrace();
        }
        reset();
    }

    /**
     * channelType, channelHidden, channelListEnabled and the extra* fields are not touched here.
     * They keep their old values until setChannelInfo or other code overwrites them.
     */
    public static void reset() {
        streamRecords.clear();
        currentStream = null;
        lastPlayStatus = playStatus; // 重置前, 记录起播上报状态
        playStatus = "没有起播"; // 默认状态
        lastSourceTag = lastChannelId; // 重置前, 记录之前频道号
        channelFrom = "未知";
        channelCode = 0;
        channelName = "";
        channelId = "";
        channelTag = "";
        channelGroupName = "";
        channelGroupId = "";
        lastChannelId = "";
        channelExtra = "";
        startMemory = -1;
        startTime = -1;
        playSuccessTime = -1; // 重置起播成功时间戳
        playSuccessMemory = -1; // 重置起播成功时的内存
        channelPlayable = false;  // 频道是否可播放
        playSucceeded = false; // 重置播放成功标志
    }

    public static void upload() {
        long endTime = SystemClock.uptimeMillis();

        // Built before any fields change, so it reflects every stream added since the last reset.
        JSONArray streamInfo = buildStreamInfo();

        if (TextUtils.isEmpty(channelFrom)) {
            channelFrom = "未知";
        }

        long playTime = 0;
        // 如果起播成功, 则按起播成功的时间戳计算播放时长
        if (playSuccessTime >= 0) {
            // Duration counts only from the first success, in whole seconds, rounded down by
            // integer division. For example, success at 5000 ms uptime and upload at 125000 ms
            // gives 120. A session that never succeeded keeps playSuccessTime at -1 and reports 0.
            playTime = (endTime - playSuccessTime) / 1000;
        }

        try {
            Map<String, Object> params = new HashMap<>();
            params.put("channel_from", channelFrom);
            params.put("channelType", channelType);

            params.put("channelTag", channelTag);
            params.put("channelId", channelId);
            params.put("channelName", channelName);
            params.put("channelgroupId", channelGroupId);
            params.put("channelgroupName", channelGroupName);

            // "是" or "否" comes from playSucceeded, which only markPlaySuccess sets to true.
            params.put("isSuccess", playSucceeded ? "是" : "否");

            params.put("playTime", playTime);
            params.put("streamInfo", streamInfo);

            // Any Throwable is swallowed, so a failed upload is silently lost, and flushAndReset
            // still resets afterwards.
            DataUploader.uploadUm(GlobalContext.appContext, "tv_playdetail_new", params);
        } catch (Throwable ignored) {
        }
    }
}
