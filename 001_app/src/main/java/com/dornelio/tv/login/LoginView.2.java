package com.dornelio.tv.login;

import common.AccountBoardController;
import common.OnLoginViewListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import com.tv.core.ui.login.ILoginView;

public class LoginView extends ILoginView implements OnLoginViewListener, View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {
    public final FrameLayout accountBoardLayout;
    public final AccountBoardController boardController;

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Pressing right on the account board hands focus over to the board controller's view
        if (v == accountBoardLayout && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
            AccountBoardController controller = boardController;
            controller.arrowView.requestFocus();
            // Covers touch mode, where the plain request may not take focus.
            controller.arrowView.requestFocusFromTouch();
            // Consuming the press keeps the default focus search from moving focus elsewhere; the
            // matching key-up still falls through and returns false.
            return true;
        }
        return false;
    }
}
