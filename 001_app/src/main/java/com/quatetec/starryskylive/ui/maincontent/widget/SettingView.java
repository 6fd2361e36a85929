/*
 * Shows a vertical menu of settings entries taken from DataUtil.getSetTypes, set up in initItems.
 * Each valid child selection resets the idle timer and passes its MainContentSetData to the
 * SettingSelectCallback. Clicking a Type_Other entry counts a debug tap, and clicking
 * Type_AppReset restarts the app. isAboutUs, isPersonal and isSelfBuild check the selected entry
 * through getData and return false when there is no valid selection.
 */
package com.quatetec.starryskylive.ui.maincontent.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.OnChildSelectedListener;
import androidx.leanback.widget.Presenter;

import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.maincontent.data.DataUtil;
import com.quatetec.starryskylive.ui.maincontent.data.MainContentSetData;
import com.quatetec.starryskylive.ui.widget.CarveLineVerticalGirdView;

import app.core.IdleTimer;
import app.grid.listener.OnItemViewClickedListener;
import app.ui.maincontent.presenter.MainContentSetItems;
import app.reminder.AppRestarter;

public class SettingView extends CarveLineVerticalGirdView implements OnChildSelectedListener, OnItemViewClickedListener {
    public interface SettingSelectCallback {
        void onSettingSelected(MainContentSetData data);
    }

    /**
     * Null until setSelectCall is called. Until then, selection changes still reset the timer but
     * report nothing.
     */
    public SettingSelectCallback selectCallback;

    public SettingView(Context context) {
        super(context);
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initItems() {
        // Adds top and bottom padding of 78, scaled to the screen height.
        setPadding(0, ScaleSizeUtil.getInstance().scaleHeight(78), 0, ScaleSizeUtil.getInstance().scaleHeight(78));
        adapter = new MainContentSetItems();
        adapter.setOnItemViewClickedListener(this);
        setOnChildSelectedListener(this);
        setAdapter(adapter);
        adapter.replaceItems(DataUtil.getSetTypes());
    }

    public void refreshSelection() {
        // Posting defers the recolouring to the view's message queue, so it runs after the current
        // call returns and reads the selected position at that time.
        post(new Runnable() {
            @Override
            public void run() {
                if(adapter instanceof MainContentSetItems) {
                    ((MainContentSetItems) adapter).refreshTitleColor(getSelectedPosition());
                }
            }
        });
    }

    public boolean isAboutUs() {
        MainContentSetData data = getData();
        if(data == null) {
            return false;
        }
        // The types are compared by enum constant name, which matches comparing the constants
        // directly.
        String type = data.getType().name();
        return TextUtils.equals(type, MainContentSetData.SetType.Type_AboutUs.name());
    }

    public MainContentSetData getData() {
        int position = getSelectedPosition();
        MainContentSetData info = null;
        // A negative position, a position past the end or a missing adapter gives null, for
        // example -1 when nothing is selected.
        if(position >= 0 && adapter != null && position < adapter.getItemCount()) {
            info = (MainContentSetData) adapter.getItem(position);
        }
        return info;
    }

    public boolean isPersonal() {
        MainContentSetData data = getData();
        if(data == null) {
            return false;
        }
        String type = data.getType().name();
        return TextUtils.equals(type, MainContentSetData.SetType.Type_Personal.name());
    }

    public boolean isSelfBuild() {
        MainContentSetData data = getData();
        if(data == null) {
            return false;
        }
        String type = data.getType().name();
        return TextUtils.equals(type, MainContentSetData.SetType.Type_SelfBuild.name());
    }

    @Override
    public void onItemViewClicked(View view, int position, Presenter.ViewHolder heaer, Object item) {
        // Clicks on other types do nothing here. They only reach the host through the selection
        // callback.
        if(item instanceof MainContentSetData) {
            MainContentSetData data = (MainContentSetData) item;
            if(data.getType() == MainContentSetData.SetType.Type_Other) {
                AppRestarter.countDebugTap(getContext());
            } else if(data.getType() == MainContentSetData.SetType.Type_AppReset) {
                AppRestarter.restartApp(getContext());
            }
        }
    }

    @Override
    public void onChildSelected(ViewGroup parent, View view, int position, long id) {
        // The bounds check skips out-of-range positions, so the timer reset and the callback
        // happen only for a real row.
        if(position >= 0 && position < adapter.getItemCount()) {
            IdleTimer.getInstance().resetTimer();
            Object item = adapter.getItem(position);
            if(selectCallback != null && item instanceof MainContentSetData) {
                selectCallback.onSettingSelected((MainContentSetData) item);
            }
        }
    }

    public void setSelectCall(SettingSelectCallback call) {
        this.selectCallback = call;
    }
}
