/*
 * Paints a tab's own background shape under its text. The shape is a band filling the top 19/23 of
 * the height, with a downward pointer at the bottom centre when the tab is selected or
 * highlighted. A diagonal gradient fills it, coloured by state. setTabState stores the two flags
 * and redraws only on a change. onSizeChanged caches the size that draw uses.
 */
package com.quatetec.starryskylive.ui.special;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.itv.live.R;

/**
 * 特别关注 选项卡
 */
public class SpecialTabView extends TextView {

    /**
     * Both are 0 until the first onSizeChanged. Before that, draw builds a zero-size path.
     */
    public int width, height;
    public Paint paint = null;
    public boolean selected = false, highlighted = false;

    public SpecialTabView(Context context) {
        this(context, null);
    }

    public SpecialTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public void setTabState(boolean bSelected, boolean bHighlighted) {
        // Unchanged flags skip the invalidate and the redraw.
        if (bSelected == selected && bHighlighted == highlighted) {
            return;
        }
        selected = bSelected;
        highlighted = bHighlighted;
        invalidate();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        // For a 46-high, 200-wide tab, bottom is 38 and slice is 6. The pointer then spans x 94 to
        // 106 at y 38 and meets (100, 46).
        int bottom = (height * 19 / 23);
        int slice = width / 40 + 1;
        int width2 = width / 2;
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(width, 0);
        path.lineTo(width, bottom);
        if (selected || highlighted) {
            path.lineTo(width2 + slice, bottom);
            path.lineTo(width2, height);
            path.lineTo(width2 - slice, bottom);
        }
        path.lineTo(0, bottom);
        path.close();
        Resources resources = getResources();
        // The default is a faint grey at both stops. Selected takes precedence over highlighted.
        int[] gradientColors = new int[]{0x1AEEEEEE, 0x1AEEEEEE};
        if (selected) {
            gradientColors = new int[]{resources.getColor(R.color.theme_start),
                resources.getColor(R.color.theme_end)};
        } else if (highlighted) {
            gradientColors = new int[]{resources.getColor(R.color.white_20),
                resources.getColor(R.color.white_20)};
        }
        float[] stops = new float[]{0, 1};
        // The gradient runs from the top-left to the bottom-right corner and is rebuilt on every
        // draw.
        LinearGradient gradient = new LinearGradient(
            0, 0, width, height, gradientColors, stops, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        canvas.drawPath(path, paint);
        // The text is drawn last, so it sits on top of the shape.
        super.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }
}
