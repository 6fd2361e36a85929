/*
 * Olympic variant of the special-events grid. It keeps UefaView's construction, direction-key
 * handling and refresh order, but drives its own OlympicAdapter over OlympicData from
 * LiveDataManager. When LiveDataManager holds a pending target for the Olympic group, bindData
 * selects that entry and starts a schedule through playScheduleAt. Schedule and list clicks are
 * broadcast to open a child dialog, marked with the olympic platform.
 */
package com.quatetec.starryskylive.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.itv.live.R;
import com.norrovex.base.entity.OlympicData;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import core.base.app.util.DeviceUtil;
import core.base.app.util.TopPageUtil;
import core.base.app.util.ViewUtil;
import core.base.app.listener.ScrollListener;
import core.base.app.data.LiveDataManager;
import core.live.main.ui.special.adapter.OlympicAdapter;
import core.live.main.ui.special.page.OlympicPage;

import java.util.List;

public class OlympicView extends UefaView {

    /**
     * moveFocus, bindData and playScheduleAt use this field rather than the inherited adapter, and
     * it stays null until initAdapter runs.
     */
    public OlympicAdapter olympicAdapter;

    public OlympicView(@NonNull Context context) {
        this(context, null);
    }

    public OlympicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OlympicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void moveFocus(boolean isMovePrevious,  int keyCode) {
        if (gridView != null && gridView.getChildCount() > 0) {
            // 获取当前焦点位置
            int currentPosition = gridView.getSelectedPosition();
            int itemCount = olympicAdapter.getItemCount();
            // The walk steps one entry at a time until it reaches an OlympicData whose canFocus is
            // true. The range check runs before each step, so a walk past either end stops on the
            // next pass with -1. For example, with 5 items, selection 3 moving forward over an
            // unfocusable 4 reaches 5, and the next pass sets -1.
            while (true) {
                if (currentPosition >= itemCount || currentPosition < 0) {
                    currentPosition = -1;
                    break;
                }

                if (isMovePrevious) {
                    currentPosition -= 1;
                }else {
                    currentPosition += 1;
                }

                Object dataObject = olympicAdapter.getItem(currentPosition);
                if (dataObject instanceof OlympicData && ((OlympicData) dataObject).canFocus()) {
                    break;
                }
            }
            if (currentPosition < 0) {
                return;
            }
            // If the adapter returns no view holder for the target, focus stays where it was.
            if (olympicAdapter.getViewHolder(currentPosition) == null) {
                return;
            }

            olympicAdapter.updateSelection(keyCode, currentPosition);
            gridView.setSelectedPositionSmooth(currentPosition); // 更新焦点
        }
    }

    @Override
    public void hideView() {
        // Unlike UefaView.hideView, this does not change visibility; it only releases the view and
        // notifies LiveDataManager.
        ViewUtil.release(OlympicView.this);
        LiveDataManager.getInstance().onOlympicViewHidden();
    }


    @Override
    public void initAdapter() {
        if (olympicAdapter == null) {
            olympicAdapter = new OlympicAdapter();
            olympicAdapter.setKeyListener(this);
            gridView.setAdapter(olympicAdapter);
        }
    }

    @Override
    public void initViews() {
        LiveDataManager.getInstance().onOlympicViewsInit();
        // Grid setup runs once. Unlike UefaView, no vertical margin is set. The left margin is 20
        // design units, or 70 with wide margins, or 60 with medium margins, with wide checked
        // first.
        if (gridView == null) {
            gridView = findViewById(R.id.special_vg);
            gridView.addOnScrollListener(new ScrollListener());
            // 设置宽度和内外边距
            LinearLayout.LayoutParams gridParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
            gridParams.width = ScaleSizeUtil.getInstance().scaleWidth(1570);
            int marginLeft = 20;
            if (DeviceUtil.useWideMargin()) {
                marginLeft = 70;
            } else if (DeviceUtil.useMediumMargin()) {
                marginLeft = 60;
            }
            gridParams.leftMargin = ScaleSizeUtil.getInstance().scaleWidth(marginLeft);
            gridView.setLayoutParams(gridParams);
        }

        if (failContainer == null) {
            failContainer = findViewById(R.id.special_fail_container);
        }
    }

