/*
 * Drives the date strip of the time-shift panel. It builds DateItem entries from a parsed date
 * string and picks a starting index from the catch-up start and the current time. It then hands
 * both to a DateRowPresenter, which styles the cells. Focus and click callbacks from that
 * presenter reset the shared ShiftView controller and pass the chosen date or position on to it.
 * initViews must run before bindListeners, because dateRow is created there and bindListeners
 * dereferences it.
 */
package app.timeshift.date;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.Presenter;

import com.itv.live.R;

import app.core.TimeFormatter;
import app.live.dialog.DateItem;
import app.reminder.DateParser;
import app.ui.maincontent.presenter.ProgramDateItems;
import live.timeshift.ui.ShiftPanelBase;
import live.timeshift.ui.ShiftView;

import java.util.ArrayList;
import java.util.List;

public class DateListController extends ShiftPanelBase {

    public HorizontalGridView dateGrid;
    public DateRowPresenter dateRow;
    /**
     * Rebuilt by setDates on each call and scanned by selectToday. It is also the list given to
     * the presenter, so index i here is cell i in the grid.
     */
    public final List<DateItem> dates = new ArrayList<>(6);

    public DateListController(Context context, ShiftView controller, View root) {
        super(context, controller, root);
    }

    public static HorizontalGridView getDateGrid(DateListController listController) {
        return listController.dateGrid;
    }

    @Override
    public void bindListeners() {
        dateRow.setOnItemViewFocusedListener(this::onDateFocused);
        dateRow.setSelector(this::onDateClicked);
    }

    @Override
    public void initViews() {
        dateGrid = view.findViewById(R.id.hgv_shift_program_dates);
        dateGrid.setItemAnimator(null);
        dateRow = new DateRowPresenter(context);
        dateGrid.setAdapter(dateRow);
    }

    /**
     * Restyles the cell on both focus gain and loss. Only a gain resets the controller and reports
     * the DateItem with 0 as its second argument.
     */
    private void onDateFocused(View v, Presenter.ViewHolder holder, Object item, int pos, boolean hasFocus) {
        dateRow.onItemFocused(holder, hasFocus, pos);
        if (hasFocus) {
            controller.reset();
            if (item instanceof DateItem) {
                controller.onItemSelected((DateItem) item, 0);
            }
        }
    }

    private boolean onDateClicked(View v, Presenter.ViewHolder holder, int pos) {
        controller.reset();
        controller.onTabChange(pos);
        return true;
    }

    // Whole days from the day four days before startTs up to the day of todayTs
    public final int dayOffset(long startTs, long todayTs) {
        long DAY_MS = 86_400_000L;
        long EPOCH_SHIFT = 4 * DAY_MS;
        // Integer division truncates. If getDayStart yields each day's midnight, a todayTs on the
        // same day as startTs gives 4, and one two days later gives 6.
        long anchor = TimeFormatter.getDayStart(startTs - EPOCH_SHIFT);
        long dayStart = TimeFormatter.getDayStart(todayTs);
        return (int) ((dayStart - anchor) / DAY_MS);
    }

    public void selectToday() {
        int todayPos = 0;

        for (int i = 0; i < dates.size(); i++) {
            DateItem d = dates.get(i);
            // Matches only the literal week name shown. If no entry carries it, position 0 is
            // used.
            if (d != null && TextUtils.equals(d.getWeekName(), "今天")) {
                todayPos = i;
                break;
            }
        }

        final int pos = todayPos;
        // Posted to the grid's queue so selection and focus run after work already queued there,
        // such as a layout for new items.
        dateGrid.post(() -> {
            getDateGrid(DateListController.this).setSelectedPosition(pos);
            getDateGrid(DateListController.this).requestFocus();
        });
    }

    public void setDates(boolean isLive, long catchupStart, long now, String remindDate) {
        List<ProgramDateItems.DateEntry> entries = DateParser.parseDates(remindDate);
        int idx =0;
        dates.clear();
        for (int i = 0; i < entries.size(); i++) {
            String day = entries.get(i).weekName;
            String md  = entries.get(i).dateText;
            String ymd = TimeFormatter.formatTime(entries.get(i).timeMillis, "yyyyMMdd");
            dates.add(new DateItem(day, md, ymd));
        }
        // An offset that is negative or past the last entry leaves the selection at 0. For
        // example, an offset of 4 with only 3 entries selects 0.
        int todayIdx = dayOffset(catchupStart, now);
        if (todayIdx >= 0 && todayIdx <= entries.size() - 1) {
            idx = todayIdx;
        }
        // Set before replaceItems because binding compares each item's index with
        // selectedPosition, so the chosen cell is styled as selected when it is bound.
        dateRow.setSelectedPosition(idx);
        dateRow.replaceItems(dates);
    }

    public void updateFocus(boolean hasFocus) {
        dateRow.updateSelection(dateRow.getSelectedPosition(), hasFocus);
    }

    public void requestGridFocus() {
        // Does nothing while the panel is hidden or before any cell exists. Otherwise it restores
        // the grid's selection from the presenter and tells the controller this panel is shown.
        if (isShowing() && dateGrid.getChildCount() > 0) {
            dateGrid.setSelectedPosition(dateRow.getSelectedPosition());
            dateGrid.requestFocusFromTouch();
            controller.onPanelShown(this);
        }
    }
}
