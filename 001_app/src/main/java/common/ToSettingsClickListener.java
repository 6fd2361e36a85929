package common;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/** Opens the system's network settings. */
public class ToSettingsClickListener implements View.OnClickListener {
    private final View view;

    public ToSettingsClickListener(View view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            view.getContext().startActivity(intent);
        } catch (Exception e) {
            view.getContext().startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
