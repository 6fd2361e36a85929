/*
 * Vertical list of a channel's programs that picks the selected program from a playback time.
 * bindChannel() stores the time, converts it to seconds and publishes it, together with the
 * channel and the live and playability flags, through static fields of ProgramItems;
 * getShowChannel() reads the channel back from there. updatePrograms() replaces the list only when
 * it differs from the current items, then selects a row by streamKey or by time. The focus
 * listener set in initItems() styles each program and reports focused programs to an optional
 * callback.
 */
package com.quatetec.starryskylive.ui.maincontent.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.leanback.widget.Presenter;

import api.live.Channel;
import api.live.ProgramOuterClass;

import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.widget.CarveLineVerticalGirdView;

import app.channel.ChannelHelper;
import app.config.AppConfig;
import app.core.AppConfig3;
import app.core.EpgCache;
import app.core.FeatureFlags;
import app.lifecycle.LivePlayer;
import app.grid.listener.OnItemViewFocusedListener;
import app.reminder.ChannelPlayability;
import app.ui.maincontent.presenter.ProgramItems;

import java.util.List;

/**
 * Vertical list of a channel's programs.
 */
public class ProgramView extends CarveLineVerticalGirdView {
    /**
     * Playback time in seconds after bindChannel(). When it is 0, updatePrograms() uses server
     * time instead.
     */
    public long channelTime;
    public ProgramFocusCallback focusCallback;
    /**
     * When true, updatePrograms() replaces the items even if the list is unchanged; nothing in
     * this view clears it.
     */
    public boolean refresh = false;
    /**
     * Compared by isLastChannel(); updatePrograms() sets it to a dash when given an empty list.
     */
    public String lastChannelId = "";

    public ProgramView(Context context) {
        this(context, null);
    }

