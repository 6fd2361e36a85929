/*
 * Shows a dialog built from the privacy layout whose only content is text read from
 * PpContentStore, with nothing further set up on its views.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.databinding.PrivacyBinding;
import app.main.BaseDialogFragment;
import d.m.c.h.PpContentStore;

public class DeviceInfoDialog extends BaseDialogFragment<PrivacyBinding> {
    public static final String TAG = DeviceInfoDialog.class.getName();
    @Override
    public PrivacyBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return PrivacyBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {
        // The store is initialized with the fragment's context on every call, and its read result
        // goes straight into the content view.
        binding.textContent.setText(PpContentStore.init(getContext()).read());
    }

    @Override
    public void initView() {

    }
}
