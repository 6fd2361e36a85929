/*
 * Builds a two-column side menu over live playback: a left list of categories and a right row of
 * options for the focused category, with the about and personal panels taking that row's place for
 * their categories. Focusing a category runs showOptions, which calls buildOptions, and then
 * updateContentPanel, which records the active panel in three flags that handleMoveKey reads to
 * decide where focus goes. Clicking an option goes through onOptionClicked, which changes
 * favorites, playback, region, update or preference settings. Focus changes and clicks re-arm the
 * shared MenuTimeoutHandler. onResume registers this dialog with that handler, which dismisses the
 * dialog if isShowing is still true when it fires.
 */
package app.menu.panel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.OnChildSelectedListener;
import androidx.leanback.widget.Presenter;

import api.app.Upgrade;

import com.norrovex.base.entity.ProRegionEntity;
import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.act.SSHomeActivity;
import com.quatetec.tvsdk.plugin.DecoderMode;
import com.quatetec.tvsdk.plugin.PluginManager;

import app.main.BaseDialogFragment;
import app.main.GlobalContext;
import app.callback2.BooleanListener;
import app.channel.ChannelHelper;
import app.config.AppConfig;
import app.lifecycle.LivePlayer;
import app.log.LogUploader;
import app.renmelix.RenmeLixManager;
import app.user.LoadListener;
import app.user.UserManager;
import app.qrlogin.QrLoginManager;
import app.core.AppConfig3;
import app.core.ChannelState;
import app.core.FavoriteManager;
import app.core.RegionManager2;
import app.core.TaskRunner2;
import app.core.ToastUtil;
import app.databinding.AudioMenuBinding;
import app.grid.listener.OnItemKeyListener;
import app.grid.listener.OnItemViewClickedListener;
import app.grid.listener.OnItemViewTouchClickListener;
import app.live.dialog.UpgradeDialog;
import app.reminder.AppRestarter;
import app.reminder.DebugFlags;
import app.reminder.TipManager;
import app.reminder.UpgradeUtils;
import app.menu.model.MenuItem;
import app.menu.model.MenuType;
import app.menu.model.PlaybackParams;
import audiovisual.menu.presenter.AudioContentMenuPresenter;
import audiovisual.menu.presenter.AudioMenuPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧边栏媒體選單 Fragment
 */
public class SideMenuDialog extends BaseDialogFragment<AudioMenuBinding> implements Runnable, OnChildSelectedListener, OnItemViewTouchClickListener, OnItemViewClickedListener {
    public static final String TAG = SideMenuDialog.class.getName();
    /**
     * Presenter for the left category list; it is created in initMenu, so it is null until
     * initView has run.
     */
    public AudioMenuPresenter menuAdapter;
    /**
     * Presenter for the right option row, refilled by showOptions each time a different category
     * gains focus.
     */
    public AudioContentMenuPresenter optionAdapter;
    /**
     * Category entries in display order; with loginOpen the personal entry sits at index 4, which
     * restoreMenuFocus and onDismissed select.
     */
    public List<MenuItem> menuItems = new ArrayList();
    public boolean isShowing = false;

    /**
     * These static accessors hand the option adapter, binding and context to the anonymous
     * listeners below; the three binding accessors return the same object.
     */
    public static AudioContentMenuPresenter getOptionAdapter(SideMenuDialog dialog) {
        return dialog.optionAdapter;
    }

    public static ViewDataBinding getBindingForLogin(SideMenuDialog dialog) {
        return dialog.binding;
    }

    public static ViewDataBinding getBindingForSelect(SideMenuDialog dialog) {
        return dialog.binding;
    }

    public static ViewDataBinding getBindingForFocus(SideMenuDialog dialog) {
        return dialog.binding;
    }

    public static Context getContextForToast(SideMenuDialog dialog) {
        return dialog.context;
    }

    public static Context getContextForError(SideMenuDialog dialog) {
        return dialog.context;
    }

