/*
 * Builds the live-TV menu as a row of columns: categories in typeList, then a region column or a
 * channel list, then a date list and a program guide, with product, special, login and QR panels
 * swapped into containers beside them. A category selection flows through selectGroupDelayed into
 * selectGroup, which picks which of those panels to build. Directional keys are routed through
 * onItemViewTouchClick, which moves focus between columns and drives setLayoutMode and
 * animateTypeWidthOf. Shared state includes paused, loaded, lastGroupId, layoutMode and
 * areaPending, which tie the columns together. lastGroupId and layoutMode are reset in
 * onHiddenChanged so the next show rebuilds the panels; the pending Runnables are cancelled before
 * being posted again.
 */
package app.live.maincontent;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.OnChildSelectedListener;
import androidx.leanback.widget.Presenter;

import api.live.Advertisement;
import api.live.Channel;
import api.live.ProgramOuterClass;
import api.live.Special;
import api.market.Product;

import com.itv.live.R;
import com.norrovex.base.entity.ProRegionEntity;
import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.maincontent.data.DataUtil;
import com.quatetec.starryskylive.ui.maincontent.widget.ChannelView;
import com.quatetec.starryskylive.ui.maincontent.widget.ProgramView;
import com.quatetec.starryskylive.ui.maincontent.widget.RegionView;
import com.quatetec.starryskylive.ui.maincontent.widget.ProductView;
import com.quatetec.starryskylive.ui.widget.LxChannelLoginView;
import com.quatetec.starryskylive.ui.widget.ProgramQrView;
import com.quatetec.starryskylive.ui.widget.SpecialView;

import app.main.BaseBindingFragment;
import app.core.ToastUtil;
import app.core.IdleTimer;
import app.ui.maincontent.presenter.TypeRowPresenter;
import app.core.ViewUtil;
import app.core.ChannelState;
import app.core.EpgCache;
import app.core.RegionManager2;
import app.core.DeviceInfo;
import app.core.AppConfig3;
import app.core.SplashAdManager;
import app.core.TaskRunner2;
import app.channel.ChannelGroups;
import app.channel.ChannelHelper;
import app.channel.ChannelManager;
import app.channel.GroupItem;
import app.config.AppConfig;
import app.channel2.ChannelPlayTracker;
import app.renmelix.RenmeLixManager;
import app.lifecycle.LivePlayer;
import app.product.ProductRepository;
import app.special.SpecialManager;
import app.special.schedule.ScheduleHelper;
import app.reminder.ChannelPlayability;
import app.reminder.AppointmentManager;
import app.user.AdStatistics;
import app.user.UserManager;
import app.qrlogin.QrLoginManager;
import app.ad.AdManager;
import app.grid.listener.OnItemViewClickedListener;
import app.grid.listener.OnItemViewFocusedListener;
import app.grid.listener.OnItemViewTouchClickListener;
import app.live.special.row.SpecialRowPresenter;
import app.databinding.MainContentAudiovBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播主菜单：分类、频道、节目单
 */
public class MainContentFragment extends BaseBindingFragment<MainContentAudiovBinding> implements OnItemViewTouchClickListener, RegionView.RegionSelectListener, SpecialRowPresenter.SpecialEventListener {
    /**
     * Category column widths in pixels, taken from ScaleSizeUtil for 240 and 60 design units in
     * initView. animateTypeWidthOf compares containerType's width against them by equality. A zero
     * expandedWidth makes applyLoadedGroups skip its direct width set.
     */
    public int expandedWidth = 0, collapsedWidth = 0;
    /**
     * Set by applyLoadedGroups and read by selectGroup's all-local branch: while true, the region
     * column opens at the playing channel's area instead of index 0. Only the non-product,
     * non-special path of selectGroup clears it.
     */
    public boolean areaPending;
    /**
     * Product code taken from a splash ad in applyLoadedGroups. The product branch of selectGroup
     * reads it once, empties it, and falls back to AdManager's pending ad code when it is empty.
     */
    public String pendingKey;
    /**
     * 产品、专题分类的延迟切换
     */
    public final Runnable groupSelectTask = new Runnable() {
        @Override
        public void run() {
            int pos = binding.typeList.getSelectedPosition();
            selectGroup(pos);
            // false, false hides any login view and selfBuildAdv that an earlier channel focus had
            // shown.
            refreshLoginState(false, false);
        }

    };

    /**
     * 节目单扫码视图
     */
    public ProgramQrView qrView;
    /**
     * 频道登录视图
     */
    public LxChannelLoginView loginView;
    /**
     * Created once in selectGroup's product branch and then reused. clearProductView empties it
     * with show(null, null) instead of discarding it.
     */
    public ProductView productView;
    /**
     * Created once by setSpecialVisible and reused. Each show re-adds it to operateContainer and
     * removes whatever that container held.
     */
    public SpecialView specialView;
    /**
     * Feeds typeList. Its items are cast to GroupItem throughout. The up and down keys in the
     * channel list move its selection by hand.
     */
    public TypeRowPresenter channelAdapter;

    /**
     * 分类
     * region  频道
     * 引导语
     * 节目时间
     * 节目
     * 扫码（选中某一个直播第一次才出现 只存在一个）
     * 顶上一级
     */
    @Override
    public MainContentAudiovBinding inflateBinding(@NonNull LayoutInflater i
            , @Nullable ViewGroup p) {
        // false keeps the inflated root from being attached to p here.
        return MainContentAudiovBinding.inflate(i, p, false);
    }

