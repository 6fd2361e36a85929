/*
 * Adapts a list of DateItem values into date cells for a leanback grid and styles each cell as
 * normal, pressed or selected. One shared selectedPosition ties this together: focus callbacks set
 * it, binding reads it to choose which cell gets the selected style, and updateSelection moves it
 * while restyling the old and new cells. Colours and backgrounds are resolved once in the
 * constructor and reused for every cell. A strict-region feature flag both changes the selected
 * text colour and hides the date line.
 */
package app.timeshift.date;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import app.core.FeatureFlags;
import app.grid.row.BaseBridgeAdapter;
import app.live.dialog.DateItem;

public class DateRowPresenter extends BaseBridgeAdapter {

    public final int selectedTextColor;
    public final int normalTextColor;
    public final int pressedTextColor;
    public final int itemWidth;
    public final int itemHeight;
    public final Context context;

    /**
     * Index into the adapter's items. It is written by setSelectedPosition, onItemFocused and
     * updateSelection, and read during binding.
     */
    public int selectedPosition;
    public Drawable pressedBackground;
    public Drawable selectedBackground;
    public Drawable normalBackground;

    /**
     * Set to true when a cell gains focus and to false when the cell at selectedPosition is bound.
     */
    public boolean focusPending = true;

    @SuppressLint("UseCompatLoadingForDrawables")
    public DateRowPresenter(Context context) {
        this.context = context;
        Resources res = context.getResources();
        ScaleSizeUtil spu = ScaleSizeUtil.getInstance();

        this.itemWidth = spu.scaleWidth((int) res.getDimension(R.dimen.p_140));
        this.itemHeight = spu.scaleHeight((int) res.getDimension(R.dimen.p_106));

        // Only the selected style depends on the flag; normal text is white in both cases.
        if(FeatureFlags.isRegionAllowedStrict()){
            this.selectedTextColor = context.getResources().getColor(R.color.color_crumb);
        }else{
            this.selectedTextColor = context.getResources().getColor(R.color.white);
        }

        this.selectedBackground = context.getResources().getDrawable(R.drawable.bg_timeshift_date_focus);
        this.normalTextColor = context.getResources().getColor(R.color.white);
        this.normalBackground = context.getResources().getDrawable(R.drawable.bg_timeshift_date_nor);

        this.pressedTextColor = context.getResources().getColor(R.color.colorProgramDatePress);
        // Pressed cells reuse the normal background drawable and differ only in text colour.
        this.pressedBackground = context.getResources().getDrawable(R.drawable.bg_timeshift_date_nor);
    }

    @Override
    public Presenter createPresenter() {
        return new DateCellPresenter();
    }

    /**
     * Each apply*Style method sets the root background and both text colours together, so a cell
     * never ends up with a mix of two styles.
     */
    public final void applyNormalStyle(DateViewHolder holder) {
        DateViewHolder.getRootView(holder).setBackground(normalBackground);
        DateViewHolder.getWeekView(holder).setTextColor(normalTextColor);
        DateViewHolder.getDateView(holder).setTextColor(normalTextColor);
    }

    public final void applyPressedStyle(DateViewHolder holder) {
        DateViewHolder.getRootView(holder).setBackground(pressedBackground);
        DateViewHolder.getWeekView(holder).setTextColor(pressedTextColor);
        DateViewHolder.getDateView(holder).setTextColor(pressedTextColor);
    }

    public final void applySelectedStyle(DateViewHolder holder) {
        DateViewHolder.getRootView(holder).setBackground(selectedBackground);
        DateViewHolder.getWeekView(holder).setTextColor(selectedTextColor);
        DateViewHolder.getDateView(holder).setTextColor(selectedTextColor);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }

