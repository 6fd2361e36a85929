package com.quatetec.starryskylive.ui.act;

import android.content.Intent;

import com.itv.live.R;
import com.norrovex.base.SSBaseActivity;
import com.quatetec.starryskylive.StarrySkyLiveApplication;

import app.config.AppConfig;
import app.dialog.PpContentDialog;

/**
 * The equity (user agreement and privacy) page: shows PpContentDialog, whose "sure" records the
 * acceptance and starts the app and whose "exit" leaves it.
 */
public class EquityActivity extends SSBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal;
    }

    @Override
    public void initView() {
        super.initView();
        new PpContentDialog(new PpContentDialog.Callback2() {
            @Override
            public void onSure() {
                AppConfig.getInstance().putOtherBoolean(StarrySkyLiveApplication.KEY_EQUITY_ACCEPTED, true);
                startActivity(new Intent(EquityActivity.this, SSSplashActivity.class));
                finish();
            }

            @Override
            public void onExit() {
                finish();
            }
        }).showDialog(getSupportFragmentManager());
    }
}
