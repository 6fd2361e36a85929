/*
 * Shows the option rows of one settings type in a vertical grid. It tracks the chosen row for
 * three single-choice groups: region, decoder mode, and type codes 1005 to 1009, each with its own
 * index field. loadData fills the grid from DataUtil.getDetails and sets those indexes from rows
 * already marked selected. The update*Selection methods then move the mark from the stored index
 * to the focused row. toggleSetting instead flips the focused row's own check and stores it
 * through ConfigManager under a key picked by type code. Each index field links loadData to its
 * update method, so an update assumes the list that loadData set.
 */
package com.quatetec.starryskylive.ui.maincontent;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import core.live.app.config.ConfigManager;
import core.ui.tv.menu.content.adapter.DetailAdapter;

import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.maincontent.data.DataUtil;
import com.quatetec.starryskylive.ui.maincontent.data.MainContentDetailData;
import com.quatetec.starryskylive.ui.maincontent.data.MainContentSetData;
import com.quatetec.starryskylive.ui.widget.CarveLineVerticalGirdView;

import java.util.List;

//描述
public class MainContentDetailView extends CarveLineVerticalGirdView {

    /**
     * Adapter positions of the marked region, decoder and type rows. They start at 0 and are left
     * unchanged by loadData when no row of that group is marked.
     */
    public int regionIndex = 0;
    public int decoderIndex = 0;
    public int typeIndex = 0;
    public MainContentDetailView(Context context) {
        super(context);
    }
    @Override
    public void init() {
        // Scaled padding: 15 wide on the left and 78 high at top and bottom.
        setPadding(ScaleSizeUtil.getInstance().scaleWidth(15),ScaleSizeUtil.getInstance().scaleHeight(78),0,ScaleSizeUtil.getInstance().scaleHeight(78));
        adapter = new DetailAdapter();
        setAdapter(adapter);
    }

    public MainContentDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainContentDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null set, or one with no details, returns early and leaves the old rows and indexes in
     * place.
     */
    public void loadData(MainContentSetData mainContentSetData) {
        if (null == mainContentSetData) {
            return;
        }
        List<MainContentDetailData> mainContentDetailDataList = DataUtil.getDetails(mainContentSetData);
        if (null == mainContentDetailDataList || mainContentDetailDataList.isEmpty()) {
            return;
        }

        // Each match overwrites selectIndex, so the grid focuses the last qualifying row in list
        // order; if rows 1 and 3 both qualify, focus lands on 3.
        int selectIndex = 0;
        for (int i = 0; i < mainContentDetailDataList.size(); i++) {
            MainContentDetailData mainContentDetailData = mainContentDetailDataList.get(i);
            if (null != mainContentDetailData) {
                if (null != mainContentDetailData.getRegion() && mainContentDetailData.isSelect()) {
                    selectIndex = regionIndex = i;
                    mainContentDetailData.setDetaileSelect(true);
                }
                if (null != mainContentDetailData.getDecoderMode() && mainContentDetailData.isSelect()) {
                    selectIndex = decoderIndex = i;
                    mainContentDetailData.setDetaileSelect(true);
                }
                // Type codes 1005 through 1009 inclusive form the type group; 1007 qualifies, 1010
                // does not.
                if (mainContentDetailData.isSelect() && mainContentDetailData.getType() >= 1005 && mainContentDetailData.getType() <= 1009) {
                    selectIndex = typeIndex = i;
                    mainContentDetailData.setDetaileSelect(true);
                }

            }
        }
        adapter.setData(mainContentDetailDataList);
        setSelectedPosition(selectIndex);
    }

