package com.quatetec.starryskylive.console;

import android.content.Intent;
import android.text.TextUtils;

import app.core.AppConfig2;
import app.core.ForegroundServiceHelper;
import app.log.Logger;

import com.quatetec.starryskylive.ui.act.ThirdLaunchActivity;

/**
 * The app's own service for voice and third-party channel actions (TestDialog, XiriService):
 * ThirdLaunchActivity dispatches each action.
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

    public IntentService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ForegroundServiceHelper.startForegroundNotification(this);
    }

    /** Hands the action to ThirdLaunchActivity, which runs the matching channel command. */
    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.d(TAG, "action:" + (intent == null ? null : intent.getAction()));
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            startActivity(new Intent(intent).setClass(this, ThirdLaunchActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
