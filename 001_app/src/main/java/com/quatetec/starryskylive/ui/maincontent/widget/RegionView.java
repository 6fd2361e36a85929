/*
 * Shows the regions held in RegionManager2.regions as a focusable vertical grid and reports the
 * chosen one. initItems creates adapter2, so it must run before loadRegions, which uses adapter2
 * without a null check. loadRegions fills the grid from the shared list, sets the starting
 * selection and installs a selector that handles out-of-range key codes. Focus changes and the
 * selectNext and selectPrevious steps each pass the newly selected ProRegionEntity, with the
 * stored currentRegion, to the RegionSelectListener.
 */
package com.quatetec.starryskylive.ui.maincontent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.leanback.widget.Presenter;

import com.norrovex.base.entity.ProRegionEntity;
import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.widget.CarveLineVerticalGirdView;

import app.channel.GroupItem;
import app.core.RegionManager2;
import app.grid.listener.OnItemViewFocusedListener;
import app.grid.listener.OnItemViewTouchClickListener;
import app.ui.maincontent.presenter.RegionItems;

import java.util.List;

public class RegionView extends CarveLineVerticalGirdView {

    /**
     * Callbacks to the host. onRegionSelected always gets the current value of currentRegion,
     * which may be null. onRegionStateChanged is called with true for code 0 and false for code 2
     * from the selector installed in loadRegions.
     */
    public interface RegionSelectListener {
        void onRegionSelected(GroupItem regionEntity, ProRegionEntity proRegionEntity);

        void onRegionStateChanged(boolean hasFocus);
    }

    /**
     * Stays null until initItems runs, so selectNext and selectPrevious check for it and do
     * nothing without it.
     */
    public RegionItems adapter2;
    public RegionSelectListener selectListener;
    /**
     * Passed unchanged with every selection report and set only through setCurrentRegion.
     */
    public GroupItem currentRegion;

    @Override
    public void initItems() {
        adapter2 = new RegionItems();
        setAdapter(adapter2);
        adapter2.setOnItemViewFocusedListener(new OnItemViewFocusedListener(){
            @Override
            public void onItemViewFocused(View view, Presenter.ViewHolder viewHolder,
                                          Object item, int position, boolean focused) {
                // The last flag tells the presenter whether this row is the grid's selected row,
                // so a row can be styled as selected while unfocused.
                adapter2.applyItemStyle(view, viewHolder, item, position, focused, position == getSelectedPosition());
                // Styling runs on both focus gain and focus loss; the listener only on focus gain.
                // Only ProRegionEntity items reach the listener.
                if(focused && item instanceof ProRegionEntity) {
                    if(selectListener != null) {
                        selectListener.onRegionSelected(currentRegion, (ProRegionEntity) item);
                    }
                }
            }
        });
    }

    public void selectNext() {
        if(adapter2 == null) {
            return;
        }

        // For example, with 5 items and row 2 selected, this moves to row 3. From row 4, 5 >= 5
        // returns early, with no change and no callback.
        int position = getSelectedPosition() + 1;
        if(position >= adapter2.getItemCount2()) {
            return;
        }
        // The old index is captured before setSelectedPosition so updateSelection gets both rows,
        // for example (2, 3), and can restyle each.
        final int p = getSelectedPosition();
        setSelectedPosition(position);
        adapter2.updateSelection(p, position);

        Object item = adapter2.getItem(position);
        if(item instanceof ProRegionEntity) {
            if(selectListener != null) {
                selectListener.onRegionSelected(currentRegion, (ProRegionEntity) item);
            }
        }
    }

    /**
     * Returns false with no adapter or when already on row 0, because 0 - 1 < 0, so the caller can
     * handle the key itself. Returns true after a move.
     */
    public boolean selectPrevious() {
        if(adapter2 == null) {
            return false;
        }
        int position = getSelectedPosition() - 1;
        if(position < 0) {
            return false;
        }

        final int p = getSelectedPosition();
        setSelectedPosition(position);
        adapter2.updateSelection(p, position);
        Object item = adapter2.getItem(position);
        if(item instanceof ProRegionEntity) {
            if(selectListener != null) {
                selectListener.onRegionSelected(currentRegion, (ProRegionEntity) item);
            }
        }
        return true;
    }

    public void setCurrentRegion(GroupItem region, int idx) {
        this.currentRegion = region;
    }

    /**
     * Records the position last passed to loadRegions.
     */
    public int selectedPosition2;

    /**
     * 加载listView内容
     */
    public void loadRegions(int position, boolean select) {
        List<ProRegionEntity> regions = RegionManager2.regions;
        // An empty or missing list returns early, so the adapter keeps its previous items and
        // selection.
        if(regions == null || regions.size() <= 0) {
            return;
        }
        // The adapter learns the selected row before its items are replaced. The full refresh
        // below then redraws every row with the new highlight.
        adapter2.setSelection(position, select);
        adapter2.replaceItems(regions);

        setSelectedPosition(position);
        selectedPosition2 = position;
        adapter2.notifyDataSetChanged();

        post(new Runnable() {
            @Override
            public void run() {
            }
        });

        // 越界按键：0 和 2 通知监听，1 和 3 直接拦截
        adapter2.setSelector(new OnItemViewTouchClickListener() {
            @Override
            public boolean onItemViewTouchClick(View view, Presenter.ViewHolder item, int position) {
                // Returning true consumes the event. Any code other than 0 to 3 returns false and
                // is left to normal handling.
                switch (position) {
                    case 0:
                        if (selectListener != null) {
                            selectListener.onRegionStateChanged(true);
                        }
                        return true;
                    case 1:
                    case 3:
                        return true;
                    case 2:
                        if (selectListener != null) {
                            selectListener.onRegionStateChanged(false);
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public void setSelectListener(RegionSelectListener listener) {
        this.selectListener = listener;
    }

    public RegionView(Context context) {
        this(context, null);
    }
    public RegionView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }
    public RegionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Resizes this view to the screen scale once the superclass is set up. The two-argument
        // constructor passes -1 as defStyleAttr.
        ScaleSizeUtil.getInstance().scaleView(this);
    }
}
