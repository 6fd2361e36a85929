package com.quatetec.starryskylive.ui.act;

import app.core.ChannelCache;
import app.channel.ChannelManager;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.itv.live.R;
import com.norrovex.base.SSBaseActivity;

import app.core.AppConfig;
import app.core.AppConfig3;
import app.core.EpgCache;
import app.core.OfflineManager;
import app.core.RegionManager2;
import app.core.SplashAdManager;
import app.core.TimeUtils;
import app.device.DeviceIdManager;
import app.special.SpecialManager;

/**
 * The launcher screen: shows the version, starts the remote part of the app's start, shows the
 * boot ad (if any) with its countdown, then opens the home screen with this intent's action and extras.
 */
public class SSSplashActivity extends SSBaseActivity implements SplashAdManager.AdCallback {

    private boolean homeStarted;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        super.initView();
        TextView versionView = findViewById(R.id.splash_version);
        versionView.setText(getString(R.string.splash_version, String.valueOf(AppConfig.getVersionName())));
        // The remote part of the start: device id, server clock, programme-guide cache, regions,
        // offline list, the sports subject and the splash switches.
        DeviceIdManager.getInstance(getApplicationContext()).initUuid();
        TimeUtils.getInstance(getApplicationContext());
        EpgCache.getInstance().initDiskCache(getApplicationContext());
        RegionManager2.initRegions();
        OfflineManager.getInstance().fetchOfflineList();
        SpecialManager.getInstance();
        AppConfig3.getInstance().loadSplashConfig(null);
        FrameLayout adContainer = findViewById(R.id.splash_adcontainer);
        TextView countDownView = findViewById(R.id.splash_countDown);
        SplashAdManager.getInstance(getApplicationContext()).fetchAd(this, adContainer, countDownView);
    }

    /**
     * The boot ad has ended, or there was none: may come from any thread.
     */
    @Override
    public void onFinish() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startHome();
            }
        });
    }

    private void startHome() {
        if (homeStarted || isFinishing()) {
            return;
        }
        homeStarted = true;
        Intent intent = new Intent(this, SSHomeActivity.class);
        Intent launchIntent = getIntent();
        if (launchIntent != null) {
            intent.setAction(launchIntent.getAction());
            if (launchIntent.getExtras() != null) {
                intent.putExtras(launchIntent.getExtras());
            }
        }
        ChannelCache.getInstance(this).loadChannels(plist -> {
            ChannelManager.getInstance().load(plist);
            startActivity(intent);
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // The splash cannot be skipped with BACK: the ad countdown or the load ends it.
    }
}
