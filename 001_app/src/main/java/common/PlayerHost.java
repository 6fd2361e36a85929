package common;

import android.os.Bundle;

import api.live.Channel;
import app.lifecycle.LivePlayer;
import live.timeshift.ui.TimeShiftDialog;

/**
 * The time-shift dialog of the live screen (LEFT/RIGHT keys): the program's own time-shift panel
 * (dates, programmes, seek bar) on the live screen's player, in time-shift mode, or in offset
 * mode on a loop channel.
 */
public class PlayerHost extends TimeShiftDialog implements AppDialog {

    public PlayerHost() {
        super(PlaybackManager.instance.player, type(PlaybackManager.instance.player));
        Bundle args = new Bundle();
        args.putLong("initTime", -1L);
        setArguments(args);
    }

    private static int type(LivePlayer player) {
        Channel.PinDao pin = player == null ? null : player.getCurrentChannel();
        return pin != null && pin.getPType() == Channel.PType.PTypeLoop ? 2 : 1;
    }

    @Override
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }
}
