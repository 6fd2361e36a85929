package app.image.glide;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norrovex.base.R;

import app.core.ViewUtil;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Puts a loaded drawable on the view as its background, guarded by the url tag in onResourceReady.
 */
public class BackgroundTarget extends CustomTarget<Drawable> {
    private final ViewLoadTask viewLoadTask;

    public BackgroundTarget(ViewLoadTask viewLoadTask) {
        this.viewLoadTask = viewLoadTask;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // Sets resId as the background unless the view is tagged with a different url.
        super.onLoadFailed(errorDrawable);
        Object tagObject = viewLoadTask.view.getTag(R.id.tag_animation_background);
        if (tagObject != null && !TextUtils.equals(tagObject.toString(), viewLoadTask.url)) {
            return;
        }
        ViewUtil.setBackgroundRes(viewLoadTask.context, viewLoadTask.resId, viewLoadTask.view);
    }

    /**
     * This override leaves the view's background untouched.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {
    }

    @Override
    public void onResourceReady(@NonNull Drawable resourceDrawable, @Nullable Transition<? super Drawable> transition) {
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
