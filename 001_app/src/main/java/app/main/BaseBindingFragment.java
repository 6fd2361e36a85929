/*
 * Inflates a data-binding layout through subclass hooks, scales its root view and tracks whether
 * the page is open. onCreateView calls inflateBinding, then initView, then initData, so both init
 * hooks can use binding. Showing, hiding and resuming drive the idle timer, a show/hide broadcast,
 * the optional visibility callback and the plugin manager. onResume also registers the fragment
 * with DialogStack as main content, so a dialog can ask whether it is showing and hide it. The
 * static channel tag is shared by every instance and is reset to "channel" whenever any fragment
 * is hidden.
 */
package app.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import api.live.Channel;

import app.callback.BooleanCallback;
import app.core.IdleTimer;
import app.core.SplashAdManager;
import app.ui.dialog.DialogStack;
import app.lifecycle.LivePlayer;

import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.tvsdk.plugin.PluginManager;

/**
 * Fragment 基类，封装 ViewBinding 初始化
 */
public abstract class BaseBindingFragment<VB extends ViewDataBinding> extends Fragment {
    /**
     * Assigned in onCreateView from inflateBinding and null before that; this class does not clear
     * it when the view is destroyed.
     */
    public VB binding;
    public Context context;

    public BooleanCallback visibilityListener;
    /**
     * Set together with groupIndex through setGroup.
     */
    public Channel.PGroup group = null;
    public int groupIndex;
    public boolean loaded = false;

    public boolean shown = true;
    public boolean paused = false;
    /**
     * Set true by onResume when not hidden and by onHiddenChanged on show; cleared on hide, in
     * onStop and in hideFragment. The DialogStack listener reads it.
     */
    public boolean active = false; // 页面是否处于开启状态

    public LivePlayer dataListener;

    public static String channelTag = "channel";

    public static void setChannelTag(String value) {
        channelTag = value;
    }

    public static String getChannelTag() {
        return channelTag;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Does nothing until GlobalContext.appContext has been set. The broadcast goes through the
     * application context, so it can be sent while the fragment is detached.
     */
    public final void sendRefreshBroadcast(boolean show) {
        Context ctx = GlobalContext.appContext;
        if (ctx == null) {
            return;
        }
        String action = show
                ? "ACTION_REFRESH_DIALOGSHOW"
                : "ACTION_REFRESH_DIALOGHIDE";
        ctx.sendBroadcast(new Intent(action));
    }

    public void setGroup(Channel.PGroup group, int index) {
        this.group = group;
        this.groupIndex = index;
    }

    public void setVisibilityListener(BooleanCallback listener) {
        this.visibilityListener = listener;
    }

    public void setDataListener(LivePlayer listener) {
        this.dataListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container);
        initView();
        initData();

        View view = binding.getRoot();
        // Scaling runs after initView and initData, so it applies to the root as those hooks left
        // it.
        ScaleSizeUtil.getInstance().scaleView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The subclass hook runs after the framework has torn down the view.
        onDestroyBinding();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.active = !hidden;
        if (!hidden) {
            IdleTimer.getInstance().startTimer();
        } else {
            IdleTimer.getInstance().stopTimer();
            // Hiding resets the channel tag shared by all instances and clears the splash session
            // key.
            setChannelTag("channel");
            SplashAdManager.setSessionKey("");
        }

        sendRefreshBroadcast(!hidden);
        if (visibilityListener != null) {
            // The callback receives the hidden flag, so true means hidden; onResume passes false.
            visibilityListener.onChanged(hidden);
        }
        PluginManager.onFragmentHidden(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (visibilityListener != null) {
            visibilityListener.onChanged(false);
        }
        // Only a visible fragment becomes main content; a hidden one resumed with its activity
        // leaves the previous DialogStack listener in place.
        if (!isHidden()) {
            active = true;
            DialogStack.setMainContentListener(new DialogStack.MainContentListener() {
                @Override
                public boolean isMainContentVisible() {
                    return active;
                }

                @Override
                public boolean dismissMainContent(boolean dialogVisible) {
                    // Hides only when a dialog is showing and this page is still open; true tells
                    // the caller the fragment was hidden.
                    if (dialogVisible && active) {
                        hideFragment();
                        return true;
                    }
                    return false;
                }
            });
        }
        // Restarted on every resume, even when the fragment is hidden.
        IdleTimer.getInstance().startTimer();
    }

    @Override
    public void onStop() {
        active = false;
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sendRefreshBroadcast(true);
    }

    /**
     * Returns false without changes when not visible. When there is no fragment manager it returns
     * false after already clearing active.
     */
    public boolean hideFragment() {
        if (!isVisible()) {
            return false;
        }
        active = false;
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return false;
        }
        // The binding hook runs before the hide transaction. commitAllowingStateLoss avoids an
        // exception if state was already saved. The hook may therefore run twice, here and again
        // in onDestroyView.
        onDestroyBinding();
        fm.beginTransaction().hide(this).commitAllowingStateLoss();
        return true;
    }

    public abstract VB inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract void initView();

    public abstract void initData();

    public abstract void registerEvents();

    public abstract void setupListeners();

    /**
     * The self-built channels changed (upload page): reload the shown data.
     */
    public void refreshSelfBuild() {
        // Reloads only while a view exists and the fragment is attached; otherwise onCreateView
        // will call initData later anyway.
        if (binding != null && isAdded()) {
            initData();
        }
    }

    /**
     * Default is a no-op; it is called from both onDestroyView and hideFragment.
     */
    public void onDestroyBinding() {
    }

    public abstract void onVisibilityChanged(boolean visible);

}
