/*
 * Builds an about panel for remote-control navigation: a system-info QR code, a version label, a
 * contact line, a privacy-policy button and a log-upload button. A persisted settings flag, read
 * once in initViews, decides whether upload, version and the large background are shown. The
 * privacy-policy key handler sets that flag after seven right presses and keeps focus from leaving
 * to the left. The device info dialog needs a manager from setFragmentManager, and each time the
 * view is shown again it refreshes the QR code and version text.
 */
package com.quatetec.starryskylive.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import app.core.AppConfig3;
import app.core.FeatureFlags;
import app.core.QrCodeUtil;
import app.core.SystemInfo;
import app.dialog.DeviceInfoDialog;
import app.grid.listener.OnItemViewTouchClickListener;
import app.log.LogUploader;
import app.settings.SettingsFlag;
import app.ui.dialog.DialogStack;

public class LxAboutUsView extends CarveLineLFrameLayout implements View.OnKeyListener {
    public ImageView qrImage;
    public TextView version, emailView, privacyPolicy, upload;
    public View bigBg, defaultBg;
    /**
     * Counts right presses while the upload button is hidden. Nothing in this class resets it.
     */
    public int focusCount = 0;
    public FragmentManager fragmentManager;

    public LxAboutUsView(Context context) {
        this(context, null);
    }

    public LxAboutUsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LxAboutUsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_aboutus, this, true);
        ScaleSizeUtil.getInstance().scaleView(this);
        initViews();
    }


    @SuppressLint("SetTextI18n")
    public final void initViews() {
        bigBg = findViewById(R.id.aboutus_big_bg);
        defaultBg = findViewById(R.id.aboutus_default_bg);
        qrImage = findViewById(R.id.aboutus_qr);
        // Encodes the system info string as a QR image sized by scaling 220 through
        // ScaleSizeUtil's height factor.
        QrCodeUtil.showQrCode(qrImage, SystemInfo.buildInfoString(), ScaleSizeUtil.getInstance().scaleHeight(220), 0);


        version = findViewById(R.id.aboutus_version);
        version.setText(SystemInfo.getAboutVersionText());


        emailView = findViewById(R.id.aboutus_email);
        privacyPolicy = findViewById(R.id.aboutus_privacy_policy);
        upload = findViewById(R.id.aboutus_upload);
        // The upload key listener returns false for every key, so center and enter still reach
        // this click.
        upload.setOnClickListener(v -> LogUploader.uploadLog());
        upload.setOnKeyListener(this);
        // The flag is read only here. The reveal below also persists it, so later instances start
        // out revealed.
        if (SettingsFlag.getInstance().isEnabled()) {
            upload.setVisibility(VISIBLE);
            version.setVisibility(VISIBLE);
            bigBg.setVisibility(VISIBLE);
            defaultBg.setVisibility(GONE);
        } else {
            upload.setVisibility(GONE);
            version.setVisibility(GONE);
            bigBg.setVisibility(GONE);
            defaultBg.setVisibility(VISIBLE);
        }

        emailView.setVisibility(VISIBLE);
        privacyPolicy.setVisibility(VISIBLE);

        emailView.setText("联系我们: " + AppConfig3.getInstance().email);

        privacyPolicy.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled. Key-up returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Pressing right seven times reveals the hidden log upload controls.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && upload.getVisibility() != View.VISIBLE) {
                        focusCount++;
                        // Example: presses one to six only raise the count. The seventh shows
                        // upload, version and the large background, hides the default one and
                        // saves the flag.
                        if (focusCount == 7) {
                            upload.setVisibility(VISIBLE);
                            version.setVisibility(VISIBLE);
                            bigBg.setVisibility(VISIBLE);
                            defaultBg.setVisibility(GONE);
                            SettingsFlag.getInstance().setEnabled(true);
                        }
                        // Consuming each counted press stops focus from moving right while
                        // counting.
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // Reached only once upload is visible, so right jumps focus to it.
                        upload.requestFocus();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // Left is always consumed, so focus never moves left out of the
                        // privacy-policy button.
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                        // Falls through to return false, so default center/enter handling also
                        // runs. Without a manager, no dialog opens.
                        if (fragmentManager != null)
                            DialogStack.showWithHistory(new DeviceInfoDialog(), fragmentManager, DeviceInfoDialog.TAG);
                    }
                }
                return false;
            }
        });

    }

    /**
     * Prefers the privacy-policy button, which initViews always shows, and otherwise falls back to
     * upload.
     */
    public void requestDefaultFocus() {
        if (privacyPolicy != null && privacyPolicy.getVisibility() == VISIBLE) {
            privacyPolicy.requestFocus();
        } else if (upload != null) {
            upload.requestFocus();
        }
    }

    private void setTxt(boolean hasFocus) {
        // The feature flag picks the background pair. When login is not allowed, 0 removes the
        // background whenever the button is unfocused.
        if (FeatureFlags.isLoginAllowed()) {
            upload.setBackgroundResource(hasFocus ? R.drawable.bg_item_lx_maincontent : R.drawable.bg_item_lx_maincontent_default);
        } else {
            upload.setBackgroundResource(hasFocus ? R.drawable.bg_item_maincontent : 0);
        }
        if (hasFocus) {
            upload.setText("上传日志");
        } else {
            // Unfocused, the label is underlined and tinted color_txt across its full length.
            SpannableString spannableString = new SpannableString("上传日志");
            UnderlineSpan spawn = new UnderlineSpan();
            spannableString.setSpan(spawn, 0, spannableString.length(), 0);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_txt)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            upload.setText(spannableString);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                break;
            case KeyEvent.ACTION_UP:
                break;
        }
        return false;
    }

    public OnItemViewTouchClickListener overStep = null;

    public void setOverStep(OnItemViewTouchClickListener overStep) {
        this.overStep = overStep;
    }

    /**
     * Returns true only while upload or privacy-policy holds focus.
     */
    public boolean hasFocusable() {
        if (upload != null && upload.hasFocus()) return true;
        if (privacyPolicy != null && privacyPolicy.hasFocus()) return true;
        else return false;
    }

    @Override
    public void setVisibility(int visibility) {
        if(visibility == VISIBLE){
            if(qrImage != null){
                QrCodeUtil.showQrCode(qrImage, SystemInfo.buildInfoString(), ScaleSizeUtil.getInstance().scaleHeight(220), 0);
                if(version != null){
                    version.setText(SystemInfo.getAboutVersionText());
                }
            }
        }
        super.setVisibility(visibility);
    }
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
