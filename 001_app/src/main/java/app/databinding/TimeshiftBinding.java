package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.HorizontalGridView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.itv.live.R;
import com.quatetec.starryskylive.ui.fragment.timeshift.seekbar.SeekView;
import com.quatetec.starryskylive.ui.widget.TsProgramQrView;

/**
 * Time-shift panel of fragment_timeshift. The arguments come in the order the subclass
 * TimeShiftFragmentBinding passes them: background, root, the paused tip (container, icon, text),
 * the seek bar's parts, the focus holder, the empty view, the date and programme rows, the QR view
 * and the EPG loading views.
 */
public abstract class TimeshiftBinding extends ViewDataBinding {
    @NonNull
    public final View overlay;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final FrameLayout playerContainer;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final FrameLayout actionContainer;
    @NonNull
    public final FrameLayout menuContainer;
    @NonNull
    public final FrameLayout timeContainer;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final HorizontalGridView channelGrid;
    @NonNull
    public final HorizontalGridView programGrid;
    @NonNull
    public final TsProgramQrView qrView;
    @NonNull
    public final SpinKitView loadingView;
    @NonNull
    public final SeekView seekView;
    @NonNull
    public final TextView loadingText;
    @NonNull
    public final View actionView;
    @NonNull
    public final TextView seekTimeText;

    public TimeshiftBinding(Object _bindingComponent, View _root, int _localFieldCount, View overlay,
            FrameLayout rootLayout, FrameLayout playerContainer, ImageView logoImage, TextView timeText,
            FrameLayout actionContainer, FrameLayout menuContainer, FrameLayout timeContainer, ImageView iconImage,
            LinearLayout infoLayout, HorizontalGridView channelGrid, HorizontalGridView programGrid,
            TsProgramQrView qrView, SpinKitView loadingView, SeekView seekView, TextView loadingText,
            View actionView, TextView seekTimeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.overlay = overlay;
        this.rootLayout = rootLayout;
        this.playerContainer = playerContainer;
        this.logoImage = logoImage;
        this.timeText = timeText;
        this.actionContainer = actionContainer;
        this.menuContainer = menuContainer;
        this.timeContainer = timeContainer;
        this.iconImage = iconImage;
        this.infoLayout = infoLayout;
        this.channelGrid = channelGrid;
        this.programGrid = programGrid;
        this.qrView = qrView;
        this.loadingView = loadingView;
        this.seekView = seekView;
        this.loadingText = loadingText;
        this.actionView = actionView;
        this.seekTimeText = seekTimeText;
    }

    @NonNull
    public static TimeshiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TimeshiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TimeshiftBinding>inflateInternal(inflater, R.layout.fragment_timeshift, root, attachToRoot, component);
    }
}
