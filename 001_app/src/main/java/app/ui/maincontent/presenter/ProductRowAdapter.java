/*
 * Shows membership products as a row of cards. ProductPresenter fills each card's name, formatted
 * price, struck-through original price, description and optional tag image, and bindProductState
 * sets colours and backgrounds for the card's focus and selection state. Binding always starts in
 * the unfocused, unselected style. The adapter's selectProductAt and selectAndHighlightProductAt
 * later restyle the live card at a position and return its product; they differ only in whether a
 * selected but unfocused card gets the selected arrow colours.
 */
package app.ui.maincontent.presenter;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import api.market.Product;

import app.core.DeviceUtil;
import app.grid.row.BaseBridgeAdapter;
import app.image.glide.GlideImageLoader;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.widget.ProductArrowView;

public class ProductRowAdapter extends BaseBridgeAdapter {

    public ProductRowAdapter() {
    }

    @Override
    public Presenter createPresenter() {
        return new ProductPresenter();
    }

    /**
     * Replaces the whole item list through the base adapter.
     */
    public void setProducts(java.util.List<Product.MemberProduct> products) {
        replaceItems(products);
    }

    /**
     * Focus takes priority over selection for the arrow colours and the price background. The
     * selected arrow colours are used only when refreshSelected is true; otherwise a selected,
     * unfocused card gets the same arrow colours as an idle one. Text colours depend on focus
     * alone.
     */
    public static void bindProductState(boolean isFocused, boolean isSelected, ProductViewHolder productViewHolder,
                                        Product.MemberProduct memberProduct, boolean refreshSelected) {
        if (productViewHolder == null || memberProduct == null) return;

        if (isFocused) {
            ProductViewHolder.getArrowView(productViewHolder)
                    .updateColors(-3639, -271219, isSelected);
        } else if (isSelected && refreshSelected) {
            ProductViewHolder.getArrowView(productViewHolder)
                    .updateColors(0x66ffffff, 0x66ffffff, isSelected);
        } else {
            ProductViewHolder.getArrowView(productViewHolder)
                    .updateColors(0x33ffffff, 0x33ffffff, isSelected);
        }

        ProductViewHolder.getPriceContainer(productViewHolder)
                .setBackgroundResource((isFocused ? R.drawable.bg_item_lxproduct_pricefocus
                        : (isSelected ? R.drawable.bg_item_lxproduct_price_select : R.drawable.bg_item_lxproduct_price)));

        ProductViewHolder.getDescribeView(productViewHolder).setBackgroundResource(isFocused ? R.drawable.bg_item_commonwhite40 : 0);
        Resources res = ProductViewHolder.getPriceView(productViewHolder).getContext().getResources();
        int textColor = res.getColor(isFocused ? R.color.color_crumb : R.color.white_80);
        ProductViewHolder.getUnitView(productViewHolder).setTextColor(textColor);
        ProductViewHolder.getPriceView(productViewHolder).setTextColor(textColor);
        ProductViewHolder.getOriginalPriceView(productViewHolder).setTextColor(textColor);
        ProductViewHolder.getDescribeView(productViewHolder).setSelected(isSelected);

        // Re-applies the strike on every state change; each call rebuilds the span from the plain
        // text, so repeated calls still leave one strike over the whole text.
        applyStrikethrough(ProductViewHolder.getOriginalPriceView(productViewHolder));
        ProductViewHolder.getDescribeView(productViewHolder).setTextColor(textColor);
        ProductViewHolder.getNameView(productViewHolder).setTextColor(textColor);

        // Alpha changes only while the tag is shown; a hidden tag keeps its last alpha.
        if (ProductViewHolder.getTagView(productViewHolder).getVisibility() == View.VISIBLE) {
            ProductViewHolder.getTagView(productViewHolder).setAlpha(isFocused ? 1.0f : 0.7f);
        }
    }

