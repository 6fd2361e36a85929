package app.image.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Per-request image options read by GlideImageLoader.loadWithOptions and
 * ImageUtils.loadRequestWithListener.
 */
public class ImageOptions {
    public DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
    public DecodeFormat decodeFormat = DecodeFormat.DEFAULT;
    public Transformation<Bitmap>[] transformations;
    public Integer placeholder;
    public Integer errorRes;

    public static ImageOptions create() {
        return new ImageOptions();
    }

    public ImageOptions placeholder(int resId) {
        this.placeholder = resId;
        return this;
    }

    public void setPlaceholder(int resId) {
        this.placeholder = resId;
    }

    /**
     * Rounds the image's corners as the position says.
     */
    @SuppressWarnings("unchecked")
    public void setPosition(ImagePosition position) {
        this.transformations = new Transformation[]{position};
    }

    public void setImagePosition(ImagePosition position) {
        setPosition(position);
    }
}
