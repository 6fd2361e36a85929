/*
 * Drives a horizontal Leanback row of membership products, each card showing a name, prices, a
 * description, a tag image and, when selected, a payment QR code. ProductItemPresenter fills the
 * texts on bind and draws the card idle. updateItem, updateFocusedItem and loadQrCodeIfNeeded
 * later redraw a position through the static updateItemView, which widens the selected card,
 * recolours its text and starts or stops PayQrPoller. updateFocusedItem tags each card's price
 * line with whether it is the centre card, and updateItemView reads that tag. One static
 * PriceAnimator at a time, queued on TaskRunner2's handler, rolls the ticker from the original to
 * the real price and then shakes the price container.
 */
package app.ui.maincontent.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import api.market.Product;

import app.core.AnimationUtil;
import app.core.DeviceInfo;
import app.core.DeviceUtil;
import app.core.QrCodeUtil;
import app.core.QrImageManager;
import app.core.ToastUtil;
import app.core.TaskRunner2;
import app.grid.row.BaseBridgeAdapter;
import app.image.glide.GlideImageLoader;
import app.image.glide.ImageUtils;
import app.qrlogin.QrLoginManager;
import app.qrlogin.QrStatusListener;
import app.socket.PayQrPoller;

import com.itv.live.R;
import com.norrovex.base.tickerwidget.PayTickerView;
import com.norrovex.base.user.entity.QrCodeDataEntity;
import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.maincontent.widget.PriceLineView;
import com.quatetec.starryskylive.ui.widget.ArrowBubbleView;
import com.quatetec.starryskylive.ui.widget.LinearGradientTextView;
import com.quatetec.starryskylive.ui.widget.ProductQrBackgroundView;

import java.util.Collection;

/**
 * 商品橫向列表
 */
public class ProductRowPresenter extends BaseBridgeAdapter {

    /**
     * Static, so setPayBizType on any instance changes it for every row. It names the slot passed
     * to QrImageManager.attachImage and is sent to PayQrPoller with a second value formed by
     * appending "_pay", which gives "product_pay" with this default.
     */
    private static String payBizType = "product"; // 支付业务类型

    /* ---------- Public API ---------- */
    @Override public Presenter createPresenter() { return new ProductItemPresenter(); }

    /* ---------- Inner Presenter ---------- */
    public static class ProductItemPresenter extends androidx.leanback.widget.Presenter {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            // Inflated unattached and scaled with scaleViewNew before the holder caches its
            // children.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false);
            ScaleSizeUtil.getInstance().scaleViewNew(v);
            return new ProductViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder h, Object item) {
            // Any other holder or item type is skipped. The bind runs inside a try, so a failure
            // leaves the card partly filled instead of propagating.
            if (!(h instanceof ProductViewHolder) || !(item instanceof Product.MemberProduct)) return;
            try {
                final Product.MemberProduct data = (Product.MemberProduct) item;
                final ProductViewHolder vh = (ProductViewHolder) h;

                ProductViewHolder.getNameView(vh).setText(data.getName());

                // Both prices go through DeviceUtil.formatRatio. The real price fills both the
                // static price view and the pay view, and the earlier price is shown after a
                // prefix character as the original price.
                String realPrice = DeviceUtil.formatRatio(data.getPrice());
                String beforePrice = DeviceUtil.formatRatio(data.getDPrice());
                ProductViewHolder.getPriceView(vh).setText(realPrice);
                // The ticker gets its scaled text size and is finished before any roll, so a
                // recycled holder starts from a settled ticker.
                ProductViewHolder.getPriceTicker(vh).setTextSize(ScaleSizeUtil.getInstance().scaleTextSize(70));
                ProductViewHolder.getPriceTicker(vh).finish();
                ProductViewHolder.getOriginalPriceView(vh).setText("\uffE5" + beforePrice);
                ProductViewHolder.getDescribeView(vh).setText(data.getPriceDesc());
                ProductViewHolder.getPayView(vh).setText(realPrice);
                ProductViewHolder.getPriceLine(vh).setHighlight(false);
                String footText = data.getFootMark();
                // The tag image is shown only when the foot mark is non-empty, and that string is
                // handed to Glide as the image source. updateItemView later sets its alpha to 0.7
                // when the card is unfocused.
                ProductViewHolder.getTagIcon(vh).setVisibility(TextUtils.isEmpty(footText)? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(footText)) {
                    GlideImageLoader.loadWithPlaceholder(ProductViewHolder.getTagIcon(vh).getContext(), footText,
                            ProductViewHolder.getTagIcon(vh), null);
                }
               
                // Draws the unselected, unfocused state. Selection and focus are applied
                // afterwards by the adapter methods below.
                bindProductItem(false, false, vh, data);
            } catch (Exception ignore) { }
        }

