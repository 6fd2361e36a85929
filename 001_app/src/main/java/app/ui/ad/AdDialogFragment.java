/*
 * Shows one advertisement as a dialog through DialogStack, draws it in the binding's PopAdView and
 * routes remote-control keys. showAd picks the dialog tag by ad kind. initData draws the ad, or
 * closes at once if the ad is invalid. onKey decides whether a key closes the dialog, opens the
 * ad's jump or is passed on to the player's key listener. Closing by any route runs onDismiss,
 * which releases the players, stops QR login polling and, for Charge ads, payment polling.
 */
package app.ui.ad;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import api.live.Advertisement;

import com.norrovex.base.widget.PopAdView;

import app.ad.AdManager;
import app.ad.PopupAdManager;
import app.callback2.PlaybackListener;
import app.core.AdJumpHandler;
import app.core.AudioPlayer;
import app.core.PlayerController;
import app.main.BaseDialogFragment;
import app.main.GlobalContext;
import app.qrlogin.QrLoginManager;
import app.socket.PayQrPoller;
import app.ui.databinding.FragmentChannelPopadBinding;
import app.ui.dialog.DialogStack;

/**
 * 直播间广告弹框
 */
public class AdDialogFragment extends BaseDialogFragment<FragmentChannelPopadBinding> implements View.OnKeyListener {
    
    /**
     * Tag for ordinary ads. centerClassName marks popup ads, and only that tag makes onDismiss
     * tell PopupAdManager the popup closed.
     */
    public static final String className = AdDialogFragment.class.getName();
    public static final String centerClassName = AdDialogFragment.class.getName() + "_Center";
    
    /**
     * Used when the framework recreates the fragment. ad and keyListener are then null, so BACK is
     * not blocked and forwarded keys return false.
     */
    public AdDialogFragment() {}
    
    @Override
    public FragmentChannelPopadBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentChannelPopadBinding.inflate(inflater, container, false);
    }


    public Advertisement.Ad ad;
    public PlaybackListener keyListener;
    public String dialogTag2;
    
    public AdDialogFragment(Advertisement.Ad ad, PlaybackListener keyListener) {
        this.ad = ad;
        this.keyListener = keyListener;
    }
    
    /**
     * Does nothing without an ad or a FragmentManager. The same tag goes to the fragment and to
     * DialogStack, so a later show under that tag replaces this entry.
     */
    public static void showAd(Advertisement.Ad ad, PlaybackListener keyListener, FragmentManager fm) {
        if (ad == null || fm == null)
            return;
        AdDialogFragment fgt = new AdDialogFragment(ad, keyListener);
        String tag = className;
        //分广告类型记录不同tag
        if (PopupAdManager.isPopupAd(ad))
            tag = centerClassName;
        fgt.setDialogTag(tag);
        DialogStack.show(fgt, fm, tag);
    }
    
    @Override
    public void initView() {
        // The ad's keys (BACK, RIGHT to its jump, the player's keys) reach onKey through its dialog.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> onKey(binding.getRoot(), keyCode, event));
    }
    
    public void setDialogTag(String dialogTag) {
        this.dialogTag2 = dialogTag;
    }
    
    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }
    
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Errors from releasing the view are ignored so the players below are still released.
        try {
            ((FragmentChannelPopadBinding) binding).popAdView.release();
        } catch (Exception ignore) {
        }
        AudioPlayer.getInstance().releasePlayer();
        PlayerController.getInstance().release();
        //停止二维码登录轮训
        QrLoginManager.getInstance().stop("广告位关闭");
        //停止支付轮训
        if (ad != null && ad.getType() != null && ad.getType() == Advertisement.AdType.Charge) {
            PayQrPoller.getInstance().stop();
        }

        //重置弹窗广告轮询
        if (TextUtils.equals(dialogTag2, centerClassName)) {
            PopupAdManager.getInstance(GlobalContext.appContext).onPopupClosed();
        }
    }
    
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled. Other actions, such as key-up, fall through to return true,
        // so they are consumed as well.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // An ad whose getClose() is false cannot be closed with BACK: the key is swallowed and
            // the dialog stays.
            if (ad != null && !ad.getClose() && keyCode == KeyEvent.KEYCODE_BACK)
                return true;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismissAllowingStateLoss();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // RIGHT closes the dialog first, then hands the ad to AdManager and AdJumpHandler.
                dismissAllowingStateLoss();
                if (ad != null) {
                    AdManager.getInstance().setPendingAd(ad);
                    AdJumpHandler.getInstance().handleAdClick(ad, "弹窗广告");
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_ENTER
                    || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                    || keyCode == KeyEvent.KEYCODE_MENU
                    || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                    || keyCode == KeyEvent.KEYCODE_DPAD_UP
                    || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Without a listener these keys return false and get default handling. With one,
                // the dialog closes before the key is forwarded.
                if (keyListener == null)
                    return false;
                dismissAllowingStateLoss();
                keyListener.onKeyEvent(keyCode, event);
            } else {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public void initData() {
        // An invalid ad closes the dialog before anything is drawn.
        if (PopupAdManager.isAdInvalid(ad)) {
            dismissAllowingStateLoss();
            return;
        }
        ((FragmentChannelPopadBinding) binding).popAdView.setPos("dialog_ad");
        ((FragmentChannelPopadBinding) binding).popAdView.showAd(ad, this, new PopAdView.HideListener() {
            @Override
            public void hide() {
                dismissAllowingStateLoss();
            }
        });
    }
}
