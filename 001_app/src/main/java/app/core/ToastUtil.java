/*
 * Shows short or long toasts with custom layouts at the center, bottom or right of the screen.
 * Each inflates mini_toast, toast_single_right or vipstream_toast and writes the message into its
 * tv_toast_txt view. Most methods share the static toast field: they cancel the previous toast and
 * replace it, and cancelToast can cancel it later. showMiniToast, also used by showToast, builds a
 * local toast instead, so it neither cancels the others nor can be cancelled by cancelToast. The
 * VIP variant paints the message with a horizontal color gradient.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norrovex.base.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

public class ToastUtil {
	
	/**
	 * Returns the color resource id, not a resolved color value.
	 */
	public static int getSpringColor() {
		return R.color.color_spring;
	}

	public static Toast toast;
	/**
	 * Only showRightToast sets this; it holds the text view of the latest right-side toast.
	 */
	public static TextView toastText;

	public static void showToast(Context context, String text) {
		showMiniToast(context, text, false);
	}

	//显示自定义布局的弹窗
	public static void showMiniToast(Context context, String message, boolean isLong) {
		if (context == null) return;
		//意思是：显示的时间为默认长短时间显示
		Toast toast = new Toast(context);
		toast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		//Gravity：设置toast显示的位置
		toast.setGravity(Gravity.CENTER, 0, 0);
		//布局填充器去填充视图，toast只接收视图
		View view = LayoutInflater.from(context.getApplicationContext()).inflate(
				R.layout.mini_toast, null);
		TextView textView = (TextView) view.findViewById(R.id.tv_toast_txt);
		textView.setText(message);
		toast.setView(view);
		toast.show();
	}

	/**
	 * 显示在底部的通知弹窗
	 *
	 * @param msg
	 */
	public static void showBottomToast(Context context, String msg) {
		if(context == null) return;
		if (toast != null) {
			toast.cancel();
		}
		toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		// Bottom center, raised 80 pixels above the bottom edge.
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 80);
		View layout = LayoutInflater.from(context.getApplicationContext()).inflate(
				R.layout.mini_toast, null);
		TextView text = (TextView) layout.findViewById(R.id.tv_toast_txt);
		text.setText(msg);
		toast.setView(layout);
		toast.show();
	}

	// 通知弹窗
	public static void showLongCenterToast(Context context, String msg) {
		if(context == null) return;
		if (toast != null) {
			toast.cancel();
		}
		toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL, 0, 0);
		View layout = LayoutInflater.from(context.getApplicationContext()).inflate(
				R.layout.mini_toast, null);
		TextView text = (TextView) layout.findViewById(R.id.tv_toast_txt);
		text.setText(msg);
		toast.setView(layout);
		toast.show();
	}

	// 通知弹窗
	public static void showRightToast(Context context, String msg) {
		if(context == null) return;
		if (toast != null) {
			toast.cancel();
		}
		toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT, 0, 0);
		View layout = LayoutInflater.from(context.getApplicationContext()).inflate(
				R.layout.toast_single_right, null);
		toastText = (TextView) layout.findViewById(R.id.tv_toast_txt);
		// The size comes from the p_40 dimension, which getDimension has already converted to
		// pixels, hence COMPLEX_UNIT_PX.
		toastText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.p_40));
		toast.setView(layout);
		if(toastText != null && toast != null) {
			toastText.setText(msg);
			toast.show();
		}
	}

	// 通知弹窗
	public static void showCenterToast(Context context, String msg) {
		if(context == null) return;
		if (toast != null) {
			toast.cancel();
		}
		toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL, 0, 0);
		View layout = LayoutInflater.from(context.getApplicationContext()).inflate(
				R.layout.mini_toast, null);
		TextView text = (TextView) layout.findViewById(R.id.tv_toast_txt);
		text.setText(msg);
		toast.setView(layout);

		toast.show();
	}


	/**
	 * 显示超级会员的提醒通知弹窗
	 *
	 * @param msg
	 */
	public static void showVipToast(Context context, String msg) {
		if(context == null) return;
		if (toast != null) {
			toast.cancel();
		}
		toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL, 0, 0);
		View layout = LayoutInflater.from(context.getApplicationContext()).inflate(
				R.layout.vipstream_toast, null);
		TextView text = (TextView) layout.findViewById(R.id.tv_toast_txt);

		Resources resources = context.getResources();
		// The theme check picks the color pair. Without the item VIP theme the resources are taken
		// in reverse, so the gradient runs from color_viptxt_end to color_viptxt_start.
		boolean equal = ThemeHelper.isItemVipTheme();
		int playStart = resources.getColor(equal ? R.color.color_item_vipstart
				: R.color.color_viptxt_end);
		int playEnd = resources.getColor(equal ? R.color.color_item_vipend
				: R.color.color_viptxt_start);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// A size of 36 scaled by ScaleSizeUtil. It is used to measure the message and, through set
		// below, becomes the TextView's text size.
		paint.setTextSize(ScaleSizeUtil.getInstance().scaleTextSize(36f));
		Shader.TileMode mode = Shader.TileMode.CLAMP;
		int[] colors = new int[]{playStart, playEnd};
		float w = paint.measureText(msg);
		// The gradient spans exactly the measured message width, and CLAMP holds the edge colors
		// beyond that width.
		Shader shader = new LinearGradient(0, 0, w, 0, colors[0], colors[1], mode);
		paint.setShader(shader);
		// Paint.set copies every attribute of this paint, replacing the TextView's own paint
		// settings.
		text.getPaint().set(paint);
		text.setText(msg);
		toast.setView(layout);

		toast.show();
	}

	public static void cancelToast() {
		if(toast == null) return;
		try {
			toast.cancel();
			// Nulled so later methods skip cancelling. An exception from cancel leaves the field
			// set.
			toast = null;
		}catch (Exception e){
		}
	}

}
