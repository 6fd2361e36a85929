package app.image.glide;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norrovex.base.R;

import app.core.ViewUtil;

/**
 * Puts a loaded drawable on the view as its background, guarded by the url tag in b.
 */
public class BackgroundTarget extends d.b.a.t.j.c_2<Drawable> {
    private final ViewLoadTask viewLoadTask;

    public BackgroundTarget(ViewLoadTask viewLoadTask) {
        this.viewLoadTask = viewLoadTask;
    }

    @Override
    public void d(@Nullable Drawable errorDrawable) {
        // Sets resId as the background without the url-tag check that b performs.
        super.d(errorDrawable);
        ViewUtil.setBackgroundRes(viewLoadTask.context, viewLoadTask.resId, viewLoadTask.view);
    }

    /**
     * This override leaves the view's background untouched.
     */
    @Override
    public void h(@Nullable Drawable drawable) {
    }

    @Override
    public void b(@NonNull Drawable resourceDrawable, @Nullable d.b.a.t.k.b_2<? super Drawable> transition) {
        try {
            // only apply the background if the view still expects this url
            Object tagObject = viewLoadTask.view.getTag(R.id.tag_animation_background);
            // An untagged view never gets the drawable.
            if (tagObject == null) {
                return;
            }
            String tagValue = tagObject.toString();
            if (TextUtils.equals(tagValue, viewLoadTask.url)) {
                viewLoadTask.view.setBackground(resourceDrawable);
            }
        } catch (Throwable e) {
        }
    }
}
