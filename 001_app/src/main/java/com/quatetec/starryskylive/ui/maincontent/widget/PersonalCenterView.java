package com.quatetec.starryskylive.ui.maincontent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.dialog.ExitConfirmDialog;
import app.grid.listener.OnItemViewTouchClickListener;
import app.user.LoadListener;
import app.user.UserManager;

/**
 * Personal centre panel: the login state of the user and, when logged in, a logout button that
 * asks for confirmation (ExitConfirmDialog) before logging out.
 */
public class PersonalCenterView extends LinearLayout {

    /** Confirmation of the logout dialog. */
    public interface ExitListener {
        void onSure();
    }

    public final TextView stateText;
    public final TextView logoutButton;
    public FragmentManager manager;
    public LoadListener loginListener;
    public OnItemViewTouchClickListener overStep;
    public boolean personalMode;

    public PersonalCenterView(Context context) {
        this(context, null);
    }

    public PersonalCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        stateText = new TextView(context);
        stateText.setTextColor(0xFFFFFFFF);
        addView(stateText);
        logoutButton = new TextView(context);
        logoutButton.setText("退出登录");
        logoutButton.setTextColor(0xFFFFFFFF);
        logoutButton.setFocusable(true);
        logoutButton.setOnClickListener(v -> confirmLogout());
        logoutButton.setOnKeyListener((v, keyCode, event) -> event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_DPAD_LEFT && overStep != null && overStep.onItemViewTouchClick(v, null, 0));
        addView(logoutButton);
        loadUserInfo();
    }

    public void setManager(FragmentManager manager) {
        this.manager = manager;
    }

    public void setLoginListener(LoadListener listener) {
        this.loginListener = listener;
    }

    public void setOverStep(OnItemViewTouchClickListener listener) {
        this.overStep = listener;
    }

    /** Shows the login state; the logout button only for a logged-in user. */
    public void loadUserInfo() {
        boolean loggedIn = UserManager.getInstance().isLoggedIn();
        stateText.setText(UserManager.getInstance().getMembershipText());
        logoutButton.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
    }

    public void setSelectedState(boolean selected) {
        setVisibility(selected ? View.VISIBLE : View.GONE);
        if (selected) loadUserInfo();
    }

    public void setExpanded(boolean expanded) {
        setSelectedState(expanded);
    }

    public void setPersonalMode(boolean personalMode) {
        this.personalMode = personalMode;
        setSelectedState(personalMode);
    }

    public void activate() {
        if (logoutButton.getVisibility() == View.VISIBLE) {
            logoutButton.requestFocus();
        }
    }

    public void resetFocus() {
        activate();
    }

    public void handleBack() {
        setPersonalMode(false);
        if (loginListener != null) loginListener.onDismissed();
    }

    public final void confirmLogout() {
        if (manager == null) return;
        new ExitConfirmDialog(getContext(), () -> {
            UserManager.getInstance().logout();
            loadUserInfo();
            if (loginListener != null) loginListener.onLoaded();
        }).show(manager, "ExitConfirmDialog");
    }
}
