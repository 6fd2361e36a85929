/*
 * Works as an entry screen that, on each resume, asks the application's remote switch check for a
 * boolean and either opens EquityActivity or turns the current intent's action into a single
 * channel command run through a CommandInvoker. onNewIntent stores the incoming intent and a fresh
 * invoker so the next resume handles that intent. Handling stops early when ads are enabled, the
 * intent is missing or its action is empty.
 */
package com.quatetec.starryskylive.ui.act;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.itv.live.R;
import com.norrovex.base.SSBaseActivity;
import com.quatetec.starryskylive.StarrySkyLiveApplication;
import com.quatetec.starryskylive.console.IntentService;

import app.core.AppConfig;
import app.core.AppConfig2;
import app.core.NetFlags;
import app.log.Logger;
import app.player.command.channel.ChangeChannelCommand;
import app.player.command.channel.CommandInvoker;
import app.player.command.channel.NextChannelCommand;
import app.player.command.channel.PlayIdCommand;
import app.player.command.channel.PlayNameCommand;
import app.player.command.channel.PreChannelCommand;

public class ThirdLaunchActivity extends SSBaseActivity {

    private static final String TAG = "ThirdLauncherSplashActivity";

    public Intent launchIntent;
    /**
     * Created in onNewIntent, or lazily inside the switch callback when the activity was started
     * without a new intent.
     */
    public CommandInvoker channelDispatcher;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each delivered intent gets a fresh invoker, discarding the previous one.
        channelDispatcher = new CommandInvoker();
        this.launchIntent = intent;
        // handleLaunchIntent reads getIntent(), so without this it would keep seeing the intent
        // the activity was first started with.
        setIntent(intent);
    }

    /**
     * Writes the flag only when it is currently off, so repeated calls leave tracking enabled.
     */
    public static void setupProcessFlags(Context appContext) {
        if (!NetFlags.getTrackingEnabled()) {
            NetFlags.setTrackingEnabled(true);
        }
    }

    public final void handleLaunchIntent() {
        StarrySkyLiveApplication.checkRemoteSwitch(this, (result) -> {
            // A true result skips all channel handling and hands off to EquityActivity.
            if (result) {
                Intent lanuchIntent = new Intent(ThirdLaunchActivity.this, EquityActivity.class);
                startActivity(lanuchIntent);
                finish();
            } else {
                if (channelDispatcher == null) {
                    channelDispatcher = new CommandInvoker();
                }
                boolean adEnabled = AppConfig.isAdEnabled();
                // With ads enabled no channel command is dispatched at all.
                if (adEnabled) {
                    return;
                }
                Intent intent = getIntent();
                if (intent == null) {
                    return;
                }
                Logger.e(TAG, "intent:" + intent);

                String action = intent.getAction();
                Logger.d(TAG, "action:" + action);
                if (TextUtils.isEmpty(action)) {
                    Logger.e(TAG, "Action is null");
                    return;
                }

                String from = intent.getStringExtra("from");
                // A null or foreign "from" fails this equals check, so for example a launch from
                // another package turns tracking on.
                if (!getPackageName().equals(from)) {
                    setupProcessFlags(getApplicationContext());
                }
                // The null check must precede contains; this one source and market channel
                // combination only closes the screen.
                if (from != null && from.contains("lejia_zm") && AppConfig2.getMarketChannel().equals("cjzm_2")) {
                    finish();
                } else if (action.equals(IntentService.ACTION_CHANGE_CHANNEL_BY_NUM)
                    || action.equals(IntentService.ACTION_PLAY_CHANGE_CHANNEL)) {
                    Logger.e(TAG, "chang channel num = " + intent.getStringExtra("channel_num"));
                    // Actions are matched in pairs, each pair mapping to one command; this pair
                    // passes the whole intent so the command can read its channel number.
                    channelDispatcher.execute(new ChangeChannelCommand(getApplicationContext(), intent));
                } else if (action.equals(IntentService.ACTION_CHANGE_CHANNEL_PRE)
                    || action.equals(IntentService.ACTION_PLAY_PRE_CHANNEL)) {
                    Logger.e(TAG, "pre Channel");
                    // Previous and next need no extras, so they receive null instead of the
                    // intent.
                    channelDispatcher.execute(new PreChannelCommand(getApplicationContext(), null));
                } else if (action.equals(IntentService.ACTION_CHANGE_CHANNEL_NEXT)
                    || action.equals(IntentService.ACTION_PLAY_NEXT_CHANNEL)) {
                    Logger.e(TAG, "next Channel");
                    channelDispatcher.execute(new NextChannelCommand(getApplicationContext(), null));
                } else if (action.equals(IntentService.ACTION_CHANGE_CHANNEL_BY_ID)
                    || action.equals(IntentService.ACTION_PLAY_CHANNEL_ID)) {
                    Logger.e(TAG, "channel id = " + intent.getStringExtra("channel_id"));
                    // The command receives the intent, whose "channel_id" extra was logged above.
                    channelDispatcher.execute(new PlayIdCommand(getApplicationContext(), intent));
                } else if (action.equals(IntentService.ACTION_CHANGE_CHANNEL_BY_NAME)
                    || action.equals(IntentService.ACTION_PLAY_CHANNEL_NAME)) {// 根据频道台名， 播放频道台
                    Logger.e(TAG, "channel name");
                    channelDispatcher.execute(new PlayNameCommand(getApplicationContext(), intent));
                } else {
                    // Unmatched actions are only logged, with no command executed.
                    Logger.e(TAG, "Action is invalid");
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each new intent is handled when the activity comes back to the
        // front.
        handleLaunchIntent();
        finish(); // 直接关闭第三方入口页
    }
}
