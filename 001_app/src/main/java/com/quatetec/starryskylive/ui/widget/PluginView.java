/*
 * Shows debug text as a hidden overlay once the remote sends up, up, down, down, left, left,
 * right, right, center, menu in that order. Callers feed each key to recordKey, which tracks
 * progress in pressedKeys and reveals the view through showMessage on completion.
 */
package com.quatetec.starryskylive.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.norrovex.base.util.DebugInfo;

import java.util.ArrayList;
import java.util.List;

public class PluginView extends TextView {
    public PluginView(Context context) {
        super(context);
    }

    public PluginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PluginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public List<Integer> pressedKeys = new ArrayList<>();

    public static final int[] unlockSequence = {
        KeyEvent.KEYCODE_DPAD_UP,
        KeyEvent.KEYCODE_DPAD_UP,
        KeyEvent.KEYCODE_DPAD_DOWN,
        KeyEvent.KEYCODE_DPAD_DOWN,
        KeyEvent.KEYCODE_DPAD_LEFT,
        KeyEvent.KEYCODE_DPAD_LEFT,
        KeyEvent.KEYCODE_DPAD_RIGHT,
        KeyEvent.KEYCODE_DPAD_RIGHT,
        KeyEvent.KEYCODE_DPAD_CENTER,
        KeyEvent.KEYCODE_MENU,
    };

    /**
     * A key counts only if it equals the next expected entry. Any other key clears progress and
     * hides the view without restarting from that key, so UP, UP, UP leaves the list empty. Once
     * all ten keys are in, the size equals the length, so the next key of any kind takes the else
     * branch and hides the text again.
     */
    public void recordKey(int code) {
        if (pressedKeys.size() < unlockSequence.length
            && code == unlockSequence[pressedKeys.size()]) {
            pressedKeys.add(code);

            if (pressedKeys.size() == unlockSequence.length) {
                showMessage();
                setVisibility(View.VISIBLE);

            } else if (pressedKeys.size() > unlockSequence.length) {
                pressedKeys.clear();
                setVisibility(View.GONE);
            }
        } else {
            pressedKeys.clear();
            setVisibility(View.GONE);
        }
    }

    public final void showMessage() {
        //遥控器方向键 上上下下左左右右 确定 菜单
        setBackgroundColor(0x99FFFFFF);
        setTextColor(0xB3000000);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
        setPadding(30, 10, 30, 10);
        setText(DebugInfo.getText());
        setVisibility(View.VISIBLE);
    }
}