    /**
     * Set by updateContentPanel for the focused category and read by handleMoveKey to pick the
     * panel that receives focus.
     */
    public boolean personalSelected = false;
    public boolean resetSelected = false;
    public boolean aboutSelected = false;
    /**
     * Player supplying the current channel for favorite and aspect-ratio options; it is null with
     * the no-argument constructor and after dismissAllowingStateLoss, and then buildOptions gives
     * no favorite option.
     */
    public LivePlayer liveChannel = null;
    public FragmentManager fragmentManager = null;
    /**
     * Category whose options are currently shown; onMenuItemFocused rebuilds the option row only
     * when focus moves to a different category.
     */
    public MenuType currentMenuType = null;
    /**
     * Remembered row index for the region options; 0 also means no choice has been made yet, so
     * showOptions then searches for the selected region.
     */
    public int regionPosition = 0;

    public SideMenuDialog() {
    }

    @Override
    public AudioMenuBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return AudioMenuBinding.inflate(inflater, container, false);
    }

    /**
     * The fragment manager is passed on to the about view in initMenu.
     */
    public SideMenuDialog(LivePlayer hlsItem, FragmentManager fm) {
        this.liveChannel = hlsItem;
        this.fragmentManager = fm;
    }

    @Override
    public void initView() {
        // initMenu must run first because it creates both presenters that the listeners and the
        // focus restore rely on.
        initMenu();
        afterInitView();
    }

    @Override
    public void initData() {
    }

    /**
     * Puts focus on the category list and selects index 4, the personal entry, when login is
     * enabled, otherwise the first entry; a list of four or fewer items keeps its default
     * selection.
     */
    private void restoreMenuFocus() {
        binding.menuList.requestFocus();
        if (menuItems == null || menuItems.size() <= 4) {
            return;
        }
        if (AppConfig3.getInstance().loginOpen)
            binding.menuList.setSelectedPosition(4);
        else
            binding.menuList.setSelectedPosition(0);
    }

    public final void initMenu() {
        // The option adapter is attached to optionList right away, while menuList gets its adapter
        // only after menuItems has been filled.
        menuAdapter = new AudioMenuPresenter(context);
        optionAdapter = new AudioContentMenuPresenter(context);
        binding.optionList.setAdapter(optionAdapter);
        binding.optionList.setHorizontalMargin(ScaleSizeUtil.getInstance().scaleWidth(20));
        binding.optionList.setGravity(Gravity.CENTER);
        // This order fixes the indices used elsewhere: four playback entries, then personal only
        // when loginOpen, then the remaining settings entries.
        menuItems.add(new MenuItem(MenuType.TYPE_collect, "收藏频道"));
        menuItems.add(new MenuItem(MenuType.TYPE_definition, "清晰度"));
        menuItems.add(new MenuItem(MenuType.TYPE_proportion, "画面比例"));
        menuItems.add(new MenuItem(MenuType.TYPE_decode, "播放解码"));
        if (AppConfig3.getInstance().loginOpen) {
            menuItems.add(new MenuItem(MenuType.TYPE_personal, "个人中心"));
        }
        menuItems.add(new MenuItem(MenuType.TYPE_region, "省份设置"));
        menuItems.add(new MenuItem(MenuType.TYPE_update, "升级检查"));
        menuItems.add(new MenuItem(MenuType.TYPE_other, "偏好设置"));
        menuItems.add(new MenuItem(MenuType.TYPE_aboutus, "关于我们"));
        menuItems.add(new MenuItem(MenuType.TYPE_reset, "应用重置"));
        menuAdapter.replaceItems(menuItems);
        binding.menuList.setAdapter(menuAdapter);
        // The listeners need both presenters, so this call comes after they are created.
        setupListeners();
        // The focus restore is posted with a 50 ms delay instead of running inline, so it happens
        // after this method returns and both lists have adapters.
        TaskRunner2.getInstance().postReplacingDelayed(() -> restoreMenuFocus(), 50L);
        binding.aboutView.setFragmentManager(fragmentManager);
    }

    /**
     * Switches between the option row, the about view and the expanded personal view for the
     * focused entry, and adjusts the auto-dismiss timer to match.
     */
    public final void updateContentPanel(MenuItem menuItem) {
        if (menuItem == null) {
            return;
        }
        MenuType menuType = menuItem.getMenuType();
        // Types are compared by name; a null type leaves all three checks false, so the option row
        // is shown and no panel is expanded.
        boolean about = menuType != null && TextUtils.equals(menuType.name(), MenuType.TYPE_aboutus.name());
        boolean personal = menuType != null && TextUtils.equals(menuType.name(), MenuType.TYPE_personal.name());
        resetSelected = menuType != null && TextUtils.equals(menuType.name(), MenuType.TYPE_reset.name());
        if (personal) {
            personalSelected = true;
            binding.personalView.setExpanded(true);
            // Only a logged-in user gets the personal view repositioned, using top and left
            // margins of 100 and 786 scaled from design units.
            if (UserManager.getInstance().isLoggedIn()) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.personalView.getLayoutParams();
                layoutParams.topMargin = ScaleSizeUtil.getInstance().scaleHeight(100);
                layoutParams.leftMargin = ScaleSizeUtil.getInstance().scaleWidth(786);
                binding.personalView.setLayoutParams(layoutParams);
            }
            // Cancelling the pending dismiss keeps the menu open while the personal panel is in
            // use; when called from onMenuItemFocused, the short timeout has just been restarted,
            // so this cancel takes effect last.
            cancelTimeout();
        } else {
            personalSelected = false;
            binding.personalView.setExpanded(false);
        }
        if (about) {
            aboutSelected = true;
            binding.aboutView.setVisibility(View.VISIBLE);
            binding.optionList.setVisibility(View.GONE);
            // The about view runs under the longer delay; this overrides the short timeout that
            // onMenuItemFocused has just started.
            restartLongTimeout();
        } else {
            aboutSelected = false;
            binding.aboutView.setVisibility(View.GONE);
            binding.optionList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the option entries for a category; only the favorite case is built here, as one
     * entry labelled by the channel's current favorite state, while personal, reset and other
     * types yield an empty list.
     */
    public final List<PlaybackParams> buildOptions(MenuType type) {
        List<PlaybackParams> params = new ArrayList();
        switch (type) {
            case TYPE_collect:
                if (this.liveChannel != null) {
                    String title = FavoriteManager.getInstance().isFavorite(this.liveChannel.getCurrentChannel())
                            ? "已收藏"
                            : "收藏";
                    params.add(new PlaybackParams(title, MenuType.TYPE_collect));
                }
                break;
            case TYPE_definition:
                return MenuItemFactory.getStreamItems();
            case TYPE_proportion:
                return MenuItemFactory.getAspectRatioItems();
            case TYPE_decode:
                return MenuItemFactory.getDecoderItems();
            case TYPE_region:
                return MenuItemFactory.getRegionItems();
            case TYPE_update:
                return MenuItemFactory.getUpdateCheckItems();
            case TYPE_other:
                return MenuItemFactory.getSwitchItems();
            case TYPE_aboutus:
                return MenuItemFactory.getUploadLogItems();
            default:
                break;
        }
        return params;
    }

    @Override
    public void onItemViewClicked(View itemView, int position, Presenter.ViewHolder viewHolder, Object item) {
    }

    @Override
    public boolean onItemViewTouchClick(View itemView, Presenter.ViewHolder viewHolder, int position) {
        return false;
    }

    @Override
    public void run() {
        // Runnable entry point that closes the menu the same way dismissMenu does.
        dismissAllowingStateLoss();
    }

    /**
     * Called by MenuTimeoutHandler when its delayed message fires while isShowing is true.
     */
    public void dismissMenu() {
        dismissAllowingStateLoss();
    }

    public void cancelTimeout() {
        MenuTimeoutHandler.getInstance().cancelTimeoutMessages();
    }

    /**
     * Only the value 3 is acted on; it returns focus from the option row or the personal view to
     * the category list.
     */
    public void focusColumn(int i) {
        if (i == 3) {
            if (binding.menuList != null) {
                binding.menuList.requestFocus();
            }
        }
    }

    /**
     * Wires the presenters and the personal view to this dialog; it needs binding and both
     * presenters, so initMenu calls it after creating them.
     */
    public final void setupListeners() {
        menuAdapter.setOnItemViewFocusedListener((view, holder, item, position, hasFocus) ->
                onMenuItemFocused(view, holder, item, position, hasFocus));
        menuAdapter.setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemViewClicked(View itemView, int position, Presenter.ViewHolder viewHolder, Object item) {
                if (item instanceof MenuItem) {
                    MenuItem menuItem = (MenuItem) item;
                    // Clicking reset restarts the activity and clicking preferences is counted by
                    // AppRestarter.countDebugTap; other category clicks do nothing here, since
                    // focus alone shows their options.
                    if (menuItem.getMenuType() == MenuType.TYPE_reset) {
                        AppRestarter.restartActivity(SideMenuDialog.this.getActivity());
                    } else if (menuItem.getMenuType() == MenuType.TYPE_other) {
                        AppRestarter.countDebugTap(SideMenuDialog.this.getContext());
                    }
                }
            }
        });
        // Edge events from the category list go to handleMoveKey and are always reported as
        // consumed.
        menuAdapter.setSelector((view, holder, position) ->
                onMenuEdge(view, holder, position));
        optionAdapter.setOnItemViewFocusedListener((view, holder, item, position, hasFocus) ->
                onOptionFocused(view, holder, item, position, hasFocus));
        optionAdapter.setSelector(new OnItemViewTouchClickListener() {
            @Override
            public boolean onItemViewTouchClick(View itemView, Presenter.ViewHolder viewHolder, int position) {
                focusColumn(position);
                return true;
            }
        });
        optionAdapter.setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemViewClicked(View itemView, int position, Presenter.ViewHolder viewHolder, Object item) {
                // Every option click re-arms the short timeout before the option is applied.
                restartTimeout();
                if (item instanceof PlaybackParams) {
                    onOptionClicked((PlaybackParams) item, position, viewHolder);
                }
            }
        });
        optionAdapter.setItemKeyListener(new OnItemKeyListener() {
            @Override
            public boolean onItemKey(View view, int position, KeyEvent event, int keyCode, Presenter.ViewHolder viewHolder, Object item) {
                // A debug key press refreshes the option row; returning false lets the key
                // continue to normal handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN && DebugFlags.isDebugKey(keyCode)) {
                    getOptionAdapter(SideMenuDialog.this).notifyDataSetChanged();
                }
                return false;
            }
        });
        binding.personalView.setOverStep(new OnItemViewTouchClickListener() {
            @Override
            public boolean onItemViewTouchClick(View itemView, Presenter.ViewHolder viewHolder, int position) {
                focusColumn(position);
                return true;
            }
        });
        binding.personalView.setManager(getChildFragmentManager());
        // Both login success and logout stop the QR login with a status text and close the menu.
        binding.personalView.setLoginListener(new LoadListener() {
            @Override
            public void onLoaded() {
                QrLoginManager.getInstance().stop("登录成功");
                dismiss();
            }

            @Override
            public void onError() {
                QrLoginManager.getInstance().stop("退出登录");
                dismiss();
            }

            // When the personal panel closes, focus returns to the category list at the same index
            // restoreMenuFocus picks.
            @Override
            public void onDismissed() {
                ((AudioMenuBinding) SideMenuDialog.getBindingForLogin(SideMenuDialog.this)).menuList.requestFocus();
                if (AppConfig3.getInstance().loginOpen)
                    ((AudioMenuBinding) SideMenuDialog.getBindingForSelect(SideMenuDialog.this)).menuList.setSelectedPosition(4);
                else
                    ((AudioMenuBinding) SideMenuDialog.getBindingForFocus(SideMenuDialog.this)).menuList.setSelectedPosition(0);
            }
        });
    }

    /**
     * For the value 1, moves focus from the category list into the active panel: reset has no
     * target, personal takes focus only for a logged-in user, about and the option row always do,
     * and showNormalTitle is called whenever focus moves.
     */
    public void handleMoveKey(int i) {
        if (i == 1) {
            if (binding.optionList != null) {
                if (resetSelected) {
                    return;
                }
                if (personalSelected) {
                    if (UserManager.getInstance().isLoggedIn()) {
                        binding.personalView.resetFocus();
                        if (menuAdapter != null) {
                            menuAdapter.showNormalTitle();
                        }
                    }
                } else if (aboutSelected) {
                    binding.aboutView.requestDefaultFocus();
                    if (menuAdapter != null) {
                        menuAdapter.showNormalTitle();
                    }
                } else {
                    binding.optionList.requestFocus();
                    if (menuAdapter != null) {
                        menuAdapter.showNormalTitle();
                    }
                }
            }
        }
    }

    @Override
    public void onChildSelected(ViewGroup parent, View child, int pos, long id) {
        onMenuChildSelected();
    }

    public final void onMenuChildSelected() {
    }

    public final void afterInitView() {
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        // The player reference is dropped only after the dismiss call, so buildOptions afterwards
        // gives no favorite entry.
        this.liveChannel = null;
    }

    private boolean onMenuEdge(View view, Presenter.ViewHolder viewHolder, int i) {
        handleMoveKey(i);
        return true;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // With isShowing false, a timeout message still queued in MenuTimeoutHandler no longer
        // dismisses anything.
        isShowing = false;
    }

    private void onMenuItemFocused(View view, Presenter.ViewHolder viewHolder, Object object, int i, boolean z) {
        // Focus styling is updated on both gain and loss, but options are rebuilt and the timer
        // restarted only on gain.
        menuAdapter.updateFocus(viewHolder, z, i);
        if (object instanceof MenuItem && z) {
            restartTimeout();
            MenuItem menuItem = (MenuItem) object;
            // Skipping a repeat of the same type keeps the option row and its selection from being
            // rebuilt when focus returns to the current category.
            if (currentMenuType == null || !menuItem.getMenuType().equals(currentMenuType)) {
                showOptions(menuItem.getMenuType());
                updateContentPanel(menuItem);
                currentMenuType = menuItem.getMenuType();
            }
        }
    }

    /**
     * Applies the clicked option according to its category; most branches then mark the clicked
     * index as selected in the option row.
     */
    public void onOptionClicked(PlaybackParams playbackParams, int i, Presenter.ViewHolder viewHolder) {
        switch (playbackParams.getMenuType()) {
            case TYPE_collect: {
                // Self-built channels are refused with a toast; otherwise the favorite state is
                // flipped and the row rebuilt so its label shows the new state, and the rebuild
                // also sends the favorites refresh broadcast.
                if (ChannelHelper.isSelfBuildChannel(this.liveChannel.getCurrentChannel()))
                    ToastUtil.showCenterToast(GlobalContext.appContext, "自建频道不能收藏");
                else {
                    if (!FavoriteManager.getInstance().isFavorite(this.liveChannel.getCurrentChannel())) {
                        FavoriteManager.getInstance().addFavorite(this.liveChannel.getCurrentChannel());
                    } else {
                        FavoriteManager.getInstance().removeFavorite(this.liveChannel.getCurrentChannel());
                    }
                    showOptions(MenuType.TYPE_collect);
                }
                break;
            }

            case TYPE_proportion: {
                // Options that change playback are ignored while the home activity reports a
                // blocked operation.
                if (isActivityBusy()) {
                    return;
                }

                // The option's level is the aspect-ratio value passed to the player; the row
                // selection still moves when no player is attached.
                int aspectRatio = playbackParams.getLevel();
                LivePlayer channel = this.liveChannel;
                if (channel != null) {
                    channel.setAspectRatio(aspectRatio);
                }
                optionAdapter.selectPosition(i);
                break;
            }

            case TYPE_decode: {
                DecoderMode targetType = playbackParams.getDecoderMode();
                if (targetType == null) {
                    return;
                }
                if (isActivityBusy()) {
                    return;
                }
                // The decoder switch is confirmed with a toast naming the option's title.
                PluginManager.toggleDecoder(targetType, 1, true);
                ToastUtil.showBottomToast(getContext(), "已为您切换至：" + playbackParams.getTitle());
                optionAdapter.selectPosition(i);
                break;
            }

            case TYPE_region: {
                // Region entries carry a ProRegionEntity; an entry without one is ignored.
                ProRegionEntity regionData = playbackParams.getRegion();
                if (regionData == null) {
                    return;
                }
                AppConfig appConfig = AppConfig.getInstance();
                String regionCode = regionData.getCode();
                // An empty code leaves the stored city code unchanged.
                if (!regionCode.isEmpty()) {
                    appConfig.setCityCode(regionCode);
                }
                String parentCode = regionData.getParentCode();
                // The code kept in RegionManager2.cityCode and saved as the province code is the
                // parent code, unless the parent is CN, in which case it is the region's own code;
                // for example, a region whose parent is CN stores its own code, while a child of
                // that region stores the region's code.
                if (!parentCode.equals("CN")) {
                    RegionManager2.cityCode = parentCode;
                } else {
                    RegionManager2.cityCode = regionCode;
                }
                RegionManager2.regionsLoaded = true;
                RegionManager2.updateSelectedRegion();
                appConfig.setProvincesCode(RegionManager2.cityCode);
                // Remembered so that showOptions reselects this row the next time the region
                // category is focused.
                regionPosition = i;
                optionAdapter.selectPosition(i);
                break;
            }
            case TYPE_definition: {
                // The option's count is the target stream index; choosing the stream that is
                // already playing does nothing.
                int streamIndex = playbackParams.getCount();
                int currentStream = PluginManager.getCurrentStreamIndex();
                if (currentStream == streamIndex) {
                    return;
                }
                if (isActivityBusy()) {
                    return;
                }
                // The stream change waits for a permission check on the option's offset. The
                // callback closes the menu first in both outcomes. It then either switches the
                // stream, or shows the member prompt and product dialog, also switching to the
                // none source when no trial is active.
                RenmeLixManager.getInstance().checkPlayPermission(
                        playbackParams.getOffset(),
                        new BooleanListener() {
                            @Override
                            public void onToggle(boolean result) {
                                SideMenuDialog.this.dismissAllowingStateLoss();
                                if (result) {
                                    PluginManager.triggerClick();
                                    RenmeLixManager.getInstance().switchStreamByIndex(streamIndex);
                                    ToastUtil.showCenterToast(SideMenuDialog.getContextForToast(SideMenuDialog.this), "正在为您切换清晰度...");
                                } else {
                                    ToastUtil.showVipToast(SideMenuDialog.getContextForError(SideMenuDialog.this), "这是会员专属源哦");
                                    if (!RenmeLixManager.getInstance().isTrialActive()) {
                                        ChannelState.getInstance().switchSource("id_renmelix_none", "renmelix_none");
                                    }
                                    RenmeLixManager.getInstance().showProductDialog(-1);
                                }
                            }
                        }
                );
                break;
            }

            case TYPE_update: {
                // Priority 1009 runs an immediate upgrade check and returns without changing the
                // selection; any other priority is stored as the update frequency.
                int updateInterval = playbackParams.getPriority();
                if (updateInterval == 1009) {
                    UpgradeUtils.checkAppUpgrade(
                            upgradeInfo -> showUpgradeDialog(upgradeInfo)
                    );
                    return;
                }
                AppConfig.getInstance().setUpdateFreq(playbackParams.getPriority());
                optionAdapter.selectPosition(i);
                break;
            }
            case TYPE_other: {
                // The entry's own selected flag is flipped first and the new value is what gets
                // stored, so repeated clicks alternate between true and false.
                playbackParams.setSelected(!playbackParams.isSelected());
                boolean isSelected = playbackParams.isSelected();
                int settingType = playbackParams.getDuration();
                // Each duration code writes one boolean setting; 1014 also sends a showScreenTime
                // broadcast, and codes not listed only change the icon.
                switch (settingType) {
                    case 1012:
                        AppConfig.getInstance().putBoolean("KEY_SHOW_CNNum", isSelected);
                        break;
                    case 1013:
                        AppConfig.getInstance().putBoolean("KEY_Turn_Key", isSelected);
                        break;
                    case 1014:
                        AppConfig.getInstance().putBoolean("KEY_Time_Screen", isSelected);
                        Intent intent = new Intent();
                        intent.setAction("showScreenTime");
                        context.sendBroadcast(intent);
                        break;
                    case 1015:
                        AppConfig.getInstance().setAutoStart(isSelected);
                        break;
                    case 1016:
                        AppConfig.getInstance().setOpenConfig(isSelected);
                        break;
                    case 1018:
                        TipManager.getInstance(GlobalContext.appContext).setTipEnabled(isSelected);
                        break;
                }
                // The check icon is redrawn to match the new flag even when no setting code
                // matched.
                optionAdapter.setCheckedIcon(
                        (AudioContentMenuPresenter.ContentViewHolder) viewHolder,
                        i,
                        isSelected
                );
                break;
            }
            case TYPE_aboutus: {
                LogUploader.uploadLog();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Removes any pending dismiss before scheduling, so only one timeout is queued, and restores
     * the 10000 ms delay that restartLongTimeout may have replaced.
     */
    public void restartTimeout() {
        MenuTimeoutHandler.getInstance().cancelTimeoutMessages();
        MenuTimeoutHandler.setShortTimeout();
        MenuTimeoutHandler.getInstance().scheduleTimeout();
    }

    /**
     * Same sequence with the longer delay; since the delay is static, it stays in force for later
     * scheduleTimeout calls until restartTimeout runs.
     */
    public void restartLongTimeout() {
        MenuTimeoutHandler.getInstance().cancelTimeoutMessages();
        MenuTimeoutHandler.setLongTimeout();
        MenuTimeoutHandler.getInstance().scheduleTimeout();
    }

    /**
     * isShowing follows fragment visibility, so a hidden menu is not dismissed by the timer.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isShowing = true;
        } else {
            isShowing = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this instance with the shared handler and arms the timeout with whatever delay
        // is currently set; unlike restartTimeout, it does not first remove a pending message.
        isShowing = true;
        MenuTimeoutHandler.getInstance().setMenu(this);
        MenuTimeoutHandler.getInstance().scheduleTimeout();
    }

    /**
     * Replaces the option row with the category's options and sizes the row to the number of
     * entries; an empty or null result clears the row.
     */
    public final void showOptions(MenuType parent) {
        List<PlaybackParams> options = buildOptions(parent);
        if (options == null || options.isEmpty()) {
            if (optionAdapter != null) {
                optionAdapter.replaceItems(new ArrayList<>());
            }
            return;
        }

        if (optionAdapter != null) {
            // Width grows by 240 design units per option, up to 1900, before scaling; for example,
            // 3 options give 720, while 8 options give 1920, which is capped to 1900.
            int minWidth = Math.min(options.size() * 240, 1900);
            int w = ScaleSizeUtil.getInstance().scaleWidth(minWidth);
            ViewGroup.LayoutParams layoutParams = binding.optionList.getLayoutParams();
            layoutParams.width = w;
            binding.optionList.setLayoutParams(layoutParams);
            optionAdapter.replaceItems(options);
        }

        // Region options reselect the remembered row, falling back to the first entry flagged as
        // selected; favorite options instead send a refresh broadcast when the dialog still has a
        // context.
        if (parent.equals(MenuType.TYPE_region)) {
            if (regionPosition == 0) {
                for (int i = 0; i < options.size(); i++) {
                    if (options.get(i) != null && options.get(i).isSelected()) {
                        regionPosition = i;
                        break;
                    }
                }
            }
            binding.optionList.setSelectedPosition(regionPosition);
        } else if (parent == MenuType.TYPE_collect) {
            if (getContext() != null) {
                Intent intent = new Intent();
                intent.setAction("ACTION_REFRESHFAV_LXKK");
                getContext().sendBroadcast(intent);
            }
        }
    }

    private void showUpToDateToast() {
        ToastUtil.showRightToast(getContext(), "已更新到最新版本");
    }

    private void showUpgradeDialog(Upgrade.UpgradeInfo upgradeInfo) {
        // Shows the upgrade dialog only when the reported version code is higher than the
        // installed one; a null result or an equal or lower version posts the up-to-date toast
        // through TaskRunner2 instead.
        if (upgradeInfo != null && upgradeInfo.getVersionCode() > app.core.AppConfig.getVersionCode()) {
            UpgradeDialog dialog = new UpgradeDialog(upgradeInfo);
            dialog.showDialog(getChildFragmentManager());
        } else {
            TaskRunner2.getInstance().postReplacing(() -> showUpToDateToast());
        }
    }

    /**
     * Returns false for any activity other than SSHomeActivity, including when the fragment is
     * detached and getActivity returns null.
     */
    public final boolean isActivityBusy() {
        FragmentActivity activity = getActivity();
        if (activity instanceof SSHomeActivity) {
            return ((SSHomeActivity) activity).isOperationBlocked();
        }
        return false;
    }

    private void onOptionFocused(View view, Presenter.ViewHolder viewHolder, Object object, int i, boolean z) {
        // Focus moves within the option row also keep the menu open by restarting the short
        // timeout.
        optionAdapter.onItemFocusChanged(viewHolder, z, object);
        restartTimeout();
    }
}
