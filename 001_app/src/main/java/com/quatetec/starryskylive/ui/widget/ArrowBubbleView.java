/*
 * Draws a filled bubble with rounded left corners and a right-pointing arrow at the vertical
 * centre, painted with a diagonal two-color gradient. The shape is built fresh on each draw from
 * the width and height recorded in onSizeChanged. Without highlight both gradient ends use one
 * constant color; with highlight they come from two color resources. setArrowState changes both
 * flags and redraws at once, while setFocus changes only the highlight and waits for the next
 * draw.
 */
package com.quatetec.starryskylive.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

public class ArrowBubbleView extends View {
    // 画笔
    public Paint paint = null;
    // 圆角半径
    public int cornerRadius = 0;
    // 是否绘制
    public boolean arrowVisible = false;
    // 是否高亮
    public boolean highlighted = false;
    // 宽
    public int width;
    // 高
    public int height;

    public ArrowBubbleView(Context context) {
        this(context, null);
    }

    public ArrowBubbleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowBubbleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Calls invalidate, unlike setFocus, so the new state shows at once.
     */
    public void setArrowState(boolean visible, boolean focus) {
        this.arrowVisible = visible;
        // 高亮
        this.highlighted = focus;
        invalidate();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // This value is used as the side of the oval box for each corner arc, so the curve radius
        // is half of it. For example, a scaled value of 20 gives 10-pixel corners.
        cornerRadius = ScaleSizeUtil.getInstance().scaleHeight(20);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // When the arrow is hidden, only the normal View drawing remains.
        if (!arrowVisible) {
            return;
        }
        // 箭头宽度
        int arrowPosition = ScaleSizeUtil.getInstance().scaleWidth(20);
        // The body ends this far from the right edge and the tip touches the edge. For example,
        // width 300 and depth 20 put the arrow base at x=280 and the tip at x=300.
        int arrowX = width - arrowPosition;
        Path path = new Path();
        path.moveTo(cornerRadius, 0);
        path.lineTo(arrowX, 0);

        // The arrow base runs from centerY-offset to centerY+offset. If the height is under twice
        // the offset, those points go past the top and bottom and are clipped.
        int offset = ScaleSizeUtil.getInstance().scaleHeight(30);
        int centerY = height / 2;
        path.lineTo(arrowX, centerY - offset);
        path.lineTo(width, centerY);
        path.lineTo(arrowX, centerY + offset);
        path.lineTo(arrowX, height);
        path.lineTo(cornerRadius, height);

        RectF rightCorner = new RectF(0, height - cornerRadius, cornerRadius, height);
        // With forceMoveTo false, arcTo first draws a straight line from (cornerRadius, height) to
        // the arc start, then curves up to the left edge.
        path.arcTo(rightCorner, 90, 90, false);

        path.lineTo(0, cornerRadius);

        RectF leftCorner = new RectF(0, 0, cornerRadius, cornerRadius);
        path.arcTo(leftCorner, 180, 90, false);
        path.close();

        // 初始颜色无高亮
        int start = 318767103;
        int end = 318767103;
        // 获取资源中的渐变颜色
        if (highlighted) {
            start = getContext().getResources().getColor(R.color.color_viptxt_start);
            end = getContext().getResources().getColor(R.color.color_viptxt_end);
        }
        int[] colors = new int[]{start, end};
        float[] stops = new float[]{0f, 1f};
        // The gradient runs from the top-left to the bottom-right corner. It is rebuilt on each
        // draw because the size and highlight can change.
        LinearGradient gradient = new LinearGradient(0, 0, width, height, colors, stops, Shader.TileMode.CLAMP);

        paint.setShader(gradient);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // These stay 0 until the first layout, so a draw before that builds a shape with no area.
        this.width = w;
        this.height = h;
    }

    /**
     * Does not invalidate, so the change shows only on the next draw.
     */
    public void setFocus(boolean focus) {
        this.highlighted = focus;
    }
}
