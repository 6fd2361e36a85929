/*
 * Shows a three-row playback menu over a LivePlayer: stream sources, aspect ratios and decoder
 * modes, each a leanback grid backed by its own row presenter. initData builds the three
 * presenters and registers this dialog as their click, selection and touch listener. initView then
 * fills them from DataUtil and selects the current entry in each. Clicks are routed by item type
 * to the player, PluginManager or RenmeLixManager. The dialog is its own Runnable: each resume or
 * child selection reposts it for 10 seconds later, and run dismisses, so an idle menu closes
 * itself.
 */
package app.live.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.OnChildSelectedListener;
import androidx.leanback.widget.Presenter;

import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.act.SSHomeActivity;
import com.quatetec.starryskylive.ui.maincontent.data.DataUtil;
import com.quatetec.starryskylive.ui.maincontent.data.MainContentDetailData;
import com.quatetec.starryskylive.ui.maincontent.data.MenuScreenData;
import com.quatetec.starryskylive.ui.maincontent.data.MenuStreamData;
import com.quatetec.tvsdk.plugin.PluginManager;

import app.main.BaseDialogFragment;
import app.callback2.BooleanListener;
import app.core.ChannelState;
import app.core.TaskRunner2;
import app.core.ToastUtil;
import app.lifecycle.LivePlayer;
import app.renmelix.RenmeLixManager;
import app.databinding.FragmentMenuBinding;
import app.grid.listener.OnItemKeyListener;
import app.grid.listener.OnItemViewClickedListener;
import app.grid.listener.OnItemViewTouchClickListener;
import app.ui.maincontent.presenter.MenuRowPresenter;
import app.ui.maincontent.presenter.MenuRowPresenter2;
import app.ui.maincontent.presenter.MenuScreenRowPresenter;
import app.reminder.DebugFlags;

import java.util.List;