    public ProgramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ScaleSizeUtil.getInstance().scaleView(this);
    }

    /**
     * Overrides the superclass hook to choose padding from the same feature flags used by
     * ProgramDateView and to install the ProgramItems adapter with its focus listener.
     */
    @Override
    public void initItems() {

        if(!FeatureFlags.isLoginAllowed() && !FeatureFlags.isFeatureDisabled()) {
            if (FeatureFlags.isRegionAllowedStrict()) {
                setPadding(0, ScaleSizeUtil.getInstance().scaleHeight(40), 0,
                        ScaleSizeUtil.getInstance().scaleHeight(40));
            } else {
                setPadding(ScaleSizeUtil.getInstance().scaleWidth(15), 0, 0, 0);
            }
        }else {
            setPadding(ScaleSizeUtil.getInstance().scaleWidth(10), ScaleSizeUtil.getInstance().scaleHeight(40),
                    ScaleSizeUtil.getInstance().scaleWidth(10),
                    ScaleSizeUtil.getInstance().scaleHeight(40));
        }
        adapter = new ProgramItems();
        adapter.setOnItemViewFocusedListener(new OnItemViewFocusedListener() {
            @Override
            public void onItemViewFocused(View view, Presenter.ViewHolder holder, Object item, int position, boolean isFocused) {
                // Only Program items get focus styling, and the callback fires on focus gain, not
                // on loss.
                if ((item instanceof ProgramOuterClass.Program)) {
                    ProgramOuterClass.Program program = (ProgramOuterClass.Program) item;
                    ProgramItems.applyFocusState(holder, program, isFocused);
                    if (isFocused && focusCallback != null) {
                        focusCallback.onProgramFocused(program);
                    }
                }
            }
        });
        setAdapter(adapter);
    }

    /**
     * Refreshes the reserve text of the selected row, and does nothing unless the adapter is a
     * ProgramItems.
     */
    public void refreshSelection() {
        if (!(adapter instanceof ProgramItems)) {
            return;
        }
        ((ProgramItems) adapter).refreshReserveText(getSelectedPosition());
    }
    public void refreshData() {
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * Sets the shared ProgramItems state for the channel and, for position 0, selects the program
     * airing at the stored time.
     */
    public void bindChannel(Channel.PinDao channel, long channelTime, int position) {
        this.channelTime = channelTime;
        // Live mode tests the parameter, so it needs a positive time and the same channel number
        // as the last played channel.
        ProgramItems.isLiveMode = channelTime > 0 && ChannelHelper.isSameChannelNumber(channel, LivePlayer.lastPlayed);

        // 0 means the current server time, in milliseconds like the argument. For
        // example, 90,000 ms becomes 90 s in the next step.
        if (this.channelTime == 0) {
            this.channelTime = AppConfig.getInstance().getServerTime();
        }

        // The stored time is converted to seconds as well.
        ProgramItems.playbackTime = this.channelTime /= 1000;
        // These are static fields on ProgramItems, so all ProgramView instances share the selected
        // channel and flags.
        ProgramItems.selectedChannel = channel;
        ProgramItems.stateVisible = ChannelPlayability.canPlayChannel(channel);
        if (position == 0) {
            // This check also tests the parameter, so a call with 0 stores server time but skips
            // the search. The loop compares the stored seconds; for example, 90 against programs
            // [0, 60) and [60, 120) selects index 1.
            if (adapter != null && adapter.getItemCount() > 0 && channelTime > 0) {
                int itemCount = adapter.getItemCount2();
                int index = 0;
                for (int i = 0; i < itemCount; i++) {
                    Object item = adapter.getItem(i);
                    if (item instanceof ProgramOuterClass.Program) {
                        ProgramOuterClass.Program program = (ProgramOuterClass.Program) item;
                        if (this.channelTime >= program.getStart() && this.channelTime < program.getEnd()) {
                            index = i;
                            break;
                        }
                    } else {
                        return;
                    }
                }
                // When no program covers the time, index stays 0 and the first row is selected.
                if (index >= 0 && index < itemCount) {
                    setSelectedPosition(index);
                }
            }
        }
    }

    /**
     * Returns null when the adapter is missing or the selection is out of range; the item is cast
     * to Program without a type check.
     */
    public ProgramOuterClass.Program getProgram() {
        if (adapter == null) {
            return null;
        }
        int position = this.getSelectedPosition();
        if (position < 0 || position >= adapter.getItemCount()) {
            return null;
        }
        return (ProgramOuterClass.Program) adapter.getItem(position);
    }

    public Channel.PinDao getShowChannel() {
        return ProgramItems.selectedChannel;
    }

    /**
     * An empty lastChannelId never matches, even against an empty channelId.
     */
    public boolean isLastChannel(String channelId) {
        return !TextUtils.isEmpty(lastChannelId) && TextUtils.equals(channelId, lastChannelId);
    }

    /**
     * Compares the new list with the current items pair by pair using EpgCache.isSameProgram().
     * Items are replaced only when something differs or refresh is set, so an identical list keeps
     * its bound rows.
     */
    public void updatePrograms(List<ProgramOuterClass.Program> programs, int streamKey) {
        if (programs == null || programs.isEmpty()) {
            // An empty or null list records a dash as the last channel, so isLastChannel() then
            // matches only that value.
            setLastChannelId("-");
        }
        boolean sameList = false;
        if (programs != null && !programs.isEmpty() && programs.size() == adapter.getItemCount()) {
            sameList = true;
            for (int index = 0; index < programs.size(); index++) {
                ProgramOuterClass.Program program = programs.get(index);
                Object current = adapter.getItem(index);
                if (!(current instanceof ProgramOuterClass.Program)
                        || !EpgCache.isSameProgram(program, (ProgramOuterClass.Program) current)) {
                    sameList = false;
                    break;
                }
            }
        }
        if (!sameList || refresh) {
            adapter.replaceItems(programs);
        }

        if (programs != null && !programs.isEmpty()) {
            int selectIndex = 0;
            // A negative streamKey selects the last program and a positive one the first. Zero
            // selects the program airing at channelTime in seconds, or at getServerTime()/1000 when
            // channelTime is not set.
            if (streamKey < 0) {
                selectIndex = programs.size() - 1;
            } else if (streamKey > 0) {
                selectIndex = 0;
            } else {
                // With channelTime 0 and a server time of 90,000 ms, targetTime is 90. If no
                // program covers it, selectIndex stays 0.
                long targetTime = channelTime > 0 ? channelTime : AppConfig.getInstance().getServerTime() / 1000;
                for (int i = 0; i < programs.size(); i++) {
                    ProgramOuterClass.Program program = programs.get(i);
                    if (program != null && targetTime >= program.getStart() && targetTime < program.getEnd()) {
                        selectIndex = i;
                        break;
                    }
                }
            }
            setSelectedPosition(selectIndex);
        }
    }

    /**
     * Callbacks are stored only while AppConfig3.loginOpen is true. Otherwise the call is ignored
     * and any earlier callback stays in place.
     */
    public void setFocusCall(ProgramView.ProgramFocusCallback callback) {
        if(!AppConfig3.getInstance().loginOpen) {
            return;
        }
        focusCallback = callback;
    }

    public void setLastChannelId(String channelId) {
        this.lastChannelId = channelId;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public interface ProgramFocusCallback {
        void onProgramFocused(ProgramOuterClass.Program program);
    }
}
