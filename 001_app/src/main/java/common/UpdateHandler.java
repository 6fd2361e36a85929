package common;

import com.tv.core.ui.update.IUpdateView;

/** Connects the update offer to its dialog, which holds the APK and can be cancelled. */
public class UpdateHandler implements IUpdateView.UpdateListener {
    public final ApkUpdateDialog controller;

    public UpdateHandler(ApkUpdateDialog controller) {
        this.controller = controller;
    }
}
