/*
 * Builds a TV-style settings dialog with a category list on the left and an option list on the
 * right. Focusing a category fills the option list, and clicking an option applies it to the
 * stream, aspect ratio, decoder, region, update check, favorites or a preference flag. setupMenu
 * fills the categories, then initView calls bindListeners, which wires both presenters and the
 * side panels to the private handlers further down. A shared MenuHandler singleton closes the
 * dialog after a period of inactivity: onResume attaches this fragment and starts the timer, and
 * focus changes or clicks restart it. The personal-center, self-build and about-us panels replace
 * or hide the option list, depending on which category is focused.
 */
package app.ui.menu;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.OnChildSelectedListener;
import androidx.leanback.widget.Presenter.ViewHolder;

import api.app.Upgrade;

import com.norrovex.base.entity.ProRegionEntity;
import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.act.SSHomeActivity;
import com.quatetec.tvsdk.plugin.DecoderMode;
import com.quatetec.tvsdk.plugin.PluginManager;

import app.callback2.BooleanListener;
import app.channel.ChannelHelper;
import app.config.AppConfig;
import app.core.AppConfig2;
import app.core.AppConfig3;
import app.core.ChannelState;
import app.core.FavoriteManager;
import app.core.PrefsHelper;
import app.core.RegionManager2;
import app.core.TaskRunner2;
import app.core.ToastUtil;
import app.databinding.KkMenuFragmentBinding;
import app.databinding.UpdateDialogBinding;
import app.grid.listener.OnItemKeyListener;
import app.grid.listener.OnItemViewClickedListener;
import app.grid.listener.OnItemViewTouchClickListener;
import app.lifecycle.LivePlayer;
import app.live.dialog.UpgradeDialog;
import app.main.BaseDialogFragment;
import app.main.GlobalContext;
import app.menu.model.MenuItem;
import app.menu.model.MenuType;
import app.menu.model.PlaybackParams;
import app.menu.panel.MenuItemFactory;
import app.qrlogin.QrLoginManager;
import app.reminder.AppRestarter;
import app.reminder.DebugFlags;
import app.reminder.TipManager;
import app.reminder.UpgradeUtils;
import app.renmelix.RenmeLixManager;
import app.ui.menu2.ContentMenuPresenter;
import app.ui.menu2.TitleMenuPresenter;
import app.user.LoadListener;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends BaseDialogFragment<KkMenuFragmentBinding> implements OnChildSelectedListener, OnItemViewTouchClickListener {
    public static final String TAG = MenuFragment.class.getName();

    public TitleMenuPresenter titleMenuPresenter;
    public ContentMenuPresenter contentMenuPresenter;
    /**
     * Category rows in display order; setupMenu fills them once and hands them to the title
     * presenter.
     */
    public List<MenuItem> mainMenuItems = new ArrayList<>();
    /**
     * Player that the aspect-ratio and favorite actions act on; it stays null when the no-argument
     * constructor is used, and the aspect-ratio branch checks for that.
     */
    public LivePlayer currentStation = null;
    /**
     * Read by MenuHandler before it dismisses the dialog: set on resume and when the fragment is
     * shown, cleared on dismiss and when it is hidden.
     */
    public boolean isVisibleToUser = false;
    public FragmentManager fragmentManager;
    public boolean showingPersonalCenter = false;
    /**
     * True while the reset category was the last one shown, which lets onCategoryOverStep swallow
     * hint 0 instead of running handleBackKey.
     */
    public boolean isResetFocused = false;
    /**
     * Last category whose options were loaded; onCategoryFocused compares against it, so focusing
     * the same row again does not rebuild the option list.
     */
    public MenuType selectedMenuType = null;
    /**
     * Remembered row of the chosen region; 0 means no pick has been made here yet, in which case
     * showCategory searches for the item flagged as selected.
     */
    public int selectedPostion = 0;

    /**
     * Fragments are recreated by the framework through a no-argument constructor; currentStation
     * and fragmentManager then stay null.
     */
    public MenuFragment() {
    }

    public MenuFragment(LivePlayer currentStation, FragmentManager fragmentManager) {
        this.currentStation = currentStation;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Static accessors let the anonymous listeners in bindListeners and onOptionClicked reach this
     * instance's presenter and context.
     */
    public static ContentMenuPresenter getOptionPresenter(MenuFragment fragment) {
        return fragment.contentMenuPresenter;
    }

    /**
     * This and getFragmentContextAlt return the same inherited context field: the stream-switch
     * callback uses one for the success toast and the other for the members-only toast.
     */
    public static Context getFragmentContext(MenuFragment fragment) {
        return fragment.context;
    }

    public static Context getFragmentContextAlt(MenuFragment fragment) {
        return fragment.context;
    }

    /**
     * dismissAllowingStateLoss lets the dialog close even after state has been saved, so the timer
     * message from MenuHandler does not throw when it fires late.
     */
    public void dismissDialog(){
        dismissAllowingStateLoss();
    }

    /**
     * Only stops the auto-close timer and does not restart it; used while the personal-center
     * panel is active so the menu stays open.
     */
    public void resetHandler() {
        MenuHandler.getInstance().stopTimer();
    }

    /**
     * Must run after setupMenu, because it dereferences both presenters that setupMenu creates.
     */
    public final void bindListeners() {
        titleMenuPresenter.setOnItemViewFocusedListener((view, viewHolder, item, position, hasFocus) -> onCategoryFocused(view, viewHolder, item, position, hasFocus));
        titleMenuPresenter.setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemViewClicked(View v, int position, ViewHolder viewHolder, Object item) {

                // Clicks on category rows matter only for the reset and preferences rows; every
                // other category reacts to focus, not to a click.
                if (item instanceof MenuItem menuItem) {
                    if (menuItem.getMenuType() == MenuType.TYPE_reset) {
                        AppRestarter.restartActivity(getActivity());//得到此activity进行重启
                    } else if (menuItem.getMenuType() == MenuType.TYPE_other) {
                        AppRestarter.countDebugTap(getContext());
                    }
                }
            }
        });
        // Over-step callbacks receive an integer hint; the category list passes it to
        // onCategoryOverStep, which uses it as a view index.
        titleMenuPresenter.setSelector((view, viewHolder, hint) -> onCategoryOverStep(view, viewHolder, hint));
        contentMenuPresenter.setOnItemViewFocusedListener((view, viewHolder, item, position, hasFocus) -> onOptionFocused(view, viewHolder, item, position, hasFocus));
        contentMenuPresenter.setSelector((view, viewHolder, hint) -> onOptionOverStep(view, viewHolder, hint));
        contentMenuPresenter.setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemViewClicked(View v, int position, ViewHolder viewHolder, Object item) {
                // An option click keeps the menu open for another full delay before the option is
                // applied.
                restartTimer();
                if (item instanceof PlaybackParams) {
                    onOptionClicked((PlaybackParams) item, position, viewHolder);
                }
            }
        });
        contentMenuPresenter.setItemKeyListener(new OnItemKeyListener() {
            @Override
            public boolean onItemKey(View v, int position, KeyEvent event, int keyCode, ViewHolder holder, Object item) {
                final int action = event.getAction();
                // Only a key-down of a debug key refreshes the option list; the listener returns
                // false in every case, so it never reports the key as consumed.
                if ( action == KeyEvent.ACTION_DOWN && DebugFlags.isDebugKey(keyCode)){
                    getOptionPresenter(MenuFragment.this).notifyDataSetChanged();
                }
                return false;
            }
        });

        // Deferred by 30 ms through TaskRunner2, so the category list takes focus and selects row
        // 0 after this setup pass finishes.
        TaskRunner2.getInstance().postReplacingDelayed(()->focusCategoryList(), 30);
        // When focus leaves the personal-center panel, the hint goes to focusCategoryFromOption,
        // where only hint 2 moves focus back to the categories.
        binding.personalCenter.setOverStep(new OnItemViewTouchClickListener() {
            @Override
            public boolean onItemViewTouchClick(View v, ViewHolder viewHolder, int hint) {

                focusCategoryFromOption(hint);
                return true;
            }
        });


        binding.personalCenter.setManager(getChildFragmentManager());
        // A successful login and a logout both stop the QR login manager and close the whole menu;
        // closing the login panel only stops the auto-close timer, one second later.
        binding.personalCenter.setLoginListener(new LoadListener() {

            private void resetHandlerLater(){
                resetHandler();
            }

            @Override
            public void onLoaded() {
                QrLoginManager.getInstance().stop("登录成功");
                dismissAllowingStateLoss();
            }

            @Override
            public void onError() {
                QrLoginManager.getInstance().stop("退出登录");
                 dismissAllowingStateLoss();
            }

            @Override
            public void onDismissed() {
                TaskRunner2.getInstance().postReplacingDelayed(()->resetHandlerLater(), 1000);
            }
        });
    }

    public final void setupMenu() {
        titleMenuPresenter = new TitleMenuPresenter(context);
        contentMenuPresenter = new ContentMenuPresenter(context);
        // The option list gets its adapter now but stays empty until a focused category makes
        // showCategory fill it.
        binding.menuList.setAdapter(contentMenuPresenter);


         if( AppConfig3.getInstance().loginOpen)
            mainMenuItems.add(new MenuItem(MenuType.TYPE_personal, "个人中心"));

        mainMenuItems.add(new MenuItem(MenuType.TYPE_collect, "收藏频道"));
        mainMenuItems.add(new MenuItem(MenuType.TYPE_definition, "清晰度"));
        mainMenuItems.add(new MenuItem(MenuType.TYPE_proportion, "画面比例"));
        mainMenuItems.add(new MenuItem(MenuType.TYPE_decode, "播放解码"));
        mainMenuItems.add(new MenuItem(MenuType.TYPE_region, "省份设置"));
        mainMenuItems.add(new MenuItem(MenuType.TYPE_update, "升级检查"));
        mainMenuItems.add(new MenuItem(MenuType.TYPE_selfbuild, "添加自建"));
        mainMenuItems.add(new MenuItem(MenuType.TYPE_other, "偏好设置"));
        mainMenuItems.add(new MenuItem(MenuType.TYPE_aboutus, "关于我们"));
        mainMenuItems.add(new MenuItem(MenuType.TYPE_reset, "应用重置"));


        // Height is 100 scaled units per row, capped at 10 rows. With loginOpen there are 11
        // items, so the list is sized for 10 (1000 units) and scrolls; without it, exactly 10 rows
        // fit.
        int itemCount = Math.min(10, mainMenuItems.size());
        int height = ScaleSizeUtil.getInstance().scaleHeight(itemCount * 100 );
        binding.titleList.getLayoutParams().height = height;
        titleMenuPresenter.replaceItems(mainMenuItems);
        binding.titleList.setAdapter(titleMenuPresenter);
        binding.titleList.requestFocus();
        // The about-us panel receives the manager passed into the constructor, not this fragment's
        // child manager.
        binding.aboutUs.setFragmentManager(fragmentManager);
    }

    /**
     * Dispatches on the option's MenuType; several branches first call isSwitchLocked and do
     * nothing while the home activity reports a lock.
     */
    public void onOptionClicked(PlaybackParams playbackParams, int position, ViewHolder viewHolder) {
        switch (playbackParams.getMenuType()) {
            case TYPE_definition:
                // For stream options, getCount holds the target stream index; clicking the stream
                // that is already playing does nothing.
                int currentStreamIdex = playbackParams.getCount();
                if (PluginManager.getCurrentStreamIndex() == currentStreamIdex) {
                    return;
                } else {
                    if (isSwitchLocked())
                        return;
                    // Permission is checked for the option's offset. In both outcomes the callback
                    // first closes the menu. If allowed, it switches the stream; if not, it shows
                    // the members-only toast and the product dialog, and calls switchSource with
                    // the fixed none ids unless a trial is active.
                    RenmeLixManager.getInstance().checkPlayPermission(playbackParams.getOffset(), new BooleanListener() {
                        @Override
                        public void onToggle(boolean allowed) {
                            dismissAllowingStateLoss();
                            if (allowed) {
                                PluginManager.triggerClick();
                                RenmeLixManager.getInstance().switchStreamByIndex(currentStreamIdex);
                                ToastUtil.showCenterToast(getFragmentContext(MenuFragment.this), "正在为您切换清晰度...");
                            } else {
                                ToastUtil.showVipToast(getFragmentContextAlt(MenuFragment.this), "这是会员专属源哦");
                                if (!RenmeLixManager.getInstance().isTrialActive()) {
                                    ChannelState.getInstance().switchSource("id_renmelix_none", "renmelix_none");
                                }
                                RenmeLixManager.getInstance().showProductDialog(-1);

                            }
                        }
                    });
                }
                break;
            case TYPE_proportion:
                if (isSwitchLocked())
                    return;
                // getLevel carries the aspect-ratio value; the highlighted row moves even when no
                // player is attached.
                int aspectRatio = playbackParams.getLevel();
                if (currentStation != null)
                    currentStation.setAspectRatio(aspectRatio);
                contentMenuPresenter.setSelectedPosition(position);
                break;
            case TYPE_decode:
                // Options without a decoder mode are ignored before the lock check runs.
                DecoderMode mode = playbackParams.getDecoderMode();
                if (mode == null) {
                    return;
                }
                if (isSwitchLocked())
                    return;
                PluginManager.toggleDecoder(mode, 1, true);
                ToastUtil.showBottomToast(getContext(), "已为您切换至：" + playbackParams.getTitle());
                contentMenuPresenter.setSelectedPosition(position);
                break;
            case TYPE_region:
                ProRegionEntity region = playbackParams.getRegion();
                if (region == null) {
                    return;
                }
                // The city code is stored only when it is non-empty. If the region's parent is not
                // CN, the parent code becomes RegionManager2.cityCode; otherwise the region's own
                // code does. That value is also saved as the provinces code. Example: code A with
                // parent CN gives cityCode A, and code B with parent A also gives A.
                AppConfig appConfig = AppConfig.getInstance();
                if (!region.getCode().isEmpty()) {
                    appConfig.setCityCode(region.getCode());
                }
                if (!region.getParentCode().equals("CN")) {
                    RegionManager2.cityCode = region.getParentCode();
                } else {
                    RegionManager2.cityCode = region.getCode();
                }
                RegionManager2.regionsLoaded = true;
                RegionManager2.updateSelectedRegion();
                appConfig.setProvincesCode(RegionManager2.cityCode);
                // Stored so that reopening the region category reselects this row instead of
                // searching for the flagged item.
                selectedPostion = position;
                contentMenuPresenter.setSelectedPosition(position);
                break;
            case TYPE_update:
                // Priority 1009 marks the row that runs an upgrade check at once; any other
                // priority is saved as the update frequency and highlighted.
                if (playbackParams.getPriority() == 1009) {
                    UpgradeUtils.checkAppUpgrade(info -> handleUpgradeInfo(info));
                     return;
                }
                AppConfig.getInstance().setUpdateFreq(playbackParams.getPriority());
                contentMenuPresenter.setSelectedPosition(position);

                break;
            case TYPE_collect:
                // Self-built channels cannot be added to favorites. For other channels the click
                // toggles the favorite state, then showCategory rebuilds the single row so its
                // label flips, and it also broadcasts a favorites refresh.
                if(ChannelHelper.isSelfBuildChannel(currentStation.getCurrentChannel())) {
                    ToastUtil.showCenterToast(GlobalContext.appContext, "自建频道不能收藏");
                    return;
                }

                if (!FavoriteManager.getInstance().isFavorite(currentStation.getCurrentChannel())) {
                    FavoriteManager.getInstance().addFavorite(currentStation.getCurrentChannel());
                } else {
                    FavoriteManager.getInstance().removeFavorite(currentStation.getCurrentChannel());
                }

                showCategory(MenuType.TYPE_collect);
                break;
            case TYPE_other:
                // The toggle is flipped first and its new state read back, so each case below
                // saves the state after the click.
                boolean isSelected = (playbackParams.isSelected());
                playbackParams.setSelected(!isSelected);
                isSelected = (playbackParams.isSelected());
                // getDuration selects which preference the row controls; any value not listed only
                // updates the row's icon.
                switch (playbackParams.getDuration()) {
                    case 1012:
                        AppConfig.getInstance().putBoolean("KEY_SHOW_CNNum", isSelected);
                        break;
                    case 1013:
                        AppConfig.getInstance().putBoolean("KEY_Turn_Key", isSelected);
                        break;
                    case 1014:
                        AppConfig.getInstance().putBoolean("KEY_Time_Screen", isSelected);
                        // Besides saving the flag, this case broadcasts an intent with the
                        // showScreenTime action.
                        Intent giftIntent = new Intent();
                        giftIntent.setAction("showScreenTime");
                        context.sendBroadcast(giftIntent);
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
                    default:
                        break;
                }
                // The cast assumes option rows are bound with ContentMenuPresenter's view holder.
                contentMenuPresenter.updateIconVisibility((ContentMenuPresenter.ContentViewHolder) viewHolder, position, isSelected);
                break;
            default:
                break;
        }
    }

    /**
     * Only hint 2 returns focus to the category list; callers return true either way, so other
     * hints are swallowed.
     */
    public void focusCategoryFromOption(int hint) {
        if (hint == 2) {
            if (binding.titleList != null) {
                binding.titleList.requestFocus();

            }
        }
    }

    /**
     * Runs from the delayed task in bindListeners and selects the first category row.
     */
    private void focusCategoryList() {
       binding.titleList.requestFocus();
       binding.titleList.setSelectedPosition(0);
    }

    /**
     * Only view index 0 is handled. An open side panel is closed first, one per call, checked in
     * the order personal center, self-build, about-us. When none is open, focus moves to the
     * option list and the category presenter's selected holder is reset.
     */
    public void handleBackKey(int viewIndex) {
        if (viewIndex == 0) {

            if (binding.personalCenter.getVisibility() == View.VISIBLE ) {
                // Stops the auto-close timer one second later, after the panel has handled the
                // back key.
                TaskRunner2.getInstance().postReplacingDelayed(this::resetHandler, 1000);
                binding.personalCenter.handleBack();
                return;
            } else if (binding.selfBuild.getVisibility() == View.VISIBLE) {
                binding.selfBuild.setShown(false);

                return;
            } else if (binding.aboutUs.getVisibility() == View.VISIBLE) {
                binding.aboutUs.setVisibility(View.GONE);

                return;
            }
            if (binding.menuList != null) {
                binding.menuList.requestFocus();
                if (titleMenuPresenter != null) {
                    titleMenuPresenter.resetSelectedHolder();
                }

            }

        }
    }


    /**
     * A null item list clears the option list. Otherwise the list height is 100 scaled units per
     * item, capped at 1000: for example, 4 items give 400 and 15 give 1000.
     */
    public final void showCategory(MenuType type) {
        List<PlaybackParams> items = getOptionItems(type);
        if (items == null) {
            if (contentMenuPresenter != null) {
                contentMenuPresenter.replaceItems(new ArrayList<>());
            }
            return;
        }
        if (contentMenuPresenter != null) {
             int itemCount = items.size() * 100;
            if(itemCount > 1000)
                itemCount = 1000;

            int height = ScaleSizeUtil.getInstance().scaleHeight(itemCount);
            ViewGroup.LayoutParams params = binding.menuList.getLayoutParams();
            params.height = height;
            binding.menuList.setLayoutParams(params);
            contentMenuPresenter.replaceItems(items);
        }

        // The type checks compare enum names; only these four categories change panel visibility
        // or focus behavior.
        boolean isSelfBuild = type != null && TextUtils.equals(type.name(), MenuType.TYPE_selfbuild.name());
        boolean isAboutUs = type != null && TextUtils.equals(type.name(), MenuType.TYPE_aboutus.name());
        boolean isPersonalCenter = type != null && TextUtils.equals(type.name(), MenuType.TYPE_personal.name());
        isResetFocused = type != null && TextUtils.equals(type.name(), MenuType.TYPE_reset.name());

        // The personal-center panel replaces the option list and the auto-close timer is stopped;
        // any other category brings the option list back.
        if (isPersonalCenter) {
            showingPersonalCenter = true;
            binding.personalCenter.setPersonalMode(true);
            binding.menuList.setVisibility(View.GONE);
            binding.personalCenter.loadUserInfo();
            resetHandler();
            }
         else {
            showingPersonalCenter = false;
            binding.personalCenter.setPersonalMode(false);
            binding.menuList.setVisibility(View.VISIBLE);
        }

        binding.selfBuild.setShown(isSelfBuild);
        binding.aboutUs.setVisibility(isAboutUs ? View.VISIBLE : View.GONE);
        // The content area is hidden for self-build and about-us, which draw their own panels.
        binding.menuContent.setVisibility((!isSelfBuild && !isAboutUs) ? View.VISIBLE : View.GONE);
        if (type.equals(MenuType.TYPE_region)) {
            // When no region has been picked in this fragment, the first item flagged as selected
            // is used; if none is flagged, row 0 stays selected.
            if (selectedPostion == 0) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) != null && items.get(i).isSelected()) {
                        selectedPostion = i;
                        break;
                    }
                }
            }
            binding.menuList.setSelectedPosition(selectedPostion);
        } else if (type == MenuType.TYPE_collect) {
            if (getContext() != null) {
                Intent intent = new Intent();
                intent.setAction("ACTION_REFRESHFAV_LXKK");
                getContext().sendBroadcast(intent);
            }
        }
    }

    /**
     * Any category not listed, including personal, self-build, about-us and reset, gets an empty
     * list. Collect gets one label row that reflects the current channel's favorite state, or no
     * row when there is no player.
     */
    public final List<PlaybackParams> getOptionItems(MenuType type) {
        List<PlaybackParams> items = new ArrayList<>();
        switch (type) {
            case TYPE_proportion:
                items = MenuItemFactory.getAspectRatioItems();
                break;
            case TYPE_definition:
                items = MenuItemFactory.getStreamItems();
                break;
            case TYPE_decode:
                items = MenuItemFactory.getDecoderItems();
                break;
            case TYPE_region:
                items = MenuItemFactory.getRegionItems();
                break;
            case TYPE_update:
                items = MenuItemFactory.getUpdateCheckItems();
                break;
            case TYPE_other:
                items = MenuItemFactory.getSwitchItems();
                break;
            case TYPE_collect:
                if (currentStation != null) {
                    String text = FavoriteManager.getInstance().isFavorite(currentStation.getCurrentChannel()) ? "已收藏频道" : "收藏该频道";
                    items.add(new PlaybackParams(text, MenuType.TYPE_collect));
                }
                break;
            default:
                break;
        }
        return items;
    }

    /**
     * Required by OnChildSelectedListener; focus changes are handled through the presenters' focus
     * callbacks instead.
     */
    @Override
    public void onChildSelected(@NonNull ViewGroup parent, @Nullable View view, int position, long id) {
    }

    /**
     * Restarts the countdown from a full 30 s, so every focus change or
     * click keeps the menu open.
     */
    public void restartTimer() {
        // startTimer reads DELAY_MS, so the delay is set back to 30000 before the new message is
        // queued.
        MenuHandler.getInstance().stopTimer();
        MenuHandler.resetDelay();
        MenuHandler.getInstance().startTimer();
    }

    /**
     * Returns false when hosted by any other activity, or when detached (getActivity is null), so
     * switch actions go ahead.
     */
    public final boolean isSwitchLocked() {
        FragmentActivity activity = getActivity();
        if (activity instanceof SSHomeActivity)
            return ((SSHomeActivity) activity).isSwitchLocked();
        return false;
    }

    /**
     * Serves as the over-step handler for the self-build and about-us panels. Hint 2 sends focus
     * back to the categories when binding.selfBuild.hasClearFocus() or
     * binding.aboutUs.hasFocusable() is true; otherwise it returns false.
     */
    @Override
    public boolean onItemViewTouchClick(View v, ViewHolder viewHolder, int hint) {
        if (hint == 2 && (binding.selfBuild.hasClearFocus() ||
                binding.aboutUs.hasFocusable())) {
            binding.titleList.requestFocus();
            return true;
        }
        return false;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Clearing the flag makes a timer message that is still pending do nothing.
        super.onDismiss(dialog);
        isVisibleToUser = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isVisibleToUser = true;
        } else
            isVisibleToUser = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisibleToUser = true;
        // The shared handler then targets the most recently resumed menu; the timer starts with
        // whatever DELAY_MS currently holds.
        MenuHandler.getInstance().attach(this);
        MenuHandler.getInstance().startTimer();
    }

    @Override
    public KkMenuFragmentBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return KkMenuFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {
        // setupMenu must come first, because bindListeners uses the presenters it creates.
        setupMenu();
        bindListeners();
    }

    @Override
    public void initData() {
        binding.selfBuild.setOverStep(this);
        binding.aboutUs.setOverStep(this);
    }

    /**
     * Row styling is updated on every focus change, but options load only when a different
     * category gains focus.
     */
    private void onCategoryFocused(View view, ViewHolder viewHolder, Object item, int position, boolean hasFocus) {
        titleMenuPresenter.updateFocus(viewHolder, hasFocus, position);
        if (item instanceof MenuItem menuItem) {
            if (hasFocus) {
                MenuType menuType = menuItem.getMenuType();
                if (selectedMenuType == null || !menuType.equals(selectedMenuType)) {
                    restartTimer();
                    showCategory(menuType);
                    selectedMenuType = menuType;
                }
                 // The self-build panel has no auto-close. restartTimer above has just restarted
                 // the timer, so it is stopped again here.
                 if(menuType !=null && TextUtils.equals(menuType.name(), MenuType.TYPE_selfbuild.name())){
                    MenuHandler.getInstance().stopTimer();
                }
            }
        }
    }
    /**
     * Hint 0 while the reset category is shown is swallowed; any other hint is passed to
     * handleBackKey as its view index. Always returns true.
     */
    private boolean onCategoryOverStep(View view, ViewHolder viewHolder, int hint) {
            if (hint == 0 && isResetFocused)
               return true;
            MenuFragment.this.handleBackKey(hint);
        return true;
    }

    private void onOptionFocused(View view, ViewHolder viewHolder, Object item, int position, boolean hasFocus) {
        // Any focus move within the option list keeps the menu open for another full delay.
        restartTimer();
        contentMenuPresenter.updateItemStyle(viewHolder, hasFocus,item);
    }
    private boolean onOptionOverStep(View view, ViewHolder viewHolder, int hint) {
        MenuFragment.this.focusCategoryFromOption(hint);
        return true;
    }



    private void showAlreadyLatest() {
        ToastUtil.showRightToast(getContext(), "已更新到最新版本");

    }

    /**
     * The upgrade dialog is shown only for a higher version code. For one market channel, it also
     * needs the upgrade flag in its preferences file to be true; when that flag is false, the
     * up-to-date toast appears instead. Null info, or a version that is not newer, posts the
     * up-to-date toast through TaskRunner2.
     */
    private void handleUpgradeInfo(Upgrade.UpgradeInfo upgradeInfo) {
        if (upgradeInfo != null && upgradeInfo.getVersionCode() > app.core.AppConfig.getVersionCode()) {
            BaseDialogFragment<UpdateDialogBinding> dialog = new UpgradeDialog(upgradeInfo);
            if(AppConfig2.getMarketChannel().equals("cjzm_2")){
                boolean hasShown = new PrefsHelper(context, "kklive_cjzm_2").getBooleanOr("upgrade", false);
                if(!hasShown){
                    ToastUtil.showRightToast(getContext(), "已更新到最新版本");
                    return;
                }
            }
            dialog.showDialog(getChildFragmentManager());
        } else {
            TaskRunner2.getInstance().postReplacing(() -> showAlreadyLatest());
        }
    }
}
