package app.live.special.row;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.grid.row.BaseBridgeAdapter;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

/**
 * This works like SpecialTabPresenter, but text color has three states and the tab backgrounds
 * come from getTabDrawable.
 */
public class SpecialLxTabPresenter extends BaseBridgeAdapter {
    @Override
    public Presenter createPresenter() {
        return new SpecialLxTabItemPresenter();
    }

    public static class SpecialLxTabItemPresenter extends Presenter {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_lxtab, parent, false);
            ScaleSizeUtil.getInstance().scaleViewNew(mView);
            return new SpecialLxTabHolder(mView);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            if (!(viewHolder instanceof SpecialLxTabHolder)) {
                return;
            }
            SpecialLxTabHolder vh = (SpecialLxTabHolder) viewHolder;
            SpecialLxTabHolder.getTextView(vh).setText(item.toString());
            SpecialLxTabHolder.getTextView(vh).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ScaleSizeUtil.getInstance().scaleTextSize(30.0F));
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
        }
    }

    public static class SpecialLxTabHolder extends Presenter.ViewHolder {

        public static TextView getTextView(SpecialLxTabHolder vh) {
            return vh.lxTabView;
        }

        public TextView lxTabView;

        public SpecialLxTabHolder(View itemView) {
            super(itemView);
            this.lxTabView = itemView.findViewById(R.id.item_special_lxtabtv);
        }
    }

    /**
     * Update selection state of Lx tab items.
     *
     * @param isRowFocused Whether the parent row has focus.
     * @param selectedPosition Position of the selected tab.
     */
    public void updateSelection(boolean isRowFocused, int selectedPosition) {
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            Presenter.ViewHolder holderRef = getViewHolder(i);
            if (holderRef instanceof SpecialLxTabHolder) {
                SpecialLxTabHolder viewHolder = (SpecialLxTabHolder) holderRef;
                // Only the tab at selectedPosition is selected, and focus also needs row focus, so
                // at most one tab is focused. A position out of range leaves all tabs unselected.
                boolean selected = (selectedPosition == i);
                boolean focused = isRowFocused && selected;
                applyTabColor(viewHolder, focused, selected);
            }
        }
    }

    /**
     * Apply text color based on focus/selection state.
     *
     * @param holder The Lx tab holder.
     * @param focused Whether the tab is focused.
     * @param selected Whether the tab is selected.
     */
    public static void applyTabColor(SpecialLxTabHolder holder, boolean focused, boolean selected) {
        if (holder == null) {
            return;
        }
        Resources resources = SpecialLxTabHolder.getTextView(holder).getContext().getResources();
        int colorRes;
        // Focus is checked first, so a focused tab gets the focus color even though it is also
        // selected. White is used only for the selected tab while the row lacks focus.
        if (focused) {
            colorRes = R.color.color_bg_psecialbtn_lx;
        } else if (selected) {
            colorRes = R.color.white;
        } else {
            colorRes = R.color.white_80;
        }
        SpecialLxTabHolder.getTextView(holder).setTextColor(resources.getColor(colorRes));
    }

    /**
     * Get left/right background drawable based on position and state.
     *
     * @param focused Whether the tab is focused.
     * @param position Tab position (0 = left, otherwise right).
     * @return Drawable resource ID.
     */
    public static int getTabDrawable(boolean focused, int position) {
        // Only two shapes exist: position 0 gets the left drawable and every other position gets
        // the right one. For three tabs, positions 1 and 2 both get the right drawable. Focus
        // picks the focus set, otherwise the select set.
        if (focused) {
            return position == 0 ? R.drawable.ic_specialtab_focusleft : R.drawable.ic_specialtab_focusright;
        }
        return position == 0 ? R.drawable.ic_specialtab_selectleft : R.drawable.ic_specialtab_selectright;
    }
}
