package com.norrovex.uicompat.scale;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import app.main.GlobalContext;

/**
 * Scales sizes given for the 1920x1080 design screen to the real screen: widths by the width
 * ratio, heights and text by the height ratio.
 */
public class ScaleSizeUtil {
    public static final float DESIGN_WIDTH = 1920f;
    public static final float DESIGN_HEIGHT = 1080f;
    private static ScaleSizeUtil instance;

    private float screenWidth = DESIGN_WIDTH;
    private float screenHeight = DESIGN_HEIGHT;
    private final Set<View> scaled = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public static synchronized ScaleSizeUtil getInstance() {
        if (instance == null) {
            instance = new ScaleSizeUtil(GlobalContext.appContext);
        }
        return instance;
    }

    private ScaleSizeUtil(Context context) {
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // The longer side is the width: a TV screen is landscape.
            screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
            screenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
        }
    }

    public float getScreenWidth() {
        return screenWidth;
    }

    public float getScreenHeight() {
        return screenHeight;
    }

    public int scaleWidth(int width) {
        return Math.round(width * screenWidth / DESIGN_WIDTH);
    }

    public int scaleHeight(int height) {
        return Math.round(height * screenHeight / DESIGN_HEIGHT);
    }

    public float scaleTextSize(float size) {
        return size * screenHeight / DESIGN_HEIGHT;
    }

    /**
     * Scales the view's size, margins, padding and text size, then those of its children.
     */
    public void scaleView(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) {
                params.width = scaleWidth(params.width);
            }
            if (params.height > 0) {
                params.height = scaleHeight(params.height);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(scaleWidth(margins.leftMargin), scaleHeight(margins.topMargin),
                        scaleWidth(margins.rightMargin), scaleHeight(margins.bottomMargin));
            }
            view.setLayoutParams(params);
        }
        view.setPadding(scaleWidth(view.getPaddingLeft()), scaleHeight(view.getPaddingTop()),
                scaleWidth(view.getPaddingRight()), scaleHeight(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(textView.getTextSize()));
        }
        if (view instanceof ViewGroup) {
            scaleViewGroup((ViewGroup) view);
        }
    }

    public void scaleViewGroup(ViewGroup group) {
        if (group == null) {
            return;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            scaleView(group.getChildAt(i));
        }
    }

    /**
     * Like scaleView, but a view (a recycled item view, say) is scaled only the first time.
     */
    public void scaleViewNew(View view) {
        if (view == null || !scaled.add(view)) {
            return;
        }
        scaleView(view);
    }
}
