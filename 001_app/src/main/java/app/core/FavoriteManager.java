/*
 * Tracks favourite channels in two lists: favoriteKeys, the ordered keys that are persisted, and
 * favorites, the PinDao objects resolved from them through ChannelManager. Each successful add or
 * remove rewrites the whole key list to the store and then calls loadFavorites to rebuild
 * favorites in key order. isFavorite and loadFavorites match only the pid before the first colon,
 * so the name part of a key is never compared.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import api.live.Channel;

import com.google.gson.Gson;

import app.channel.ChannelHelper;
import app.channel.ChannelManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps favourite channels as ordered "pid:name" keys, stored as a JSON array under
 * FAVORITE_SET_KEY_NEW2 in the "FAVORITE" PrefsHelper. favorites is the resolved channel list
 * rebuilt from those keys. init must run before adding or removing.
 */
public class FavoriteManager {
    /**
     * Created eagerly when the class loads; its fields stay null until init runs.
     */
    public static FavoriteManager instance = new FavoriteManager();
    public List<Channel.PinDao> favorites;
    public ArrayList<String> favoriteKeys;
    public Context context;
    public PrefsHelper store;
    public Gson gson;

    public static FavoriteManager getInstance() {
        return instance;
    }

    /**
     * Null, self-built and already-resolved channels are ignored. A new key goes to index 0, so
     * the list runs newest first.
     */
    public void addFavorite(Channel.PinDao pd) {
        if (pd != null && !ChannelHelper.isSelfBuildChannel(pd) && !favorites.contains(pd)) {
            String fullFPId = ChannelKeys.toKey(pd);

            try {
                favoriteKeys.add(0, fullFPId);
                String json = gson.toJson(favoriteKeys);
                store.putString("FAVORITE_SET_KEY_NEW2", json);
                loadFavorites();
            } catch (Exception ex) {
            }

        }
    }

    /**
     * clearAll empties the whole FAVORITE store, not only the key entry, so callers that want to
     * keep the keys must copy them first, as refresh does.
     */
    public void clearFavorites() {
        if (favorites != null) {
            favorites.clear();
        }

        if (favoriteKeys != null) {
            favoriteKeys.clear();
        }

        if (store != null) {
            store.clearAll();
        }

    }

    public List<Channel.PinDao> getFavorites() {
        // Keys read at init, before the channel list had loaded, are resolved on the first use
        // after it.
        if (favorites != null && favorites.isEmpty() && favoriteKeys != null && !favoriteKeys.isEmpty()) {
            loadFavorites();
        }
        return favorites;
    }

    /**
     * A missing or unparsable stored value leaves an empty key list. Keys are resolved against the
     * channel groups loaded at this moment; if there are none, getFavorites resolves them later.
     */
    public void init(Context context) {
        this.context = context;
        store = new PrefsHelper(context, "FAVORITE");
        favorites = new ArrayList<>();
        gson = new Gson();

        try {
            String json = store.getString("FAVORITE_SET_KEY_NEW2");
            favoriteKeys = gson.fromJson(json, ArrayList.class);
        } catch (Exception ex) {
        }

        if (favoriteKeys == null) {
            favoriteKeys = new ArrayList<>();
        }

        loadFavorites();
    }

    /**
     * Reads the key list rather than favorites, so it works even before the channel groups load;
     * e.g. key "42:News" matches any channel whose pid is "42".
     */
    public boolean isFavorite(Channel.PinDao pd) {
        if (pd == null) {
            return false;
        } else if (favoriteKeys != null && !favoriteKeys.isEmpty()) {
            for (String fpId : favoriteKeys) {
                if (!TextUtils.isEmpty(fpId)) {
                    String[] arr = fpId.split(":");
                    if (arr != null && arr.length > 0 && pd.getPid().equals(arr[0])) {
                        return true;
                    }
                }
            }

            return false;
        } else {
            return false;
        }
    }

    // rebuilds the favorite channel list from the stored "pid:name" keys
    public final synchronized boolean loadFavorites() {
        // Returns false, leaving favorites empty, when there is no context or ChannelManager has
        // no groups yet; otherwise it returns true even if no key resolved. Keys whose pid is not
        // found stay in favoriteKeys but are left out of favorites.
        favorites.clear();
        if (context != null && favorites != null) {
            List<Channel.PGroup> groups = ChannelManager.getInstance().getGroups();
            if (groups != null && !groups.isEmpty()) {
                if (favoriteKeys != null && favoriteKeys.size() > 0) {
                    for (String fpId : favoriteKeys) {
                        if (!TextUtils.isEmpty(fpId)) {
                            String[] arr = fpId.split(":");
                            if (arr != null && arr.length > 0) {
                                Channel.PinDao pd = ChannelManager.getInstance().findPinById(arr[0]);
                                if (pd != null) {
                                    favorites.add(pd);
                                }
                            }
                        }
                    }

                    return true;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Copies the keys first, because clearFavorites wipes them, then re-adds each channel that is
     * still found. addFavorite inserts at the front, so the order reverses: keys [A, B, C] come
     * back as [C, B, A], rebuilt from each channel's current pid and name. Keys with no matching
     * channel are dropped.
     */
    public void refresh() {
        ArrayList<String> oldFavoriteKeys = new ArrayList<>();
        if (favoriteKeys != null && !favoriteKeys.isEmpty()) {
            oldFavoriteKeys.addAll(favoriteKeys);
        }

        clearFavorites();
        if (!oldFavoriteKeys.isEmpty()) {
            try {
                for (String fpId : oldFavoriteKeys) {
                    if (!TextUtils.isEmpty(fpId)) {
                        String[] arr = fpId.split(":");
                        if (arr != null && arr.length > 0) {
                            Channel.PinDao pd = ChannelManager.getInstance().findPinById(arr[0]);
                            if (pd != null) {
                                addFavorite(pd);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
            }

        }
    }

    /**
     * Scans from the end and removes one key whose pid matches. The list is saved and favorites
     * rebuilt even when nothing matched.
     */
    public void removeFavorite(Channel.PinDao pd) {
        if (pd != null) {
            try {
                if (favoriteKeys != null && !favoriteKeys.isEmpty()) {
                    for (int i = favoriteKeys.size() - 1; i >= 0; --i) {
                        String fpId = favoriteKeys.get(i);
                        if (!TextUtils.isEmpty(fpId)) {
                            String[] arr = fpId.split(":");
                            if (arr != null && arr.length > 0 && pd.getPid().equals(arr[0])) {
                                favoriteKeys.remove(fpId);
                                break;
                            }
                        }
                    }
                }
            } catch (Throwable ex) {
            }

            // Saving happens outside the try, so whatever the scan removed before an error is
            // still persisted.
            String strings = gson.toJson(favoriteKeys);
            store.putString("FAVORITE_SET_KEY_NEW2", strings);
            loadFavorites();
        }
    }
}
