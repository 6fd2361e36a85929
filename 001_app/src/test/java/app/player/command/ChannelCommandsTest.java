package app.player.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quatetec.starryskylive.StarrySkyLiveApplication;
import com.quatetec.starryskylive.console.IntentService;
import com.quatetec.starryskylive.ui.act.SSHomeActivity;
import com.quatetec.starryskylive.ui.act.ThirdLaunchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import api.live.Channel;
import app.channel.ChannelManager;
import app.config.AppConfig;
import app.player.ui.VideoPlayer;
import app.reminder.AppRestarter;
import run.ProgramRunner;

/**
 * Voice and third-party channel commands, sent the way the program receives them (through
 * ThirdLaunchActivity), switch the playing channel of the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class ChannelCommandsTest {

    @Before
    public void startHome() throws Exception {
        ProgramRunner.startPlaying();
        AppConfig.getInstance().putOtherBoolean(StarrySkyLiveApplication.KEY_EQUITY_ACCEPTED, true);
    }

    private static Channel.PinDao playing() {
        return SSHomeActivity.livePlayer.getCurrentChannel();
    }

    /** Sends the command the way another app does, 350 ms (wall clock) after the last one: the home screen drops repeats within 300 ms. */
    private static void send(Intent intent) throws Exception {
        Thread.sleep(350);
        Robolectric.buildActivity(ThirdLaunchActivity.class, intent).setup();
        ProgramRunner.idle(1000);
    }

    /** Sends the command to the app's own service, as the voice service and TestDialog do. */
    private static void sendToService(Intent intent) throws Exception {
        Thread.sleep(350);
        Robolectric.buildService(IntentService.class, intent).create().startCommand(0, 1);
        ProgramRunner.follow(5000);
    }

    @Test
    public void numberIdNameNextAndPreviousSwitchTheChannel() throws Exception {
        Channel.PinDao start = playing();
        Channel.PinDao target = null;
        for (Channel.PinDao pin : ChannelManager.allPins) {
            if (!pin.getPid().equals(start.getPid())) {
                target = pin;
                break;
            }
        }
        // By number: the voice service writes channel_num as text.
        send(new Intent(IntentService.ACTION_PLAY_CHANGE_CHANNEL).putExtra("channel_num", String.valueOf(target.getPNumber())));
        assertEquals(target.getPid(), playing().getPid());

        send(new Intent(IntentService.ACTION_CHANGE_CHANNEL_BY_ID).putExtra("channel_id", start.getPid()));
        assertEquals(start.getPid(), playing().getPid());

        send(new Intent(IntentService.ACTION_PLAY_CHANNEL_NAME).putExtra("channel_name", target.getPName()));
        assertEquals(target.getPid(), playing().getPid());

        String before = playing().getPid();
        send(new Intent(IntentService.ACTION_PLAY_NEXT_CHANNEL));
        String afterNext = playing().getPid();
        assertTrue(!before.equals(afterNext));
        sendToService(new Intent(IntentService.ACTION_CHANGE_CHANNEL_PRE));
        assertEquals(before, playing().getPid());
    }

    @Test
    public void bufferingProgressReachesThePlayersListener() {
        VideoPlayer player = new VideoPlayer(ProgramRunner.current, 1, 0, false);
        int[] percent = {-1};
        player.setOnBufferingUpdateListener((mp, p) -> percent[0] = p);
        // The media player reports buffering to the view's listener.
        player.videoView.internalBufferingListener.onBufferingUpdate(null, 40);
        assertEquals(40, percent[0]);
    }

    @Test
    public void launchIntentCarriesTheTextChannelNumberAsANumber() {
        Intent in = new Intent(IntentService.ACTION_PLAY_CHANGE_CHANNEL).putExtra("channel_num", "12");
        Intent out = AppRestarter.buildActionIntent(ProgramRunner.current, in);
        assertEquals(12, out.getIntExtra("channel_num", -1));
        Intent bad = new Intent(IntentService.ACTION_PLAY_CHANGE_CHANNEL).putExtra("channel_num", "x");
        assertEquals(-1, AppRestarter.buildActionIntent(ProgramRunner.current, bad).getIntExtra("channel_num", -1));
    }
}
