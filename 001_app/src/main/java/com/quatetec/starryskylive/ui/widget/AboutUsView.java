/*
 * Builds an about panel from the view_aboutus layout: a QR code made from
 * SystemInfo.buildInfoString(), a version line, a contact email, a privacy entry and a log-upload
 * entry, all driven by D-pad keys. SettingsFlag decides whether the upload entry, version line and
 * big background show. Seven right presses on the privacy entry reveal them and turn the flag on.
 * Left keys, and right on the upload entry under the strict-region flag, go to overStep with codes
 * 0 or 2. The privacy handler calls overStep without checking it, so setOverStep must run before a
 * left press there. setFragmentManager must run for Enter to open the device-info dialog.
 */
package com.quatetec.starryskylive.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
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

import app.core.AnimationUtil;
import app.core.AppConfig3;
import app.core.FeatureFlags;
import app.core.QrCodeUtil;
import app.core.SystemInfo;
import app.ui.dialog.DialogStack;
import app.log.LogUploader;
import app.grid.listener.OnItemViewTouchClickListener;
import app.settings.SettingsFlag;
import app.dialog.DeviceInfoDialog;

public class AboutUsView extends CarveLineLFrameLayout implements View.OnKeyListener {

    public TextView versionText, emailText, privacyText, uploadText;
    public ImageView qrImage;
    public FragmentManager fragmentManager;
    public View bigBg, defaultBg;

    /**
     * Counts right presses on the privacy entry while the upload entry is hidden. Only the exact
     * value 7 reveals the hidden parts. After that the upload entry is visible, so further presses
     * are no longer counted, and the count is never reset.
     */
    public int clickCount = 0;

    /**
     * setTxt runs last, so its background choice is the one that remains. The first
     * setBackgroundResource call only matters until then.
     */
    private void updateFocus(View v, boolean hasFocus) {
        uploadText.setBackgroundResource(hasFocus ? R.drawable.bg_item_maincontent : R.drawable.bg_item_commonwhite20);
        AnimationUtil.playSurprise(v, hasFocus);
        setTxt(hasFocus);
    }

