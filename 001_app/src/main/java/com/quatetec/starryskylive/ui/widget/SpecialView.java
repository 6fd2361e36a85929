/*
 * Hosts a vertical grid of special-topic rows, filled from SpecialManager and driven by
 * remote-control keys. show finds and sizes the grid once and creates a SpecialRowPresenter once,
 * registering this view as its listener. Each call to show then rebuilds the rows and preselects
 * the first focusable one. The presenter reports key presses back through onRowSelected, which
 * turns up, down and right into moveFocus steps and left into an overstep callback. onSpecialEvent
 * handles two list scripts itself and forwards the rest to keyListener.
 */
package com.quatetec.starryskylive.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;

import app.image.glide.ScrollListener;
import app.special.SpecialManager;
import app.core.FeatureFlags;
import app.live.special.row.SpecialRowPresenter;
import app.grid.listener.OnItemViewTouchClickListener;

import com.itv.live.R;
import com.norrovex.base.entity.SpecialEntity;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import java.util.List;

public class SpecialView extends FrameLayout implements SpecialRowPresenter.SpecialEventListener {

    public VerticalGridView gridView;
    public OnItemViewTouchClickListener overStepListener = null;
    public SpecialRowPresenter adapter;
    /**
     * Index of the first row that show found focusable, or -1 when there was none; focusList
     * requests focus only when it is set.
     */
    public int focusPosition = -1;
    public SpecialRowPresenter.SpecialEventListener keyListener;

    public SpecialView(@NonNull Context context) {
        this(context, null);
    }

    public SpecialView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Subclasses can change the inflated layout through getLayoutId and add setup in onInit,
        // and the constructor calls both after scaling.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        ScaleSizeUtil.getInstance().scaleViewNew(this);
        onInit();
    }

    public void onInit() {
    }

    public int getLayoutId() {
        return R.layout.view_special;
    }

    public void setOverStep(OnItemViewTouchClickListener listener) {
        overStepListener = listener;
    }

    public void setSpecialKeyCall(SpecialRowPresenter.SpecialEventListener listener) {
        keyListener = listener;
    }

    /**
     * Steps from the grid's selected row one index at a time in the given direction, skipping
     * anything that is not a SpecialEntity whose canFocus is true. The search gives up with -1
     * once the index is found outside 0 to count-1. For example, with row 2 selected, moving up
     * where row 1 cannot focus and row 0 can ends at 0. offsetX goes to the presenter along with
     * the target row.
     */
    public final void moveFocus(boolean up, int offsetX) {
        if (gridView == null || gridView.getChildCount() <= 0) {
            return;
        }
        int pos = gridView.getSelectedPosition();
        int count = adapter.getItemCount();
        Object item;
        do {
            if (pos >= count || pos < 0) { // 越界则没有可聚焦的行
                pos = -1;
                break;
            }
            pos = up ? pos - 1 : pos + 1;
            item = adapter.getItem(pos);
        } while (!(item instanceof SpecialEntity) || !((SpecialEntity) item).canFocus());
        if (pos < 0) {
            return;
        }
        if (adapter.createViewHolder(pos) == null) {
            return;
        }

        adapter.setRowSelectedPosition(offsetX, pos);
        gridView.setSelectedPositionSmooth(pos);
    }

    public void focusList() {
        if (gridView != null && gridView.getChildCount() > 0) {
            if (focusPosition >= 0) {
                gridView.requestFocus();
            }
        }
    }

    public void hide() {
        // loadSubject runs only on an actual change to GONE, so repeated hide calls do not reload.
        if (getVisibility() != GONE) {
            setVisibility(GONE);
            SpecialManager.getInstance().loadSubject();
        }
    }

    public void show() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        // Page tracking runs on every show call, even when the view was already visible.
        SpecialManager.getInstance().trackPageShow();
        if (gridView == null) { // 添加列表
            gridView = findViewById(R.id.special_vg);
            gridView.setVerticalMargin(ScaleSizeUtil.getInstance().scaleHeight(40)); // 垂直间距
            gridView.addOnScrollListener(new ScrollListener());

            LinearLayout.LayoutParams lpGrid = (LinearLayout.LayoutParams) gridView.getLayoutParams();
            lpGrid.width = ScaleSizeUtil.getInstance().scaleWidth(1570);

            // Left margin in design units is 70 when login is enabled, otherwise 60 when the
            // region is allowed, otherwise 20.
            int mLeft = 20;
            if (FeatureFlags.isLoginEnabled()) {
                mLeft += 50;
            } else if (FeatureFlags.isRegionAllowed()) {
                mLeft += 40;
            }
            lpGrid.leftMargin = ScaleSizeUtil.getInstance().scaleWidth(mLeft);
            gridView.setLayoutParams(lpGrid);
        }
        // The presenter is created once, so loadRankings here runs on the first show only; later
        // calls just replace the items.
        if (adapter == null) {
            adapter = new SpecialRowPresenter();
            adapter.setListener(this);
            gridView.setAdapter(adapter);

            SpecialManager.getInstance().loadRankings();
        }
        // focusPosition becomes the first non-null entry whose type is not "type_img". If none
        // exists, it is -1.
        focusPosition = -1;
        List<SpecialEntity> list = SpecialManager.buildEntities(); // 初始化列表
        // For entries [image row, null, text row], the loop skips indexes 0 and 1 and stops at 2.
        for (int i = 0; i < list.size(); i++) {
            SpecialEntity entity = list.get(i);
            if (entity != null && !TextUtils.equals(entity.type, "type_img")) {
                focusPosition = i;
                break;
            }
        }
        adapter.setItems(list);
        if (focusPosition >= 0 && gridView.getSelectedPosition() != focusPosition) {
            gridView.setSelectedPosition(focusPosition);
        }
    }

    @Override
    public void onRowSelected(int keyAction, int offsetX) {
        // Right always moves down with offset 0, while up and down pass the row's offsetX. Left
        // calls overStepListener with null views and position 0, and other keys are ignored.
        switch (keyAction) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (overStepListener != null) {
                    overStepListener.onItemViewTouchClick(null, null, 0);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                moveFocus(false, 0);
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                moveFocus(keyAction == KeyEvent.KEYCODE_DPAD_UP, offsetX);
                break;
        }
    }

    @Override
    public void onSpecialEvent(String script, String id, long action) {
        // Both list scripts reload rankings and broadcast ACTION_SHOW_CHILDDIALOG with the script
        // as type_param. Any other script goes to keyListener, or is dropped if none is set.
        if (TextUtils.equals(script, "type_click_scheduleall") || TextUtils.equals(script, "type_click_list")) {
            SpecialManager.getInstance().loadRankings();
            Intent intent = new Intent();
            intent.setAction("ACTION_SHOW_CHILDDIALOG");
            intent.putExtra("type_tag", "tag_child_special");
            intent.putExtra("type_param", script);
            getContext().sendBroadcast(intent);
        } else if (keyListener != null) {
            keyListener.onSpecialEvent(script, id, action);
        }
    }
}
