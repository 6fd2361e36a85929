package com.norrovex.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's screens: shows the layout the screen names, then lets it bind its views.
 */
public abstract class SSBaseActivity extends FragmentActivity {

    public abstract int getLayoutId();

    /**
     * Runs once after the layout is set.
     */
    public void initView() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }
}
