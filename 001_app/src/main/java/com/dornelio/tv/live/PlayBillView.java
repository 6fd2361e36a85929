/*
 * Playbill banner with an optional channel number, the channel name, time-shift and advance tags,
 * and the current and next program titles. The channel-number setting read at construction picks
 * which of two layouts is inflated. LiveView.onResume swaps layouts through the two inflate
 * methods when that setting changes, then fills the fields. A main-looper handler hides the banner
 * when message 1 arrives, and hide removes any pending one.
 */
package com.dornelio.tv.live;

import common.AppServices;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norrovex.uicompat.scale.ScaleFrameLayout;
import com.itv.live.R;
import com.tv.core.ui.custom.MarqueeTextView;

import java.lang.ref.WeakReference;
import java.util.List;

public class PlayBillView extends ScaleFrameLayout {
    public final Context context;
    public final PlayBillHandler handler;

    /**
     * Records which layout is inflated; callers compare it with the setting and must update it
     * after re-inflating.
     */
    public boolean hasChannelNum;
    /**
     * Assigned only by inflateWithChannelNum, so it stays null if that method never ran; LiveView
     * checks for null before use.
     */
    public MarqueeTextView channelNumView;
    public MarqueeTextView channelNameView;
    public TextView advanceTag;
    public TextView timeshiftTag;
    public MarqueeTextView currentProgram;
    public MarqueeTextView nextProgram;

    public PlayBillView(Context context) {
        this(context, null);
    }

    public PlayBillView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayBillView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        hasChannelNum = AppServices.settings.isChannelNumberEnabled();
        if (hasChannelNum) {
            inflateWithChannelNum();
        } else {
            inflateWithoutChannelNum();
        }
        handler = new PlayBillHandler(this);
    }

    public final void inflateWithChannelNum() {
        // removeAllViews drops the previous layout so switching modes never stacks both layouts;
        // every field below is then rebound to the new children.
        removeAllViews();
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_playbill_has_num, this, true);
        channelNumView = (MarqueeTextView) contentView.findViewById(R.id.tv_playbill_channel_num);
        channelNameView = (MarqueeTextView) contentView.findViewById(R.id.tv_playbill_channel_name);
        timeshiftTag = (TextView) contentView.findViewById(R.id.tv_playbill_timeshhift_tag);
        advanceTag = (TextView) contentView.findViewById(R.id.tv_playbill_advance_tag);
        currentProgram = (MarqueeTextView) contentView.findViewById(R.id.tv_playbill_current_program);
        nextProgram = (MarqueeTextView) contentView.findViewById(R.id.tv_playbill_next_program);
    }

    public final void inflateWithoutChannelNum() {
        removeAllViews();
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_playbill_no_num, this, true);
        channelNameView = (MarqueeTextView) contentView.findViewById(R.id.tv_playbill_channel_name);
        timeshiftTag = (TextView) contentView.findViewById(R.id.tv_playbill_timeshhift_tag);
        advanceTag = (TextView) contentView.findViewById(R.id.tv_playbill_advance_tag);
        currentProgram = (MarqueeTextView) contentView.findViewById(R.id.tv_playbill_current_program);
        nextProgram = (MarqueeTextView) contentView.findViewById(R.id.tv_playbill_next_program);
    }

    public void hide() {
        setVisibility(GONE);
        // Removing message 1 cancels a pending auto-hide, so the next show starts a fresh timer.
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    public final void setPrograms(List<String> texts) {
        String currentText = getResources().getString(R.string.playbill_program_placeholder);
        String nextText = getResources().getString(R.string.playbill_program_placeholder);
        // A null or empty list keeps both placeholders, and one entry fills only the current
        // title; for ["News"], News shows first and the placeholder second. Entries after the
        // second are ignored.
        if (texts != null && !texts.isEmpty()) {
            currentText = texts.get(0);
            if (texts.size() > 1) {
                nextText = texts.get(1);
            }
        }
        currentProgram.setText(currentText);
        nextProgram.setText(nextText);
    }

    /**
     * Holds the view weakly, so a delayed message does not keep a detached view in memory; the
     * main looper keeps view changes on the UI thread.
     */
    public static class PlayBillHandler extends Handler {
        public final WeakReference<PlayBillView> viewRef;

        public PlayBillHandler(PlayBillView view) {
            super(Looper.getMainLooper());
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayBillView view = viewRef.get();
            // Other message codes are ignored, as is a message that arrives after the view has
            // been collected.
            if (msg.what == 1 && view != null) {
                view.hide();
            }
        }
    }
}