    @Override
    public void initView() {
        // The fragment receives idle timeouts. updatePlaybackState, setLoginShown, hideFragment
        // and onHiddenChanged start and stop that timer.
        IdleTimer.getInstance().setTimeoutListener(this);
        expandedWidth = ScaleSizeUtil.getInstance().scaleWidth(240);
        collapsedWidth = ScaleSizeUtil.getInstance().scaleWidth(60);
        //1分类
        channelAdapter = new TypeRowPresenter();
        channelAdapter.setSelector(this);
        binding.typeList.setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                // A selection change made while typeList lacks focus does not rebuild the
                // category. Examples are applyLoadedGroups' setSelectedPosition and the up/down
                // keys pressed while the channel list has focus.
                if (binding.typeList.hasFocus()) {
                    selectGroupDelayed();
                }
            }
        });
        binding.typeList.setAdapter(channelAdapter);
        // 2.频道
        binding.channelList.initItems();
        binding.regionList.setSelectListener(this);
        binding.regionList.initItems();
        binding.channelList.setEmptyListener(new ChannelView.EmptyListener() {
            @Override
            public void onEmptyChanged(boolean empty) {
                // paused follows whether the loaded channel list is empty. setChannelViewsVisible
                // uses it to choose between showing channelList and showing channelEmpty.
                paused = empty;
                boolean keyNeed = false;
                if (binding.channelList.hasFocus() || binding.typeList.hasFocus()) {
                    keyNeed = true;
                }
                // When focus is in neither the channel column nor the category column, only paused
                // is updated.
                if (!keyNeed) {
                    return;
                }

                // loaded means a non-empty group with no region column. setLoginShown and
                // onLoginStateChanged use it to choose mode 1 (date tip) over mode 0 (everything
                // hidden).
                loaded = !empty && binding.regionList.getVisibility() != View.VISIBLE;
                int bg;
                if (!empty && loaded) {
                    bg = R.drawable.bg_maincontent_channeladv;
                } else {
                    bg = R.drawable.bg_maincontent_channeladv_empty;
                }
                binding.channelList.setBackgroundResource(bg);
                binding.channelEmpty.setBackgroundResource(bg);
                setChannelViewsVisible(true);
                boolean isFav = false;
                // If reading the selected group fails, for example because the item is not a
                // GroupItem, isFav stays false and the generic empty text is shown.
                try {
                    GroupItem group = (GroupItem) channelAdapter.getItem(
                            binding.typeList.getSelectedPosition()
                    );
                    isFav = ChannelGroups.isFavGroup(group.getGroup());
                } catch (Exception ignored) {
                }
                binding.channelEmptyText.setText(isFav ? "暂无收藏\n选中频道长按【OK】键收藏" : "没有找到频道~");
                if (empty) {
                    if (isFav) {
                        //是无收藏的时候 去收藏
                        binding.channelEmpty.requestFocus();
                        TaskRunner2.getInstance().postReplacingDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.typeList.requestFocus();
                                        // animateTypeWidthOf picks its target from the views that
                                        // are visible, so this call can also leave the column
                                        // collapsed.
                                        if (binding.containerType.getWidth() != expandedWidth) {
                                            animateTypeWidthOf(200);
                                        }
                                    }
                                }, 100);
                    } else {
                        binding.typeList.requestFocus();
                        if (binding.containerType.getWidth() != expandedWidth) {
                            animateTypeWidthOf(200);
                        }
                    }
                }
            }
        });
        binding.channelList.setClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemViewClicked(View itemView, int adapterPosition,
                                          Presenter.ViewHolder itemHolder, Object item) {
                // A click in the channel list only closes the menu here.
                hideFragment();
            }
        });

        binding.channelList.setFocusedListener(new OnItemViewFocusedListener() {
            @Override
            public void onItemViewFocused(View itemView, Presenter.ViewHolder itemHolder,
                                          Object item, int adapterPosition, boolean gainFocus) {
                if (!(item instanceof Channel.PinDao)) {
                    return;
                }
                Channel.PinDao channel = (Channel.PinDao) item;
                // The login prompt appears only when a level-two channel gains focus while no user
                // is logged in. Losing focus passes false and hides it. selfBuild is true when the
                // channel's getSelfBuildIcon is non-zero.
                boolean toShowLogin = (gainFocus
                        && ChannelHelper.isLevelTwoChannel(channel))
                        && !UserManager.getInstance().isLoggedIn();
                refreshLoginState(
                        channel.getSelfBuildIcon() != 0, toShowLogin);
            }
        });
        // Passes this fragment as the over-step handler. It implements
        // OnItemViewTouchClickListener, and its onItemViewTouchClick routes the left, up, right
        // and down keys that leave these views.
        binding.channelList.setOverStep(this);
        binding.programDateList.setOverStep(this);
        binding.programList.setOverStep(this);
        binding.selfBuildAdv.setOverStep(this);
        /*
         * 事件
         */
        binding.programList.setItemClick(new OnItemViewClickedListener() {
            @Override
            public void onItemViewClicked(View itemView, int adapterPosition,
                                          Presenter.ViewHolder itemHolder, Object item) {
                // The channel whose guide programList shows takes priority over the channel list's
                // selection.
                ProgramOuterClass.Program program = binding.programList.getProgram();
                if (program == null) {
                    return;
                }
                Channel.PinDao channel = binding.programList.getShowChannel();
                if (channel == null) {
                    channel = binding.channelList.getSelectChannel();
                }
                if (channel == null || TextUtils.isEmpty(channel.getPid())) {
                    return;
                }
                // The idle timer is reset first. The program start is then multiplied by 1000 and
                // compared with the server clock. Example: start 1,000 becomes 1,000,000; with a
                // server time of 999,000 the program lies ahead, so the click toggles an
                // appointment instead of playing.
                updatePlaybackState();
                //如果是未来的节目单
                if (program.getStart() * 1000L > AppConfig.getInstance().getServerTime()) {
                    //预约
                    if (AppointmentManager.getInstance().toggleAppointment(
                            channel.getPid(), channel.getBuildId(), program)) {
                        ToastUtil.showCenterToast(getContext(), "预约成功~");
                    } else {
                        ToastUtil.showCenterToast(getContext(), "已取消预约~");
                    }
                    // For future programs the menu stays open and only the selection is refreshed
                    // after the toggle.
                    binding.programList.refreshSelection();
                    return;
                }
                // Without a dataListener, programs that are airing or past cannot be played, so
                // the click does nothing.
                if (dataListener == null) {
                    return;
                }
                Channel.PGroup group = channelAdapter.getGroupAt(
                        binding.typeList.getSelectedPosition());
                // A program still airing plays live through playChannelInGroup. Any other past
                // program is played from its start time through playChannelAtGroup.
                boolean restart = EpgCache.isAiring(program);
                if (restart) {
                    ChannelPlayTracker.startTracking("节目单-直播");
                    dataListener.playChannelInGroup(channel, group);
                } else {
                    if (!ChannelPlayability.canPlayChannel(channel)) {
                        ToastUtil.showCenterToast(getContext(), "当前节目不支持回看");
                        return;
                    }
                    int status = EpgCache.getInstance().checkProgramStatus(
                            program, channel.getPid());
                    // checkProgramStatus returns 1 when membership decides access and a negative
                    // value when login does. Level-one channels (isCm) bypass both the VIP gate
                    // and the login gate below.
                    boolean needVip = status == 1
                            || (status < 0 && ChannelHelper.isLevelOneChannel(channel));
                    boolean toLogin = status < 0;
                    boolean isCm = ChannelHelper.isLevelOneChannel(channel);
                    // Example: VIP enabled, user not a member, status 1. Playback continues only
                    // if RenmeLixManager.checkHuikanAvailable accepts the channel pid and group
                    // id. Otherwise a toast appears and qrView, if present, is told the program
                    // start.
                    if (AppConfig3.getInstance().vipOpen
                            && !UserManager.getInstance().isMember()
                            && !isCm && needVip) {
                        //可能是可以回看的 这个是开放的
                        //试看如果是开放的 还是放行
                        boolean canTry = status == 1
                                && RenmeLixManager.getInstance().checkHuikanAvailable(channel.getPid(), group.getGId());
                        if (!canTry) {
                            ToastUtil.showCenterToast(getContext(), "会员专属回看");
                            if (qrView != null) {
                                qrView.reportNoRights(program.getStart());
                            }
                            return;
                        }
                    }
                    //不登陆的试看
                    if (AppConfig3.getInstance().loginOpen
                            && !UserManager.getInstance().isLoggedIn()
                            && !isCm
                            && (toLogin || (status == 1 && !AppConfig3.getInstance().vipOpen))) {
                        // Reached when login is enabled, the user is logged out, the channel is
                        // not level one, and status is negative or status is 1 with VIP disabled.
                        // Example: status -1 for a non-member with VIP on passes the VIP gate
                        // because needVip is false, then stops here.
                        ToastUtil.showCenterToast(getContext(), "登录可回看");
                        if (qrView != null) {
                            qrView.reportNoRights(program.getStart());
                        }
                        return;
                    }
                    AdStatistics.getInstance().setSource("频道列表");
                    // Not airing but ending after server time gets the 节目单-抢先看 tag; programs that
                    // have ended get 节目单-回看. The playback offset is the program start in
                    // milliseconds.
                    String boundkey = program.getEnd() * 1000L > AppConfig.getInstance().getServerTime()
                            ? "节目单-抢先看"
                            : "节目单-回看";
                    ChannelPlayTracker.startTracking(boundkey);
                    dataListener.playChannelAtGroup(channel, group,
                            program.getStart() * 1000L);
                }
                binding.programList.setRefresh(true);
                hideFragment();
            }
        });
        binding.programList.setFocusCall(new ProgramView.ProgramFocusCallback() {
            @Override
            public void onProgramFocused(ProgramOuterClass.Program program) {
                // With no focused program, or no usable channel, the QR panel is cleared.
                if (program == null) {
                    updateProgramPanel(true, false);
                    return;
                }
                Channel.PinDao channel = binding.programList.getShowChannel();
                if (channel == null) {
                    channel = binding.channelList.getSelectChannel();
                }
                if (channel == null || TextUtils.isEmpty(channel.getPid())) {
                    updateProgramPanel(true, false);
                    return;
                }

                //一级对象
                if (ChannelHelper.isLevelOneChannel(channel)) {
                    // Level-one channels and channels that ChannelPlayability rejects never show
                    // the program QR.
                    updateProgramPanel(true, false);
                    return;
                }
                if (!ChannelPlayability.canPlayChannel(channel)) {
                    updateProgramPanel(true, false);
                    return;
                }
                // needScan is true for status ≤ 0, and for status 1 only when VIP is disabled.
                // Example: status 0 and logged out gives updateProgramPanel(false, false), a QR
                // without VIP polling. Status 1 with VIP on and a non-member gives (false, true).
                // Status 2 clears the panel. Level-one channels have already returned, so the
                // second argument in the needScan branch is false.
                int status = EpgCache.getInstance().checkProgramStatus(
                        program, channel.getPid());
                boolean needScan = status <= 0;
                if (status == 1) {
                    needScan = !AppConfig3.getInstance().vipOpen;
                }
                if (needScan) {
                    updateProgramPanel
                            (UserManager.getInstance().isLoggedIn(),
                                    ChannelHelper.isLevelOneChannel(channel));
                } else if (status == 1
                        && (!UserManager.getInstance().isMember())) {
                    //会员回看
                    updateProgramPanel(false, true);
                } else {
                    //抢先看
                    updateProgramPanel(true, false);
                }
            }
        });
        binding.programDateList.setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                // Date changes are debounced. Each selection cancels the pending refreshTask and
                // posts it again 200 ms later, so scrolling across several dates loads one guide.
                TaskRunner2.getInstance().getHandler().
                        removeCallbacks(refreshTask);
                TaskRunner2.getInstance().getHandler().
                        postDelayed(refreshTask, 200);
            }
        });

    }

    @Override
    public void onRowSelected(int row, int column) {

    }

    @Override
    public void onDestroyBinding() {
        // Unregisters from the same Activity used in initData, then clears both fields so a later
        // initData can register again.
        if (refreshReceiver != null && receiverHost != null) {
            receiverHost.unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
            receiverHost = null;
        }
        super.onDestroyBinding();
        // Removes any pending category switch so it does not run after destruction.
        TaskRunner2.getInstance().getHandler().removeCallbacks(groupSelectTask);
    }

    @Override
    public void onVisibilityChanged(boolean silent) {
        if (!silent) {
            binding.programList.setRefresh(true);
        }
        // Reloads the selected group's channels from ChannelManager's latest copy, starting at
        // position 0, except for the product group. The category items are then replaced from
        // DataUtil.getTypes().
        if (channelAdapter != null) {
            int selectedPosition = binding.typeList.getSelectedPosition();
            GroupItem item = (GroupItem) channelAdapter.getItem(selectedPosition);
            if (item != null && item.getGroup() != null) {
                Channel.PGroup current = item.getGroup();
                if (!TextUtils.equals(current.getGId(), "ID_GROUP_PRODUCT")) {
                    // 用最新的分类数据重新加载当前分类的频道
                    item.setGroup(ChannelManager.getInstance().findGroupById(current.getGId()));
                    binding.channelList.loadGroupChannels(item, 0);
                    binding.channelList.requestLayout();
                }
            }
            channelAdapter.replaceItems(DataUtil.getTypes());
        }
        if (binding.programList.getVisibility() == View.VISIBLE) {
            binding.programList.refreshData();
        }
        updatePlaybackState();
    }

    @Override
    public void setupListeners() {
        binding.channelList.refreshCurrentItem();
    }

    @Override
    public void registerEvents() {
        // Only the initial focus is set here: the special list when it is showing, otherwise the
        // category column.
        if (isSpecialViewShown()) {
            specialView.focusList();
            return;
        }
        binding.typeList.requestFocus();
    }

    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Checked when the task fires: a guide is loaded only if the date list still has focus
            // and is still visible 200 ms after the selection.
            if (binding.programDateList.hasFocus()
                    && binding.programDateList.getVisibility() == View.VISIBLE) {
                updatePlaybackState();
                loadProgramGuide(0);
            }
        }
    };


    /**
     * Chooses the starting category, sizes the category column and places focus when groups are
     * available. It runs from initData, and from onHiddenChanged when no new region data arrived.
     */
    public final void applyLoadedGroups() {
        ViewUtil.setBackgroundRes(getContext(), R.drawable.bg_maincontent, binding.rootLayout);
        // The product ad is read and then cleared in SplashAdManager, so it steers the selection
        // only once.
        final Advertisement.Ad ad = SplashAdManager.getInstance(context).
                getProductAd();
        SplashAdManager.getInstance(context).clearClickedAd();
        areaPending = true;
        // Search order for the start position: the product group when an ad exists; then the group
        // field matched by id, or by name when its id is empty; then the first group
        // ChannelGroups.isCctvGroup accepts; finally the current selection. Example: no ad, group
        // id "", name "A" selects the first item named "A".
        int pos = -1;
        final int count = channelAdapter.getItemCount();
        if (ad != null) {
            ChannelState.getInstance().setProductId(ad.getCode());
            for (int i = 0; i < count; i++) {
                Object item = channelAdapter.getItem(i);
                if (!(item instanceof GroupItem)) {
                    continue;
                }
                if (TextUtils.equals(((GroupItem) item).getGroup().getGId(), "ID_GROUP_PRODUCT")) {
                    pos = i;
                    break;
                }
            }
            channelTag = "splash_" + ad.getCode();
            pendingKey = AdManager.getInstance().getProductCode(ad);
        }
        if (group != null && pos < 0) {
            for (int i = 0; i < count; i++) {
                Object item = channelAdapter.getItem(i);
                if (!(item instanceof GroupItem)) {
                    continue;
                }
                if (!TextUtils.isEmpty(group.getGId())
                        && TextUtils.equals(((GroupItem) item).getGroup().getGId(), group.getGId())) {
                    pos = i;
                    break;
                }
                if (TextUtils.isEmpty(group.getGId())
                        && !TextUtils.isEmpty(group.getGName())
                        && TextUtils.equals(((GroupItem) item).getGroup().getGName(), group.getGName())) {
                    pos = i;
                    break;
                }
            }
        }
        if (pos < 0) {
            for (int i = 0; i < count; i++) {
                Object item = channelAdapter.getItem(i);
                if (!(item instanceof GroupItem)) {
                    continue;
                }
                if (ChannelGroups.isCctvGroup(((GroupItem) item).getGroup())) {
                    pos = i;
                    break;
                }
            }
        }
        if (pos < 0) {
            pos = binding.typeList.getSelectedPosition();
        }
        // Refreshes the previously selected item only when the selection actually moves.
        if (pos != binding.typeList.getSelectedPosition()) {
            channelAdapter.updateItem(binding.typeList.getSelectedPosition());
        }
        binding.typeList.setSelectedPosition(pos);
        // The width is set directly without animation, and only once expandedWidth has been
        // computed.
        if (expandedWidth > 0) {
            setTypesVisible(true);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.containerType.getLayoutParams();
            params.width = expandedWidth;
            binding.containerType.setLayoutParams(params);
        }
        selectGroup(pos);
        // Once selectGroup has run, a product or special view hides the channel columns and uses
        // mode 0; otherwise mode 1 shows the date tip.
        boolean showChannels = !isSpecialViewShown() && !isProductViewShown();
        setChannelViewsVisible(showChannels);
        setLayoutMode(showChannels ? 1 : 0);
        binding.channelList.setBackgroundResource(R.drawable.bg_maincontent_channeladv);
        // animateTypeWidthOf(1) runs a 1 ms change. Tags are enabled right away only when no width
        // change was needed.
        if (binding.channelEmpty.getVisibility() == View.VISIBLE) {
            binding.typeList.requestFocus();
            if (!animateTypeWidthOf(1)) {
                channelAdapter.setTagsEnabled(true);
            }
        } else {
            // When no channel has focus, the channel list falls back to groupIndex.
            int selectedChannelIndex = binding.channelList.getFocusedIndex();
            if (selectedChannelIndex < 0) {
                selectedChannelIndex = groupIndex;
            }
            binding.channelList.setSelectedPosition(selectedChannelIndex);
            final boolean isProductGroup = ChannelGroups.isProductGroup(
                    channelAdapter.getGroupAt(pos));
            // Focus is chosen in a post so it runs after the selection and the group load. A
            // product group or an empty channel list keeps focus on the categories.
            binding.typeList.post(new Runnable() {
                @Override
                public void run() {
                    if (isProductGroup) {
                        binding.typeList.requestFocus();
                    } else if (binding.channelList.getItemSize() <= 0) {
                        binding.typeList.requestFocus();
                    } else {
                        binding.channelList.requestFocus();
                        channelAdapter.selectItem(binding.typeList.getSelectedPosition());
                    }
                    if (!animateTypeWidthOf(1)) {
                        channelAdapter.setTagsEnabled(true);
                    }
                }
            });
        }
    }


    /**
     * Builds the right-hand side for the category at pos: the product view, the special view, the
     * region column with channels for the all-local group, or a plain channel list. Product and
     * special branches return early when lastGroupId already matches, so re-selecting them does
     * not rebuild. Any exception inside is caught and ignored.
     */
    public final void selectGroup(int pos) {
        try {
            GroupItem parentGroup = (GroupItem) channelAdapter.getItem(pos);
            // A missing item or group resets the background, empties the product view and hides
            // the channel and program columns.
            if (parentGroup == null || parentGroup.getGroup() == null) {
                //非正常状态 只有两个状态一个是没加载 一个是数据请求回来没有的空数据
                ViewUtil.setBackgroundRes(getContext(), R.drawable.bg_maincontent, binding.rootLayout);
                clearProductView();
                setChannelViewsVisible(false);
                setLayoutMode(0);
                return;
            }
            hideLoginView();
            Channel.PGroup group = parentGroup.getGroup();
            updatePlaybackState();
            // loaded is cleared here and set back to true only by the plain-group branch.
            loaded = false;
            if (TextUtils.equals(group.getGId(), "ID_GROUP_PRODUCT")) {
                if (TextUtils.equals(lastGroupId, group.getGId())) {
                    return;
                }
                lastGroupId = group.getGId();
                // pendingKey is consumed once; later product selections use AdManager's pending
                // code.
                String productCodes = pendingKey;
                pendingKey = "";
                String code = AdManager.getInstance().takePendingAdCode();
                productCodes = TextUtils.isEmpty(productCodes) ? code : productCodes;
                binding.regionList.setVisibility(View.GONE);
                Product.MemberPage page =
                        ProductRepository.getInstance().getPage();
                int iconId = R.drawable.bg_maincontent_channeladv_overlap;
                // Background mode 1, using the member page's bgImg when a page exists.
                setBackgroundImage(true, false, page != null ? page.getBgImg() : null, iconId, false);
                ChannelState.getInstance().toggleProduct();
                setChannelViewsVisible(false);
                setLayoutMode(0);
                setSpecialVisible(false);
                if (productView == null) {
                    productView = new ProductView(getContext());
                }
                // operateContainer holds either the product view or the special view, never both;
                // it is emptied before each add.
                binding.operateContainer.removeAllViews();
                binding.operateContainer.addView(productView,
                        new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT));
                productView.setOverStep(this);
                productView.show(getChildFragmentManager(), productCodes);
                return;
            }
            clearProductView();
            if (TextUtils.equals(group.getGId(), "ID_GROUP_SPECIAL")) {
                if (TextUtils.equals(lastGroupId, group.getGId())) {
                    return;
                }
                lastGroupId = group.getGId();
                binding.regionList.setVisibility(View.GONE);
                //直播特殊页单独一套 专题
                String url = SpecialManager.getInstance().icon;
                setBackgroundImage(false, true, url, R.drawable.bg_maincontent_special, true);
                setChannelViewsVisible(false);
                setLayoutMode(0);
                setSpecialVisible(true);
                return;
            } else {
                // Every other group uses background mode 0 with an empty url, which restores the
                // default backgrounds.
                setBackgroundImage(false, false, "", 0, true);
            }
            // lastGroupId still holds the previous group here. Leaving the product group while
            // logged out stops QR login with the reason 切换分类.
            if (TextUtils.equals(lastGroupId, "ID_GROUP_PRODUCT")
                    && !UserManager.getInstance().isLoggedIn()) {
                QrLoginManager.getInstance().stop("切换分类");
            }
            lastGroupId = group.getGId();
            setSpecialVisible(false);
            setChannelViewsVisible(true);
            if (group.getGId().equals("ID_GROUP_alllocal")) {
                binding.regionList.setVisibility(View.VISIBLE);
                setLayoutMode(0);
                int regionIndex;
                // Region index is 0 unless areaPending is set; then it is the region of the
                // playing channel's area from RegionManager2.
                String area = dataListener.getCurrentChannel().getArea();
                if (!areaPending) {
                    regionIndex = 0;
                } else {
                    regionIndex = RegionManager2.indexOfRegion(area);
                }
                binding.regionList.loadRegions(regionIndex, areaPending);
                if (channelAdapter != null) {
                    // The region column's current group is set with index 0, and the channels for
                    // the region at regionIndex are loaded.
                    binding.regionList.setCurrentRegion((GroupItem) channelAdapter.getItem(pos), 0);
                    binding.channelList.setChannelsByRegion((GroupItem) channelAdapter.getItem(pos), RegionManager2.getRegionAt(regionIndex));
                }
            } else {
                binding.regionList.setVisibility(View.GONE);
                // Plain groups show the date tip (mode 1) and mark loaded.
                setLayoutMode(1);
                loaded = true;
                if (channelAdapter != null) {
                    binding.channelList.loadGroupChannels((GroupItem) channelAdapter.getItem(pos), 0);
                }
            }
            areaPending = false;
            binding.rootLayout.requestLayout();
        } catch (Exception ignored) {
        }
    }

    /**
     * 产品、专题分类延迟切换，其余分类立即切换
     */
    public final void selectGroupDelayed() {
        // Each call cancels the pending switch first, so only the last delayed selection survives.
        TaskRunner2.getInstance().getHandler().removeCallbacks(groupSelectTask);
        int pos = binding.typeList.getSelectedPosition();
        // A position past the item count skips the delay check and goes straight to selectGroup.
        if (pos < channelAdapter.getItemCount()) {
            Channel.PGroup group = ((GroupItem) channelAdapter.getItem(pos)).getGroup();
            if (group != null && (TextUtils.equals(group.getGId(), "ID_GROUP_PRODUCT")
                    || TextUtils.equals(group.getGId(), "ID_GROUP_SPECIAL"))) {
                // Product and special groups are built 200 ms after the selection rests; all
                // others are built at once.
                TaskRunner2.getInstance().getHandler().postDelayed(groupSelectTask, 200L);
                return;
            }
        }
        selectGroup(pos);
        refreshLoginState(false, false);
    }

    @Override
    public void onRegionSelected(GroupItem group, ProRegionEntity region) {
        applyRegion(group, region);
    }

    public final void applyRegion(GroupItem group, ProRegionEntity region) {
        // Cancelling groupSelectTask stops a deferred product or special switch from replacing the
        // region's channels.
        binding.channelList.setChannelsByRegion(group, region);
        TaskRunner2.getInstance().getHandler().removeCallbacks(groupSelectTask);
        return;
    }

    /**
     * Background mode cache for setBackgroundImage: 1 product, -1 special, 0 other groups. -2
     * means nothing has been applied yet. It is separate from the mode argument of setLayoutMode.
     */
    public int layoutMode = -2;

    public final void setBackgroundImage(boolean isProduct, boolean isSpecial, String url,
                                    int bgId, boolean overlapBg) {
        int mode = 0;
        if (isProduct) {
            mode = 1;
        } else if (isSpecial) {
            mode = -1;
        }
        // A repeated mode does nothing. Example: moving between two plain groups keeps mode 0 and
        // leaves the backgrounds untouched. onHiddenChanged resets it to -2 to force a reload.
        if (layoutMode == mode) {
            return;
        }
        this.layoutMode = mode;
        // With a url, the root loads it, containerType's background is cleared and selfBuildAdv is
        // hidden. Without one, default backgrounds are used and overlapBg picks the type
        // background.
        if (!TextUtils.isEmpty(url)) {
            ViewUtil.loadUrlBackground(getContext(), url, bgId, binding.rootLayout);
            binding.containerType.setBackgroundResource(0);
            binding.selfBuildAdv.setShown(false);
        } else {
            ViewUtil.setBackgroundRes(getContext(), R.drawable.bg_maincontent, binding.rootLayout);
            binding.containerType.setBackgroundResource(overlapBg ? R.drawable.bg_maincontent_typeadv :
                    R.drawable.bg_maincontent_typeadv_hide);
        }
    }


    /**
     * Id of the last group built by selectGroup. An empty value makes the next product or special
     * selection rebuild.
     */
    public String lastGroupId = "";

    private RefreshReceiver refreshReceiver;
    /**
     * The Activity the receiver was registered on, kept so onDestroyBinding unregisters from the
     * same context.
     */
    private Context receiverHost;

    @Override
    public void initData() {
        // Categories are reloaded before applyLoadedGroups chooses the start position from them.
        channelAdapter.replaceItems(DataUtil.getTypes());
        applyLoadedGroups();
        Activity activity = getActivity();

        // Registers only while no receiver exists, so repeated initData calls from onHiddenChanged
        // do not register twice.
        if (activity != null && refreshReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("ACTION_REFRESHFAV_LXKK");
            refreshReceiver = new RefreshReceiver();
            receiverHost = activity;
            activity.registerReceiver(refreshReceiver, filter);
        }
    }

    public class RefreshReceiver extends BroadcastReceiver {
        public RefreshReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Only flags channelList for a forced refresh; when it reloads is up to channelList.
            if (TextUtils.equals(intent.getAction(), "ACTION_REFRESHFAV_LXKK")) {
                if (binding.channelList != null) {
                    binding.channelList.setForceRefresh(true);
                }
            }
        }
    }


    /**
     * 在处理channel的时候等会清除对应的信息
     */
    public final void clearProductView() {
        if (productView != null) {
            productView.show(null, null);
        }

    }

    /**
     * tipType and typeList are shown alternately: one is visible while the other is gone.
     */
    public final void setTypesVisible(boolean visible) {
        binding.tipType.setVisibility(visible ? View.GONE : View.VISIBLE);
        binding.typeList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Resizes the category column to fit what is showing. Returns false when containerType already
     * has the target width and nothing is done; returns true when a resize was applied or started.
     * && binds tighter than ||, so channel list plus date tip is one condition and each later
     * clause widens on its own.
     */
    public final boolean animateTypeWidthOf(long duration) {
        boolean show = binding.channelList.getVisibility() == View.VISIBLE
                && binding.programTip.getVisibility() == View.VISIBLE
                || binding.regionList.getVisibility() == View.VISIBLE
                || isLoginViewShown()
                || binding.selfBuildAdv.getVisibility() == View.VISIBLE
                || isProductViewShown()
                || isSpecialViewShown();
        // Example: after the right key moves into dates with mode 2, programTip is gone. With no
        // region, login, selfBuildAdv, product or special view, the target becomes collapsedWidth.
        int to = show ? expandedWidth : collapsedWidth;
        if (to == binding.containerType.getWidth()) {
            return false;
        }
        binding.tipType.setVisibility(show ? View.GONE : View.VISIBLE);
        binding.typeList.setVisibility(show ? View.VISIBLE : View.GONE);
        setChannelViewsVisible(show);
        binding.containerType.clearAnimation();
        binding.containerType.setBackgroundResource(
                show ? R.drawable.bg_maincontent_typeadv : R.drawable.bg_maincontent_typeadv_hide);
        // Legacy devices get the width set at once instead of an animation.
        if (DeviceInfo.isLegacyDevice()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.containerType.getLayoutParams();
            layoutParams.width = to;
            binding.containerType.setLayoutParams(layoutParams);
            setTypesVisible(show);
        } else {
            // The animation always starts from the opposite width, not the current one. A call
            // made mid-animation therefore restarts from collapsedWidth or expandedWidth.
            ValueAnimator animator = ValueAnimator.ofInt(show ? collapsedWidth : expandedWidth, to);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.containerType.getLayoutParams();
                    layoutParams.width = (int) valueAnimator.getAnimatedValue();
                    binding.containerType.setLayoutParams(layoutParams);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    // Cancel and end both settle tipType and typeList, so an interrupted animation
                    // still leaves a consistent column.
                    setTypesVisible(show);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setTypesVisible(show);
                }
            });
            animator.setDuration(duration); // 设置动画时长
            animator.start(); // 启动动画
        }
        return true;
    }

    /**
     * 清空或显示节目单扫码
     *
     * @param clear
     * @param needVip
     */
    public final void updateProgramPanel(boolean clear, boolean needVip) {
        // clear restores the plain guide background, resets and drops qrView, and empties its
        // container.
        if (clear) {
            binding.programList
                    .setBackgroundResource(R.drawable.bg_maincontent_program);
            if (qrView != null) {
                qrView.reset();
                qrView = null;
            }
            binding.pgQrContainer.removeAllViews();
            binding.pgQrContainer.setVisibility(View.GONE);
        } else {
            //需要显示码
            binding.pgQrContainer.setVisibility(View.VISIBLE);
            if (qrView == null) {
                qrView = new ProgramQrView(
                        binding.pgQrContainer.getContext());
                binding.pgQrContainer.removeAllViews();
                binding.pgQrContainer.addView(qrView,
                        new FrameLayout.LayoutParams(-1, -1));
            }
            //有扫码的时候
            binding.programList.
                    setBackgroundResource(R.drawable.bg_maincontent_program_view);
            Channel.PinDao dao = binding.channelList.getSelectChannel();
            // The QR is tied to the channel-list selection, with "" when nothing is selected.
            qrView.setChannelId(dao == null ? "" : dao.getPid());
            //没有需要vip 就不用检测了
            qrView.schedulePoll(needVip && AppConfig3.getInstance().vipOpen);
        }
    }

    /**
     * 加载选中频道在所选日期的节目单
     */
    public final void loadProgramGuide(int type) {
        // With the date column hidden no guide is loaded.
        if (binding.programDateList.getVisibility() != View.VISIBLE) {
            return;
        }
        Channel.PinDao channel = binding.channelList.getSelectChannel();
        Channel.PinDao playing = dataListener == null ? null : dataListener.getCurrentChannel();
        long offset = dataListener == null ? 0 : dataListener.getPlayedMillis();
        // The played offset applies only when the selected channel has the same number as the
        // playing one; otherwise it is 0.
        if (!ChannelHelper.isSameChannelNumber(channel, playing)) {
            offset = 0;
        }
        binding.programList.bindChannel(channel, offset, type);
        if (ChannelHelper.isAdChannel(channel)) {
            // Ad channels get an empty guide and the empty layout (mode 4) without a request.
            binding.programList.updatePrograms(new ArrayList<>(), type);
            setLayoutMode(4);
            return;
        }
        long chooseTime = binding.programDateList.getTime();
        EpgCache.getInstance().loadPrograms(channel, chooseTime,
                new EpgCache.ProgramCallback() {
                    @Override
                    public void onResult(ProgramOuterClass.Programs programs) {
                        // A result that arrives after the date column was hidden is dropped.
                        if (binding.programDateList.getVisibility()
                                != View.VISIBLE) {
                            return;
                        }
                        //只加载当前的
                        List<ProgramOuterClass.Program> list;
                        if (programs == null || programs.getProgramsList() == null
                                || programs.getProgramsList().isEmpty()) {
                            list = null; //有拉取的操作 或者全部覆盖或者暂无数据
                        } else {
                            list = programs.getProgramsList();
                        }
                        // Records which channel's guide is shown; the right-key check on the date
                        // list uses it through isLastChannel.
                        binding.programList.setLastChannelId(channel.getPid());
                        binding.programList.updatePrograms(list, type);
                        if (list == null || list.isEmpty()) {
                            // Mode 4 shows the date list with the empty notice, and mode 2 shows
                            // dates with programs.
                            setLayoutMode(4);
                        } else {
                            setLayoutMode(2);
                        }
                    }
                });
    }

    /**
     * Moves one day back or forward and loads that guide immediately. Example: with 7 dates at
     * index 6, forward does nothing; at index 0, back does nothing.
     */
    public final void moveProgramSelection(boolean previousDay) {
        int index = binding.programDateList.getSelectedPosition();
        if (previousDay && index == 0) {
            return;
        }
        if (!previousDay
                && binding.programDateList.getAdapter() != null
                && index >= binding.programDateList.getAdapter().getItemCount() - 1) {
            return;
        }
        int next = previousDay ? index - 1 : index + 1;
        binding.programDateList.selectIndex(next);
        // selectIndex may have posted refreshTask through the date listener; removing it avoids a
        // second load with type 0.
        TaskRunner2.getInstance().getHandler().removeCallbacks(refreshTask);
        loadProgramGuide(previousDay ? -1 : 1);
    }

    //产品、专题分类停止计时，其余分类重新计时
    public final void updatePlaybackState() {
        // Despite its name, this only controls the idle timer: it stops for product and special
        // groups and resets for all others.
        if (channelAdapter != null) {
            Channel.PGroup group = channelAdapter.getGroupAt(binding.typeList.getSelectedPosition());
            if (group != null) {
                if (ChannelGroups.isProductGroup(group)
                        || ChannelGroups.isSpecialGroup(group)) {
                    IdleTimer.getInstance().stopTimer();
                    return;
                }
            }
        }
        IdleTimer.getInstance().resetTimer();
    }

    /**
     * Mode values for setLayoutMode. 0, or any other value, hides the date tip, date list, guide,
     * QR container and empty notice.
     */
    private final static int SHOW_DATE = 1;
    private final static int SHOW_GUIDE = 2;
    private final static int SHOW_QR = 3;
    private final static int SHOW_EMPTY = 4;

    /**
     * Example: SHOW_QR shows the date list, the guide and the QR container together.
     */
    public final void setLayoutMode(int mode) {
        binding.programTip.setVisibility(mode == SHOW_DATE ? View.VISIBLE : View.GONE);
        binding.programDateList.setVisibility((mode == SHOW_GUIDE || mode == SHOW_QR || mode == SHOW_EMPTY) ? View.VISIBLE : View.GONE);
        binding.programList.setVisibility((mode == SHOW_GUIDE || mode == SHOW_QR) ? View.VISIBLE : View.GONE);
        binding.pgQrContainer.setVisibility(mode == SHOW_QR ? View.VISIBLE : View.GONE);
        binding.programEmpty.setVisibility(mode == SHOW_EMPTY ? View.VISIBLE : View.GONE);
    }

    /**
     * paused decides which of channelList and channelEmpty shows; visible false hides both.
     */
    public final void setChannelViewsVisible(boolean visible) {
        ViewUtil.setVisibilityIfChanged(binding.channelList,
                (!paused) && visible ? View.VISIBLE : View.GONE);
        ViewUtil.setVisibilityIfChanged(binding.channelEmpty,
                paused && visible ? View.VISIBLE : View.GONE);
    }

    public final void refreshLoginState(boolean selfBuild, boolean toShowLogin) {
        // A visible selfBuildAdv asked to show again leaves both it and the login view unchanged.
        if (binding.selfBuildAdv.getVisibility() == View.VISIBLE && selfBuild) {
            return;
        }
        setLoginShown(toShowLogin);
        binding.selfBuildAdv.setShown(selfBuild);
    }


    public final void hideLoginView() {
        if (loginView != null) {
            loginView.reset();
            loginView = null;
        }
        binding.loginViewContainer.setVisibility(View.GONE);
    }

    public final void setSpecialVisible(boolean visible) {
        if (visible) {
            if (specialView == null) {
                specialView = new SpecialView(binding.operateContainer.getContext());
                specialView.setOverStep(this);
                specialView.setSpecialKeyCall(this);
            }
            binding.operateContainer.removeAllViews();
            binding.operateContainer.addView(specialView, new FrameLayout.LayoutParams(-1, -1));
            specialView.show();
        } else {
            if (specialView != null) {
                specialView.hide();
            }
        }
    }


    public final boolean isSpecialViewShown() {
        return specialView != null && specialView.getVisibility() == View.VISIBLE;
    }

    public final boolean isProductViewShown() {
        return productView != null && productView.getVisibility() == View.VISIBLE;
    }


    public final boolean isLoginViewShown() {
        return loginView != null && loginView.getVisibility() == View.VISIBLE;
    }

    public final void setLoginShown(boolean toShow) {
        LxChannelLoginView view1;
        // Showing attaches the view on first use, starts login, stops the idle timer and hides the
        // program columns.
        if (toShow) {
            if (loginView == null) {
                loginView = LxChannelLoginView.attachInto(binding.loginViewContainer);
            }
            view1 = loginView;
            if (view1 == null) {
                return;
            }
            view1.startLogin();
            IdleTimer.getInstance().stopTimer();
            setLayoutMode(0);
            // On success the program columns return as they were before login.
            view1.setCommonResultCallBack(
                    (aBoolean) -> {
                        onLoginStateChanged(aBoolean);
                    });
        } else {
            view1 = loginView;
            if (view1 != null) {
                if (view1.getVisibility() == View.VISIBLE) {
                    // The idle timer restarts only if the login view was actually visible.
                    updatePlaybackState();
                }
                hideLoginView();
            }
            // Hiding restores the date tip when the group had channels, otherwise mode 0.
            setLayoutMode(loaded ? SHOW_DATE : 0);
        }
    }


    private void onLoginStateChanged(boolean aBoolean) {
        if (aBoolean) {
            setLayoutMode(loaded ? SHOW_DATE : 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onRegionStateChanged(boolean left) {
        // left sends focus back to the categories; otherwise focus goes to the channel list.
        if (left) {
            binding.typeList.requestFocus();
        } else {
            binding.channelList.requestFocus();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Clearing both caches makes selectGroup and setBackgroundImage rebuild instead of
        // skipping as unchanged.
        lastGroupId = "";
        layoutMode = -2;
        if (!hidden) {
            // When new region data has arrived, initData reloads the categories before choosing
            // the start; the flag is cleared either way.
            if (RegionManager2.regionsLoaded) {
                initData();
            } else {
                applyLoadedGroups();
            }
            RegionManager2.regionsLoaded = false;
        } else {
            // On hide: the idle timer stops, the program QR is dropped, and the product view is
            // emptied.
            IdleTimer.getInstance().stopTimer();
            // On hide, the idle timer stops, the program QR is removed and the product view is
            // emptied.
            updateProgramPanel(true, false);
            clearProductView();
        }
    }


    @Override
    public boolean onItemViewTouchClick(View view, Presenter.ViewHolder holder, int index) {
        // index 0, 1, 2 and 3 are left, up, right and down. Every key resets or stops the idle
        // timer first. Unhandled cases return false.
        updatePlaybackState();
        // 左键
        if (index == 0) {
            // Left from the channel list goes to the region column when it shows, otherwise to the
            // categories, hiding the self-build login on the way.
            if (binding.channelList.hasFocus()) {
                if (binding.regionList.getVisibility() == View.VISIBLE) {
                    binding.regionList.requestFocus();
                    return true;
                }
                if (binding.selfBuildAdv.getVisibility() == View.VISIBLE) {
                    //如果是自制节目登录的对象
                    refreshLoginState(false, false);
                }
                binding.typeList.requestFocus();
                binding.channelList.updateSelected();
                return true;
            } else if (productView != null && productView.hasFocusInside()) {
                binding.typeList.requestFocus();
                return true;
            } else if (isSpecialViewShown() && specialView.hasFocus()) {
                binding.typeList.requestFocus();
                return true;
            } else if (binding.programDateList.hasFocus()) {
                TaskRunner2.getInstance().getHandler().
                        removeCallbacks(refreshTask);
                // Left from the dates returns to the channel list, clears the QR, shows the date
                // tip and resizes the category column.
                setChannelViewsVisible(true);
                binding.channelList.requestFocus();
                updateProgramPanel(true, false);
                setLayoutMode(1);
                animateTypeWidthOf(200);
                return true;
            } else if (binding.selfBuildAdv.hasClearFocus()) {
                // Focus moves back to the channel list only when hasClearFocus on selfBuildAdv is
                // true.
                binding.channelList.requestFocus();
                return true;
            } else if (binding.programList.hasFocus()) {
                // Left from the guide returns to the dates and drops the QR.
                binding.programDateList.requestFocus();
                updateProgramPanel(true, false);
                return true;
            }
        } else if (index == 2) {
            // 右键
            if (binding.typeList.hasFocus()) {
                // Right from the categories goes to the region column when it shows. The category
                // item is re-selected in a post so its highlight stays.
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
                if (isProductViewShown()) {
                    productView.handleBack();
                    return true;
                }
                if (isSpecialViewShown()) {
                    specialView.focusList();
                    return true;
                }
                // For product and special groups the right key is consumed here without moving
                // focus.
                try {
                    Object item = channelAdapter.getItem(binding.typeList.getSelectedPosition());
                    if (item instanceof GroupItem) {
                        Channel.PGroup group = ((GroupItem) item).getGroup();
                        //自定义主要有两个分组,产品点击再自行处理
                        if (ChannelGroups.isProductGroup(group) || ChannelGroups.isSpecialGroup(group)) {
                            return true;
                        }
                    }
                } catch (Exception ignore) {
                }

                // Focus moves into the channel list only when it has children and no empty notice
                // is showing.
                if (binding.channelList.getChildCount() > 0 && binding.channelEmpty.getVisibility() != View.VISIBLE) {
                    binding.channelList.requestFocus();
                    animateTypeWidthOf(200);
                    binding.typeList.post(new Runnable() {
                        @Override
                        public void run() {
                            channelAdapter.selectItem(binding.typeList.getSelectedPosition());
                        }
                    });
                }
                return true;
            } else if (binding.channelList.hasFocus()) {
                // Right from the channel list does nothing while the region column or the login
                // view shows. A visible selfBuildAdv is hidden first instead of opening the dates.
                if (!(binding.regionList.getVisibility() == View.VISIBLE
                        || isLoginViewShown())) {
                    if (binding.selfBuildAdv.getVisibility() == View.VISIBLE) {
                        binding.selfBuildAdv.setShown(false);
                        return true;
                    }
                    setLayoutMode(2);
                    binding.programDateList.requestFocus();
                    binding.channelList.updateSelected();
                    // The dates start at the played position when the selected channel matches
                    // LivePlayer.lastPlayed; otherwise time 0 is passed.
                    long date = ChannelHelper.isSameChannelNumber(binding.channelList.getSelectChannel(),
                            LivePlayer.lastPlayed) ?
                            (dataListener == null ? 0 : dataListener.getPlayedMillis()) : 0L;
                    binding.programDateList.selectByTime(date);
                    TaskRunner2.getInstance().getHandler().
                            removeCallbacks(refreshTask);
                    loadProgramGuide(0);
                    animateTypeWidthOf(200);
                }
                return true;
            } else if (binding.programDateList.hasFocus()
                    && binding.programList.getVisibility() == View.VISIBLE) {
                // "x" is passed when no channel is selected. Focus enters the guide only when its
                // loaded channel is the selected one.
                String last = "x";
                Channel.PinDao dao = binding.channelList.getSelectChannel();
                if (dao != null) {
                    last = dao.getPid();
                }
                if (binding.programList.isLastChannel(last)) {
                    binding.programList.requestFocus();
                    binding.programDateList.highlightSelected();
                }
                return true;
            }
        } else if (index == 3) {
            // 下键
            if (binding.channelList.hasFocus()) {
                // Down in the channel list switches to the next category without leaving the list
                // and is ignored while the list scrolls. This path calls neither selectGroup nor
                // the delayed task.
                if (binding.channelList.isScrolling()) {
                    return true;
                }
                int oldPos = binding.typeList.getSelectedPosition();
                int newPos = oldPos + 1;
                if (newPos >= channelAdapter.getItemCount()) {
                    return true;
                }
                channelAdapter.updateItem(oldPos);
                channelAdapter.selectItem(newPos);
                binding.typeList.setSelectedPosition(newPos);
                GroupItem newItem = (GroupItem) channelAdapter.getItem(newPos);
                // The all-local group opens the region column at index 0 with the first region's
                // channels. Other groups load with direction 1.
                if (ChannelGroups.isAllLocalGroup(newItem.getGroup())) {
                    binding.regionList.setVisibility(View.VISIBLE);
                    binding.regionList.loadRegions(0, true);
                    binding.channelList.setChannelsByRegion(
                            newItem, RegionManager2.regions.get(0));
                } else {
                    binding.regionList.setVisibility(View.GONE);
                    binding.channelList.loadGroupChannels(newItem, 1);
                }
                return true;
            } else if (binding.programList.hasFocus()) {
                // Down in the guide moves to the next date.
                moveProgramSelection(false);
                return true;
            }
        } else if (index == 1) {
            // 上键
            if (binding.channelList.hasFocus()) {
                // Up mirrors the down key: the previous category, direction -1, and nothing above
                // index 0.
                if (binding.channelList.isScrolling()) {
                    return true;
                }
                int oldPos = binding.typeList.getSelectedPosition();
                int newPos = oldPos - 1;
                if (newPos < 0) {
                    return true;
                }
                channelAdapter.updateItem(oldPos);
                channelAdapter.selectItem(newPos);
                binding.typeList.setSelectedPosition(newPos);
                GroupItem newItem = (GroupItem) channelAdapter.getItem(newPos);
                if (ChannelGroups.isAllLocalGroup(newItem.getGroup())) {
                    binding.regionList.setVisibility(View.VISIBLE);
                    binding.regionList.loadRegions(0, true);
                    binding.channelList.setChannelsByRegion(
                            newItem, RegionManager2.regions.get(0));
                } else {
                    binding.regionList.setVisibility(View.GONE);
                    binding.channelList.loadGroupChannels(newItem, -1);
                }
                return true;
            } else if (binding.programList.hasFocus()) {
                moveProgramSelection(true);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hideFragment() {
        try {
            // Closing while the product view or the login view shows and the user is logged out
            // stops QR login with the reason 返回关闭.
            if (((productView != null && productView.getVisibility() == View.VISIBLE)
                    || isLoginViewShown())
                    && !UserManager.getInstance().isLoggedIn()) {
                QrLoginManager.getInstance().stop("返回关闭");
            }
        } catch (Exception ignore) {
        }
        IdleTimer.getInstance().stopTimer();
        return super.hideFragment();
    }

    @Override
    public void onSpecialEvent(String eventType, String pid, long time) {
        //直播页面专题需要的特别事件
        if (TextUtils.equals(eventType, "type_click_product")) {
            // Focus moves to typeList before the selection changes; the child-selected listener in
            // initView acts only while typeList has focus.
            binding.typeList.requestFocus();
            int index = channelAdapter.findProductIndex();
            if (index >= 0) {
                binding.typeList.setSelectedPosition(index);
            }
        } else if (TextUtils.equals(eventType, "type_click_schedule")) {
            // A schedule event with an empty pid is ignored. Otherwise a schedule is built from
            // pid and time and passed to playOrReserve with false.
            if (TextUtils.isEmpty(pid)) {
                return;
            }
            Special.Schedule.Builder builder = Special.Schedule.newBuilder();
            builder.setPid(pid);
            builder.setProgramTime(time);
            ScheduleHelper.createPresenter().playOrReserve(
                    builder.build(), false);
        }
    }
}
