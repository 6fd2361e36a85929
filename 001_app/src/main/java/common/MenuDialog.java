package common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.callback.BooleanCallback;
import app.core.FeatureFlags;
import app.lifecycle.LivePlayer;
import app.live.dialog.MainContentFragment;
import app.live.maincontent2.LiveChannelFragment;
import app.main.BaseBindingFragment;

import com.itv.live.R;

/**
 * The channel menu of the live screen (OK key): the program's own channel list, for the flavour
 * in use, on the live screen's player, opened at the channel on air. The dialog goes when the
 * list hides itself.
 */
public class MenuDialog extends AppDialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(R.id.main_content_container);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LivePlayer player = PlaybackManager.instance.player;
        if (player == null || savedInstanceState != null) {
            return;
        }
        BaseBindingFragment list;
        if (!FeatureFlags.isLoginEnabled() && !FeatureFlags.isRestricted()) {
            list = FeatureFlags.isLiteMode() ? new LiveChannelFragment() : new MainContentFragment();
        } else {
            list = new app.live.maincontent.MainContentFragment();
        }
        list.setDataListener(player);
        list.setGroup(player.getCurrentGroup(), player.indexInList());
        list.setVisibilityListener(new BooleanCallback() {
            @Override
            public void onChanged(boolean hidden) {
                if (hidden && isAdded()) {
                    dismissAllowingStateLoss();
                }
            }
        });
        getChildFragmentManager().beginTransaction().replace(R.id.main_content_container, list).commit();
    }
}
