/*
 * Shows a panel with a QR code, its text and a clear button. Calling setSelfBuildVisible with true
 * stops the idle timer and starts WifiUploadServer, whose message callback fills the text and QR
 * image. Calling it with false hides the panel and stops the server. The clear button changes its
 * look as focus changes and sends a "showDelSelfBuild" broadcast when clicked. Its key listener
 * passes a left press to overStepListener as code 0 and consumes the other arrow keys.
 */
package com.quatetec.starryskylive.ui.maincontent.widget;

import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.widget.CarveLineLFrameLayout;

import app.upload.server.WifiUploadServer;
import app.core.IdleTimer;
import app.core.QrCodeUtil;
import app.grid.listener.OnItemViewTouchClickListener;

public class SelfBuildView extends CarveLineLFrameLayout implements View.OnKeyListener{

    public TextView qrText;
    public ImageView qrImage;
    public TextView clearButton;

    /**
     * Null until setOverStep is called. While it is null, onKey returns false for every key, so
     * normal focus movement applies.
     */
    public OnItemViewTouchClickListener overStepListener = null;

    public SelfBuildView(@NonNull Context context) {
        this(context, null);
    }

    public SelfBuildView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelfBuildView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view, and bindViews must come after it so findViewById
        // can find the child views.
        LayoutInflater.from(context).inflate(R.layout.view_selfbuild, this, true);
        ScaleSizeUtil.getInstance().scaleView(this);
        bindViews();
    }

    public final void bindViews() {
        ScaleSizeUtil.getInstance().scaleView(this);
        qrText = findViewById(R.id.selfbuild_qrtv);
        qrImage = findViewById(R.id.selfbuild_qrimg);
        clearButton = findViewById(R.id.selfbuild_cleartv);
        // The button's background and text style follow its focus through setTxt.
        clearButton.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setTxt(hasFocus);
            }
        });
        clearButton.setOnKeyListener(this);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from sendBroadcast is caught and ignored, so the click then has no
                // effect.
                try {
                    Intent intent = new Intent("showDelSelfBuild");
                    v.getContext().sendBroadcast(intent);
                }catch(Exception ex) {}
            }
        });
    }

    private void setTxt(boolean focus) {
        // When focused, the button shows the background drawable and plain text. When unfocused,
        // passing 0 removes the background, and the text is underlined and coloured across its
        // whole length.
        clearButton.setBackgroundResource(focus? R.drawable.bg_item_maincontent: 0);
        if(focus) {
            clearButton.setText("清空当前自建频道");
        } else {
            SpannableString spanStr = new SpannableString("清空当前自建频道");
            spanStr.setSpan(new UnderlineSpan(), 0, spanStr.length(), 0);
            spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_txt)), 0, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            clearButton.setText(spanStr);
        }
    }

    public boolean isClearFocused() {
        return clearButton.hasFocus();
    }

    public void requestClearFocus() {
        if(clearButton != null) {
            clearButton.requestFocus();
        }
    }

    public void loadQrCode() {
        // The server's message is used both as the visible text and as the QR content. The image
        // size is 210 scaled to the screen height.
        WifiUploadServer.getInstance(getContext()).start(new WifiUploadServer.MessageListener() {
            @Override
            public void onMessage(String message) {
                qrText.setText(message);
                int size = ScaleSizeUtil.getInstance().scaleHeight(210);
                QrCodeUtil.showQrCode(qrImage, message, size, 0);
            }
        });
        // Sets the button to its unfocused look each time the panel loads.
        setTxt(false);
    }

    public void setSelfBuildVisible(boolean visible) {
        setVisibility(visible? VISIBLE: GONE);
        if(visible) {
            // The idle timer stops while the panel is shown. Hiding the panel only stops the
            // upload server.
            IdleTimer.getInstance().stopTimer();
            loadQrCode();
        } else {
            WifiUploadServer.getInstance(getContext()).stopServer();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;
        // Only key-down events are examined, so key-up events always return false.
        if(event.getAction() == KeyEvent.ACTION_DOWN) {
            if (overStepListener != null) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // The result of a left press is whatever the listener returns. Down, right
                        // and up are consumed so focus cannot leave the button that way. Other
                        // keys, such as the centre key, return false so the click still fires.
                        result = overStepListener.onItemViewTouchClick(null, null, 0);
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_DPAD_UP:
                        result = true;
                        break;
                }
            }
        }
        return result;
    }

    public void setOverStep(OnItemViewTouchClickListener l) {
        overStepListener = l;
    }
}