    @Override
    public void bindData() {
        focusPosition = -1;
        LiveDataManager.getInstance().onOlympicDataBind();
        List<OlympicData> uefaEntityList = LiveDataManager.getInstance().getOlympicList();
        // Null or empty data shows the fail container instead of the grid; any data does the
        // reverse.
        if (uefaEntityList == null || uefaEntityList.isEmpty()) {
            gridView.setVisibility(GONE);
            failContainer.setVisibility(VISIBLE);
        } else {
            gridView.setVisibility(VISIBLE);
            failContainer.setVisibility(GONE);
            // The default focus is the first entry that is non-null and not "type_img". For
            // example, [img, null, match] gives 2; with no such entry it stays -1.
            for (int i = 0; i < uefaEntityList.size(); i++) {
                OlympicData uefaEntity = uefaEntityList.get(i);
                if (uefaEntity == null || TextUtils.equals(uefaEntity.type, "type_img")) {
                    continue;
                }
                focusPosition = i;
                break;
            }
            olympicAdapter.setData(uefaEntityList); // 更新数据
            if (LiveDataManager.getInstance().isTargetGroup("ID_GROUP_Olympic")) {
                int groupIdx = LiveDataManager.getInstance().getTargetPosition();
                // 清空ID
                LiveDataManager.getInstance().setTargetGroupId("");
                // A position of 1000 or more means the target was not found. The first entry with
                // a non-empty schedule list is then played at once with its first schedule's ID.
                // For example, [img, no schedules, schedule ID 42] gives index 2 and match 42.
                // With no such entry, index 0 and match 0 are used.
                if (groupIdx >= 1000) {
                    long matchId = 0;
                    // 未找到，播放第一个有赛程的
                    for (int i = 0; i < uefaEntityList.size(); i++) {
                        OlympicData uefaEntity = uefaEntityList.get(i);
                        if (uefaEntity != null && uefaEntity.schedules != null && !uefaEntity.schedules.isEmpty()) {
                            groupIdx = i;
                            matchId = uefaEntity.schedules.get(0).getID();
                            break;
                        }
                    }

                    if (groupIdx >= 1000) {
                        groupIdx  = 0;
                    }
                    playScheduleAt(groupIdx, matchId, uefaEntityList.get(groupIdx), false);
                } else {
                    // A found target plays the match ID stored in LiveDataManager, through the
                    // delayed path.
                    playScheduleAt(groupIdx, LiveDataManager.getInstance().getMatchId(), uefaEntityList.get(groupIdx), true);
                }

            } else if (focusPosition >= 0 && gridView.getSelectedPosition() != focusPosition) {
                gridView.setSelectedPosition(focusPosition);
            }
        }
    }

    /**
     * The grid row is selected first in both modes. Immediate mode stops there while OlympicPage
     * is the top page. Otherwise it selects the schedule, stores matchId and raises
     * "type_click_scheduleall", which becomes the child-dialog broadcast. Delayed mode only
     * selects the schedule 10 ms later, and it drops any exception thrown there.
     */
    public final void playScheduleAt(int index, long matchId, OlympicData entity, boolean isDelay) {
        gridView.setSelectedPosition(index);
        if (!isDelay) {
            if (TextUtils.equals(TopPageUtil.getTopPageName(), OlympicPage.class.getName())) {
                return;
            }
            olympicAdapter.selectSchedule(index, matchId, entity);
            LiveDataManager.getInstance().setMatchId(matchId);
            onSpecialEvent("type_click_scheduleall", "", 0);

        } else {
            gridView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        getOlympicAdapter(OlympicView.this).selectSchedule(index, matchId, entity);
                    } catch (Exception e) {

                    }
                }
            }, 10);
        }
    }

    public static OlympicAdapter getOlympicAdapter(OlympicView olympicView) {
        // The delayed runnable reads the adapter through this accessor, so it sees the field's
        // value at run time.
        return olympicView.olympicAdapter;
    }
    @Override
    public void onSpecialEvent(String action, String data, long favId) {
        // Sends the same broadcast as UefaView, with type_platform "olympic" added. Other actions
        // go to UefaView, which forwards them to its listener if one is set.
        if (TextUtils.equals(action, "type_click_scheduleall") || TextUtils.equals(action, "type_click_list")) {
            Intent intent = new Intent();
            intent.setAction("ACTION_SHOW_CHILDDIALOG");
            intent.putExtra("type_tag", "tag_child_special");
            intent.putExtra("type_param", action);
            intent.putExtra("type_platform", "olympic");
            getContext().sendBroadcast(intent);
        } else {
            super.onSpecialEvent(action, data, favId);
        }
    }
}
