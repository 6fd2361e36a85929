/*
 * Shows a corner advertisement inside the channel menu: a background image and a square QR code
 * area pinned to the bottom-right corner, sized for the current screen. Image-load results drive
 * it. A failed load tells the menu to drop the corner, and a finished load of the current material
 * URL posts an ImageReadyTask. handleJump then acts on the ad's jump setting, either loading jump
 * data or a URL on the background executor, or posting a no-jump task. Work that touches views or
 * the menu is posted to the main-thread handler, and reset clears the state shared between these
 * steps.
 */
package com.dornelio.tv.menu.ad;

import shared.AppExecutors;
import shared.ImageTarget;
import shared.ImageDataSource;
import shared.JumpDataCallback;
import shared.ScreenScaler;
import shared.JumpDataLoadTask;
import shared.ImageLoadListener;
import shared.ImageLoadException;
import shared.NoJumpTask;
import shared.MenuCornerCallback;
import shared.JumpDataLoader;
import shared.ImageReadyTask;
import shared.UrlJumpTask;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.itv.live.R;
import com.tv.core.entity.ad.MenuCornerInfo;
import com.dornelio.tv.menu.ChannelMenuView;
import com.dornelio.tv.menu.ChannelMenuView$1;

public class MenuCornerView extends FrameLayout implements ImageLoadListener {

    public static final int DEFAULT_STATE = 0;

    public final ImageView backgroundImage;
    public final ImageView qrCodeImage;
    public FrameLayout qrCodeContainer;
    public MenuCornerCallback callback;
    public MenuCornerInfo info;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread reports an
     * image or jump result.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * onImageLoaded posts only while this is true; reset sets it back to false.
     */
    public boolean ready = false;
    /**
     * handleJump acts only while this is below 5; reset returns it to 0.
     */
    public int attemptCount = 0;

    public MenuCornerView(Context context) {
        this(context, null);
    }

    public MenuCornerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuCornerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the layout's children are added to this view, so the lookups
        // below find them here.
        View rootView = inflater.inflate(R.layout.ad_menu_coner, this, true);
        backgroundImage = rootView.findViewById(R.id.iv_bg);
        qrCodeImage = rootView.findViewById(R.id.iv_qrcode);
        qrCodeContainer = rootView.findViewById(R.id.fl_qr_code);

        setBackgroundResource(R.color.colorBlack_0);
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) qrCodeContainer.getLayoutParams();
        // Base sizes are scaled for the screen: a 280-unit square box with 70-unit right and
        // bottom margins.
        int sideLength = ScreenScaler.getInstance().scaleSize(280);
        int margin = ScreenScaler.getInstance().scaleSize(70);
        frameLayoutParams.width = sideLength;
        frameLayoutParams.height = sideLength;
        frameLayoutParams.rightMargin = margin;
        frameLayoutParams.bottomMargin = margin;
        qrCodeContainer.setLayoutParams(frameLayoutParams);
    }

    public void setCallBack(MenuCornerCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onLoadFailed(ImageLoadException e, Object model, ImageTarget target, boolean isFirstResource) {
        // A failed image means there is no ad to show, so the menu is told to remove the corner.
        notifyCallBack();
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, ImageTarget target, ImageDataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        return onImageLoaded(model);
    }

    public boolean onImageLoaded(Object model) {
        try {
            // Only a load for the current material URL counts, so a late result for an earlier URL
            // is ignored. A null info or URL throws, is caught below, and posts nothing.
            if (ready && info.getMaterialUrl().equals(model)) {
                handler.post(new ImageReadyTask(this));
            }
        } catch (Throwable throwable) {
        }
        return false;
    }

    /**
     * Does nothing when no callback has been set; otherwise the work is posted to the main thread.
     */
    public final void notifyCallBack() {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Detach first, then widen the menu to the scaled p_230 dimension, so the menu
                    // is laid out without the corner.
                    reset();
                    // The callback must be this menu's listener type, or the cast throws when the
                    // task runs.
                    ChannelMenuView$1 menuCallback = (ChannelMenuView$1) callback;
                    ChannelMenuView menuView = menuCallback.this$0;
                    int width = ScreenScaler.getInstance().scaleDimen((int) menuCallback.this$0.getResources().getDimension(R.dimen.p_230));
                    int menuState = ChannelMenuView.MENU_STATE;
                    menuView.resizeMenu(width);
                }
            });
        }
    }

    public final void prepareCallback() {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ((ChannelMenuView$1) callback).getClass();
                }
            });
        }
    }

    public void reset() {
        try {
            // Removing the view from its parent is attempted only when attached; any error is
            // swallowed so the flags below are still cleared.
            ViewGroup vg = (ViewGroup) getParent();
            if (vg != null) vg.removeView(this);
        } catch (Throwable ignore) {
        }
        ready = false;
        attemptCount = 0;
    }

    /**
     * Chooses the action from the ad's jump setting. No jump posts a NoJumpTask. Type 2 loads jump
     * data in the background. Type 3 with a URL starts a UrlJumpTask. Other types return with
     * nothing done.
     */
    public static void handleJump(MenuCornerView menuCornerView) {
        // Once attemptCount reaches 5, no jump is tried and the menu is told to drop the corner.
        if (menuCornerView.attemptCount < 5) {
            if (menuCornerView.info.getJump() == null) {
                menuCornerView.prepareCallback();
                menuCornerView.handler.post(new NoJumpTask(menuCornerView));
                return;
            } else {
                if (menuCornerView.info.getJump().getType() != 3) {
                    if (menuCornerView.info.getJump().getType() == 2) {
                        JumpDataLoader loader = JumpDataLoader.INSTANCE;
                        JumpDataCallback dataCallback = new JumpDataCallback(menuCornerView);
                        // The loader runs off the UI thread, and its result comes back through
                        // JumpDataCallback bound to this view.
                        AppExecutors.INSTANCE.backgroundExecutor.execute(
                                new JumpDataLoadTask(loader, "3", dataCallback));
                    }
                    return;
                }
                // Type 3 needs a non-empty "url" string in the jump value. Without one, control
                // falls through to notifyCallBack, just like a spent attempt count.
                if (menuCornerView.info.getJump().getValue() != null &&
                        menuCornerView.info.getJump().getValue().getString("url") != null &&
                        !TextUtils.isEmpty(menuCornerView.info.getJump().getValue().getString("url"))) {
                    menuCornerView.prepareCallback();
                    String url = menuCornerView.info.getJump().getValue().getString("url");
                    AppExecutors.INSTANCE.backgroundExecutor.execute(new UrlJumpTask(menuCornerView, url));
                    return;
                }
            }
        }
        menuCornerView.notifyCallBack();
        return;
    }
}