public class MenuDialog extends BaseDialogFragment<FragmentMenuBinding> implements Runnable,
        OnChildSelectedListener, OnItemViewTouchClickListener,
        OnItemViewClickedListener, OnItemKeyListener {

    public static final String TAG = MenuDialog.class.getName();

    /**
     * The three presenters are created in initData, and initView and the click handler read them,
     * so initData must run before either one.
     */
    public MenuScreenRowPresenter screenAdapter;

    public MenuRowPresenter2 streamAdapter;

    public MenuRowPresenter decodeAdapter;

    /**
     * dismissAllowingStateLoss clears this field. Aspect-ratio clicks skip the player call while
     * it is null.
     */
    public LivePlayer player = null;

    public MenuDialog() {
    }

    /**
     * initView reads player.getDecoderMode(), so the player should be set before the view is
     * initialised. Without a player the menu dismisses itself.
     */
    public MenuDialog(LivePlayer player) {
        this.player = player;
    }

    /**
     * initView posts this with a 100 ms delay, so the stream row takes focus after all three
     * selections are set.
     */
    private void focusStreamList() {
        binding.streamGrid.requestFocus();
    }

    @Override
    public FragmentMenuBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentMenuBinding.inflate(inflater, container, false);
    }

    /**
     * Removing the pending post before reposting keeps one dismiss task on the shared handler.
     * Each call therefore pushes the deadline a full 10 seconds forward.
     */
    public final void resetAutoDismiss() {
        TaskRunner2.getInstance().getHandler().removeCallbacks(this);
        TaskRunner2.getInstance().getHandler().postDelayed(this, 10 * 1000L);
    }

    /**
     * A showing home menu can only be reported by an SSHomeActivity host. Any other activity, or a
     * null one, gives false, and onItemViewClicked ignores clicks while this is true.
     */
    public final boolean isHomeMenuShowing() {
        FragmentActivity context = getActivity();
        if (context instanceof SSHomeActivity) {
            return ((SSHomeActivity)context).isHomeMenuShowing();
        }
        return false;
    }

    @Override
    public boolean onItemKey(View view, int position, KeyEvent event, int keyCode, Presenter.ViewHolder holder, Object data) {
        // Only the key-down of a key accepted by DebugFlags.isRefreshKey redraws the stream row.
        // False is returned on every path.
        if (event.getAction() == KeyEvent.ACTION_DOWN && DebugFlags.isRefreshKey(keyCode)) {
            streamAdapter.notifyDataSetChanged();
        }
        return false;
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        player = null;
    }

    @Override
    public boolean onItemViewTouchClick(View view, Presenter.ViewHolder holder, int position) {
        // Position 3 moves focus one row along stream, then screen, then decode, and position 1
        // moves it the other way. From the end row in that direction, or for any other position,
        // focus does not move. True is returned in every case.
        if (position == 3) {
            if (binding.streamGrid.hasFocus()) {
                binding.screenGrid.requestFocus();
            } else if (binding.screenGrid.hasFocus()) {
                binding.decodeGrid.requestFocus();
            }
        }else if (position == 1) {
            if (binding.decodeGrid.hasFocus()) {
                binding.screenGrid.requestFocus();
            } else if (binding.screenGrid.hasFocus()) {
                binding.streamGrid.requestFocus();
            }
        }
        return true;
    }

    @Override
    public void onItemViewClicked(View view, int i, Presenter.ViewHolder viewHolder, Object o) {
        if (isHomeMenuShowing()) {
            return;
        }
        // For an aspect-ratio click, the item's type goes to the player. Then the single select
        // flag moves to the clicked item, and the presenter redraws the old and new positions.
        if (o instanceof MenuScreenData) {
            MenuScreenData item = (MenuScreenData) o;
            int mode = item.getType();
            if (player != null) {
                player.setAspectRatio(mode);
            }
            //修改选中的item
            int childCount = screenAdapter.getDataCount();
            // lastSelect stays -1 when no entry was selected, and refreshFocusPair receives that
            // as the old position. The loop stops at the first selected entry.
            int lastSelect = -1;
            for (int index = 0; index < childCount; index++) {
                Object temperData = screenAdapter.getItem(index);
                if (temperData instanceof MenuScreenData) {
                    MenuScreenData menuScreenData = (MenuScreenData) temperData;
                    if (menuScreenData.isSelect()) {
                        menuScreenData.setSelect(false);
                        lastSelect = index;
                        break;
                    }
                }
            }
            item.setSelect(true);
            screenAdapter.refreshFocusPair(lastSelect, i);
        } else if (o instanceof MenuStreamData) {
            MenuStreamData streamData = (MenuStreamData) o;
            final int index = streamData.getIndex();
            // Clicking the stream that is already current returns at once, so no permission check
            // or switch happens.
            if (PluginManager.getCurrentStreamIndex() == index) {
                return;
            }
            final int level = streamData.getLevel();
            // The menu is dismissed first in both outcomes. If permission is granted, the stream
            // is switched by index. If it is refused, the member toast and the product dialog are
            // shown.
            RenmeLixManager.getInstance().checkPlayPermission(level, new BooleanListener() {
                @Override
                public void onToggle(boolean top) {
                    dismissAllowingStateLoss();
                    if (top) {
                        PluginManager.triggerClick();
                        RenmeLixManager.getInstance().switchStreamByIndex(index);
                        ToastUtil.showCenterToast(MenuDialog.this.context, "正在为您切换清晰度...");
                    } else {
                        ToastUtil.showVipToast(MenuDialog.this.context, "这是会员专属源哦");
                        // Falls back to the renmelix_none source only when no trial is running.
                        if (!RenmeLixManager.getInstance().isTrialActive()) {
                            ChannelState.getInstance().switchSource("id_renmelix_none", "renmelix_none");
                        }
                        RenmeLixManager.getInstance().showProductDialog(-1);
                    }
                }
            });
        } else if (o instanceof MainContentDetailData) {
            MainContentDetailData mainContentDetailData = (MainContentDetailData) o;
            PluginManager.toggleDecoder(mainContentDetailData.getDecoderMode(), 0, true);
            // Unlike the aspect-ratio loop, this scan does not stop early. It clears every
            // selected entry and keeps the index of the last one cleared, or -1 if there was none.
            int lastSelection = -1;
            int size = decodeAdapter.getDataCount();
            for (int index = 0; index < size; index++) {
                Object itemData = decodeAdapter.getItem(index);
                if (itemData instanceof MainContentDetailData) {
                    MainContentDetailData item = (MainContentDetailData) itemData;
                    if (item.isSelect()) {
                        item.setSelect(false);
                        lastSelection = index;
                    }
                }
            }
            mainContentDetailData.setSelect(true);
            decodeAdapter.refreshFocusPair(lastSelection, i);
        }
    }

    @Override
    public void onChildSelected(ViewGroup parent, View view, int position, long id) {
        // A selection change in any of the three grids counts as activity and restarts the
        // 10-second auto-dismiss.
        resetAutoDismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // 移除自动隐藏任务
        TaskRunner2.getInstance().getHandler().removeCallbacks(this);
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 重置自动隐藏
        resetAutoDismiss();
    }

    @Override
    public void run() {
        // This runs when resetAutoDismiss's delayed post fires with no later activity having
        // reposted it.
        dismissAllowingStateLoss();
    }

    @Override
    public void initView() {
        if (player == null) {
            dismissAllowingStateLoss();
            return;
        }
        //初始化线路
        List<MenuStreamData> streams = DataUtil.getStreams();
        streamAdapter.replaceItems(streams);
        // The stream row defaults to position 0 when no entry reports isSelector, and the first
        // match wins.
        int streamSelectIndex = 0;
        for (int i = 0; i < streams.size(); i++) {
            MenuStreamData data = streams.get(i);
            if (data != null && data.isSelector()) {
                streamSelectIndex = i;
                break;
            }
        }
        binding.streamGrid.setSelectedPosition(streamSelectIndex);
        //初始化屏幕比例
        List<MenuScreenData> screenData = DataUtil.getScreenData();
        screenAdapter.replaceItems(screenData);
        // This loop has no break, so if several entries report isSelect the last one is chosen. It
        // is 0 when none does.
        int screenSelectIndex = 0;
        for (int i = 0; i < screenData.size(); i++) {
            MenuScreenData data = screenData.get(i);
            if (data != null && data.isSelect()) {
                screenSelectIndex = i;
            }
        }
        binding.screenGrid.setSelectedPosition(screenSelectIndex);
        //初始化解码模式
        List<MainContentDetailData> menuDecodes = DataUtil.getMenuDecodes(player.getDecoderMode());
        decodeAdapter.replaceItems(menuDecodes);
        // As with streams, the first selected decoder entry wins and 0 is the fallback.
        int decodeSelectIndex = 0;
        for (int i = 0; i < menuDecodes.size(); i++) {
            MainContentDetailData data = menuDecodes.get(i);
            if (data != null && data.isSelect()) {
                decodeSelectIndex = i;
                break;
            }
        }
        binding.decodeGrid.setSelectedPosition(decodeSelectIndex);
        // 延迟聚焦线路列表
        TaskRunner2.getInstance().getHandler().postDelayed(this::focusStreamList, 100);
    }

    @Override
    public void initData() {
        // All three rows get the same setup: a 20-unit horizontal margin scaled by ScaleSizeUtil,
        // with this dialog as child-selection, touch and click listener. Only the stream row also
        // gets the key listener that handles the refresh key.
        binding.screenGrid.setHorizontalMargin(ScaleSizeUtil.getInstance().scaleWidth(20));
        binding.screenGrid.setOnChildSelectedListener(this);
        screenAdapter = new MenuScreenRowPresenter();
        screenAdapter.setSelector(this);
        screenAdapter.setOnItemViewClickedListener(this);
        binding.screenGrid.setAdapter(screenAdapter);

        binding.streamGrid.setHorizontalMargin(ScaleSizeUtil.getInstance().scaleWidth(20));
        binding.streamGrid.setOnChildSelectedListener(this);
        streamAdapter = new MenuRowPresenter2();
        streamAdapter.setSelector(this);
        streamAdapter.setOnItemViewClickedListener(this);
        streamAdapter.setItemKeyListener(this);
        binding.streamGrid.setAdapter(streamAdapter);

        binding.decodeGrid.setHorizontalMargin(ScaleSizeUtil.getInstance().scaleWidth(20));
        binding.decodeGrid.setOnChildSelectedListener(this);
        decodeAdapter = new MenuRowPresenter();
        decodeAdapter.setSelector(this);
        decodeAdapter.setOnItemViewClickedListener(this);
        binding.decodeGrid.setAdapter(decodeAdapter);
    }
}
