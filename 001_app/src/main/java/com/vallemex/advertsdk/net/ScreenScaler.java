/*
 * Scales view trees from a reference design size to the current screen. updateMetrics reads
 * display size and density and derives width, height and text factors; scaleViewHierarchy
 * refreshes them when the screen or density changed, then walks each child recursively,
 * multiplying margins, paddings and pixel text sizes. A static helper builds rounded solid
 * backgrounds.
 */
package com.vallemex.advertsdk.net;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

public class ScreenScaler {

    public interface ViewScaleCallback {
        void onScale(View v, float scale);
    }

    public static class Holder {
        /**
         * Holder idiom: the shared instance is created the first time Holder is accessed.
         */
        public static final ScreenScaler INSTANCE = new ScreenScaler();
    }

    // Device width and height
    public int screenWidth = 0;
    public int screenHeight = 0;

    // Reference width and height the scale factors are computed against
    public int designWidth = 0;
    /**
     * These must be set before updateMetrics; while they are zero the derived factors come out
     * infinite.
     */
    public int designHeight = 0;

    // The Android device pixel density
    public float density = 0.0f;

    // The width zoom factor
    public float widthScale = 0.0f;

    // The height zoom factor
    public float heightScale = 0.0f;

    // Text size zoom factor
    public float textScale = 0.0f;

    public final void updateMetrics(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(StringDecoder.decode("", ""));
        Display display = wm.getDefaultDisplay();
        Point pt = new Point();
        display.getSize(pt);
        screenWidth = pt.x;
        screenHeight = pt.y;

        density = context.getResources().getDisplayMetrics().density;

        // Dividing by density makes the factor apply to pixel values, e.g. a 1080 px wide screen,
        // design width 360 and density 3 give 1080 / 360 / 3 = 1.0.
        widthScale = screenWidth / (float) designWidth / density;
        heightScale = screenHeight / (float) designHeight / density;

        // No density here because scaleViewHierarchy divides the text size by density itself; with
        // the same numbers this factor is 3.0.
        textScale = screenWidth / (float) designWidth;
    }

    public void scaleViewHierarchy(ViewGroup vg, ViewScaleCallback cb) {
        Context context = vg.getContext();
        // first make sure we have matched screen density

        WindowManager wm = (WindowManager) context
                .getSystemService(StringDecoder.decode("", ""));
        Display display = wm.getDefaultDisplay();
        Point pt = new Point();
        display.getSize(pt);
        // Metrics are recomputed only when width, height or density differ from the cached values,
        // e.g. after rotation.
        boolean changed = screenWidth != pt.x;
        changed = changed || screenHeight != pt.y;
        changed = changed
                || density != context.getResources().getDisplayMetrics().density;

        if (changed) {
            updateMetrics(vg.getContext());
        }

        int count = vg.getChildCount();

        for (int i = 0; i < count; i++) {
            try {
                View v = vg.getChildAt(i);

                if (cb != null) {
                    // The callback receives textScale, and only for direct children of the top
                    // call, since recursive calls pass null.
                    cb.onScale(v, textScale);
                }

                ViewGroup.LayoutParams params = v.getLayoutParams();
                if (params == null) {
                    continue;
                }

                // Params that are not margin params throw ClassCastException, caught below, which
                // skips the rest of that child's scaling and its descendants.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) params;

                // Results are truncated to int, so a 1 px margin with factor 0.5 becomes 0; each
                // call multiplies the current values again, so scaling the same tree twice
                // compounds.
                layoutParams.topMargin = (int) (layoutParams.topMargin * heightScale);
                layoutParams.bottomMargin = (int) (layoutParams.bottomMargin * heightScale);
                layoutParams.leftMargin = (int) (layoutParams.leftMargin * widthScale);
                layoutParams.rightMargin = (int) (layoutParams.rightMargin * widthScale);

                v.setLayoutParams(layoutParams);

                float paddingTop = v.getPaddingTop() * heightScale;
                float paddingBottom = v.getPaddingBottom() * heightScale;

                v.setPadding((int) (v.getPaddingLeft() * widthScale),
                        (int) paddingTop,
                        (int) (v.getPaddingRight() * widthScale),
                        (int) paddingBottom);

                if (v instanceof TextView) {
                    TextView tv = (TextView) v;
                    // pixel based font size
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize()
                            / density * textScale);
                }

                // if there are child widgets, also do the same thing
                if (v instanceof ViewGroup) {
                    // Nested groups are scaled with the same cached factors and without a
                    // callback.
                    scaleViewHierarchy((ViewGroup) v, null);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds a rectangle with the given fill, a zero-width transparent stroke and the given corner
     * radius; on any exception a plain default drawable is returned.
     */
    public static GradientDrawable createRoundedBackground(int fillColor, float radius) {
        GradientDrawable cornerView;
        try {
            cornerView = new GradientDrawable();
            cornerView.setShape(GradientDrawable.RECTANGLE);
            cornerView.setColor(fillColor);
            //邊框粗細和色
            cornerView.setStroke(0, Color.TRANSPARENT);
            //設置圓角
            cornerView.setCornerRadius(radius);
        } catch (Exception e) {
            cornerView = new GradientDrawable();
        }
        return cornerView;
    }

}
