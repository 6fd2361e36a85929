/*
 * Helpers for view backgrounds, gradient text, attaching and detaching views, a thin shimmer line
 * and visibility changes. The two background methods share the tag_url_view tag as a record of
 * what was last applied, either a URL or a resource id as a decimal string, and skip work when the
 * new value matches. Both also overwrite tag_animation_background. Gradient text uses a Paint
 * whose shader spans the measured title width, and that Paint is copied into the TextView's paint.
 * The attach and detach helpers move a view into or out of a FrameLayout with full-size layout
 * params and swallow any failure.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norrovex.base.R;

import app.image.glide.GlideImageLoader;

public class ViewUtil {

    public static void loadUrlBackground(Context context, String url, int defaultBgResId, View container) {
        if (context == null || TextUtils.isEmpty(url) || container == null) return;
        // Set even when loading is skipped below, so it always holds the latest requested URL.
        container.setTag(R.id.tag_animation_background, url);
        if (container.getTag(R.id.tag_url_view) != null && TextUtils.equals(url, container.getTag(R.id.tag_url_view).toString())) {
            return;
        }
        GlideImageLoader.loadInView(context, url, defaultBgResId, container, null);
        // Recorded once loading has been handed off, without waiting for it to finish, so a later
        // call with the same URL does not load again.
        container.setTag(R.id.tag_url_view, url);
    }


    public static void setBackgroundRes(Context context, int resId, View container) {
        if (context == null || container == null) return;
        container.setTag(R.id.tag_animation_background, "1");

        // Example: resId 0 stores "0" and sets a transparent background, and calling again with 0
        // does nothing. A URL in the tag never equals this string, so switching between the two
        // kinds always applies the new one.
        String resourceIdString = String.valueOf(resId);
        if (container.getTag(R.id.tag_url_view) != null && TextUtils.equals(resourceIdString, container.getTag(R.id.tag_url_view).toString())) {
            return;
        }
        Drawable drawable;
        try {
            drawable = resId == 0 ? new ColorDrawable(Color.TRANSPARENT)
                    : context.getResources().getDrawable(resId);
        } catch (Exception ignore) {
            // If the drawable cannot be loaded, the background and tag_url_view stay as they were,
            // but tag_animation_background was already changed above.
            return;
        }
        try {
            container.setBackground(drawable);
            container.setTag(R.id.tag_url_view, resourceIdString);
        } catch (Throwable ignore) {
        }
    }

    public static void applyVipGradientText(TextView textView, boolean isVipTextTitle, String playTitle) {
        if (textView == null) return;
        Context context = textView.getContext();
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        int playStart = resources.getColor(R.color.color_viptxt_start);
        int playEnd = resources.getColor(R.color.color_viptxt_end);
        // The colors are passed end first, so the gradient runs from the color_viptxt_end color at
        // the left edge to color_viptxt_start at the right.
        applyGradient(textView, isVipTextTitle, playTitle, playEnd, playStart);
    }

    public static void applyGradient(TextView textView, boolean isVipTextTitle, String playTitle, int playEnd, int playStart) {
        if (textView == null) {
            return;
        }
        // Non-VIP text only loses its shader; its text is not changed here.
        if (!isVipTextTitle) {
            textView.getPaint().setShader(null);
            return;
        }
        if(textView.getContext()==null){
            return;
        }
        //渐变层
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Measured at the TextView's current size so the gradient spans the drawn title. Past that
        // width, CLAMP keeps the last color.
        paint.setTextSize(textView.getTextSize());
        float textWidth = paint.measureText(playTitle);
        Shader shader = new LinearGradient(0, 0, textWidth, 0, playEnd, playStart, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        // set copies every attribute of the new Paint, so earlier paint settings of the TextView,
        // such as color or typeface, are replaced.
        textView.getPaint().set(paint);
        textView.setText(playTitle);
    }

    public static void detachFromLayout(View view, FrameLayout layout) {
        if (view == null || layout == null) {
            return;
        }
        try {
            // Hidden before removal; the view stays GONE after it is detached.
            view.setVisibility(View.GONE);
            layout.removeView(view);
        } catch (Exception e) {
        }
    }

    public static void attachToLayout(View view, FrameLayout layout) {
        if (view == null || layout == null) {
            return;
        }
        try {
            view.setVisibility(View.VISIBLE);
            try {
                ViewParent p = view.getParent();
                // Detaches the view from any other parent first, because addView below would fail
                // on a view that still has a parent.
                if (p instanceof ViewGroup && p != layout) {
                    ((ViewGroup) p).removeView(view);
                }
            } catch (Exception e) {
            }

            ViewParent p = view.getParent();
            if (p == null) {
                layout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            } else if (p instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) p;
                // Already inside the target layout, so nothing is added again.
                if (vg.equals(layout)) {
                    // 已经添加进去了
                } else {
                    vg.removeView(view);
                    layout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
            }
        } catch (Exception e) {
        }
    }

    public static void removeFromParent(View view) {
        if (view == null || view.getParent() == null) {
            return;
        }
        try {
            // A parent that is not a ViewGroup fails the cast, and the failure is ignored.
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        } catch (Exception e) {
        }
    }

    public static void drawShimmerLine(View view, Canvas canvas, Paint paint) {
        if (view == null || canvas == null || paint == null) {
            return;
        }
        // The gradient runs along the same diagonal as the line, from (0,0) to (LINE_WIDTH,
        // height), so both ends fade to transparent and the middle is brightest. The caller's
        // paint keeps this shader afterwards.
        Shader shader = new LinearGradient(0, 0, LINE_WIDTH, view.getHeight(),
                new int[]{Color.TRANSPARENT, LINE_COLOR, LINE_BRIGHT, LINE_COLOR, Color.TRANSPARENT},
                new float[]{0f, 0.25F, 0.5f, 0.75F, 1.0F}, // stop points: fade-in, center peak, fade-out
                Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawLine(0, 0, LINE_WIDTH, view.getHeight(), paint);
    }

    /**
     * Both colors below are white; LINE_BRIGHT has the higher alpha.
     */
    private static final int LINE_WIDTH = 1;
    private static final int LINE_BRIGHT = 0x84FFFFFF; // 亮白高亮
    private static final int LINE_COLOR  = 0x24FFFFFF; // 常态背景

    public static void setViewsVisible(boolean visible, View... views) {
        if (views == null) {
            return;
        }
        try {
            for (View v : views) {
                if (v == null) {
                    continue;
                }
                // Hiding uses GONE, so hidden views also give up their layout space.
                int target = visible ? View.VISIBLE : View.GONE;
                // setVisibility is called only when the value actually changes.
                if(v.getVisibility()!=target){
                    v.setVisibility(target);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public static void setVisibilityIfChanged(View v, int target) {
        if (v == null) {
            return;
        }
        if(v.getVisibility()!=target){
            v.setVisibility(target);
        }
    }
}
