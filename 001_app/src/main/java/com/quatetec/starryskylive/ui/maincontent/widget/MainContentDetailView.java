/*
 * Shows the detail rows of one settings set and keeps, by index, which row is checked in three
 * separate groups: region, decoder and type. bindSetData resets those indices, finds the selected
 * rows, replaces the rows only when the kind of set changes, and moves the selection. Each
 * update*Selection method moves one group's check from its remembered index to the current
 * selected position, flips both rows' flags and asks DetailRowPresenter to redraw them.
 * toggleOption flips the focused row and saves the new value according to the given option code.
 * Exceptions in the update and toggle methods are caught and ignored.
 */
package com.quatetec.starryskylive.ui.maincontent.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.main.GlobalContext;
import app.config.AppConfig;
import app.reminder.TipManager;
import app.ui.maincontent.presenter.DetailRowPresenter;

import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.maincontent.data.DataUtil;
import com.quatetec.starryskylive.ui.maincontent.data.MainContentDetailData;
import com.quatetec.starryskylive.ui.maincontent.data.MainContentSetData;
import com.quatetec.starryskylive.ui.widget.CarveLineVerticalGirdView;

import java.util.ArrayList;
import java.util.List;

public class MainContentDetailView extends CarveLineVerticalGirdView {

    /**
     * Last bound set; its type decides whether the next bindSetData call replaces the rows.
     */
    public MainContentSetData currentSet = null;
    /**
     * Index of the checked row in each of the three groups; bindSetData resets all three to 0
     * before it scans the rows.
     */
    public int regionIndex = 0;
    public int decoderIndex = 0;
    public int typeIndex = 0;
    /**
     * False until a non-empty detail list has been shown, and false again after an empty one;
     * while false, the next bind always replaces the rows.
     */
    private boolean hasRows = false;

    public MainContentDetailView(Context context) {
        super(context);
    }

    public MainContentDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainContentDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initItems() {
        setPadding(ScaleSizeUtil.getInstance().scaleWidth(15), ScaleSizeUtil.getInstance().scaleHeight(78), 0, ScaleSizeUtil.getInstance().scaleHeight(78));
        adapter = new DetailRowPresenter();
        setAdapter(adapter);
    }

    /**
     * A null set is ignored: the rows, indices and currentSet stay unchanged.
     */
    public void bindSetData(MainContentSetData setData) {
        if (setData == null) {
            return;
        }
        regionIndex = 0;
        decoderIndex = 0;
        typeIndex = 0;
        List<MainContentDetailData> detailList = DataUtil.getDetails(setData);
        if (detailList == null || detailList.isEmpty()) {
            // The rows are cleared, and regionIndex, decoderIndex and typeIndex start again at 0.
            adapter.replaceItems(new ArrayList());
            hasRows = false;
            currentSet = setData;
            return;
        }
        // Row to select: the last selected row found in any group, or 0 if none. Example: row 2 is
        // a selected region row and row 4 is a selected row of type 1007, so regionIndex is 2,
        // typeIndex is 4 and index is 4.
        int index = 0;
        for (int i = 0; i < detailList.size(); i++) {
            MainContentDetailData detail = detailList.get(i);
            if (detail != null) {
                if (detail.getRegion() != null && detail.isSelect()) {
                    regionIndex = i;
                    index = i;
                }
                if (detail.getDecoderMode() != null && detail.isSelect()) {
                    decoderIndex = i;
                    index = i;
                }
                if (detail.isSelect() && detail.getType() >= 1005
                        && detail.getType() <= 1009) {
                    typeIndex = i;
                    index = i;
                }
            }
        }
        // items are only replaced when another kind of set is shown
        if (!hasRows || currentSet == null || !TextUtils.equals(currentSet.getType().name(), setData.getType().name())) {
            adapter.replaceItems(detailList);
            hasRows = true;
        }
        // Updated even when the rows were kept, so the next comparison uses this set's type.
        currentSet = setData;
        setSelectedPosition(index);
    }

