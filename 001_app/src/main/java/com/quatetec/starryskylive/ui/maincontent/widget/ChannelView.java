/*
 * Shows a TV grid of channel entries, fills it from several channel sources, keeps the selection
 * on the last played channel, and turns clicks into a "playChannel" broadcast. initItems builds a
 * ChannelRowAdapter and registers this view as its click and focus listener, so item events pass
 * through this class before reaching the optional outer listeners, and a long click toggles the
 * favorite state. The load methods share currentCategory, forceRefresh and emptyListener. Each
 * reports empty or non-empty, compares the new list with the shown items, and then either only
 * moves the selection or replaces the items. setChannelsByRegion and loadGroupChannels use adapter
 * without a null check, so initItems must have set it first.
 */
package com.quatetec.starryskylive.ui.maincontent.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import api.live.Channel;

import app.main.GlobalContext;
import app.channel.ChannelGroups;
import app.channel.ChannelHelper;
import app.channel.ChannelManager;
import app.channel.GroupItem;
import app.lifecycle.LivePlayer;
import app.channel2.ChannelPlayTracker;
import app.upload.server.WifiUploadServer;
import app.core.ChannelHistory;
import app.core.FavoriteManager;
import app.core.FeatureFlags;
import app.core.ToastUtil;
import app.grid.listener.OnItemViewClickedListener;
import app.grid.listener.OnItemViewFocusedListener;
import app.grid.listener.OnItemViewLongClickedListener;
import app.ui.maincontent.presenter.ChannelRowAdapter;

import com.norrovex.base.data.DataUploader;
import com.norrovex.base.entity.ProRegionEntity;
import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.widget.CarveLineVerticalGirdView;
import com.quatetec.tvsdk.plugin.PluginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts as the adapter's click and focus listener itself, and forwards those events to
 * clickListener and focusListener.
 */
public class ChannelView extends CarveLineVerticalGirdView implements OnItemViewClickedListener, OnItemViewFocusedListener {
    /**
     * Outer listeners that receive forwarded events; while null, nothing is forwarded.
     */
    public OnItemViewClickedListener clickListener = null;
    public OnItemViewFocusedListener focusListener = null;
    /**
     * Group whose channels are shown. It is set by the load methods, read by the long-click
     * handler to reload favorites, and its group id goes into the play broadcast.
     */
    public GroupItem currentCategory;
    /**
     * True while the RecyclerView scroll state is anything but idle; written by the listener from
     * initScrollListener and read through isScrolling.
     */
    public AtomicBoolean scrolling = new AtomicBoolean(false);

    public ChannelView(Context context) {
        super(context);
        initScrollListener();
    }

    /**
     * When true, the next loadGroupChannels call replaces the items even if they match;
     * setChannelsByRegion ignores it.
     */
    public boolean forceRefresh = false;

