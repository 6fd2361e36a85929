/*
 * Shows a membership purchase dialog with a row of member products loaded in the background, a
 * payment QR code for the focused product, and an optional countdown that closes the dialog.
 * initData builds the adapter and its listeners, and showProducts, which initView's loader
 * callback posts to the main thread, relies on that adapter. Focusing or clicking a product calls
 * loadProductQr, which starts the shared PayQrPoller and gets success, failure or expiry back
 * through a QrStatusListener. The leftIcon view's tag records which product's QR is already on
 * screen. The dialog itself is the Runnable posted once a second for the countdown, and onDismiss
 * removes that Runnable and stops the poller.
 */
package app.menu.ui;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.Presenter;

import api.live.Channel;
import api.market.Product;

import app.core.AnimationUtil;
import app.core.DeviceUtil;
import app.core.QrCodeUtil;
import app.core.QrImageManager;
import app.core.TaskRunner2;
import app.channel.ChannelHelper;
import app.databinding.ProductDialogLxBinding;
import app.grid.listener.OnItemKeyListener;
import app.grid.listener.OnItemViewClickedListener;
import app.grid.listener.OnItemViewFocusedListener;
import app.grid.listener.OnItemViewTouchClickListener;
import app.image.glide.ImageUtils;
import app.lifecycle.LivePlayer;
import app.live.dialog.RightsDialog;
import app.main.BaseDialogFragment;
import app.product.ProductRepository;
import app.qrlogin.QrLoginManager;
import app.qrlogin.QrStatusListener;
import app.socket.PayQrPoller;
import app.renmelix.RenmeLixManager;
import app.ui.maincontent.presenter.ProductRowAdapter;

import com.itv.live.R;
import com.norrovex.base.user.entity.QrCodeDataEntity;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import java.util.List;

public class ProductQrDialog extends BaseDialogFragment<ProductDialogLxBinding> implements Runnable, OnItemViewClickedListener {

   /**
    * Seconds left before the dialog closes itself. The default of -1 means no countdown runs, and
    * run() dismisses once the value drops below 0.
    */
   public int countdown = -1;

   public ProductRowAdapter rowAdapter;
   /**
    * Channel named in the tip text. If the caller leaves it null, initData falls back to the last
    * played channel.
    */
   public Channel.PinDao pinInfo;

   public ProductQrDialog() {
   }

   public ProductQrDialog(int countdown) {
      this.countdown = countdown;
   }

