/*
 * Switches playback to a channel number taken from an incoming intent. When
 * SSHomeActivity.isLive() is false, it starts an activity from an intent built by AppRestarter.
 * Otherwise it sends a local ACTION_PLAYER broadcast with ACTION_CHANGE_CHANNEL, first launching
 * SSHomeActivity if NetFlags.getLoggingEnabled() is false.
 */
package app.player.command.channel;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quatetec.starryskylive.ui.act.SSHomeActivity;

import app.core.NetFlags;
import app.reminder.AppRestarter;
import task.PromoteTask;
import app.log.Logger;

/**
 * 跳转到频道命令
 */

public class ChangeChannelCommand extends PromoteTask {

    /**
     * Source intent whose extras supply the channel number and the from value.
     */
    public Intent intent;

    public ChangeChannelCommand(Context context, Intent intent) {
        // A null map is passed up, so this command takes all its input from intent.
        super(context, null);
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void execute() {
        // A missing or non-numeric channel_num extra falls back to channel 1.
        int changeChannelNum = AppRestarter.readChannelNum(intent, 1);

        Logger.e("ChangeChannelCommand", "ChangeChannelCommand：" + changeChannelNum);
        
        Logger.e("ChangeChannelCommand", "isLive = " + SSHomeActivity.isLive());

        if (!SSHomeActivity.isLive()) {
            //播放
            String from = intent.getStringExtra("from");
            Logger.e("ChangeChannelCommand", "Play channel num = " + changeChannelNum);
            Intent playIntent = AppRestarter.buildActionIntent(context, intent);
            // The from extra is put explicitly onto the built intent, so the started activity
            // receives it even if the built intent lacks it.
            playIntent.putExtra("from", from);
            context.startActivity(playIntent);;
        }else {
            if (!NetFlags.getLoggingEnabled()) {
                Intent launchIntent = new Intent();
                launchIntent.setClass(context, SSHomeActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an activity, and
                // Android requires a new task then.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
            }

            Intent localIntent = new Intent("ACTION_PLAYER");
            localIntent.putExtra("ACTION_NAME", "ACTION_CHANGE_CHANNEL");
            // The number is sent as a String, for example 5 becomes "5", so receivers must read it
            // with getStringExtra.
            localIntent.putExtra("CHANGE_CHANNEL_NUM", changeChannelNum + "");
            LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent);
        }
    }
}
