/*
 * A FrameLayout that shows a vertical grid of UefaEntity items from LiveDataManager and moves
 * through it with remote-control direction keys. The constructors inflate the layout from
 * getLayoutId, scale it and call the onInit hook. refresh makes the view visible and runs
 * initViews, initAdapter and bindData in that order, because the adapter needs the grid and
 * binding needs the adapter. The adapter reports keys and clicks back through SpecialKeyListener:
 * left goes to the over-step handler, the other directions move focus, and schedule or list clicks
 * become a broadcast.
 */
package com.quatetec.starryskylive.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;

import com.itv.live.R;
import com.norrovex.base.entity.UefaEntity;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import core.base.app.util.DeviceUtil;
import core.base.app.util.ViewUtil;
import core.base.app.listener.ScrollListener;
import core.base.app.data.LiveDataManager;
import core.live.main.control.focus.OverStepHandler;
import core.live.main.ui.special.adapter.UefaAdapter;

import java.util.List;

public class UefaView extends FrameLayout implements UefaAdapter.SpecialKeyListener {

    /**
     * Looked up once by initViews and null until then, which moveFocus and requestGridFocus check
     * before using it.
     */
    public VerticalGridView gridView;
    /**
     * This class only looks it up; OlympicView.bindData toggles it against the grid.
     */
    public View failContainer;

    public UefaAdapter adapter;

    /**
     * Receives the events that onSpecialEvent does not turn into a broadcast; it may stay null.
     */
    public UefaAdapter.SpecialKeyListener specialKeyListener;

    /**
     * Called with null, null and 0 when left is pressed, and set through setOverStep.
     */
    public OverStepHandler overStepHandler = null;

    /**
     * Holds the index of the first non-null entry that is not "type_img" after bindData, or -1.
     * requestGridFocus asks for focus only when it is 0 or more.
     */
    public int focusPosition = -1;


    public UefaView(@NonNull Context context) {
        this(context, null);
    }

    public UefaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UefaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayoutId runs during construction, before subclass field initialisers, so an override
        // must not depend on instance fields.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        ScaleSizeUtil.getInstance().scaleViewNew(this);
        // onInit is empty here and runs last, after inflation and scaling.
        onInit();
    }

    public void moveFocus(boolean isMovePrevious,  int keyCode) {
        if (gridView != null && gridView.getChildCount() > 0) {
            // 获取当前焦点位置
            int currentPosition = gridView.getSelectedPosition();
            int itemCount = adapter.getItemCount();
            while (true) {
                // The range check runs before each step, so stepping past either end yields -1 on
                // the next pass and focus does not move.
                if (currentPosition >= itemCount || currentPosition < 0) {
                    currentPosition = -1;
                    break;
                }

                if (isMovePrevious) {
                    currentPosition -= 1;
                }else {
                    currentPosition += 1;
                }

                Object dataObject = adapter.getItem(currentPosition);
                if (dataObject instanceof UefaEntity && ((UefaEntity) dataObject).canFocus()) {
                    break;
                }
            }
            if (currentPosition < 0) {
                return;
            }
            if (adapter.getViewHolder(currentPosition) == null) {
                return;
            }

            // The adapter's selection is updated before the grid scrolls smoothly to the same row.
            adapter.updateSelected(keyCode, currentPosition);
            gridView.setSelectedPositionSmooth(currentPosition); // 更新焦点
        }
    }

    public void requestGridFocus() {
        if (gridView != null && gridView.getChildCount() > 0 && focusPosition >= 0) {
            gridView.requestFocus();
        }
    }

    public int getLayoutId() {
        return R.layout.view_special;
    }

    public void hideView() {
        // The visibility change and the hidden notification happen only when the view is not
        // already gone, while release runs on every call.
        if (getVisibility() != GONE) {
            setVisibility(GONE);
            LiveDataManager.getInstance().onUefaViewHidden();
        }
        ViewUtil.release(UefaView.this);
    }

    public void onInit() {

    }

    public void initAdapter() {
        if (adapter == null) {
            adapter = new UefaAdapter();
            adapter.setKeyCallback(this);
            gridView.setAdapter(adapter);
            LiveDataManager.getInstance().onUefaAdapterCreated();
        }
    }

    public void initViews() {
        LiveDataManager.getInstance().onUefaViewsInit();
        if (gridView == null) {
            gridView = findViewById(R.id.special_vg);
            gridView.setVerticalMargin(ScaleSizeUtil.getInstance().scaleHeight(40));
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
            gridParams.leftMargin =ScaleSizeUtil.getInstance().scaleWidth(marginLeft);
            gridView.setLayoutParams(gridParams);
        }

        if (failContainer == null) {
            failContainer = findViewById(R.id.special_fail_container);
        }
    }


    /**
     * The list is not null-checked. focusPosition is reset here, so it stays -1
     * when no entry qualifies.
     */
    public void bindData() {
        focusPosition = -1;
        List<UefaEntity> uefaEntityList = LiveDataManager.getUefaList();
        // The default focus is the first entry that is non-null and not "type_img"; for example,
        // [img, img, match] gives 2.
        for (int i = 0; i < uefaEntityList.size(); i++) {
            UefaEntity uefaEntity = uefaEntityList.get(i);
            if (uefaEntity == null || TextUtils.equals(uefaEntity.type, "type_img")) {
                continue;
            }
            focusPosition = i;
            break;
        }
        adapter.setData(uefaEntityList); // 更新数据
        // The row is reselected only when it differs from the current selection, which avoids a
        // redundant selection change.
        if (focusPosition >= 0 && gridView.getSelectedPosition() != focusPosition) {
            gridView.setSelectedPosition(focusPosition);
        }
    }

    public void refresh() {
        // Each init step runs on every refresh, but grid and adapter setup are guarded so they
        // happen only once.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        initViews();
        initAdapter();
        bindData();
    }

    @Override
    public void onDirectionKey(int dir, int keyCode) {
        // dir is compared with DPAD key codes. Left hands control to the over-step handler, up
        // moves to the previous entry and down to the next one (both pass keyCode on), and right
        // moves forward with keyCode 0.
        if(dir == KeyEvent.KEYCODE_DPAD_LEFT){
            if(overStepHandler != null){
                overStepHandler.onOverStep(null, null, 0);
            }
        }else if(dir == KeyEvent.KEYCODE_DPAD_DOWN || dir == KeyEvent.KEYCODE_DPAD_UP){
            moveFocus(dir == KeyEvent.KEYCODE_DPAD_UP, keyCode);
        }else if(dir == KeyEvent.KEYCODE_DPAD_RIGHT){
            moveFocus(false, 0);
        }
    }

    @Override
    public void onSpecialEvent(String action, String data, long favId) {
        // Both click actions become the same broadcast, with the action as type_param; any other
        // action reaches specialKeyListener only if one is set.
        if (TextUtils.equals(action, "type_click_scheduleall") || TextUtils.equals(action, "type_click_list")) {
            Intent intent = new Intent();
            intent.setAction("ACTION_SHOW_CHILDDIALOG");
            intent.putExtra("type_tag", "tag_child_special");
            intent.putExtra("type_param", action);
            getContext().sendBroadcast(intent);
        } else {
            if(specialKeyListener != null){
                specialKeyListener.onSpecialEvent(action, data, favId);
            }
        }
    }

    public void setOverStep(OverStepHandler handler){
        overStepHandler = handler;
    }

    public void setSpecialKeyCall(UefaAdapter.SpecialKeyListener specialKeyListener) {
        this.specialKeyListener = specialKeyListener;
    }
}
