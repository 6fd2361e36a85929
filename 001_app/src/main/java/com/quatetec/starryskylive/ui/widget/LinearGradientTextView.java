package com.quatetec.starryskylive.ui.widget;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view whose text is painted with a left-to-right gradient.
 */
public class LinearGradientTextView extends AppCompatTextView {

    public LinearGradientTextView(Context context) {
        this(context, null);
    }

    public LinearGradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the text and its gradient from start to end; dark draws the text bold.
     */
    public void setGradientText(String text, int startColor, int endColor, boolean dark) {
        setText(text);
        getPaint().setFakeBoldText(dark);
        float width = getPaint().measureText(text == null ? "" : text);
        getPaint().setShader(startColor == endColor ? null
                : new LinearGradient(0, 0, Math.max(width, 1f), 0, startColor, endColor, Shader.TileMode.CLAMP));
        if (startColor == endColor) {
            setTextColor(startColor);
        }
        invalidate();
    }
}
