package com.dornelio.tv.login;

import shared.AccountBoardController;
import shared.LoginPresenter;
import shared.OnLoginViewListener;
import android.view.View;
import com.tv.core.ui.login.ILoginView;

public class LoginView extends ILoginView implements OnLoginViewListener, View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {
    public final LoginPresenter loginPresenter;
    public final AccountBoardController boardController;

    // Releases the account board first, then the presenter.
    @Override
    public void release() {
        // The starting value of s; its hashCode picks the first case to run.
        String s = "\u06e2\u06e0\u06e6\u06d8\u06e6\u06e5\u06e5\u06d8\u06d9\u06e8\u06e1\u06e1\u06e7\u06e5\u06d9\u06ec\u06e2\u06e6\u06ec\u06dc\u06d8\u06d6\u06d9\u06da\u06eb\u06d8\u06d9\u06db\u06e8\u06d8\u06da\u06d7\u06dc\u06e0\u06e5\u06d8\u06d8\u06e7\u06da\u06dc\u06db\u06e2\u06d8\u06d7\u06e2\u06e2";
        // Each pass turns s.hashCode() into a case key with fixed XOR constants. A case sets s to
        // choose the next step, so the order of the calls comes from the strings, not from the
        // order of the case labels.
        for (;;) switch (s.hashCode() ^ 0x272 ^ 0x3db ^ 0x208 ^ 0xbc2190c6) {
            case 739460617:
                boardController.release();
                s = "\u06d6\u06d7\u06d9\u06d9\u06df\u06db\u06e0\u06d8\u06e7\u06d8\u06eb\u06db\u06ec\u06da\u06d7\u06e7\u06d6\u06d8\u06da\u06db\u06e6\u06ec\u06e1\u06df\u06e5\u06d8\u06d9\u06dc\u06da\u06d8\u06d7\u06d8\u06e0\u06db\u06d8\u06d8\u06e7\u06da\u06ec";
                continue;
            case -192806583:
                // The only way out of the loop.
                return;
            case 1880694008:
                s = "\u06e7\u06eb\u06d8\u06d9\u06e6\u06d8\u06d8\u06e5\u06d9\u06e0\u06d9\u06e2\u06e0\u06df\u06e0\u06df\u06d8\u06d8\u06d6\u06dc\u06d7\u06d8\u06da\u06dc\u06e6\u06e8\u06d7\u06e4\u06e6\u06e1\u06e8\u06d8\u06d6\u06e5\u06d8\u06d8\u06e5\u06e4\u06d6\u06e7\u06e1\u06df\u06e2\u06e5\u06e5\u06eb\u06eb\u06e8\u06d8\u06e8\u06db\u06ec";
                continue;
            case -1859087298:
                loginPresenter.destroy();
                s = "\u06e6\u06e4\u06e8\u06e5\u06d9\u06ec\u06d8\u06dc\u06da\u06e5\u06e4\u06d8\u06e1\u06e4\u06df\u06dc\u06d6\u06e7\u06e5\u06e1\u06dc\u06d9\u06d9\u06e5\u06dc\u06eb\u06d7\u06da\u06e0\u06e4\u06e0\u06dc\u06e7\u06e6\u06d6\u06e8\u06e4\u06d7\u06e7\u06e0\u06d6\u06d8\u06da\u06e4\u06e8\u06d8\u06e8\u06ec\u06e4";
                continue;
            default:
                continue;
        }
    }
}