    /**
     * Moves both flags from the stored decoder row to the focused row. It notifies only those two
     * positions, so only they redraw. It does nothing when focus is already on the stored row.
     */
    public void updateDecoderSelection() {
        if (null == adapter) {
            return;
        }
        int selectIndex = getSelectedPosition();
        if (selectIndex == decoderIndex) {
            return;
        }

        Object object = adapter.getItem(decoderIndex);
        if (object instanceof MainContentDetailData) {
            MainContentDetailData mainContentDetailData = (MainContentDetailData) object;
            mainContentDetailData.setSelect(false);
            mainContentDetailData.setDetaileSelect(false);
            adapter.notifyItemChanged(decoderIndex);
        }

        object = adapter.getItem(selectIndex);
        if (object instanceof MainContentDetailData) {
            MainContentDetailData mainContentDetailData = (MainContentDetailData) object;
            mainContentDetailData.setSelect(true);
            mainContentDetailData.setDetaileSelect(true);
            adapter.notifyItemChanged(selectIndex);
        }

        decoderIndex = selectIndex;
    }

    /**
     * Same steps as updateDecoderSelection, applied to regionIndex.
     */
    public void updateRegionSelection() {
        if (null == adapter) {
            return;
        }
        int selectIndex = getSelectedPosition();
        if (selectIndex == regionIndex) {
            return;
        }

        Object object = adapter.getItem(regionIndex);
        if (object instanceof MainContentDetailData) {
            MainContentDetailData mainContentDetailData = (MainContentDetailData) object;
            mainContentDetailData.setSelect(false);
            mainContentDetailData.setDetaileSelect(false);
            adapter.notifyItemChanged(regionIndex);
        }

        object = adapter.getItem(selectIndex);
        if (object instanceof MainContentDetailData) {
            MainContentDetailData mainContentDetailData = (MainContentDetailData) object;
            mainContentDetailData.setSelect(true);
            mainContentDetailData.setDetaileSelect(true);
            adapter.notifyItemChanged(selectIndex);
        }

        regionIndex = selectIndex;
    }

    /**
     * Flips only the focused row and leaves all other rows as they are. The new state is stored
     * under a setting chosen by type; unknown codes change only the row's display.
     */
    public void toggleSetting(int type) {
        int seletedIndex = getSelectedPosition();
        Object object = adapter.getItem(seletedIndex);
        if (!(object instanceof MainContentDetailData)) {
            return;
        }
        MainContentDetailData mainContentDetailData = (MainContentDetailData) object;
        mainContentDetailData.setSelect(!mainContentDetailData.isSelect());
        boolean isCheck = mainContentDetailData.isSelect();
        switch (type) {
            case 1015:
                ConfigManager.getInstance().setAccurateSource(isCheck);
                break;
            case 1013:
                ConfigManager.getInstance().putBoolean("KEY_Turn_Key", isCheck);
                break;
            case 1016:
                ConfigManager.getInstance().setShowInfo(isCheck);
                break;
            case 1014:
                // 1014 is the only case that also sends a broadcast, and it sends it after the
                // value is stored.
                ConfigManager.getInstance().putBoolean("KEY_Time_Screen", isCheck);
                Intent intent = new Intent();
                intent.setAction("showScreenTime");
                getContext().sendBroadcast(intent);
                break;
            case 1012:
                ConfigManager.getInstance().putBoolean("KEY_SHOW_CNNum", isCheck);
                break;
            default:
                break;
        }
        adapter.notifyItemChanged(seletedIndex);
    }

    /**
     * Same steps as updateDecoderSelection, applied to typeIndex.
     */
    public void updateTypeSelection() {
        if (null == adapter) {
            return;
        }
        int selectIndex = getSelectedPosition();
        if (selectIndex == typeIndex) {
            return;
        }

        Object object = adapter.getItem(typeIndex);
        if (object instanceof MainContentDetailData) {
            MainContentDetailData mainContentDetailData = (MainContentDetailData) object;
            mainContentDetailData.setSelect(false);
            mainContentDetailData.setDetaileSelect(false);
            adapter.notifyItemChanged(typeIndex);
        }

        object = adapter.getItem(selectIndex);
        if (object instanceof MainContentDetailData) {
            MainContentDetailData mainContentDetailData = (MainContentDetailData) object;
            mainContentDetailData.setSelect(true);
            mainContentDetailData.setDetaileSelect(true);
            adapter.notifyItemChanged(selectIndex);
        }

        typeIndex = selectIndex;
    }
}
