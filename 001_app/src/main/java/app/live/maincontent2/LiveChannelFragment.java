package app.live.maincontent2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.OnChildSelectedListener;
import androidx.leanback.widget.Presenter;

import api.live.Advertisement;
import api.live.Channel.PGroup;
import api.live.Channel.PinDao;
import api.live.ProgramOuterClass;
import api.live.ProgramOuterClass.Program;
import api.live.Special;
import api.market.Product;

import app.main.BaseBindingFragment;
import app.channel.ChannelGroups;
import app.channel.ChannelHelper;
import app.channel.ChannelManager;
import app.channel.GroupItem;
import app.ad.AdManager;
import app.core.AppConfig3;
import app.core.ChannelState;
import app.core.DeviceInfo;
import app.core.EpgCache;
import app.core.IdleTimer;
import app.core.RegionManager2;
import app.core.SplashAdManager;
import app.core.TaskRunner2;
import app.core.ToastUtil;
import app.core.ViewUtil;
import app.config.AppConfig;
import app.channel2.ChannelPlayTracker;
import app.lifecycle.LivePlayer;
import app.product.ProductRepository;
import app.upload.server.WifiUploadServer;
import app.special.SpecialManager;
import app.renmelix.RenmeLixManager;
import app.user.AdStatistics;
import app.user.UserManager;
import app.qrlogin.QrLoginManager;
import app.databinding.FragmentMainContentKkliveBinding;
import app.grid.row.BaseBridgeAdapter;
import app.grid.listener.OnItemViewClickedListener;
import app.grid.listener.OnItemViewFocusedListener;
import app.grid.listener.OnItemViewTouchClickListener;
import app.reminder.AppointmentManager;
import app.reminder.ChannelPlayability;
import app.special.schedule.ScheduleHelper;
import app.live.special.row.SpecialRowPresenter;

import com.itv.live.R;
import com.norrovex.base.entity.ProRegionEntity;
import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.maincontent.data.DataUtil;
import com.quatetec.starryskylive.ui.maincontent.widget.ChannelView;
import com.quatetec.starryskylive.ui.maincontent.widget.ProductView;
import com.quatetec.starryskylive.ui.maincontent.widget.ProgramView;
import com.quatetec.starryskylive.ui.maincontent.widget.RegionView;
import com.quatetec.starryskylive.ui.widget.ChannelLoginView;
import com.quatetec.starryskylive.ui.widget.LxChannelLoginView;
import com.quatetec.starryskylive.ui.widget.ProgramQrView;
import com.quatetec.starryskylive.ui.widget.SpecialView;

import java.util.ArrayList;
import java.util.List;

public class LiveChannelFragment extends BaseBindingFragment<FragmentMainContentKkliveBinding> implements OnItemViewTouchClickListener, RegionView.RegionSelectListener, SpecialRowPresenter.SpecialEventListener {
    /**
     * Adapter of the group column, created in initView; most methods null-check it, but
     * refreshContent, refreshSelectedGroup and initData do not.
     */
    public MainContentTypeAdapter channelAdapter;
    /**
     * Product link taken from a splash ad in refreshContent and used once by selectGroupAt's
     * product branch, which blanks it right after reading it.
     */
    public String adPlayUrl;

    /**
     * Posted with a 200 ms delay by refreshSelectedGroup for the product and special groups, so
     * scrolling past them does not rebuild those pages on every step; applyRegion,
     * onDestroyBinding and each refreshSelectedGroup call remove any pending copy.
     */
    public final Runnable selectGroupRunnable = new Runnable() {
        @Override
        public void run() {
            // The position is read when the runnable runs, not when it was posted, so the last
            // selection made during the delay is the one applied.
            final int position = binding.typeGrid.getSelectedPosition();
            selectGroupAt(position);
        }
    };
    /**
     * Posted 200 ms after each selection change in the date strip; it reloads programs for the new
     * date only while the strip is still focused and visible, so fast scrolling through dates
     * triggers a single load.
     */
    public final Runnable hideListRunnable = new Runnable() {
        @Override
        public void run() {
            if (binding.programDateView.hasFocus() && binding.programDateView.getVisibility() == View.VISIBLE) {
                updateIdleTimer();
                // Direction 0 is passed because this reload comes from a date pick, not from an up
                // or down step inside the program list.
                loadPrograms(0);
            }
        }
    };
    /**
     * Id of the group most recently applied by selectGroupAt; the product and special branches
     * return early when it already matches, and onHiddenChanged clears it so the next selection is
     * applied in full.
     */
    public String lastGroupId = "";
    /**
     * Set by refreshContent and cleared by selectGroupAt only after a channel group is applied, so
     * while it is true the local group opens on the region of the playing channel instead of
     * region 0.
     */
    public boolean firstLoad;

    public SpecialView specialView;
    public ProgramQrView programQrView;
    public LxChannelLoginView loginView;
    public ProductView productView;
    /**
     * Full group-column width, scaled from 240 in initView; refreshContent checks it is above 0
     * before forcing the column to this width.
     */
    public int expandedWidth = 0;
    /**
     * Narrow group-column width, scaled from 60 in initView; animateWidth moves the column between
     * this value and expandedWidth.
     */
    public int collapsedWidth = 0;
    // 1: product page, -1: special page, 0: default background, -2: nothing applied yet
    public int backgroundState = -2;
    /**
     * Registered at most once by initData while this field is null; the activity is kept beside it
     * so onDestroyBinding unregisters from the same activity it was registered on.
     */
    private ChannelRefreshReceiver refreshReceiver;
    private Activity receiverActivity;

    @Override
    public void onDestroyBinding() {
        // Removing the pending group runnable keeps it from running selectGroupAt against a
        // destroyed binding.
        super.onDestroyBinding();
        TaskRunner2.getInstance().getHandler().removeCallbacks(selectGroupRunnable);
        // Both fields are nulled afterwards so the null check in initData allows a fresh
        // registration after the view is rebuilt.
        if (refreshReceiver != null && receiverActivity != null) {
            receiverActivity.unregisterReceiver(refreshReceiver);
        }
        refreshReceiver = null;
        receiverActivity = null;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (!visible) {
            // Leaving the view marks the program list for refresh so it reloads on return.
            binding.programView.setRefresh(true);
        }
        if (channelAdapter != null) {
            final int position = binding.typeGrid.getSelectedPosition();
            final GroupItem obj = (GroupItem) channelAdapter.getItem(position);
            // The selected group is fetched again from ChannelManager by id so the channel list
            // shows the latest channel data; the product group is skipped because it shows the
            // product page instead of channels.
            if (obj != null && obj.getGroup() != null) {
                PGroup group = obj.getGroup();
                if (!TextUtils.equals(group.getGId(), "ID_GROUP_PRODUCT")) {
                    PGroup _group = ChannelManager.getInstance().findGroupById(group.getGId());
                    obj.setGroup(_group);
                    binding.channelView.loadGroupChannels(obj, 0);
                    binding.channelView.requestLayout();
                }
            }
            // The group list is then rebuilt from DataUtil.getTypes(), after the channel list was
            // reloaded from the old item.
            channelAdapter.replaceItems(DataUtil.getTypes());
        }

        // Program data is refreshed only if the program list is on screen, and the idle timer is
        // re-evaluated for the current group.
        if (binding.programView.getVisibility() == View.VISIBLE) {
            binding.programView.refreshData();
        }
        updateIdleTimer();
    }

