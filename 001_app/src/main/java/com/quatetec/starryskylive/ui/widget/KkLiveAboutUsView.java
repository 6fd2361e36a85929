/*
 * Builds an about panel for remote-control navigation. It inflates and scales one layout, then
 * wires up a QR code of system info, a version label, a contact line, a privacy-policy button and
 * a log-upload button. A persisted settings flag, read once in initViews, decides whether the
 * upload button, the version label and the large background are shown. The privacy-policy key
 * handler sets that flag after seven left presses. The device info dialog opens only after
 * setFragmentManager has supplied a manager, and each time the view is shown again it refreshes
 * the QR code and the version text.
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
import app.core.QrCodeUtil;
import app.core.SystemInfo;
import app.dialog.DeviceInfoDialog;
import app.grid.listener.OnItemViewTouchClickListener;
import app.log.LogUploader;
import app.settings.SettingsFlag;
import app.ui.dialog.DialogStack;

public class KkLiveAboutUsView extends CarveLineLFrameLayout implements View.OnKeyListener {
    public ImageView qrImage;
    public TextView version, emailView, privacyPolicy, upload;
    public View bigBg, defaultBg;
    /**
     * Counts left presses on the privacy-policy button while the upload button is hidden. Nothing
     * in this class resets it, so presses add up over the view's lifetime.
     */
    public int focusCount = 0;
    public Context context;
    public FragmentManager fragmentManager;
    public KkLiveAboutUsView(Context context) {
        this(context, null);
        // This runs after the chained constructor has already called initViews. The focus
        // listeners read the field only later, when focus changes. The three-argument constructor
        // on its own leaves it unset.
        this.context = context;
    }

    public KkLiveAboutUsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public KkLiveAboutUsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        // Encodes the system info string as a QR image whose size is 220 passed through
        // ScaleSizeUtil's height scaling.
        QrCodeUtil.showQrCode(qrImage, SystemInfo.buildInfoString(), ScaleSizeUtil.getInstance().scaleHeight(220), 0);


        version = findViewById(R.id.aboutus_version);
        version.setText(SystemInfo.getAboutVersionText());


        emailView = findViewById(R.id.aboutus_email);
        privacyPolicy = findViewById(R.id.aboutus_privacy_policy);
        upload = findViewById(R.id.aboutus_upload);
        // A focused button switches to color_crumb text on the main-content background. Losing
        // focus reverts it to white_100 text on the commonwhite20 background.
        privacyPolicy.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                privacyPolicy.setTextColor(hasFocus ? context.getResources().getColor(R.color.color_crumb) : context.getResources().getColor(R.color.white_100));
                privacyPolicy.setBackgroundResource(hasFocus ? R.drawable.bg_item_maincontent : R.drawable.bg_item_commonwhite20);
            }
        });
        upload.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                upload.setTextColor(hasFocus ? context.getResources().getColor(R.color.color_crumb) : context.getResources().getColor(R.color.white_100));
                upload.setBackgroundResource(hasFocus ? R.drawable.bg_item_maincontent : R.drawable.bg_item_commonwhite20);
            }
        });
        // The key listener set below returns false for every key, so center and enter still reach
        // this click and start a log upload.
        upload.setOnClickListener(v -> LogUploader.uploadLog());
        upload.setOnKeyListener(this);
        // The flag is read only here. The reveal in the key handler also writes the flag, so the
        // next instance starts out revealed.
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

        // The contact line and the privacy button are shown whatever the flag says.
        emailView.setVisibility(VISIBLE);
        privacyPolicy.setVisibility(VISIBLE);

        emailView.setText("联系我们: " + AppConfig3.getInstance().email);

        privacyPolicy.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled. Key-up falls through to the final return
                // false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Pressing left seven times reveals the hidden log upload controls.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && upload.getVisibility() != View.VISIBLE) {
                        focusCount++;
                        // Example: the first six presses only raise the count to 6. The seventh
                        // shows upload, version and the large background, hides the default
                        // background and persists the flag.
                        if (focusCount == 7) {
                            upload.setVisibility(VISIBLE);
                            version.setVisibility(VISIBLE);
                            bigBg.setVisibility(VISIBLE);
                            defaultBg.setVisibility(GONE);
                            SettingsFlag.getInstance().setEnabled(true);
                        }
                        // Consuming every counted press keeps focus from moving left.
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && upload.getVisibility() == View.VISIBLE) {
                        // Once the controls are revealed, left moves focus straight to the upload
                        // button.
                        upload.requestFocus();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                        // The method still returns false afterwards, so default center/enter
                        // handling runs too. With no fragment manager, no dialog opens.
                        if (fragmentManager != null) DialogStack.showWithHistory(new DeviceInfoDialog(), fragmentManager, DeviceInfoDialog.TAG);
                    }
                }
                return false;
            }
        });

    }

    /**
     * Prefers the privacy-policy button, which initViews always makes visible, and falls back to
     * upload.
     */
    public void requestDefaultFocus() {
        if (privacyPolicy != null && privacyPolicy.getVisibility() == VISIBLE) {
            privacyPolicy.requestFocus();
        } else if (upload != null) {
            upload.requestFocus();
        }
    }

    /**
     * Focused, the label is plain on the focused background. Unfocused, it is underlined and
     * tinted color_txt across its whole length, on the default background.
     */
    private void setTxt(boolean hasFocus) {
        upload.setBackgroundResource(hasFocus ? R.drawable.bg_item_lx_maincontent : R.drawable.bg_item_lx_maincontent_default);
        if (hasFocus) {
            upload.setText("上传日志");
        } else {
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
     * Returns true only while one of the two buttons holds focus. It does not report whether the
     * view could take focus.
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
