/*
 * Provides an on-screen direction pad whose buttons replay as remote-control key presses. The
 * constructor inflates view_keyevent_phone into this layout and wires all six buttons to onClick
 * with haptic feedback enabled. onClick maps the clicked view's id to a key code and hands it to
 * sendKeyEvent, which injects a key-down and key-up pair on a worker thread.
 */
package com.quatetec.starryskylive.ui.widget;

import android.app.Instrumentation;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.itv.live.R;

public class KeyCtrlView extends FrameLayout implements View.OnClickListener {
    public KeyCtrlView(@NonNull Context context) {
        this(context, null);
    }

    public KeyCtrlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyCtrlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // attachToRoot is true, so the inflated buttons become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_keyevent_phone, this, true);

        findViewById(R.id.phone_key_left).setOnClickListener(this);
        findViewById(R.id.phone_key_top).setOnClickListener(this);
        findViewById(R.id.phone_key_right).setOnClickListener(this);
        findViewById(R.id.phone_key_bottom).setOnClickListener(this);
        findViewById(R.id.phone_key_center).setOnClickListener(this);
        findViewById(R.id.phone_key_menu).setOnClickListener(this);

        findViewById(R.id.phone_key_left).setHapticFeedbackEnabled(true);
        findViewById(R.id.phone_key_top).setHapticFeedbackEnabled(true);
        findViewById(R.id.phone_key_right).setHapticFeedbackEnabled(true);
        findViewById(R.id.phone_key_bottom).setHapticFeedbackEnabled(true);
        findViewById(R.id.phone_key_center).setHapticFeedbackEnabled(true);
        findViewById(R.id.phone_key_menu).setHapticFeedbackEnabled(true);
    }

    /**
     * 模拟物理按键点击事件
     */
    public final void sendKeyEvent(final int keyCode) {
        // Each press gets a new thread because Instrumentation.sendKeyDownUpSync blocks until the
        // event is handled and cannot be called from the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any exception from the injection is printed and that press is dropped; nothing
                // is reported back to onClick.
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(keyCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // -1 marks an id that is not one of the six buttons, so such clicks send nothing.
        int keyCode = -1;

        int id = v.getId();
        if (id == R.id.phone_key_left) {
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;

        } else if (id == R.id.phone_key_right) {
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;

        } else if (id == R.id.phone_key_top) {
            keyCode = KeyEvent.KEYCODE_DPAD_UP;

        } else if (id == R.id.phone_key_bottom) {
            keyCode = KeyEvent.KEYCODE_DPAD_DOWN;

        } else if (id == R.id.phone_key_center) {
            keyCode = KeyEvent.KEYCODE_DPAD_CENTER;

        } else if (id == R.id.phone_key_menu) {
            keyCode = KeyEvent.KEYCODE_MENU;

        }

        if (keyCode != -1) {
            sendKeyEvent(keyCode);
        }
    }
}
