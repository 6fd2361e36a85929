/*
 * Shows the channels of one ChannelCategory in a vertical grid and keeps the highlight near the
 * channel that PlayState reports as playing. The list comes from favorites, recent channels,
 * recommended channels or the group's own channel list. A click passes the item to an optional
 * outside listener, logs a stat event and sends a "playChannel" broadcast. The broadcast carries
 * the channel number and id, plus the group id when a category is set. A long click toggles the
 * channel in CollectManager and flips the row's favorite icon. When the favorites category is
 * showing, the long click also reloads it.
 */
package com.quatetec.starryskylive.ui.maincontent;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.leanback.widget.Presenter;

import api.live.Channel;

import core.live.app.channel.ChannelCategory;
import core.live.app.channel.ChannelCompare;
import core.live.app.channel.GroupUtil;
import core.live.app.channel.RecommendManager;
import core.live.app.player.PlayState;
import core.live.app.stat.StatUtil;
import core.live.app.util.CollectManager;
import core.live.app.util.RecentManager;
import core.live.app.util.ToastUtil;
import core.ui.tv.adapter.listener.OnItemClickListener;
import core.ui.tv.adapter.listener.OnItemLongClickListener;
import core.ui.tv.menu.content.adapter.ChannelAdapter;

import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.widget.CarveLineVerticalGirdView;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道
 */
public class ChannelView extends CarveLineVerticalGirdView implements OnItemClickListener {

    /**
     * The category last passed to loadCategory, possibly null; both click paths read it to add
     * categoryId and to decide whether to reload.
     */
    public ChannelCategory category;

    public OnItemClickListener clickListener = null;

    /**
     * Told after each loadCategory whether the result was empty; when null, nobody is told.
     */
    public OnEmptyListener emptyListener = null;

    public ChannelView(Context context) {
        super(context);
    }

