/*
 * Feeds a leanback row of channel-group tabs and draws each tab either as a text title or, for
 * product and special groups, as a remote image. bindItemState is the single styling routine; the
 * presenter calls it on bind and on every focus change, and the index helpers call it for
 * externally driven normal or selected states. The static highlightEnabled flag decides whether
 * image tabs are shown at all, and refreshGroupVisibility rewrites it and re-applies it to bound
 * holders. updateGroups adds or removes the self-built group and hands its pins to ChannelManager.
 */
package app.live.maincontent2;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import api.live.Channel;
import api.market.Product;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import app.channel.ChannelGroups;
import app.channel.ChannelManager;
import app.channel.GroupItem;
import app.core.AppConfig3;
import app.core.DeviceInfo;
import app.core.RegionManager2;
import app.grid.row.BaseBridgeAdapter;
import app.image.glide.GlideImageLoader;
import app.image.glide.ImageOptions;
import app.product.ProductRepository;
import app.special.SpecialManager;

import java.util.List;

public class MainContentTypeAdapter extends BaseBridgeAdapter {
    /**
     * Static, so it is shared by every adapter instance and read by the static bindItemState;
     * refreshGroupVisibility is the method here that changes it.
     */
    public static boolean highlightEnabled = true;

    public static void updateItem(View view, Presenter.ViewHolder vh, Object item, boolean hasFocus, boolean selected) {
        bindItemState(view, vh, item, hasFocus, selected);
    }

