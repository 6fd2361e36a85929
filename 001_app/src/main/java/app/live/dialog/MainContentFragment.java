/*
 * Drives the main content panel of a live channel screen: a list of channel groups on the left,
 * then a channel list, a program date list and a program list, and product, special, settings,
 * region and login views that share the same containers. Direction keys reach onItemViewTouchClick
 * with a code (0 left, 1 up, 2 right, 3 down), which moves focus between the lists and switches
 * panels. showGroup decides which view fills the area for the selected group. setPanelMode and
 * setChannelListVisible decide which program and channel views are shown, and animateLayoutWidth
 * resizes rightContainer between expandedWidth and collapsedWidth to match. The fields
 * lastGroupId, adShown, splashImagePath, resetPending and the paused, loaded and shown flags carry
 * state between these calls, and two delayed runnables on the shared TaskRunner2 handler debounce
 * group and date changes.
 */
package app.live.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.OnChildSelectedListener;
import androidx.leanback.widget.Presenter;

import api.app.Upgrade;
import api.live.Advertisement;
import api.live.Channel;
import api.live.ProgramOuterClass;
import api.live.Special;
import api.market.Product;

import com.itv.live.R;
import com.norrovex.base.entity.ProRegionEntity;
import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.maincontent.data.DataUtil;
import com.quatetec.starryskylive.ui.maincontent.data.MainContentDetailData;
import com.quatetec.starryskylive.ui.maincontent.data.MainContentSetData;
import com.quatetec.starryskylive.ui.maincontent.widget.ChannelView;
import com.quatetec.starryskylive.ui.maincontent.widget.ProductView;
import com.quatetec.starryskylive.ui.maincontent.widget.ProgramView;
import com.quatetec.starryskylive.ui.maincontent.widget.RegionView;
import com.quatetec.starryskylive.ui.maincontent.widget.SettingView;
import com.quatetec.starryskylive.ui.widget.ChannelLoginView;
import com.quatetec.starryskylive.ui.widget.ProgramQrView;
import com.quatetec.starryskylive.ui.widget.SpecialView;
import com.quatetec.tvsdk.plugin.DecoderMode;
import com.quatetec.tvsdk.plugin.PluginManager;

import app.main.BaseBindingFragment;
import app.ad.AdManager;
import app.channel.ChannelGroups;
import app.channel.ChannelHelper;
import app.channel.GroupItem;
import app.config.AppConfig;
import app.image.glide.ImageUtils;
import app.lifecycle.LivePlayer;
import app.product.ProductRepository;
import app.special.SpecialManager;
import app.channel2.ChannelPlayTracker;
import app.renmelix.RenmeLixManager;
import app.upload.server.WifiUploadServer;
import app.user.AdStatistics;
import app.user.LoadListener;
import app.user.UserManager;
import app.qrlogin.QrLoginManager;
import app.core.AppConfig2;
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
import app.databinding.FragmentMaincontentDefBinding;
import app.grid.listener.OnItemViewClickedListener;
import app.grid.listener.OnItemViewFocusedListener;
import app.grid.listener.OnItemViewTouchClickListener;
import app.reminder.AppointmentManager;
import app.reminder.ChannelPlayability;
import app.reminder.UpgradeUtils;
import app.ui.maincontent.presenter.TypeRowPresenter;
import app.special.schedule.ScheduleHelper;
import app.live.special.row.SpecialRowPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示频道列表的Fragment
 */