    /**
     * The background depends on the login flag: when login is not allowed and the entry is
     * unfocused, resource 0 removes the background. A focused entry shows plain text. An unfocused
     * one is underlined and tinted with color_txt across the whole string.
     */
    private void setTxt(boolean hasFocus) {
        if (FeatureFlags.isLoginAllowed()) {
            uploadText.setBackgroundResource(hasFocus ? R.drawable.bg_item_lx_maincontent : R.drawable.bg_item_lx_maincontent_default);
        } else {
            uploadText.setBackgroundResource(hasFocus ? R.drawable.bg_item_maincontent : 0);
        }
        if (hasFocus) {
            uploadText.setText("上传日志");
        } else {
            SpannableString spannableString = new SpannableString("上传日志");
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color_txt));
            spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            uploadText.setText(spannableString);
        }
    }

    public AboutUsView(Context context) {
        this(context, null);
    }

    public AboutUsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AboutUsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_aboutus, this, true);
        ScaleSizeUtil.getInstance().scaleView(this);

        initViews();
    }

    @Override
    public boolean hasFocusable() {
        // Reports whether either entry currently holds focus, not whether any child could take it.
        // The null checks cover calls made before initViews has assigned the fields.
        if (uploadText != null && uploadText.hasFocus()) {
            return true;
        }
        if (privacyText != null && privacyText.hasFocus()) {
            return true;
        }
        return false;
    }

    @SuppressLint("SetTextI18n")
    public final void initViews() {
        bigBg = findViewById(R.id.aboutus_big_bg);
        defaultBg = findViewById(R.id.aboutus_default_bg);
        qrImage = findViewById(R.id.aboutus_qr);
        // The QR edge is 220 design units scaled to screen height. setVisibility renders it again
        // each time the panel is shown.
        QrCodeUtil.showQrCode(qrImage, SystemInfo.buildInfoString(), ScaleSizeUtil.getInstance().scaleHeight(220), 0);
        versionText = findViewById(R.id.aboutus_version);
        versionText.setText(SystemInfo.getAboutVersionText());
        emailText = findViewById(R.id.aboutus_email);
        privacyText = findViewById(R.id.aboutus_privacy_policy);
        uploadText = findViewById(R.id.aboutus_upload);
        uploadText.setOnClickListener(v -> {
            LogUploader.uploadLog();
        });
        uploadText.setOnKeyListener(this);

        // The focus listener and the styled label are installed only under the strict-region flag;
        // otherwise the upload entry keeps the layout's own look.
        if (FeatureFlags.isRegionAllowedStrict()) {
            uploadText.setOnFocusChangeListener((v, hasFocus) -> {
                updateFocus(v, hasFocus);
            });
            setTxt(false);
        }

        // Applies the saved flag at build time; the privacy key handler applies the same four
        // changes when it turns the flag on.
        if (SettingsFlag.getInstance().isEnabled()) {
            uploadText.setVisibility(VISIBLE);
            versionText.setVisibility(VISIBLE);
            bigBg.setVisibility(VISIBLE);
            defaultBg.setVisibility(GONE);
        } else {
            uploadText.setVisibility(GONE);
            versionText.setVisibility(GONE);
            bigBg.setVisibility(GONE);
            defaultBg.setVisibility(VISIBLE);
        }
        emailText.setVisibility(VISIBLE);
        privacyText.setVisibility(VISIBLE);

        emailText.setText("联系我们: " + AppConfig3.getInstance().email);
        privacyText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled; every ACTION_UP falls through and returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Consumes right while the upload entry is hidden. For example, presses 1 to 6
                    // only count, and press 7 reveals the entries and saves the flag.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && uploadText.getVisibility() != VISIBLE) {
                        clickCount++;
                        if (clickCount == 7) {
                            uploadText.setVisibility(VISIBLE);
                            versionText.setVisibility(VISIBLE);
                            bigBg.setVisibility(VISIBLE);
                            defaultBg.setVisibility(GONE);
                            SettingsFlag.getInstance().setEnabled(true);
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && uploadText.getVisibility() == VISIBLE) {
                        uploadText.requestFocus();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        overStep.onItemViewTouchClick(null, null, 0);
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        if (fragmentManager != null) {
                            DialogStack.showWithHistory(new DeviceInfoDialog(), fragmentManager, DeviceInfoDialog.TAG);
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && null != overStep) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && FeatureFlags.isRegionAllowedStrict()) {
                return overStep.onItemViewTouchClick(null, null, 2);
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                return overStep.onItemViewTouchClick(null, null, 0);
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (privacyText != null && privacyText.getVisibility() == VISIBLE) {
                    privacyText.requestFocus();
                    return true;
                }
            }
            // Any right press not handled above, and any down press, is swallowed so focus cannot
            // leave the upload entry.
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prefers the privacy entry when it is visible and falls back to the upload entry.
     */
    public void requestDefaultFocus() {
        if (privacyText != null && privacyText.getVisibility() == VISIBLE) {
            privacyText.requestFocus();
            return;
        }
        if (uploadText != null) {
            uploadText.requestFocus();
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setOverStep(OnItemViewTouchClickListener overStep) {
        this.overStep = overStep;
    }

    /**
     * Null until setOverStep runs; onKey checks it, but the privacy handler uses it directly.
     */
    public OnItemViewTouchClickListener overStep = null;

    @Override
    public void setVisibility(int visibility) {
        // Each time the panel becomes visible, the QR code and version text are rebuilt from
        // SystemInfo. The version text is refreshed only when qrImage exists, since it sits inside
        // that check.
        if (visibility == VISIBLE) {
            if (qrImage != null) {
                QrCodeUtil.showQrCode(qrImage, SystemInfo.buildInfoString(), ScaleSizeUtil.getInstance().scaleHeight(220), 0);
                if (versionText != null) {
                    versionText.setText(SystemInfo.getAboutVersionText());
                }
            }
        }
        super.setVisibility(visibility);
    }
}