   @Override
   public ProductDialogLxBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
      return ProductDialogLxBinding.inflate(inflater, container, false);
   }

   /**
    * Redraws the hint and, while countdown is 0 or more, reposts this Runnable one second later;
    * removing it first keeps only one tick pending. With countdown 2, the text shows 2S, then 1S,
    * then the hint without seconds, and the next run() sees -1 and dismisses, about three seconds
    * in all. If countdown is already negative, stopAtZero decides between dismissing and leaving
    * the plain hint.
    */
   public final void updateCountdown(boolean stopAtZero) {
      int remainingSeconds = countdown;
      boolean expired = remainingSeconds <= 0;
      String statusText;
      if (expired) {
         statusText = "按【返回键】收起弹窗";
      } else {
         statusText = String.format("按【返回键】收起弹窗 | %sS", remainingSeconds);
      }
      binding.descText.setText(statusText);
      if (countdown < 0) {
         if (stopAtZero) {
            dismissAllowingStateLoss();
         }
         return;
      }
      TaskRunner2.getInstance().getHandler().removeCallbacks(this);
      TaskRunner2.getInstance().getHandler().postDelayed(this, 1000L);
   }

   /**
    * Reports the popup show on every call. A null or empty list swaps in the rights view and keeps
    * the countdown visible. Otherwise the countdown layout is hidden and the grid selects the
    * second product when there are at least two, or else the first.
    */
   public final void showProducts(List<Product.MemberProduct> products) {
      binding.progressBar.setVisibility(View.GONE);

      RenmeLixManager.getInstance().uploadMemberPopupShow();

      if (products == null || products.isEmpty()) {
         binding.countdownLayout.setVisibility(View.VISIBLE);
         binding.tipText.setVisibility(View.INVISIBLE);
         binding.coverImage.setVisibility(View.INVISIBLE);
         binding.rightsView.setVisibility(View.VISIBLE);
         binding.rightsView.requestFocus();
      } else {
         rowAdapter.setProducts(products);
         binding.countdownLayout.setVisibility(View.GONE);
         int position = products.size() > 1 ? 1 : 0;
         binding.gridList.setSelectedPosition(position);
         binding.gridList.requestFocus();
      }
   }

   @Override
   public void onItemViewClicked(View view, int row, Presenter.ViewHolder itemViewHolder, Object item) {
      if (!(item instanceof Product.MemberProduct)) {
         return;
      }
      // Clearing the tag defeats loadProductQr's same-product check, so a click always requests
      // the QR again, even one already shown.
      clearQrTag();
      loadProductQr((Product.MemberProduct) item);
   }

   @Override
   public void initView() {
      // 获取套餐数据
      ProductRepository.getInstance().loadProducts(new ProductRepository.ProductListCallback() {
         @Override
         public void onProductsLoaded(List<Product.MemberProduct> products) {
            TaskRunner2.getInstance().postToMain(() -> showProducts(products));
         }
      });
      // With the default countdown of -1, this call only shows the hint, because stopAtZero is
      // false.
      updateCountdown(false);
   }

   @Override
   public void initData() {
      rowAdapter = new ProductRowAdapter();
      rowAdapter.setOnItemViewClickedListener(this);
      binding.gridList.setVerticalMargin(ScaleSizeUtil.getInstance().scaleHeight(3));
      binding.gridList.setGravity(Gravity.CENTER);  //center
      binding.gridList.setAdapter(rowAdapter);
      // Touching the item at position 3 moves focus to the rights view; every touch is reported as
      // handled.
      rowAdapter.setSelector(new OnItemViewTouchClickListener() {
         @Override
         public boolean onItemViewTouchClick(View view, Presenter.ViewHolder holder, int position) {
            if (position == 3) {
               binding.rightsView.requestFocus();
            }
            return true;
         }
      });
      rowAdapter.setOnItemViewFocusedListener(new OnItemViewFocusedListener() {

         // Position currently drawn as selected, kept across calls of this listener; it is -1
         // until the first focus.
         public int focusedPosition = -1;

         @Override
         public void onItemViewFocused(View view, Presenter.ViewHolder holder, Object item, int position, boolean focus) {
            if (!focus) {
               notifyFocusChanged(false, true, position);
            } else {
               // The first focus takes its start from the grid's selection, so the item
               // showProducts selected is the one deselected when focus lands elsewhere.
               if (focusedPosition < 0) {
                  focusedPosition = binding.gridList.getSelectedPosition();
               }
               if (focusedPosition != position) {
                  notifyFocusChanged(false, false, focusedPosition);
               }
               notifyFocusChanged(true, true, position);
               focusedPosition = position;
            }
            AnimationUtil.playSurprise(holder.view, focus);
            // Each focus gain on a product asks for its QR; loadProductQr returns early if that QR
            // is already shown.
            if (focus && item instanceof Product.MemberProduct) {
               loadProductQr((Product.MemberProduct) item);
            }
         }
      });
      rowAdapter.setItemKeyListener(new OnItemKeyListener() {
         @Override
         public boolean onItemKey(View row, int position, KeyEvent event, int keyCode, Presenter.ViewHolder holder, Object item) {
            // Any key press other than Back stops the countdown so the dialog stays open.
            // Returning false still lets the grid handle the key.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode != KeyEvent.KEYCODE_BACK) {
               scheduleHintReset();
            }
            return false;
         }
      });

      if (pinInfo == null) {
         pinInfo = LivePlayer.lastPlayed;
      }
      // The suffix is empty for level-one channels and is otherwise one of two labels chosen by
      // the auto-switch setting. The channel name, or an empty string when pinInfo is null, sits
      // between the prefix and the suffix.
      String text = ChannelHelper.isLevelOneChannel(pinInfo) ? "" : RenmeLixManager.getInstance().isAutoSwitchEnabled() ? "超清画质" : "回看";
      text = "开通会员继续观看 " + (pinInfo != null ? pinInfo.getPName() : "") + text;
      Resources resources = getContext().getResources();
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      paint.setTextSize(ScaleSizeUtil.getInstance().scaleTextSize(50));
      int startColor = resources.getColor(R.color.color_item_vipstart);
      int endColor = resources.getColor(R.color.color_item_vipend);
      // The gradient runs from x=0 to the measured width of the whole text, so the start colour
      // falls on the first glyph and the end colour on the last. CLAMP holds the end colour past
      // that width.
      paint.setShader(new LinearGradient(0, 0, paint.measureText(text),
            0, startColor, endColor, Shader.TileMode.CLAMP));
      // Copies the shader, text size and anti-aliasing into the TextView's own paint, so the
      // gradient applies to the text it draws.
      binding.tipText.getPaint().set(paint);
      binding.tipText.setText(text);
      binding.rightsView.setOnClickListener(this::openSubDialog);
      binding.progressBar.setVisibility(View.VISIBLE);
   }

   private void openSubDialog(View v) {
      RightsDialog.show(getChildFragmentManager());
   }

   @Override
   public void onDismiss(@NonNull DialogInterface dialog) {
      // Removes any pending countdown tick and stops polling before the fragment's own dismissal
      // runs.
      TaskRunner2.getInstance().getHandler().removeCallbacks(this);
      PayQrPoller.getInstance().stop();
      super.onDismiss(dialog);
   }

   /**
    * A countdown tick decrements first and dismisses as soon as the value goes negative; otherwise
    * updateCountdown redraws and reschedules.
    */
   @Override
   public void run() {
      if (--countdown < 0) {
         dismissAllowingStateLoss();
         return;
      }
      updateCountdown(true);
   }

   public void notifyFocusChanged(boolean forceStart, boolean selected, int position) {
      rowAdapter.selectProductAt(forceStart, selected, position);
   }

   /**
    * Stops the countdown for good, since nothing posts it again, and puts the hint without seconds
    * on the main thread.
    */
   public final void scheduleHintReset() {
      TaskRunner2.getInstance().getHandler().removeCallbacks(this);
      TaskRunner2.getInstance().postToMain(this::showDismissHint);
   }

   private void showDismissHint() {
      binding.descText.setText("按【返回键】收起弹窗");
   }

   /**
    * Colours characters from length-9 up to length-4 and resizes the last 10 characters, using the
    * Spanned flags 17 (inclusive-exclusive) and 34 (exclusive-inclusive). For the 18-character
    * reload text, indices 9 to 13 are coloured and the size span starts at index 8. A title
    * shorter than 10 characters makes setSpan throw; the exception is swallowed and the text
    * returns unstyled.
    */
   public final SpannableString buildTitleSpan(String title) {
      SpannableString spannableString = new SpannableString(title);
      try {
         int orangeColor = getContext().getResources().getColor(R.color.color_txt);
         spannableString.setSpan(new ForegroundColorSpan(orangeColor), title.length() - 9, title.length() - 4, 17);
         spannableString.setSpan(new AbsoluteSizeSpan((int) ScaleSizeUtil.getInstance().scaleTextSize(22)), spannableString.length() - 10, spannableString.length(), 34);
      } catch (Exception e) {
      }
      return spannableString;
   }

   /**
    * Posts to the main thread. The only caller is the QR success callback, which passes the
    * formatted price.
    */
   public final void setTitleText(String title) {
      TaskRunner2.getInstance().postToMain(new Runnable() {
         @Override
         public void run() {
            binding.failText.setText(title);
         }
      });
   }

   /**
    * Replaces the QR with an error icon and message on the main thread. Clearing the tag lets the
    * next focus or click on the same product request a new QR.
    */
   public final void showErrorImage(int iconRes, SpannableString title) {
      TaskRunner2.getInstance().postToMain(new Runnable() {
         @Override
         public void run() {
            clearQrTag();
            try {
               //二维码关闭
               QrImageManager.getInstance().resetImage(binding.leftIcon);
               binding.leftIcon.setVisibility(View.GONE);
               binding.rightIcon.setVisibility(View.VISIBLE);
               binding.priceText.setVisibility(View.VISIBLE);
               ImageUtils.loadResourceWithContext(binding.rightIcon.getContext(), iconRes, binding.rightIcon, null);
               binding.priceText.setText(title);
            } catch (Exception e) {
            }
         }
      });
   }

   public final void loadProductQr(Product.MemberProduct product) {
      if (product == null) {
         String titleText = "二维码加载失败\n请重新打开页面试试";
         showErrorImage(R.drawable.ic_qr_error, new SpannableString(titleText));
         return;
      }
      String productKey;
      // The key for the same-QR check is the product code, or toString() when the code is empty.
      if (TextUtils.isEmpty(product.getPCode())) {
         productKey = product.toString();
      } else {
         productKey = product.getPCode();
      }
      Object currentTag = binding.leftIcon.getTag(R.id.tag_qr_view);
      // The tag is set only after a QR loads, so focusing the shown product again does nothing,
      // while a product that is still loading or has failed is requested anew.
      boolean isSameQr = currentTag != null && TextUtils.equals(currentTag.toString(), productKey);
      if (isSameQr) {
         return;
      }
      // Switches from the error layout back to the QR view and blanks the previous code before the
      // new one arrives.
      binding.rightIcon.setVisibility(View.GONE);
      binding.priceText.setVisibility(View.GONE);
      binding.leftIcon.setVisibility(View.VISIBLE);
      try {
         binding.leftIcon.setImageDrawable(null);
      } catch (Exception e) {
      }
      QrImageManager.getInstance().attachImage(binding.leftIcon, "product_dialog");
      // The poller receives getPCode() itself, not productKey.
      PayQrPoller.getInstance().start(product.getPCode(), new QrStatusListener() {
         @Override
         public void onQrCodeLoaded(QrCodeDataEntity qrCode) {
            // A usable answer needs qrCode, its data and a non-empty URL; anything else takes the
            // onError path.
            if (qrCode != null && qrCode.getData() != null && !TextUtils.isEmpty(qrCode.getData().getUrl())) {
               // Draws the URL as a QR code at a scaled size of 438, then tags leftIcon so later
               // focus on this product is skipped.
               QrCodeUtil.showQrCode(binding.leftIcon, qrCode.getData().getUrl(), ScaleSizeUtil.getInstance().scaleHeight(438), 0);
               binding.leftIcon.setTag(R.id.tag_qr_view, productKey);
               setTitleText(DeviceUtil.formatRatio(product.getPrice()));
            } else {
               onError();
            }
         }

         @Override
         public void onError() {
            // Stops polling and shows the reload hint; the tag cleared in showErrorImage lets a
            // click retry.
            PayQrPoller.getInstance().stop();
            String titleText = "二维码加载失败\n按【OK键】重新加载";
            showErrorImage(R.drawable.ic_qr_error, buildTitleSpan(titleText));
         }

         @Override
         public void onExpired() {
            String titleText = "二维码超时\n按【OK键】重新加载";
            showErrorImage(R.drawable.ic_qr_error, buildTitleSpan(titleText));
            // Also stops QrLoginManager, passing a timeout reason.
            QrLoginManager.getInstance().stop("支付二维码超时");
         }

         @Override
         public void onCountdown(int remainingSeconds) {
            // A countdown report is handled like a load failure: polling stops and the reload hint
            // is shown, whatever the value of remainingSeconds.
            PayQrPoller.getInstance().stop();
            String titleText = "二维码加载失败\n按【OK键】重新加载";
            showErrorImage(R.drawable.ic_qr_error, buildTitleSpan(titleText));
         }

         @Override
         public void onLoginStateChanged(boolean isLogin) {
         }
      }, "product_dialog", "product_dialog_pay");
   }

   /**
    * Forgets which product's QR is on screen, so the next loadProductQr fetches it again.
    */
   public void clearQrTag() {
      binding.leftIcon.setTag(R.id.tag_qr_view, null);
   }

}
