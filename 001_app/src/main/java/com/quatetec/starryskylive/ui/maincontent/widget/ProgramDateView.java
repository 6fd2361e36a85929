/*
 * Vertical list of dates built by DateParser, with selection helpers that keep the adapter's focus
 * highlight in step with the grid's selected position. The feature flags checked in the
 * constructor choose the padding, and onDraw() repeats the same check so the shimmer line appears
 * only in the branch that uses a left inset. getTime() reads the selected entry's timestamp, and
 * setOverStep() passes a selector listener to the adapter.
 */
package com.quatetec.starryskylive.ui.maincontent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.widget.CompatVerticalGridView;

import app.config.AppConfig;
import app.core.FeatureFlags;
import app.core.TimeUtils;
import app.core.ViewUtil;
import app.grid.listener.OnItemViewTouchClickListener;
import app.reminder.DateParser;
import app.ui.maincontent.presenter.ProgramDateItems;
import app.ui.maincontent.presenter.ProgramDateItems.DateEntry;

import java.util.List;

/**
 * Vertical list of program dates.
 */
public class ProgramDateView extends CompatVerticalGridView {
    public ProgramDateItems adapter = null;
    /**
     * Anti-aliased paint created in initPaint(), used only for the shimmer line in onDraw().
     */
    public Paint paint = null;

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public ProgramDateView(Context context) {
        this(context, null);
    }

    public ProgramDateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgramDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        // There are three paddings, all scaled: top 150 when the region is strict; left 15 with
        // top 137 otherwise; and top 40 when login is allowed or the feature is disabled.
        if (!FeatureFlags.isLoginAllowed() && !FeatureFlags.isFeatureDisabled()) {
            if (FeatureFlags.isRegionAllowedStrict()) {
                setPadding(0, ScaleSizeUtil.getInstance().scaleHeight(150), 0, 0);
            } else {
                setPadding(
                        ScaleSizeUtil.getInstance().scaleWidth(15),
                        ScaleSizeUtil.getInstance().scaleHeight(137),
                        0,
                        0);
            }
        } else {
            setPadding(0, ScaleSizeUtil.getInstance().scaleHeight(40), 0, 0);
        }
        adapter = new ProgramDateItems();
        // The initial list is built from an empty string, and position 3 is selected before any
        // time is known; selectByTime() moves the selection later.
        List<DateEntry> data = DateParser.buildDates("");
        adapter.replaceItems(data);
        setAdapter(adapter);
        setSelectedPosition(3);
    }

    /**
     * Selects the row whose date matches the given timestamp.
     */
    public void selectByTime(long time) {
        // A time of zero or less is replaced by server time. Entries are compared through
        // TimeUtils.formatDate() strings, so two timestamps match when they format to the same
        // text. Without a match, row 0 is selected.
        if (adapter == null || adapter.getItemCount() <= 0) {
            return;
        }
        int itemCount = adapter.getItemCount();
        int selectIndex = 0;
        if (time <= 0) {
            time = AppConfig.getInstance().getServerTime();
        }
        for (int index = 0; index < itemCount; index++) {
            Object item = adapter.getItem(index);
            if (item != null && item instanceof DateEntry) {
                DateEntry date = (DateEntry) item;
                // Entries whose timeMillis is 0 or less are skipped.
                if (date.timeMillis > 0 && TextUtils.equals(
                        TimeUtils.formatDate(time),
                        TimeUtils.formatDate(date.timeMillis))) {
                    selectIndex = index;
                    break;
                }
            }
        }
        if (selectIndex >= 0 && selectIndex < itemCount) {
            setSelectedPosition(selectIndex);
        }
    }

    /**
     * Moves the focus highlight off the currently selected row and onto index before changing the
     * selection; the old position has to be read before setSelectedPosition() replaces it.
     */
    public void selectIndex(int index) {
        if (adapter != null) {
            adapter.refreshDateFocus(getSelectedPosition(), false);
            adapter.refreshDateFocus(index, true);
        }
        setSelectedPosition(index);
    }

    public void highlightSelected() {
        if (adapter == null) {
            return;
        }
        adapter.refreshDateFocus(getSelectedPosition(), true);
    }

    /**
     * Returns 0 for any selected item that is not a DateEntry.
     */
    public long getTime() {
        int position = getSelectedPosition();
        Object item = adapter.getItem(position);
        if (item instanceof DateEntry) {
            return ((DateEntry) item).timeMillis;
        }
        return 0;
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws the shimmer line only in the left-inset padding case: login not allowed, feature
        // not disabled and region not strict.
        if(!FeatureFlags.isLoginAllowed() && !FeatureFlags.isFeatureDisabled()) {
            if (FeatureFlags.isRegionAllowedStrict()) {
                return;
            }
            ViewUtil.drawShimmerLine(this, canvas, paint);
            return;
        }
    }

    public void setOverStep(OnItemViewTouchClickListener step) {
        if (adapter != null) {
            adapter.setSelector(step);
        }
    }
}