    /**
     * Does nothing when the selected position already equals decoderIndex. Otherwise it unchecks
     * the old row, checks the selected one and redraws both. Example: decoderIndex 1 with row 3
     * selected makes row 1 false, row 3 true and decoderIndex 3. decoderIndex is written last, so
     * a caught exception leaves it at its old value.
     */
    public void updateDecoderSelection() {
        try {
            if (adapter == null) {
                return;
            }
            int selected = getSelectedPosition();
            if (selected == decoderIndex) {
                return;
            }
            Object oldItem = adapter.getItem(decoderIndex);
            if (oldItem instanceof MainContentDetailData) {
                ((MainContentDetailData) oldItem).setSelect(false);
            }
            Object selectedItem = adapter.getItem(selected);
            if (selectedItem instanceof MainContentDetailData) {
                ((MainContentDetailData) selectedItem).setSelect(true);
            }
            if (adapter instanceof DetailRowPresenter) {
                ((DetailRowPresenter) adapter).refreshSelection(decoderIndex, selected);
            }
            decoderIndex = selected;
        } catch (Exception e) {
        }
    }

    /**
     * Same steps as updateDecoderSelection, applied to regionIndex.
     */
    public void updateRegionSelection() {
        try {
            if (adapter == null) {
                return;
            }
            int selected = getSelectedPosition();
            if (selected == regionIndex) {
                return;
            }
            Object oldItem = adapter.getItem(regionIndex);
            if (oldItem instanceof MainContentDetailData) {
                ((MainContentDetailData) oldItem).setSelect(false);
            }
            Object selectedItem = adapter.getItem(selected);
            if (selectedItem instanceof MainContentDetailData) {
                ((MainContentDetailData) selectedItem).setSelect(true);
            }
            if (adapter instanceof DetailRowPresenter) {
                ((DetailRowPresenter) adapter).refreshSelection(regionIndex, selected);
            }
            regionIndex = selected;
        } catch (Exception e) {
        }
    }

    /**
     * Flips the focused row's flag, then saves the new value by the caller's code: 1012, 1013 and
     * 1014 are stored as AppConfig booleans, 1014 also broadcasts "showScreenTime", 1015 sets auto
     * start, 1016 sets open config and 1018 sets tip reminders. Any other code only flips the row.
     * The presenter is then told the row's new checked state.
     */
    public void toggleOption(int type) {
        try {
            int selected = getSelectedPosition();
            Object selectedItem = adapter.getItem(selected);
            if (!(selectedItem instanceof MainContentDetailData)) {
                return;
            }
            MainContentDetailData detail = (MainContentDetailData) selectedItem;
            detail.setSelect(!detail.isSelect());
            boolean checked = detail.isSelect();
            switch (type) {
                case 1013:
                    AppConfig.getInstance().putBoolean("KEY_Turn_Key", checked);
                    break;
                case 1014:
                    AppConfig.getInstance().putBoolean("KEY_Time_Screen", checked);
                    Intent intent = new Intent();
                    intent.setAction("showScreenTime");
                    getContext().sendBroadcast(intent);
                    break;
                case 1015:
                    AppConfig.getInstance().setAutoStart(checked);
                    break;
                case 1016:
                    AppConfig.getInstance().setOpenConfig(checked);
                    break;
                case 1018:
                    TipManager.getInstance(GlobalContext.appContext).setTipEnabled(checked);
                    break;
                case 1012:
                    AppConfig.getInstance().putBoolean("KEY_SHOW_CNNum", checked);
                    break;
            }
            if (adapter instanceof DetailRowPresenter) {
                ((DetailRowPresenter) adapter).updateFocus(selected, checked);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same steps as updateDecoderSelection, applied to typeIndex.
     */
    public void updateTypeSelection() {
        try {
            if (adapter == null) {
                return;
            }
            int selected = getSelectedPosition();
            if (selected == typeIndex) {
                return;
            }
            Object oldItem = adapter.getItem(typeIndex);
            if (oldItem instanceof MainContentDetailData) {
                ((MainContentDetailData) oldItem).setSelect(false);
            }
            Object selectedItem = adapter.getItem(selected);
            if (selectedItem instanceof MainContentDetailData) {
                ((MainContentDetailData) selectedItem).setSelect(true);
            }
            if (adapter instanceof DetailRowPresenter) {
                ((DetailRowPresenter) adapter).refreshSelection(typeIndex, selected);
            }
            typeIndex = selected;
        } catch (Exception e) {
        }
    }
}
