package com.quatetec.starryskylive.console;

import android.content.Intent;
import android.text.TextUtils;

import app.core.AppConfig2;
import app.core.ForegroundServiceHelper;
import app.log.Logger;
import app.player.command.channel.ChangeChannelCommand;
import app.player.command.channel.CommandInvoker;
import app.player.command.channel.NextChannelCommand;
import app.player.command.channel.PlayIdCommand;
import app.player.command.channel.PlayNameCommand;
import app.player.command.channel.PreChannelCommand;

/**
 * The app's own service for voice and third-party channel actions (TestDialog, XiriService):
 * each action runs the same channel command as ThirdLaunchActivity does.
 */
public class IntentService extends android.app.IntentService {

    private static final String TAG = "IntentService";

    public static String ACTION_CHANGE_CHANNEL_PRE = String.format("%s.action.CHANGE_CHANNEL_PRE", AppConfig2.getAppChannel());
    public static String ACTION_CHANGE_CHANNEL_NEXT = String.format("%s.action.CHANGE_CHANNEL_NEXT", AppConfig2.getAppChannel());
    public static String ACTION_CHANGE_CHANNEL_BY_ID = String.format("%s.action.CHANGE_CHANNEL_BY_ID", AppConfig2.getAppChannel());
    public static String ACTION_CHANGE_CHANNEL_BY_NUM = String.format("%s.action.CHANGE_CHANNEL_BY_NUM", AppConfig2.getAppChannel());
    public static String ACTION_CHANGE_CHANNEL_BY_NAME = String.format("%s.action.CHANGE_CHANNEL_BY_NAME", AppConfig2.getAppChannel());
    public static String ACTION_PLAY_CHANGE_CHANNEL = String.format("%s.play.ChangeChannel", AppConfig2.getAppChannel());
    public static String ACTION_PLAY_PRE_CHANNEL = String.format("%s.play.PreChannel", AppConfig2.getAppChannel());
    public static String ACTION_PLAY_NEXT_CHANNEL = String.format("%s.play.NextChannel", AppConfig2.getAppChannel());
    public static String ACTION_PLAY_CHANNEL_ID = String.format("%s.play.PlayChannelId", AppConfig2.getAppChannel());
    public static String ACTION_PLAY_CHANNEL_NAME = String.format("%s.play.PlayChannelName", AppConfig2.getAppChannel());

    private final CommandInvoker channelDispatcher = new CommandInvoker();

    public IntentService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ForegroundServiceHelper.startForegroundNotification(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent == null ? null : intent.getAction();
        Logger.d(TAG, "action:" + action);
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (action.equals(ACTION_CHANGE_CHANNEL_BY_NUM) || action.equals(ACTION_PLAY_CHANGE_CHANNEL)) {
            channelDispatcher.execute(new ChangeChannelCommand(getApplicationContext(), intent));
        } else if (action.equals(ACTION_CHANGE_CHANNEL_PRE) || action.equals(ACTION_PLAY_PRE_CHANNEL)) {
            channelDispatcher.execute(new PreChannelCommand(getApplicationContext(), null));
        } else if (action.equals(ACTION_CHANGE_CHANNEL_NEXT) || action.equals(ACTION_PLAY_NEXT_CHANNEL)) {
            channelDispatcher.execute(new NextChannelCommand(getApplicationContext(), null));
        } else if (action.equals(ACTION_CHANGE_CHANNEL_BY_ID) || action.equals(ACTION_PLAY_CHANNEL_ID)) {
            channelDispatcher.execute(new PlayIdCommand(getApplicationContext(), intent));
        } else if (action.equals(ACTION_CHANGE_CHANNEL_BY_NAME) || action.equals(ACTION_PLAY_CHANNEL_NAME)) {
            channelDispatcher.execute(new PlayNameCommand(getApplicationContext(), intent));
        } else {
            Logger.e(TAG, "Action is invalid");
        }
    }
}