    /**
     * Returns quietly when the holder or item has the wrong type, which is what the index-based
     * callers rely on when the position has no bound holder. The view argument is not read.
     */
    public static void bindItemState(View view, Presenter.ViewHolder vh, Object item, boolean hasFocus, boolean selected) {
        if (!(vh instanceof TypeViewHolder)) {
            return;
        }
        if (!(item instanceof GroupItem)) {
            return;
        }
        // A background of 0 clears any drawable, so an unfocused tab has no background in either
        // container.
        int bg = hasFocus ? R.drawable.bg_item_maincontent : 0;
        TypeViewHolder typeHolder = (TypeViewHolder) vh;
        GroupItem groupItem = (GroupItem) item;

        boolean specialGroup = ChannelGroups.isSpecialGroup(groupItem.getGroup());
        boolean productGroup = ChannelGroups.isProductGroup(groupItem.getGroup());
        // Image tabs need both a product or special group and highlighting on; every other case
        // falls through to the plain text container below.
        if ((productGroup || specialGroup) && highlightEnabled) {
            typeHolder.opContainerView.setVisibility(View.VISIBLE);
            typeHolder.opContainerView.setBackgroundResource(bg);
            typeHolder.containerView.setVisibility(View.GONE);
            String url = null;
            String focusUrl=null;
            // Local placeholder shown while the remote image loads: the VIP icon for product
            // groups, replaced by the special icon for special groups.
            int defulatResuId = R.drawable.ic_typevip;
            if (productGroup) {
                // Legacy devices take both image URLs from AppConfig3; other devices take them
                // from the product page, which can be null, leaving both URLs null.
                if (DeviceInfo.isLegacyDevice()) {
                    AppConfig3 appConfig = AppConfig3.getInstance();
                    url = appConfig.productImgDefault;
                    focusUrl=appConfig.productImgFocus;
                } else{
                    ProductRepository repository = ProductRepository.getInstance();
                    Product.MemberPage memberPage = repository.getPage();
                    if (memberPage != null) {
                        url = memberPage.getDImg();
                        focusUrl=memberPage.getFImg();
                    }
                }
            } else if (specialGroup) {
                if (DeviceInfo.isLegacyDevice()) {
                    AppConfig3 appConfig = AppConfig3.getInstance();
                    url = appConfig.specialDefault;
                    focusUrl = appConfig.specialFocus;
                } else{
                    SpecialManager specialManager = SpecialManager.getInstance();
                    url = specialManager.squareIcon;
                    focusUrl = specialManager.focusIcon;
                }
                defulatResuId = R.drawable.ic_typespecial;
            }
            // While focused, only the focus URL counts; if it is empty the tab falls back to text
            // even when a default image exists.
            if (hasFocus) {
                url = focusUrl;
            }
            // An empty URL undoes the visibility set above and styles the tab as text through the
            // shared code after the branch.
            if (TextUtils.isEmpty(url)) {
                typeHolder.opContainerView.setVisibility(View.GONE);
                typeHolder.containerView.setVisibility(View.VISIBLE);
            } else {
                GlideImageLoader.loadWithPlaceholder(typeHolder.iconView.getContext(), url, typeHolder.iconView,
                        new ImageOptions().placeholder(defulatResuId));
                // Marks the icon as already bound so refreshGroupVisibility does not bind it
                // again. The return skips the title styling, which is hidden for image tabs.
                typeHolder.iconView.setTag(R.id.tag_url_view, "-");
                return;
            }
        } else {
            typeHolder.opContainerView.setVisibility(View.GONE);
            typeHolder.containerView.setVisibility(View.VISIBLE);
        }

        typeHolder.containerView.setBackgroundResource(bg);
        // Selection outranks focus: selected=true with hasFocus=true still uses selectColor, and
        // hasFocus=true with selected=false uses focusColor.
        typeHolder.titleView.setTextColor(typeHolder.titleView.getResources().getColor(selected ? groupItem.selectColor : hasFocus ? groupItem.focusColor : groupItem.defaultColor));
        typeHolder.titleView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public static class TypePresenter extends Presenter {
        @Override
        public TypeViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_maincontent_type_kklive, parent, false);
            ScaleSizeUtil.getInstance().scaleView(view);
            return new TypeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            if (!(viewHolder instanceof TypeViewHolder)) {
                return;
            }
            if (!(item instanceof GroupItem)) {
                return;
            }
            TypeViewHolder typeHolder = (TypeViewHolder) viewHolder;
            GroupItem groupItem = (GroupItem) item;
            // The local group's title comes from RegionManager2's province name instead of the
            // group's own typeName.
            if (ChannelGroups.isLocalGroup(groupItem.getGroup())) {
                typeHolder.titleView.setText(RegionManager2.getProvinceDisplayName());
            } else {
                typeHolder.titleView.setText(groupItem.typeName);
            }
            typeHolder.titleView.setTextColor(typeHolder.titleView.getResources().getColor(groupItem.defaultColor));

            // Applies the unfocused, unselected state once on bind, so an image tab loads its
            // default image before it is ever focused.
            updateItem(typeHolder.containerView, viewHolder, item, false, false);

            typeHolder.view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The listener captures this item and holder, and it is replaced on each
                    // rebind, so focus changes always restyle whatever is currently bound.
                    updateItem(typeHolder.containerView, viewHolder, item, hasFocus, false);
                }
            });
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
        }
    }

    public static class TypeViewHolder extends Presenter.ViewHolder {
        public View containerView;
        public View opContainerView;
        public ImageView iconView;
        public TextView titleView;

        public TypeViewHolder(View view) {
            super(view);
            containerView = view.findViewById(R.id.maincontent_typeitem_container);
            opContainerView = view.findViewById(R.id.maincontent_typeitem_opcontainer);
            titleView = view.findViewById(R.id.maincontent_typeitem_tv);
            iconView = view.findViewById(R.id.maincontent_typeitem_img);
        }
    }

    @Override
    public Presenter createPresenter() {
        return new TypePresenter();
    }

    /**
     * Looks up the first self-built group in the row, then makes the row's membership match
     * whether itemsList has entries.
     */
    public void updateGroups(List<Channel.PinDao> itemsList) {
        GroupItem groupItem = null;
        int size = getItemCount2();
        for (int i = 0; i < size; i++) {
            Object object = getItem(i);
            if (object instanceof GroupItem && ChannelGroups.isSelfBuildGroup(((GroupItem) object).getGroup())) {
                groupItem = (GroupItem) object;
                break;
            }
        }
        if (itemsList != null && !itemsList.isEmpty()) {
            // When the group already exists, the method returns without passing the new list to
            // ChannelManager, so its pins are not refreshed here.
            if (groupItem != null) {
                return;
            }
            groupItem = ChannelGroups.createSelfBuildGroup();
            addItem(groupItem);
            notifyDataSetChanged();
            // The pins are registered only after the group has been added and the row notified.
            ChannelManager.getInstance().addGroupWithPins(groupItem.getGroup(), itemsList);
        } else {
            if (groupItem != null) {
                removeItem(groupItem);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Stores the flag for later binds and then re-applies it to holders that are already bound,
     * because bindItemState runs only on bind or focus change.
     */
    public void refreshGroupVisibility(boolean enabled) {
        highlightEnabled = enabled;
        int size = getItemCount2();
        for (int i = 0; i < size; i++) {
            Object item = getItem(i);
            if (!(item instanceof GroupItem)) {
                continue;
            }
            GroupItem groupItem = (GroupItem) item;
            if (groupItem.getGroup() == null) {
                continue;
            }
            // Matches on raw group ids rather than the ChannelGroups helpers that bindItemState
            // uses; a group with a null id matches neither and is skipped.
            boolean productGroup = TextUtils.equals(groupItem.getGroup().getGId(), "ID_GROUP_PRODUCT");
            boolean specialGroup = TextUtils.equals(groupItem.getGroup().getGId(), "ID_GROUP_SPECIAL");
            if (productGroup || specialGroup) {
                Presenter.ViewHolder vh = getViewHolder(i);
                if (vh instanceof TypeViewHolder) {
                    TypeViewHolder typeViewHolder = (TypeViewHolder) vh;
                    String url = null;
                    // Only the default URL is looked up, because this pass treats every tab as
                    // unfocused.
                    if (productGroup) {
                        if (DeviceInfo.isLegacyDevice()) {
                            AppConfig3 appConfig = AppConfig3.getInstance();
                            url = appConfig.productImgDefault;
                        } else {
                            ProductRepository repository = ProductRepository.getInstance();
                            Product.MemberPage memberPage = repository.getPage();
                            if (memberPage != null) {
                                url = memberPage.getDImg();
                            }
                        }
                    } else if (specialGroup) {
                        if (DeviceInfo.isLegacyDevice()) {
                            AppConfig3 appConfig = AppConfig3.getInstance();
                            url = appConfig.specialDefault;
                        } else {
                            SpecialManager specialManager = SpecialManager.getInstance();
                            url = specialManager.squareIcon;
                        }
                    }
                    if (highlightEnabled && !TextUtils.isEmpty(url)) {
                        typeViewHolder.opContainerView.setVisibility(View.VISIBLE);
                        typeViewHolder.iconView.setVisibility(View.VISIBLE);
                        typeViewHolder.containerView.setVisibility(View.GONE);
                        // A null tag means no image has been bound yet, so bindItemState loads the
                        // default image once; tabs already tagged are not reloaded.
                        if (typeViewHolder.iconView.getTag(R.id.tag_url_view) == null) {
                            bindItemState(null, typeViewHolder, groupItem, false, false);
                        }
                    } else {
                        // The container is shown again but opContainerView is not hidden here.
                        typeViewHolder.containerView.setVisibility(View.VISIBLE);
                        typeViewHolder.iconView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Returns null for an out-of-range index, a non-group item or any exception thrown while
     * reading the item.
     */
    public Channel.PGroup getGroupAt(int index) {
        if (index < 0 || index >= getItemCount()) {
            return null;
        }
        try {
            Object value = getItem(index);
            if (value instanceof GroupItem) {
                return ((GroupItem) value).getGroup();
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Index of the first product group, or -1 when there is none or the lookup throws.
     */
    public int findVipPosition() {
        try {
            int size = getItemCount();
            for (int i = 0; i < size; i++) {
                Object o = getItem(i);
                if (o instanceof GroupItem && ChannelGroups.isProductGroup(((GroupItem) o).getGroup())) {
                    return i;
                }
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Clears focus and selection styling at index; bindItemState ignores the call when no
     * TypeViewHolder is bound there.
     */
    public void updateItemNormal(int index) {
        if (index >= 0 && index <= getItemCount()) {
            bindItemState(null, getViewHolder(index), getItem(index), false, false);
        }
    }

    /**
     * Gives the tab at index the selected style, with bold text and selectColor, and no focus
     * background.
     */
    public void updateItemSelected(int index) {
        if (index >= 0 && index <= getItemCount()) {
            bindItemState(null, getViewHolder(index), getItem(index), false, true);
        }
    }
}
