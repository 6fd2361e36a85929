/*
 * Asks the player to move to the next channel by sending a local ACTION_PLAYER broadcast whose
 * ACTION_NAME is ACTION_NEXT_CHANNEL. The map is passed to PromoteTask and not read here.
 */
package app.player.command.channel;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.NetFlags;
import task.PromoteTask;
import app.log.Logger;

import java.util.Map;

/**
 * 下一频道命令
 */

public class NextChannelCommand extends PromoteTask {

    public NextChannelCommand(Context context, Map<String, String> map) {
        super(context, map);
    }

    @Override
    public void execute() {
        Logger.e("NextChannelCommand", "Next channel command is executed!");

        // The broadcast is sent only when this flag is true. Otherwise the command just logs, and
        // no activity is started.
        if (NetFlags.getLoggingEnabled()) {
            Intent intent = new Intent("ACTION_PLAYER");
            intent.putExtra("ACTION_NAME", "ACTION_NEXT_CHANNEL");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else {
            Logger.e("NextChannelCommand", "App is not launched");
        }
    }

}
