/*
 * Creates, compares and classifies PinDao channel records, and imports self-built channels from
 * comma-separated text. A self-built channel gets a pid and buildId made of selfBuildPrefix plus
 * an MD5 of its name, and isSelfBuildChannel recognises channels by that prefix. Text import reads
 * line by line through parseChannelLine, which hands each name and source to the WifiUploadServer
 * singleton. The access checks read flags from the AppConfig3 singleton, so their results change
 * as its state changes.
 */
package app.channel;

import android.text.TextUtils;

import api.live.Advertisement;
import api.live.Channel;

import com.norrovex.base.R;

import app.core.Md5Utils;
import app.core.AppConfig3;
import app.main.GlobalContext;
import app.upload.server.WifiUploadServer;
import com.vallemex.advertsdk.net.HashUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

public class ChannelHelper {
    /**
     * Public and non-final, so reassigning it changes both the ids made afterwards and what
     * isSelfBuildChannel accepts.
     */
    public static String selfBuildPrefix = "ss_selfbuild_";

    /**
     * The name is a fixed literal, so every call produces the same pid and buildId, with number 0
     * and the self-build icon.
     */
    public static Channel.PinDao createSelfBuildChannel() {
        String buildId = Md5Utils.md5String("添加自建频道");
        Channel.PinDao.Builder builder = Channel.PinDao.newBuilder();
        builder.setPName("添加自建频道");
        builder.setPid(selfBuildPrefix + buildId);
        builder.setPNumber(0);
        builder.setBuildId(selfBuildPrefix + buildId);
        builder.setSelfBuildIcon(R.drawable.ic_audio_selfbuildicon);
        return builder.build();
    }

    /**
     * Returns null for a null or empty name. The same name always hashes to the same pid, while
     * the number is taken fresh from the upload server on each call.
     */
    public static Channel.PinDao createChannel(String channelName) {
        if (TextUtils.isEmpty(channelName)) {
            return null;
        }
        String buidId = Md5Utils.md5String(channelName);
        Channel.PinDao.Builder builder = Channel.PinDao.newBuilder();
        builder.setPName(channelName);
        builder.setPid(selfBuildPrefix + buidId);
        builder.setPNumber(WifiUploadServer.getInstance(GlobalContext.appContext).nextChannelNumber());
        builder.setBuildId(selfBuildPrefix + buidId);
        return builder.build();
    }

    public static boolean isSameChannel(Channel.PinDao oldItem, Channel.PinDao newItem) {
        if (oldItem == null || newItem == null) {
            return false;
        }
        return TextUtils.equals(oldItem.getBuildId(), newItem.getBuildId())
                && TextUtils.equals(oldItem.getPid(), newItem.getPid())
                && TextUtils.equals(oldItem.getPName(), newItem.getPName());
    }

    public static boolean isAdChannel(Channel.PinDao channel) {
        return channel != null && channel.getPType() != null && channel.getPType() == Channel.PType.PTypeAD;
    }

    public static boolean isLevelTwoChannel(Channel.PinDao channel) {
        if (channel == null) return false;
        return AppConfig3.getInstance().loginOpen && channel.getPLevel() == 2;
    }

    /**
     * True whenever isLevelOneChannel is false, which includes a null channel, a disabled vipOpen
     * flag and level-two channels.
     */
    public static boolean isFree(Channel.PinDao channel) {
        return !isLevelOneChannel(channel);
    }

    public static boolean isSelfBuildChannel(Channel.PinDao channel) {
        if (channel == null) return false;
        String pId = channel.getPid();
        return !TextUtils.isEmpty(pId) && pId.startsWith(selfBuildPrefix);
    }

    public static boolean isLevelOneChannel(Channel.PinDao channel) {
        if (channel == null) return false;
        return AppConfig3.getInstance().vipOpen && channel.getPLevel() == 1;
    }

    /**
     * For example, "News,src,x" adds name News with source src, and the third segment is dropped.
     * The name is trimmed but the source is not. Lines that are blank, start with # or lack a
     * non-empty name and source add nothing.
     */
    public static void parseChannelLine(String line) {
        if (TextUtils.isEmpty(line)) {
            return;
        }
        if (line.startsWith("#")) {
            return;
        }
        // Removes every byte-order mark in the line, not just the leading one.
        if (line.startsWith("\uFEFF")) {
            line = line.replace("\uFEFF", "");
        }

        String[] segments = line.split(",");
        if (segments == null || segments.length < 2) return;
        String channelName = segments[0].trim();
        if (TextUtils.isEmpty(channelName)) return;
        String line2 = segments[1];
        if (TextUtils.isEmpty(line2)) return;
        WifiUploadServer.getInstance(GlobalContext.appContext).addChannel(channelName, line2);
    }

    /**
     * Any exception ends the read silently, keeping the channels already added; both readers are
     * closed afterwards.
     */
    public static void loadChannelsFrom(InputStreamReader reader) {
        BufferedReader bufferReader = null;
        try {
            bufferReader = new BufferedReader(reader);
            for (; ; ) {
                String line = bufferReader.readLine();
                if (line == null) break;
                parseChannelLine(line);
            }
        } catch (Exception ignored) {
        } finally {
            HashUtils.closeQuietly(reader);
            HashUtils.closeQuietly(bufferReader);
        }
    }

    public static boolean isSameChannelNumber(Channel.PinDao oldChannel, Channel.PinDao newChannel) {
        if (oldChannel == null || newChannel == null) return false;
        return oldChannel.getPNumber() == newChannel.getPNumber()
                && TextUtils.equals(oldChannel.getPid(), newChannel.getPid())
                && TextUtils.equals(oldChannel.getPName(), newChannel.getPName());
    }

    public static boolean matchesPosType(Advertisement.Pos pos, Channel.PinDao channel) {
        if (pos == null || pos.getPtypeList() == null || channel == null)
            return false;

        List<Integer> posList = pos.getPtypeList();
        if (posList.isEmpty()) return false;
        // The value stays -1 when reading the type throws, so only a list that contains -1 could
        // match such a channel.
        int channelType = -1;
        try {
            channelType = channel.getPType().getNumber();
        } catch (Exception ignored) {
        }
        for (Integer versionType : posList) {
            if (versionType == channelType) return true;
        }
        return false;
    }
}
