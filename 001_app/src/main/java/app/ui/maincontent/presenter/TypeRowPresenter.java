/*
 * Renders the channel-group column. Each GroupItem appears either as an icon-and-title container
 * or as a single remote tag image. The tag image is used for product and special groups while the
 * shared tagsEnabled flag is on. bindTypeItem alone decides which view is shown and how it is
 * styled, using hasRow for focus and hasColumn for the selected group. TypePresenter sets up a
 * newly bound item and its focus listener, then hands off to bindTypeItem. The adapter methods
 * reach live holders by position to restyle them later, and updatePinDaos adds or removes the
 * self-built group in the item list.
 */
package app.ui.maincontent.presenter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import api.live.Channel;
import api.market.Product;

import app.channel.ChannelGroups;
import app.channel.ChannelManager;
import app.channel.GroupItem;
import app.core.AppConfig2;
import app.core.AppConfig3;
import app.core.DeviceInfo;
import app.core.RegionManager2;
import app.grid.row.BaseBridgeAdapter;
import app.image.glide.GlideImageLoader;
import app.image.glide.ImageOptions;
import app.image.glide.ImageUtils;
import app.product.ProductRepository;
import app.special.SpecialManager;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import java.util.List;

/**
 * Adapter for the channel group type items.
 */
public class TypeRowPresenter extends BaseBridgeAdapter {

    /**
     * Whether product and special groups show their tag images.
     */
    public static boolean tagsEnabled = true;

    /**
     * Re-renders a type item when focus or selection changes.
     */
    public static void refreshItem(
            View rootView,
            Presenter.ViewHolder holder,
            Object item,
            int row,
            boolean hasRow,
            boolean hasColumn
    ) {
        // Used by the presenter's bind step and focus listener; the adapter's own update methods
        // call bindTypeItem directly.
        bindTypeItem(rootView, holder, item, row, hasRow, hasColumn);
    }