    /**
     * Checks substrings in order and returns the first long form that matches, so "周日 12" becomes
     * "星期天". Text with no match is returned unchanged, and a null argument throws.
     */
    public String formatWeekday(String raw) {
        if (raw.contains("周一")) return "星期一";
        if (raw.contains("周二")) return "星期二";
        if (raw.contains("周三")) return "星期三";
        if (raw.contains("周四")) return "星期四";
        if (raw.contains("周五")) return "星期五";
        if (raw.contains("周六")) return "星期六";
        if (raw.contains("周天") || raw.contains("周日")) return "星期天";
        return raw;
    }
    /**
     * Keeps selectedPosition in step with focus. A cell that gains focus becomes selected and
     * takes the selected style, while a cell that loses focus just goes back to normal. Holders of
     * other types are ignored.
     */
    public void onItemFocused(Presenter.ViewHolder holder, boolean hasFocus, int pos) {
        if (holder instanceof DateViewHolder) {
            DateViewHolder dh = (DateViewHolder) holder;

            if (hasFocus) {
                focusPending = true;
                applySelectedStyle(dh);
                selectedPosition = pos;
            } else {
                applyNormalStyle(dh);
            }
        }
    }

    /**
     * A position whose holder is not a DateViewHolder, null included, is skipped without error.
     * For example, with selectedPosition 2, updateSelection(4, true) gives cell 4 the pressed
     * style, returns cell 2 to normal and sets selectedPosition to 4. Passing the current position
     * restyles only that one cell.
     */
    public void updateSelection(int newPos, boolean selected) {
        Presenter.ViewHolder holderNew = getViewHolder(newPos);
        if (holderNew instanceof DateViewHolder) {
            DateViewHolder dh = (DateViewHolder) holderNew;
            if (selected) {
                applyPressedStyle(dh);
            } else {
                applyNormalStyle(dh);
            }
        }

        // The old cell is cleared only when the position really changes; otherwise the style just
        // applied to newPos would be overwritten.
        if (newPos != selectedPosition) {
            Presenter.ViewHolder holderOld = getViewHolder(selectedPosition);
            if (holderOld instanceof DateViewHolder) {
                DateViewHolder dhOld = (DateViewHolder) holderOld;
                applyNormalStyle(dhOld);
            }
            selectedPosition = newPos;
        }
    }

    public class DateCellPresenter extends Presenter {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_time_shift_date, parent, false);
            return new DateViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder vh, Object item) {
            // Mismatched holders or items are ignored rather than cast.
            if (!(vh instanceof DateViewHolder) || !(item instanceof DateItem)) return;

            DateViewHolder dh = (DateViewHolder) vh;
            DateItem di = (DateItem) item;

            DateViewHolder.getWeekView(dh).setText(formatWeekday(di.getWeekName()));
            DateViewHolder.getDateView(dh).setText(di.getDateText());
            // The date line is only hidden here; binding never makes it visible again.
            if(FeatureFlags.isRegionAllowedStrict())
            {
                DateViewHolder.getDateView(dh).setVisibility(View.GONE);
            }
            ViewGroup.LayoutParams lp = DateViewHolder.getRootView(dh).getLayoutParams();
            // Width and height are both scaled with scaleWidth, from 180 and 120, and replace the
            // inflated layout's size on every bind.
            lp.width = ScaleSizeUtil.getInstance().scaleWidth(180);
            lp.height = ScaleSizeUtil.getInstance().scaleWidth(120);
            DateViewHolder.getRootView(dh).setLayoutParams(lp);
            // indexOfItem finds the item in the adapter. A match with selectedPosition gets the
            // selected style, so the selection is redrawn whenever a cell is rebound.
            if (indexOfItem(item) == selectedPosition) {
                focusPending = false;
                applySelectedStyle(dh);
            } else {
                applyNormalStyle(dh);
            }
        }

        @Override
        public void onUnbindViewHolder(ViewHolder vh) {
        }
    }

    /**
     * Looks up the root and both text views once, when the holder is created, so styling needs no
     * repeated lookups.
     */
    public static class DateViewHolder extends Presenter.ViewHolder {
        public final LinearLayout rootLayout;
        public final TextView weekText;
        public final TextView dateText;

        public DateViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.programdate_root);
            weekText = view.findViewById(R.id.text_week);
            dateText = view.findViewById(R.id.text_date);
        }

        public static TextView getWeekView(DateViewHolder vh) {
            return vh.weekText;
        }

        public static TextView getDateView(DateViewHolder vh) {
            return vh.dateText;
        }

        public static LinearLayout getRootView(DateViewHolder vh) {
            return vh.rootLayout;
        }
    }
}
