/*
 * Builds tab items backed by SpecialTabView and keeps their look in step with selection. The item
 * presenter inflates and scales each tab and sets its text from the item's toString at a scaled
 * 30px size. updateSelection walks every position the adapter reports and marks the one equal to
 * selectedPosition as selected. It treats that tab as focused only while the parent row has focus,
 * then passes both flags to applyTabState for the text color and tab state.
 */
package app.live.special.row;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import app.grid.row.BaseBridgeAdapter;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.special.SpecialTabView;

public class SpecialTabPresenter extends BaseBridgeAdapter {
    @Override
    public Presenter createPresenter() {
        return new SpecialTabItemPresenter();
    }

    public static class SpecialTabItemPresenter extends Presenter {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_specialchild_tab, parent, false);
            ScaleSizeUtil.getInstance().scaleViewNew(mView);
            return new SpecialTabHolder(mView);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            // Holders of any other type are ignored rather than cast.
            if (!(viewHolder instanceof SpecialTabHolder)) {
                return;
            }
            SpecialTabHolder vh = (SpecialTabHolder) viewHolder;
            vh.tabView.setText(item.toString());
            vh.tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ScaleSizeUtil.getInstance().scaleTextSize(30.0F));
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
        }
    }

    public static class SpecialTabHolder extends Presenter.ViewHolder {
        public SpecialTabView tabView;

        public SpecialTabHolder(View itemView) {
            super(itemView);
            this.tabView = itemView.findViewById(R.id.item_specialchild_tabtv);
        }
    }

    /**
     * Update selection state of all tab items.
     *
     * @param isRowFocused Whether the parent row has focus.
     * @param selectedPosition Position of the selected tab.
     */
    public void updateSelection(boolean isRowFocused, int selectedPosition) {
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            // A null result or a holder of another type fails the instanceof check, so that
            // position is skipped.
            Presenter.ViewHolder vh = getViewHolder(i);
            if (vh instanceof SpecialTabHolder) {
                SpecialTabHolder holder = (SpecialTabHolder) vh;
                boolean isSelected = (selectedPosition == i);
                // With the row focused and selectedPosition 2, position 2 is focused and selected
                // and every other tab is neither; with the row unfocused, position 2 is only
                // selected. A selectedPosition outside 0..itemCount-1 leaves every tab unselected.
                boolean isFocused = isRowFocused && isSelected;
                applyTabState(holder, isFocused, isSelected);
            }
        }
    }

    /**
     * Apply visual state to a tab item.
     *
     * @param holder The special tab holder.
     * @param isFocused Whether the tab is focused (row focus + selected).
     * @param isSelected Whether the tab is selected.
     */
    public static void applyTabState(SpecialTabHolder holder, boolean isFocused, boolean isSelected) {
        if (holder == null) {
            return;
        }
        Resources resources = holder.tabView.getContext().getResources();
        int textColor;
        // Focused and selected tabs both get white and only tabs that are neither dim to white_80,
        // so focus shows apart from selection only through setTabState.
        if (isFocused || isSelected) {
            textColor = resources.getColor(R.color.white);
        } else {
            textColor = resources.getColor(R.color.white_80);
        }
        holder.tabView.setTextColor(textColor);
        holder.tabView.setTabState(isFocused, isSelected);
    }
}
