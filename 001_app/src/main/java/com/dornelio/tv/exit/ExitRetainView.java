/*
 * Fills an exit-retention view from an exit banner. setData chooses a layout by banner type, sizes
 * the channel grid to the number of channels, rebuilds the back-key hint text and then moves focus
 * to the cancel button. Focus changes on the views this class listens to are passed to the exit
 * controller through the retain listener inherited from IExiRetainView.
 */
package com.dornelio.tv.exit;

import app.ExitController;
import app.ExitRetainController$1;
import android.view.View;
import com.tv.core.ui.exit.IExiRetainView;
import common.ChannelRecAdapter;
import common.DrawableSpan;
import common.ImageLoader;
import common.ResourceUtils;
import common.ScreenAdapter;
import common.ViewUtils;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.leanback.widget.HorizontalGridView;
import com.itv.live.R;
import com.tv.core.entity.ExitBannerResponseEntity;

public class ExitRetainView extends IExiRetainView implements View.OnFocusChangeListener {
    /**
     * Holds the banner from the most recent setData call.
     */
    public ExitBannerResponseEntity.ExitBanner exitBanner;
    public final Context context;
    public TextView titleText;
    public HorizontalGridView channelGrid;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public TextView cancelButton;
    public ChannelRecAdapter adapter;
    public ImageView adLogo;
    public TextView backLiveButton;

    public ExitRetainView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * titleText, channelGrid, adapter, cancelButton and adLogo must be assigned before this runs.
     * A banner type other than 2 or 3 skips both branches but still rebuilds the hint and requests
     * focus.
     */
    @Override
    public void setData(ExitBannerResponseEntity.ExitBanner exitBanner) {
        this.exitBanner = exitBanner;
        if (exitBanner.getType() == 2) {
            titleText.setText(exitBanner.getContent());
            ImageLoader.load(context, exitBanner.getPicUrl(), adLogo);
            // A null channel list counts as zero items, so neither width rule runs, though
            // adapter.setData still receives the null list.
            int itemCount = exitBanner.getChannelRec() == null ? 0 : exitBanner.getChannelRec().size();
            // Up to three channels: the grid is sized to the number of items
            if (itemCount > 0 && itemCount <= 3) {
                FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) channelGrid.getLayoutParams();
                // Each item takes 330 design units, so two channels give scaleWidth(660). The
                // arrow icons' visibility is not changed here.
                layoutParam.width = ScreenAdapter.getInstance().scaleWidth(itemCount * 330);
                channelGrid.setLayoutParams(layoutParam);
            }
            // More than three channels: fixed grid width and both arrow icons shown
            if (itemCount > 3) {
                FrameLayout.LayoutParams layoutParam2 = (FrameLayout.LayoutParams) channelGrid.getLayoutParams();
                // 1250 is narrower than four items at 330 each (1320), so the grid is capped below
                // the full row.
                layoutParam2.width = ScreenAdapter.getInstance().scaleWidth(1250);
                channelGrid.setLayoutParams(layoutParam2);
                ViewUtils.setVisibility(View.VISIBLE, leftIcon, rightIcon);
            }
            adapter.setData(exitBanner.getChannelRec());
        } else if (exitBanner.getType() == 3) {
            cancelButton.setText(exitBanner.getContent());
            ImageLoader.load(context, exitBanner.getPicUrl(), adLogo);
            // Type 3 puts its text on the cancel button rather than the title and hides both
            // arrows.
            ViewUtils.setVisibility(View.GONE, leftIcon, rightIcon);
        }

        // Key hint text with the back-key icon drawn over the key name
        TextView view = backLiveButton;
        if (view != null) {
            Drawable drawable = ResourceUtils.getDrawable(view.getContext(), R.drawable.ic_key_hint_back);
            if (drawable != null) {
                int hintWidth = ScreenAdapter.getInstance().scaleWidth(68);
                int hintHeight = ScreenAdapter.getInstance().scaleHeight(38);
                // Scales 68 by 38 design units to the screen and sets them as the drawable's
                // bounds before it is wrapped in the span.
                drawable.setBounds(0, 0, hintWidth, hintHeight);
                DrawableSpan span = new DrawableSpan(drawable);
                view.setText("");
                if (!TextUtils.isEmpty("\u6309")) {
                    // Text is appended after the view is cleared, so each setData call
                    // shows the hint once.
                    view.append("\u6309");
                }
                if (!TextUtils.isEmpty("\u8fd4\u56de")) {
                    SpannableString spannableString = new SpannableString("\u8fd4\u56de");
                    // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, applied across the whole string.
                    spannableString.setSpan(span, 0, spannableString.length(), 17);
                    view.append(spannableString);
                    if (!TextUtils.isEmpty("\u952e\u8fd4\u56de\u76f4\u64ad")) {
                        view.append("\u952e\u8fd4\u56de\u76f4\u64ad");
                    }
                }
            }
        }
        // Focus is requested last, after the content and hint are set, whatever the banner type.
        cancelButton.requestFocus();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Both arguments are ignored, so gaining and losing focus are reported the same way.
        IExiRetainView.OnRetainListener retainListener = mRetainListener;
        // A null listener drops the change. Otherwise the listener must be an
        // ExitRetainController$1, because the cast throws ClassCastException for any other type.
        if (retainListener != null) {
            // The listener is the retain controller's callback; notify its outer controller directly.
            ExitController controller = ((ExitRetainController$1) retainListener).this$0;
            controller.onViewFocusChanged();
        }
    }
}