    @Override
    public void setupListeners() {
        // Merges the channel list held by WifiUploadServer into the group adapter and, when that
        // list has entries, selects the last group; for example with 5 groups the grid moves to
        // position 4.
        List<PinDao> list = WifiUploadServer.getInstance(getContext()).getChannelList();
        MainContentTypeAdapter adapter = channelAdapter;
        if (adapter != null) {
            adapter.updateGroups(list);
            if (list != null && !list.isEmpty()) {
                binding.typeGrid.setSelectedPosition(channelAdapter.getItemCount() - 1);
            }
        }
    }

    @Override
    public void registerEvents() {
        // Gives initial focus to the special page's list when it is showing, otherwise to the
        // group column.
        if (isSpecialVisible()) {
            specialView.focusList();
            return;
        }
        binding.typeGrid.requestFocus();
    }

    /**
     * A focused level-two channel opens the login panel when the user is not logged in; any other
     * focus event, including losing focus, closes it, and items that are not channels are ignored.
     */
    private void onChannelFocused(View view, Presenter.ViewHolder holder, Object item, int position, boolean hasFocus) {
        if (!(item instanceof PinDao)) {
            return;
        }
        PinDao channel = (PinDao) item;
        if (hasFocus && ChannelHelper.isLevelTwoChannel(channel) && !UserManager.getInstance().isLoggedIn()) {
            setLoginVisible(true);
            return;
        }
        setLoginVisible(false);
    }

    private void onLoginResult(boolean success) {
        if (success) {
            // After a successful login the panel returns to the channel-list mode if channels are
            // loaded, otherwise to mode 0.
            setPanelMode(loaded ? 1 : 0);
        }
    }

    /**
     * Expanded shows the group grid and hides the narrow tip; collapsed does the reverse; the
     * channel panel follows the same flag through setChannelPanelVisible.
     */
    public final void applyExpandedState(boolean expanded) {
        binding.tipType.setVisibility(expanded ? View.GONE : View.VISIBLE);
        binding.typeGrid.setVisibility(expanded ? View.VISIBLE : View.GONE);
        setChannelPanelVisible(expanded);
    }