        @Override public void onUnbindViewHolder(ViewHolder h) { }
    }

    /**
     * 刷新指定位置商品项（选中/聚焦）
     */
    public void updateItem(boolean focus, boolean hasFocus, int position) {
        if (position < 0 || position > getItemCount()) return;
        try {
            // Redraws one position for the given selection and focus state. When the row has no
            // focus, the price container's shake is also stopped. Positions without a
            // ProductViewHolder or a MemberProduct are ignored, and lookup exceptions are
            // swallowed.
            Presenter.ViewHolder h = getViewHolder(position);
            Object item = getItem(position);
            if (h instanceof ProductViewHolder && item instanceof Product.MemberProduct) {
                updateItemView(focus, hasFocus, (ProductViewHolder) h, (Product.MemberProduct) item);
                if (!hasFocus) {
                    applyHighlight((ProductViewHolder) h, false);
                }
            }
        } catch (Exception ignore) { }
    }

    /**
     * 标记选中位置并启动其价格动画
     * @param centerPosition 选中的 item index
     * @param hasFocus 是否有焦点
     */
    public void updateFocusedItem(int centerPosition, boolean hasFocus) {
        try {
            // Skipped entirely when DeviceInfo.isLmvDisabled() is true. Every ProductViewHolder
            // found gets "true" or "false" on its price line under tag_url_view, with "true" only
            // for centerPosition; for centre 2 in four cards, holders 0, 1 and 3 get "false".
            // Positions without such a holder, including null ones, are passed over.
            if (centerPosition >= 0 && centerPosition <= getItemCount() && !DeviceInfo.isLmvDisabled()) {
                int count = getItemCount();
                for (int i = 0; i < count; i++) {
                    Presenter.ViewHolder vh = getViewHolder(i);
                    if (vh instanceof ProductViewHolder) {
                        ProductViewHolder.getPriceLine((ProductViewHolder) vh).setTag(R.id.tag_url_view, String.valueOf(i == centerPosition));
                    }
                }
                // Only the centre card gets the highlight and, with focus, the price roll.
                Presenter.ViewHolder vh = getViewHolder(centerPosition);
                Object item = getItem(centerPosition);
                if (vh instanceof ProductViewHolder && item instanceof Product.MemberProduct) {
                    ProductViewHolder pvh = (ProductViewHolder) vh;
                    ProductViewHolder.getPriceLine(pvh).setHighlight(hasFocus);
                    // Read after the highlight is set and passed to the ticker's setActive as its
                    // second argument.
                    final boolean animated = ProductViewHolder.getPriceLine(pvh).isAnimating();
                    if (hasFocus) {
                        final PayTickerView ptv = ProductViewHolder.getPriceTicker(pvh);
                        Product.MemberProduct data = (Product.MemberProduct) item;
                        String realPrice = DeviceUtil.formatRatio(data.getPrice());
                        String beforePrice = DeviceUtil.formatRatio(data.getDPrice());
                        // The roll needs both formatted prices; if either is empty, only the
                        // highlight above is applied.
                        if (!TextUtils.isEmpty(realPrice) && !TextUtils.isEmpty(beforePrice)) {
                            // Legacy devices skip the roll and show the static price. Other
                            // devices hide the static price while keeping its space, show the
                            // original price in the ticker without animating, and queue the roll
                            // to the real price 500 ms later.
                            if (DeviceInfo.isLegacyDevice()) {
                                ProductViewHolder.getPriceView(pvh).setVisibility(View.VISIBLE);
                                ptv.setVisibility(View.GONE);
                            } else {
                                ProductViewHolder.getPriceView(pvh).setVisibility(View.INVISIBLE);
                                ptv.setPriceText(beforePrice, false);
                                ptv.setActive(true, animated);
                                ptv.setVisibility(View.VISIBLE);
                                // A runnable that is still pending is removed and replaced by
                                // one for this holder and price.
                                TaskRunner2.getInstance().getHandler().postDelayed(
                                        getOrCreatePriceAnimator(pvh, realPrice), 500);
                            }

                        }
                    }
                }
            }
        } catch (Exception ignore) {}
    }

    /** 二維碼未加載時重新加載 */
    public void loadQrCodeIfNeeded(Presenter.ViewHolder holder, int position) {
        // Does nothing while the QR image carries a tag_qr_view tag, meaning a code is on screen.
        // The tag is absent before the first successful load, after an error or expiry, and after
        // the card was deselected.
        if (!(holder instanceof ProductViewHolder)) return;
        try {
            Object item = getItem(position);
            if (!(item instanceof Product.MemberProduct)) return;
            Product.MemberProduct data = (Product.MemberProduct) item;
            ProductViewHolder vh = (ProductViewHolder) holder;
            if (ProductViewHolder.getQrImage(vh).getTag(R.id.tag_qr_view) != null) return;
            ProductViewHolder.getQrImage(vh).setTag(R.id.tag_qr_view, null);
            // Redraws the card as focused and selected, which re-enters the QR branch of
            // updateItemView and starts a new poll.
            updateItemView(true, true, vh, data);
        } catch (Exception ignore) { }
    }

    /** 綁定商品（含 QR 顯示、聚焦動畫） */
    private static void bindProductItem(boolean isItemFocused, boolean isProductFocused,
                                     final ProductViewHolder vh, final Product.MemberProduct data) {
        // Forwards both flags in order: the first becomes updateItemView's hasFocus and the second
        // becomes isItemFocused.
        updateItemView(isItemFocused, isProductFocused, vh, data);
    }

    /** 設置指定位置商品項（選中/聚焦） */
    public static void updateItemView(boolean hasFocus, boolean isItemFocused, ProductViewHolder vh, Product.MemberProduct data) {
        // isItemFocused marks the selected card, which is widened and shows its QR area and
        // payment options. hasFocus switches the background and the text colours and alpha between
        // focused and dimmed styles. Null arguments return at once, and an exception ends the
        // redraw at the step where it happened.
        if (vh == null || data == null) return;
        try {
            // Resource 0 removes the background when focused; otherwise the card uses
            // bg_shape_white25_radius10.
            ProductViewHolder.getRoot(vh).setBackgroundResource(hasFocus ? 0 : R.drawable.bg_shape_white25_radius10);
            ProductViewHolder.getPriceBackground(vh).setArrowState(isItemFocused, hasFocus);
            ProductViewHolder.getQrContainer(vh).setVisibility(isItemFocused ? View.VISIBLE : View.GONE);
            ProductViewHolder.getQrBackground(vh).setState(isItemFocused, hasFocus);
            // 設定 root 寬度：選中 690 / 非選中 350
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) ProductViewHolder.getRoot(vh).getLayoutParams();
            layoutParams.width = ScaleSizeUtil.getInstance().scaleWidth(isItemFocused ? 690 : 350);
            ProductViewHolder.getRoot(vh).setLayoutParams(layoutParams);
            Resources r = ProductViewHolder.getRoot(vh).getContext().getResources();
            ProductViewHolder.getPayWxView(vh).setTextColor(
                    r.getColor(hasFocus ? R.color.black : R.color.white_80));
            ProductViewHolder.getPayUnitView(vh).setTextColor(
                    r.getColor(hasFocus ? R.color.black : R.color.white_80));
            // Error tips are hidden on every redraw; only showErrorState turns them on again after
            // a failed or expired QR load.
            ProductViewHolder.getTipIcon(vh).setVisibility(View.GONE);
            ProductViewHolder.getTipText(vh).setVisibility(View.GONE);
            if (ProductViewHolder.getTagIcon(vh).getVisibility() == View.VISIBLE) {
                ProductViewHolder.getTagIcon(vh).setAlpha(hasFocus? 1.0f : 0.7f);
            }
            // True only when updateFocusedItem last tagged this holder as the centre card. A
            // holder that was never tagged reads as false.
            final boolean animated = ProductViewHolder.getPriceLine(vh).getTag(R.id.tag_url_view)!= null
                    && TextUtils.equals(ProductViewHolder.getPriceLine(vh).getTag(R.id.tag_url_view).toString(), "true");
            // For an unselected card the price line stops, and the ticker is finished and hidden
            // behind the static price. The shared pending roll is removed only when this card is
            // tagged as the centre one, so deselecting any other card leaves that roll queued.
            if (!isItemFocused) {
                ProductViewHolder.getPriceLine(vh).stop();
                if (pendingAnimator != null && animated) {
                    TaskRunner2.getInstance().getHandler().removeCallbacks(pendingAnimator);
                    pendingAnimator = null;
                }
                ProductViewHolder.getPriceTicker(vh).finish();
                ProductViewHolder.getPriceTicker(vh).setVisibility(View.GONE);
                ProductViewHolder.getPriceView(vh).setVisibility(View.VISIBLE);
            } else {
                // A selected card shows its price line only when it is the centre card, and passes
                // the focus state to it.
                ProductViewHolder.getPriceLine(vh).setShow(animated);
                ProductViewHolder.getPriceLine(vh).setFocused(hasFocus);
            }
            final PayTickerView ptv = ProductViewHolder.getPriceTicker(vh);
            ptv.setActive(true, hasFocus);
            // Each gradient is rebuilt from the view's current text, so these calls depend on the
            // texts set in onBindViewHolder. Only the original price uses the dark variant.
            applyGradientText(ProductViewHolder.getNameView(vh), hasFocus, isItemFocused, false);
            applyGradientText(ProductViewHolder.getPriceView(vh), hasFocus, isItemFocused, false);
            applyGradientText(ProductViewHolder.getUnitView(vh), hasFocus, isItemFocused, false);
            applyGradientText(ProductViewHolder.getOriginalPriceView(vh), hasFocus, isItemFocused, true);
            applyGradientText(ProductViewHolder.getDescribeView(vh), hasFocus, isItemFocused, false);
            applyGradientText(ProductViewHolder.getPayView(vh), hasFocus, isItemFocused, false);
            // Key for the loaded QR: the product code, or the displayed name when the code is
            // empty. A product with code "A1" gets key "A1" whatever its name.
            final String viewTag = TextUtils.isEmpty(data.getPCode())
                    ? ProductViewHolder.getNameView(vh).getText().toString() : data.getPCode();
            if (isItemFocused) {
                ProductViewHolder.getQrImage(vh).setVisibility(View.VISIBLE);
                ProductViewHolder.getPayWayContainer(vh).setVisibility(View.VISIBLE);

                Object qrTag = ProductViewHolder.getQrImage(vh).getTag(R.id.tag_qr_view);
                // Returns when a QR for this same key is already loaded, so repeated redraws of
                // the selected card do not restart polling. A different key or no tag falls
                // through to a fresh load.
                if (qrTag != null && TextUtils.equals(qrTag.toString(), viewTag)) return;
                // The previous bitmap is cleared first, so an older code is not left visible while
                // the new one loads.
                try { ProductViewHolder.getQrImage(vh).setImageDrawable(null); } catch (Exception ignore) { }
                QrImageManager.getInstance().attachImage(ProductViewHolder.getQrImage(vh), payBizType);
                // Polls by product code and the business-type pair. The listener below either
                // fills this holder's QR image or replaces it with an error tip.
                PayQrPoller.getInstance().start(data.getPCode(),
                        new QrStatusListener() {
                            @Override
                            public void onQrCodeLoaded(QrCodeDataEntity codeData) {
                                // A usable response needs codeData, its data and a non-empty url;
                                // anything else goes to onError. On success the QR is drawn at a
                                // scaled height of 260, and the image is tagged with the key so
                                // later redraws skip the reload.
                                if (codeData != null && codeData.getData() != null && !TextUtils.isEmpty(codeData.getData().getUrl())) {
                                    QrCodeUtil.showQrCode(ProductViewHolder.getQrImage(vh),
                                            codeData.getData().getUrl(), ScaleSizeUtil.getInstance().scaleHeight(260), 0);
                                    ProductViewHolder.getQrImage(vh).setTag(R.id.tag_qr_view, viewTag);
                                } else {
                                    onError();
                                }
                            }

                            @Override
                            public void onLoginStateChanged(boolean loggedIn) {
                            }

                            @Override
                            public void onExpired() {
                                // Shows the timeout tip and stops QrLoginManager with a reason
                                // text.
                                SpannableString spannable = buildErrorText("二维码超时\n按【OK键】重新加载");
                                showErrorState(R.drawable.ic_qr_error, spannable);
                                QrLoginManager.getInstance().stop("支付二维码超时");
                            }

                            @Override
                            public void onError() {
                                PayQrPoller.getInstance().stop();
                                SpannableString spannable = buildErrorText("二维码加载失败\n按【OK键】重新加载");
                                showErrorState(R.drawable.ic_qr_error, spannable);
                            }

                            @Override
                            public void onCountdown(int sec) {
                                PayQrPoller.getInstance().stop();
                                SpannableString spannable = buildErrorText("二维码加载失败\n按【OK键】重新加载");
                                showErrorState(R.drawable.ic_qr_error, spannable);
                            }

                            /**
                             * 构建错误文本
                             */
                            private SpannableString buildErrorText(String content) {
                                // Both messages end in the same ten characters, the second line
                                // with the OK-key hint, so offsets from the end fit either one. In
                                // the 16-character timeout text the colour span covers indices 7
                                // to 12, the bracketed OK-key part, and the size span covers 6 to
                                // 16, the whole second line. Text too short for these offsets
                                // throws inside the try and is returned unstyled.
                                SpannableString errorText = new SpannableString(content);
                                try {
                                    int inputColor =
                                            ProductViewHolder.getQrContainer(vh).getContext().getResources().getColor(R.color.color_txt);
                                    errorText.setSpan(new ForegroundColorSpan(inputColor),
                                            content.length() - 9,
                                            content.length() - 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    errorText.setSpan(new AbsoluteSizeSpan((int) ScaleSizeUtil.getInstance().scaleTextSize(22)),
                                            errorText.length() - 10, errorText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                } catch (Exception ignore) { }
                                return errorText;
                            }

                            private void showErrorState(final int tipImageId, final SpannableString errorText) {
                                // The view changes go through TaskRunner2.postToMain. Clearing the
                                // QR tag first lets loadQrCodeIfNeeded or the next selection start
                                // a new load. The QR image and payment options are then hidden and
                                // replaced by the tip icon and text.
                                TaskRunner2.getInstance().postToMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        ProductViewHolder.getQrImage(vh).setTag(R.id.tag_qr_view, null);
                                        try {
                                            ProductViewHolder.getQrImage(vh).setVisibility(View.GONE);
                                            ProductViewHolder.getPayWayContainer(vh).setVisibility(View.GONE);
                                            ProductViewHolder.getTipIcon(vh).setVisibility(View.VISIBLE);
                                            ProductViewHolder.getTipText(vh).setVisibility(View.VISIBLE);
                                            ImageUtils.loadResourceWithContext(ProductViewHolder.getTipIcon(vh).getContext(), tipImageId, ProductViewHolder.getTipIcon(vh), null);
                                            ProductViewHolder.getTipText(vh).setText(errorText);
                                        } catch (Exception ignore) {
                                        }
                                    }
                                });
                            }
                        }, payBizType, payBizType + "_pay");
            } else {
                // Deselecting clears the tag, so the next selection reloads the code, and stops
                // the poller singleton.
                ProductViewHolder.getQrImage(vh).setTag(R.id.tag_qr_view, null);
                ProductViewHolder.getQrImage(vh).setVisibility(View.GONE);
                ProductViewHolder.getPayWayContainer(vh).setVisibility(View.GONE);
                PayQrPoller.getInstance().stop();
            }
        } catch (Exception ignore) { }
    }

    /** 設置價格容器動畫狀態 */
    public static void applyFocus(ProductViewHolder vh, boolean playing) {
        // Called by PriceAnimator when the roll ends and forwarded unchanged to applyHighlight.
        applyHighlight(vh, playing);
    }

    /** 价格容器抖动动画 */
    private static void applyHighlight(final ProductViewHolder vh, boolean playing) {
        if (vh == null) return;
        // Passes playing to AnimationUtil.playShakeAnimation for the price container. updateItem
        // passes false when the row loses focus, and the end of the roll passes true.
        AnimationUtil.playShakeAnimation(ProductViewHolder.getPriceContainer(vh), playing);
    }

    /**
     * The one queued price roll, shared by every instance. getOrCreatePriceAnimator replaces it,
     * run clears it, and updateItemView (for the centre card) or replaceItems (on an empty list)
     * cancel it.
     */
    static PriceAnimator pendingAnimator;

    /** 创建 价格动画 Runnable, 并移除仍待执行的旧 Runnable */
    private static PriceAnimator getOrCreatePriceAnimator(ProductViewHolder vh, String price) {
        // Removing the earlier runnable keeps at most one roll queued, so moving to another centre
        // card within 500 ms rolls only the latest one.
        if (pendingAnimator != null) {
            TaskRunner2.getInstance().getHandler().removeCallbacks(pendingAnimator);
        }
        pendingAnimator = new PriceAnimator(vh, price);
        return pendingAnimator;
    }

    /** 设置 价格动画 Runnable */
    public static PriceAnimator setPendingAnimator(PriceAnimator animator) {
        pendingAnimator = animator;
        return animator;
    }

    /** 价格滚动动画 Runnable */
    public static class PriceAnimator implements Runnable {
        /**
         * Holder and final price captured when the roll is queued.
         */
        ProductViewHolder vh;
        String price;

        public PriceAnimator(ProductViewHolder viewHolder, String price) {
            vh = viewHolder;
            this.price = price;
        }

        /**
         * Used by replaceItems when the list becomes empty. It stops animation on the price
         * container only and leaves the ticker as it is.
         */
        public void cancel2() {
            if (vh == null) return;
            try {
                ProductViewHolder.getPriceContainer(vh).clearAnimation();
                ProductViewHolder.getPriceContainer(vh).animate().cancel();
            } catch (Exception ignore) { }
        }

        @Override
        public void run() {
            try {
                if (vh == null) return;
                final PayTickerView ptv = ProductViewHolder.getPriceTicker(vh);
                // Installed before setPriceText(price, true) starts the roll. When the roll ends,
                // the ticker is finished and hidden, the static price is shown again and the
                // container shake starts.
                ptv.setAnimationListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        try {
                            ptv.finish();
                            ProductViewHolder.getPriceView(vh).setVisibility(View.VISIBLE);
                            ptv.setVisibility(View.GONE);
                            ProductRowPresenter.applyFocus(vh, true);
                        } catch (Exception ignore) { }
                    }
                });
                ptv.setPriceText(price, true);
            } catch (Exception ignore) { }
            // Runs even when the roll threw, so the shared field no longer points at this finished
            // runnable.
            setPendingAnimator(null);
        }
    }

    /** 渐变文本工具方法 */
    private static void applyGradientText(LinearGradientTextView tv, boolean hasFocus, boolean isProductFocused, boolean dark) {
        // Focused text runs from ToastUtil.getSpringColor() to color_spring. Unfocused text on the
        // selected card runs from color_viptxt_start to color_viptxt_end. All other text is flat
        // white_80, with start and end equal.
        if (tv == null) return;
        try {
            Resources r = tv.getContext().getResources();
            int start, end;
            if (hasFocus) {
                int fid = ToastUtil.getSpringColor();
                start = r.getColor(fid);
                end = r.getColor(R.color.color_spring);
            } else {
                if (isProductFocused) {
                    start = r.getColor(R.color.color_viptxt_start);
                    end = r.getColor(R.color.color_viptxt_end);
                } else {
                    start = end = r.getColor(R.color.white_80);
                }
            }
            tv.setGradientText(tv.getText().toString(), start, end, dark);
        } catch (Exception ignore) { }
    }

    @Override
    public void replaceItems(Collection items) {
        // After the base replacement, a null or empty list also unschedules the pending roll,
        // stops its container animation and clears the shared field.
        super.replaceItems(items);
        if ((items == null || items.isEmpty()) && pendingAnimator != null) {
            TaskRunner2.getInstance().getHandler().removeCallbacks(pendingAnimator);
            pendingAnimator.cancel2();
            pendingAnimator = null;
        }
    }

    /**
     * 設置支付業務類型
     */
    public void setPayBizType(String bizType) {
        // Writes the static field through the instance, so the new type applies to every
        // ProductRowPresenter and to QR loads started afterwards.
        this.payBizType = bizType;
    }

    /* ---------- ViewHolder ---------- */
    public static class ProductViewHolder extends Presenter.ViewHolder {
        private LinearGradientTextView nameView;
        private RelativeLayout priceContainer;
        private View root;
        private ArrowBubbleView priceBackground;
        RelativeLayout qrContainer;

        private TextView payWxView;
        private TextView payUnitView;
        private ProductQrBackgroundView qrBackground;

        private ImageView tipIcon;
        private TextView tipText;

        private LinearGradientTextView priceView;
        private PayTickerView priceTicker;
        private LinearGradientTextView unitView;
        private LinearGradientTextView originalPriceView;
        private LinearGradientTextView describeView;
        private LinearGradientTextView payView;
        private ImageView tagIcon;
        private ImageView qrImage;
        private View payWayContainer;
        private PriceLineView priceLine;

        /**
         * Caches each child of item_product once. The presenter reads them through the private
         * static getters below.
         */
        public ProductViewHolder(View v) {
            super(v);
            root = v.findViewById(R.id.item_product_root);
            priceContainer = v.findViewById(R.id.item_product_pricecontainer);
            qrContainer = v.findViewById(R.id.item_product_qrcontainer);
            qrBackground = v.findViewById(R.id.item_product_qrbackground);
            nameView = v.findViewById(R.id.item_product_name);
            priceView = v.findViewById(R.id.item_product_price);
            priceTicker = v.findViewById(R.id.item_product_priceanim);
            originalPriceView = v.findViewById(R.id.item_product_oprice);
            describeView = v.findViewById(R.id.item_product_describe);
            payView = v.findViewById(R.id.item_product_pay);
            unitView = v.findViewById(R.id.item_product_unit);
            priceBackground = v.findViewById(R.id.item_product_pricebackground);
            qrImage = v.findViewById(R.id.item_product_qrimage);
            payUnitView = v.findViewById(R.id.item_product_payunit);
            payWxView = v.findViewById(R.id.item_product_paywx);
            tagIcon = v.findViewById(R.id.item_product_tag);
            tipIcon = v.findViewById(R.id.item_product_tipicon);
            tipText = v.findViewById(R.id.item_product_tiptv);
            payWayContainer = v.findViewById(R.id.item_product_paywaycontainer);
            priceLine = v.findViewById(R.id.item_product_animationline);
        }

        private static RelativeLayout getQrContainer(ProductViewHolder viewHolder) {
            return viewHolder.qrContainer;
        }

        private static TextView getPayWxView(ProductViewHolder viewHolder) {
            return viewHolder.payWxView;
        }

        private static TextView getTipText(ProductViewHolder viewHolder) {
            return viewHolder.tipText;
        }

        private static ImageView getTagIcon(ProductViewHolder viewHolder) {
            return viewHolder.tagIcon;
        }

        private static View getPayWayContainer(ProductViewHolder viewHolder) {
            return viewHolder.payWayContainer;
        }

        private static LinearGradientTextView getNameView(ProductViewHolder viewHolder) {
            return viewHolder.nameView;
        }

        private static RelativeLayout getPriceContainer(ProductViewHolder viewHolder) {
            return viewHolder.priceContainer;
        }

        private static View getRoot(ProductViewHolder viewHolder) {
            return viewHolder.root;
        }

        private static ArrowBubbleView getPriceBackground(ProductViewHolder viewHolder) {
            return viewHolder.priceBackground;
        }

        private static ProductQrBackgroundView getQrBackground(ProductViewHolder viewHolder) {
            return viewHolder.qrBackground;
        }

        private static TextView getPayUnitView(ProductViewHolder viewHolder) {
            return viewHolder.payUnitView;
        }

        private static ImageView getTipIcon(ProductViewHolder viewHolder) {
            return viewHolder.tipIcon;
        }

        private static LinearGradientTextView getPriceView(ProductViewHolder viewHolder) {
            return viewHolder.priceView;
        }

        private static LinearGradientTextView getUnitView(ProductViewHolder viewHolder) {
            return viewHolder.unitView;
        }

        private static ImageView getQrImage(ProductViewHolder viewHolder) {
            return viewHolder.qrImage;
        }

        private static PayTickerView getPriceTicker(ProductViewHolder viewHolder) {
            return viewHolder.priceTicker;
        }

        private static LinearGradientTextView getOriginalPriceView(ProductViewHolder viewHolder) {
            return viewHolder.originalPriceView;
        }

        private static LinearGradientTextView getDescribeView(ProductViewHolder viewHolder) {
            return viewHolder.describeView;
        }

        private static LinearGradientTextView getPayView(ProductViewHolder viewHolder) {
            return viewHolder.payView;
        }

        private static PriceLineView getPriceLine(ProductViewHolder viewHolder) {
            return viewHolder.priceLine;
        }
    }
}
