/*
 * A TV panel that shows an address string reported by WifiUploadServer, both as text and as a QR
 * code, and offers a clear button. setShown drives the lifecycle: a change to visible starts the
 * server, whose callback writes the reported content into qrText and qrImage, and a change to
 * hidden stops it. initViews looks up the child views once after inflation, and every later method
 * reads those fields. The clear button sends the "showDelSelfBuild" broadcast on click, swaps its
 * styling on focus, and passes D-pad keys to onKey.
 */
package com.quatetec.kklive.ui.fragment.maincontent;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import app.core.AnimationUtil;
import app.core.QrCodeUtil;
import app.upload.server.WifiUploadServer;
import app.grid.listener.OnItemViewTouchClickListener;

public class KKSelfBuildView extends FrameLayout implements View.OnKeyListener {

    public TextView qrText;
    public ImageView qrImage;
    public TextView clearButton;

    /**
     * Listener for D-pad right on the clear button. While it is null, onKey returns false for
     * every key, so default focus handling applies.
     */
    public OnItemViewTouchClickListener overStep = null;

    public KKSelfBuildView(@NonNull Context context) {
        this(context, null);
    }

    public KKSelfBuildView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KKSelfBuildView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this view (true) makes the layout's views children of this FrameLayout, so
        // the findViewById calls in initViews can find them.
        LayoutInflater.from(context).inflate(R.layout.view_selfbuild_kk, this, true);
        ScaleSizeUtil.getInstance().scaleView(this);
        initViews();
    }

    /**
     * Must run after inflation. It fills qrText, qrImage and clearButton, which applyFocusText,
     * hasClearFocus and the server callback use without null checks.
     */
    public final void initViews() {
        ScaleSizeUtil.getInstance().scaleView(this);
        qrText = findViewById(R.id.selfbuild_kk_qrtv);
        qrImage = findViewById(R.id.selfbuild_kk_qriv);
        clearButton = findViewById(R.id.selfbuild_kk_clear);
        clearButton.setOnKeyListener(this);

        TextView tvLocal = findViewById(R.id.selfbuild_kk_content);
        {
            String dfsString = getContext().getResources().getString(R.string.tip_selfbuild);
            int color = getContext().getResources().getColor(R.color.theme_start);

            // Colour every middle dot in the tip text
            SpannableString spannableString = new SpannableString(dfsString);
            int length = dfsString.length();
            // Each character is compared on its own, so every occurrence gets its own
            // one-character span; for "a·b·c" the spans cover indices 1 to 2 and 3 to 4.
            for (int i = 0; i < length; i++) {
                String c = String.valueOf(dfsString.charAt(i));
                if (TextUtils.equals(c, "·")) {
                    spannableString.setSpan(new ForegroundColorSpan(color), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            tvLocal.setText(spannableString);
        }

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The intent carries only its action, so the outcome depends on whichever
                    // receiver is registered for "showDelSelfBuild". An exception while sending is
                    // caught and dropped, so a click never throws out of this listener.
                    Intent intent = new Intent("showDelSelfBuild");
                    v.getContext().sendBroadcast(intent);
                } catch (Exception e) {
                }
            }
        });
        clearButton.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the highlight background and the plain label. Losing focus
                // restores the underlined, coloured label with no background.
                applyFocusText(hasFocus);
                AnimationUtil.playSurprise(v, hasFocus);
            }
        });
    }

    public void loadIpAddress() {
        WifiUploadServer.getInstance(getContext()).start(new WifiUploadServer.MessageListener() {
            @Override
            public void onMessage(String content) {
                // The same content string is shown under a fixed prefix line and is also encoded
                // into the QR code.
                qrText.setText("电脑端输入IP地址:\n" + content);
                // 220 is scaled by screen height, so the QR side follows the rest of the scaled
                // layout.
                int size = ScaleSizeUtil.getInstance().scaleHeight(220);
                QrCodeUtil.showQrCode(qrImage, content, size, 0);
            }
        });
        // Resets the button to its unfocused look each time the panel is shown, before any focus
        // change arrives.
        applyFocusText(false);
    }

    public boolean hasClearFocus() {
        return clearButton.hasFocus();
    }

    public void requestClearFocus() {
        if (null != clearButton) {
            clearButton.requestFocus();
        }
    }

    private void applyFocusText(boolean b) {
        // Resource 0 removes the background when the button is unfocused.
        clearButton.setBackgroundResource(b ? R.drawable.bg_item_maincontent : 0);
        if (b) {
            clearButton.setText("清空当前自建频道");
            return;
        }
        // Unfocused label: an underline span and a colour span both cover the whole text, from 0
        // to its length.
        SpannableString spannableString = new SpannableString("清空当前自建频道");
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_txt)), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        clearButton.setText(spannableString);
    }

    public void setShown(boolean tf) {
        int v = tf ? View.VISIBLE : View.GONE;
        // Equal visibility returns early, so the server starts only on a change to VISIBLE and
        // stops only on a change to GONE. Calling setShown(true) twice therefore starts it once.
        if (v == getVisibility()) {
            return;
        }
        setVisibility(v);
        if (tf) {
            loadIpAddress();
        } else {
            WifiUploadServer.getInstance(getContext()).stopServer();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are inspected; key-up and other actions fall through to return
        // false.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                if (null == overStep) {
                    return false;
                }
                // Right hands focus on through the listener; the other arrows are swallowed
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // The listener's return value decides whether the key is consumed.
                        return overStep.onItemViewTouchClick(null, null, 0);
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return true;
                }
        }
        return false;
    }

    /**
     * Passing null restores default arrow handling, because onKey then returns false.
     */
    public void setOverStep(OnItemViewTouchClickListener l) {
        overStep = l;
    }
}
