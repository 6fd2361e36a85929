/*
 * Keeps a most-recent-first list of watched channels, saved as "pid:name" keys in the "HISTORY"
 * preferences and resolved to live PinDao objects through ChannelManager. init must run first,
 * because it creates the preference store, Gson and both lists and loads the saved keys.
 * addHistory moves a key to the front, saves the JSON key list and the kind of group last played,
 * then rebuilds pinDaos. getPinDaos rebuilds lazily when keys exist but none resolved yet, since
 * channel groups may not be loaded at init.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import api.live.Channel;

import com.google.gson.Gson;

import app.channel.ChannelGroups;
import app.channel.ChannelHelper;
import app.channel.ChannelManager;
import app.lifecycle.LivePlayer;

import java.util.ArrayList;
import java.util.List;

public class ChannelHistory {
    Context context;
    Gson gson;
    private PrefsHelper cache;
    private static volatile ChannelHistory instance;
    /**
     * Resolved channels in the same order as historyKeys, rebuilt from those keys by
     * reloadPinDaos.
     */
    private List<Channel.PinDao> pinDaos;
    /**
     * Ordered channel keys with the newest at index 0; a key whose channel cannot be found stays
     * here and is only left out of pinDaos.
     */
    private ArrayList<String> historyKeys ;

    public static ChannelHistory getInstance() {
        if (instance == null) {
            synchronized (ChannelHistory.class) {
                if (instance == null) {
                    instance = new ChannelHistory();
                }
            }
        }
        return instance;
    }

    /**
     * Null and self-built channels are ignored, and any exception after those checks is swallowed,
     * so callers never see a failure.
     */
    public void addHistory(Channel.PinDao pinDao) {
        if (pinDao != null && !ChannelHelper.isSelfBuildChannel(pinDao)) {
            if (pinDaos != null && pinDaos.contains(pinDao)) {
                pinDaos.remove(pinDao);
            }
            try {
                String key = toKey(pinDao);
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                // Removing before inserting at 0 keeps each key once: keys [B, A] followed by A
                // again give [A, B].
                historyKeys.remove(key);
                historyKeys.add(0, key);
                String history = gson.toJson(historyKeys);
                this.cache.putString("HIS_CHANNEL_KEY_NEW2", history);
                int  localFlag = 0;
                // Records the kind of group that was playing: -1 for the location-based group, 1
                // for the city group, 0 otherwise; getLastLocalFlag reads it back.
                if(ChannelGroups.isLocalGroup(LivePlayer.lastGroup)){ //定位
                    localFlag = -1;
                }else if(ChannelGroups.isLocalAreaGroup(LivePlayer.lastGroup)){ //地市
                    localFlag = 1;
                }
                cache.putInt("HIS_KEY_LAST_LOCAL", localFlag);

                reloadPinDaos();

            } catch (Exception e) {

            }
        }
    }

    public List<Channel.PinDao> getPinDaos() {
        // Keys read at init, before the channel list had loaded, are resolved on the first use
        // after it.
        if (pinDaos != null && pinDaos.isEmpty() && historyKeys != null && !historyKeys.isEmpty()) {
            reloadPinDaos();
        }
        return pinDaos;
    }

    /**
     * Index 0 is the most recently added channel because addHistory inserts at the front.
     */
    public Channel.PinDao getLatest() {
        List<Channel.PinDao> pinDaos = getPinDaos();
        if (pinDaos != null && pinDaos.size() > 0) {
            return pinDaos.get(0);
        }
        return null;
    }

    /**
     * Must be called before addHistory or reloadPinDaos; missing or unparsable saved JSON leaves
     * an empty key list.
     */
    public void init(Context context) {
        this.context = context;
        this.cache = new PrefsHelper(context, "HISTORY");
        pinDaos = new ArrayList<>();
        gson = new Gson();
        try {
            String historyJson = cache.getString("HIS_CHANNEL_KEY_NEW2");
            historyKeys = gson.fromJson(historyJson, ArrayList.class);
        } catch (Exception e) {
        }
        if (historyKeys == null) {
            historyKeys = new ArrayList<>();
        }
        reloadPinDaos();
    }


    /**
     * Returns 0 before init as well as when nothing was saved.
     */
    public int getLastLocalFlag(){
        if(cache == null)return 0;
        return (cache.getInt("HIS_KEY_LAST_LOCAL",0));
    }

    /**
     * Example: pid "12" with name "News" gives "12:News".
     */
    public static String toKey(Channel.PinDao pinDao) {
        if (pinDao == null) {
            return "";
        }
        String key = pinDao.getPid() + ":" + pinDao.getPName();
        return key;
    }

    /**
     * Returns false when there is no context or the channel groups are not loaded yet, and true
     * otherwise, even if no key resolves. Synchronized so two rebuilds cannot interleave their
     * adds.
     */
    public final synchronized boolean reloadPinDaos() {
        pinDaos.clear();
        if (context == null || pinDaos == null) {
            return false;
        }
        List<Channel.PGroup> groupBeans = ChannelManager.getInstance().getGroups();
        if (groupBeans == null || groupBeans.isEmpty()) {
            return false;
        }
        if (historyKeys == null || historyKeys.size() <= 0) {
            return true;
        }
        for (String str : historyKeys) {
            if (!TextUtils.isEmpty(str)) {
                // Only the text before the first ":" is used, so "12:News" is looked up by id "12"
                // and still matches after the channel is renamed.
                String[] pinDaoKey = str.split(":");
                if (pinDaoKey != null && pinDaoKey.length > 0) {
                    Channel.PinDao pinDao = ChannelManager.getInstance().findPinById(pinDaoKey[0]);
                    if (pinDao == null) {
                        continue;
                    } else {
                        pinDaos.add(pinDao);
                    }
                }
            }
        }
        return true;
    }
}
