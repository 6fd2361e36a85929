/*
 * Draws one remote-control key tutorial over the screen, then closes itself after four seconds or
 * on the first key press. initData reads from the arguments the tip type (1 OK, 2 up/down, 3 left,
 * 4 menu, 5 long-press collect, default 1) and whether to show the default or the alternative
 * variant. It then calls the matching show method and logs a tutorial_show event. The show methods
 * choose positions through FeatureFlags checks and build the overlay from addIcon, the tip helpers
 * and addBottomMask, in design units scaled by ScaleSizeUtil. The dialog itself is the Runnable
 * posted for auto-dismiss, so dismissAllowingStateLoss can cancel it by identity.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.live.Channel;

import com.itv.live.R;
import com.norrovex.base.data.DataUploader;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import app.core.DeviceUtil;
import app.core.FeatureFlags;
import app.core.TaskRunner2;
import app.main.BaseDialogFragment;
import app.image.glide.ImageUtils;
import app.callback2.PlaybackListener;
import app.lifecycle.LivePlayer;
import app.databinding.CommonDialogBinding;

import java.util.HashMap;
import java.util.Map;

public class TutorialDialog extends BaseDialogFragment<CommonDialogBinding> implements Runnable {

    public static final String TAG = TutorialDialog.class.getName();
    /**
     * Receives forwarded key presses; when it is null they go to DeviceUtil.sendKeyEvent instead.
     * onDestroy clears it.
     */
    public PlaybackListener listener;

    /**
     * Adds a full-width dark strip 350 design units tall along the bottom. FrameLayout draws
     * children in the order they are added, so icons and tips added after it sit on top of the
     * strip.
     */
    public final void addBottomMask() {
        View view = new View(getContext());
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScaleSizeUtil.getInstance().scaleHeight(350));
        layoutParams.gravity = Gravity.BOTTOM;
        binding.container.addView(view, layoutParams);
        view.setBackgroundResource(R.drawable.bg_black_0_80);
    }

    /**
     * Places an image at a top-left offset given in design units. x and width are scaled with
     * scaleWidth, y and height with scaleHeight, and FIT_XY stretches the image to that box.
     * Example: addIcon(140, 780, 178, 460, ...) gives a 178 by 460 box whose corner is 140 in and
     * 780 down.
     */
    public final void addIcon(int left, int top, int width, int height, int res) {
        Context context = getContext();
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScaleSizeUtil.getInstance().scaleWidth(width), ScaleSizeUtil.getInstance().scaleHeight(height));
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.topMargin = ScaleSizeUtil.getInstance().scaleHeight(top);
        layoutParams.leftMargin = ScaleSizeUtil.getInstance().scaleWidth(left);
        binding.container.addView(imageView, layoutParams);
        ImageUtils.loadResourceWithContext(context, res, imageView, null);
    }

    /**
     * padding is the left padding already in pixels, so callers pass scaleWidth(...) themselves,
     * while the margins are design units scaled here. A null string adds nothing. Text color is
     * color_crumb when isLightTheme() is true and opaque white otherwise, and the view wraps its
     * text from the bottom-right corner.
     */
    public final void addBottomRightTip(SpannableString s, int padding, int marginRight, int marginBottom) {
        if (s == null) {
            return;
        }
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleSizeUtil.getInstance().scaleTextSize(36));
        textView.setTextColor(isLightTheme() ? getResources().getColor(R.color.color_crumb) : 0xffffffff);
        textView.setPadding(padding, 0, ScaleSizeUtil.getInstance().scaleWidth(50), 0);
        textView.setBackgroundResource(R.drawable.ic_lx_ctrl_pop);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams.rightMargin = ScaleSizeUtil.getInstance().scaleWidth(marginRight);
        layoutParams.bottomMargin = ScaleSizeUtil.getInstance().scaleHeight(marginBottom);
        binding.container.addView(textView, layoutParams);
        textView.setText(s);
    }

    /**
     * Takes the same arguments as addBottomRightTip, but is anchored from the top-left with a
     * fixed height of 72 design units and 30 units of right padding.
     */
    public final void addLeftTip(SpannableString s, int padding, int marginLeft, int marginTop) {
        if (s == null) {
            return;
        }
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleSizeUtil.getInstance().scaleTextSize(36));
        textView.setTextColor(isLightTheme() ? getResources().getColor(R.color.color_crumb) : 0xffffffff);
        textView.setPadding(padding, 0, ScaleSizeUtil.getInstance().scaleWidth(30), 0);
        textView.setBackgroundResource(R.drawable.bg_tipctrl_txt);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScaleSizeUtil.getInstance().scaleHeight(72));
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.leftMargin = ScaleSizeUtil.getInstance().scaleWidth(marginLeft);
        layoutParams.topMargin = ScaleSizeUtil.getInstance().scaleHeight(marginTop);
        binding.container.addView(textView, layoutParams);
        textView.setText(s);
    }

    /**
     * Differs from addLeftTip only in its always-white text, 5 units of bottom padding and its
     * background, and it is still placed from the top-left corner.
     */
    public final void addRightTip(SpannableString s, int padding, int marginLeft, int marginTop) {
        if (s == null) {
            return;
        }
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleSizeUtil.getInstance().scaleTextSize(36));
        textView.setTextColor(0xffffffff);
        textView.setPadding(padding, 0, ScaleSizeUtil.getInstance().scaleWidth(30), ScaleSizeUtil.getInstance().scaleHeight(5));
        textView.setBackgroundResource(R.drawable.bg_tipctrl_txt_right);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScaleSizeUtil.getInstance().scaleHeight(72));
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.leftMargin = ScaleSizeUtil.getInstance().scaleWidth(marginLeft);
        layoutParams.topMargin = ScaleSizeUtil.getInstance().scaleHeight(marginTop);
        binding.container.addView(textView, layoutParams);
        textView.setText(s);
    }

    /**
     * The three layout switches only read FeatureFlags. isLightTheme is true exactly when
     * isRegionAllowedStrict is, isCompact when either isLoginAllowed or isFeatureDisabled is, and
     * isLargeLayout when isLoginOrRegion is.
     */
    public final boolean isLightTheme() {
        return FeatureFlags.isRegionAllowedStrict();
    }

    public final boolean isCompact() {
        return FeatureFlags.isLoginAllowed() || FeatureFlags.isFeatureDisabled();
    }

    public final boolean isLargeLayout() {
        return FeatureFlags.isLoginOrRegion();
    }

    /**
     * In the large layout the default variant shows the OK-key image plus either a text tip (light
     * theme) or a text image, and the alternative shows one pop image. Otherwise a text tip is
     * built with the OK-key part highlighted. Example: in "长按OK键收藏频道" the span from 2 to 5 covers
     * "OK键".
     */
    public final void showCollectTip(boolean isDefault) {
        if (isLargeLayout()) {
            if (isDefault) {
                addIcon(1064, 750, 200, 460, R.drawable.ic_ctrltip_ok);
                if (isLightTheme()) {
                    SpannableString spannableString = new SpannableString("长按OK键收藏频道");
                    // This branch runs only when isLightTheme() is true, so the color taken here
                    // is 0xffd94500.
                    spannableString.setSpan(new ForegroundColorSpan(
                            isLightTheme() ? 0xffd94500 : 0xfffffc57
                    ), 2, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    addBottomRightTip(spannableString, ScaleSizeUtil.getInstance().scaleWidth(50), 743, 219);
                } else {
                    addIcon(770, 801, 383, 86, R.drawable.ic_lx_collecttxt);
                }
            } else {
                addIcon(819, 917, 476, 93, R.drawable.ic_lx_collectpop);
            }
        } else {
            SpannableString spannableString = new SpannableString("长按OK键收藏频道");
            spannableString.setSpan(new ForegroundColorSpan(0xfffffc57),
                    2, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (isDefault) {// 默认
                addIcon(1170, 780, 178, 460, R.drawable.ic_ctrltip_ok);
                addIcon(1248, 911, 141, 141, R.drawable.ic_ctrltip_hand);
                addRightTip(spannableString, ScaleSizeUtil.getInstance().scaleWidth(30), 862, 837);
            } else {
                addLeftTip(spannableString, ScaleSizeUtil.getInstance().scaleWidth(70), 863, 915);
                addIcon(833, 908, 82, 82, R.drawable.ic_ctrltip_bubble);
            }
        }
        // Every show method ends by scheduling run() on TaskRunner2's handler, which closes the
        // tutorial after 4000 ms unless a key press closes it first.
        TaskRunner2.getInstance().getHandler().postDelayed(this, 4000L);
    }

    public final void showChannelTip(boolean isDefault) {
        // The text names the last played channel from LivePlayer.lastPlayed, and falls back to the
        // generic text when there is none or its name is empty. Either way the span 1 to 3
        // highlights "左键", because both texts start with "按左键".
        Channel.PinDao lastPlayed = LivePlayer.lastPlayed;
        String desc = lastPlayed == null ? "" : lastPlayed.getPName();
        SpannableString spannableString = new SpannableString(TextUtils.isEmpty(desc) ? "按左键选择回看节目" : "按左键回看" + desc + "节目");
        spannableString.setSpan(new ForegroundColorSpan(
                        isLightTheme() ? 0xffd94500 : 0xfffffc57
                ), 1, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Only the default variant gets the bottom mask. The large layout anchors its text at the
        // bottom right, while the other layout places it from the top left next to a hand icon.
        if (isDefault) {// 默认
            addBottomMask();
            if (isLargeLayout()) {
                addIcon(1650, 750, 200, 460, R.drawable.ic_ctrltip_left);
                addBottomRightTip(spannableString, ScaleSizeUtil.getInstance().scaleWidth(50), 243, 219);
            } else {
                addIcon(140, 780, 178, 460, R.drawable.ic_ctrltip_left);
                addIcon(163, 923, 141, 141, R.drawable.ic_ctrltip_hand);
                addLeftTip(spannableString, ScaleSizeUtil.getInstance().scaleWidth(30), 280, 831);
            }
        } else {
            if (isLargeLayout()) {
                addLeftTip(spannableString, ScaleSizeUtil.getInstance().scaleWidth(90), 1302, 930);
                addIcon(1272, 917, 107, 93, R.drawable.ic_lx_ctrl_txt);
            } else {
                addLeftTip(spannableString, ScaleSizeUtil.getInstance().scaleWidth(70), 120, 915);
                addIcon(90, 908, 82, 82, R.drawable.ic_ctrltip_bubble);
            }
        }
        TaskRunner2.getInstance().getHandler().postDelayed(this, 4000L);
    }

    /**
     * The large layout uses images only; the other builds "按菜单键调整清晰度", where the span 1 to 4
     * covers "菜单键".
     */
    public final void showMenuTip(boolean isDefault) {
        //菜单键
        if (isLargeLayout()) {
            if (isDefault) {
                addBottomMask();
                addIcon(1650, 750, 200, 460, R.drawable.ic_ctrltip_menu);
                addIcon(1358, 920, 370, 86, R.drawable.ic_lx_menutxt);
            } else {
                addIcon(1272, 917, 476, 93, R.drawable.ic_lx_menupop);
            }
        } else {
            SpannableString spannableString = new SpannableString("按菜单键调整清晰度");
            spannableString.setSpan(new ForegroundColorSpan(0xfffffc57),
                    1, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (isDefault) {
                addBottomMask();
                addIcon(140, 780, 178, 460, R.drawable.ic_ctrltip_menu);
                addIcon(281, 988, 141, 141, R.drawable.ic_ctrltip_hand);
                addLeftTip(spannableString, ScaleSizeUtil.getInstance().scaleWidth(30), 287, 907);
            } else {
                addLeftTip(spannableString, ScaleSizeUtil.getInstance().scaleWidth(70), 120, 915);
                addIcon(90, 908, 82, 82, R.drawable.ic_ctrltip_bubble);
            }
        }
        TaskRunner2.getInstance().getHandler().postDelayed(this, 4000L);
    }

    /**
     * Unlike the collect, left and menu tips, this method and showUpDownTip switch on isCompact()
     * or isLightTheme() rather than on isLargeLayout(). In "按OK键选台" the span 1 to 4 covers "OK键".
     */
    public final void showOkTip(boolean isDefault) {
        //OK键
        if (isCompact() || isLightTheme()) {
            if (isDefault) {
                addBottomMask();
                addIcon(1650, 750, 200, 460, R.drawable.ic_ctrltip_ok);
                addIcon(1455, 801, 281, 86, R.drawable.ic_ctrl_ok_content);
            } else {
                addIcon(1472, 917, 378, 93, R.drawable.ic_ctrl_okpop_content);
            }
        } else {
            SpannableString spannableString = new SpannableString("按OK键选台");
            spannableString.setSpan(new ForegroundColorSpan(0xfffffc57),
                    1, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (isDefault) {// 默认
                addBottomMask();
                addIcon(140, 780, 178, 460, R.drawable.ic_ctrltip_ok);
                addIcon(218, 911, 141, 141, R.drawable.ic_ctrltip_hand);
                addLeftTip(spannableString, ScaleSizeUtil.getInstance().scaleWidth(30), 260, 840);
            } else {
                addLeftTip(spannableString, ScaleSizeUtil.getInstance().scaleWidth(70), 120, 915);
                addIcon(90, 908, 82, 82, R.drawable.ic_ctrltip_bubble);
            }
        }
        TaskRunner2.getInstance().getHandler().postDelayed(this, 4000L);
    }

    public final void showUpDownTip(boolean isDefault) {
        // Uses the same layout choice as showOkTip. In the text layout, the default variant pairs
        // the up/down image with a hand icon and a left tip.
        if (isCompact() || isLightTheme()) {
            if (isDefault) {
                addBottomMask();
                addIcon(1650, 750, 200, 460, R.drawable.ic_ctrltip_updown);
                addIcon(1436, 764, 281, 86, R.drawable.ic_ctrlupdown_content);
            } else {
                addIcon(1472, 917, 378, 93, R.drawable.ic_ctrlupdown_pop);
            }
        } else {
            SpannableString spannableString = new SpannableString("按上下键选台");
            // Characters 1 to 4 of "按上下键选台" are "上下键".
            spannableString.setSpan(new ForegroundColorSpan(0xfffffc57),
                    1, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (isDefault) {// 默认
                addBottomMask();
                addIcon(140, 780, 178, 460, R.drawable.ic_ctrltip_updown);
                addIcon(229, 940, 141, 141, R.drawable.ic_ctrltip_hand);
                addLeftTip(spannableString, ScaleSizeUtil.getInstance().scaleWidth(30), 286, 818);
            } else {
                addLeftTip(spannableString, ScaleSizeUtil.getInstance().scaleWidth(70), 120, 915);
                addIcon(90, 908, 82, 82, R.drawable.ic_ctrltip_bubble);
            }
        }
        TaskRunner2.getInstance().getHandler().postDelayed(this, 4000L);
    }

    /**
     * Removing this Runnable from the handler cancels the pending auto-dismiss, whether the dialog
     * is closed by a key, by run() or because arguments are missing.
     */
    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        TaskRunner2.getInstance().getHandler().removeCallbacks(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the listener reference when the fragment is destroyed.
        listener = null;
    }

    /**
     * Called by the handler after 4000 ms. If the fragment is no longer attached by then,
     * dismissing can throw, and the catch keeps that out of the handler callback.
     */
    @Override
    public void run() {
        try {
            dismissAllowingStateLoss();
        } catch (Throwable ignored) {
        }
    }

    /**
     * The framework uses this constructor when it recreates the fragment, so listener stays null
     * and key presses go to DeviceUtil.
     */
    public TutorialDialog() {
    }

    public TutorialDialog(PlaybackListener listener) {
        this.listener = listener;
    }

    @Override
    public CommonDialogBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return CommonDialogBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Without arguments there is no tip to choose, so the dialog closes at once.
        Bundle arguments = getArguments();
        if (arguments == null) {
            dismissAllowingStateLoss();
            return;
        }
        String tutorialTitle = "";
        // Key(OK, UPDOWN, LEFT, MENU, 长按收藏钮)，是否是默认态
        int key = arguments.getInt("KEY_TYPE_COMMONDIALOG", 1);
        boolean isDefault = arguments.getBoolean("KEY_VALUE_COMMONDIALOG", true);
        // A key value outside 1 to 5 shows nothing, schedules no auto-dismiss and logs an empty
        // tutorialType.
        switch (key) {
            case 1:
                tutorialTitle = "OK键选台";
                showOkTip(isDefault);
                break;
            case 2:
                tutorialTitle = "上下键换台";
                showUpDownTip(isDefault);
                break;
            case 3:
                tutorialTitle = "左键";
                showChannelTip(isDefault);
                break;
            case 4:
                tutorialTitle = "菜单键";
                showMenuTip(isDefault);
                break;
            case 5:
                tutorialTitle = "长按收藏";
                showCollectTip(isDefault);
                break;
        }
        // The event records which tip was shown and whether the default variant was used, e.g.
        // tutorialType "菜单键" with showDefault true for key 4.
        Map<String, Object> param = new HashMap<>();
        param.put("tutorialType", tutorialTitle);
        param.put("showDefault", isDefault);
        // 播放引导
        DataUploader.uploadUm(getContext(), "tutorial_show", param);

        // A key press closes the tutorial on ACTION_DOWN and is consumed. Keys other than back are
        // then passed on: DPAD_DOWN, for example, closes the tip and reaches listener.onKeyEvent,
        // or DeviceUtil.sendKeyEvent when there is no listener. Key-up events return false.
        binding.container.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    dismissAllowingStateLoss();
                    if (keyCode != KeyEvent.KEYCODE_BACK) {
                        if (listener != null) {
                            listener.onKeyEvent(keyCode, event);
                        } else {
                            DeviceUtil.sendKeyEvent(keyCode);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }
}
