/*
 * Lists the settings types from DataUtil.getSetTypes in a vertical grid. Each in-range focus
 * change passes the focused type to an optional OnSetSelectedListener and restarts the
 * MenuHideTimer. updateSelection copies the focused position into the adapter's select index so
 * the adapter can mark that row.
 */
package com.quatetec.starryskylive.ui.maincontent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.OnChildSelectedListener;

import core.ui.tv.menu.content.MenuHideTimer;
import core.ui.tv.menu.content.adapter.SetTypeAdapter;

import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.maincontent.data.DataUtil;
import com.quatetec.starryskylive.ui.maincontent.data.MainContentSetData;
import com.quatetec.starryskylive.ui.widget.CarveLineVerticalGirdView;

//设置
public class SettingView extends CarveLineVerticalGirdView implements OnChildSelectedListener {
    /**
     * Null until setSelectCall is used; while null, focus changes still reset the hide timer.
     */
    public OnSetSelectedListener selectListener;
    public SettingView(Context context) {
        super(context);
    }

    @Override
    public void init() {
        setPadding(0,ScaleSizeUtil.getInstance().scaleHeight(78),0,ScaleSizeUtil.getInstance().scaleHeight(78));
        adapter = new SetTypeAdapter();
        setOnChildSelectedListener(this);
        setAdapter(adapter);
        // The type list is loaded once here and is not reloaded afterwards.
        adapter.setData(DataUtil.getSetTypes());
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateSelection() {
        if (adapter instanceof SetTypeAdapter) {
            SetTypeAdapter setTypeAdapter = (SetTypeAdapter) adapter;
            setTypeAdapter.setSelectIndex(getSelectedPosition());
        }
    }

    @Override
    public void onChildSelected(ViewGroup parent, View view, int position, long id) {
        // Out-of-range positions, such as -1 when nothing has focus, return before the adapter or
        // the timer is touched.
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        Object object = adapter.getItem(position);

        if (null != selectListener && object instanceof MainContentSetData) {
            selectListener.onSetSelected((MainContentSetData) object);
        }
        // Runs even when there is no listener or the item is not a MainContentSetData.
        MenuHideTimer.getInstance().reset();
    }

    public void setSelectCall(OnSetSelectedListener call) {
        this.selectListener = call;
    }


    public interface OnSetSelectedListener {

        void onSetSelected(MainContentSetData setType);
    }
}
