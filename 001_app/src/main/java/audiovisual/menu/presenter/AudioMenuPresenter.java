/*
 * Presents a row of menu titles, each bound from a MenuItem, and tracks which one is current.
 * updateFocus stores the last focused position as selectedIndex, and binding compares each item's
 * position against it, so the current item keeps its selected look when it is rebound.
 * selectedHolder points at the holder showing that item: it is set on focus and on bind and
 * cleared on unbind. showNormalTitle uses it to dim the current title and show its tag.
 */
package audiovisual.menu.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import app.core.AnimationUtil;
import app.grid.row.BaseBridgeAdapter;
import app.menu.model.MenuItem;

public class AudioMenuPresenter extends BaseBridgeAdapter {
    private final int selectedTextColor;
    private final int normalTextColor;
    /**
     * Each holder gets its own copy of these drawables through getConstantState().newDrawable(),
     * so no single instance is set on several views.
     */
    private Drawable selectedBackground,normalBackground;
    private Context context;
    /**
     * Only showNormalTitle uses this colour.
     */
    private final int dimTextColor;

    @SuppressLint("UseCompatLoadingForDrawables")
    public AudioMenuPresenter(Context context) {
        this.context = context;
        selectedTextColor = context.getResources().getColor(R.color.white);
        selectedBackground = context.getResources().getDrawable(R.drawable.bg_item_audiovisual_menu_title);
        normalTextColor = context.getResources().getColor(R.color.white);
        normalBackground = context.getResources().getDrawable(R.drawable.bg_item_audiovisual_menu_title_nor);
        dimTextColor = context.getResources().getColor(R.color.color_txt);
    }

    @Override
    public Presenter createPresenter() {
        return new MenuItemPresenter();
    }

    private static class MenuViewHolder extends Presenter.ViewHolder {
        private View rootView;
        private TextView titleView;
        private ImageView tagView;

        public MenuViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.audio_menu_root);
            titleView = view.findViewById(R.id.audio_menu_tv);
            tagView = view.findViewById(R.id.audio_menu_tag);
        }

        public TextView getTitleView() {
            return titleView;
        }

        public View getRootView() {
            return rootView;
        }

        public ImageView getTagView() {
            return tagView;
        }
    }

    private class MenuItemPresenter extends Presenter {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_audiovisual_menu_titile, parent, false);

            ScaleSizeUtil.getInstance().scaleView(view);

            return new MenuViewHolder(view);
        }

        @Override
        public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
            if (!(viewHolder instanceof MenuViewHolder) ||
                    !(item instanceof MenuItem)) {
                return;
            }

            MenuItem menu = (MenuItem) item;
            MenuViewHolder holder = (MenuViewHolder) viewHolder;

            holder.getTitleView().setText(menu.getTitle());
            // The position comes from indexOfItem. Because selectedIndex starts at 0, the first
            // item looks selected before any item has had focus.
            int position = indexOfItem(item);
            if (position == getSelectedIndex()) {
                // Recording the holder here keeps showNormalTitle pointing at the view that now
                // shows the current item after recycling.
                selectedHolder = holder;
                applySelectedState(holder, position);
            } else {
                applyUnselectedState(holder, position);
            }
        }

        @Override
        public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
            // Dropping the reference on unbind stops showNormalTitle from restyling a view that
            // has been recycled.
            if (viewHolder == selectedHolder) {
                selectedHolder = null;
            }
        }
    }

    private int selectedIndex = 0;

    public int getSelectedIndex(){
        return selectedIndex;
    }

    private MenuViewHolder selectedHolder;


    /**
     * Gaining focus makes adapterPosition the selected index and styles it as selected; losing
     * focus only restyles it as unselected. Example: focus item 2 and then leave it, and
     * selectedIndex stays 2, so a rebind draws item 2 as selected.
     */
    public void updateFocus(Presenter.ViewHolder itemViewHolder,
                               boolean hasFocus,
                               int adapterPosition) {
        if (!(itemViewHolder instanceof MenuViewHolder)) {
            return;
        }

        MenuViewHolder holder = (MenuViewHolder) itemViewHolder;
        if (hasFocus) {
            selectedIndex = adapterPosition;
            selectedHolder = holder;
            applySelectedState(holder, adapterPosition);
        } else {
            applyUnselectedState(holder, adapterPosition);
        }

        // The scale animation is skipped on one device model, matched by its Build.MODEL string.
        String modelName = Build.MODEL;
        if (!modelName.equals("MagicBox1s_Pro")) {
            AnimationUtil.playScaleAnimation(holder.getRootView(),
                    hasFocus, 1.16f, 1.05f, 80, 80);
        }
        // The root's selected flag follows focus both on gain and on loss.
        holder.getRootView().setSelected(hasFocus);


    }


    /**
     * Dims the current item with the normal background, a visible tag and the dim text colour; it
     * does nothing when no holder is recorded.
     */
    public void showNormalTitle(){
        MenuViewHolder holder = selectedHolder;
        if (holder == null) {
            return;
        }

        holder.getRootView().setBackground(normalBackground.getConstantState().newDrawable());
        holder.getTagView().setVisibility(View.VISIBLE);
        holder.getTitleView().setTextColor(dimTextColor);
    }

    /**
     * The selected look hides the tag and uses the selected background and text colour.
     */
    protected void applySelectedState(MenuViewHolder holder,
                                    int position) {
        holder.getTagView().setVisibility(View.GONE);

        // 更新当前移动选中背景
        holder.getRootView().setBackground(selectedBackground.getConstantState().newDrawable());

        // 更新标题颜色
        holder.getTitleView().setTextColor(selectedTextColor);
    }

    /**
     * 应用未选中状态
     */
    protected void applyUnselectedState(MenuViewHolder holder,
                                      int position) {
        // 更新当前移动选中背景
        holder.getRootView().setBackground(normalBackground.getConstantState().newDrawable());
        // 更新标题颜色
        holder.getTitleView().setTextColor(normalTextColor);
        // 更新标签的可见性
        holder.getTagView().setVisibility(View.GONE);
    }
}