    public ChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollListener();
    }

    public ChannelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScrollListener();
    }

    /**
     * Scrolls up one pixel through the overridden scrollBy, which catches errors; it is posted
     * after setChannelsByRegion replaces the items.
     */
    private void nudgeScroll() { scrollBy(0, -1); }

    @Override
    public void initItems() {
        // The same flag test that adds the self-built channel entry picks 10-unit sides and
        // 40-unit top and bottom; strict region mode keeps only the vertical padding; otherwise
        // there is just a 15-unit left inset. All values go through ScaleSizeUtil.
        if (FeatureFlags.isLoginAllowed() || FeatureFlags.isFeatureDisabled()) {
            int margin = ScaleSizeUtil.getInstance().scaleHeight(40);
            setPadding(ScaleSizeUtil.getInstance().scaleWidth(10), margin,
                    ScaleSizeUtil.getInstance().scaleWidth(10), margin);
        } else if (FeatureFlags.isRegionAllowedStrict()) {
            int margin = ScaleSizeUtil.getInstance().scaleHeight(40);
            setPadding(0, margin, 0, margin);
        } else {
            setPadding(ScaleSizeUtil.getInstance().scaleWidth(15), 0, 0, 0);
        }
        adapter = new ChannelRowAdapter(getContext());
        ((ChannelRowAdapter) adapter).setOnItemViewClickedListener(this);
        ((ChannelRowAdapter) adapter).setOnItemViewFocusedListener(this);
        ((ChannelRowAdapter) adapter).setOnItemViewLongClickedListener(new OnItemViewLongClickedListener() {
            @Override
            public boolean onItemViewLongClicked(View itemView, int pos, Presenter.ViewHolder vh, Object o) {
                if (o instanceof Channel.PinDao) {
                    Channel.PinDao pin = (Channel.PinDao) o;
                    // Self-built channels cannot be favorited; the toast is shown and the click is
                    // still consumed.
                    if (ChannelHelper.isSelfBuildChannel(pin)) {
                        ToastUtil.showCenterToast(itemView.getContext(), "自建频道不能收藏");
                        return true;
                    }
                    Map<String, Object> eparam = new HashMap<>();
                    eparam.put("channelId", pin.getPid());
                    eparam.put("channelName", pin.getPName());
                    FavoriteManager fm = FavoriteManager.getInstance();

                    String umsgKey;
                    // Removing or adding also updates the row's favorite icon directly, so the
                    // change shows without a rebind.
                    if (fm.isFavorite(pin)) {
                        fm.removeFavorite(pin);
                        ToastUtil.showCenterToast(itemView.getContext(), "已取消收藏");
                        umsgKey = "collect_cancel";
                        if (vh instanceof ChannelRowAdapter.ChannelViewHolder) {
                            ChannelRowAdapter.ChannelViewHolder holder = (ChannelRowAdapter.ChannelViewHolder) vh;
                            holder.favIcon.setVisibility(View.GONE);
                        }
                        GroupItem cat = currentCategory;
                        // the favorites group is showing: reload it without the removed channel
                        if (cat != null && ChannelGroups.isFavGroup(cat.getGroup())) {
                            loadGroupChannels(currentCategory, 0);
                        }
                    } else {
                        fm.addFavorite(pin);
                        ToastUtil.showCenterToast(itemView.getContext(), "收藏成功");
                        umsgKey = "collect_success";
                        if (vh instanceof ChannelRowAdapter.ChannelViewHolder) {
                            ChannelRowAdapter.ChannelViewHolder holder = (ChannelRowAdapter.ChannelViewHolder) vh;
                            holder.favIcon.setVisibility(View.VISIBLE);
                        }
                    }
                    // Sends the "collect_cancel" or "collect_success" event key with the channel
                    // id and name.
                    DataUploader.uploadUm(GlobalContext.appContext, umsgKey, eparam);

                    refreshCurrentItem();
                    return true;
                }
                return false;
            }
        });
        setAdapter(adapter);
    }

    public boolean isScrolling() {
        return scrolling.get();
    }

    /**
     * Called from every constructor; it is final so that no subclass override runs during
     * construction.
     */
    public final void initScrollListener() {
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrolling.set(newState != RecyclerView.SCROLL_STATE_IDLE);
            }
        });
    }

    /**
     * Returns 0 before an adapter exists.
     */
    public int getItemSize() {
        if (adapter == null) {
            return 0;
        }
        return adapter.getItemCount2();
    }

    /**
     * Returns the item at the selected position only when that position is inside 0..itemCount-1;
     * otherwise it returns null.
     */
    public Channel.PinDao getSelectChannel() {
        if (adapter == null) {
            return null;
        }
        int index = getSelectedPosition();
        if (index >= 0 && index < adapter.getItemCount()) {
            return (Channel.PinDao) adapter.getItem(index);
        }
        return null;
    }

    public void refreshCurrentItem() {
        if (adapter instanceof ChannelRowAdapter) {
            int focused = getSelectedPosition();
            ((ChannelRowAdapter) adapter).updateTagLayout(focused);
        }
    }

    /**
     * Channels with a nonzero self-build icon are ignored completely. For any other item, the
     * outer listener runs first, then the plugin click and play tracking, then the broadcast with
     * the build id, the pid and, if a category is set, its group id.
     */
    @Override
    public void onItemViewClicked(View view, int i, Presenter.ViewHolder viewHolder, Object o) {
        if (o instanceof Channel.PinDao){
            Channel.PinDao channel = (Channel.PinDao) o;
            if (channel.getSelfBuildIcon() != 0) {
                return;
            }
        }
        if (clickListener != null) {
            clickListener.onItemViewClicked(view,i,viewHolder,o);
        }
        PluginManager.triggerClick();
        ChannelPlayTracker.startTracking("频道列表");
        Intent intent = new Intent();
        intent.setAction("playChannel");
        Channel.PinDao channel = (Channel.PinDao) o;
        intent.putExtra("channelNum", channel.getBuildId());
        intent.putExtra("channelId", channel.getPid());
        if (currentCategory != null) {
            intent.putExtra("categoryId", currentCategory.getGroup().getGId());
        }
        getContext().sendBroadcast(intent);
    }

    /**
     * Delegates to the adapter's pinned position; returns -1 when the adapter is another type.
     */
    public int getFocusedIndex() {
        if (adapter instanceof ChannelRowAdapter) {
            return ((ChannelRowAdapter) adapter).findPinnedPosition();
        }
        return -1;
    }

    /**
     * Starts from the Wi-Fi upload server's list and, when the flags allow, inserts the self-built
     * entry at index 0. For example, 3 uploaded channels give 4 items with the entry first. The
     * items are always replaced and the first row is selected.
     */
    public void loadChannels() {
        if (adapter == null) {
            return;
        }
        List<Channel.PinDao> resultList = new ArrayList<>();

        List<Channel.PinDao> list = WifiUploadServer.getInstance(GlobalContext.appContext).getChannelList();
        if (list != null && !list.isEmpty()) {
            resultList.addAll(list);
        }
        // 自建频道
        if (FeatureFlags.isLoginAllowed() || FeatureFlags.isFeatureDisabled()) {
            Channel.PinDao pinDao = ChannelHelper.createSelfBuildChannel();
            resultList.add(0,pinDao);
        }

        adapter.replaceItems(resultList);
        setSelectedPosition(0);

    }

    public void updateSelected() {
        if (adapter instanceof ChannelRowAdapter) {
            int focused = getSelectedPosition();
            ((ChannelRowAdapter) adapter).refreshFocusedItem(focused);
        }
    }

    /**
     * With 12 items this selects position 11; with no adapter or no items it does nothing.
     */
    public void selectLast() {
        if (adapter != null && adapter.getItemCount() > 0) {
            setSelectedPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * currentCategory is set even when the region has no channels.
     */
    public void setChannelsByRegion(GroupItem category, ProRegionEntity region) {
        this.currentCategory = category;
        List<Channel.PinDao> resultList = ChannelManager.getInstance().getPinsForRegion(region);
        // No channels: the grid is cleared and emptyListener gets true.
        if (resultList == null || resultList.isEmpty()) {
            adapter.replaceItems(new ArrayList<Channel.PinDao>());
            if (emptyListener != null) {
                emptyListener.onEmptyChanged(true);
            }
            return;
        }
        if (emptyListener != null) {
            emptyListener.onEmptyChanged(false);
        }
        // force stays false only if the sizes match and every position holds the same channel.
        final int N = adapter.getItemCount();
        // the items are replaced unless the shown list already holds the same channels
        boolean force = true;
        if (N == resultList.size()) {
            force = false;
            for (int j = 0; j < N; j++) {
                Object oldItem = adapter.getItem(j);
                if (!(oldItem instanceof Channel.PinDao)
                        || !ChannelHelper.isSameChannel(resultList.get(j), (Channel.PinDao) oldItem)) {
                    force = true;
                    break;
                }
            }
        }
        // Selection target is the index of the last played channel, or 0 when it is not in the
        // list.
        int ix = 0;
        for (int i = 0; i < resultList.size(); i++) {
            Channel.PinDao pin = resultList.get(i);
            if (ChannelHelper.isSameChannel(pin, LivePlayer.lastPlayed)) {
                ix = i;
                break;
            }
        }
        // Refreshes the old selected row before the selection moves.
        int last = getSelectedPosition();
        if (adapter instanceof ChannelRowAdapter) {
            ((ChannelRowAdapter) adapter).refreshItem(last);
        }

        // Same list and a move of at most 3 rows: only the selection moves. Example: last 5 and ix
        // 7 (distance 2) just selects; ix 10 (distance 5) replaces the items and posts the
        // one-pixel nudge.
        if (!force && Math.abs(ix - last) <= 3) {
            setSelectedPosition(ix);
        } else {
            adapter.replaceItems(resultList);
            setSelectedPosition(ix);
            post(() -> nudgeScroll());
        }
    }

    /**
     * state < 0 selects the last item; state 0 selects the last played channel and may skip
     * replacing the items; state > 0 selects the first item. A null category clears
     * currentCategory and reports empty, but leaves the shown items in place.
     */
    public void loadGroupChannels(GroupItem category, int state) {
        this.currentCategory = category;
        if (category == null) {
            if (emptyListener != null) {
                emptyListener.onEmptyChanged(true);
            }
            return;
        }
        // Only the self-built branch fills this new list; the other branches swap in the list
        // returned by their source.
        List<Channel.PinDao> resultList = new ArrayList<>();
        Channel.PGroup cat = category.getGroup();
        // Favorites, history, local region, self-built and then the group's own list are tested in
        // that order, so the first match decides the source.
        if (ChannelGroups.isFavGroup(cat)) {
            resultList = FavoriteManager.getInstance().getFavorites();
        } else if (ChannelGroups.isHistoryGroup(cat)) {
            resultList = ChannelHistory.getInstance().getPinDaos();
        } else if (ChannelGroups.isLocalGroup(cat)) {
            resultList = ChannelManager.getInstance().getRegionPins();
        } else if (ChannelGroups.isSelfBuildGroup(cat)) {
            // Same list building as loadChannels: uploaded channels, with the self-built entry
            // placed first when the flags allow.
            List<Channel.PinDao> list = WifiUploadServer.getInstance(GlobalContext.appContext).getChannelList();
            if (list != null && !list.isEmpty()) {
                resultList.addAll(list);
            }
            // 自建频道
            if (FeatureFlags.isLoginAllowed() || FeatureFlags.isFeatureDisabled()) {
                Channel.PinDao pinDao = ChannelHelper.createSelfBuildChannel();
                resultList.add(0,pinDao);
            }
        } else if (cat != null) {
            resultList = cat.getPsList();
        }
        // An empty result returns before forceRefresh is cleared, so a pending forced refresh
        // stays set for the next call.
        if (resultList == null || resultList.isEmpty()) {
            adapter.replaceItems(new ArrayList<Channel.PinDao>());
            if (emptyListener != null) {
                emptyListener.onEmptyChanged(true);
            }
            return;
        }
        if (emptyListener != null) {
            emptyListener.onEmptyChanged(false);
        }
        final int N = adapter.getItemCount();
        // the items are replaced unless the shown list already holds the same channels
        boolean force = true;
        // A pending forceRefresh skips the comparison, so force stays true.
        if (N == resultList.size() && !this.forceRefresh) {
            force = false;
            for (int j = 0; j < N; j++) {
                Object oldItem = adapter.getItem(j);
                if (!(oldItem instanceof Channel.PinDao)
                        || !ChannelHelper.isSameChannel(resultList.get(j), (Channel.PinDao) oldItem)) {
                    force = true;
                    break;
                }
            }
        }
        forceRefresh = false;
        int ix;
        // With 20 items, state -1 gives ix 19.
        if (state < 0) {
            ix = resultList.size() - 1;
        } else if (state <= 0) {
            ix = 0;
            for (int i = 0; i < resultList.size(); i++) {
                Channel.PinDao pin = resultList.get(i);
                if (ChannelHelper.isSameChannel(pin, LivePlayer.lastPlayed)) {
                    ix = i;
                    break;
                }
            }
            int last = getSelectedPosition();
            if (adapter instanceof ChannelRowAdapter) {
                ((ChannelRowAdapter) adapter).refreshItem(last);
            }
            // Same list and a move of at most 3 rows: only the selection changes, and the method
            // returns without replacing the items.
            if (!force && Math.abs(ix - last) <= 3) {
                setSelectedPosition(ix);
                return;
            }
        } else {
            ix = 0;
        }
        // Reached when state is not 0, or when the list changed or the selection jumps more than 3
        // rows.
        adapter.replaceItems(resultList);
        setSelectedPosition(ix);
        smoothScrollBy(0, -1);
    }

    /**
     * Gets true when the list is cleared or no category is given, and false when channels are
     * shown.
     */
    public EmptyListener emptyListener = null;

    public void setEmptyListener(EmptyListener listener) {
        this.emptyListener = listener;
    }

    /**
     * Any Throwable from the superclass scroll is printed and swallowed, so nudgeScroll and other
     * callers never see it.
     */
    @Override
    public void scrollBy(int x, int y) {
        try {
            super.scrollBy(x, y);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void setClickedListener(OnItemViewClickedListener clickedListener) {
        this.clickListener = clickedListener;
    }

    public void setFocusedListener(OnItemViewFocusedListener focusedListener) {
        this.focusListener = focusedListener;
    }

    public interface EmptyListener {
        void onEmptyChanged(boolean isEmpty);
    }

    /**
     * Only the next loadGroupChannels call with a non-empty result reads and clears it.
     */
    public void setForceRefresh(boolean b) {
        this.forceRefresh = b;
    }
    /**
     * The adapter updates the highlight on both focus gain and focus loss; the outer listener is
     * told only on gain (b true).
     */
    @Override
    public void onItemViewFocused(View view, Presenter.ViewHolder viewHolder, Object o, int i, boolean b) {
        if (adapter instanceof ChannelRowAdapter) {
            ((ChannelRowAdapter) adapter).setItemSelected(i, b);
        }
        if (focusListener != null && b) {
            focusListener.onItemViewFocused(view,viewHolder,o,i,b);
        }
    }
}
