/*
 * Builds a TV login screen with two tabs: a QR scan panel and an account board. The constructor
 * inflates the layout and passes each tab's inner container to its own controller, with this view
 * as the controllers' listener. It then registers itself for clicks, focus changes and (board tab
 * only) keys, loads the background images and puts focus on the scan tab. After that, the tab
 * click and key handlers decide whether to restart scanning or move focus, and release() tears
 * down both controllers.
 */
package com.dornelio.tv.login;

import common.DrawableTinter;
import common.ImageLoader;
import common.OnLoginViewListener;
import common.QrScanController;
import common.ResourceDrawables;
import common.AccountBoardController;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.itv.live.R;
import com.tv.core.ui.login.ILoginView;

public class LoginView extends ILoginView implements OnLoginViewListener, View.OnClickListener,
        View.OnFocusChangeListener, View.OnKeyListener {
    public final Context appContext;

    public final ImageView accountBgView;
    public final ImageView accountSloganView;
    public final FrameLayout accountScanLayout;
    public final View accountScanArrowView;
    public final FrameLayout accountBoardLayout;
    public final View accountBoardArrowView;

    /**
     * Owns the QR container passed in below; onClick reads its container visibility to choose
     * between rescanning and refocusing.
     */
    public final QrScanController loginPresenter;
    public final AccountBoardController boardController;

    /**
     * Loaded before inflation; the second field holds a copy tinted with the colorWhite_20
     * resource color.
     */
    public final Drawable arrowDrawable;
    public final Drawable tintedArrowDrawable;

    public LoginView(Context context) {
        this(context, null, 0);
    }

    public LoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field setup order matters: the layout is inflated with this view as parent and attached, so
     * every findViewById below resolves inside it before the controllers are built on top of those
     * views.
     */
    public LoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        appContext = context;
        arrowDrawable = ResourceDrawables.getDrawable(context, R.drawable.ic_right_arrow);
        tintedArrowDrawable = DrawableTinter.tint(arrowDrawable,
                context.getResources().getColor(R.color.colorWhite_20));

        View view = LayoutInflater.from(context).inflate(R.layout.layout_login, this, true);

        accountBgView = view.findViewById(R.id.iv_account_bg);
        accountSloganView = view.findViewById(R.id.iv_account_slogan);

        accountScanLayout = view.findViewById(R.id.fl_account_scan);
        accountScanArrowView = view.findViewById(R.id.v_account_scan_arrow);
        accountBoardLayout = view.findViewById(R.id.fl_account_board);
        accountBoardArrowView = view.findViewById(R.id.v_account_board_arrow);

        // Each controller gets this view as its listener, so it must be constructed after the
        // inflate call that attaches the child views it wraps.
        loginPresenter = new QrScanController(context, this,
                view.findViewById(R.id.fl_account_scan_qr));
        boardController = new AccountBoardController(context, this,
                view.findViewById(R.id.ll_account_board));

        // Only the board tab gets a key listener, so the scan tab keeps default D-pad navigation.
        accountScanLayout.setOnClickListener(this);
        accountBoardLayout.setOnClickListener(this);
        accountBoardLayout.setOnKeyListener(this);
        accountScanLayout.setOnFocusChangeListener(this);
        accountBoardLayout.setOnFocusChangeListener(this);

        ImageLoader.load(context, R.drawable.bg_login, accountBgView);
        ImageLoader.load(context, R.drawable.bg_login_slogan, accountSloganView);

        // Both calls are made so the scan tab gains initial focus whether or not the device is in
        // touch mode; the same pair is used wherever focus is moved below.
        accountScanLayout.requestFocus();
        accountScanLayout.requestFocusFromTouch();
    }

    @Override
    public void onClick(View v) {
        if (v == accountScanLayout) {
            // Scan panel already shown: start scanning again; otherwise move focus to its tab.
            if (loginPresenter.container.getVisibility() == View.VISIBLE) {
                loginPresenter.startScan();
            } else {
                accountScanLayout.requestFocus();
                accountScanLayout.requestFocusFromTouch();
            }
        } else if (v == accountBoardLayout) {
            // If the board container is already visible, a click on its tab does nothing.
            if (boardController.container.getVisibility() != View.VISIBLE) {
                accountBoardLayout.requestFocus();
                accountBoardLayout.requestFocusFromTouch();
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Pressing right on the account board hands focus over to the board controller's view
        if (v == accountBoardLayout && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Focus goes to the controller's arrowView, not the container, so the board's own
            // arrow element becomes the D-pad target.
            AccountBoardController controller = boardController;
            controller.arrowView.requestFocus();
            controller.arrowView.requestFocusFromTouch();
            // Returning true consumes the key-down, so the framework's default focus search does
            // not also move focus.
            return true;
        }
        // Other keys, and the matching key-up, fall through to normal handling.
        return false;
    }

    // Releases the account board first, then the presenter.
    @Override
    public void release() {
        String s = "\u06e2\u06e0\u06e6\u06d8\u06e6\u06e5\u06e5\u06d8\u06d9\u06e8\u06e1\u06e1\u06e7\u06e5\u06d9\u06ec\u06e2\u06e6\u06ec\u06dc\u06d8\u06d6\u06d9\u06da\u06eb\u06d8\u06d9\u06db\u06e8\u06d8\u06da\u06d7\u06dc\u06e0\u06e5\u06d8\u06d8\u06e7\u06da\u06dc\u06db\u06e2\u06d8\u06d7\u06e2\u06e2";
        // Control runs as a loop whose switch key is derived from the hash of s. Each matching
        // case does one step, assigns a new s and continues, until the case that returns is
        // reached.
        for (;;) switch (s.hashCode() ^ 0x272 ^ 0x3db ^ 0x208 ^ 0xbc2190c6) {
            case 739460617:
                boardController.release();
                s = "\u06d6\u06d7\u06d9\u06d9\u06df\u06db\u06e0\u06d8\u06e7\u06d8\u06eb\u06db\u06ec\u06da\u06d7\u06e7\u06d6\u06d8\u06da\u06db\u06e6\u06ec\u06e1\u06df\u06e5\u06d8\u06d9\u06dc\u06da\u06d8\u06d7\u06d8\u06e0\u06db\u06d8\u06d8\u06e7\u06da\u06ec";
                continue;
            case -192806583:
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
