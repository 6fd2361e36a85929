/*
 * Shows an advertising panel on the right edge for a channel. show asks RightButtonAdManager for
 * the channel's ad and, if one exists, stores it through setAd and pushes the dialog through
 * DialogStack. initData then adds a KeyRightView, binds the ad, subscribes to UserManager login
 * changes and takes key focus. A login or membership change can close the panel early. Closing it
 * unregisters the listener and, for ad types 2 to 4, stops the payment QR poller and the QR login
 * flow.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import api.live.Advertisement;
import api.live.Channel;

import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.act.SSHomeActivity;
import com.quatetec.starryskylive.ui.widget.KeyRightView;

import app.ad.RightButtonAdManager;
import app.callback2.BooleanListener;
import app.databinding.FrameFragmentBinding;
import app.main.BaseDialogFragment;
import app.qrlogin.QrLoginManager;
import app.socket.PayQrPoller;
import app.ui.dialog.DialogStack;
import app.user.UserManager;

public class RightAdDialogFragment extends BaseDialogFragment<FrameFragmentBinding> implements View.OnKeyListener, BooleanListener {
    public Advertisement.RightAd ad;
    /**
     * Holds 0 until setAd stores an ad, then 1. initData builds the panel only at 1, so an
     * instance made by the no-argument constructor alone shows an empty root.
     */
    public int state;

    public RightAdDialogFragment() {
        this.state = 0;
    }

    /**
     * Returns false, showing nothing, when the manager is null or the channel has no ad; returns
     * true once the dialog has been handed to DialogStack.
     */
    public static boolean show(FragmentManager fm, Channel.PinDao channel) {
        if (fm == null) {
            return false;
        }
        Advertisement.RightAd ad1 = RightButtonAdManager.getInstance().getAdForChannel(channel);
        if (ad1 == null) {
            return false;
        }
        RightAdDialogFragment adDialog = new RightAdDialogFragment();
        adDialog.setAd(ad1);
        DialogStack.show(adDialog, fm, "CommonFragmeDialog");
        return true;
    }

    @Override
    public FrameFragmentBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FrameFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        if (this.state == 1 && this.ad != null) {
            KeyRightView keyRightForAdView = new KeyRightView(getContext());
            // The panel is 480 design units wide, scaled to pixels, and -1 (MATCH_PARENT) tall.
            // Gravity 21 is RIGHT (5) plus CENTER_VERTICAL (16), which pins the panel to the
            // middle of the right edge.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScaleSizeUtil.getInstance().scaleWidth(480), -1);
            layoutParams.gravity = 21;
            binding.rootLayout.addView(keyRightForAdView, layoutParams);
            keyRightForAdView.bindAd(ad);
            // This key must match the one onDismiss removes; otherwise the listener stays
            // registered after the dialog is gone.
            UserManager.getInstance().addListener("CommonFragmeDialog", this);
            setupKeyListener();
        }
    }

    /**
     * The root must be focusable and hold focus to receive key events, which is how onKey sees
     * remote presses.
     */
    public final void setupKeyListener() {
        binding.rootLayout.setFocusable(true);
        binding.rootLayout.setFocusableInTouchMode(true);
        binding.rootLayout.setClickable(true);
        binding.rootLayout.requestFocus();
        binding.rootLayout.setOnKeyListener(this);
    }

    public void setAd(Advertisement.RightAd ad) {
        this.ad = ad;
        this.state = 1;
    }

    /**
     * Reads login and membership state from UserManager rather than from the argument. Members
     * always close the panel, while a logged-in non-member closes it only for ad type 3; other
     * types stay open.
     */
    @Override
    public void onToggle(boolean logined) {
        if (this.ad != null) {
            Advertisement.RightAdType type = this.ad.getAdtype();
            if (type != null) {
                boolean y = UserManager.getInstance().isLoggedIn();
                if (UserManager.getInstance().isMember()) {
                    dismissAllowingStateLoss();
                    return;
                }
                int m = type.getType();
                if (y && m == 3) {
                    dismissAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        UserManager.getInstance().removeListener("CommonFragmeDialog");
        if (this.ad != null) {
            Advertisement.RightAdType type = this.ad.getAdtype();
            int m = type.getType();
            // Only types 2 through 4 stop the payment poller and the QR login when the panel
            // closes.
            if (m >= 2) {
                if (m <= 4) {
                    PayQrPoller.getInstance().stop();
                    QrLoginManager.getInstance().stop("右键运营位关闭");
                }
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent e) {
        // Only key-down events act. The method always returns true, so every key, including
        // key-up, is consumed here.
        if (e.getAction() == KeyEvent.ACTION_DOWN) {
            // Back only closes the dialog; the key is not forwarded.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismissAllowingStateLoss();
                return true;
            }
            // OK/enter and up/down close the dialog and are passed on to the home screen
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
                    || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                dismissAllowingStateLoss();
                Activity activity = getActivity();
                // The key reaches the activity's onKeyDown only when the host is SSHomeActivity;
                // otherwise the panel just closes.
                if (activity instanceof SSHomeActivity) {
                    activity.onKeyDown(keyCode, e);
                }
            }
        }
        return true;
    }
}