public class MainContentFragment extends BaseBindingFragment<FragmentMaincontentDefBinding> implements
        OnItemViewTouchClickListener, RegionView.RegionSelectListener, SpecialRowPresenter.SpecialEventListener {

    //频道分类presenter
    public TypeRowPresenter channelAdapter;

    //设置中是否选中了应用重置项
    public boolean resetPending;

    /**
     * Created lazily by showGroup's product branch and put into bottomContainer. clearProductView
     * empties it with show(null, null) but keeps the reference, so later visits reuse the same
     * instance.
     */
    public ProductView productView;
    /**
     * Built once by setSpecialVisible and shares bottomContainer with productView. Every show
     * clears bottomContainer before adding its own view, so only one of the two is attached at a
     * time.
     */
    public SpecialView specialView;
    /**
     * Non-null only while updateProgramQr(false, ...) is showing the QR code. Hiding resets it and
     * sets it to null, which is why the playback checks test for null before calling
     * reportNoRights.
     */
    public ProgramQrView programQrView;
    /**
     * Attached to topContainer by setLoginVisible(true) and set back to null by hideChannelLogin,
     * so a null value means no login view is attached.
     */
    public ChannelLoginView channelLoginView;

    /**
     * Set by refreshContent each time the panel is shown. The first showGroup call for a regular
     * or all-local group clears it again at its end. While it is true, the all-local branch opens
     * the region list at the region of the playing channel's area instead of region 0.
     */
    public boolean adShown;
    /**
     * Holds the product code taken from a splash ad in refreshContent. showGroup's product branch
     * reads it once and empties it, so the code is only used on the first product visit after that
     * refresh.
     */
    public String splashImagePath;

    // 按当前焦点展示选中的栏目
    public final Runnable focusRefreshTask = new Runnable() {
        @Override
        public void run() {
            // Reads the position now, so the group shown is wherever the selection ended after the
            // delay.
            int pos = binding.typeList.getSelectedPosition();
            showGroup(
                    binding.listContainer.hasFocus(),
                    pos,
                    true
            );
        }
    };

    // 日期切换后拉取节目单
    public final Runnable programHideTask = new Runnable() {
        @Override
        public void run() {
            if (binding.programDateList.hasFocus() && binding.programDateList.getVisibility() == View.VISIBLE) {
                refreshPlayerState();
                // Direction 0 tells the program list that the date was reached by a plain refresh
                // rather than by a one-step move (+1 or -1).
                loadPrograms(0);
            }
        }
    };

    @Override
    public FragmentMaincontentDefBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Passes false for attachToParent because the fragment framework adds the returned root
        // view to the container itself.
        return FragmentMaincontentDefBinding.inflate(inflater, container, false);
    }

    @Override
    public void onDestroyBinding() {
        super.onDestroyBinding();
        // Removes both delayed tasks so a post still pending cannot run against views that belong
        // to a binding being torn down.
        TaskRunner2.getInstance().getHandler().removeCallbacks(focusRefreshTask);
        TaskRunner2.getInstance().getHandler().removeCallbacks(programHideTask);
    }

    // 上一次选中的栏目id

    public String lastGroupId = "";

    /**
     * Both widths stay 0 until initView scales the design widths 330 and 132. refreshContent
     * checks expandedWidth > 0 so it does not apply a zero width before that.
     */
    public int expandedWidth = 0;
    public int collapsedWidth = 0;

    /**
     * Wraps onChannelFocused as the channel list's focus listener so that every focus change can
     * show or hide the channel login view.
     */
    public final OnItemViewFocusedListener createFocusedListener() {
        return (view, viewHolder, item, channelIndex, isTag) ->
                onChannelFocused(view, viewHolder, item, channelIndex, isTag);
    }

    @Override
    public void onVisibilityChanged(boolean show) {
        // Takes a snapshot of the selected group before the adapter items are replaced, because
        // after the replacement the same position may hold a different group.
        Channel.PGroup selectedGroupSnapshot;
        try {
            // Any exception from the lookup is treated as "nothing selected". The method then only
            // reloads the items.
            selectedGroupSnapshot = channelAdapter.getGroupAt(binding.typeList.getSelectedPosition());
        } catch (Exception ignored) {
            selectedGroupSnapshot = null;
        }

        //重新加载一下栏目
        List<GroupItem> newList = DataUtil.getTypes();
        channelAdapter.replaceItems(newList);
        // This early return also skips the stale-marking below, so hiding the panel with no
        // selected group leaves the program list's refresh flag as it was.
        if (null == selectedGroupSnapshot) return;
        int selectedGroupId = -1;
        // Each item is checked by GId first and then by GName, and the first item that matches
        // either one wins. Example: a snapshot with an empty GId and the name "News" skips the GId
        // test and matches the first item named "News".
        for (int ix = 0; ix < newList.size(); ix++) {
            GroupItem groupItem = newList.get(ix);
            if (null != groupItem && null != groupItem.getGroup()) {
                if (!TextUtils.isEmpty(selectedGroupSnapshot.getGId()) && TextUtils.equals(groupItem.getGroup().getGId(), selectedGroupSnapshot.getGId())) {
                    selectedGroupId = ix;
                    break;
                }
                if (!TextUtils.isEmpty(selectedGroupSnapshot.getGName()) && TextUtils.equals(groupItem.getGroup().getGName(), selectedGroupSnapshot.getGName())) {
                    selectedGroupId = ix;
                    break;
                }
            }
        }

        if (!show) {
            // When the panel is hidden, the program list is marked stale so its data is refetched
            // when it is next shown.
            binding.programList.setRefresh(true);  //标记节目单需要刷新
        }
        // When the panel is shown, the old group is selected again at its new index, even if the
        // reload moved it. forList is false because a channel group is being restored, not the
        // settings entry.
        if (selectedGroupId >= 0 && show) {
            binding.typeList.setSelectedPosition(selectedGroupId);
            showGroup(
                    false,
                    selectedGroupId,
                    true
            );
            // Only a visible program list is refreshed. A hidden one is refreshed through the
            // stale flag the next time it is shown.
            if (binding.programList.getVisibility() == View.VISIBLE) {
                binding.programList.refreshData();
            }
            refreshPlayerState();
        }
    }

    public final void clearProductView() {
        if (null != productView) {
            // Passing nulls empties the product content. The view itself stays in place and is
            // reused by the next product visit.
            productView.show(null, null);    //清理productView
        }
    }

    /** The home screen's "refreshSelfBuild" broadcast (upload page, clear dialog) lands here. */
    @Override
    public void refreshSelfBuild() {
        // The broadcast can arrive while the fragment has no views or is detached. Without this
        // guard, setupListeners would touch a binding that does not exist.
        if (binding != null && isAdded()) {
            setupListeners();
        }
    }

    @Override
    public void setupListeners() {
        // Despite its name, this method reloads the channel list held by WifiUploadServer and
        // pushes it into the group presenter.
        List<Channel.PinDao> channels = WifiUploadServer.getInstance(getContext()).getChannelList();
        if (null != channelAdapter) {
            channelAdapter.updatePinDaos(channels);
            if (channels != null && !channels.isEmpty()) {
                // When uploaded channels exist, the selection jumps to the last row of the group
                // list.
                binding.typeList.setSelectedPosition(channelAdapter.getItemCount() - 1);
            }
        }
    }

    /**
     * 管理节目单扫码控件的显示
     *
     * @param gone true=隐藏二维码并清空容器；false=在容器中展示二维码
     * @param qrActive 与会员开关同时为 true 时启用二维码
     */
    public final void updateProgramQr(boolean gone, boolean qrActive) {
        // In the hide path the reference is dropped and the container emptied, so the next show
        // builds a fresh ProgramQrView instead of reusing one that was reset.
        if (gone) {
            if (null != programQrView) {
                programQrView.reset();
            }
            programQrView = null;
            binding.programContainer.removeAllViews();
            binding.programContainer.setVisibility(View.GONE);
        } else {
            binding.programContainer.setVisibility(View.VISIBLE);
            // The QR view is created once and reused while it stays visible. Later calls only
            // update its channel and polling state.
            if (null == programQrView) {
                programQrView = new ProgramQrView(binding.programContainer.getContext());
                binding.programContainer.removeAllViews();
                binding.programContainer.addView(programQrView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            Channel.PinDao current = binding.channelList.getSelectChannel();
            // Passes an empty channel id when no channel is selected.
            programQrView.setChannelId(current == null ? "" : current.getPid());
            // Polling runs only when the caller asks for it and vipOpen is also on.
            programQrView.schedulePoll(qrActive && AppConfig3.getInstance().vipOpen);
        }
    }

    @Override
    public void registerEvents() {
        // Sets the first focus: the special list if the special view is showing, otherwise the
        // group list.
        if (isSpecialVisible()) {
            specialView.focusList();
            return;
        }
        binding.typeList.requestFocus();
    }

    /**
     * Chooses and shows the group to select when the panel appears. The choice goes in this order:
     * the product group if a splash product ad is pending, then the group remembered in group (by
     * GId, or by name if it has no GId), then the first group ChannelGroups.isCctvGroup accepts,
     * then the current selection. After that it restores the width, panel mode and focus.
     */
    public final void refreshContent() {
        ViewUtil.setBackgroundRes(getContext(), R.drawable.bg_maincontent, binding.selfBuildContainer);
        int selectItem = -1;
        // Reads the splash product ad and then clears the clicked ad, so it can lead to the
        // product group only once.
        Advertisement.Ad ad = SplashAdManager.getInstance(context).getProductAd();
        SplashAdManager.getInstance(context).clearClickedAd();
        adShown = true;
        int count = channelAdapter.getItemCount();
        if (ad != null) {
            // The product id, channelTag and splashImagePath are set even when no product group
            // row exists in the adapter.
            ChannelState.getInstance().setProductId(ad.getCode());
            for (int ix = 0; ix < count; ix++) {
                Object obj = channelAdapter.getItem(ix);
                if (obj instanceof GroupItem) {
                    Channel.PGroup adGroup = ((GroupItem) obj).getGroup();
                    if (null != adGroup && !TextUtils.isEmpty(adGroup.getGId()) &&
                            TextUtils.equals(adGroup.getGId(), "ID_GROUP_PRODUCT")) {
                        selectItem = ix;
                        break;
                    }
                }
            }
            // Built from the ad code with the prefix "splash_".
            channelTag = "splash_" + ad.getCode();
            splashImagePath = AdManager.getInstance().getProductCode(ad);
        }
        // Runs only when no product row was chosen. If the remembered group has a GId, rows are
        // compared by GId. Otherwise a non-empty name is compared. Example: a remembered GId "g7"
        // matches the row with GId "g7". An empty GId with the name "Sports" matches the first row
        // named "Sports".
        if (group != null && selectItem < 0) {
            for (int ix = 0; ix < count; ix++) {
                Object obj = channelAdapter.getItem(ix);
                if (!(obj instanceof GroupItem)) {
                    continue;
                }
                Channel.PGroup adGroup = ((GroupItem) obj).getGroup();
                boolean match = !TextUtils.isEmpty(group.getGId())
                        ? TextUtils.equals(adGroup.getGId(), group.getGId())
                        : !TextUtils.isEmpty(group.getGName())
                                && TextUtils.equals(adGroup.getGName(), group.getGName());
                if (match) {
                    selectItem = ix;
                    break;
                }
            }
        }
        // Third choice: the first group that ChannelGroups.isCctvGroup accepts.
        if (selectItem < 0) {
            for (int ix = 0; ix < count; ix++) {
                Object obj = channelAdapter.getItem(ix);
                if (!(obj instanceof GroupItem)) {
                    continue;
                }
                if (ChannelGroups.isCctvGroup(((GroupItem) obj).getGroup())) {
                    selectItem = ix;
                    break;
                }
            }
        }
        if (selectItem < 0) {
            // If nothing matched, the current selection is kept.
            selectItem = binding.typeList.getSelectedPosition();
        }
        if (selectItem != binding.typeList.getSelectedPosition()) {
            // When the selection moves, the row that was selected is updated through the presenter
            // before the new position is set.
            channelAdapter.updateItem(binding.typeList.getSelectedPosition());
        }
        binding.typeList.setSelectedPosition(selectItem);
        // The expanded width is set directly, without animation, so the panel opens wide. The
        // check skips this before initView has computed the widths.
        if (expandedWidth > 0) {
            binding.typeList.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.rightContainer.getLayoutParams();
            params.width = expandedWidth;
            binding.rightContainer.setLayoutParams(params);
            applyChannelWidth(true);
        }
        showGroup(
                false,
                selectItem,
                true
        );
        // Mode 0 hides all program views while the product or special view is showing. Otherwise
        // mode 1 shows the dividing line next to the channel list.
        int mode = isSpecialVisible() || isProductVisible() ? 0 : 1;
        setChannelListVisible(mode != 0);
        setPanelMode(mode);
        // leftContainer is only visible when the channel list is paused (empty), so focus goes to
        // the group list. animateLayoutWidth returns false when the width does not change, and
        // then the tags are enabled here, because the animation path would have set them itself.
        if (binding.leftContainer.getVisibility() == View.VISIBLE) {
            binding.typeList.requestFocus();
            if (!animateLayoutWidth(1)) {
                channelAdapter.setTagsEnabled(true);
            }
        } else {
            // Restores the channel that had focus. If none had focus, the inherited groupIndex is
            // used instead.
            int uiIndex = binding.channelList.getFocusedIndex();
            if (uiIndex < 0) uiIndex = groupIndex;
            binding.channelList.setSelectedPosition(uiIndex);
            final boolean isSpecial = ChannelGroups.isProductGroup(channelAdapter.getGroupAt(selectItem));
            // The post lets the visibility and selection changes made above take effect before
            // focus is requested.
            binding.typeList.post(new Runnable() {
                @Override
                public void run() {
                    if (isSpecial) {
                        binding.typeList.requestFocus();
                    } else {
                        // An empty channel list cannot take focus, so focus stays on the group
                        // list.
                        if (binding.channelList.getItemSize() <= 0) {
                            binding.typeList.requestFocus();
                        } else {
                            binding.channelList.requestFocus();
                            channelAdapter.selectItem(binding.typeList.getSelectedPosition());
                        }
                    }
                    if (!animateLayoutWidth(1)) {
                        channelAdapter.setTagsEnabled(true);
                    }
                }
            });
        }
    }

    /**
     * 设置图标的资源
     */
    public final void showHintIcon(int resId) {
        // With isLmvDisabled the icon is hidden in initView, so no image is loaded.
        if (DeviceInfo.isLmvDisabled()) {
            return;
        }
        ImageUtils.loadResourceWithContext(getContext(), resId, binding.icon, null);
    }

    public final boolean isChannelLoginVisible() {
        return null != channelLoginView && channelLoginView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void initView() {
        // The fragment registers itself as the idle timer's listener. refreshPlayerState later
        // starts and stops that timer.
        IdleTimer.getInstance().setTimeoutListener(this);
        //频道列表展开和收起时的宽度
        expandedWidth = ScaleSizeUtil.getInstance().scaleWidth(330);
        collapsedWidth = ScaleSizeUtil.getInstance().scaleWidth(132);
        channelAdapter = new TypeRowPresenter();
        channelAdapter.setSelector(this);
        // When the icon is hidden, nameText gets a scaled left margin of 40 units instead.
        if (DeviceInfo.isLmvDisabled() || AppConfig2.isSpecialChannel()) {
            binding.icon.setVisibility(View.GONE);
            LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) binding.nameText.getLayoutParams();
            lps.leftMargin = ScaleSizeUtil.getInstance().scaleWidth(40);
            binding.nameText.setLayoutParams(lps);
        }
        binding.aboutUs.setFragmentManager(getChildFragmentManager());
        binding.typeList.setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                // Selection changes are acted on only while the group list has focus.
                // setSelectedPosition calls made while focus is elsewhere therefore do not switch
                // the content.
                if (binding.typeList.hasFocus()) {
                    refreshSelectedGroup();
                }
            }
        });
        binding.listContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showHintIcon(hasFocus ? R.drawable.ic_maincontent_set_focus : R.drawable.ic_maincontent_set_default);
                binding.nameText.setTextColor(v.getContext().getResources().getColor(hasFocus ? R.color.white : R.color.white_90));

                // Entering the settings entry cancels any pending focusRefreshTask, so a delayed
                // product or special switch cannot replace the settings. Index 0 is ignored
                // because forList swaps in the settings group.
                if (hasFocus) {
                    // Cancel any pending focus refresh
                    TaskRunner2.getInstance().getHandler().removeCallbacks(focusRefreshTask);
                    showGroup(
                            true,
                            0,
                            true
                    );
                    binding.settingView.refreshSelection();
                }
            }
        });
        // Key handling on the settings entry. Right enters the settings list. Up jumps to the last
        // group and Down to the first, so the entry sits between the two ends of the group list.
        // Left is consumed.
        binding.listContainer.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // The color_txt text color marks the entry as the selected row while focus
                        // moves into settingView.
                        binding.nameText.setTextColor(v.getContext().getResources().getColor(R.color.color_txt));
                        binding.settingView.requestFocus();
                        showHintIcon(R.drawable.ic_maincontent_set_select);
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        binding.typeList.requestFocus();
                        binding.typeList.setSelectedPosition(channelAdapter.getItemCount() - 1);
                        showGroup(
                                false,
                                binding.typeList.getSelectedPosition(),
                                true
                        );
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // Consuming Left keeps focus from leaving the settings entry.
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // Down wraps to the first group. refreshSelectedGroup then applies the 200
                        // ms delay if that group is product or special.
                        binding.typeList.requestFocus();
                        binding.typeList.setSelectedPosition(0);
                        refreshSelectedGroup();
                        return true;
                    }
                }
                return false;
            }
        });

        binding.regionList.setSelectListener(this);
        binding.regionList.initItems();
        binding.typeList.setAdapter(channelAdapter);
        binding.channelList.initItems();
        // The channel list reports when it becomes empty or non-empty. paused always follows that
        // state, and setChannelListVisible uses it to swap channelList for leftContainer. The rest
        // runs only while the channel or group list has focus.
        binding.channelList.setEmptyListener(new ChannelView.EmptyListener() {
            @Override
            public void onEmptyChanged(boolean empty) {
                paused = empty;
                boolean channelFocused = binding.channelList.hasFocus() || binding.typeList.hasFocus();
                if (!channelFocused) return;
                // loaded is true only when there are channels and the region list is hidden.
                // setLoginVisible(false) and onLoginResult use it to choose panel mode 1 or 0.
                loaded = !empty && binding.regionList.getVisibility() != View.VISIBLE;
                setChannelListVisible(true);
                boolean isFavGroup = false;
                try {
                    // Any failure in the lookup or the cast leaves isFavGroup false, which shows
                    // the "no channels found" text.
                    isFavGroup = ChannelGroups.isFavGroup(((GroupItem) channelAdapter.getItem(binding.typeList.getSelectedPosition())).getGroup());
                } catch (Exception ignored) {
                }
                // The favourites group gets a hint to long-press OK to add a favourite. Every
                // other group gets a "no channels found" message.
                binding.titleText.setText(isFavGroup ? "频道列表上长按ok键收藏频道~" : "没有找到频道~");
                if (empty) {
                    binding.typeList.requestFocus();
                    // When the list is empty, focus returns to the groups and the width is
                    // animated over 200 ms, unless it is already expanded.
                    if (binding.rightContainer.getWidth() != expandedWidth) {
                        animateLayoutWidth(200);
                    }
                }
            }
        });
        binding.channelList.setClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemViewClicked(View itemView, int position, Presenter.ViewHolder viewHolder, Object item) {
                // Clicking a channel only closes this fragment here.
                hideFragment();
            }
        });
        binding.channelList.setOverStep(this);
        binding.channelList.setFocusedListener(createFocusedListener());
        binding.programDateList.setOverStep(this);
        binding.programList.setOverStep(this);
        // A program click does one of three things. A program that has not started yet toggles a
        // reservation. A program on air plays live. A past program plays back from its start,
        // after the playability, membership and login checks.
        binding.programList.setItemClick(new OnItemViewClickedListener() {
            @Override
            public void onItemViewClicked(View itemView, int position, Presenter.ViewHolder viewHolder, Object item) {
                ProgramOuterClass.Program program = binding.programList.getProgram();
                if (program == null) return;
                Channel.PinDao pinDao = binding.programList.getShowChannel();
                if (pinDao == null) pinDao = binding.channelList.getSelectChannel();
                if (pinDao == null || TextUtils.isEmpty(pinDao.getPid())) {
                    return;
                }

                refreshPlayerState();
                // Program start is in seconds and server time in milliseconds, hence the
                // multiplication by 1000. Example: start 100 becomes 100000 ms. If that is later
                // than server time, the program counts as future.
                if (program.getStart() * 1000L > AppConfig.getInstance().getServerTime()) {
                    // toggleAppointment returns the new state. true means a reservation was
                    // created and false means one was cancelled, and the toast says which.
                    boolean resv = AppointmentManager.getInstance().toggleAppointment(pinDao.getPid(), pinDao.getBuildId(), program);
                    if (resv) {
                        ToastUtil.showCenterToast(getContext(), "预约成功~");
                    } else {
                        ToastUtil.showCenterToast(getContext(), "已取消预约~");
                    }
                    //刷新预约标志
                    binding.programList.refreshSelection();
                    return;
                } else {
                    // Without a dataListener nothing can be played, so the click is ignored and
                    // the fragment stays open.
                    if (null == dataListener) return;
                    Channel.PGroup selectItem = channelAdapter.getGroupAt(binding.typeList.getSelectedPosition());
                    boolean airing = EpgCache.isAiring(program);
                    if (airing) {
                        PluginManager.triggerClick();
                        ChannelPlayTracker.startTracking("节目单-直播");
                        dataListener.playChannelInGroup(pinDao, selectItem);
                    } else {
                        //回看检测
                        if (!ChannelPlayability.canPlayChannel(pinDao)) {
                            ToastUtil.showCenterToast(getContext(), "当前节目不支持回看");
                            return;
                        }
                        // checkProgramStatus returns a status that the checks below treat as 1,
                        // negative or other. lock0 marks programs for members only and lock1 marks
                        // programs that need a login. man marks level-one channels, which skip
                        // both checks.
                        int status = EpgCache.getInstance().checkProgramStatus(program, pinDao.getPid());
                        boolean lock0 = status == 1 || (status < 0 && ChannelHelper.isLevelOneChannel(pinDao));
                        boolean lock1 = status < 0;
                        boolean man = ChannelHelper.isLevelOneChannel(pinDao);
                        // Example: vipOpen on, a non-member, a non-level-one channel and status 1.
                        // The program is blocked with a "members only" toast unless
                        // RenmeLixManager.checkHuikanAvailable passes for this channel and group.
                        if (AppConfig3.getInstance().vipOpen && !UserManager.getInstance().isMember() && !man && lock0) {
                            if (!(status == 1 && RenmeLixManager.getInstance().checkHuikanAvailable(pinDao.getPid(), selectItem.getGId()))) {
                                ToastUtil.showCenterToast(getContext(), "会员专属回看");
                                if (null != programQrView) {
                                    programQrView.reportNoRights(program.getStart());
                                }
                                return;
                            }
                        }
                        // Example: loginOpen on, logged out, non-level-one, status -1. lock1 is
                        // true, so a toast asks the user to log in. Status 1 is blocked here only
                        // when vipOpen is off.
                        if (AppConfig3.getInstance().loginOpen && !UserManager.getInstance().isLoggedIn() && !man) {
                            if (lock1 || (status == 1 && !AppConfig3.getInstance().vipOpen)) {
                                ToastUtil.showCenterToast(getContext(), "登录可回看");
                                if (null != programQrView) {
                                    programQrView.reportNoRights(program.getStart());
                                }
                                return;
                            }
                        }
                        AdStatistics.getInstance().setSource("频道列表");
                        PluginManager.triggerClick();
                        // The tracking label depends on whether the program's end is still after
                        // server time, which separates a "preview" label from a plain "playback"
                        // label.
                        long check = AppConfig.getInstance().getServerTime();
                        ChannelPlayTracker.startTracking(program.getEnd() * 1000L > check ?
                                "节目单-抢先看" : "节目单-回看"
                        );
                        // Playback starts at the program start, converted to milliseconds.
                        dataListener.playChannelAtGroup(pinDao, selectItem, program.getStart() * 1000L);
                    }
                    // After any play, the program list is marked stale and the panel closes.
                    binding.programList.setRefresh(true);
                    hideFragment();
                }
            }
        });
        // As focus moves over programs, this decides whether the QR view is shown and whether it
        // polls.
        binding.programList.setFocusCall(new ProgramView.ProgramFocusCallback() {
            @Override
            public void onProgramFocused(ProgramOuterClass.Program program) {
                if (program == null) {
                    //没有节目时隐藏二维码
                    updateProgramQr(true, false);
                    return;
                }
                Channel.PinDao pinDao = binding.programList.getShowChannel();
                if (pinDao == null) pinDao = binding.channelList.getSelectChannel();
                // No QR for a missing channel, a level-one channel or a channel that cannot be
                // played.
                if (pinDao == null || TextUtils.isEmpty(pinDao.getPid()) || ChannelHelper.isLevelOneChannel(pinDao) || !ChannelPlayability.canPlayChannel(pinDao)) {
                    updateProgramQr(true, false);
                    return;
                }
                int status = EpgCache.getInstance().checkProgramStatus(program, pinDao.getPid());
                // lock is false only when status > 0, and for status 1 only when vipOpen is on.
                // Examples: status 2 unlocks. Status 1 with vipOpen off locks. Status 0 or below
                // always locks.
                boolean lock = !(status > 0 && (status != 1 || AppConfig3.getInstance().vipOpen));
                if (lock) {
                    // For a locked program the QR view is hidden when the user is logged in and
                    // shown when logged out.
                    updateProgramQr(UserManager.getInstance().isLoggedIn(), ChannelHelper.isLevelOneChannel(pinDao));
                } else if (status == 1 && !UserManager.getInstance().isMember()) {
                    // An unlocked status-1 program for a non-member shows the QR view and asks it
                    // to poll. Polling still needs vipOpen.
                    updateProgramQr(false, true);
                } else {
                    updateProgramQr(true, false);
                }
            }
        });
        //节目日期切换时，拉取对应的节目单
        binding.programDateList.setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                // Removing the pending post before posting again restarts the 200 ms wait on every
                // date change.
                TaskRunner2.getInstance().getHandler().removeCallbacks(programHideTask);
                TaskRunner2.getInstance().getHandler().postDelayed(programHideTask, 200);
            }
        });
        binding.settingView.initItems();
        binding.settingView.setOverStep(this);
        binding.settingView.setSelectCall(new SettingView.SettingSelectCallback() {
            @Override
            public void onSettingSelected(MainContentSetData settingData) {
                // resetPending is cleared on every settings selection. Only the app-reset item
                // sets it, and while it is set, Right on the settings list is consumed without
                // moving.
                resetPending = false;
                // The enum types are compared through their names.
                if (settingData != null && TextUtils.equals(settingData.getType().name(), MainContentSetData.SetType.Type_AppReset.name())) {
                    resetPending = true;
                    binding.detailView.setVisibility(View.GONE);
                    binding.aboutUs.setVisibility(View.GONE);
                    binding.selfBuild.setSelfBuildVisible(false);
                    binding.personalCenter.setSelectedState(false);
                } else if (settingData != null && TextUtils.equals(settingData.getType().name(), MainContentSetData.SetType.Type_SelfBuild.name())) {
                    binding.detailView.setVisibility(View.GONE);
                    binding.aboutUs.setVisibility(View.GONE);
                    binding.selfBuild.setSelfBuildVisible(true);
                    binding.personalCenter.setSelectedState(false);
                } else if (settingData != null && TextUtils.equals(settingData.getType().name(), MainContentSetData.SetType.Type_AboutUs.name())) {
                    binding.detailView.setVisibility(View.GONE);
                    binding.aboutUs.setVisibility(View.VISIBLE);
                    binding.selfBuild.setSelfBuildVisible(false);
                    binding.personalCenter.setSelectedState(false);
                } else if (settingData != null && TextUtils.equals(settingData.getType().name(), MainContentSetData.SetType.Type_Personal.name())) {
                    binding.detailView.setVisibility(View.GONE);
                    binding.aboutUs.setVisibility(View.GONE);
                    binding.selfBuild.setSelfBuildVisible(false);
                    binding.personalCenter.setSelectedState(true);
                } else {
                    binding.selfBuild.setSelfBuildVisible(false);
                    binding.personalCenter.setSelectedState(false);
                    binding.detailView.setVisibility(View.VISIBLE);
                    binding.aboutUs.setVisibility(View.GONE);
                    binding.detailView.bindSetData(settingData);
                }
            }
        });
        binding.detailView.initItems();
        binding.detailView.setOverStep(this);
        binding.selfBuild.setOverStep(this);
        binding.personalCenter.setOverStep(this);
        binding.aboutUs.setOverStep(this);
        binding.detailView.setItemClick(new OnItemViewClickedListener() {
            @Override
            public void onItemViewClicked(View itemView, int position, Presenter.ViewHolder viewHolder, Object item) {
                // Actions depend on the setting type of the clicked detail item. Other item types
                // are ignored.
                if (item instanceof MainContentDetailData) {
                    MainContentDetailData data = (MainContentDetailData) item;
                    switch (data.getSetType()) {
                        case Type_Location:
                            ProRegionEntity entity = data.getRegion();
                            if (entity == null) return;
                            AppConfig config = AppConfig.getInstance();
                            //区域的code不为空时设置定位
                            if (!entity.getCode().isEmpty()) {
                                config.setCityCode(entity.getCode());
                            }
                            // RegionManager2.cityCode becomes the parent code unless the parent is
                            // "CN", in which case the region's own code is used. Example: code
                            // "A1" with parent "P1" gives P1. Code "A1" with parent "CN" gives A1.
                            // The same value is then saved as the provinces code.
                            if (!entity.getParentCode().equals("CN")) {
                                RegionManager2.cityCode = entity.getParentCode();
                            } else {
                                RegionManager2.cityCode = entity.getCode();
                            }
                            RegionManager2.updateSelectedRegion();
                            config.setProvincesCode(RegionManager2.cityCode);
                            //重新拉区域
                            binding.detailView.updateRegionSelection();

                            //重新更新频道列表
                            int location = channelAdapter.findSpecialIndex();
                            if (location >= 0) {
                                binding.channelList.loadGroupChannels((GroupItem) channelAdapter.getItem(location), 0);
                            }
                            break;
                        case Type_DeCode:
                            DecoderMode mode = data.getDecoderMode();
                            if (mode == null) return;
                            // Switches decoding to the chosen mode and then updates the checked
                            // item in the detail list.
                            PluginManager.toggleDecoder(mode, 1, true);
                            ToastUtil.showBottomToast(getContext(), "已为您切换至：" + data.getName());
                            binding.detailView.updateDecoderSelection();
                            break;
                        case Type_Upgrade:
                            // Type 1009 runs an upgrade check. Any other type is stored as the
                            // update frequency.
                            if (data.getType() == 1009) {
                                UpgradeUtils.checkAppUpgrade(new UpgradeUtils.UpgradeCallback() {
                                    @Override
                                    public void onUpgrade(Upgrade.UpgradeInfo info) {
                                        // The dialog appears only when the server's versionCode is
                                        // strictly greater than the installed one.
                                        if (info != null && info.getVersionCode() > app.core.AppConfig.getVersionCode()) {
                                            UpgradeDialog dialog = new UpgradeDialog(info);
                                            dialog.showDialog(getChildFragmentManager());
                                        }
                                    }
                                });
                            } else {
                                AppConfig.getInstance().setUpdateFreq(data.getType());
                                binding.detailView.updateTypeSelection();
                            }
                            break;
                        case Type_Other:
                            binding.detailView.toggleOption(data.getType());
                            break;
                    }
                }
            }
        });
        binding.personalCenter.setManager(getChildFragmentManager());
        binding.personalCenter.setLoginListener(new LoadListener() {
            @Override
            public void onLoaded() {
                // Both login and logout stop the QR login with a different reason and close the
                // panel.
                QrLoginManager.getInstance().stop("登录成功");
                hideFragment();
            }

            @Override
            public void onError() {
                QrLoginManager.getInstance().stop("退出登录");
                hideFragment();
            }

            @Override
            public void onDismissed() {
                // When personal center is dismissed, focus returns to the first settings row.
                binding.settingView.requestFocus();
                binding.settingView.setSelectedPosition(0);
            }
        });
    }

    @Override
    public void onRegionStateChanged(boolean regionFocus) {
        // Called when the region list gives up focus: true sends focus back to the groups, false
        // to the channels.
        if (regionFocus) {
            binding.typeList.requestFocus();
        } else {
            binding.channelList.requestFocus();
        }
    }

    /**
     * dir is passed to the program list: 0 for a refresh or first load, -1 or +1 for a one-step
     * date move.
     */
    public final void loadPrograms(int dir) {
        if (binding.programDateList.getVisibility() != View.VISIBLE) {
            //当前未显示
            return;
        }
        Channel.PinDao pinDao = binding.channelList.getSelectChannel();
        // The played position is passed only when the selected channel has the same number as the
        // playing one. Any other channel starts at offset 0.
        Channel.PinDao playPinDao = null == dataListener ? null : dataListener.getCurrentChannel();
        long playOffset = null == dataListener ? 0 : dataListener.getPlayedMillis();
        binding.programList.bindChannel(pinDao, ChannelHelper.isSameChannelNumber(pinDao, playPinDao) ? playOffset : 0, dir);
        // Ad channels get an empty program list and the no-programs tip (mode 4) without fetching.
        if (ChannelHelper.isAdChannel(pinDao)) {
            binding.programList.updatePrograms(new ArrayList<>(), dir);
            setPanelMode(4);
            return;
        }
        long date = binding.programDateList.getTime();
        EpgCache.getInstance().fetchPrograms(pinDao, date, new EpgCache.ProgramCallback() {
            @Override
            public void onResult(ProgramOuterClass.Programs programs) {
                // The fetch is asynchronous, so visibility is checked again. Results arriving
                // after the panel closed are dropped.
                if (binding.programDateList.getVisibility() != View.VISIBLE) {
                    //当前未显示
                    return;
                }
                // A null or empty result becomes null, and then mode 4 shows the no-programs tip
                // instead of the list.
                List<ProgramOuterClass.Program> programList = null == programs || null == programs.getProgramsList() || programs.getProgramsList().isEmpty() ? null : programs.getProgramsList();
                // Recording the channel id lets isLastChannel check later that the loaded programs
                // belong to the selected channel before the list can take focus.
                binding.programList.setLastChannelId(pinDao.getPid());
                binding.programList.updatePrograms(programList, dir);
                if (null == programList || programList.isEmpty()) {
                    setPanelMode(4);
                } else {
                    setPanelMode(2);
                }
            }
        });
    }

    public final boolean isProductVisible() {
        return null != productView && productView.getVisibility() == View.VISIBLE;
    }

    //切换到上一个或者下一个日期
    public final void moveLoginSelection(boolean reverse) {
        int selectItem = binding.programDateList.getSelectedPosition();
        // At the first date in reverse, or the last date going forward, nothing moves and nothing
        // is fetched.
        if ((reverse && selectItem == 0) || (!reverse && binding.programDateList.getAdapter() != null && selectItem >= binding.programDateList.getAdapter().getItemCount() - 1)) {
            //到头了
            return;
        }
        int move = reverse ? -1 : 1;
        int pos = selectItem + move;
        binding.programDateList.selectIndex(pos);
        // The date change above fires the selection listener, which posts programHideTask.
        // Removing that post and loading directly avoids a second fetch.
        TaskRunner2.getInstance().getHandler().removeCallbacks(programHideTask);
        loadPrograms(move);
    }

    public final void hideChannelLogin() {
        if (null != channelLoginView) {
            channelLoginView.reset();
            channelLoginView = null;
        }
        // topContainer is hidden even when no login view existed.
        binding.topContainer.setVisibility(View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Clearing lastGroupId on every show or hide change lets the product and special views
        // rebuild on the next visit.
        lastGroupId = "";
        if (!hidden) {
            refreshContent();
        } else {
            // Hiding stops the idle timer, resets the settings icon, empties the product view and
            // removes the QR view.
            IdleTimer.getInstance().stopTimer();
            showHintIcon(R.drawable.ic_maincontent_set_default);
            clearProductView();
            //隐藏二维码
            updateProgramQr(true, false);
        }
    }

    /**
     * Despite its name, this method only controls the idle timer. The product, special and
     * self-build settings pages stop it, and every other state restarts the timeout.
     */
    public final void refreshPlayerState() {
        if (null != channelAdapter) {
            Channel.PGroup selectItem = channelAdapter.getGroupAt(binding.typeList.getSelectedPosition());
            if (null != selectItem && (ChannelGroups.isProductGroup(selectItem) || ChannelGroups.isSpecialGroup(selectItem))) {
                IdleTimer.getInstance().stopTimer();
                return;
            }
        }
        if (binding.settingView.getVisibility() == View.VISIBLE) {
            MainContentSetData data = binding.settingView.getData();
            if (null != data && TextUtils.equals(data.getType().name(), MainContentSetData.SetType.Type_SelfBuild.name())) {
                IdleTimer.getInstance().stopTimer();
                return;
            }
        }
        IdleTimer.getInstance().resetTimer();
    }

    /**
     * Pending group refreshes are cancelled so a delayed product or special switch cannot replace
     * the region's channels that were just loaded.
     */
    public final void onRegionChanged(GroupItem group, ProRegionEntity entity) {
        binding.channelList.setChannelsByRegion(group, entity);
        TaskRunner2.getInstance().getHandler().removeCallbacks(focusRefreshTask);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Debounces group selection. Product and special groups are shown after 200 ms, and every
     * other group at once. Example: moving from the product row to the next row within 200 ms
     * removes the pending task, so the product view is never built.
     */
    public final void refreshSelectedGroup() {
        TaskRunner2.getInstance().getHandler().removeCallbacks(focusRefreshTask);
        int idx = binding.typeList.getSelectedPosition();
        // Only the upper bound is checked. Rows at or past getItemCount skip the delay check and
        // go straight to showGroup.
        if (idx < channelAdapter.getItemCount()) {
            GroupItem gi = (GroupItem) channelAdapter.getItem(idx);
            Channel.PGroup pg = gi.getGroup();
            if (pg != null &&
                    (TextUtils.equals(pg.getGId(), "ID_GROUP_PRODUCT") ||
                            TextUtils.equals(pg.getGId(), "ID_GROUP_SPECIAL"))) {
                TaskRunner2.getInstance().getHandler().postDelayed(focusRefreshTask, 200);
                return;
            }
        }
        showGroup(
                binding.listContainer.hasFocus(),
                idx, true);
    }

    /**
     * 展示选中的栏目
     *
     * @param forList    为 true 时展示设置栏目
     * @param groupIndex 栏目的位置
     * @param group      是否加载该栏目的频道
     */
    public final void showGroup(boolean forList, int groupIndex, boolean group) {
        // Switches the right-hand area to the group at groupIndex, or to settings when forList is
        // true. It has three branches (product, special, regular with an all-local case). Any
        // exception during the switch is caught and ends it silently.
        try {
            GroupItem item = (GroupItem) channelAdapter.getItem(groupIndex);
            if (forList) {
                //设置栏目
                item = ChannelGroups.createSettingsGroup();
            }
            if (null != item && null != item.getGroup()) {
                //隐藏频道登录
                hideChannelLogin();
                Channel.PGroup targetGroup = item.getGroup();
                refreshPlayerState();
                if (TextUtils.equals(targetGroup.getGId(), "ID_GROUP_PRODUCT")) {
                    // Showing the product group twice in a row does nothing the second time, so
                    // focus events do not rebuild the product view.
                    if (TextUtils.equals(lastGroupId, targetGroup.getGId())) {
                        return;
                    }
                    lastGroupId = targetGroup.getGId();
                    // A splash product code takes priority and is used once. takePendingAdCode is
                    // called in both branches, so a pending code is consumed either way. Example:
                    // an empty splash code uses the pending one. Splash code "P" uses "P" and
                    // drops the pending one.
                    String dealString = splashImagePath;
                    splashImagePath = "";
                    if (TextUtils.isEmpty(dealString)) {
                        dealString = AdManager.getInstance().takePendingAdCode();
                    } else {
                        AdManager.getInstance().takePendingAdCode();
                    }
                    binding.regionList.setVisibility(View.GONE);
                    String url = null;
                    // The page's background URL stays null when ProductRepository has no page.
                    // That value is passed with bg_maincontent to loadUrlBackground.
                    Product.MemberPage currentPage = ProductRepository.getInstance().getPage();
                    if (null != currentPage) {
                        url = currentPage.getBgImg();
                    }
                    //展示会员购买
                    ChannelState.getInstance().toggleProduct();
                    ViewUtil.loadUrlBackground(getContext(), url, R.drawable.bg_maincontent, binding.selfBuildContainer);
                    setChannelListVisible(false);
                    setPanelMode(0);
                    setSpecialVisible(false);
                    if (null == productView) {
                        productView = new ProductView(getContext());
                    }
                    binding.settingView.setVisibility(View.GONE);
                    binding.detailView.setVisibility(View.GONE);
                    binding.bottomContainer.setVisibility(View.VISIBLE);
                    // bottomContainer holds one child at a time, so the special view is removed
                    // before productView is added.
                    binding.bottomContainer.removeAllViews();
                    binding.bottomContainer.addView(productView, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    ));
                    // productView reports its edge key presses to this fragment through
                    // setOverStep, like the other child views.
                    productView.setOverStep(this);
                    productView.show(getChildFragmentManager(), dealString);
                    productView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    clearProductView();
                    // The special group follows the same repeat guard as the product group and
                    // fills bottomContainer through setSpecialVisible.
                    if (TextUtils.equals(targetGroup.getGId(), "ID_GROUP_SPECIAL")) {
                        if (TextUtils.equals(lastGroupId, targetGroup.getGId())) {
                            return;
                        }
                        lastGroupId = targetGroup.getGId();
                        binding.settingView.setVisibility(View.GONE);
                        binding.detailView.setVisibility(View.GONE);
                        binding.regionList.setVisibility(View.GONE);
                        String url = SpecialManager.getInstance().icon;
                        ViewUtil.loadUrlBackground(getContext(), url, R.drawable.bg_maincontent_special, binding.selfBuildContainer);
                        setChannelListVisible(false);
                        setPanelMode(0);
                        setSpecialVisible(true);
                        return;
                    } else {
                        // Regular groups hide bottomContainer and store their id. A later move to
                        // the product or special group therefore counts as a new group.
                        binding.bottomContainer.setVisibility(View.GONE);
                        lastGroupId = targetGroup.getGId();
                        ViewUtil.setBackgroundRes(getContext(), R.drawable.bg_maincontent, binding.selfBuildContainer);
                        setSpecialVisible(false);
                        // The all-local group shows a region list next to the channels. The region
                        // list is shown only while the shown flag from the last width calculation
                        // is true.
                        if (targetGroup.getGId().equals("ID_GROUP_alllocal")) {
                            setChannelListVisible(!forList);
                            if (shown) {
                                binding.regionList.setVisibility(View.VISIBLE);
                                binding.selfBuild.setVisibility(View.GONE);
                                binding.settingView.setVisibility(View.GONE);
                                binding.detailView.setVisibility(View.GONE);
                                binding.aboutUs.setVisibility(View.GONE);
                                binding.personalCenter.setVisibility(View.GONE);
                                setPanelMode(0);
                            }
                            // loaded stays false for the all-local group, so
                            // setLoginVisible(false) falls back to mode 0 here.
                            loaded = false;
                            Channel.PinDao current = null == dataListener ? null : dataListener.getCurrentChannel();
                            String cityCode = null == current ? null : current.getArea();
                            // Example: adShown is true and the playing channel's area is found at
                            // region index 3, so the region list opens at 3 and channels for
                            // region 3 load. Otherwise index 0 is used.
                            int adIndex = adShown && null != cityCode ? RegionManager2.indexOfRegion(cityCode) : 0;
                            binding.regionList.loadRegions(adIndex, adShown);

                            if (null != channelAdapter) {
                                binding.regionList.setCurrentRegion((GroupItem) channelAdapter.getItem(groupIndex), 0);
                                binding.channelList.setChannelsByRegion((GroupItem) channelAdapter.getItem(groupIndex), RegionManager2.getRegionAt(adIndex));
                            }
                        } else {
                            if (shown) {
                                // While shown is true, settings use mode 0 and no channel list.
                                // Channel groups use mode 1 and show the channels.
                                setPanelMode(forList ? 0 : 1);
                                setChannelListVisible(!forList);
                                binding.regionList.setVisibility(View.GONE);
                                binding.settingView.setVisibility(forList ? View.VISIBLE : View.GONE);
                            }
                            // loaded is true for channel groups and false for settings, which
                            // later decides whether the login flow returns to mode 1 or 0.
                            loaded = !forList;
                            if (forList) {
                                binding.settingView.scrollBy(0, -1);
                                // The settings row currently selected decides which right-hand
                                // view appears: self-build, about-us or personal center. For any
                                // other row, detailView is shown.
                                boolean testEnable = binding.settingView.isSelfBuild();
                                boolean aboutEnable = binding.settingView.isAboutUs();
                                boolean personalEnable = binding.settingView.isPersonal();
                                //控制详情控件的显示
                                binding.detailView.setVisibility(testEnable || aboutEnable || personalEnable ? View.GONE : View.VISIBLE);
                                binding.aboutUs.setVisibility(aboutEnable ? View.VISIBLE : View.GONE);
                                binding.selfBuild.setSelfBuildVisible(testEnable);
                                binding.personalCenter.setSelectedState(personalEnable);
                            } else {
                                binding.selfBuild.setSelfBuildVisible(false);
                                binding.aboutUs.setVisibility(View.GONE);
                                binding.detailView.setVisibility(View.GONE);
                                binding.personalCenter.setSelectedState(false);
                            }
                            // Channels load only for a real group and only when the caller passes
                            // true for group.
                            if (null != channelAdapter && !forList && group) {
                                binding.channelList.loadGroupChannels((GroupItem) channelAdapter.getItem(groupIndex), 0);
                            }
                            binding.selfBuildContainer.requestLayout();
                        }
                    }
                }
                // Reached only after the regular and all-local paths. Product and special return
                // before this line and leave adShown set.
                adShown = false;
            } else {
                // A row with no group clears the content and hides the channel and program views.
                ViewUtil.setBackgroundRes(getContext(), R.drawable.bg_maincontent, binding.selfBuildContainer);
                clearProductView();
                setChannelListVisible(false);
                setPanelMode(0);
            }
        } catch (Exception e) {
        }
    }

    public final void setChannelListVisible(boolean visible) {
        // paused swaps the two views. Visible and not paused shows channelList. Visible and paused
        // shows leftContainer. Not visible hides both.
        ViewUtil.setVisibilityIfChanged(binding.channelList, !paused && visible ? View.VISIBLE : View.GONE);
        ViewUtil.setVisibilityIfChanged(binding.leftContainer, paused && visible ? View.VISIBLE : View.GONE);
    }

    public final void setLoginVisible(boolean visible) {
        if (visible) {
            if (null == channelLoginView) {
                // attachTo can return null here, and the next check then returns without starting
                // the login.
                channelLoginView = ChannelLoginView.attachTo(binding.topContainer);
            }
            if (null == channelLoginView) {
                return;
            }
            channelLoginView.startLogin();
            // The idle timer stops while the login is showing, so the panel does not time out
            // during the login.
            IdleTimer.getInstance().stopTimer();
            channelLoginView.setCommonResultCallBack(result -> onLoginResult(result));
        } else {
            if (null != channelLoginView) {
                if (channelLoginView.getVisibility() == View.VISIBLE) {
                    refreshPlayerState();
                }
                hideChannelLogin();
            }
            // Hiding the login returns to mode 1 when channels were loaded and to mode 0
            // otherwise.
            setPanelMode(loaded ? 1 : 0);
        }
    }

    /**
     * 设置节目面板的展示模式
     *
     * @param state 0 = 隐藏掉所有的节目信息模式 1 = 隐藏掉节目单的时间和列表 2 = 展示日期和节目
     *              3 = 展示日期、节目和二维码 4 = 展示日期和无节目的提示
     */
    public final void setPanelMode(int state) {
        // Each program view is tied to a set of modes. Example: mode 3 shows the date list,
        // program list and QR container, and hides the divider and the tip.
        ViewUtil.setVisibilityIfChanged(binding.carveLine, state == 1 ? View.VISIBLE : View.GONE);
        ViewUtil.setVisibilityIfChanged(binding.programDateList, state == 2 || state == 3 || state == 4 ? View.VISIBLE : View.GONE);
        ViewUtil.setVisibilityIfChanged(binding.programList, state == 2 || state == 3 ? View.VISIBLE : View.GONE);
        ViewUtil.setVisibilityIfChanged(binding.programContainer, state == 3 ? View.VISIBLE : View.GONE);
        ViewUtil.setVisibilityIfChanged(binding.programTipContainer, state == 4 ? View.VISIBLE : View.GONE);
    }

    private void onLoginResult(boolean loginSuccess) {
        // A failed login leaves the panel as it is. Success restores mode 1 or 0 like hiding the
        // login does.
        if (!loginSuccess) return;
        setPanelMode(loaded ? 1 : 0);
    }

    public final boolean isSpecialVisible() {
        return null != specialView && specialView.getVisibility() == View.VISIBLE;
    }

    /**
     * The special view is created once with child and padding clipping turned off. Hiding it only
     * calls hide() and leaves it in bottomContainer until another view replaces it.
     */
    public final void setSpecialVisible(boolean visible) {
        if (visible) {
            if (null == specialView) {
                specialView = new SpecialView(binding.bottomContainer.getContext());
                specialView.setClipChildren(false);
                specialView.setClipToPadding(false);
                specialView.setOverStep(this);
                specialView.setSpecialKeyCall(this);
            }
            binding.bottomContainer.setVisibility(View.VISIBLE);
            binding.bottomContainer.removeAllViews();
            binding.bottomContainer.addView(specialView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            specialView.show();
        } else {
            if (null != specialView) {
                specialView.hide();
            }
        }
    }

    @Override
    public void onRegionSelected(GroupItem group, ProRegionEntity entity) {
        onRegionChanged(group, entity);
    }

    /**
     * Receives edge key presses from the child views. dir 0 is left, 1 up, 2 right and 3 down.
     * true means the key was handled here, and false lets it continue.
     */
    @Override
    public boolean onItemViewTouchClick(View itemView, Presenter.ViewHolder viewHolder, int dir) {
        refreshPlayerState();
        if (dir == 0) {
            //左
            if (binding.channelList.hasFocus()) {
                // Left from the channels goes to the region list when it is visible, otherwise to
                // the groups. updateSelected is called on the channel list after focus moves to
                // the groups.
                if (binding.regionList.getVisibility() == View.VISIBLE) {
                    binding.regionList.requestFocus();
                    return true;
                }
                binding.typeList.requestFocus();
                binding.channelList.updateSelected();
                return true;
            }
            // Left from the product or special view returns focus to the group list.
            if (null != productView && productView.hasFocusInside()) {
                binding.typeList.requestFocus();
                return true;
            }
            if (isSpecialVisible()) {
                if (specialView.hasFocus()) {
                    binding.typeList.requestFocus();
                    return true;
                }
            }
            if (binding.settingView.hasFocus()) {
                binding.listContainer.requestFocus();
                return true;
            }
            // Left from any settings detail view returns to the settings list.
            if (binding.detailView.hasFocus()
                    || binding.selfBuild.isClearFocused()
                    || binding.aboutUs.hasFocus()
                    || binding.personalCenter.hasFocus()
            ) {
                binding.settingView.requestFocus();
                return true;
            }
            // Left from the date list returns to the channels. It cancels the pending fetch, hides
            // the QR view, and switches to mode 1. The divider then counts toward the expanded
            // width in animateLayoutWidth.
            if (binding.programDateList.hasFocus()) {
                TaskRunner2.getInstance().getHandler().removeCallbacks(programHideTask);
                setChannelListVisible(true);
                binding.channelList.requestFocus();
                //回到频道的时候需要隐藏二维码
                updateProgramQr(true, false);
                setPanelMode(1);
                animateLayoutWidth(200);
                return true;
            }
            if (binding.programList.hasFocus()) {
                binding.programDateList.requestFocus();
                updateProgramQr(true, false);
                return true;
            }
        } else if (dir == 2) {
            //右
            if (binding.typeList.hasFocus()) {
                // Right from the groups enters the region list when it is visible. The presenter's
                // selection is updated after the focus change.
                if (binding.regionList.getVisibility() == View.VISIBLE) {
                    binding.regionList.requestFocus();
                    binding.typeList.post(new Runnable() {
                        @Override
                        public void run() {
                            channelAdapter.selectItem(binding.typeList.getSelectedPosition());
                        }
                    });
                    return true;
                }
                if (isProductVisible()) {
                    // When the product view is showing, Right is passed to productView.handleBack.
                    productView.handleBack();
                    return true;
                } else if (isSpecialVisible()) {
                    specialView.focusList();
                    return true;
                }
                try {
                    GroupItem groupItem = (GroupItem) channelAdapter.getItem(binding.typeList.getSelectedPosition());
                    Channel.PGroup pgroup = groupItem.getGroup();
                    // The product and special groups consume Right without moving focus.
                    if (ChannelGroups.isProductGroup(pgroup) || ChannelGroups.isSpecialGroup(pgroup)) {
                        //购买会员直接return，切换菜单无效
                        return true;
                    }
                } catch (Exception e) {
                }
                // Focus moves into the channels only when the list has children and has not been
                // swapped for leftContainer.
                if (binding.channelList.getChildCount() > 0 && binding.leftContainer.getVisibility() != View.VISIBLE) {
                    binding.channelList.requestFocus();
                    animateLayoutWidth(200);
                    binding.typeList.post(new Runnable() {
                        @Override
                        public void run() {
                            channelAdapter.selectItem(binding.typeList.getSelectedPosition());
                        }
                    });
                }
                return true;
            }
            if (binding.listContainer.hasFocus()) {
                binding.settingView.requestFocus();
                return true;
            }
            if (binding.settingView.hasFocus()) {
                // While app reset is selected, Right stays on the settings list.
                if (resetPending) {
                    return true;
                }
                if (binding.selfBuild.getVisibility() == View.VISIBLE) {
                    binding.selfBuild.requestClearFocus();
                    return true;
                }
                if (binding.aboutUs.getVisibility() == View.VISIBLE) {
                    binding.aboutUs.requestDefaultFocus();
                    return true;
                }
                if (binding.personalCenter.getVisibility() == View.VISIBLE) {
                    // Right on the settings list moves into the detail view that is showing:
                    // self-build, about-us, personal center, or detailView as a fallback.
                    binding.personalCenter.activate();
                    return true;
                }
                binding.detailView.requestFocus();
                binding.settingView.refreshSelection();
                return true;
            }
            if (binding.channelList.hasFocus()) {
                //节目单展示
                if (binding.regionList.getVisibility() == View.VISIBLE) {
                    return true;
                }
                if (isChannelLoginVisible()) {
                    return true;
                }
                setPanelMode(2);
                binding.programDateList.requestFocus();
                binding.channelList.updateSelected();
                // When the selected channel is not the one last played, the date is picked for
                // time 0. For the playing channel, the played position picks the date.
                if (!ChannelHelper.isSameChannelNumber(binding.channelList.getSelectChannel(), LivePlayer.lastPlayed)) {
                    binding.programDateList.selectByTime(0);
                } else {
                    binding.programDateList.selectByTime(null == dataListener ? 0 : dataListener.getPlayedMillis());
                }
                // Selecting the date posts the debounce task through the listener. Removing it and
                // loading at once avoids a second fetch.
                TaskRunner2.getInstance().getHandler().removeCallbacks(programHideTask);
                loadPrograms(0);
                // Mode 2 hid the divider, so unless the region, login, product or special views
                // are showing, this collapses the width.
                animateLayoutWidth(200);
                return true;
            }
            if (binding.programDateList.hasFocus()) {
                if (binding.programList.getVisibility() == View.VISIBLE) {
                    Channel.PinDao pinDao = binding.channelList.getSelectChannel();
                    // With no selected channel the key "x" is checked. Focus moves into the
                    // program list only when its loaded channel matches the key.
                    String key = pinDao == null ? "x" : pinDao.getPid();
                    boolean isLastChannel = binding.programList.isLastChannel(key);
                    if (isLastChannel) {
                        binding.programList.requestFocus();
                        binding.programDateList.highlightSelected();
                    }
                    return true;
                }
            }
        } else if (dir == 3) {
            //下
            if (binding.typeList.hasFocus()) {
                // Down on the last group moves to the settings entry. Down anywhere else in the
                // list is consumed here.
                if (null != channelAdapter && binding.typeList.getSelectedPosition() >= channelAdapter.getItemCount() - 1) {
                    //到底部
                    binding.listContainer.requestFocus();
                }
                return true;
            }
            if (binding.channelList.hasFocus()) {
                // Keys are ignored while the channel list scrolls, so one press cannot skip
                // groups.
                if (binding.channelList.isScrolling()) {
                    return true;
                }
                int typeIndex = binding.typeList.getSelectedPosition();
                // Down past the last channel moves to the next group. Example: typeIndex 2 gives
                // newIndex 3. If 3 is at or beyond the count, only the all-local region moves on
                // and the group stays.
                int newIndex = typeIndex + 1;
                if (newIndex >= channelAdapter.getItemCount()) {
                    if (ChannelGroups.isAllLocalGroup(((GroupItem) channelAdapter.getItem(typeIndex)).getGroup())) {
                        binding.regionList.selectNext();
                    }
                    return true;
                }
                channelAdapter.updateItem(typeIndex);
                channelAdapter.selectItem(newIndex);
                binding.typeList.setSelectedPosition(newIndex);
                GroupItem item = (GroupItem) channelAdapter.getItem(newIndex);
                if (ChannelGroups.isAllLocalGroup(((GroupItem) channelAdapter.getItem(typeIndex)).getGroup())) {
                    binding.regionList.selectNext();
                }
                // Entering the all-local group opens its region list at region 0 and loads that
                // region's channels. Entering the product group goes through the 200 ms debounce.
                if (ChannelGroups.isAllLocalGroup(item.getGroup())) {
                    binding.regionList.setVisibility(View.VISIBLE);
                    binding.regionList.loadRegions(0, true);
                    binding.channelList.setChannelsByRegion(item, RegionManager2.regions.get(0));
                } else if (ChannelGroups.isProductGroup(item.getGroup())) {
                    binding.typeList.requestFocus();
                    refreshSelectedGroup();
                } else {
                    binding.regionList.setVisibility(View.GONE);
                    // The direction 1 is passed when loading the next group's channels. Moving up
                    // passes -1.
                    binding.channelList.loadGroupChannels(item, 1);
                }
                return true;
            }
            if (binding.programList.hasFocus()) {
                moveLoginSelection(false);
                return true;
            }
        } else if (dir == 1) {
            if (binding.typeList.hasFocus()) {
                // Up on the first group moves to the settings entry.
                if (binding.typeList.getSelectedPosition() == 0) {
                    //到顶部
                    binding.listContainer.requestFocus();
                    return true;
                }
            }
            if (binding.channelList.hasFocus()) {
                if (binding.channelList.isScrolling()) {
                    return true;
                }
                int typeIndex = binding.typeList.getSelectedPosition();
                // Inside the all-local group, Up first steps to the previous region. When that
                // works, the last channel of that region is selected and the group does not
                // change.
                if (ChannelGroups.isAllLocalGroup(((GroupItem) channelAdapter.getItem(typeIndex)).getGroup())) {
                    if (binding.regionList.selectPrevious()) {
                        binding.channelList.selectLast();
                        return true;
                    }
                }
                int newIndex = typeIndex - 1;
                // Up from the first group's channels is consumed without moving.
                if (newIndex < 0) {
                    return true;
                }
                channelAdapter.updateItem(typeIndex);
                channelAdapter.selectItem(newIndex);
                binding.typeList.setSelectedPosition(newIndex);
                GroupItem item = (GroupItem) channelAdapter.getItem(newIndex);
                if (ChannelGroups.isAllLocalGroup(item.getGroup())) {
                    binding.regionList.setVisibility(View.VISIBLE);
                    binding.regionList.loadRegions(0, true);
                    binding.channelList.setChannelsByRegion(item, RegionManager2.regions.get(0));
                } else if (ChannelGroups.isProductGroup(item.getGroup())) {
                    binding.typeList.requestFocus();
                    refreshSelectedGroup();
                } else {
                    binding.regionList.setVisibility(View.GONE);
                    binding.channelList.loadGroupChannels(item, -1);
                }
                return true;
            }
            if (binding.programList.hasFocus()) {
                // In the program list, Up and Down step the date backward and forward.
                moveLoginSelection(true);
                return true;
            }
        }
        return false;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean hideFragment() {
        try {
            boolean weChat = isProductVisible() || binding.personalCenter.getVisibility() == View.VISIBLE || isChannelLoginVisible();
            if (weChat && !UserManager.getInstance().isLoggedIn()) {
                QrLoginManager.getInstance().stop("返回关闭");
            }
        } catch (Exception e) {
        }
        IdleTimer.getInstance().stopTimer();
        return super.hideFragment();
    }

    @Override
    public void onSpecialEvent(String type, String value, long chanValue) {
        // A product click in the special view selects the product group row. A schedule click
        // builds a schedule from the channel id and time and passes it to playOrReserve with
        // false.
        if (TextUtils.equals(type, "type_click_product")) {
            binding.typeList.requestFocus();
            int index = channelAdapter.findProductIndex();
            if (index >= 0) {
                binding.typeList.setSelectedPosition(index);
            }
        } else if (TextUtils.equals(type, "type_click_schedule")) {
            // An empty channel id ends the schedule click with no action.
            if (TextUtils.isEmpty(value)) {
                return;
            }
            Special.Schedule.Builder channel = Special.Schedule.newBuilder();
            channel.setPid(value);
            channel.setProgramTime(chanValue);
            ScheduleHelper.createPresenter().playOrReserve(channel.build(), false);
        }
    }

    @Override
    public void onRowSelected(int row, int column) {
    }

    @Override
    public void initData() {
        // The items must be loaded before refreshContent, because refreshContent searches the
        // adapter rows to choose the selection.
        channelAdapter.replaceItems(DataUtil.getTypes());
        refreshContent();
    }

    /**
     * Applies the final state after a width change. The top and bottom padding are fixed. The
     * right padding is 0 when expanded and 46 scaled units when collapsed. For a special channel,
     * rightContainer and loginContainer swap visibility.
     */
    public final void applyChannelWidth(boolean expanded) {
        setChannelListVisible(expanded);
        //内边距控制
        int padTop = ScaleSizeUtil.getInstance().scaleHeight(78);
        int padBottom = ScaleSizeUtil.getInstance().scaleHeight(80);
        int padRight = expanded ? 0 : ScaleSizeUtil.getInstance().scaleWidth(46);
        binding.rightContainer.setPadding(0, padTop, padRight, padBottom);

        if (AppConfig2.isSpecialChannel()) {
            binding.rightContainer.setVisibility(expanded ? View.VISIBLE : View.GONE);
            binding.loginContainer.setVisibility(expanded ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 调整展示的宽度，需要时执行宽度动画
     *
     * @param duration 动画时长
     * @return 宽度是否需要变化
     */
    public final boolean animateLayoutWidth(long duration) {
        // Because && binds tighter than ||, the first term needs both the channel list and the
        // divider (mode 1) to be visible. Any of the other views being visible, or focus on the
        // settings entry, also expands the panel.
        boolean shouldShow = binding.channelList.getVisibility() == View.VISIBLE && binding.carveLine.getVisibility() == View.VISIBLE
                || binding.regionList.getVisibility() == View.VISIBLE || isChannelLoginVisible()
                || binding.listContainer.hasFocus()
                || isProductVisible() || isSpecialVisible();
        // Stores the result in shown, which showGroup reads to decide whether to show its region
        // list and panel modes.
        shown = shouldShow;

        int toWidth = shouldShow ? expandedWidth : collapsedWidth;
        // An unchanged width returns false, and callers such as refreshContent then enable the
        // tags themselves.
        if (toWidth == binding.rightContainer.getWidth()) {
            //相同不刷新
            return false;
        }
        binding.rightContainer.clearAnimation();
        setChannelListVisible(shouldShow);
        if (null != channelAdapter) {
            // The presenter's tags follow the expanded state.
            channelAdapter.setTagsEnabled(shouldShow);
        }
        if (DeviceInfo.isLegacyDevice()) {
            //直接更新宽度
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) binding.rightContainer.getLayoutParams();
            // On legacy devices the width is set at once and the final state applied without
            // animating.
            p.width = toWidth;
            binding.rightContainer.setLayoutParams(p);
            applyChannelWidth(shouldShow);
            return true;
        }
        // The animation always starts from the opposite width, not the current one. Example:
        // expanding runs from scaled 132 to scaled 330 even if the container is partway there.
        ValueAnimator animator = ValueAnimator.ofInt(shouldShow ? collapsedWidth : expandedWidth, toWidth);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) binding.rightContainer.getLayoutParams();
                lps.width = (int) animation.getAnimatedValue();
                binding.rightContainer.setLayoutParams(lps);
            }
        });
        final boolean finalShouldShow = shouldShow;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // Cancelling also applies the final padding and visibility, so a new
                // clearAnimation does not leave them half-set.
                applyChannelWidth(finalShouldShow);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                applyChannelWidth(finalShouldShow);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Special channels show rightContainer during the animation. The end or cancel
                // callback then decides the final swap.
                if (AppConfig2.isSpecialChannel()) {
                    binding.rightContainer.setVisibility(View.VISIBLE);
                    binding.loginContainer.setVisibility(View.GONE);
                }
            }
        });
        animator.setDuration(duration);
        animator.start();
        return true;
    }

    /**
     * When a tag is focused on a level-two channel and the user is logged out, the program views
     * are hidden and the channel login is shown. Every other focus hides the login again.
     */
    private void onChannelFocused(View view, Presenter.ViewHolder viewHolder, Object item, int channelIndex, boolean isTag) {
        if (!(item instanceof Channel.PinDao)) {
            return;
        }
        Channel.PinDao pinDao = (Channel.PinDao) item;
        boolean focused = isTag && ChannelHelper.isLevelTwoChannel(pinDao);
        if (focused && !UserManager.getInstance().isLoggedIn()) {
            setPanelMode(0);
            setLoginVisible(true);
            return;
        }
        setLoginVisible(false);
    }
}
