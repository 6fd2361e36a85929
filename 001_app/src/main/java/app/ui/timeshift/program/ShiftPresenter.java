/*
 * Drives the horizontal program-guide row of a time-shift panel: it fetches one day's programs for
 * a channel from EpgCache, converts them to ContentEntity items for TimeShiftProgramPresenter, and
 * picks which row is current, live and selected. Clicks, focus changes and key events from the
 * adapter are routed to the ShiftView controller, which plays the entity, shows errors or shows
 * details. Two shared fields decide whether the adapter's selected row means anything: gridDate is
 * the day shown and selectedDate is the day of the playing position, and when they differ the
 * selection is set to -1. bindListeners dereferences programsGrid and adapter, which only
 * initViews assigns. Program start and end values are seconds, while positions and server time are
 * milliseconds.
 */
package app.ui.timeshift.program;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.OnChildSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import api.live.Channel;
import api.live.ProgramOuterClass;

import com.itv.live.R;
import com.norrovex.base.entity.ContentEntity;

import app.user.UserManager;
import app.core.ToastUtil;
import app.core.EpgCache;
import app.core.TimeFormatter;
import app.renmelix.RenmeLixManager;
import live.timeshift.ui.ShiftPanelBase;
import live.timeshift.ui.ShiftView;
import app.config.AppConfig;
import app.channel.ChannelHelper;
import app.channel.ChannelManager;
import app.lifecycle.LivePlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShiftPresenter extends ShiftPanelBase {
    public HorizontalGridView programsGrid;                                             ///< 控制节目单位置信息
    public TimeShiftProgramPresenter adapter;                                           ///< 控制节目单内容

    /**
     * Format yyyyMMdd; set by loadChannel and changeDate, and compared with selectedDate before
     * the adapter selection is trusted.
     */
    public String gridDate;                                                             ///< 节目单对应日期
    /**
     * Empty until selectProgramAt sets it, so it never equals the initially null gridDate and
     * syncSelectedPosition reports a mismatch before then.
     */
    public String selectedDate = "";                                                    ///< 当前选择播放日期
    public String channelId;                                                            ///< 节目单对应频道ID
    public int position;
    /**
     * When false, the scans in loadChannel and changeDate stop at the first program starting after
     * their reference time; when true every program is scanned.
     */
    public boolean live;                                                                ///< 当前是否为直播

    public ShiftPresenter(Context context, ShiftView controller, View view) {
        super(context, controller, view);
    }

    /**
     * A click on the row already playing only resets the controller. VIP rows need membership or a
     * per-channel pass from RenmeLixManager, and login-only rows need a logged-in user; a refused
     * row shows an error at its start time and leaves the playing row unchanged.
     */
    private void onItemClicked(View itemView, int position, Presenter.ViewHolder holder, Object item){
        this.controller.reset();

        if(position == this.adapter.getCurrentPosition()) return;
        if(item instanceof ContentEntity){
            // Snapshot of the last played channel and group; either may be null, in which case an
            // empty id goes to the availability check.
            Channel.PinDao tempPinDao = LivePlayer.lastPlayed;
            Channel.PGroup tempPGroup = LivePlayer.lastGroup;
            ContentEntity entity = (ContentEntity) item;
            if(entity.isVip() && !UserManager.getInstance().isMember()){
                String pid = tempPinDao == null ? "" : tempPinDao.getPid();
                String gid = tempPGroup == null ? "" : tempPGroup.getGId();
                if(!RenmeLixManager.getInstance().checkHuikanAvailable(pid, gid)){
                    this.controller.showError("会员专属回看", entity.getStartTime());
                    return;
                }
            }

            if(entity.isLogin() && !UserManager.getInstance().isLoggedIn()){
                this.controller.showError("登录可回看", entity.getStartTime());
                return;
            }

            // This local flag shadows the field; it is only handed to playEntity and does not
            // change this.live.
            boolean live = position == this.adapter.getLiveIndex();
            // Program start is in seconds and is scaled to milliseconds before the comparison with
            // getServerTime(). A program starting later than that value is refused: nothing is
            // played and the current row does not move.
            if(entity.getStartTime() * 1000L > AppConfig.getInstance().getServerTime()){
                ToastUtil.showCenterToast(this.context, "暂不支持超前点播");
                return;
            }
            this.controller.playEntity(entity, live);
            // The playing row moves only after playEntity is called, so every refused branch above
            // leaves the highlight where it was.
            this.adapter.setCurrentPosition(position);
        }
    }

    /**
     * The adapter hears about both focus gain and loss; only on gain is the controller reset, told
     * this panel is shown, and given the program preview.
     */
    private void onItemFocused(View itemView, Presenter.ViewHolder holder, Object item, int position, boolean hasFocus){
        this.adapter.setItemSelected(holder, hasFocus, position);
        if (hasFocus) {
            if (this.controller != null) {
                this.controller.reset();
                this.controller.onPanelShown(this);
                if (item instanceof ContentEntity) {
                    ContentEntity entity = (ContentEntity) item;
                    this.showProgram(entity);
                    this.controller.showProgram(entity.getProgram());
                }
            }
        }
    }

    /**
     * Every key is consumed by returning true and forwarded to the controller; for key code 3 the
     * adapter's selected row is first synced to the grid's selected position.
     */
    private boolean onKeyEvent(View itemView, Presenter.ViewHolder holder, int keyCode){
        if(keyCode == 3){
            this.adapter.setSelectedPosition(this.programsGrid.getSelectedPosition());
        }
        this.controller.reset();
        this.controller.onRemoteCommand(keyCode);
        return true;
    }

    /**
     * Copies the grid's focused row into the adapter only when the shown day equals the playing
     * day, otherwise -1 clears it. Returns whether the days matched, and false before initViews.
     * Example: gridDate one day and selectedDate the next gives -1 and false.
     */
    public final boolean syncSelectedPosition() {
        if (this.adapter != null && this.programsGrid != null) {
            boolean sameDate = TextUtils.equals(this.gridDate, this.selectedDate);
            this.adapter.setSelectedPosition(sameDate ? this.programsGrid.getSelectedPosition() : -1);
            return sameDate;
        }

        return false;
    }

    /**
     * Entity times are seconds, so they are multiplied by 1000 before the window test against the
     * current time in milliseconds. Example: start 3600 and end 7200 become 3,600,000 and
     * 7,200,000; a current time of 5,000,000 falls inside, so details show at that time with true;
     * otherwise they show at the program start with false.
     */
    public final void showProgram(ContentEntity entity) {
        long startMillis = entity.getStartTime();
        long endMillis = entity.getEndTime();
        long nowMillis = this.getCurrentTime();
        if (this.isWithin(startMillis * 1000L, endMillis * 1000L, nowMillis)) {
            this.controller.setContent(entity, nowMillis, true);
        } else {
            this.controller.setContent(entity, startMillis * 1000L, false);
        }

    }

    @Override
    public void bindListeners() {
        this.adapter.setOnItemViewClickedListener((itemView, position, holder, item)->onItemClicked(itemView, position, holder, item));
        this.adapter.setOnItemViewFocusedListener((itemView, holder, item, position, hasFocus)-> onItemFocused(itemView, holder, item, position, hasFocus));
        this.adapter.setSelector((itemView, holder, keyCode)->onKeyEvent(itemView, holder, keyCode));

        this.programsGrid.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
                ShiftPresenter.this.controller.reset();
            }
        });
        // Each change of the grid's selected child resyncs the adapter selection, so it follows
        // the grid only while the dates match.
        this.programsGrid.setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                ShiftPresenter.this.syncSelectedPosition();
            }
        });
    }

    @Override
    public void initViews() {
        this.programsGrid = this.view.findViewById(R.id.hgv_shift_programs);
        // With no item animator, notifyDataSetChanged and per-item refreshes redraw without change
        // animations.
        this.programsGrid.setItemAnimator(null);
        this.adapter = new TimeShiftProgramPresenter(this.context);
        this.programsGrid.setAdapter(this.adapter);
    }

    public final long getCurrentTime() {
        // A controller position of 0 counts as nothing playing, so the value from getServerTime()
        // is used instead. The result is in milliseconds.
        return this.controller.getCurrentPosition() == 0L ? AppConfig.getInstance().getServerTime() : this.controller.getCurrentPosition();
    }

    /**
     * Loads the programs of channelId for the day holding requestPos, or clickedStart when
     * requestPos is not positive, and hands the entity to play to callback. clickedStart,
     * clickedEnd and requestPos are milliseconds and are divided by 1000 to compare with program
     * seconds. The scan keeps the last program containing each time: clickedStart gives
     * clickEntity, clickedEnd gives floorEntity, requestPos gives posEntity.
     */
    public void loadChannel(String channelId, boolean live, long clickedEnd, long clickedStart,
                            long requestPos, LoadCallback callback, int position) {
        this.position = position;
        this.channelId = channelId;
        this.live = live;

        // Example: requestPos 0 and clickedStart 1,700,000,000,000 give posMillis
        // 1,700,000,000,000, so the grid day comes from clickedStart.
        long posMillis = requestPos > 0 ? requestPos : clickedStart;
        // Runs before gridDate is reassigned below, so its date test compares against the
        // previously shown day; syncSelectedPosition then compares against the new one.
        this.selectProgramAt(clickedStart);

        String date = this.gridDate = TimeFormatter.formatTime(posMillis, "yyyyMMdd");
        this.syncSelectedPosition();

        this.controller.showLoading();
        Channel.PinDao dao = ChannelManager.getInstance().findPinByPid(this.channelId);
        EpgCache.getInstance().getPrograms(dao, date, new EpgCache.ProgramCallback() {
            @Override
            public void onResult(ProgramOuterClass.Programs programs) {
                // A null or empty list reports a fetch failure; a non-empty list still goes
                // through the scan and may report that nothing matched.
                if (programs != null && programs.getProgramsList() != null && !programs.getProgramsList().isEmpty()) {
                    try {
                        List<ContentEntity> programList = new ArrayList<>();
                        List<ProgramOuterClass.Program> realTimeList = programs.getProgramsList();

                        AppConfig.getInstance().getServerTime();
                        // 数据转换
                        for (int k = 0; k < realTimeList.size(); k++) {
                            ProgramOuterClass.Program program = realTimeList.get(k);
                            ContentEntity entity = new ContentEntity();
                            entity.setEndTime(program.getEnd());
                            entity.setStartTime(program.getStart());
                            entity.setTitle(program.getName());
                            entity.setProgram(program, channelId, ChannelHelper.isLevelOneChannel(dao));
                            programList.add(entity);
                        }

                        ContentEntity clickEntity = null;
                        ContentEntity posEntity = null;
                        ContentEntity floorEntity = null;
                        Iterator iterator = programList.iterator();

                        while (iterator.hasNext()) {
                            ContentEntity entity = (ContentEntity) iterator.next();
                            long startTime = entity.getStartTime();
                            // When not live, the scan ends at the first program starting after
                            // clickedEnd in seconds, so later programs are never matched even if
                            // requestPos falls inside them.
                            if (clickedEnd / 1000L < startTime && !ShiftPresenter.this.live) {
                                break;
                            }

                            long endTime = entity.getEndTime();
                            if (ShiftPresenter.this.isWithin(startTime, endTime, clickedStart / 1000L)) {
                                clickEntity = entity;
                            }

                            if (ShiftPresenter.this.isWithin(startTime, endTime, clickedEnd / 1000L)) {
                                floorEntity = entity;
                            }

                            if (ShiftPresenter.this.isWithin(startTime, endTime, requestPos / 1000L)) {
                                posEntity = entity;
                            }
                        }

                        if (programList.isEmpty()) {
                            callback.onResult(null, "无对应节目单");
                        } else if (posEntity == null && clickEntity == null) {
                            callback.onResult(null, "无对应节目单");
                        } else {
                            // indexOf returns -1 for a null entity, so posIndexVal falls back to
                            // clickIndexVal when requestPos matched nothing. Example: clickEntity
                            // at index 4 and no posEntity give posIndexVal 4.
                            int clickIndexVal = programList.indexOf(clickEntity);
                            int posIndexVal = programList.indexOf(posEntity);
                            if (posIndexVal < 0 || posIndexVal >= programList.size()) {
                                posIndexVal = clickIndexVal;
                            }

                            int floorIndexVal = floorEntity == null ? -1 : programList.indexOf(floorEntity);
                            // initialize runs before replaceItems and gets the clickedStart row,
                            // the clickedEnd row or -1, and clickedStart in milliseconds.
                            ShiftPresenter.this.adapter.initialize(clickIndexVal, floorIndexVal, clickedStart);
                            ShiftPresenter.this.adapter.replaceItems(programList);
                            ShiftPresenter.this.programsGrid.setSelectedPosition(posIndexVal);
                            // Focus is requested through a post 20 ms later, after the new items
                            // and grid position have been set, instead of inside this callback.
                            ShiftPresenter.this.programsGrid.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ShiftPresenter.this.programsGrid.requestFocus();
                                }
                            }, 20L);
                            // The requestPos match is preferred; otherwise the clickedStart match
                            // is returned.
                            callback.onResult(posEntity != null ? posEntity : clickEntity, "获取成功");
                        }
                    } catch (Exception ex) {
                        callback.onResult(null, "数据异常");
                    }

                } else {
                    callback.onResult(null, "获取节目单失败");
                }
            }
        });
    }

    /**
     * Records the day of clickedPosition (milliseconds) as selectedDate. If the grid shows another
     * day the adapter selection is cleared; otherwise the programs around that time for the last
     * played channel are fetched, and the adapter selection moves to the first program whose
     * start-inclusive, end-exclusive range in seconds contains it.
     */
    public void selectProgramAt(long clickedPosition) {
        this.selectedDate = TimeFormatter.formatTime(clickedPosition, "yyyyMMdd");
        if (this.adapter != null && this.programsGrid != null) {
            if (!TextUtils.equals(this.gridDate, this.selectedDate)) {
                this.adapter.setSelectedPosition(-1);
            } else {
                Channel.PinDao dao = LivePlayer.lastPlayed;
                String pin = dao == null ? "" : dao.getPid();
                EpgCache.getInstance().getProgramsAt(pin, clickedPosition, new EpgCache.ProgramCallback() {
                    @Override
                    public void onResult(ProgramOuterClass.Programs programs) {
                        int selectedIndex = -1;
                        if (programs != null && programs.getProgramsList() != null) {
                            // Example: clickedPosition 5,000,500 becomes 5000 seconds; a program
                            // from 3600 to 7200 matches, and a program ending at exactly 5000 does
                            // not because the end is exclusive.
                            long posSeconds = clickedPosition / 1000L;
                            for (int i = 0; i < programs.getProgramsList().size(); i++) {
                                ProgramOuterClass.Program program = programs.getProgramsList().get(i);
                                if (program != null && posSeconds >= program.getStart() && posSeconds < program.getEnd()) {
                                    selectedIndex = i;
                                    break;
                                }
                            }

                            // If no program matched, selectedIndex is still -1 and is applied as
                            // such.
                            ShiftPresenter.this.adapter.setSelectedPosition(selectedIndex);
                            int oldSelected = ShiftPresenter.this.programsGrid.getSelectedPosition();
                            // With the grid focused only a changed target row is redrawn; without
                            // focus the target row is always redrawn, plus the grid's previously
                            // selected row when it differs.
                            if (ShiftPresenter.this.programsGrid.hasFocus()) {
                                if (oldSelected != selectedIndex) {
                                    ShiftPresenter.this.adapter.refreshItemAt(selectedIndex);
                                }
                            } else {
                                ShiftPresenter.this.adapter.refreshItemAt(selectedIndex);
                                if (oldSelected != selectedIndex) {
                                    ShiftPresenter.this.adapter.refreshItemAt(oldSelected);
                                }
                            }
                        } else {
                            ShiftPresenter.this.adapter.setSelectedPosition(-1);
                        }

                    }
                });
            }
        }
    }

    /**
     * Passes the holder of the grid's selected row and the given focus flag to the adapter's
     * onFocusChangedEmpty.
     */
    public void refreshSelected(boolean hasFocus) {
        this.adapter.onFocusChangedEmpty(this.adapter.getViewHolder(this.programsGrid.getSelectedPosition()), hasFocus);
    }

    /**
     * Marks the grid's selected row as the playing row in the adapter; no playback is started
     * here.
     */
    public void playSelected() {
        this.adapter.setCurrentPosition(this.programsGrid.getSelectedPosition());
    }

    /**
     * Recomputes each item's state against the last played channel's pid and level, skipping items
     * that are not ContentEntity. Nothing happens without an adapter or a played channel;
     * otherwise the whole list is redrawn.
     */
    public void refreshPlayingStates() {
        if (this.adapter == null) {
            return;
        }

        int size = this.adapter.getItemCount();
        Channel.PinDao tempPDao = LivePlayer.lastPlayed;
        if (tempPDao == null) {
            return;
        }

        String currentPid = tempPDao.getPid();
        boolean isLevelOne = ChannelHelper.isLevelOneChannel(tempPDao);
        for (int k = 0; k < size; ++k) {
            Object item = this.adapter.getItem(k);
            if (item instanceof ContentEntity) {
                ContentEntity entity = (ContentEntity) item;
                entity.reInitState(currentPid, isLevelOne);
            }
        }

        this.adapter.notifyDataSetChanged();
    }

    /**
     * Switches the grid to another yyyyMMdd day and reloads its programs; a call with the day
     * already shown does nothing. If the new day is not the playing day, a fallback target is the
     * server's current HH:mm on that day in seconds. Example: clock 21:30 and day D give
     * parseDateTime of D followed by 21:30, divided by 1000.
     */
    public void changeDate(String date, int position) {
        if (!date.equals(this.gridDate)) {
            this.gridDate = date;
            long targetTime = -1L;
            if (!this.syncSelectedPosition()) {
                String clock = TimeFormatter.formatTime(AppConfig.getInstance().getServerTime(), "HH:mm");
                long targetMillis = TimeFormatter.parseDateTime(this.gridDate + " " + clock);
                targetTime = targetMillis / 1000L;
            }

            Channel.PinDao dao = ChannelManager.getInstance().findPinByPid(this.channelId);
            long finalTargetTime = targetTime;
            EpgCache.getInstance().getPrograms(dao, date, new EpgCache.ProgramCallback() {
                @Override
                public void onResult(ProgramOuterClass.Programs programs) {
                    if (programs != null && programs.getProgramsList() != null && !programs.getProgramsList().isEmpty()) {
                        try {
                            List<ContentEntity> entityList = new ArrayList<>();
                            List<ProgramOuterClass.Program> programList = programs.getProgramsList();

                            // 数据转换
                            for (int k = 0; k < programList.size(); ++k) {
                                ProgramOuterClass.Program program = programList.get(k);
                                ContentEntity entity = new ContentEntity();
                                entity.setEndTime(program.getEnd());
                                entity.setStartTime(program.getStart());
                                entity.setTitle(program.getName());
                                entity.setProgram(program, ShiftPresenter.this.channelId, ChannelHelper.isLevelOneChannel(dao));
                                entityList.add(entity);
                            }

                            ContentEntity currentEntity = null;
                            ContentEntity liveEntity = null;
                            ContentEntity targetEntity = null;
                            Iterator iterator = entityList.iterator();

                            while (iterator.hasNext()) {
                                ContentEntity entity = (ContentEntity) iterator.next();
                                // Server time and playback time are read again for every entity;
                                // playback time falls back to server time while the controller
                                // position is 0.
                                long now = AppConfig.getInstance().getServerTime();
                                long playTime = ShiftPresenter.this.getCurrentTime();
                                long startTime = entity.getStartTime();
                                // When not live, the scan ends at the first program starting after
                                // the server time, so a later program can never become current,
                                // live or target.
                                if (now / 1000L < startTime && !ShiftPresenter.this.live) {
                                    break;
                                }

                                long endTime = entity.getEndTime();
                                if (ShiftPresenter.this.isWithin(startTime, endTime, playTime / 1000L)) {
                                    currentEntity = entity;
                                }

                                if (ShiftPresenter.this.isWithin(startTime, endTime, now / 1000L)) {
                                    liveEntity = entity;
                                }

                                // targetTime stays -1 when the days matched, and the positive test
                                // keeps it from matching any program.
                                if (finalTargetTime > 0L && ShiftPresenter.this.isWithin(startTime, endTime, finalTargetTime)) {
                                    targetEntity = entity;
                                }
                            }

                            int currentIndex = entityList.indexOf(currentEntity);
                            int liveIndex = liveEntity == null ? -1 : entityList.indexOf(liveEntity);
                            // The playing row wins, otherwise the fallback target row, with
                            // indexOf(null) giving -1; Math.min caps the result at the last index.
                            // Example: no playing row and a target at 12 in 30 items give 12;
                            // neither gives -1.
                            int selectIndex = Math.min(currentEntity != null && currentIndex >= 0 ? currentIndex : entityList.indexOf(targetEntity),
                                    entityList.size() - 1);
                            ShiftPresenter.this.programsGrid.setSelectedPosition(selectIndex);
                            ShiftPresenter.this.adapter.setSelectedPosition(currentIndex >= 0 ? currentIndex : -1);
                            // Unlike loadChannel, initialize here receives the row live at server
                            // time and the playback time rather than click data.
                            ShiftPresenter.this.adapter.initialize(currentIndex, liveIndex, ShiftPresenter.this.getCurrentTime());
                            ShiftPresenter.this.adapter.replaceItems(entityList);
                        } catch (Exception ex) {
                        }

                    }
                }
            });
        }
    }

    /**
     * Acts only while the panel shows and the grid has laid out children; a grid showing another
     * day than the playing one has its adapter selection cleared before focus is taken and the
     * panel is reported as shown.
     */
    public void requestGridFocus() {
        if (this.isShowing() && this.programsGrid.getChildCount() > 0) {
            if (!TextUtils.equals(this.gridDate, this.selectedDate)) {
                this.adapter.setSelectedPosition(-1);
            }

            this.programsGrid.requestFocus();
            this.programsGrid.requestFocusFromTouch();
            this.controller.onPanelShown(this);
        }
    }

    /**
     * Start-inclusive, end-exclusive test, so a time equal to one program's end matches the next
     * program. Units must agree: callers pass seconds, or milliseconds in showProgram.
     */
    public final boolean isWithin(long start, long end, long time) {
        return time >= start && time < end;
    }

    /**
     * Receives the entity chosen by loadChannel, or null together with a message saying why
     * nothing was chosen.
     */
    public interface LoadCallback {
        void onResult(@Nullable ContentEntity entity, String msg);
    }


}
