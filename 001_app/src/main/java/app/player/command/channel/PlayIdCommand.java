/*
 * Plays a channel chosen by the channel_id extra. An empty or missing id ends the command after
 * logging. When SSHomeActivity.isLive() is false, it starts an activity from an intent built by
 * AppRestarter. Otherwise it sends a local ACTION_PLAYER broadcast with ACTION_PLAY_CHANNEL_ID,
 * the id, the data source and every incoming extra. Before that, it launches SSHomeActivity if
 * NetFlags.getLoggingEnabled() is false.
 */
package app.player.command.channel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quatetec.starryskylive.ui.act.SSHomeActivity;

import app.core.NetFlags;
import app.reminder.AppRestarter;
import task.PromoteTask;
import app.log.Logger;

public class PlayIdCommand extends PromoteTask {


    public final Context context;
    public Intent intent;

    public PlayIdCommand(Context context, Intent intent) {
        super(context, null);
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void execute() {
        String channelId = intent.getStringExtra("channel_id");

        Logger.e("PlayIdCommand", "Play channel id = " + channelId);

        // TextUtils.isEmpty covers both null and "", so neither case reaches the start or
        // broadcast steps.
        if(TextUtils.isEmpty(channelId)){
            Logger.e("PlayIdCommand", "Play channel id = " + channelId);
            return;    
        }

        Logger.e("PlayIdCommand", "isLive = " + SSHomeActivity.isLive());

        if (!SSHomeActivity.isLive()) {
            Logger.e("PlayIdCommand", "Play channel id = " + channelId);

            String from = intent.getStringExtra("from");

            //播放
            Intent playIntent = AppRestarter.buildActionIntent(context, intent);

            Logger.e("PlayIdCommand", "Play channel id = " + playIntent);

            // The from value is put onto the built intent explicitly, so the started activity
            // receives it.
            playIntent.putExtra("from", from);
            context.startActivity(playIntent);

        } else {

            if (!NetFlags.getLoggingEnabled()) {
                Intent launchIntent = new Intent();
                launchIntent.setClass(context, SSHomeActivity.class);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // This launch happens before the broadcast, so the home activity is started even
                // though the broadcast is sent right after.
                context.startActivity(launchIntent);
            }

            // data_source may be absent. Then null is stored under the data source key.
            String dataSource = intent.getStringExtra("data_source");

            Intent localIntent = new Intent("ACTION_PLAYER");
            localIntent.putExtra("ACTION_NAME", "ACTION_PLAY_CHANNEL_ID");
            localIntent.putExtra("PLAYER_ACTIVITY_CHANNEL_ID_INTENT_KEY", channelId);
            localIntent.putExtra("PLAYER_ACTIVITY_DATA_SOURCE_INTENT_KEY", dataSource);

            // All extras of the incoming intent are copied after the explicit ones. An incoming
            // extra that shares one of those keys would replace its value.
            localIntent.putExtras(intent);


            LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent);
        }
    }
}