    /**
     * Returns true when a width change was started or applied and false when the column already
     * has the target width; callers use false to fall back to refreshGroupVisibility.
     */
    public final boolean animateWidth(long duration) {
        final boolean expand;
        // && binds tighter than ||, so the column expands when the channel list and programTip are
        // both visible, or when the region view, login panel, product page or special page shows;
        // opening the program list hides programTip (modes 2 to 4) and so collapses it.
        if (binding.channelView.getVisibility() == View.VISIBLE && binding.programTip.getVisibility() == View.VISIBLE
                || binding.regionView.getVisibility() == View.VISIBLE
                || isLoginVisible() || isProductVisible() || isSpecialVisible()) {
            expand = true;
        } else {
            expand = false;
        }
        int targetWidth;
        if (expand) {
            targetWidth = expandedWidth;
        } else {
            targetWidth = collapsedWidth;
        }
        // The check uses the current laid-out width, so a column caught mid-animation at an
        // in-between width starts a new animation.
        if (targetWidth == binding.containerType.getWidth()) {
            return false;
        }
        // Visibility is switched before the width change so the matching content appears at once;
        // applyExpandedState sets it again when the change finishes.
        binding.tipType.setVisibility(expand ? View.GONE : View.VISIBLE);
        binding.typeGrid.setVisibility(expand ? View.VISIBLE : View.GONE);
        setChannelPanelVisible(expand);
        binding.containerType.clearAnimation();
        // Legacy devices get the final width at once with no animation.
        if (DeviceInfo.isLegacyDevice()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.containerType.getLayoutParams();
            layoutParams.width = targetWidth;
            binding.containerType.setLayoutParams(layoutParams);
            applyExpandedState(expand);
            return true;
        }
        // The animation starts from the opposite extreme, not from the current width; expanding
        // over 200 ms goes from the scaled 60 to the scaled 240, and each frame writes the
        // animated value into the layout params.
        ValueAnimator animator = ValueAnimator.ofInt(expand ? collapsedWidth : expandedWidth, targetWidth);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.containerType.getLayoutParams();
                layoutParams.width = (Integer) animation.getAnimatedValue();
                binding.containerType.setLayoutParams(layoutParams);
            }
        });
        // Cancel and end both apply the final state, so the views settle in the target layout
        // whichever way the animation stops.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                applyExpandedState(expand);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                applyExpandedState(expand);
            }
        });
        animator.setDuration(duration);
        animator.start();
        return true;
    }

    @Override
    public FragmentMainContentKkliveBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup group) {
        return FragmentMainContentKkliveBinding.inflate(inflater, group, false);
    }

    public final OnItemViewFocusedListener createFocusListener() {
        // Adapts the channel list's focus callback to onChannelFocused, which drives the login
        // panel.
        return (view, holder, item, position, hasFocus) -> onChannelFocused(view, holder, item, position, hasFocus);
    }

    public final void resetProductView() {
        ProductView view = productView;
        if (view != null) {
            // Showing with no fragment manager and no link clears whatever the product page held.
            view.show(null, null);
        }
    }

    /**
     * Hiding resets and drops the QR view and empties its container, so the next show builds a new
     * one; showing creates it lazily, binds the selected channel's pid (empty when nothing is
     * selected) and starts polling, with the vipOnly flag kept only while the VIP feature is open.
     */
    public final void setQrHidden(boolean hidden, boolean vipOnly) {
        if (hidden) {
            ProgramQrView qrView = programQrView;
            if (qrView != null) {
                qrView.reset();
                programQrView = null;
            }
            binding.qrContainer.removeAllViews();
            binding.qrContainer.setVisibility(View.GONE);
        } else {
            FrameLayout container = binding.qrContainer;
            container.setVisibility(View.VISIBLE);
            if (programQrView == null) {
                programQrView = new ProgramQrView(binding.qrContainer.getContext());
                binding.qrContainer.removeAllViews();
                binding.qrContainer.addView(programQrView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
            PinDao selectChannel = binding.channelView.getSelectChannel();
            programQrView.setChannelId(selectChannel == null ? "" : selectChannel.getPid());
            programQrView.schedulePoll(vipOnly && AppConfig3.getInstance().vipOpen);
        }
    }

    /**
     * The group to show is chosen in priority order: the splash ad's product group, then
     * group (matched by id, or by name when the id is empty), then the default group, then
     * the current selection. The splash ad is cleared once read, so it steers only one refresh.
     */
    public final void refreshContent() {
        // The default background is set first; a product group selected below replaces it through
        // updateBackground.
        ViewUtil.setBackgroundRes(getContext(), R.drawable.bg_maincontent, binding.rootView);
        Advertisement.Ad ad = SplashAdManager.getInstance(context).getProductAd();
        // The splash ad is read before clearClickedAd is called, so it is still available for this
        // pass.
        SplashAdManager.getInstance(context).clearClickedAd();
        firstLoad = true;
        int itemCount = channelAdapter.getItemCount();
        int position = -1;
        if (ad != null) {
            // The product ad's code is stored in ChannelState, its tag in channelTag, and its link
            // in adPlayUrl, which selectGroupAt consumes; the loop finds the first item whose
            // group id is the product id.
            ChannelState.getInstance().setProductId(ad.getCode());
            for (int i = 0; i < itemCount; i++) {
                Object item = channelAdapter.getItem(i);
                if (item instanceof GroupItem && ((GroupItem) item).getGroup() != null
                        && TextUtils.equals(((GroupItem) item).getGroup().getGId(), "ID_GROUP_PRODUCT")) {
                    position = i;
                    break;
                }
            }
            channelTag = "splash_" + ad.getCode();
            adPlayUrl = AdManager.getInstance().getProductCode(ad);
        }
        // This search runs only when no product group was chosen above; the requested group wins
        // by id, or by name when its id is empty.
        if (group != null && position < 0) {
            for (int i = 0; i < itemCount; i++) {
                Object item = channelAdapter.getItem(i);
                // A group with an empty id and an empty name matches no item and falls
                // through to the default group.
                if (item instanceof GroupItem && (!TextUtils.isEmpty(group.getGId())
                        ? TextUtils.equals(((GroupItem) item).getGroup().getGId(), group.getGId())
                        : !TextUtils.isEmpty(group.getGName())
                        && TextUtils.equals(((GroupItem) item).getGroup().getGName(), group.getGName()))) {
                    position = i;
                    break;
                }
            }
        }
        if (position < 0) {
            // The default group is the first item that ChannelGroups.isCctvGroup accepts.
            for (int i = 0; i < itemCount; i++) {
                Object item = channelAdapter.getItem(i);
                if (item instanceof GroupItem && ChannelGroups.isCctvGroup(((GroupItem) item).getGroup())) {
                    position = i;
                    break;
                }
            }
        }
        if (position < 0) {
            // With no ad, no requested group and no default group, the current grid selection is
            // kept.
            position = binding.typeGrid.getSelectedPosition();
        }
        if (position != binding.typeGrid.getSelectedPosition()) {
            // The old item loses its highlight before the grid moves, so two items are never drawn
            // as selected.
            channelAdapter.updateItemNormal(binding.typeGrid.getSelectedPosition());
        }
        binding.typeGrid.setSelectedPosition(position);
        // The column is forced to full width directly, bypassing animateWidth, so the chosen group
        // shows expanded right away; this is skipped until initView has set expandedWidth.
        if (expandedWidth > 0) {
            applyExpandedState(true);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.containerType.getLayoutParams();
            layoutParams.width = expandedWidth;
            binding.containerType.setLayoutParams(layoutParams);
        }
        selectGroupAt(position);
        // The channel list and the channel-list panel mode apply only when neither the special nor
        // the product page took over the content area.
        boolean showChannels = !isSpecialVisible() && !isProductVisible();
        setChannelPanelVisible(showChannels);
        setPanelMode(showChannels ? 1 : 0);
        // With an empty channel list focus stays on the group grid; animateWidth(1L) resizes
        // almost at once, and when no resize is needed refreshGroupVisibility(true) runs instead.
        if (binding.channelEmpty.getVisibility() == View.VISIBLE) {
            binding.typeGrid.requestFocus();
            if (!animateWidth(1L)) {
                channelAdapter.refreshGroupVisibility(true);
            }
            return;
        }
        int playingPosition = binding.channelView.getFocusedIndex();
        // The channel row to select is the focused index when there is one, otherwise groupIndex;
        // for example a focused index of -1 with groupIndex 3 selects row 3.
        int channelPosition = playingPosition < 0 ? groupIndex : playingPosition;
        binding.channelView.setSelectedPosition(channelPosition);
        final boolean productGroup = ChannelGroups.isProductGroup(channelAdapter.getGroupAt(position));
        // Focus is moved in a posted runnable so it happens after the grid lays out the new
        // selection; the product group and empty channel lists keep focus on the grid, and other
        // groups hand it to the channel list and highlight the grid item.
        binding.typeGrid.post(new Runnable() {
            @Override
            public void run() {
                if (productGroup) {
                    binding.typeGrid.requestFocus();
                } else if (binding.channelView.getItemSize() <= 0) {
                    binding.typeGrid.requestFocus();
                } else {
                    binding.channelView.requestFocus();
                    channelAdapter.updateItemSelected(binding.typeGrid.getSelectedPosition());
                }
                if (!animateWidth(1L)) {
                    channelAdapter.refreshGroupVisibility(true);
                }
            }
        });
    }

    public final boolean isLoginVisible() {
        RelativeLayout view = this.loginView;
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public final void loadPrograms(final int direction) {
        // Nothing loads while the date strip is hidden, since programs are only shown beside it.
        if (binding.programDateView.getVisibility() != View.VISIBLE) {
            return;
        }
        final PinDao channel = binding.channelView.getSelectChannel();
        LivePlayer player = dataListener;
        PinDao playingChannel = player == null ? null : player.getCurrentChannel();
        LivePlayer timePlayer = dataListener;
        long playTime = timePlayer == null ? 0L : timePlayer.getPlayedMillis();
        // The played time is passed only when the selected channel is the one playing, so the list
        // can track the live position; for any other channel it gets 0.
        long programTime = ChannelHelper.isSameChannel(channel, playingChannel) ? playTime : 0L;
        binding.programView.bindChannel(channel, programTime, direction);
        // Ad channels get an empty list and the no-programs mode without an EPG request.
        if (ChannelHelper.isAdChannel(channel)) {
            binding.programView.updatePrograms(new ArrayList<>(), direction);
            setPanelMode(4);
            return;
        }
        long time = binding.programDateView.getTime();
        EpgCache.getInstance().loadPrograms(channel, time, new EpgCache.ProgramsCallback() {
            @Override
            public void onLoaded(ProgramOuterClass.Programs programs) {
                // The strip may have been hidden while the request was pending, so the result is
                // dropped in that case.
                if (binding.programDateView.getVisibility() != View.VISIBLE) {
                    return;
                }
                List<Program> list = null;
                // A null or empty result is passed on as null.
                if (programs != null && programs.getProgramsList() != null && !programs.getProgramsList().isEmpty()) {
                    list = programs.getProgramsList();
                }
                // The loaded channel's pid is recorded so a later right key enters the program
                // list only when it holds this channel's programs (see isLastChannel in
                // onItemViewTouchClick).
                binding.programView.setLastChannelId(channel.getPid());
                binding.programView.updatePrograms(list, direction);
                if (list != null && !list.isEmpty()) {
                    // Mode 2 shows the date strip and program list; with no programs mode 4 shows
                    // the date strip with the empty notice.
                    setPanelMode(2);
                    return;
                }
                setPanelMode(4);
            }
        });
    }

    public final boolean isProductVisible() {
        FrameLayout view = productView;
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Stepping back from index 0 does nothing, and stepping forward from the last index does
     * nothing when the strip has an adapter; for example with 7 dates, forward from 6 is ignored
     * and back from 2 selects 1 and loads programs with step -1.
     */
    public final void switchProgramDate(boolean previous) {
        int selectedPosition = binding.programDateView.getSelectedPosition();
        if (!previous || selectedPosition != 0) {
            int step = 1;
            if (previous || binding.programDateView.getAdapter() == null
                    || selectedPosition < binding.programDateView.getAdapter().getItemCount() - 1) {
                if (previous) {
                    step = -1;
                }
                int target = selectedPosition + step;
                binding.programDateView.selectIndex(target);
                // The pending debounced reload is dropped because loadPrograms is called directly
                // with the step.
                TaskRunner2.getInstance().getHandler().removeCallbacks(hideListRunnable);
                loadPrograms(step);
            }
        }
    }

    /**
     * Resets and drops the login view so the next show attaches a new one, and hides its
     * container.
     */
    public final void releaseLoginView() {
        ChannelLoginView view = this.loginView;
        if (view != null) {
            view.reset();
            this.loginView = null;
        }
        binding.loginContainer.setVisibility(View.GONE);
    }

    /**
     * The idle timer is stopped while the product or special group is selected and started in
     * every other case, including when there is no adapter or no group at the selected position.
     */
    public final void updateIdleTimer() {
        MainContentTypeAdapter adapter = channelAdapter;
        if (adapter != null) {
            PGroup group = adapter.getGroupAt(binding.typeGrid.getSelectedPosition());
            if (group != null && (ChannelGroups.isProductGroup(group) || ChannelGroups.isSpecialGroup(group))) {
                IdleTimer.getInstance().stopTimer();
                return;
            }
        }
        IdleTimer.getInstance().startTimer();
    }

    public final void applyRegion(GroupItem item, ProRegionEntity region) {
        // Pending group selection is cancelled so a delayed selectGroupAt does not replace the
        // region's channels just loaded.
        binding.channelView.setChannelsByRegion(item, region);
        TaskRunner2.getInstance().getHandler().removeCallbacks(selectGroupRunnable);
    }

    /**
     * Called from the grid's child-selection listener; product and special groups are applied
     * after a 200 ms delay, other groups right away.
     */
    public final void refreshSelectedGroup() {
        TaskRunner2.getInstance().getHandler().removeCallbacks(selectGroupRunnable);
        int selectedPosition = binding.typeGrid.getSelectedPosition();
        if (selectedPosition < channelAdapter.getItemCount()) {
            PGroup group = ((GroupItem) channelAdapter.getItem(selectedPosition)).getGroup();
            if (group != null && (TextUtils.equals(group.getGId(), "ID_GROUP_PRODUCT")
                    || TextUtils.equals(group.getGId(), "ID_GROUP_SPECIAL"))) {
                TaskRunner2.getInstance().getHandler().postDelayed(selectGroupRunnable, 200L);
                return;
            }
        }
        selectGroupAt(selectedPosition);
    }

    @Override
    public void onRegionSelected(GroupItem item, ProRegionEntity e) {
        applyRegion(item, e);
    }

    /**
     * Applies the group at position to the right-hand content; an exception anywhere in the body
     * ends the call at that point without being rethrown, leaving the views in whatever state had
     * been applied.
     */
    public final void selectGroupAt(int position) {
        try {
            GroupItem item = (GroupItem) channelAdapter.getItem(position);
            // No item at that position resets to the default background with no product page,
            // channel panel or program panel.
            if (item == null) {
                ViewUtil.setBackgroundRes(getContext(), R.drawable.bg_maincontent, binding.rootView);
                resetProductView();
                setChannelPanelVisible(false);
                setPanelMode(0);
                return;
            }
            // loaded is cleared until the channel list's empty listener reports a non-empty list.
            loaded = false;
            releaseLoginView();
            PGroup group = item.getGroup();
            updateIdleTimer();
            if (TextUtils.equals(group.getGId(), "ID_GROUP_PRODUCT")) {
                // Reselecting the product group while it is already showing changes nothing.
                if (TextUtils.equals(lastGroupId, group.getGId())) {
                    return;
                }
                lastGroupId = group.getGId();
                // The link is the one from the splash ad when set, otherwise the pending ad code;
                // adPlayUrl is blanked so the splash link opens only once.
                String url = this.adPlayUrl;
                this.adPlayUrl = "";
                String defaultLink = AdManager.getInstance().takePendingAdCode();
                String link = TextUtils.isEmpty(url) ? defaultLink : url;
                binding.regionView.setVisibility(View.GONE);
                Product.MemberPage page = ProductRepository.getInstance().getPage();
                // The member page's background image is used with an overlap placeholder; when
                // there is no page the null image makes updateBackground use the default
                // backgrounds.
                updateBackground(true, false, page != null ? page.getBgImg() : null, R.drawable.bg_maincontent_channeladv_overlap,
                        false);
                ChannelState.getInstance().toggleProduct();
                setChannelPanelVisible(false);
                setPanelMode(0);
                setSpecialVisible(false);
                // The product view is built once and reused; clearing operateContainer before
                // adding it also removes the special view that shares the container.
                if (productView == null) {
                    productView = new ProductView(getContext());
                }
                binding.operateContainer.removeAllViews();
                binding.operateContainer.addView(productView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                productView.setOverStep(this);
                productView.show(getChildFragmentManager(), link);
                return;
            }
            // Any group other than product clears the product page before going on.
            resetProductView();
            if (TextUtils.equals(group.getGId(), "ID_GROUP_SPECIAL")) {
                if (TextUtils.equals(lastGroupId, group.getGId())) {
                    return;
                }
                lastGroupId = group.getGId();
                binding.regionView.setVisibility(View.GONE);
                // The special page background comes from SpecialManager's icon, with a special
                // placeholder drawable.
                updateBackground(false, true, SpecialManager.getInstance().icon, R.drawable.bg_maincontent_special, true);
                setChannelPanelVisible(false);
                setPanelMode(0);
                setSpecialVisible(true);
                return;
            }
            // Channel groups use background state 0; the empty URL makes updateBackground fall
            // back to the default drawables.
            updateBackground(false, false, "", 0, true);
            // Leaving the product group while not logged in stops the QR login started there,
            // passing a reason label.
            if (TextUtils.equals(lastGroupId, "ID_GROUP_PRODUCT") && !UserManager.getInstance().isLoggedIn()) {
                QrLoginManager.getInstance().stop("切换分类");
            }
            setSpecialVisible(false);
            lastGroupId = group.getGId();
            setChannelPanelVisible(true);
            // The local group shows the region picker and stays in mode 0 until the user picks a
            // region; the region index follows the playing channel's area only on the first load,
            // otherwise region 0.
            if (item.getGroup().getGId().equals("ID_GROUP_alllocal")) {
                binding.regionView.setVisibility(View.VISIBLE);
                setPanelMode(0);
                PinDao currentChannel = dataListener == null ? null : dataListener.getCurrentChannel();
                String area = currentChannel == null ? null : currentChannel.getArea();
                int regionIndex;
                if (firstLoad && area != null) {
                    regionIndex = RegionManager2.indexOfRegion(area);
                } else {
                    regionIndex = 0;
                }
                binding.regionView.loadRegions(regionIndex, firstLoad);
                BaseBridgeAdapter adapter = channelAdapter;
                if (adapter != null) {
                    binding.regionView.setCurrentRegion((GroupItem) adapter.getItem(position), 0);
                    binding.channelView.setChannelsByRegion((GroupItem) channelAdapter.getItem(position), RegionManager2.getRegionAt(regionIndex));
                }
            } else {
                binding.regionView.setVisibility(View.GONE);
                // Other groups hide the region picker and show the channel list in mode 1, loading
                // the group's channels with direction 0.
                setPanelMode(1);
                BaseBridgeAdapter adapter = channelAdapter;
                if (adapter != null) {
                    binding.channelView.loadGroupChannels((GroupItem) adapter.getItem(position), 0);
                }
            }
            // firstLoad is cleared only here, so a product or special selection first leaves it
            // set for the next channel group.
            firstLoad = false;
            binding.rootView.requestLayout();
        } catch (Exception e) {
        }
    }

    /**
     * State 1 is product, -1 special, 0 default; a call with the current state returns at once, so
     * switching between two channel groups does not reload the background, while going from
     * special (-1) to a channel group (0) does.
     */
    public final void updateBackground(boolean product, boolean special, String imageUrl, int placeholderRes, boolean showTypeBackground) {
        int state;
        if (product) {
            state = 1;
        } else if (special) {
            state = -1;
        } else {
            state = 0;
        }
        if (backgroundState == state) {
            return;
        }
        backgroundState = state;
        // A non-empty URL loads that image over the root with the placeholder and clears the group
        // column's own background; otherwise both views get their default drawables.
        if (!TextUtils.isEmpty(imageUrl)) {
            ViewUtil.loadUrlBackground(getContext(), imageUrl, placeholderRes, binding.rootView);
            binding.containerType.setBackgroundResource(0);
            return;
        }
        ViewUtil.setBackgroundRes(getContext(), R.drawable.bg_maincontent, binding.rootView);
        binding.containerType.setBackgroundResource(R.drawable.bg_maincontent_channel90kklive);
    }

    /**
     * paused mirrors the empty state set by the channel list's listener; with visible true and
     * paused true the empty notice shows in place of the list, and with visible false both are
     * hidden.
     */
    public final void setChannelPanelVisible(boolean visible) {
        ViewUtil.setVisibilityIfChanged(binding.channelView, !paused && visible ? View.VISIBLE : View.GONE);
        ViewUtil.setVisibilityIfChanged(binding.channelEmpty, !paused || !visible ? View.GONE : View.VISIBLE);
    }

    public final void setLoginVisible(boolean show) {
        if (show) {
            // The program panels are hidden while the login panel shows, and the login view is
            // attached lazily.
            setPanelMode(0);
            if (this.loginView == null) {
                this.loginView = LxChannelLoginView.attachInto(binding.loginContainer);
            }
            ChannelLoginView view = this.loginView;
            // attachInto may leave the field null, in which case no login starts.
            if (view == null) {
                return;
            }
            view.startLogin();
            // The idle timer stops while the login panel waits, and the result callback restores
            // the panel mode on success.
            IdleTimer.getInstance().stopTimer();
            this.loginView.setCommonResultCallBack(success -> onLoginResult(success));
            return;
        }
        RelativeLayout view = this.loginView;
        if (view != null) {
            // The idle timer is restarted only if the login panel was actually showing, then the
            // view is released and the panel mode restored.
            if (view.getVisibility() == View.VISIBLE) {
                updateIdleTimer();
            }
            releaseLoginView();
        }
        setPanelMode(loaded ? 1 : 0);
    }

    // direction: 0 left, 1 up, 2 right, 3 down
    @Override
    public boolean onItemViewTouchClick(View view, Presenter.ViewHolder holder, int direction) {
        // Returns true when the key was handled here and false to leave focus movement to the
        // default behaviour.
        updateIdleTimer();
        if (direction == 0) {
            if (binding.channelView.hasFocus()) {
                // Left from the channel list goes to the region picker when it shows, otherwise
                // back to the group column.
                if (binding.regionView.getVisibility() == View.VISIBLE) {
                    binding.regionView.requestFocus();
                    return true;
                }
                binding.typeGrid.requestFocus();
                binding.channelView.updateSelected();
                return true;
            }
            ProductView product = productView;
            if (product != null && product.hasFocusInside()) {
                binding.typeGrid.requestFocus();
                return true;
            }
            if (isSpecialVisible() && specialView.hasFocus()) {
                binding.typeGrid.requestFocus();
                return true;
            }
            // Left from the date strip returns to the channel list: the pending reload is
            // cancelled, the QR prompt hidden, mode 1 restored and the column widened again.
            if (binding.programDateView.hasFocus()) {
                TaskRunner2.getInstance().getHandler().removeCallbacks(hideListRunnable);
                setChannelPanelVisible(true);
                binding.channelView.requestFocus();
                setQrHidden(true, false);
                setPanelMode(1);
                animateWidth(200L);
                return true;
            }
            // Left from the program list moves to the date strip and hides the QR prompt.
            if (binding.programView.hasFocus()) {
                binding.programDateView.requestFocus();
                setQrHidden(true, false);
                return true;
            }
        } else if (direction == 2) {
            // Right from the group column enters the region picker, the product page (through
            // handleBack), the special list or the channel list, in that order of checks.
            if (binding.typeGrid.hasFocus()) {
                if (binding.regionView.getVisibility() == View.VISIBLE) {
                    binding.regionView.requestFocus();
                    binding.typeGrid.post(new Runnable() {
                        @Override
                        public void run() {
                            channelAdapter.updateItemSelected(binding.typeGrid.getSelectedPosition());
                        }
                    });
                    return true;
                }
                if (isProductVisible()) {
                    productView.handleBack();
                    return true;
                }
                if (isSpecialVisible()) {
                    specialView.focusList();
                    return true;
                }
                // Product and special groups swallow the key here without moving focus into the
                // channel list.
                if (binding.channelView.getChildCount() > 0 && binding.channelEmpty.getVisibility() != View.VISIBLE) {
                    try {
                        Object item = channelAdapter.getItem(binding.typeGrid.getSelectedPosition());
                        if (item instanceof GroupItem) {
                            PGroup group = ((GroupItem) item).getGroup();
                            if (ChannelGroups.isProductGroup(group) || ChannelGroups.isSpecialGroup(group)) {
                                return true;
                            }
                        }
                    } catch (Exception e) {
                    }
                    if (binding.channelView.getChildCount() > 0 && binding.channelEmpty.getVisibility() != View.VISIBLE) {
                        binding.channelView.requestFocus();
                        animateWidth(200L);
                        binding.typeGrid.post(new Runnable() {
                            @Override
                            public void run() {
                                channelAdapter.updateItemSelected(binding.typeGrid.getSelectedPosition());
                            }
                        });
                    }
                }
                return true;
            }
            // Right from the channel list opens the date strip unless the region picker or login
            // panel shows; the date is chosen by the played time when the selected channel is the
            // last one played, otherwise by time 0.
            if (binding.channelView.hasFocus()) {
                if (binding.regionView.getVisibility() != View.VISIBLE && !isLoginVisible()) {
                    setPanelMode(2);
                    binding.programDateView.requestFocus();
                    binding.channelView.updateSelected();
                    boolean isPlaying = ChannelHelper.isSameChannel(binding.channelView.getSelectChannel(), LivePlayer.lastPlayed);
                    if (!isPlaying) {
                        binding.programDateView.selectByTime(0L);
                    } else {
                        LivePlayer player = dataListener;
                        binding.programDateView.selectByTime(player != null ? player.getPlayedMillis() : 0L);
                    }
                    TaskRunner2.getInstance().getHandler().removeCallbacks(hideListRunnable);
                    loadPrograms(0);
                    animateWidth(200L);
                }
                return true;
            }
            // Right from the date strip enters the program list only if it holds the selected
            // channel's programs.
            if (binding.programDateView.hasFocus() && binding.programView.getVisibility() == View.VISIBLE) {
                PinDao selectChannel = binding.channelView.getSelectChannel();
                String pid = selectChannel == null ? "x" : selectChannel.getPid();
                if (binding.programView.isLastChannel(pid)) {
                    binding.programView.requestFocus();
                    binding.programDateView.highlightSelected();
                }
                return true;
            }
        } else if (direction == 3) {
            // Down inside the channel list jumps to the next group without leaving the list; it is
            // ignored while the list scrolls or at the last group, and local groups open on region
            // 0.
            if (binding.channelView.hasFocus()) {
                if (binding.channelView.isScrolling()) {
                    return true;
                }
                int selectedPosition = binding.typeGrid.getSelectedPosition();
                int next = selectedPosition + 1;
                if (next >= channelAdapter.getItemCount()) {
                    return true;
                }
                channelAdapter.updateItemNormal(selectedPosition);
                channelAdapter.updateItemSelected(next);
                binding.typeGrid.setSelectedPosition(next);
                GroupItem item = (GroupItem) channelAdapter.getItem(next);
                if (ChannelGroups.isLocalGroup(item.getGroup())) {
                    binding.regionView.setVisibility(View.VISIBLE);
                    binding.regionView.loadRegions(0, true);
                    binding.channelView.setChannelsByRegion(item, RegionManager2.regions.get(0));
                } else {
                    binding.regionView.setVisibility(View.GONE);
                    binding.channelView.loadGroupChannels(item, 1);
                }
                return true;
            }
            // Down inside the program list moves to the next date.
            if (binding.programView.hasFocus()) {
                switchProgramDate(false);
                return true;
            }
        } else if (direction == 1) {
            // Up inside the channel list mirrors the down case toward the previous group, loading
            // with direction -1, and is ignored at the first group.
            if (binding.channelView.hasFocus()) {
                if (binding.channelView.isScrolling()) {
                    return true;
                }
                int selectedPosition = binding.typeGrid.getSelectedPosition();
                int previous = selectedPosition - 1;
                if (previous < 0) {
                    return true;
                }
                channelAdapter.updateItemNormal(selectedPosition);
                channelAdapter.updateItemSelected(previous);
                binding.typeGrid.setSelectedPosition(previous);
                GroupItem item = (GroupItem) channelAdapter.getItem(previous);
                if (ChannelGroups.isLocalGroup(item.getGroup())) {
                    binding.regionView.setVisibility(View.VISIBLE);
                    binding.regionView.loadRegions(0, true);
                    binding.channelView.setChannelsByRegion(item, RegionManager2.regions.get(0));
                } else {
                    binding.regionView.setVisibility(View.GONE);
                    binding.channelView.loadGroupChannels(item, -1);
                }
                return true;
            }
            // Up inside the program list moves to the previous date.
            if (binding.programView.hasFocus()) {
                switchProgramDate(true);
                return true;
            }
        }
        return false;
    }

    // mode: 0 nothing, 1 channel list, 2 program list, 3 program list with QR code, 4 no programs
    public final void setPanelMode(int mode) {
        // Mode 1 shows only the program tip, 2 the date strip and program list, 3 adds the QR
        // container, 4 shows the date strip with the empty notice, and 0 hides them all.
        ViewUtil.setVisibilityIfChanged(binding.programTip, mode == 1 ? View.VISIBLE : View.GONE);
        ViewUtil.setVisibilityIfChanged(binding.programDateView, mode != 2 && mode != 3 && mode != 4 ? View.GONE : View.VISIBLE);
        ViewUtil.setVisibilityIfChanged(binding.programView, mode != 2 && mode != 3 ? View.GONE : View.VISIBLE);
        ViewUtil.setVisibilityIfChanged(binding.qrContainer, mode == 3 ? View.VISIBLE : View.GONE);
        ViewUtil.setVisibilityIfChanged(binding.programEmpty, mode != 4 ? View.GONE : View.VISIBLE);
    }

    /**
     * The special view is built once with its callbacks and re-added on each show, since the
     * product page may have replaced it in operateContainer; hiding only hides it and leaves it in
     * the container.
     */
    public final void setSpecialVisible(boolean show) {
        if (show) {
            if (specialView == null) {
                specialView = new SpecialView(binding.operateContainer.getContext());
                specialView.setOverStep(this);
                specialView.setSpecialKeyCall(this);
            }
            binding.operateContainer.removeAllViews();
            binding.operateContainer.addView(specialView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            specialView.show();
        } else {
            SpecialView view = specialView;
            if (view != null) {
                view.hide();
            }
        }
    }

    public final boolean isSpecialVisible() {
        FrameLayout view = specialView;
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, @Nullable Bundle bundle) {
        return super.onCreateView(inflater, group, bundle);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Clearing lastGroupId and backgroundState makes the next selectGroupAt and
        // updateBackground apply in full.
        lastGroupId = "";
        backgroundState = -2;
        if (!hidden) {
            // When regions were loaded in the meantime the group list is rebuilt through initData,
            // otherwise only refreshContent runs; the flag is then cleared either way.
            if (RegionManager2.regionsLoaded) {
                initData();
            } else {
                refreshContent();
            }
            RegionManager2.regionsLoaded = false;
        } else {
            // When hidden, the idle timer stops and the product page and QR prompt are cleared.
            IdleTimer.getInstance().stopTimer();
            resetProductView();
            setQrHidden(true, false);
        }
    }

    @Override
    public void onRegionStateChanged(boolean active) {
        // Focus goes to the group column when the region picker reports active, otherwise to the
        // channel list.
        if (active) {
            binding.typeGrid.requestFocus();
        } else {
            binding.channelView.requestFocus();
        }
    }

    @Override
    public void onSpecialEvent(String action, String pid, long time) {
        // The product action focuses the group column and selects the VIP group when the adapter
        // finds one; with the grid focused, the selection change goes through
        // refreshSelectedGroup.
        if (TextUtils.equals(action, "type_click_product")) {
            binding.typeGrid.requestFocus();
            int pos = channelAdapter.findVipPosition();
            if (pos >= 0) {
                binding.typeGrid.setSelectedPosition(pos);
            }
        } else if (TextUtils.equals(action, "type_click_schedule")) {
            // The schedule action needs a pid; it builds a schedule with the pid and time and
            // hands it to playOrReserve.
            if (TextUtils.isEmpty(pid)) {
                return;
            }
            Special.Schedule.Builder builder = Special.Schedule.newBuilder();
            builder.setPid(pid);
            builder.setProgramTime(time);
            Special.Schedule schedule = builder.build();
            ScheduleHelper.createPresenter().playOrReserve(schedule, false);
        }
    }

    @Override
    public boolean hideFragment() {
        try {
            //关闭二维码页面时，记得取消
            if ((isProductVisible() || isLoginVisible()) && (!UserManager.getInstance().isLoggedIn())) {
                QrLoginManager.getInstance().stop("返回关闭");
            }
        } catch (Exception e) {
        }
        IdleTimer.getInstance().stopTimer();
        return super.hideFragment();
    }

    @Override
    public void initData() {
        channelAdapter.replaceItems(DataUtil.getTypes());
        refreshContent();
        Activity activity = getActivity();
        // The refresh receiver is registered once; later calls see the non-null field and skip
        // registration.
        if (activity != null && refreshReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_REFRESHFAV_LXKK");
            refreshReceiver = new ChannelRefreshReceiver();
            receiverActivity = activity;
            activity.registerReceiver(refreshReceiver, intentFilter);
        }
    }

    @Override
    public void initView() {
        // The widths are computed first so animateWidth and refreshContent have target values.
        IdleTimer.getInstance().setTimeoutListener(this);
        //展开
        expandedWidth = ScaleSizeUtil.getInstance().scaleWidth(240);
        //折叠
        collapsedWidth = ScaleSizeUtil.getInstance().scaleWidth(60);

        channelAdapter = new MainContentTypeAdapter();
        channelAdapter.setSelector(this);
        // Selection changes reload content only while the grid holds focus, so selections set in
        // code while focus is elsewhere do not trigger a reload.
        binding.typeGrid.setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                if (binding.typeGrid.hasFocus()) {
                    refreshSelectedGroup();
                }
            }
        });


        binding.typeGrid.setAdapter(channelAdapter);
        binding.channelView.initItems();
        binding.regionView.setSelectListener(this);
        binding.regionView.initItems();
        binding.channelView.setEmptyListener(new ChannelView.EmptyListener() {
            @Override
            public void onEmptyChanged(boolean isEmpty) {
                // loaded is true only for a non-empty list with no region picker, and paused is
                // the empty flag read by setChannelPanelVisible; both update even when the panel
                // has no focus.
                loaded = !isEmpty && (binding.regionView.getVisibility() != View.VISIBLE);
                final boolean visible = binding.channelView.hasFocus() || binding.typeGrid.hasFocus();
                paused = isEmpty;
                // With focus outside the channel list and group column the panel is left alone.
                if (!visible) {
                    return;
                }
                setChannelPanelVisible(true);
                //空焦点
                boolean isFav = false;
                // The favourites check is wrapped because the selected item may not be a group
                // item with a group; on failure the general empty text is used.
                try {
                    final int position = binding.typeGrid.getSelectedPosition();
                    final PGroup group = ((GroupItem) channelAdapter.getItem(position)).getGroup();
                    isFav = ChannelGroups.isFavGroup(group);
                } catch (Exception e) {
                }
                binding.channelEmptyText.setText(isFav ? "暂无收藏\n选中频道长按【OK】键收藏" : "没有找到频道~");
                if (isEmpty) {
                    // For an empty favourites group the empty notice takes focus first and after
                    // 100 ms focus returns to the group column, which is widened if needed; other
                    // empty groups move focus to the column at once.
                    if (isFav) {
                        binding.channelEmpty.requestFocus();
                        TaskRunner2.getInstance().postReplacingDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.typeGrid.requestFocus();
                                if (binding.containerType.getWidth() != expandedWidth) {
                                    animateWidth(200L);
                                }
                            }
                        }, 100L);
                    } else {
                        binding.typeGrid.requestFocus();
                        if (binding.containerType.getWidth() != expandedWidth) {
                            animateWidth(200L);
                        }
                    }
                }
            }
        });
        binding.channelView.setClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemViewClicked(View itemView, int position, Presenter.ViewHolder vh, Object item) {
                // Clicking a channel closes the browser.
                hideFragment();
            }
        });
        binding.channelView.setOverStep(this);
        binding.channelView.setFocusedListener(createFocusListener());


        binding.programDateView.setOverStep(this);
        binding.programView.setOverStep(this);
        binding.programView.setItemClick(new OnItemViewClickedListener() {
            @Override
            public void onItemViewClicked(View itemView, int position, Presenter.ViewHolder vh, Object item) {
                //检查会员和登录情况
                final Program program = binding.programView.getProgram();
                // Clicks need a program and a channel with a pid, taken from the program list's
                // shown channel or else the selected channel.
                if (program == null) {
                    return;
                }
                PinDao channel = binding.programView.getShowChannel();
                if (channel == null) {
                    channel = binding.channelView.getSelectChannel();
                }
                if (channel == null || TextUtils.isEmpty(channel.getPid())) {
                    return;
                }
                updateIdleTimer();
                //预约
                if (program.getStart() * 1000L > AppConfig.getInstance().getServerTime()) {
                    boolean added = AppointmentManager.getInstance().toggleAppointment(channel.getPid(), channel.getBuildId(), program);
                    if (added) {
                        ToastUtil.showCenterToast(getContext(), "预约成功~");
                    } else {
                        ToastUtil.showCenterToast(getContext(), "已取消预约~");
                    }
                    binding.programView.refreshSelection();
                    return;
                }

                // Without a player, clicks on current and past programs do nothing, though
                // bookings still work above.
                if (dataListener == null) return;

                final int groupPos = binding.typeGrid.getSelectedPosition();
                final PGroup group = channelAdapter.getGroupAt(groupPos);
                // An airing program plays the channel live within the selected group; past
                // programs go through the catch-up checks below.
                if (EpgCache.isAiring(program)) {
                    ChannelPlayTracker.startTracking("节目单-直播");
                    dataListener.playChannelInGroup(channel, group);
                } else {
                    if (!ChannelPlayability.canPlayChannel(channel)) {
                        ToastUtil.showCenterToast(getContext(), "当前节目不支持回看");
                        return;
                    }
                    int status = EpgCache.getInstance().checkProgramStatus(program, channel.getPid());
                    // Status 1 or a negative status on a level-one channel marks the program as
                    // VIP-gated and a negative status marks it as login-gated, but both blocks
                    // below skip level-one channels.
                    boolean vipVisible = (status == 1 || (status < 0 && ChannelHelper.isLevelOneChannel(channel)));
                    boolean loginVisible = status < 0;
                    boolean isOneLevel = ChannelHelper.isLevelOneChannel(channel);
                    // The VIP block applies when the VIP feature is on, the user is not a member,
                    // and either the status is not 1 or RenmeLixManager does not allow catch-up
                    // for this channel and group.
                    if (AppConfig3.getInstance().vipOpen && !UserManager.getInstance().isMember() && !isOneLevel && vipVisible
                            && (status != 1 || !RenmeLixManager.getInstance().checkHuikanAvailable(channel.getPid(), group.getGId()))) {
                        ToastUtil.showCenterToast(getContext(), "会员专属回看");
                        if (programQrView != null) {
                            programQrView.reportNoRights(program.getStart());
                        }
                        return;
                    }
                    // The login block applies when the login feature is on and the user is not
                    // logged in, for negative status, or for status 1 while the VIP feature is
                    // off.
                    if (AppConfig3.getInstance().loginOpen && !UserManager.getInstance().isLoggedIn() && !isOneLevel && (loginVisible || (status == 1 && (!AppConfig3.getInstance().vipOpen)))) {
                        ToastUtil.showCenterToast(getContext(), "登录可回看");
                        if (programQrView != null) {
                            programQrView.reportNoRights(program.getStart());
                        }
                        return;
                    }

                    AdStatistics.getInstance().setSource("频道列表");

                    // The tracking label depends on whether the program end is still ahead of
                    // server time; with end 200 s (200000 ms) and server time 150000 ms the first
                    // label is used, and playback starts at the program start in milliseconds.
                    ChannelPlayTracker.startTracking((program.getEnd() * 1000L) > AppConfig.getInstance().getServerTime() ? "节目单-抢先看" : "节目单-回看");
                    dataListener.playChannelAtGroup(channel, group, program.getStart() * 1000L);
                }
                binding.programView.setRefresh(true);
                hideFragment();
            }
        });
        binding.programView.setFocusCall(new ProgramView.ProgramFocusCallback() {
            @Override
            public void onProgramFocused(Program program) {
                // No program, no channel pid, a level-one channel or a channel that cannot play
                // hides the QR prompt.
                if (program == null) {
                    setQrHidden(true, false);
                    return;
                }
                PinDao channel = binding.programView.getShowChannel();
                if (channel == null) {
                    channel = binding.channelView.getSelectChannel();
                }
                if (channel == null || TextUtils.isEmpty(channel.getPid())
                        || ChannelHelper.isLevelOneChannel(channel)
                        || !ChannelPlayability.canPlayChannel(channel)) {
                    setQrHidden(true, false);
                    return;
                }
                int status = EpgCache.getInstance().checkProgramStatus(program, channel.getPid());
                // A program is playable when status is positive, and for status 1 only while the
                // VIP feature is open.
                boolean playable = status > 0 && (status != 1 || AppConfig3.getInstance().vipOpen);
                if (!playable) {
                    // Unplayable programs show the QR prompt only to users who are not logged in;
                    // vipOnly is false here since level-one channels returned above.
                    setQrHidden(UserManager.getInstance().isLoggedIn(), ChannelHelper.isLevelOneChannel(channel));
                } else {
                    // Playable VIP programs (status 1) show the QR prompt with vipOnly set for
                    // non-members; members and other statuses hide it.
                    if (status == 1 && !UserManager.getInstance().isMember()) {
                        setQrHidden(false, true);
                    } else {
                        setQrHidden(true, false);
                    }
                }
            }
        });


        binding.programDateView.setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                // Each date change restarts the 200 ms delay, so only the last date picked is
                // loaded.
                TaskRunner2.getInstance().getHandler().removeCallbacks(hideListRunnable);
                TaskRunner2.getInstance().getHandler().postDelayed(hideListRunnable, 200L);
            }
        });
    }

    @Override
    public void onRowSelected(int row, int column) {
    }

    /**
     * Listens for the favourites-refresh action registered in initData.
     */
    public class ChannelRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context paramContext, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // Only that action marks the channel list for a forced refresh; other intents and null
            // intents are ignored.
            if (TextUtils.equals(action, "ACTION_REFRESHFAV_LXKK")) {
                if (binding.channelView != null) {
                    binding.channelView.setForceRefresh(true);
                }
            }
        }
    }


}