    public ChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        setVerticalMargin(ScaleSizeUtil.getInstance().scaleHeight(20));
        setPadding(ScaleSizeUtil.getInstance().scaleWidth(15), 0, 0, 0);
        adapter = new ChannelAdapter(getContext());
        adapter.setOnItemViewClickedListener(this);
        // Returns true, consuming the event, only for Channel.PinDao items; any other item returns
        // false so default handling continues.
        adapter.setOnItemViewLongClickedListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClicked(View view, int position,
                             Presenter.ViewHolder viewHolder, Object item) {
                if (item instanceof Channel.PinDao) {
                    Channel.PinDao pinDao = (Channel.PinDao) item;
                    CollectManager collectMgr = CollectManager.getInstance();
                    if (collectMgr.isCollected(pinDao)) {
                        collectMgr.removeCollect(pinDao);
                        ToastUtil.show(view.getContext(), "已取消收藏");

                        if (viewHolder instanceof ChannelAdapter.ChannelHolder) {
                            ChannelAdapter.ChannelHolder holder = (ChannelAdapter.ChannelHolder) viewHolder;
                            holder.collectIcon.setVisibility(View.GONE);
                        }

                        // Only the favorites category is reloaded, so an unfavorited channel drops
                        // out of that list; in other categories the row stays and only its icon is
                        // hidden.
                        if (category != null) {
                            boolean isCollect = GroupUtil.isCollect(category.getGroup());
                            if (isCollect) {
                                loadCategory(category, false);
                            }
                        }
                    } else {
                        collectMgr.addCollect(pinDao);
                        ToastUtil.show(view.getContext(), "收藏成功");

                        if (viewHolder instanceof ChannelAdapter.ChannelHolder) {
                            ChannelAdapter.ChannelHolder holder = (ChannelAdapter.ChannelHolder) viewHolder;
                            holder.collectIcon.setVisibility(View.VISIBLE);
                        }
                    }

                    return true;
                }
                return false;
            }
        });
        setAdapter(adapter);
    }

    @Override
    public void onItemClicked(View itemView, int pos, Presenter.ViewHolder holder, Object item) {
        // The outside listener runs before the stat event and the broadcast.
        if (clickListener != null) {
            clickListener.onItemClicked(itemView, pos, holder, item);
        }
        StatUtil.onEvent("频道列表");

        Intent intent = new Intent();
        intent.setAction("playChannel");
        // loadCategory only ever fills the adapter with Channel.PinDao lists, which this unchecked
        // cast relies on.
        Channel.PinDao pd = (Channel.PinDao) item;
        intent.putExtra("channelNum", pd.getPNumber());
        intent.putExtra("channelId", pd.getPid());
        if (category != null) {
            intent.putExtra("categoryId", category.getGroup().getGId());
        }
        getContext().sendBroadcast(intent);
    }

    /**
     * Returns the adapter's stored select index, or -1 when the adapter is not a ChannelAdapter.
     */
    public int getChannelIndex() {
        if (adapter instanceof ChannelAdapter) {
            return ((ChannelAdapter) adapter).getSelectIndex();
        }
        return -1;
    }

    /**
     * Copies the grid's focused position into the adapter, so getChannelIndex then returns it.
     */
    public void refreshSelection() {
        if (adapter instanceof ChannelAdapter) {
            ChannelAdapter adp = (ChannelAdapter) adapter;
            adp.setSelectIndex(getSelectedPosition());
        }
    }

    /**
     * A null category only reports empty and keeps the old rows. A category with no channels also
     * clears the adapter. Otherwise the rows are replaced only when they changed or the selection
     * is far off.
     */
    public void loadCategory(ChannelCategory category, boolean autoScroll) {
        this.category = category;
        if (category == null) {
            if (emptyListener != null) {
                emptyListener.onEmpty(true);
            }
            return;
        }

        List<Channel.PinDao> list = new ArrayList<Channel.PinDao>();
        Channel.PGroup group = category.getGroup();
        // The special groups are tested before the group's own list. A null group that matches
        // none of them leaves the list empty, so it is reported as empty.
        if (GroupUtil.isCollect(group)) {
            list = CollectManager.getInstance().getCollects();
        } else if (GroupUtil.isRecent(group)) {
            list = RecentManager.getInstance().getRecentChannels();
        } else if (GroupUtil.isRecommend(group)) {
            list = RecommendManager.getInstance().getChannels();
        } else if (group != null) {
            list = group.getPsList();
        }
        if (list == null || list.isEmpty()) {
            adapter.setData(new ArrayList<Channel.PinDao>());
            if (emptyListener != null) {
                emptyListener.onEmpty(true);
            }
            return;
        }

        if (emptyListener != null) {
            emptyListener.onEmpty(false);
        }

        // isChange becomes true if the counts differ, or if any position holds a non-PinDao item
        // or a channel that ChannelCompare.isSame says differs.
        boolean isChange = false;
        int size = adapter.getItemCount();
        if (size != list.size()) {
            isChange = true;
        } else {
            for (int i = 0; i < size; i++) {
                Object o = adapter.getItem(i);
                if (o instanceof Channel.PinDao) {
                    Channel.PinDao pd1 = (Channel.PinDao) o;
                    Channel.PinDao pd2 = list.get(i);

                    boolean isSame = ChannelCompare.isSame(pd2, pd1);
                    if (!isSame) {
                        isChange = true;
                        break;
                    }
                } else {
                    isChange = true;
                    break;
                }
            }
        }

        // index is the first channel matching PlayState.currentChannel, or 0 when nothing in the
        // list matches.
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            Channel.PinDao pd = list.get(i);
            boolean isPlay = ChannelCompare.isSame(pd, PlayState.currentChannel);
            if (isPlay) {
                index = i;
                break;
            }
        }

        int currIndex = getSelectedPosition();
        int dis = Math.abs(index - currIndex);
        // If the list is unchanged and the focus is within three rows, only the selection moves.
        // Example: playing at 10 and focused at 8 gives dis 2, so focus moves to 10. Focused at 2
        // gives dis 8, so the same data is set again.
        if (!isChange && dis <= 3) {
            setSelectedPosition(index);
            return;
        }

        adapter.setData(list);
        // With autoScroll the last channel is selected instead of the playing one.
        if (autoScroll) {
            setSelectedPosition(list.size() - 1);
        } else {
            setSelectedPosition(index);
        }

        scrollBy(0, -1);
    }

    public void setClickedListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setEmptyListener(OnEmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    public interface OnEmptyListener {

        void onEmpty(boolean isEmpty);
    }
}
