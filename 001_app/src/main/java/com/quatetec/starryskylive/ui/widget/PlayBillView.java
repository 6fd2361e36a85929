/*
 * Shows a channel info bar with the channel name, the channel number zero-padded to four digits,
 * and the current and next programme taken from the EPG cache. After the bar is shown, a
 * PinDaoTask is posted with a 200 ms delay, and when it runs it loads a screen ad into
 * adContainer. The view posts itself as a Runnable on TaskRunner2's handler to hide after 10
 * seconds, and any switch to GONE cancels that hide. The only delayed ad task is tracked in
 * pendingTask, and updateTask and the task itself clear it.
 */
package com.quatetec.starryskylive.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.live.Advertisement;
import api.live.Channel;
import api.live.ProgramOuterClass;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import app.ad.AdManager;
import app.ad.ScreenAdManager;
import app.channel.ChannelHelper;
import app.config.AppConfig;
import app.core.AdJumpHandler;
import app.core.EpgCache;
import app.core.TaskRunner2;
import app.core.ViewUtil;

import java.util.List;

public class PlayBillView extends RelativeLayout implements Runnable {
    public TextView nameView, numView, currentView, nextView;
    public FrameLayout adContainer;
    /**
     * Holds the queued ad task, if any. It is set by createTask and cleared by updateTask or when
     * the task runs.
     */
    public PinDaoTask pendingTask = null;

    public PlayBillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PlayBillView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public PlayBillView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Clears every existing child first, so the container holds only the new bar. A null container
     * returns null and nothing is created.
     */
    public static PlayBillView attachTo(FrameLayout container) {
        if (container == null) {
            return null;
        }
        container.removeAllViews();
        Context context = container.getContext();
        PlayBillView view = new PlayBillView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.addView(view, lp);
        return view;
    }

    /**
     * Builds a new listener on each show call. The current programme is the first entry whose
     * [start, end) range holds the server time, and the next programme is simply the list entry
     * after it. Example: with entries 100–200 and 200–300, a server time of 150000 picks the first
     * entry as current and the second as next.
     */
    private EpgCache.ProgramListener getListener() {
        return new EpgCache.ProgramListener() {
            @Override
            public void onPrograms(ProgramOuterClass.Programs programs) {
                if(programs==null || programs.getProgramsList() == null || programs.getProgramsList().isEmpty()) {
                    currentView.setText("当前节目：" + "暂无节目单");
                    nextView.setText("下一节目：" + "暂无节目单");
                    return;
                }
                try {
                    List<ProgramOuterClass.Program> list = programs.getProgramsList();
                    long time = AppConfig.getInstance().getServerTime();
                    ProgramOuterClass.Program currentPro = null;
                    ProgramOuterClass.Program nexPro =null;
                    for (int i = 0; i < list.size(); i++) {
                        if(list.get(i) == null) {
                            continue;
                        }
                        // Program times are scaled by 1000 to compare with the getServerTime()
                        // value, e.g. a start of 120 becomes 120000.
                        long start = list.get(i).getStart() * 1000L;
                        long end = list.get(i).getEnd() * 1000L;
                        if(start <= time && time< end){
                            // When the match is the last entry, nexPro stays null and the next
                            // line shows the placeholder.
                            if(i < list.size()-1) {
                                nexPro = list.get(i+1);
                            }
                            currentPro = list.get(i);
                            break;
                        }
                    }
                    currentView.setText("当前节目：" + (currentPro == null ? "暂无节目单" : currentPro.getName()));
                    nextView.setText("下一节目：" + (nexPro == null ? "暂无节目单" :nexPro.getName()));
                } catch (Exception e) {
                    currentView.setText("当前节目：" + "暂无节目单");
                    nextView.setText("下一节目：" + "暂无节目单");
                }
            }
        };
    }

    /**
     * Returns the existing task when one is pending and ignores the new pinDao. updateTask nulls
     * pendingTask first, so a fresh task is built there.
     */
    public final PinDaoTask createTask(Channel.PinDao pinDao) {
        if(pendingTask == null) {
            pendingTask = new PinDaoTask(pinDao);
        }
        return pendingTask;
    }

