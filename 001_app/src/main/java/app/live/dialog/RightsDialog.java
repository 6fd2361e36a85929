/*
 * Shows the member rights image in its own dialog. show pushes a new instance through
 * DialogStack.showWithHistory. initData loads the image named by AppConfig3's vipRights, with a
 * placeholder, then slides it up while fading it in.
 */
package app.live.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import app.main.BaseDialogFragment;
import app.core.AppConfig3;
import app.ui.dialog.DialogStack;
import app.image.glide.GlideImageLoader;
import app.image.glide.ImageOptions;
import app.databinding.ProductRightsBinding;

/**
 * 会员权益详情弹窗
 */
public class RightsDialog extends BaseDialogFragment<ProductRightsBinding> {
    public static String TAG = RightsDialog.class.getSimpleName();

    public static void show(FragmentManager fragmentManager) {
        // A null manager is ignored and nothing is shown.
        if (fragmentManager == null) return;
        DialogStack.showWithHistory(new RightsDialog(), fragmentManager, TAG);
    }

    @Override
    public ProductRightsBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return ProductRightsBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        String rights = AppConfig3.getInstance().vipRights;
        GlideImageLoader.loadWithPlaceholder(getContext(), rights, binding.image, new ImageOptions()
                .placeholder(R.drawable.ic_rights_product));

        // The fade from 0 to full opacity and the slide up from a scaled 1080 units below both
        // last 500 ms. fillAfter keeps the end state, and the set shares one interpolator.
        final AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
                ScaleSizeUtil.getInstance().scaleHeight(1080), 0);
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(500);
        binding.image.startAnimation(animationSet);
    }
}
