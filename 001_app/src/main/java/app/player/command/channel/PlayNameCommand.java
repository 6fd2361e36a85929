/*
 * Plays a channel chosen by the channel_name extra. It first normalizes common spoken or full
 * names to the CCTV-n form and strips a trailing 频道. It then writes the result back into the
 * incoming intent. After that it either starts an activity built by AppRestarter or, when
 * SSHomeActivity.isLive() is true, sends a local ACTION_PLAYER broadcast with
 * ACTION_PLAY_CHANNEL_NAME. In that case it first launches SSHomeActivity if
 * NetFlags.getLoggingEnabled() is false.
 */
package app.player.command.channel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quatetec.starryskylive.ui.act.SSHomeActivity;

import app.core.NetFlags;
import app.reminder.AppRestarter;
import task.PromoteTask;
import app.log.Logger;

public class PlayNameCommand extends PromoteTask {


    public final Context context;
    public Intent intent;

    public PlayNameCommand(Context context, Intent intent) {
        super(context, null);
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void execute() {
        String channelName = intent.getStringExtra("channel_name");

        Logger.e("PlayIdCommand", "Play channel name = " + channelName);

        // A null or empty name stops here, before any normalization or playback.
        if(TextUtils.isEmpty(channelName)){
            Logger.e("PlayIdCommand", "Play channel channelName = " + channelName);
            return;
        }
        // This inserts a hyphen after CCTV when none is present. For example, "CCTV13" becomes
        // "CCTV-13". replace changes every occurrence, so "CCTV5CCTV" would become "CCTV-5CCTV-".
        if (channelName.contains("CCTV")  && !channelName.contains("CCTV-")){
            channelName=channelName.replace("CCTV","CCTV-");
        }

        // These exact matches map full names and spoken forms to CCTV-n. They run before the 频道
        // strip, so full names ending in 频道 still match. For example, "中央电视台体育频道" becomes
        // "CCTV-5". The chain stops at the first equal string. Names with no match pass through
        // unchanged.
        if ("中央电视台综合频道".equals(channelName) || "中央一台".equals(channelName)){
            channelName="CCTV-1";
        }else if ("中央电视台财经频道".equals(channelName) || "中央二台".equals(channelName)){
            channelName="CCTV-2";
        }else if ("中央电视台综艺频道".equals(channelName) || "中央三台".equals(channelName)){
            channelName="CCTV-3";
        }else if ("中央电视台中文国际频道".equals(channelName) || "中央四台".equals(channelName)){
            channelName="CCTV-4";
        }else if ("中央电视台体育频道".equals(channelName) || "中央五台".equals(channelName)){
            channelName="CCTV-5";
        }else if ("中央电视台电影频道".equals(channelName) || "中央六台".equals(channelName)){
            channelName="CCTV-6";
        }else if ("中央电视台国防军事频道".equals(channelName) || "中央七台".equals(channelName)){
            channelName="CCTV-7";
        }else if ("中央电视台电视剧频道".equals(channelName) || "中央八台".equals(channelName)){
            channelName="CCTV-8";
        }else if ("中央电视台纪录频道".equals(channelName) || "中央九台".equals(channelName)){
            channelName="CCTV-9";
        }else if ("中央电视台科教频道".equals(channelName)){
            channelName="CCTV-10";
        }else if ("中央电视台戏曲频道".equals(channelName)){
            channelName="CCTV-11";
        }else if ("中央电视台社会与法频道".equals(channelName)){
            channelName="CCTV-12";
        }else if ("中央电视台新闻频道".equals(channelName)){
            channelName="CCTV-13";
        }else if ("中央电视台少儿频道".equals(channelName)){
            channelName="CCTV-14";
        }else if ("中央电视台音乐频道".equals(channelName)){
            channelName="CCTV-15";
        }else if ("中央电视台奥运赛事频道".equals(channelName)){
            channelName="CCTV-16";
        }else if ("中央电视台农业农村频道".equals(channelName)){
            channelName="CCTV-17";
        }else if ("CCTV7".equals(channelName)){
            channelName="CCTV-7";
        }
        else if ("CCTV-纪录".equals(channelName)){
            // Labels that carry a Chinese suffix after the hyphen map to the bare number. For
            // example, "CCTV-新闻" becomes "CCTV-13".
            channelName="CCTV-9";
        }
        else if ("CCTV-新闻".equals(channelName)){
            channelName="CCTV-13";
        }else if ("CCTV-少儿".equals(channelName)){
            channelName="CCTV-14";
        }else if ("CCTV-音乐".equals(channelName)){
            channelName="CCTV-15";
        }else if ("CCTV-16奥林匹克".equals(channelName)){
            channelName="CCTV-16";
        }else if ("CCTV-17农业农村".equals(channelName)){
            channelName="CCTV-17";
        }else if ("CCTV5+".equals(channelName)){
            channelName="CCTV-5+";
        }

        Log.d("PlayIdCommand", "channelName:" + channelName);

        // Only names ending in 频道 are changed. replace then removes every 频道 in the name, not just
        // the last one. For example, "湖南卫视频道" becomes "湖南卫视".
        if (channelName.endsWith("频道")){
            channelName=channelName.replace("频道","");
        }

        Logger.e("PlayIdCommand", "isLive = " + SSHomeActivity.isLive());

        // The normalized name overwrites channel_name on the caller's intent. The intent given to
        // buildActionIntent below therefore carries the normalized value, not the raw one.
        intent.putExtra("channel_name",channelName);

        if (!SSHomeActivity.isLive()) {
            String from = intent.getStringExtra("from");
            Logger.e("PlayIdCommand", "from = " + from);

            Logger.e("PlayIdCommand", "Play channel name = " + channelName);

            //播放
            Intent playIntent = AppRestarter.buildActionIntent(context, intent);

            Logger.e("PlayIdCommand", "Play channel name = " + playIntent);

            // The from extra, read after the name was rewritten, is put explicitly onto the built
            // intent.
            playIntent.putExtra("from", from);
            context.startActivity(playIntent);

        } else {
            if (!NetFlags.getLoggingEnabled()) {
                Intent launchIntent = new Intent();
                launchIntent.setClass(context, SSHomeActivity.class);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an activity.
                context.startActivity(launchIntent);
            }

            String dataSource = intent.getStringExtra("data_source");

            Intent localIntent = new Intent("ACTION_PLAYER");
            localIntent.putExtra("ACTION_NAME", "ACTION_PLAY_CHANNEL_NAME");
            // The broadcast carries the normalized name under CHANGE_CHANNEL_NAME. Unlike
            // PlayIdCommand, it does not copy the other incoming extras.
            localIntent.putExtra("CHANGE_CHANNEL_NAME", channelName);
            // A missing data_source is sent as null.
            localIntent.putExtra("PLAYER_ACTIVITY_DATA_SOURCE_INTENT_KEY", dataSource);

            LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent);
        }
    }
}
