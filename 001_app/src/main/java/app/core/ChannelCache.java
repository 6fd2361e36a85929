/*
 * Fetches the channel list through PluginManager and keeps the last non-empty list as
 * Base64-encoded protobuf bytes under the key cn_cache in the SpUtils store CP_cache. loadChannels
 * parses the plugin's response and unpacks a Channel.Plist, saving it when it has entries. It then
 * reports the parse outcome to RedirectHelper and gives the callback either the fresh list or the
 * cached one. The cache is a process-wide singleton created on the first getInstance call.
 */
package app.core;

import android.content.Context;
import android.util.Base64;

import api.Common;
import api.live.Channel;

import app.http.RedirectHelper;

import com.quatetec.tvsdk.api.ChannelDataLoadCallback;
import com.quatetec.tvsdk.plugin.PluginManager;
import com.quatetec.tvsdk.utils.SpUtils;

public class ChannelCache {
    public Context context;
    public static volatile ChannelCache instance;
    public final SpUtils prefs;

    public ChannelCache(Context ctx) {
        context = ctx;
        prefs = new SpUtils(context, "CP_cache");
    }
    /**
     * Double-checked locking on the volatile instance. The Context passed on the first call is
     * kept, and later arguments are ignored.
     */
    public static ChannelCache getInstance(Context ctx) {
        if (instance == null) {
            synchronized (ChannelCache.class) {
                if (instance == null) {
                    instance = new ChannelCache(ctx);
                }
            }
        }
        return instance;
    }

    public interface OnChannelsLoaded {
        /**
         * @param plist 频道列表；失败时回退到缓存；若无缓存可能为 null
         */
        void onChannelsLoaded(Channel.Plist plist);
    }

    public String getCachedJson() {
        return prefs.getString("cn_cache");
    }

    /**
     * Any Throwable from decoding or parsing yields null, so callers of this method and of
     * OnChannelsLoaded must handle null.
     */
    public Channel.Plist getCachedPlist() {
        try {
            return Channel.Plist.parseFrom(Base64.decode(getCachedJson(), Base64.DEFAULT));
        } catch (Throwable e) {
            return null;
        }
    }

    public void loadChannels(final OnChannelsLoaded callback) {
        PluginManager.loadAllChannels(new ChannelDataLoadCallback() {
            @Override
            public void onSuccess(byte[] bodyBytes) {
                handleResponse(bodyBytes);
            }

            @Override
            public void onFailure(Throwable t) {
                handleResponse(null);
            }

            // bodyBytes is null on failure, and an empty or unparsable body also leaves plist
            // null. Parse errors and cache-write errors are swallowed separately, so a list that
            // parses but fails to save is still delivered.
            private void handleResponse(byte[] bodyBytes) {
                Channel.Plist plist = null;
                if (bodyBytes != null && bodyBytes.length > 0) {
                    try {
                        Common.Respone res = Common.Respone.parseFrom(bodyBytes);
                        plist = res.getData().unpack(Channel.Plist.class);
                        //缓存
                        try {
                            // Only a non-empty list is written, so an empty reply never overwrites
                            // a good cache.
                            if (plist != null && plist.getListList() != null && !plist.getListList().isEmpty()) {
                                byte[] plistBytes = plist.toByteArray();
                                String listStr = Base64.encodeToString(plistBytes, Base64.DEFAULT);
                                saveCachedJson(listStr);
                            }
                        } catch (Exception e) {
                        }
                    } catch (Exception e) {
                    }
                }
                // Passes true whenever the response parsed into a list, even one with no entries.
                RedirectHelper.getInstance().reportFailure(plist != null);

                // For example, if the reply holds zero entries, plistTemp comes from
                // getCachedPlist(), which may be null when nothing usable was cached.
                Channel.Plist plistTemp = (plist != null && plist.getListList() != null && !plist.getListList().isEmpty())
                        ? plist
                        : ChannelCache.this.getCachedPlist();
                deliver(plistTemp);
            }

            private void deliver(Channel.Plist plist) {
                if (callback != null) {
                    callback.onChannelsLoaded(plist);
                }
            }
        });
    }

    /**
     * Stores the Base64 text produced in handleResponse; getCachedPlist decodes that same
     * encoding.
     */
    public void saveCachedJson(String json) {
        prefs.putString("cn_cache", json);
    }
}
