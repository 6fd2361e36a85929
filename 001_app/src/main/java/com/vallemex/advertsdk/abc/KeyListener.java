package com.vallemex.advertsdk.abc;

import android.view.KeyEvent;

/** A showing ad's key handler; returns true when it used the key. */
public interface KeyListener {

    boolean onKey(int keyCode, KeyEvent event);
}