    /**
     * Turns the current text into a plain string and wraps all of it in one strikethrough span;
     * empty text is set to an empty string and left unstruck.
     */
    public static void applyStrikethrough(TextView textView) {
        if (textView == null) return;

        String originalText = textView.getText().toString();
        if (TextUtils.isEmpty(originalText)) {
            textView.setText("");
            return;
        }
        SpannableString spannableString = new SpannableString(originalText);
        spannableString.setSpan(new StrikethroughSpan(), 0, originalText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    public static class ProductPresenter extends Presenter {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_lx, parent, false);
            ScaleSizeUtil.getInstance().scaleView(inflate);
            return new ProductViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            if (!(viewHolder instanceof ProductViewHolder) || !(item instanceof Product.MemberProduct))
                return;

            ProductViewHolder productViewHolder = (ProductViewHolder) viewHolder;
            Product.MemberProduct memberProduct = (Product.MemberProduct) item;

            ProductViewHolder.getNameView(productViewHolder).setText(memberProduct.getName());

            // The current price is shown without a currency sign, while the original price gets ￥
            // prefixed.
            String price = DeviceUtil.formatRatio(memberProduct.getPrice());
            ProductViewHolder.getPriceView(productViewHolder).setText(price);
            ProductViewHolder.getOriginalPriceView(productViewHolder).setText("￥" + DeviceUtil.formatRatio(memberProduct.getDPrice()));
            ProductViewHolder.getDescribeView(productViewHolder).setText(memberProduct.getPriceDesc());

            // The tag image is loaded from the foot mark value only when one is present; otherwise
            // the view is hidden, so a recycled card drops its old tag.
            String footMark = memberProduct.getFootMark();
            if (!TextUtils.isEmpty(footMark)) {
                ProductViewHolder.getTagView(productViewHolder).setVisibility(View.VISIBLE);
                GlideImageLoader.loadWithPlaceholder(ProductViewHolder.getTagView(productViewHolder).getContext(), footMark, ProductViewHolder.getTagView(productViewHolder), null);
            } else {
                ProductViewHolder.getTagView(productViewHolder).setVisibility(View.GONE);
            }

            // refreshSelected is true but isSelected is false, so this gives the idle style.
            bindProductState(false, false, productViewHolder, memberProduct, true);
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {

        }
    }

    /**
     * Looks up each card view by id once; the static getters below just return these fields.
     */
    public static class ProductViewHolder extends Presenter.ViewHolder {
        public ProductArrowView arrowView;
        public TextView priceView;
        public TextView originalPriceView;
        public TextView describeView;
        public TextView nameView;
        public TextView unitView;
        public View priceContainer;
        public ImageView tagView;

        public ProductViewHolder(View view) {
            super(view);
            arrowView = (ProductArrowView) view.findViewById(R.id.item_product_namebg);
            priceContainer = view.findViewById(R.id.item_product_pricecontainer);
            unitView = (TextView) view.findViewById(R.id.item_product_unit);
            priceView = (TextView) view.findViewById(R.id.item_product_price);
            originalPriceView = (TextView) view.findViewById(R.id.item_product_oprice);
            describeView = (TextView) view.findViewById(R.id.item_product_describe);
            nameView = (TextView) view.findViewById(R.id.item_product_name);
            tagView = (ImageView) view.findViewById(R.id.item_product_tag);
        }

        public static TextView getNameView(ProductViewHolder viewHolder) {
            return viewHolder.nameView;
        }

        public static TextView getPriceView(ProductViewHolder viewHolder) {
            return viewHolder.priceView;
        }

        public static TextView getOriginalPriceView(ProductViewHolder viewHolder) {
            return viewHolder.originalPriceView;
        }

        public static TextView getDescribeView(ProductViewHolder viewHolder) {
            return viewHolder.describeView;
        }

        public static ImageView getTagView(ProductViewHolder viewHolder) {
            return viewHolder.tagView;
        }

        public static ProductArrowView getArrowView(ProductViewHolder viewHolder) {
            return viewHolder.arrowView;
        }

        public static View getPriceContainer(ProductViewHolder viewHolder) {
            return viewHolder.priceContainer;
        }

        public static TextView getUnitView(ProductViewHolder viewHolder) {
            return viewHolder.unitView;
        }

    }


    /**
     * Returns null for a negative position, a position without a live card holder, or a
     * non-product item. Otherwise it restyles that card with refreshSelected false and returns its
     * product.
     */
    public Product.MemberProduct selectProductAt(boolean isFocused, boolean isSelected, int position) {
        if (position < 0 || position > getDataSize()) return null;

        Presenter.ViewHolder viewHolder = getViewHolder(position);
        Object item = getItem(position);

        if (!(viewHolder instanceof ProductViewHolder) || !(item instanceof Product.MemberProduct))
            return null;

        ProductViewHolder productViewHolder = (ProductViewHolder) viewHolder;
        Product.MemberProduct memberProduct = (Product.MemberProduct) item;

        bindProductState(isFocused, isSelected, productViewHolder, memberProduct, false);
        return memberProduct;
    }

    /**
     * Same as selectProductAt except that refreshSelected is true, so a selected, unfocused card
     * gets the selected arrow colours.
     */
    public Product.MemberProduct selectAndHighlightProductAt(boolean isFocused, boolean isSelected, int position) {
        if (position < 0 || position > getDataSize()) return null;

        Presenter.ViewHolder viewHolder = getViewHolder(position);
        Object item = getItem(position);

        if (!(viewHolder instanceof ProductViewHolder) || !(item instanceof Product.MemberProduct))
            return null;

        ProductViewHolder productViewHolder = (ProductViewHolder) viewHolder;
        Product.MemberProduct memberProduct = (Product.MemberProduct) item;

        bindProductState(isFocused, isSelected, productViewHolder, memberProduct, true);
        return memberProduct;

    }

}