    /**
     * Going GONE also cancels the scheduled auto-hide before the view is detached from its parent.
     */
    public void hide() {
        clearAd();
        setVisibility(View.GONE);
        ViewUtil.removeFromParent(PlayBillView.this);
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_playbill, this, true);
        ScaleSizeUtil.getInstance().scaleViewNew(this);
        nameView = findViewById(R.id.playbill_name);
        numView = findViewById(R.id.playbill_num);
        currentView = findViewById(R.id.playbill_current);
        nextView = findViewById(R.id.playbill_next);
        adContainer = findViewById(R.id.playbill_adcontainer);
    }

    /**
     * Acts only while the bar is visible and a current screen ad exists. The bar is hidden and the
     * ad is stored as pending before the click handler runs, and its result is returned.
     */
    public boolean showScreenAd() {
        if(getVisibility() != View.VISIBLE) {
            return false;
        }
        Advertisement.ScreenAd ad = ScreenAdManager.getInstance().getCurrentAd();
        if(ad == null) {
            return false;
        }
        hide();
        AdManager.getInstance().setPendingScreenAd(ad);
        boolean jump = AdJumpHandler.getInstance().handleScreenAdClick(ad, "屏显广告");
        return jump;
    }

    public void scheduleHide() {
        // Removing the earlier post means repeated calls restart the 10-second timer instead of
        // stacking hides.
        TaskRunner2.getInstance().getHandler().removeCallbacks(this);
        TaskRunner2.getInstance().getHandler().postDelayed(this, 10 * 1000);
    }

    public final void clearAd() {
        updateTask(false, null);
        if(adContainer != null) {
            adContainer.removeAllViews();
        }
    }

    public void show(Channel.PinDao pinDao, boolean isReport) {
        // Drops the previous channel's ad and any queued ad task before new content is drawn.
        clearAd();
        nameView.setText(pinDao.getPName());

        // pad the channel number to four digits
        String pNo = String.valueOf(pinDao.getPNumber());
        // Example: number 7 becomes "0007". Numbers with four or more digits are left unchanged.
        while (pNo.length() < 4) {
            pNo = "0" + pNo;
        }
        numView.setText(pNo);
        EpgCache.ProgramListener listener = getListener();
        // Ad channels skip the EPG lookup. Passing null to the listener shows the placeholders.
        if(ChannelHelper.isAdChannel(pinDao)) {
            listener.onPrograms(null);
        } else {
            EpgCache.getInstance().loadPrograms(pinDao, 0L, listener);
        }
        setVisibility(View.VISIBLE);
        // When isReport is true, no ad task is scheduled.
        if(isReport) {
            return;
        }
        updateTask(true, pinDao);
    }

    /**
     * Always cancels any queued task first. With add false, that is all it does. With add true, a
     * new task for pinDao runs 200 ms later.
     */
    public final void updateTask(boolean add, Channel.PinDao pinDao) {
        if(pendingTask != null) {
            TaskRunner2.getInstance().getHandler().removeCallbacks(pendingTask);
            pendingTask = null;
        }
        if(add) {
            PinDaoTask task = createTask(pinDao);
            TaskRunner2.getInstance().getHandler().postDelayed(task, 200);
        }
    }

    @Override
    public void run() {
        hide();
    }

    @Override
    public void setVisibility(int visibility) {
        if(visibility == View.GONE) {
            TaskRunner2.getInstance().getHandler().removeCallbacks(this);
        }
        super.setVisibility(visibility);
    }

    public class PinDaoTask implements Runnable {
        public Channel.PinDao pinDao;

        public PinDaoTask(Channel.PinDao pinDao) {
            this.pinDao = pinDao;
        }

        @Override
        public void run() {
            // Cleared before the visibility check so the next createTask builds a new task. If the
            // bar is hidden by then, no ad is loaded.
            pendingTask = null;
            if(getVisibility() != View.VISIBLE) {
                return;
            }
            ScreenAdManager.getInstance().loadAndShow(adContainer, pinDao);
        }
    }
}
