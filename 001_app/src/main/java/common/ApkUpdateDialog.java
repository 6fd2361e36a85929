package common;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornelio.tv.update.UpdateView;

/**
 * Offers a downloaded app update (arguments file_path, version_name, feature_content,
 * is_force_update, is_manual_update) in an UpdateView; the update manager is busy while it shows.
 */
public class ApkUpdateDialog extends AppDialogFragment {
    public String filePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpdateManager.instance.busy = true;
        Bundle args = getArguments();
        if (args != null) {
            filePath = args.getString("file_path");
            setCancelable(!args.getBoolean("is_force_update"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UpdateView view = new UpdateView(inflater.getContext());
        Bundle args = getArguments();
        if (args != null) {
            view.setUpdateInfo(args.getString("version_name"), args.getString("feature_content"),
                    args.getBoolean("is_force_update"), args.getBoolean("is_manual_update"));
        }
        view.setListener(new UpdateHandler(this));
        return view;
    }

    /** The user put the update off. */
    public void cancel() {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        UpdateManager.instance.busy = false;
    }
}