    /**
     * Main item binder used by presenter creation paths and row updates.
     */
    public static void bindTypeItem(
            View rootView,
            Presenter.ViewHolder holder,
            Object item,
            int row,
            boolean hasRow,
            boolean hasColumn
    ) {
        // A non-type holder or a non-GroupItem item leaves the view untouched. This also covers a
        // null holder returned for an unbound position.
        if (!(holder instanceof TypeViewHolder) || !(item instanceof GroupItem)) {
            return;
        }
        try {
            TypeViewHolder typeHolder = (TypeViewHolder) holder;
            GroupItem group = (GroupItem) item;
            // The background follows focus only; selection through hasColumn does not draw it.
            typeHolder.backgroundView.setBackgroundResource(hasRow ? R.drawable.bg_item_maincontent : 0);

            boolean isSpecial = ChannelGroups.isSpecialGroup(group.getGroup());
            boolean isProduct = ChannelGroups.isProductGroup(group.getGroup());
            // The tag path needs a product or special group and the static tagsEnabled flag.
            // setTagsEnabled changes that flag for every instance at once.
            if ((isProduct || isSpecial) && TypeRowPresenter.tagsEnabled) {
                int placeholderRes = R.drawable.ic_typevip;
                String focusUrl = null;
                String defaultUrl = null;
                if (isProduct) {
                    // Legacy devices read both URLs from AppConfig3. Other devices take them from
                    // the product member page, and a null page leaves both URLs null.
                    if (DeviceInfo.isLegacyDevice()) {
                        focusUrl = AppConfig3.getInstance().productImgFocus;
                        defaultUrl = AppConfig3.getInstance().productImgDefault;
                    } else {
                        Product.MemberPage page = ProductRepository.getInstance().getPage();
                        if (page != null) {
                            focusUrl = page.getFImg();
                            defaultUrl = page.getDImg();
                        }
                    }
                } else {
                    // Special groups use their own placeholder. Their URLs come from AppConfig3 on
                    // legacy devices, or from SpecialManager's focus and square icons otherwise.
                    placeholderRes = R.drawable.ic_typespecial;
                    if (DeviceInfo.isLegacyDevice()) {
                        focusUrl = AppConfig3.getInstance().specialFocus;
                        defaultUrl = AppConfig3.getInstance().specialDefault;
                    } else {
                        SpecialManager mgr = SpecialManager.getInstance();
                        focusUrl = mgr.focusIcon;
                        defaultUrl = mgr.squareIcon;
                    }
                }
                // Only focus chooses between the two URLs; hasColumn has no effect on a tag item.
                // An empty URL falls through to the ordinary container rendering below.
                String imageUrl = hasRow ? focusUrl : defaultUrl;
                if (!TextUtils.isEmpty(imageUrl)) {
                    // This marker records that a tag image was loaded here. setTagsEnabled checks
                    // it for null to decide whether the item still needs a bind.
                    typeHolder.tagImageView.setTag(R.id.tag_url_view, "-");
                    typeHolder.tagImageView.setVisibility(View.VISIBLE);
                    typeHolder.containerView.setVisibility(View.GONE);
                    GlideImageLoader.loadWithPlaceholder(
                            typeHolder.tagImageView.getContext(),
                            imageUrl,
                            typeHolder.tagImageView,
                            new ImageOptions().placeholder(placeholderRes)
                    );
                    // Returning here skips the title colour and typeface, because the title sits
                    // in the hidden container.
                    return;
                }
            }

            // Reached for ordinary groups, when tags are off, or when no tag URL is available. It
            // shows the container again in case an earlier bind showed the tag image.
            typeHolder.containerView.setVisibility(View.VISIBLE);
            typeHolder.tagImageView.setVisibility(View.GONE);
            // When DeviceInfo.isLmvDisabled() or AppConfig2.isSpecialChannel() is true, no icon is
            // loaded. This matches the bind step, which hides the icon view in that case.
            if (!DeviceInfo.isLmvDisabled() && !AppConfig2.isSpecialChannel()) {
                String iconUrl = "";
                Channel.PGroup pGroup = group.getGroup();
                if (pGroup != null) {
                    // Selection outranks focus. hasColumn picks the selected icon, otherwise
                    // hasRow picks the focus icon, otherwise the default icon is used. A null
                    // group keeps the empty URL.
                    if (hasColumn) {
                        iconUrl = pGroup.getSIcon();
                    } else if (hasRow) {
                        iconUrl = pGroup.getFIcon();
                    } else {
                        iconUrl = pGroup.getIcon();
                    }
                }
                // The local placeholder follows the same order. Example: hasColumn=false,
                // hasRow=true loads getFIcon() with group.focusIcon as the placeholder.
                int placeholderRes = hasColumn
                        ? group.selectIcon
                        : (hasRow ? group.focusIcon : group.defaultIcon);
                if (!TextUtils.isEmpty(iconUrl)) {
                    GlideImageLoader.loadWithPlaceholder(
                            typeHolder.titleView.getContext(),
                            iconUrl,
                            typeHolder.iconView,
                            ImageOptions.create().placeholder(placeholderRes)
                    );
                } else {
                    // Without a URL the placeholder resource itself is shown as the icon.
                    ImageUtils.loadResourceWithContext(
                            typeHolder.titleView.getContext(),
                            placeholderRes,
                            typeHolder.iconView,
                            null
                    );
                }
            }

            // Text colour uses the same selection-then-focus order, and only a selected group gets
            // bold text. With hasColumn=true and hasRow=true the item gets selectColor, bold text
            // and, from hasRow, the focus background.
            int textColor = hasColumn
                    ? group.selectColor
                    : (hasRow ? group.focusColor : group.defaultColor);
            typeHolder.titleView.setTextColor(typeHolder.titleView.getResources().getColor(textColor));
            typeHolder.titleView.setTypeface(hasColumn ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        } catch (Exception e) {
        }
    }

    /**
     * Creates presenter instance used by the row adapter.
     */
    @Override
    public Presenter createPresenter() {
        return new TypePresenter();
    }

    /**
     * Adds the self-built group when pin-daos exist and it is missing.
     *
     * <p>When {@code pinDaos} is null or empty, the existing self-built group is removed.
     */
    public void updatePinDaos(List<Channel.PinDao> pinDaos) {
        try {
            GroupItem selfBuild = null;
            // Finds the first self-built group already in the list; the loop stops at the first
            // match.
            int count = getItemCount2();
            for (int i = 0; i < count; i++) {
                Object item = getItem(i);
                if (item instanceof GroupItem && ChannelGroups.isSelfBuildGroup(((GroupItem) item).getGroup())) {
                    selfBuild = (GroupItem) item;
                    break;
                }
            }
            // With a null or empty pin list the self-built group is removed. notifyDataSetChanged
            // runs only when a group was actually removed.
            if (pinDaos == null || pinDaos.isEmpty()) {
                if (selfBuild != null) {
                    removeItem(selfBuild);
                    notifyDataSetChanged();
                }
                return;
            }
            // If a self-built group already exists the call ends here, so pins reach
            // ChannelManager only when the group is first created.
            if (selfBuild != null) {
                return;
            }
            // The new group is added and the list refreshed before ChannelManager receives the
            // pins for that group.
            GroupItem newItem = ChannelGroups.createSelfBuildGroup();
            addItem(newItem);
            notifyDataSetChanged();
            ChannelManager.getInstance().addGroupWithPins(newItem.getGroup(), pinDaos);
        } catch (Exception e) {
        }
    }

    /**
     * Enables or disables product/special-channel tags for all type items.
     */
    public void setTagsEnabled(boolean enabled) {
        // The static flag is set first, so the bindTypeItem calls in this loop and every later
        // bind use the new value.
        TypeRowPresenter.tagsEnabled = enabled;
        try {
            int count = getItemCount2();
            for (int i = 0; i < count; i++) {
                Object item = getItem(i);
                if (!(item instanceof GroupItem)) {
                    continue;
                }
                GroupItem typeItem = (GroupItem) item;
                if (typeItem.getGroup() == null) {
                    continue;
                }
                // Product and special groups are matched here by their group id strings; all other
                // groups are skipped.
                boolean isProduct = TextUtils.equals(typeItem.getGroup().getGId(), "ID_GROUP_PRODUCT");
                boolean isSpecial = TextUtils.equals(typeItem.getGroup().getGId(), "ID_GROUP_SPECIAL");
                if (!isProduct && !isSpecial) {
                    continue;
                }
                Presenter.ViewHolder holder = getViewHolder(i);
                if (!(holder instanceof TypeViewHolder)) {
                    continue;
                }
                TypeViewHolder viewHolder = (TypeViewHolder) holder;
                // Only the unfocused default URL is looked up, because the items are treated as
                // not focused here.
                String tagUrl = null;
                if (isProduct) {
                    if (DeviceInfo.isLegacyDevice()) {
                        tagUrl = AppConfig3.getInstance().productImgDefault;
                    } else {
                        Product.MemberPage page = ProductRepository.getInstance().getPage();
                        if (page != null) {
                            tagUrl = page.getDImg();
                        }
                    }
                } else if (isSpecial) {
                    tagUrl = DeviceInfo.isLegacyDevice()
                            ? AppConfig3.getInstance().specialDefault
                            : SpecialManager.getInstance().squareIcon;
                }
                // With tags on and a URL present, the tag view is shown. bindTypeItem runs only
                // while the tag marker is still null, which means no tag image has been loaded
                // into this holder yet.
                if (enabled && !TextUtils.isEmpty(tagUrl)) {
                    viewHolder.tagImageView.setVisibility(View.VISIBLE);
                    viewHolder.containerView.setVisibility(View.GONE);
                    if (viewHolder.tagImageView.getTag(R.id.tag_url_view) == null) {
                        bindTypeItem(null, viewHolder, typeItem, i, false, false);
                    }
                } else {
                    // Otherwise the container is shown again, keeping the icon and colours from
                    // its last bind.
                    viewHolder.containerView.setVisibility(View.VISIBLE);
                    viewHolder.tagImageView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the group behind the given row position, if any.
     */
    public Channel.PGroup getGroupAt(int position) {
        // Out-of-range positions, including negative ones, return null before the item is looked
        // up.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        try {
            Object item = getItem(position);
            if (item instanceof GroupItem) {
                return ((GroupItem) item).getGroup();
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Finds the product group row.
     */
    public int findProductIndex() {
        // Returns the first product-group position, or -1 when there is none.
        try {
            int count = getItemCount();
            for (int i = 0; i < count; i++) {
                Object item = getItem(i);
                if (item instanceof GroupItem && ChannelGroups.isProductGroup(((GroupItem) item).getGroup())) {
                    return i;
                }
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Finds the local group row and refreshes its label.
     */
    public int findSpecialIndex() {
        // Holds the first local-group position, or stays -1 when there is none.
        int specialIndex = -1;
        try {
            int count = getItemCount();
            for (int i = 0; i < count; i++) {
                Object item = getItem(i);
                if (item instanceof GroupItem && ChannelGroups.isLocalGroup(((GroupItem) item).getGroup())) {
                    specialIndex = i;
                    break;
                }
            }
            // Called even when the result is -1; the bounds check in setAllLabel makes that call
            // do nothing.
            setAllLabel(specialIndex);
        } catch (Exception e) {
        }
        return specialIndex;
    }

    /**
     * Updates local-group label to current province display name.
     */
    public final void setAllLabel(int position) {
        try {
            // Positions outside the list, or without a bound type holder, are left unchanged.
            if (position >= 0 && position < getItemCount2()) {
                Presenter.ViewHolder holder = getViewHolder(position);
                if (holder instanceof TypeViewHolder) {
                    ((TypeViewHolder) holder).titleView.setText(RegionManager2.getProvinceDisplayName());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Updates one row without selected or focused state.
     */
    public void updateItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            // Both flags are false: default icon and colour, no background and a regular typeface.
            // Tag groups show their default tag image.
            bindTypeItem(null, getViewHolder(position), getItem(position), position, false, false);
        }
    }

    /**
     * Updates one row as selected.
     */
    public void selectItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            // hasColumn is true and hasRow is false: selected icon and colour, bold text, and no
            // focus background.
            bindTypeItem(null, getViewHolder(position), getItem(position), position, false, true);
        }
    }

    /**
     * Presenter used to inflate and bind tag/type views.
     */
    public static class TypePresenter extends Presenter {

        /**
         * Creates and scales item_maincontent_type.xml view into a ViewHolder.
         */
        public TypeViewHolder onCreateViewHolder(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(
                    R.layout.item_maincontent_type,
                    parent,
                    false
            );
            // Each created view is scaled once, before TypeViewHolder looks up its children.
            ScaleSizeUtil.getInstance().scaleView(view);
            return new TypeViewHolder(view);
        }

        /**
         * Binds group metadata to a type item.
         */
        public void onBindViewHolder(final Presenter.ViewHolder raw, Object obj) {
            if (!(raw instanceof TypeViewHolder) || !(obj instanceof GroupItem)) {
                return;
            }
            try {
                final TypeViewHolder holder = (TypeViewHolder) raw;
                final GroupItem item = (GroupItem) obj;
                // Sets the starting visibility: product groups begin with the tag image and all
                // others with the container. The refreshItem call below makes the final choice
                // from tagsEnabled and the available URLs.
                if (ChannelGroups.isProductGroup(item.getGroup())) {
                    holder.tagImageView.setVisibility(View.VISIBLE);
                    holder.containerView.setVisibility(View.GONE);
                } else {
                    holder.tagImageView.setVisibility(View.GONE);
                    holder.containerView.setVisibility(View.VISIBLE);
                }
                // Items whose typeId is "set" get a taller row, based on a height of 382 before
                // scaling.
                if (TextUtils.equals(item.typeId, "set")) {
                    ViewGroup.LayoutParams lp = holder.view.getLayoutParams();
                    lp.height = ScaleSizeUtil.getInstance().scaleHeight(382);
                    holder.view.setLayoutParams(lp);
                }
                // In this mode the icon is hidden and the title gets a left margin based on 40
                // before scaling. The cast requires the title's layout params to be LinearLayout
                // params.
                if (DeviceInfo.isLmvDisabled() || AppConfig2.isSpecialChannel()) {
                    holder.iconView.setVisibility(View.GONE);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.titleView.getLayoutParams();
                    lp.leftMargin = ScaleSizeUtil.getInstance().scaleWidth(40);
                    holder.titleView.setLayoutParams(lp);
                } else {
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.iconView.setImageResource(item.defaultIcon);
                }
                // The local group shows the current province display name instead of its typeName;
                // setAllLabel can refresh the same text later.
                if (ChannelGroups.isLocalGroup(item.getGroup())) {
                    holder.titleView.setText(RegionManager2.getProvinceDisplayName());
                } else {
                    holder.titleView.setText(item.typeName);
                }
                holder.titleView.setTextColor(holder.titleView.getResources().getColor(item.defaultColor));
                // Applies the unfocused, unselected state, which includes the choice between tag
                // image and container.
                TypeRowPresenter.refreshItem(holder.containerView, raw, obj, 0, false, false);
                holder.view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        // Focus changes always pass hasColumn as false. A row styled by selectItem
                        // therefore shows focus or default styling after its next focus change.
                        TypeRowPresenter.refreshItem(holder.containerView, raw, obj, 0, hasFocus, false);
                    }
                });
            } catch (Exception e) {
            }
        }

        public void onUnbindViewHolder(Presenter.ViewHolder holder) {
        }
    }

    /**
     * Lightweight ViewHolder for type views.
     */
    public static class TypeViewHolder extends Presenter.ViewHolder {
        /**
         * Views from item_maincontent_type. containerView and tagImageView are shown alternately,
         * and backgroundView carries the focus background.
         */
        public View containerView;
        public ImageView iconView;
        public TextView titleView;
        public ImageView tagImageView;
        public View backgroundView;

        public TypeViewHolder(View itemView) {
            super(itemView);
            containerView = itemView.findViewById(R.id.maincontent_typeitem_container);
            iconView = (ImageView) itemView.findViewById(R.id.maincontent_typeitem_iv);
            titleView = (TextView) itemView.findViewById(R.id.maincontent_typeitem_tv);
            tagImageView = (ImageView) itemView.findViewById(R.id.maincontent_typeitem_img);
            backgroundView = itemView.findViewById(R.id.maincontent_typeitem_bg);
        }
    }
}
