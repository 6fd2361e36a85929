/*
 * Shows a single image, loaded from a URL, as a dialog whose position and size the caller chooses.
 * show scales the requested width, height and margins from design units to screen pixels, stores
 * them in the fields and pushes the dialog through DialogStack. initData later copies those fields
 * into the image's FrameLayout parameters and starts the Glide load, dismissing the dialog if the
 * load fails. The fields must therefore be set before the view is built.
 */
package app.dialog;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.norrovex.uicompat.scale.ScaleSizeUtil;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import app.databinding.DialogCommonImageBinding;
import app.image.glide.GlideImageLoader;
import app.image.glide.ImageLoadListener;
import app.main.BaseDialogFragment;
import app.reminder.DebugFlags;
import app.ui.dialog.DialogStack;

public class PositionedDialogFragment extends BaseDialogFragment<DialogCommonImageBinding> {
    public static final String TAG = PositionedDialogFragment.class.getName();
    public String imageUrl;
    /**
     * Defaults used when no setter is called: 17 is Gravity.CENTER, and -1 for width and height is
     * MATCH_PARENT.
     */
    public int gravity = 17;
    public int height = -1;
    public int horizontalMargin = 0;
    public int verticalMargin = 0;
    public int width = -1;

    /**
     * Does nothing for a null manager or an empty URL. Sizes go through ScaleSizeUtil here, so the
     * setters receive pixel values; calling the setters directly skips that scaling.
     */
    public static void show(FragmentManager fm, String imageUrl, int gravity, int width, int height, int verticalMargin, int horizontalMargin) {
        if (fm != null) {
            if (!TextUtils.isEmpty(imageUrl)) {
                PositionedDialogFragment adDialog = new PositionedDialogFragment();
                adDialog.setGravity(gravity);
                adDialog.setImageUrl(imageUrl);
                adDialog.setWidth(ScaleSizeUtil.getInstance().scaleWidth(width));
                adDialog.setHeight(ScaleSizeUtil.getInstance().scaleHeight(height));
                adDialog.setVerticalMargin(ScaleSizeUtil.getInstance().scaleHeight(verticalMargin));
                adDialog.setHorizontalMargin(ScaleSizeUtil.getInstance().scaleWidth(horizontalMargin));
                DialogStack.show(adDialog, fm, TAG);
            }
        }
    }

    @Override
    public DialogCommonImageBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return DialogCommonImageBinding.inflate(inflater, container, false);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setImageUrl(String adUrl) {
        this.imageUrl = adUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setVerticalMargin(int verticalMargin) {
        this.verticalMargin = verticalMargin;
    }

    public void setHorizontalMargin(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.image.getLayoutParams();
        layoutParams.gravity = this.gravity;
        layoutParams.width = this.width;
        layoutParams.height = this.height;
        // Each margin is applied when its gravity mask shares a bit with the gravity: 3 for left,
        // 48 for top, 5 for right and 80 for bottom. With the default 17, the results 17&3=1,
        // 17&48=16, 17&5=1 and 17&80=16 are all non-zero, so all four margins are set.
        if ((this.gravity & 3) != 0) {
            layoutParams.leftMargin = this.horizontalMargin;
        }
        if ((this.gravity & 48) != 0) {
            layoutParams.topMargin = this.verticalMargin;
        }
        if ((this.gravity & 5) != 0) {
            layoutParams.rightMargin = this.horizontalMargin;
        }
        if ((this.gravity & 80) != 0) {
            layoutParams.bottomMargin = this.verticalMargin;
        }
        binding.image.setLayoutParams(layoutParams);
        // Both callbacks return false, which lets Glide continue its normal handling, so a loaded
        // drawable is set into the image view. A failed load also closes the dialog, so no empty
        // frame stays on screen.
        GlideImageLoader.loadWithListener(getContext(), this.imageUrl, binding.image, null, new ImageLoadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public boolean onLoadFailed(Exception e, Object model, Target<Drawable> target, boolean isFirstResource) {
                PositionedDialogFragment.this.dismissAllowingStateLoss();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        });
        // Focus goes to the image, the only view this dialog lays out.
        binding.image.requestFocus();
        DebugFlags.attachReminder(binding.image, this, 4, 4);
    }
}
